/*
 * Part of the replacement backend (see ReplacementServer): the start, the login and the order
 * list's actions.
 *   /app/version   -> data: version_code, version_name, note, url (of /app/download)
 *   /app/download  GET: the package of that version (bytes)
 *   /user/code     phone -> sends a login code: the SMS gateway is a stand-in, so the code is
 *                  printed on the console and kept for /user/login
 *   /user/login    phone, code -> data: user_id, token, phone (a new phone gets a new user);
 *                  110 when the code is not the one issued
 *   /order/cancel  user_id, token, order_id -> cancels an unpaid order (order_status 1)
 *   /order/refund  user_id, token, order_id -> refunds a paid order not yet served (status 4)
 */
package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.ok;

import org.json.JSONObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class StartRoutes {

    static void register(ReplacementServer s) {
        Map<String, String> codes = new HashMap<>();
        SecureRandom random = new SecureRandom();
        s.route("/app/version", r -> ok(s.db.getJSONObject("app_version")));
        s.http.createContext("/app/download", ex -> {
            byte[] apk = ("customer " + s.db.optJSONObject("app_version").optString("version_name")).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk);
            }
        });
        s.route("/user/code", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) return fail(110, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[server] SMS to " + phone + ": 验证码 " + code);
            return ok(null);
        });
        s.route("/user/login", r -> {
            String phone = r.need("phone");
            if (!r.need("code").equals(codes.get(phone))) return fail(110, "验证码错误");
            codes.remove(phone);
            JSONObject u = s.find("users", "phone", phone);
            if (u == null) {
                int id = 10001;
                for (JSONObject o : s.rows("users")) id = Math.max(id, o.getInt("user_id") + 1);
                u = new JSONObject().put("user_id", id).put("phone", phone)
                        .put("token", String.format("%016x", random.nextLong())).put("nick", phone);
                s.db.getJSONArray("users").put(u);
            }
            return ok(new JSONObject().put("user_id", u.get("user_id")).put("token", u.get("token")).put("phone", phone));
        });
        s.route("/order/cancel", r -> {
            JSONObject o = mine(s, r);
            if (o.optInt("pay_status") != 0 || o.optInt("order_status") != 0) return fail(110, "该订单不能取消");
            o.put("order_status", 1);
            return ok(null);
        });
        s.route("/order/refund", r -> {
            JSONObject o = mine(s, r);
            if (o.optInt("pay_status") == 0 || o.optInt("order_status") != 0 || o.optInt("order_type") != 0) {
                return fail(110, "该订单不能退款");
            }
            o.put("order_status", 4).put("refund_user_amt", o.optDouble("payin_amt", 0));
            return ok(null);
        });
    }

    /** The signed-in user's order named by order_id: 104 when there is none. */
    static JSONObject mine(ReplacementServer s, ReplacementServer.Request r) throws Exception {
        String userId = s.user(r).getString("user_id");
        JSONObject o = s.find("orders", "order_id", r.need("order_id"));
        if (o == null || !o.getString("user_id").equals(userId)) throw new ReplacementServer.Reply(fail(104, "没有找到对应订单"));
        return o;
    }
}
