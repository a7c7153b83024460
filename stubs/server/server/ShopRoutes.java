/*
 * Part of the replacement backend (see ReplacementServer): a shop's page and booking at a shop.
 *   /shop/detail         shop_id -> the shop, its pictures, projects (in-shop and on-site),
 *                        technicians, cards, opening hours and first reviews
 *   /shop/reserve/check  reserve_time, during, tech_ids (comma list, may be empty) -> -2 when past
 *                        or one of the technicians is busy
 *   /shop/techs          project_id, reserve_time, is_on_site -> the project's shop's technicians
 *                        free at that time (on-site ones only for on-site)
 *   /shop/evaluates      shop_id, page, page_size -> the shop's reviews, newest first
 */
package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class ShopRoutes {

    static void register(ReplacementServer s) {
        s.route("/shop/detail", r -> {
            JSONObject shop = s.find("shops", "shop_id", r.need("shop_id"));
            if (shop == null) return fail(103, "没有找到该店铺");
            String shopId = shop.getString("shop_id");
            JSONObject d = new JSONObject(shop.toString());
            if (!d.has("pics")) d.put("pics", new JSONArray().put(shop.get("logo")));
            JSONArray inShop = new JSONArray(), onSite = new JSONArray(), techs = new JSONArray();
            for (JSONObject p : s.rows("projects")) {
                if (!p.getString("shop_id").equals(shopId)) continue;
                inShop.put(TechRoutes.project(p, p.optInt("price_type") == 1 ? "group_price" : "shop_price"));
                if (p.optInt("can_on_site") == 1) onSite.put(TechRoutes.project(p, "on_site_price"));
            }
            for (JSONObject t : s.rows("techs")) {
                if (t.getString("shop_id").equals(shopId)) techs.put(tech(t));
            }
            JSONArray vip = new JSONArray(), ci = new JSONArray();
            double vipDisc = -1, ciDisc = -1;
            for (JSONObject c : s.rows("vip_cards")) {
                if (!c.getString("shop_id").equals(shopId)) continue;
                vip.put(c);
                vipDisc = vipDisc == -1 ? c.getDouble("discount") : Math.min(vipDisc, c.getDouble("discount"));
            }
            for (JSONObject c : s.rows("times_cards")) {
                if (!c.getString("shop_id").equals(shopId)) continue;
                JSONObject p = s.find("projects", "project_id", c.get("project_id"));
                ci.put(new JSONObject().put("project_id", p.get("project_id")).put("logo", p.get("logo"))
                        .put("project_name", p.get("project_name")).put("discount", c.get("discount"))
                        .put("during", p.get("during")).put("on_site_type", p.get("can_on_site"))
                        .put("on_site_price", String.valueOf(p.get("on_site_price"))).put("project_count", 1)
                        .put("times_price", c.get("times_price")).put("times_num", c.get("times_num"))
                        .put("service_process", p.get("service_process")).put("freebie", p.get("freebie")));
                ciDisc = ciDisc == -1 ? c.getDouble("discount") : Math.min(ciDisc, c.getDouble("discount"));
            }
            List<JSONObject> reviews = reviews(s, shopId);
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, TechRoutes.OPEN_HOUR);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            return ok(d.put("shop_projects", inShop).put("onsite_projects", onSite).put("techs", techs)
                    .put("vip_cards", vip).put("times_cards", ci).put("vip_discount", vipDisc).put("ci_discount", ciDisc)
                    .put("begin_time", day.getTimeInMillis())
                    .put("end_time", day.getTimeInMillis() + (TechRoutes.CLOSE_HOUR - TechRoutes.OPEN_HOUR) * 3600000L)
                    .put("evaluates", new JSONArray(ReplacementServer.page(reviews, 1, 5)))
                    .put("evaluate_count", reviews.size()));
        });
        s.route("/shop/reserve/check", r -> {
            long start = Long.parseLong(r.need("reserve_time"));
            long end = start + r.intParam("during", 60) * 60000L;
            if (start < System.currentTimeMillis()) return fail(-2, "时间已过，无法预约！");
            String ids = r.get("tech_ids");
            for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
                String busy = TechRoutes.freeAt(s, TechRoutes.tech(s, id.trim()).getString("tech_id"), start, end);
                if (busy != null) return fail(-2, busy);
            }
            return ok(null);
        });
        s.route("/shop/techs", r -> {
            JSONObject p = s.find("projects", "project_id", r.need("project_id"));
            if (p == null) return fail(-2, "项目不存在");
            long start = Long.parseLong(r.need("reserve_time"));
            boolean door = r.intParam("is_on_site", 0) == 1;
            JSONArray list = new JSONArray();
            for (JSONObject t : s.rows("techs")) {
                if (!t.getString("shop_id").equals(p.getString("shop_id")) || door && t.optInt("can_on_site") != 1) continue;
                if (TechRoutes.freeAt(s, t.getString("tech_id"), start, start + p.getInt("during") * 60000L) == null) {
                    list.put(tech(t));
                }
            }
            return ok(new JSONObject().put("total", list.length()).put("datalist", list));
        });
        s.route("/shop/evaluates", r -> {
            List<JSONObject> all = reviews(s, r.need("shop_id"));
            List<JSONObject> one = ReplacementServer.page(all, r.intParam("page", 1), r.intParam("page_size", 10));
            return ok(new JSONObject().put("total", all.size()).put("datalist", new JSONArray(one)));
        });
    }

    static JSONObject tech(JSONObject t) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"tech_id", "tech_name", "tech_no", "gender", "avatar", "rate", "order_count", "pics"}) {
            o.put(k, t.get(k));
        }
        return o;
    }

    /** The shop's reviews as the app reads them (imgs as [{img_url}]), newest first. */
    static List<JSONObject> reviews(ReplacementServer s, String shopId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : s.rows("reviews")) {
            if (!e.getString("shop_id").equals(shopId)) continue;
            JSONArray imgs = new JSONArray();
            for (int i = 0; i < e.getJSONArray("imgs").length(); i++) {
                imgs.put(new JSONObject().put("img_url", e.getJSONArray("imgs").getString(i)));
            }
            out.add(new JSONObject().put("avatar", e.get("avatar")).put("nick", e.get("nick"))
                    .put("create_time", e.get("create_time")).put("shoprate", e.get("shoprate"))
                    .put("comment", e.get("comment")).put("imgs", imgs));
        }
        out.sort(Comparator.comparingLong((JSONObject e) -> -e.optLong("create_time")));
        return out;
    }
}
