/*
 * Part of the replacement backend (see ReplacementServer): technicians and booking them.
 *   /tech/detail        tech_id -> the technician, pictures, the shop's projects (in-shop and
 *                       on-site), the shop's other technicians, cards, opening hours, busy times
 *   /tech/nearby        latitude, longitude, page, page_size -> technicians within 5 km, nearest first
 *   /order/create       user_id, token, tech_id (the technician's page; none from a shop's, whose
 *                       projects name their technicians), shop_id, is_on_site, reserve_time, projects
 *                       ("project_id:tech_id;tech_id,..."), and for on-site name, gender, phone, province, city, district,
 *                       street, door_no -> data: order_id, deposit, price; the new order
 *                       is unpaid (its deposit, each project and technician's price capped at 10 as
 *                       the order screen shows it, is paid through /order/pay)
 */
package server;

import static server.ReplacementServer.distance;
import static server.ReplacementServer.fail;
import static server.ReplacementServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TechRoutes {

    static final int OPEN_HOUR = 10, CLOSE_HOUR = 23;

    static void register(ReplacementServer s) {
        s.route("/tech/detail", r -> {
            JSONObject t = tech(s, r.need("tech_id"));
            String shopId = t.getString("shop_id");
            JSONArray others = new JSONArray();
            for (JSONObject o : s.rows("techs")) {
                if (o.getString("shop_id").equals(shopId) && o.getInt("tech_id") != t.getInt("tech_id")) others.put(ShopRoutes.tech(o));
            }
            JSONObject d = ShopRoutes.tech(t).put("shop_name", s.find("shops", "shop_id", shopId).get("shop_name"))
                    .put("shop_techs", others).put("busy", new JSONArray(busy(s, t.getString("tech_id"))));
            return ok(shopPage(s, d, shopId, t.optInt("can_on_site") == 1));
        });
        s.route("/tech/nearby", r -> {
            double lat = r.doubleParam("latitude"), lng = r.doubleParam("longitude");
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject t : s.rows("techs")) {
                double dist = distance(lat, lng, t.getDouble("latitude"), t.getDouble("longitude"));
                if (dist <= ReplacementServer.NEARBY_RADIUS_M) near.add(new JSONObject(t.toString()).put("distance", dist));
            }
            near.sort(Comparator.comparingDouble(t -> t.optDouble("distance")));
            JSONArray list = new JSONArray();
            for (JSONObject t : ReplacementServer.page(near, r.intParam("page", 1), r.intParam("page_size", 10))) {
                JSONObject shop = s.shopItem(s.find("shops", "shop_id", t.get("shop_id")), 0);
                list.put(ShopRoutes.tech(t).put("shop_name", shop.get("shop_name")).put("address", shop.get("address"))
                        .put("latitude", t.get("latitude")).put("longitude", t.get("longitude"))
                        .put("latitude_offset", t.get("latitude")).put("longitude_offset", t.get("longitude"))
                        .put("group_count", shop.get("groupcount")).put("discount", shop.get("discount"))
                        .put("shop_price", shop.get("min_price")).put("distance", Math.round(t.getDouble("distance"))));
            }
            return ok(new JSONObject().put("total", near.size()).put("datalist", list));
        });
        s.route("/order/create", r -> {
            String userId = s.user(r).getString("user_id");
            JSONObject t = r.get("tech_id") == null ? null : tech(s, r.need("tech_id"));
            String shopId = r.need("shop_id");
            if (t != null && !shopId.equals(t.getString("shop_id"))) return fail(-2, "技师不属于该店铺");
            int onSite = r.intParam("is_on_site", 0);
            if (t != null && onSite == 1 && t.optInt("can_on_site") != 1) return fail(-2, "该技师不提供上门服务");
            long start = Long.parseLong(r.need("reserve_time"));
            JSONArray items = new JSONArray();
            int during = 0;
            double deposit = 0;
            String projects = r.get("projects");
            if (projects == null || projects.isEmpty()) return fail(-2, "请选择服务项目");
            List<String> techIds = new ArrayList<>();
            for (String item : projects.split(",")) {
                String[] parts = item.split(":");
                JSONObject p = s.find("projects", "project_id", parts[0].trim());
                if (p == null || !p.getString("shop_id").equals(shopId)) return fail(-2, "项目不存在");
                if (onSite == 1 && p.optInt("can_on_site") != 1) return fail(-2, p.getString("project_name") + "不支持上门");
                during = Math.max(during, p.getInt("during"));
                if (parts.length < 2 && t == null) return fail(-2, "请为" + p.getString("project_name") + "选择技师");
                JSONArray techs = new JSONArray();
                for (String id : (parts.length > 1 ? parts[1] : t.getString("tech_id")).split(";")) {
                    JSONObject ot = tech(s, id.trim());
                    if (!ot.getString("shop_id").equals(shopId)) return fail(-2, "技师不属于该店铺");
                    techs.put(new JSONObject().put("tech_id", ot.get("tech_id")).put("add_clock", 0).put("select_type", 1));
                    if (!techIds.contains(id.trim())) techIds.add(id.trim());
                    deposit += Math.min(p.getDouble(ReplacementServer.priceKey(p, onSite == 1)), 10);
                }
                items.put(new JSONObject().put("project_id", p.get("project_id")).put("is_times", 0).put("techs", techs));
            }
            for (String id : techIds) {
                String busy = freeAt(s, id, start, start + during * 60000L);
                if (busy != null) return fail(-2, busy);
            }
            int id = 0;
            for (JSONObject o : s.rows("orders")) id = Math.max(id, o.getInt("order_id"));
            JSONObject o = new JSONObject().put("order_id", id + 1).put("user_id", Integer.parseInt(userId))
                    .put("shop_id", Integer.parseInt(shopId)).put("is_on_site", onSite).put("order_type", 0)
                    .put("order_status", 0).put("pay_status", 0).put("create_time", System.currentTimeMillis())
                    .put("reserve_time", start).put("reserve_end_time", start + during * 60000L)
                    .put("items", items).put("goods", new JSONArray());
            if (onSite == 1) {
                for (String k : new String[]{"province", "city", "district"}) o.put(k, r.need(k));
                o.put("door_no", r.get("door_no") == null ? "" : r.get("door_no"));
                o.put("address", r.need("street"));
                o.put("onsite_name", r.need("name")).put("onsite_phone", r.need("phone")).put("gender", r.intParam("gender", 0));
            }
            double price = s.price(o);
            o.put("deposit", deposit);
            s.db.getJSONArray("orders").put(o);
            return ok(new JSONObject().put("order_id", o.get("order_id")).put("deposit", o.get("deposit"))
                    .put("price", price));
        });
    }

    static JSONObject tech(ReplacementServer s, String id) throws Exception {
        JSONObject t = s.find("techs", "tech_id", id);
        if (t == null) throw new ReplacementServer.Reply(fail(103, "没有找到该技师"));
        return t;
    }

    /** A project as the shop and tech pages list it, at its on-site price when door, else its booking price. */
    static JSONObject project(JSONObject p, boolean door) throws Exception {
        return new JSONObject().put("project_id", p.get("project_id")).put("project_name", p.get("project_name"))
                .put("logo", p.get("logo")).put("price_type", p.get("price_type"))
                .put("price", String.valueOf(p.get(ReplacementServer.priceKey(p, door))))
                .put("shop_price", String.valueOf(p.get("shop_price"))).put("during", p.get("during"))
                .put("experience_count", p.get("experience_count")).put("service_process", p.get("service_process"))
                .put("freebie", p.get("freebie"));
    }

    /** Puts into d the shop's part of a shop's or technician's page: projects (on-site ones when onSite), cards, hours. */
    static JSONObject shopPage(ReplacementServer s, JSONObject d, String shopId, boolean onSite) throws Exception {
        JSONArray inShop = new JSONArray(), door = new JSONArray();
        for (JSONObject p : s.rows("projects")) {
            if (!p.getString("shop_id").equals(shopId)) continue;
            inShop.put(project(p, false));
            if (onSite && p.optInt("can_on_site") == 1) door.put(project(p, true));
        }
        for (String table : new String[]{"vip_cards", "times_cards"}) {
            JSONArray cards = CardRoutes.cards(s, table, shopId);
            double min = -1;
            for (int i = 0; i < cards.length(); i++) {
                double x = cards.getJSONObject(i).getDouble("discount");
                if (min == -1 || x < min) min = x;
            }
            d.put(table, cards).put(table.equals("vip_cards") ? "vip_discount" : "ci_discount", min);
        }
        long open = LocalDate.now().atTime(OPEN_HOUR, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return d.put("shop_projects", inShop).put("onsite_projects", door)
                .put("begin_time", open).put("end_time", open + (CLOSE_HOUR - OPEN_HOUR) * 3600000L);
    }

    /** The technician's booked times: open orders that name them. */
    static List<JSONObject> busy(ReplacementServer s, String techId) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : s.rows("orders")) {
            if (o.optInt("order_status") != 0 || o.optInt("order_type") >= 2) continue;
            JSONArray items = o.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONArray ts = items.getJSONObject(i).getJSONArray("techs");
                for (int j = 0; j < ts.length(); j++) {
                    if (ts.getJSONObject(j).getString("tech_id").equals(techId)) {
                        out.add(new JSONObject().put("start", o.getLong("reserve_time")).put("end", o.getLong("reserve_end_time")));
                    }
                }
            }
        }
        return out;
    }

    /** null when the technician can take start..end, else why not. */
    static String freeAt(ReplacementServer s, String techId, long start, long end) throws Exception {
        if (start < System.currentTimeMillis()) return "时间已过，无法预约！";
        for (JSONObject b : busy(s, techId)) {
            if (start < b.getLong("end") && end > b.getLong("start")) return "技师该时间忙，无法预约！";
        }
        return null;
    }
}
