/*
 * Part of the replacement backend (see ReplacementServer): what the user does with an order, and
 * the picture storage that stands in for Qiniu's.
 *   (/order/cancel and /order/refund, which the detail's buttons call too, are in StartRoutes.)
 *   /order/pay       user_id, token, order_id, pay_type (1 deposit, 0 balance) -> data: shop_id,
 *                    shop_name, amount, level, pay_info (the Alipay order string). Handing out a
 *                    pay string is no payment: the order stays as it is.
 *   /order/evaluate  the same plus content, imgs (comma-separated), rates (tech_id:stars,...): a
 *                    finished, paid, unreviewed order gets its review and is marked reviewed
 *   /upload/token    user_id, token -> data: token, a Qiniu upload token (ak:sign:policy)
 *   /                Qiniu's form upload (multipart token, key, file): keeps the file and answers
 *                    {"key", "hash"}; without a key the hash is the key, as Qiniu does.
 */
package server;

import static server.ReplacementServer.fail;
import static server.ReplacementServer.md5;
import static server.ReplacementServer.ok;
import static server.StartRoutes.mine;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class OrderRoutes {

    /** Where uploaded pictures are kept. */
    static final Path UPLOADS = Paths.get(System.getProperty("java.io.tmpdir"), "replacement-uploads");

    static void register(ReplacementServer s) {
        s.route("/order/pay", r -> {
            JSONObject u = s.user(r), o = mine(s, r);
            boolean deposit = r.intParam("pay_type", 1) == 1;
            double amount = deposit ? o.getDouble("deposit") : s.price(o) - o.optDouble("payin_amt", 0);
            if (o.optInt("order_status") != 0 || o.optInt("pay_status") != (deposit ? 0 : 1) || amount <= 0) {
                return fail(-2, "该订单无需支付");
            }
            JSONObject shop = s.find("shops", "shop_id", o.get("shop_id"));
            String info = "out_trade_no=\"" + o.get("order_id") + (deposit ? "D" : "B") + "\"&subject=\""
                    + shop.getString("shop_name") + "\"&total_fee=\"" + String.format("%.2f", amount) + "\"";
            info += "&sign=\"" + md5(info + ReplacementServer.MAC_SECRET) + "\"&sign_type=\"MD5\"";
            return ok(new JSONObject().put("shop_id", shop.get("shop_id")).put("shop_name", shop.get("shop_name"))
                    .put("amount", amount).put("level", u.optInt("level")).put("pay_info", info));
        });
        s.route("/order/evaluate", r -> {
            JSONObject u = s.user(r), o = mine(s, r);
            if (o.optInt("order_type") != 2 || o.optInt("pay_status") != 2 || o.optInt("is_comment") != 0) {
                return fail(-2, "该订单不能评价");
            }
            JSONObject rates = new JSONObject();
            double sum = 0;
            for (String rate : r.need("rates").split(",")) {
                String[] p = rate.split(":");
                rates.put(p[0], Integer.parseInt(p[1]));
                sum += Integer.parseInt(p[1]);
            }
            JSONArray imgs = new JSONArray();
            for (String img : String.valueOf(r.get("imgs")).split(",")) if (img.startsWith("http")) imgs.put(img);
            int id = 0;
            for (JSONObject v : s.rows("reviews")) id = Math.max(id, v.getInt("review_id"));
            s.db.getJSONArray("reviews").put(new JSONObject().put("review_id", id + 1).put("shop_id", o.get("shop_id"))
                    .put("order_id", o.get("order_id")).put("user_id", u.get("user_id")).put("nick", u.get("nick"))
                    .put("avatar", u.get("avatar")).put("create_time", System.currentTimeMillis())
                    .put("shoprate", String.format("%.1f", sum / rates.length())).put("tech_rates", rates)
                    .put("comment", r.get("content") == null ? "" : r.get("content")).put("imgs", imgs));
            o.put("is_comment", 1);
            return ok(null);
        });
        s.route("/upload/token", r -> {
            s.user(r);
            // Qiniu signs the encoded policy with HMAC-SHA1; this MD5 sign only has to pass the
            // check in the upload route below.
            String policy = Base64.getUrlEncoder().encodeToString(new JSONObject().put("scope", "evaluate")
                    .put("deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
            return ok(new JSONObject().put("token", "replacement:" + md5(policy + ReplacementServer.MAC_SECRET) + ":" + policy));
        });
        s.route("/", r -> {
            Map<String, byte[]> parts = multipart(r);
            String[] token = new String(parts.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
            byte[] file = parts.get("file");
            // Only the sign is checked, never the policy's deadline, so an old token still
            // uploads; Qiniu refuses expired tokens.
            if (token.length != 3 || !md5(token[2] + ReplacementServer.MAC_SECRET).equals(token[1]) || file == null) {
                return new JSONObject().put("error", "bad token or no file");
            }
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file);
            // Every file gets the one-block form of Qiniu's hash; Qiniu hashes files over 4 MB
            // block by block, so theirs differ.
            byte[] etag = new byte[21];
            etag[0] = 0x16;
            System.arraycopy(sha1, 0, etag, 1, 20);
            String hash = Base64.getUrlEncoder().encodeToString(etag);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            Files.createDirectories(UPLOADS);
            Files.write(UPLOADS.resolve(key.replace('/', '_')), file);
            return new JSONObject().put("key", key).put("hash", hash);
        });
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> multipart(ReplacementServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = r.contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + r.contentType.substring(b + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
