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
            JSONArray techs = new JSONArray();
            for (JSONObject t : s.rows("techs")) {
                if (t.getString("shop_id").equals(shopId)) techs.put(tech(t));
            }
            List<JSONObject> reviews = reviews(s, shopId);
            return ok(TechRoutes.shopPage(s, d, shopId, true).put("techs", techs)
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

    /** A technician as the lists and pages read it. */
    static JSONObject tech(JSONObject t) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"tech_id", "tech_name", "tech_no", "gender", "avatar", "rate", "order_count", "pics", "shop_id", "can_on_site"}) {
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
