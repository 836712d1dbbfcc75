// Stand-in for the app's backend: a small HTTP server on the JDK's HttpServer that answers the app's calls
// (<base>/v3/?ct=..&ac=..) from state kept in memory, seeded from seed.json beside it.
// Start it alone with: java -cp "target/classes:$(cat target/compile.classpath)" server.Backend [port]
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import elvavik.bjkyzh.star.BuildConfig;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class Backend {
    public static final int PORT = 8321;
    private static Backend running;
    public final JSONObject db;
    private final Map<String, Route> routes = new HashMap<>();

    public interface Route { Object answer(Map<String, String> q); }

    /** A reply of its own shape, {code, info}, sent as it is (the circle's calls answer so). */
    static class Plain extends JSONObject {
        Plain(int code, String info) {
            put("code", code);
            put("info", info);
        }
    }

    /** A refusal: the reply carries code 0 and this message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) { super(message); }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    /** Starts the server once; later calls return the running one. Null when another one holds the port already. */
    public static synchronized Backend start(int port) throws IOException {
        try {
            if (running == null) running = new Backend(port);
        } catch (java.net.BindException e) {
            System.out.println("Port " + port + " is in use: the server there answers.");
        }
        return running;
    }

    private Backend(int port) throws IOException {
        db = JSON.parseObject(Files.readString(Path.of("stubs/server/seed.json")).replace("{base}", "http://127.0.0.1:" + port));
        Accounts.routes(this);
        Games.routes(this);
        Home.routes(this);
        Circle.routes(this);
        Weal.routes(this);
        Me.routes(this);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        http.start();
    }

    void route(String ctAc, Route route) { routes.put(ctAc, route); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/")) { send(ex, "image/png", image(path)); return; }
        if (path.startsWith("/page/")) { page(ex, db.getJSONObject("pages").getString(path.substring(6))); return; }
        if (path.startsWith("/news/")) { page(ex, Home.news(this, path.substring(6))); return; }
        Map<String, String> q = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
        JSONObject reply = new JSONObject();
        Route route = routes.get(q.get("ct") + "." + q.get("ac"));
        JSONObject pages = db.getJSONObject("pages");
        String html = pages.getString(q.get("ct") + "." + q.get("ac"));
        if (route == null && (html != null || pages.containsKey(q.get("ct")))) { page(ex, html != null ? html : pages.getString(q.get("ct"))); return; }
        try {
            if (route == null) throw new Refused("unknown call " + q.get("ct") + "." + q.get("ac"));
            if (String.valueOf(ex.getRequestURI().getRawQuery()).contains("passwd=")) throw new Refused("密码须以表单提交");
            Object data;
            synchronized (this) { data = route.answer(q); }
            if (data instanceof Plain) reply = (Plain) data;
            else {
                reply.put("code", 1);
                reply.put("message", "ok");
                reply.put("data", data);
            }
        } catch (Refused r) {
            reply.put("code", 0);
            reply.put("message", r.getMessage());
        }
        send(ex, "application/json; charset=utf-8", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    /** A page's title and text as plain HTML; an unknown page is a 404. */
    static void page(HttpExchange ex, String text) throws IOException {
        if (text == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        send(ex, "text/html; charset=utf-8", ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A placeholder picture: a square of one colour, told apart by the name of the file. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Refuses the call unless its sign is the MD5 of the parts followed by the app key, as the app makes it. */
    static void checkSign(Map<String, String> q, String... parts) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((String.join("", parts) + BuildConfig.APP_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) hex.append(String.format("%02x", b));
            if (!hex.toString().equals(q.get("sign"))) throw new Refused("签名错误");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONArray table(String name) { return db.getJSONArray(name); }

    /** The row of the table whose field equals value, or null. */
    public JSONObject find(String table, String field, Object value) {
        for (Object row : table(table)) {
            JSONObject o = (JSONObject) row;
            if (String.valueOf(o.get(field)).equals(String.valueOf(value))) return o;
        }
        return null;
    }

    /** The signed-in user named by the call's uid, whose sign is httpSign(uid). */
    JSONObject user(Map<String, String> q) {
        checkSign(q, q.getOrDefault("uid", ""));
        JSONObject user = find("users", "uid", q.get("uid"));
        if (user == null) throw new Refused("请先登录");
        return user;
    }

    /** The uid of a signed-in caller, or "" for a visitor. */
    String viewer(Map<String, String> q) {
        return q.getOrDefault("uid", "").isEmpty() ? "" : user(q).getString("uid");
    }

    /** The rows of a table whose field equals value. */
    public JSONArray where(String table, String field, Object value) {
        JSONArray rows = new JSONArray();
        for (Object row : table(table)) if (String.valueOf(((JSONObject) row).get(field)).equals(String.valueOf(value))) rows.add(row);
        return rows;
    }

    /** Page q.page of the rows, five a page: the rows, the next page to ask for and the last page. */
    static JSONObject page(java.util.List<?> rows, Map<String, String> q) {
        return page(rows, q, 5);
    }

    static JSONObject page(java.util.List<?> rows, Map<String, String> q, int size) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        JSONObject reply = new JSONObject();
        reply.put("p", page + 1);
        reply.put("max_p", Math.max(1, (rows.size() + size - 1) / size));
        reply.put("data", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
        return reply;
    }

    /** Adds or takes back the user's like in the row's "zans" list; true when it is now liked. */
    static boolean toggleZan(JSONObject row, String uid) {
        JSONArray zans = row.getJSONArray("zans");
        if (zans.remove(uid)) return false;
        zans.add(uid);
        return true;
    }

    /** The next id of a table: one more than the largest. */
    int nextId(String table, String field) {
        int max = 0;
        for (Object row : table(table)) max = Math.max(max, ((JSONObject) row).getIntValue(field));
        return max + 1;
    }
}
