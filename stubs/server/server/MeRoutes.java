/*
 * Part of the replacement backend (see ReplacementServer): the signed-in user's own records.
 *   /address/list  user_id, token -> datalist of my addresses, the default first
 *   /address/add   user_id, token, name, gender, phone, province, city, district, street, door_no
 *                  -> data: the stored address
 *   /account/bind  user_id, token, type (1 Alipay, 2 WeChat), account, name: -2 when already bound
 *   /account/edit  the same fields: changes the bound account, -2 when none is bound
 *   /income/list   user_id, token -> datalist of my income, newest first
 *   /cash/list     user_id, token -> datalist of my cash withdrawals, newest first
 */
package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MeRoutes {

    private static final String[] ADDRESS_KEYS = {"name", "phone", "province", "city", "district", "street"};

    static void register(ReplacementServer s) {
        s.route("/address/list", r -> {
            List<JSONObject> mine = mine(s, r, "addresses");
            mine.sort(Comparator.comparingInt((JSONObject a) -> -a.optInt("is_default")));
            return ok(new JSONObject().put("datalist", new JSONArray(mine)));
        });
        s.route("/address/add", r -> {
            String userId = s.user(r).getString("user_id");
            JSONObject a = new JSONObject().put("user_id", userId);
            for (String k : ADDRESS_KEYS) a.put(k, r.need(k));
            a.put("gender", r.intParam("gender", 0)).put("door_no", r.get("door_no") == null ? "" : r.get("door_no"));
            int id = 0;
            for (JSONObject o : s.rows("addresses")) id = Math.max(id, o.getInt("address_id"));
            a.put("address_id", id + 1).put("is_default", 0);
            s.db.getJSONArray("addresses").put(a);
            return ok(a);
        });
        s.route("/account/bind", r -> {
            JSONObject bound = account(s, r);
            if (bound != null) return fail(-2, "该账户已绑定");
            JSONObject a = new JSONObject().put("user_id", s.user(r).getString("user_id"))
                    .put("type", r.intParam("type", 0));
            s.db.getJSONArray("accounts").put(fill(a, r));
            return ok(a);
        });
        s.route("/account/edit", r -> {
            JSONObject bound = account(s, r);
            if (bound == null) return fail(-2, "尚未绑定该账户");
            return ok(fill(bound, r));
        });
        s.route("/income/list", r -> newest(mine(s, r, "incomes")));
        s.route("/cash/list", r -> newest(mine(s, r, "cash_records")));
    }

    /** The rows of the table that belong to the signed-in user. */
    private static List<JSONObject> mine(ReplacementServer s, ReplacementServer.Request r, String table) throws Exception {
        String userId = s.user(r).getString("user_id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : s.rows(table)) if (o.getString("user_id").equals(userId)) list.add(o);
        return list;
    }

    private static JSONObject newest(List<JSONObject> list) throws Exception {
        list.sort(Comparator.comparingLong((JSONObject o) -> -o.optLong("time")));
        return ok(new JSONObject().put("datalist", new JSONArray(list)));
    }

    /** The user's bound account of the requested type (1 Alipay, 2 WeChat), or null. */
    private static JSONObject account(ReplacementServer s, ReplacementServer.Request r) throws Exception {
        int type = r.intParam("type", 0);
        if (type != 1 && type != 2) throw new ReplacementServer.Reply(fail(-2, "参数错误type"));
        for (JSONObject a : mine(s, r, "accounts")) if (a.getInt("type") == type) return a;
        return null;
    }

    private static JSONObject fill(JSONObject a, ReplacementServer.Request r) throws Exception {
        return a.put("account", r.need("account")).put("name", r.need("name"));
    }
}
