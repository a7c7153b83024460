/*
 * Stands in for: the card paths of the app's backend (see ReplacementServer). A shop's VIP and
 * times cards, one card, the user's VIP cards, and buying or recharging, which record an unpaid
 * purchase and answer the Alipay pay string for it; nothing here marks anything paid.
 *   /card/shop         shop_id -> {shop_name, vipinfo: [...], ciinfo: [...]}
 *   /card/vip/info     charge_id -> the VIP card;  /card/times/info  project_id -> the times card
 *   /card/vip/buy      user_id, token, charge_id  -> {pay_info, integral, level}
 *   /card/times/buy    user_id, token, project_id -> {pay_info, integral, level}
 *   /card/vip/recharge user_id, token, shop_id, amount -> {pay_info} (only for a member of the shop)
 *   /card/mine         user_id, token -> datalist of the user's VIP cards
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class CardRoutes {

    static void register(ReplacementServer s) {
        s.route("/card/shop", r -> {
            JSONObject shop = s.find("shops", "shop_id", r.need("shop_id"));
            if (shop == null) return ReplacementServer.fail(0, "没有找到该店铺");
            String id = shop.getString("shop_id");
            return ReplacementServer.ok(new JSONObject().put("shop_name", shop.get("shop_name"))
                    .put("vipinfo", cards(s, "vip_cards", id)).put("ciinfo", cards(s, "times_cards", id)));
        });
        s.route("/card/vip/info", r -> ReplacementServer.ok(vipCard(s, card(s, "vip_cards", "charge_id", r))));
        s.route("/card/times/info", r -> ReplacementServer.ok(timesCard(s, card(s, "times_cards", "project_id", r))));
        s.route("/card/vip/buy", r -> buy(s, r, "vip_cards", "charge_id", "charge_price"));
        s.route("/card/times/buy", r -> buy(s, r, "times_cards", "project_id", "times_price"));
        s.route("/card/vip/recharge", r -> {
            JSONObject u = s.user(r);
            String shopId = r.need("shop_id");
            double amount = r.doubleParam("amount");
            if (amount <= 0) return ReplacementServer.fail(0, "请输入充值金额");
            if (member(s, u, shopId) == null) return ReplacementServer.fail(0, "您还不是该店会员");
            return ReplacementServer.ok(new JSONObject().put("pay_info", purchase(s, u, "recharge", shopId, amount, "会员卡充值")));
        });
        s.route("/card/mine", r -> {
            JSONObject u = s.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject m : s.rows("vip_members")) {
                if (!m.getString("user_id").equals(u.getString("user_id"))) continue;
                JSONObject shop = s.find("shops", "shop_id", m.get("shop_id"));
                list.put(new JSONObject().put("shop_id", m.get("shop_id")).put("shop_name", shop.get("shop_name"))
                        .put("balance", m.get("balance")).put("address", shop.get("address"))
                        .put("rechargeable", s.find("vip_cards", "shop_id", m.get("shop_id")) == null ? 0 : 1));
            }
            return ReplacementServer.ok(null).put("datalist", list);
        });
    }

    /** The card whose key is the request's field of that name; an unknown one answers 0. */
    static JSONObject card(ReplacementServer s, String table, String key, ReplacementServer.Request r) throws Exception {
        JSONObject c = s.find(table, key, r.need(key));
        if (c == null) throw new ReplacementServer.Reply(ReplacementServer.fail(0, "没有找到该卡"));
        return c;
    }

    /** The shop's cards of the table (vip_cards or times_cards) as the app reads them. */
    static JSONArray cards(ReplacementServer s, String table, String shopId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : s.rows(table)) {
            if (c.getString("shop_id").equals(shopId)) out.put(table.equals("vip_cards") ? vipCard(s, c) : timesCard(s, c));
        }
        return out;
    }

    /** A VIP card as the app reads it (ShopCardFragment's vipInfo keys plus shop_name). */
    static JSONObject vipCard(ReplacementServer s, JSONObject c) throws Exception {
        return new JSONObject().put("charge_id", c.get("charge_id")).put("shop_id", c.get("shop_id"))
                .put("shop_name", s.find("shops", "shop_id", c.get("shop_id")).get("shop_name"))
                .put("charge_price", c.get("charge_price")).put("reward", c.get("reward")).put("discount", c.get("discount"));
    }

    /** A times card as the app reads it (ShopCardFragment's ciInfo keys), joined with its project. */
    static JSONObject timesCard(ReplacementServer s, JSONObject c) throws Exception {
        JSONObject p = s.find("projects", "project_id", c.get("project_id"));
        return new JSONObject().put("project_id", p.get("project_id")).put("logo", p.get("logo"))
                .put("project_name", p.get("project_name")).put("discount", c.get("discount"))
                .put("during", p.get("during")).put("on_site_type", p.optInt("can_on_site") == 1 ? 0 : 2)
                .put("on_site_price", String.valueOf(p.get("shop_price"))).put("project_count", p.get("experience_count"))
                .put("times_price", c.get("times_price")).put("times_num", c.get("times_num"))
                .put("service_process", p.get("service_process")).put("freebie", p.get("freebie"));
    }

    static JSONObject member(ReplacementServer s, JSONObject u, String shopId) throws Exception {
        for (JSONObject m : s.rows("vip_members")) {
            if (m.getString("user_id").equals(u.getString("user_id")) && m.getString("shop_id").equals(shopId)) return m;
        }
        return null;
    }

    /** Buying a card: an unpaid purchase of its price; the points are the price in whole yuan. */
    static JSONObject buy(ReplacementServer s, ReplacementServer.Request r, String table, String key, String priceKey) throws Exception {
        JSONObject u = s.user(r);
        JSONObject c = card(s, table, key, r);
        double price = Double.parseDouble(c.getString(priceKey));
        String subject = table.equals("vip_cards") ? "VIP卡" : "次卡";
        return ReplacementServer.ok(new JSONObject()
                .put("pay_info", purchase(s, u, table, c.getString(key), price, subject))
                .put("integral", (int) price).put("level", u.optInt("level")));
    }

    /** Records an unpaid purchase and returns its Alipay order string. */
    static String purchase(ReplacementServer s, JSONObject u, String kind, String item, double amount, String subject) throws Exception {
        if (!s.db.has("card_orders")) s.db.put("card_orders", new JSONArray());
        JSONArray orders = s.db.getJSONArray("card_orders");
        String tradeNo = "C" + (900001 + orders.length());
        orders.put(new JSONObject().put("trade_no", tradeNo).put("user_id", u.get("user_id")).put("kind", kind)
                .put("item", item).put("amount", amount).put("paid", 0));
        return "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", amount) + "\"";
    }
}
