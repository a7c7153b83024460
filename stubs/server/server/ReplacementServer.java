/*
 * Stands in for: the customer app's backend (the HTTP API behind app.net.BaseTask and its tasks),
 * which cannot be had. This is a small working replacement: one JDK HttpServer on 127.0.0.1,
 * an in-memory store loaded from data.json next to this class (users, shops, technicians,
 * projects, VIP and times cards, reviews, goods, system parameters, orders), answering the paths
 * the app's tasks post to with the JSON shapes the app's parsers read:
 * {"statusCode": 1, "data": ...} on success, {"statusCode": <code>, "message": ...} otherwise
 * (the codes ErrorHandler knows: -4 not signed in, -5 bad token, -1 bad signature, -2 bad
 * parameter, 104 no such order).
 *
 * Paths (form-encoded POST bodies):
 *   /shop/nearby   latitude, longitude, page, page_size, sort -> shops within 5 km, nearest first
 *   /order/list    user_id, token, type (0 all, 1 pending, 2 finished), page, page_size
 *   /order/detail  order_id, user_id, token, time, mac (OrderUtils.postSignedOrder's signature)
 *   /sys/param     -> the system parameters
 * Later paths are added with route(path, handler) in the constructor.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReplacementServer {

    public static final int DEFAULT_PORT = 18080;
    /** The secret OrderUtils.postSignedOrder signs with. */
    static final String MAC_SECRET = "YOUR_MAC_SECRET";
    /** Radius of the nearby-shop search, in metres ("五公里内"). */
    static final double NEARBY_RADIUS_M = 5000;

    /** One path's work: reads the request, returns the reply body. */
    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    /** A request: its form fields (or raw body, for later non-form paths). */
    public static final class Request {
        public final String path;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> form;

        Request(String path, String contentType, byte[] body) {
            this.path = path;
            this.contentType = contentType == null ? "" : contentType;
            this.body = body;
            this.form = this.contentType.startsWith("multipart/")
                    ? new HashMap<String, String>() : parseForm(new String(body, StandardCharsets.UTF_8));
        }

        /** The field, or null when absent. */
        public String get(String name) {
            return form.get(name);
        }

        /** The field; a missing or empty one answers -2. */
        public String need(String name) throws Reply {
            String v = form.get(name);
            if (v == null || v.isEmpty()) throw new Reply(fail(-2, "缺少参数" + name));
            return v;
        }

        public int intParam(String name, int def) throws Reply {
            String v = form.get(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Reply(fail(-2, "参数错误" + name));
            }
        }

        public double doubleParam(String name) throws Reply {
            try {
                return Double.parseDouble(need(name).trim());
            } catch (NumberFormatException e) {
                throw new Reply(fail(-2, "参数错误" + name));
            }
        }
    }

    /** Thrown by a handler to answer at once with the given body. */
    public static final class Reply extends Exception {
        private static final long serialVersionUID = 1L;
        final JSONObject body;

        public Reply(JSONObject body) {
            super(body.optString("message"), null, false, false);
            this.body = body;
        }
    }

    private static ReplacementServer shared;

    final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** The store: data.json as loaded, changed in place by the handlers. */
    public final JSONObject db;

    public ReplacementServer(int port) throws IOException {
        db = loadData();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        route("/shop/nearby", this::nearbyShops);
        route("/order/list", this::orderList);
        route("/order/detail", this::orderDetail);
        route("/sys/param", r -> ok(db.getJSONObject("sys_params")));
        MeRoutes.register(this);
        OrderRoutes.register(this);
        StartRoutes.register(this);
        TechRoutes.register(this);
        ShopRoutes.register(this);
        CardRoutes.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public ReplacementServer start() {
        http.start();
        System.out.println("[server] replacement backend on http://127.0.0.1:" + port());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Starts a server on the given port. */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port).start();
    }

    /**
     * Starts the server once per JVM on the port of R.string.server_url (18080 when that can't be
     * read). Later calls return the same server with the shipped data put back. A call from
     * another Robolectric sandbox's copy of this class sees (through a system property) that one
     * is already serving, leaves it be and returns null, since that copy can't reach the other's
     * store.
     */
    public static synchronized ReplacementServer startOnce() {
        if (shared != null) return shared.reload();
        int port = configuredPort();
        synchronized (System.class) {
            if (System.getProperty("replacement.server.port") != null) return null;
            try {
                shared = start(port);
            } catch (IOException e) {
                throw new IllegalStateException("replacement server can't listen on " + port, e);
            }
            System.setProperty("replacement.server.port", String.valueOf(port));
        }
        return shared;
    }

    /** Puts the shipped data back in the store, so each caller starts from data.json. */
    ReplacementServer reload() {
        try {
            JSONObject fresh = loadData();
            for (Iterator<String> keys = fresh.keys(); keys.hasNext(); ) {
                String key = keys.next();
                db.put(key, fresh.get(key));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    static int configuredPort() {
        try {
            String url = org.robolectric.RuntimeEnvironment.getApplication()
                    .getString(com.torroren.customer.R.string.server_url);
            int port = URI.create(url).getPort();
            return port > 0 ? port : 80;
        } catch (Throwable notInSandbox) {
            return DEFAULT_PORT;
        }
    }

    // ------------------------------------------------------------------ dispatch and helpers

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Handler handler = routes.get(path);
        JSONObject reply;
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                reply = fail(-2, "no such path " + path);
            } else {
                Request request = new Request(path, ex.getRequestHeaders().getFirst("Content-Type"),
                        readAll(ex.getRequestBody()));
                synchronized (this) {
                    try {
                        reply = handler.handle(request);
                    } catch (Reply r) {
                        reply = r.body;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fail(101, String.valueOf(e));
        }
        // Non-ASCII is sent as \\uXXXX escapes, so the body reads the same in any default charset.
        byte[] out = asciiJson(reply.toString()).getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static JSONObject ok(Object data) throws Exception {
        JSONObject o = new JSONObject().put("statusCode", 1).put("message", "成功");
        if (data != null) o.put("data", data);
        return o;
    }

    public static JSONObject fail(int code, String message) {
        try {
            return new JSONObject().put("statusCode", code).put("message", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses key=value&... as NetworkUtil.postForm writes it (values URL-encoded, trailing &). */
    public static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** The signed-in user named by user_id and token: -4 when absent, -5 when they don't match. */
    public JSONObject user(Request r) throws Exception {
        String id = r.get("user_id"), token = r.get("token");
        if (id == null || id.isEmpty() || token == null || token.isEmpty()) throw new Reply(fail(-4, "请先登录"));
        JSONObject u = find("users", "user_id", id);
        if (u == null || !u.getString("token").equals(token)) throw new Reply(fail(-5, "登录已失效，请重新登录"));
        return u;
    }

    /** The rows of a table of the store. */
    public List<JSONObject> rows(String table) throws Exception {
        JSONArray a = db.getJSONArray(table);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    /** The first row whose key reads as the given value (ids compare as text), or null. */
    public JSONObject find(String table, String key, Object value) throws Exception {
        for (JSONObject row : rows(table)) {
            if (row.has(key) && row.getString(key).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** One page (from 1) of the list. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ shops

    private JSONObject nearbyShops(Request r) throws Exception {
        double lat = r.doubleParam("latitude"), lng = r.doubleParam("longitude");
        int sort = r.intParam("sort", 0);
        List<JSONObject> shops = new ArrayList<>();
        for (JSONObject s : rows("shops")) {
            double d = distance(lat, lng, s.getDouble("latitude"), s.getDouble("longitude"));
            if (d <= NEARBY_RADIUS_M) shops.add(shopItem(s, d));
        }
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(s -> s.optDouble("distance"));
        Comparator<JSONObject> order;
        switch (sort) {
            case 1: order = Comparator.comparingDouble((JSONObject s) -> -s.optDouble("service")); break;
            case 2: order = Comparator.comparingDouble((JSONObject s) -> -s.optDouble("env")); break;
            case 3: order = Comparator.comparingDouble((JSONObject s) -> s.optDouble("min_price")); break;
            case 4: order = Comparator.comparingDouble((JSONObject s) -> -s.optDouble("min_price")); break;
            case 5: order = Comparator.comparingInt((JSONObject s) -> -s.optInt("order_count")); break;
            default: order = byDistance;
        }
        shops.sort(order.thenComparing(byDistance));
        List<JSONObject> pageRows = page(shops, r.intParam("page", 1), r.intParam("page_size", 10));
        return ok(new JSONObject().put("total", shops.size()).put("datalist", new JSONArray(pageRows)));
    }

    /** A shop as the lists read it (MapOfShopResponseHandler's keys), d metres away. */
    JSONObject shopItem(JSONObject s, double d) throws Exception {
        Object id = s.get("shop_id");
        int onsite = 0, group = 0, techs = 0;
        double minPrice = Double.MAX_VALUE;
        for (JSONObject p : rows("projects")) {
            if (!p.getString("shop_id").equals(String.valueOf(id))) continue;
            if (p.optInt("can_on_site") == 1) onsite++;
            if (p.optInt("price_type") == 1) group++;
            minPrice = Math.min(minPrice, p.getDouble("shop_price"));
        }
        JSONArray techList = new JSONArray();
        for (JSONObject t : rows("techs")) {
            if (t.getString("shop_id").equals(String.valueOf(id))) {
                techs++;
                techList.put(new JSONObject().put("tech_id", t.get("tech_id")).put("avatar", t.get("avatar")));
            }
        }
        return new JSONObject()
                .put("shop_id", id).put("shop_name", s.get("shop_name")).put("logo", s.get("logo"))
                .put("latitude", s.get("latitude")).put("longitude", s.get("longitude"))
                .put("address", s.get("address")).put("contact_phone", s.get("contact_phone"))
                .put("onsiteprojectcount", onsite).put("groupcount", group).put("techcount", techs)
                .put("discount", s.isNull("discount") ? JSONObject.NULL : s.get("discount"))
                .put("min_price", String.valueOf(minPrice == Double.MAX_VALUE ? 0.0 : minPrice))
                .put("env", s.get("env")).put("service", s.get("service"))
                .put("order_count", s.get("order_count")).put("distance", Math.round(d))
                .put("techs", techList);
    }

    // ------------------------------------------------------------------ orders

    /** OrderListFragment's kinds: 1 pending = normal and not yet done; 2 finished = the rest. */
    static boolean ofKind(JSONObject o, int type) {
        boolean pending = o.optInt("order_status") == 0 && o.optInt("order_type") < 2;
        return type == 0 || (type == 1 && pending) || (type == 2 && !pending);
    }

    private JSONObject orderList(Request r) throws Exception {
        String userId = user(r).getString("user_id");
        int type = r.intParam("type", 0);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : rows("orders")) {
            if (o.getString("user_id").equals(userId) && ofKind(o, type)) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((JSONObject o) -> -o.optLong("create_time")));
        JSONArray list = new JSONArray();
        for (JSONObject o : page(mine, r.intParam("page", 1), r.intParam("page_size", 10))) {
            list.put(orderWire(o).put("pros", pros(o)));
        }
        return ok(new JSONObject().put("total", mine.size()).put("datalist", list));
    }

    private JSONObject orderDetail(Request r) throws Exception {
        String orderId = r.need("order_id"), time = r.need("time"), mac = r.need("mac");
        JSONObject u = user(r);
        String expected = md5(orderId + r.get("user_id") + r.get("token") + time + MAC_SECRET);
        if (!expected.equals(mac)) return fail(-1, "签名错误");
        JSONObject o = find("orders", "order_id", orderId);
        if (o == null || !o.getString("user_id").equals(u.getString("user_id"))) {
            return fail(104, "没有找到对应订单");
        }
        return ok(orderWire(o)).put("pros", pros(o)).put("totalgoods", goods(o));
    }

    /** Order fields the data file may leave out, with their values. */
    private static final Object[][] ORDER_DEFAULTS = {
            {"real_start_time", JSONObject.NULL}, {"real_end_time", JSONObject.NULL},
            {"payin_amt", 0.0}, {"refund_user_amt", 0.0}, {"refund_merc_amt", 0.0},
            {"is_comment", 0}, {"deposit_paytype", 0}, {"rest_paytype", 0},
            {"redpacket_amt", 0.0}, {"rest_redpacket_amt", 0.0}, {"room_id", 0}, {"room_no", ""}};

    /** An order's own fields plus its shop's, as OrderUtils.parseOrder reads them. */
    JSONObject orderWire(JSONObject o) throws Exception {
        JSONObject w = new JSONObject();
        for (Object[] d : ORDER_DEFAULTS) w.put((String) d[0], d[1]);
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("items") && !k.equals("goods") && !k.equals("user_id")) w.put(k, o.get(k));
        }
        JSONObject shop = find("shops", "shop_id", o.get("shop_id"));
        w.put("shop_name", shop.get("shop_name")).put("logo", shop.get("logo"))
                .put("contact_phone", shop.get("contact_phone"))
                .put("latitude", shop.get("latitude")).put("longitude", shop.get("longitude"));
        w.put("price", price(o));
        return w;
    }

    /** Projects by their technicians (each add-clock a further session) plus the extra goods. */
    double price(JSONObject o) throws Exception {
        boolean door = o.optInt("is_on_site") == 1;
        double sum = 0;
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = find("projects", "project_id", item.get("project_id"));
            double each = p.getDouble(priceKey(p, door));
            JSONArray techs = item.getJSONArray("techs");
            for (int j = 0; j < techs.length(); j++) sum += each * (techs.getJSONObject(j).optInt("add_clock") + 1);
        }
        JSONArray goods = goods(o);
        for (int i = 0; i < goods.length(); i++) {
            sum += goods.getJSONObject(i).getDouble("price") * goods.getJSONObject(i).getInt("good_num");
        }
        return sum;
    }

    /** The key of the price a project is booked at, as the app lists it: on-site, group-buy or shop. */
    static String priceKey(JSONObject p, boolean door) {
        return door ? "on_site_price" : p.optInt("price_type") == 1 ? "group_price" : "shop_price";
    }

    /** The order's "pros": [{pro: {...}, techs: [...]}]; shop_price is the in-shop price it was booked at. */
    JSONArray pros(JSONObject o) throws Exception {
        JSONArray pros = new JSONArray();
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = find("projects", "project_id", item.get("project_id"));
            JSONObject pro = new JSONObject()
                    .put("project_id", p.get("project_id")).put("project_name", p.get("project_name"))
                    .put("logo", p.get("logo")).put("during", p.get("during"))
                    .put("shop_price", p.get(priceKey(p, false))).put("on_site_price", p.get("on_site_price"))
                    .put("is_times", item.optInt("is_times"));
            JSONArray techs = new JSONArray();
            JSONArray ts = item.getJSONArray("techs");
            for (int j = 0; j < ts.length(); j++) {
                JSONObject ot = ts.getJSONObject(j);
                JSONObject t = find("techs", "tech_id", ot.get("tech_id"));
                techs.put(new JSONObject()
                        .put("tech_id", t.get("tech_id")).put("tech_name", t.get("tech_name"))
                        .put("tech_no", t.get("tech_no")).put("gender", t.get("gender"))
                        .put("avatar", t.get("avatar")).put("contact_phone", t.get("contact_phone"))
                        .put("add_clock", ot.optInt("add_clock"))
                        .put("select_type", ot.has("select_type") ? ot.get("select_type") : JSONObject.NULL)
                        .put("real_start_time", ot.has("real_start_time") ? ot.get("real_start_time") : JSONObject.NULL)
                        .put("real_end_time", ot.has("real_end_time") ? ot.get("real_end_time") : JSONObject.NULL));
            }
            pros.put(new JSONObject().put("pro", pro).put("techs", techs));
        }
        return pros;
    }

    /** The order's "totalgoods": [{good_id, name, price, good_num, good_version}]. */
    JSONArray goods(JSONObject o) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray gs = o.optJSONArray("goods");
        for (int i = 0; gs != null && i < gs.length(); i++) {
            JSONObject og = gs.getJSONObject(i);
            JSONObject g = find("goods", "good_id", og.get("good_id"));
            out.put(new JSONObject().put("good_id", g.get("good_id")).put("name", g.get("name"))
                    .put("price", g.get("price")).put("good_num", og.getInt("good_num"))
                    .put("good_version", g.get("good_version")));
        }
        return out;
    }

    // ------------------------------------------------------------------ io

    static JSONObject loadData() throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("server/data.json is not on the classpath");
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException("bad server/data.json", e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String asciiJson(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c < 0x80) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /** Runs the server alone: java server.ReplacementServer [port]. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}
