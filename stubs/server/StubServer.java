/*
 * Stand-in for the app's server: the REST API that app.api.ApiService / AnalystApi call (the host given to
 * Http.init, paths "api/..." and "/v1/...") and the live-score websocket "/ws/report" that MatchListLoader opens.
 * Neither server can be had here. This one keeps its state in memory, seeded from a JSON data file (see data.json),
 * computes every answer from that state and the request, and answers in the envelope {code, msg, data}
 * (success 200 on api/..., 100000 on v1/...). Start: java -cp <classes:gson> server.StubServer data.json [port].
 * Stand-in paths of its own: /stub/codes?email= (e-mail codes it "sent"), /stub/advance (moves a match on and
 * pushes websocket frames), /stub/files/N (uploaded avatars) and /stub/files/NAME (the files beside the data file).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class StubServer {
    static final int NOT_LOGGED_IN = 3010, NO_BALANCE = 300410, NOT_REGISTERED = 4035, WRONG_PASSWORD = 4001,
            NO_ACCOUNT = 4004, BAD_CODE = 4005, TAKEN = 4009, BAD_INPUT = 4000, NOT_FOUND = 4040, REFUSED = 4100;

    /** A refusal: becomes {code, msg, data:null}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: verb, path without leading slash or query, query + form + multipart text fields, caller. */
    static class Req {
        String verb, path, token = "";
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject user;
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return 0; } }
        JsonObject me() { if (user == null) throw new Fail(NOT_LOGGED_IN, "Please log in first"); return user; }
    }

    interface Handler { Object handle(Req r); }

    private final JsonObject db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<OutputStream> sockets = new CopyOnWriteArrayList<>();
    /** Every open connection, closed at stop so that no client keeps talking to a stopped server. */
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final List<byte[]> uploads = new ArrayList<>();
    /** The folder of the files that the data names (stub/files/NAME), beside the data file. */
    private Path files;
    private final Random random = new Random();
    private ServerSocket server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ------------------------------------------------------------------ start / stop

    public static void main(String[] args) throws IOException {
        StubServer s = start(Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("[stub] listening on " + s.baseUrl() + "  websocket " + s.websocketUrl());
        try { Thread.sleep(Long.MAX_VALUE); } catch (InterruptedException ignored) { }
    }

    public static StubServer start(Path dataFile, int port) throws IOException {
        StubServer s = new StubServer(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
        s.files = dataFile.resolveSibling("files");
        s.server = new ServerSocket();
        s.server.setReuseAddress(true);
        s.server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread t = new Thread(s::acceptLoop, "stub-server");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int port() { return server.getLocalPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public String websocketUrl() { return "ws://127.0.0.1:" + port() + "/ws/report"; }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
        for (Socket c : connections) try { c.close(); } catch (IOException ignored) { }
    }

    /** The codes sent to an address (newest last), as a run reads them. */
    public synchronized List<String> codes(String email) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : arr("codes")) if (s(c, "email").equalsIgnoreCase(email)) out.add(s(c, "code"));
        return out;
    }

    /**
     * A purchase Google Play would confirm (package, product, token), as the real server checks it with Google. Only a
     * test's own call sets one; the order reports below refuse every purchase not set here.
     */
    public synchronized void googlePaid(String packageName, String productId, String purchaseToken) {
        arr("googlePaid").add(obj("packageName", packageName, "productId", productId, "token", purchaseToken));
    }

    /** The state, for tests that look inside. */
    public synchronized JsonObject state() { return db; }

    // ------------------------------------------------------------------ HTTP and websocket over a plain socket

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                connections.add(c);
                Thread t = new Thread(() -> serve(c), "stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString("UTF-8");
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) { int k = in.read(buf, off, n - off); if (k < 0) throw new IOException("eof"); off += k; }
        return buf;
    }

    private void serve(Socket sock) {
        try (Socket s = sock) {
            InputStream in = new java.io.BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                // An empty line where a request line is due ends the connection here. HTTP/1.1
                // (RFC 9112) instead has a server skip at least one such empty line before a
                // request line.
                if (line == null || line.isEmpty()) return;
                String[] rl = line.split(" ");
                Map<String, String> h = new HashMap<>();
                for (String l = readLine(in); l != null && !l.isEmpty(); l = readLine(in)) {
                    int k = l.indexOf(':');
                    // A header field sent twice keeps only its last value in this map. HTTP lets a
                    // recipient join repeated fields into one comma-separated value instead.
                    if (k > 0) h.put(l.substring(0, k).trim().toLowerCase(Locale.ROOT), l.substring(k + 1).trim());
                }
                if (rl[1].startsWith("/ws/report") && "websocket".equalsIgnoreCase(h.get("upgrade"))) { websocket(in, out, h); return; }
                byte[] body;
                if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(readN(in, n));
                    // After the zero-size chunk this reads a single line, taken as the one that
                    // ends the body. HTTP/1.1 allows trailer fields before that line, and these
                    // are not read past here.
                    readLine(in);
                    body = b.toByteArray();
                } else {
                    // A request sent with Expect: 100-continue gets no interim 100 response before
                    // its body is read. A client that waits for that response before sending the
                    // body must first stop waiting.
                    body = readN(in, Integer.parseInt(h.getOrDefault("content-length", "0")));
                }
                byte[] resp;
                String type = "application/json; charset=utf-8";
                int status = 200;
                Req r = parse(rl[0], rl[1], h, body);
                if (r.path.startsWith("stub/files/")) {
                    String n = r.path.substring(11);
                    if (!n.matches("\\d+")) resp = Files.readAllBytes(files.resolve(n));
                    else synchronized (this) { resp = Integer.parseInt(n) < uploads.size() ? uploads.get(Integer.parseInt(n)) : new byte[0]; }
                    type = "application/octet-stream";
                } else {
                    JsonObject env = dispatch(r);
                    if (env == null) { status = 404; env = obj("code", 404, "msg", "no such path: " + r.verb + " " + r.path, "data", null); }
                    resp = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
                }
                // Each response carries only Content-Type and Content-Length and always names
                // HTTP/1.1, whatever the request's version. HTTP asks an origin server with a
                // clock to send Date as well. A HEAD request also gets the full body here, where
                // HTTP gives a HEAD response none.
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                        + "\r\nContent-Length: " + resp.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(resp);
                out.flush();
                // The connection stays open for the next request unless the client sent
                // Connection: close. An HTTP/1.0 request, whose connection closes by default, is
                // kept open here too.
                if ("close".equalsIgnoreCase(h.get("connection"))) return;
            }
        } catch (IOException | RuntimeException e) {
            if (System.getenv("STUB_DEBUG") != null) e.printStackTrace();
        } finally {
            connections.remove(sock);
        }
    }

    private Req parse(String verb, String target, Map<String, String> h, byte[] body) throws IOException {
        Req r = new Req();
        r.verb = verb;
        int q = target.indexOf('?');
        r.path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
        if (q >= 0) form(r.p, target.substring(q + 1));
        String ct = h.getOrDefault("content-type", "");
        if (ct.startsWith("application/x-www-form-urlencoded")) form(r.p, new String(body, StandardCharsets.UTF_8));
        else if (ct.startsWith("multipart/")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        String auth = h.getOrDefault("authorization", "");
        if (auth.startsWith("Bearer ")) {
            synchronized (this) {
                r.token = auth.substring(7).trim();
                Integer uid = tokens.get(r.token);
                if (uid != null) r.user = byId("users", uid);
            }
        }
        return r;
    }

    private static void form(Map<String, String> p, String s) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String value = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            if (head.contains("filename=")) r.files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            else r.p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private void websocket(InputStream in, OutputStream out, Map<String, String> h) throws IOException {
        String accept;
        try {
            // Neither Sec-WebSocket-Key nor Sec-WebSocket-Version is checked. A missing key is
            // hashed as the text null, and the upgrade still succeeds. RFC 6455 has a server
            // refuse such a handshake with an error status such as 400.
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (h.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) { throw new IOException(e); }
        // The answer names no Sec-WebSocket-Protocol and no Sec-WebSocket-Extensions. A client
        // that asked for a subprotocol or for permessage-deflate therefore gets neither.
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        sockets.add(out);
        try {
            while (true) {
                int b0 = in.read(), b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long len = b1 & 0x7f;
                if (len == 126) len = ((in.read() & 0xff) << 8) | (in.read() & 0xff);
                else if (len == 127) { len = 0; for (int k = 0; k < 8; k++) len = (len << 8) | (in.read() & 0xff); }
                // Unmasked client frames are read like masked ones. RFC 6455 has a server close
                // the connection on any client frame that is not masked.
                byte[] mask = (b1 & 0x80) != 0 ? readN(in, 4) : null;
                byte[] data = readN(in, (int) len);
                if (mask != null) for (int k = 0; k < data.length; k++) data[k] ^= mask[k % 4];
                // Each frame is handled alone: the FIN and reserved bits are ignored, and
                // continuation (0) and binary (2) frames are dropped. Under RFC 6455, a message is
                // a first frame joined with its continuation frames.
                int op = b0 & 0x0f;
                if (op == 8) { frame(out, 8, data); return; }
                if (op == 9) frame(out, 10, data);
                if (op == 1 && "ping".equals(new String(data, StandardCharsets.UTF_8))) frame(out, 1, "pong".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            sockets.remove(out);
        }
    }

    private static void frame(OutputStream out, int op, byte[] data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0x80 | op);
        if (data.length < 126) b.write(data.length);
        else if (data.length < 65536) { b.write(126); b.write(data.length >> 8); b.write(data.length & 0xff); }
        else { b.write(127); for (int k = 7; k >= 0; k--) b.write((int) ((long) data.length >> (8 * k)) & 0xff); }
        b.write(data);
        synchronized (out) { b.writeTo(out); out.flush(); }
    }

    /** Sends one text frame to every open websocket. */
    void push(JsonObject frame) {
        byte[] b = gson.toJson(frame).getBytes(StandardCharsets.UTF_8);
        for (OutputStream o : sockets) try { frame(o, 1, b); } catch (IOException e) { sockets.remove(o); }
    }

    private synchronized JsonObject dispatch(Req r) {
        Handler h = routes.get(r.verb + " " + r.path);
        if (h == null) h = routes.get("* " + r.path);
        if (h == null && r.path.startsWith("api/tasks/doTask/")) { r.p.put("taskId", r.path.substring(17)); h = routes.get("* api/tasks/doTask"); }
        if (h == null) return null;
        try {
            Object data = h.handle(r);
            return obj("code", r.path.startsWith("v1/") ? 100000 : 200, "msg", "success", "data", data);
        } catch (Fail f) {
            return obj("code", f.code, "msg", f.getMessage(), "data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return obj("code", 500, "msg", "stub error: " + e, "data", null);
        }
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) { JsonArray a = new JsonArray(); for (Object x : (List<?>) v) a.add(el(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    static JsonArray jarr(Object... v) { JsonArray a = new JsonArray(); for (Object x : v) a.add(el(x)); return a; }

    static String s(JsonElement o, String k) {
        JsonElement e = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonElement o, String k) { try { return (int) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; } }
    static long l(JsonElement o, String k) { try { return (long) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; } }
    static double d(JsonElement o, String k) { try { return Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; } }

    static JsonArray a(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static int at(JsonObject o, String k, int idx) { JsonArray x = a(o, k); return x.size() > idx ? x.get(idx).getAsInt() : 0; }
    static boolean has(JsonArray a, Object v) { return a.contains(el(v)); }
    static String dec(double v) { return v == Math.rint(v) && Math.abs(v) < 1e9 ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0); }

    JsonArray arr(String k) { return a(db, k); }

    List<JsonObject> all(String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(coll)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(coll)) if (p.test(o)) out.add(o);
        return out;
    }

    JsonObject byId(String coll, Object id) {
        String sid = String.valueOf(id).trim();
        for (JsonObject o : all(coll)) if (s(o, "id").equals(sid)) return o;
        return null;
    }

    JsonObject need(String coll, Object id) {
        JsonObject o = byId(coll, id);
        if (o == null) throw new Fail(NOT_FOUND, "No such " + coll.replaceAll("e?s$", "") + ": " + id);
        return o;
    }

    int nextId(String coll) {
        int max = 0;
        for (JsonObject o : all(coll)) max = Math.max(max, i(o, "id"));
        return max + 1;
    }

    JsonObject cfg() { return db.getAsJsonObject("config"); }
    long now() { return System.currentTimeMillis() / 1000; }
    long today() { return dayOf(fmt(now(), "yyyy-MM-dd")); }

    static <T> List<T> page(List<T> list, Req r, int defLimit) {
        int limit = Math.max(1, r.i("limit", defLimit)), pg = Math.max(1, r.i("page", 1));
        int from = Math.min(list.size(), (pg - 1) * limit);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + limit)));
    }

    static JsonArray list(List<?> l) { return (JsonArray) el(l); }

    static String fmt(long sec, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new java.util.Date(sec * 1000));
    }

    /** A day start as epoch seconds from "yyyy-MM-dd" or from epoch seconds / millis. */
    static long dayOf(String v) {
        try {
            if (v.contains("-")) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                return f.parse(v).getTime() / 1000;
            }
            long t = Long.parseLong(v);
            return t > 100000000000L ? t / 1000 : t;
        } catch (Exception e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ state set-up

    private StubServer(JsonObject data) {
        db = data;
        long n = now();
        // Times in the data file are minutes relative to the start ("kick", "at"), or days ("vipDays").
        for (String coll : new String[]{"matches", "predictions", "bets", "news", "comments", "newsComments", "notices", "coinLog", "pointLog", "orders", "vipLog"})
            for (JsonObject o : all(coll)) {
                if (o.has("kick")) o.addProperty("time", n + l(o, "kick") * 60);
                if (o.has("at")) o.addProperty("time", n + l(o, "at") * 60);
            }
        for (JsonObject u : all("users")) if (u.has("joined")) u.addProperty("addTime", n - l(u, "joined") * 86400);
        for (JsonObject u : all("users")) if (u.has("vipDays")) u.addProperty("vipExpireAt", i(u, "vipDays") > 0 ? n + l(u, "vipDays") * 86400 : 0);
        for (JsonObject m : all("matches")) {
            if (!m.has("hist")) {
                JsonArray h = a(m, "hist");
                for (Map.Entry<String, JsonElement> bm : m.getAsJsonObject("odds").entrySet())
                    for (Map.Entry<String, JsonElement> k : bm.getValue().getAsJsonObject().entrySet()) {
                        JsonArray v = k.getValue().getAsJsonArray();
                        h.add(obj("bm", bm.getKey(), "k", k.getKey(), "v", jarr(v.get(0), v.get(1), v.get(2)), "time", l(m, "time") - 86400, "min", -1, "sc", jarr(0, 0), "co", jarr(0, 0)));
                        if (!"ns".equals(s(m, "state")))
                            h.add(obj("bm", bm.getKey(), "k", k.getKey(), "v", jarr(v.get(3), v.get(4), v.get(5)), "time", Math.min(n, l(m, "time") + minute(m) * 60L), "min", minute(m), "sc", a(m, "score").deepCopy(), "co", a(m, "corner").deepCopy()));
                    }
            }
        }
        for (JsonObject m : where("matches", m -> "ft".equals(s(m, "state")))) settleAll(m);
        route();
    }

    // ------------------------------------------------------------------ the domain: matches, odds, settlement

    JsonObject league(JsonObject m) { return byId("leagues", s(m, "league")); }
    JsonObject team(Object id) { return byId("teams", id); }
    JsonObject country(Object id) { return byId("countries", id); }
    String teamName(Object id) { JsonObject t = team(id); return t == null ? "" : s(t, "name"); }
    String flag(JsonObject lg) { JsonObject c = lg == null ? null : country(s(lg, "country")); return c == null ? "" : s(c, "flag"); }

    String isStarted(JsonObject m) { String st = s(m, "state"); return "live".equals(st) ? "1" : "ft".equals(st) ? "2" : "3"; }

    String enStatus(JsonObject m) {
        String st = s(m, "state");
        if ("ns".equals(st)) return "NS";
        if ("ft".equals(st)) return "FT";
        return "HT".equals(s(m, "status")) ? "HT" : String.valueOf(minute(m));
    }

    /** A live match's clock: the minutes since kick-off, less the break after 45, up to 90; at half time and otherwise the stored minute. */
    int minute(JsonObject m) {
        long e = (now() - l(m, "time")) / 60;
        return "live".equals(s(m, "state")) && !"HT".equals(s(m, "status")) ? (int) Math.min(90, e <= 45 ? e : Math.max(45, e - 15)) : i(m, "minute");
    }

    static String pair(JsonObject m, String k) { return at(m, k, 0) + "-" + at(m, k, 1); }
    String scores(JsonObject m) { return "ns".equals(s(m, "state")) ? "" : pair(m, "score"); }

    /** Odds of a bookmaker (the first one when bm is empty) for kind bet/rf/dx/co: [first a,b,c, now a,b,c]. */
    JsonArray odds(JsonObject m, String bm, String kind) {
        JsonObject all = m.getAsJsonObject("odds");
        if (bm == null || bm.isEmpty() || !all.has(bm)) bm = all.keySet().iterator().next();
        JsonObject o = all.getAsJsonObject(bm);
        return o.has(kind) ? o.getAsJsonArray(kind) : jarr(0, 0, 0, 0, 0, 0);
    }

    String line(JsonObject m, String kind, boolean now) { return dec(odds(m, null, kind).get(now ? 3 : 0).getAsDouble()); }

    /** The first half's line: the full-time line halved, to the nearest quarter. */
    String halfLine(JsonObject m, String kind) { return dec(Math.round(odds(m, null, kind).get(3).getAsDouble() * 2) / 4.0); }

    /** The line as the picked side reads it: an away handicap pick takes the home line's opposite. */
    static String sideLine(String line, String kind, String vote) { return "rf".equals(kind) && "G".equals(vote) && !line.isEmpty() ? dec(-Double.parseDouble(line)) : line; }

    /** Table position of a team in its league, from the standings. */
    int position(Object teamId) {
        for (JsonObject lg : all("leagues")) {
            List<JsonObject> t = table(lg);
            for (int k = 0; k < t.size(); k++) if (s(t.get(k), "team").equals(String.valueOf(teamId))) return k + 1;
        }
        return 0;
    }

    /** Standings rows sorted by points, goal difference and goals: seed rows plus finished matches of the league. */
    List<JsonObject> table(JsonObject lg) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : a(lg, "standings")) { JsonObject r = e.getAsJsonObject().deepCopy(); rows.put(s(r, "team"), r); }
        for (JsonObject m : where("matches", m -> s(m, "league").equals(s(lg, "id")) && "ft".equals(s(m, "state")) && !m.has("inTable"))) {
            int h = at(m, "score", 0), g = at(m, "score", 1);
            for (int side = 0; side < 2; side++) {
                String tid = s(m, side == 0 ? "home" : "guest");
                JsonObject r = rows.computeIfAbsent(tid, k -> obj("team", k, "group", s(lg, "name")));
                int f = side == 0 ? h : g, ag = side == 0 ? g : h;
                r.addProperty(f > ag ? "w" : f == ag ? "d" : "l", i(r, f > ag ? "w" : f == ag ? "d" : "l") + 1);
                r.addProperty("gf", i(r, "gf") + f);
                r.addProperty("ga", i(r, "ga") + ag);
                r.addProperty("form", (f > ag ? "W" : f == ag ? "D" : "L") + s(r, "form"));
            }
        }
        List<JsonObject> t = new ArrayList<>(rows.values());
        t.sort(Comparator.comparing((JsonObject r) -> s(r, "group")).thenComparing(r -> -(3 * i(r, "w") + i(r, "d")))
                .thenComparing(r -> -(i(r, "gf") - i(r, "ga"))).thenComparing(r -> -i(r, "gf")));
        return t;
    }

    JsonArray standingRows(JsonObject lg) {
        List<JsonObject> t = table(lg);
        JsonArray out = new JsonArray();
        int pos = 0;
        String group = null;
        for (JsonObject r : t) {
            pos = s(r, "group").equals(group) ? pos + 1 : 1;
            group = s(r, "group");
            int w = i(r, "w"), dr = i(r, "d"), lo = i(r, "l"), gf = i(r, "gf"), ga = i(r, "ga");
            out.add(obj("title", group, "position", pos, "team_id", s(r, "team"), "en_name", teamName(s(r, "team")), "name", teamName(s(r, "team")),
                    "win_count", w, "draw_count", dr, "lose_count", lo, "jifen", 3 * w + dr, "jinqiu", gf, "shiqiu", ga,
                    "jingshengqiu", gf - ga, "trend", s(r, "form"), "count", w + dr + lo));
        }
        return out;
    }

    int commentCount(JsonObject m) { return where("comments", c -> s(c, "race").equals(s(m, "id"))).size(); }
    List<JsonObject> predictionsOf(JsonObject m) { return where("predictions", p -> s(p, "race").equals(s(m, "id"))); }
    boolean collected(JsonObject u, Object raceId) { return u != null && has(a(u, "collects"), Integer.parseInt(String.valueOf(raceId))); }

    /** The match in the snake_case shape shared by MatchInfo, MatchInfo5/RaceItem, MatchDetail, RaceResponse.RaceMatch, ... */
    JsonObject race(JsonObject m, JsonObject u) {
        JsonObject lg = league(m);
        String lname = lg == null ? "" : s(lg, "name");
        JsonArray team = new JsonArray(), events = new JsonArray();
        for (String side : new String[]{"home", "guest"})
            team.add(obj("team_id", s(m, side), "en_name", teamName(s(m, side)), "name", teamName(s(m, side)), "position", String.valueOf(position(s(m, side)))));
        for (JsonElement e : a(m, "events"))
            events.add(obj("t", s(e, "t"), "status", s(e, "min"), "content", s(e, "who"), "en_content", s(e, "who"), "race_id", s(m, "id")));
        int h = at(m, "score", 0), g = at(m, "score", 1);
        return obj("race_id", s(m, "id"), "league_id", s(m, "league"), "country_id", lg == null ? "" : s(lg, "country"),
                "en_name", lname, "name", lname, "league_name", lname, "national_flag", flag(lg), "cuptree_id", "",
                "race_time", String.valueOf(l(m, "time")), "is_started", isStarted(m), "en_status", enStatus(m),
                "status", enStatus(m), "status_s", enStatus(m), "scores", scores(m), "half_scores", "ns".equals(s(m, "state")) ? "" : pair(m, "half"),
                "home_id", s(m, "home"), "guest_id", s(m, "guest"),
                "home_position", String.valueOf(position(s(m, "home"))), "guest_position", String.valueOf(position(s(m, "guest"))),
                "home_corner", String.valueOf(at(m, "corner", 0)), "guest_corner", String.valueOf(at(m, "corner", 1)),
                "home_redcard", String.valueOf(at(m, "red", 0)), "guest_redcard", String.valueOf(at(m, "red", 1)),
                "home_yellowcard", String.valueOf(at(m, "yellow", 0)), "guest_yellowcard", String.valueOf(at(m, "yellow", 1)),
                "home_penalty", String.valueOf(at(m, "pen", 0)), "guest_penalty", String.valueOf(at(m, "pen", 1)),
                "rangfen_handicap", line(m, "rf", false), "daxiao_handicap", line(m, "dx", false), "corner_handicap", line(m, "co", false),
                "jp_rangfen_handicap", line(m, "rf", true), "jp_daxiao_handicap", line(m, "dx", true), "jp_corner_handicap", line(m, "co", true),
                "comments", commentCount(m), "isCollect", collected(u, s(m, "id")) ? 1 : 0,
                "isPrediction", predictionsOf(m).isEmpty() ? "0" : "1", "analystPredictionSum", predictionsOf(m).size(),
                "predictNumber", String.valueOf(where("bets", b -> s(b, "race").equals(s(m, "id"))).size()),
                "is_hot", lg == null ? "0" : s(lg, "hot"), "is_star", i(m, "star") >= 5 ? "1" : "0", "span", 0, "type", 0, "unexpanded", false,
                "result", "ft".equals(s(m, "state")) ? (h > g ? "W" : h == g ? "D" : "L") : "", "team", team, "events", events);
    }

    /** Win-draw-away implied probabilities from the current 1x2 odds of the first bookmaker. */
    double[] probs(JsonObject m) {
        JsonArray b = odds(m, null, "bet");
        double ph = 1 / b.get(3).getAsDouble(), pd = 1 / b.get(4).getAsDouble(), pa = 1 / b.get(5).getAsDouble(), sum = ph + pd + pa;
        return new double[]{ph / sum, pd / sum, pa / sum};
    }

    /** Expected goals of home and guest from the goal line and the 1x2 probabilities. */
    double[] lambdas(JsonObject m) {
        double total = Math.max(0.5, odds(m, null, "dx").get(3).getAsDouble()), p[] = probs(m), share = 0.5 + (p[0] - p[2]) / 2;
        return new double[]{total * share, total * (1 - share)};
    }

    static double poisson(double lam, int k) { double f = 1; for (int j = 2; j <= k; j++) f *= j; return Math.exp(-lam) * Math.pow(lam, k) / f; }
    static String pct(double p) { return String.valueOf(Math.round(p * 100)); }
    /** A probability as the fraction the match screens parse ("0.6512"). */
    static String frac(double p) { return String.valueOf(Math.round(p * 10000) / 10000.0); }

    /** Probability of over the line (goals when corners is false). */
    double overProb(JsonObject m, boolean corners) {
        JsonArray o = odds(m, null, corners ? "co" : "dx");
        double up = 1 / o.get(4).getAsDouble(), low = 1 / o.get(5).getAsDouble();
        return up / (up + low);
    }

    /** The three likeliest scorelines from a Poisson model: {top1: {score, prob}, top2, top3}. */
    JsonObject topScores(JsonObject m) {
        double[] lam = lambdas(m);
        List<String[]> all = new ArrayList<>();
        for (int h = 0; h <= 5; h++) for (int g = 0; g <= 5; g++) all.add(new String[]{h + "-" + g, String.valueOf(poisson(lam[0], h) * poisson(lam[1], g))});
        all.sort(Comparator.comparing((String[] x) -> -Double.parseDouble(x[1])));
        JsonObject out = new JsonObject();
        for (int k = 0; k < 3; k++) out.add("top" + (k + 1), obj("score", all.get(k)[0], "prob", frac(Double.parseDouble(all.get(k)[1]))));
        return out;
    }

    /** Settles a pick: 1 win, 2 lose, 3 push, 0 pending. Kinds bet (H/D/G), rf (H/G), dx and co (U/L). */
    int settle(JsonObject m, String kind, String vote, double distance, boolean half) {
        if (!"ft".equals(s(m, "state")) && !(half && ("HT".equals(s(m, "status")) || minute(m) > 45))) return 0;
        int h = at(m, half ? "half" : "score", 0), g = at(m, half ? "half" : "score", 1);
        double diff;
        switch (kind) {
            case "bet": return (h > g ? "H" : h == g ? "D" : "G").equals(vote) ? 1 : 2;
            case "rf": diff = (h - g + distance) * ("G".equals(vote) ? -1 : 1); break;
            case "co": diff = (at(m, half ? "halfCorner" : "corner", 0) + at(m, half ? "halfCorner" : "corner", 1) - distance) * ("L".equals(vote) ? -1 : 1); break;
            default: diff = (h + g - distance) * ("L".equals(vote) ? -1 : 1);
        }
        return diff > 0 ? 1 : diff < 0 ? 2 : 3;
    }

    /** A finished market's outcome in its votes' letters (the vote that won); empty while pending or on a push. */
    String outcome(JsonObject m, String kind, double line, String... votes) {
        for (String v : votes) if (settle(m, kind, v, line, false) == 1) return v;
        return "";
    }

    int result(JsonObject p) {
        JsonObject m = byId("matches", s(p, "race"));
        return m == null ? 0 : settle(m, s(p, "type"), s(p, "vote"), d(p, "distance"), i(p, "half") == 1);
    }

    /** A settled result as the app's badges spell it: W win, L lose, D push; empty while pending. */
    static String resultCode(int res) { return res == 1 ? "W" : res == 2 ? "L" : res == 3 ? "D" : ""; }

    /** Pays out the points bets and refunds lost refundable predictions of a finished match, once. */
    void settleAll(JsonObject m) {
        for (JsonObject b : where("bets", b -> s(b, "race").equals(s(m, "id")) && !b.has("settled"))) {
            int res = result(b);
            b.addProperty("settled", res);
            JsonObject u = byId("users", s(b, "user"));
            if (u == null) continue;
            // A 1X2 price holds the stake; the other markets' prices are the winnings on top of it. Stake x price is the bet screen's figure, its fraction dropped.
            int back = res == 1 ? new BigDecimal(s(b, "odds")).multiply(BigDecimal.valueOf(i(b, "number"))).intValue() + ("bet".equals(s(b, "type")) ? 0 : i(b, "number")) : res == 3 ? i(b, "number") : 0;
            if (back > 0) points(u, back, "Bet settled", teamName(s(m, "home")) + " vs " + teamName(s(m, "guest")));
        }
        for (JsonObject p : where("predictions", p -> s(p, "race").equals(s(m, "id")) && !p.has("settled"))) {
            int res = result(p);
            p.addProperty("settled", res);
            if (res == 2 && i(p, "isRefund") == 1)
                for (JsonElement buyer : a(p, "buyers")) {
                    JsonObject u = byId("users", buyer.getAsInt());
                    if (u != null) coins(u, i(p, "coins"), 1, "Refund", "Prediction " + s(p, "id") + " lost", null);
                }
        }
    }

    void points(JsonObject u, int delta, String title, String desc) {
        u.addProperty("points", i(u, "points") + delta);
        arr("pointLog").add(obj("id", nextId("pointLog"), "user", i(u, "id"), "title", title, "desc", desc, "points", delta, "current", i(u, "points"), "time", now()));
    }

    /** logType 1 recharge, 2 income, 3 expense. */
    void coins(JsonObject u, int delta, int logType, String title, String remark, JsonObject other) {
        u.addProperty("coins", i(u, "coins") + delta);
        arr("coinLog").add(obj("id", nextId("coinLog"), "user", i(u, "id"), "logType", logType, "title", title, "remark", remark, "coins", delta,
                "current", i(u, "coins"), "other", other == null ? 0 : i(other, "id"), "time", now()));
    }

    /** The caller's unpaid order named by orderId (prefix + id), once Google confirms its purchase; marks both used. */
    JsonObject paidOrder(Req r, String prefix, String kind) {
        JsonObject u = r.me(), o = byId("orders", r.s("orderId").replaceFirst("^" + prefix, ""));
        JsonObject p = o == null ? null : byId(kind + "Products", s(o, "product"));
        JsonObject g = null;
        for (JsonObject x : all("googlePaid"))
            if (s(x, "packageName").equals(r.s("packageName")) && s(x, "productId").equals(r.s("productId")) && s(x, "token").equals(r.s("purchaseToken"))) g = x;
        if (o == null || i(o, "user") != i(u, "id") || !kind.equals(s(o, "kind")) || i(o, "status") != 0 || p == null || g == null
                || !s(p, "productId").equals(r.s("productId"))) throw new Fail(REFUSED, "The purchase could not be verified");
        o.addProperty("status", 1);
        arr("googlePaid").remove(g);
        return o;
    }

    /** Credits the inviter of u, if any, with the share (config INVITE_COMMISSION_RATE, percent) of u's confirmed purchase. */
    void commission(JsonObject u, double paid) {
        JsonObject sup = byId("users", i(u, "sup"));
        if (sup == null) return;
        double share = paid * d(cfg(), "INVITE_COMMISSION_RATE") / 100;
        sup.addProperty("commission", dec(d(sup, "commission") + share));
        u.addProperty("commissionToSup", dec(d(u, "commissionToSup") + share));
    }

    /** A copy of o whose field k, a file this server serves (stub/files/NAME), is a full URL. */
    JsonObject served(JsonObject o, String k) {
        JsonObject c = o.deepCopy();
        c.addProperty(k, baseUrl() + s(o, k));
        return c;
    }

    boolean vip(JsonObject u) { return u != null && l(u, "vipExpireAt") > now(); }

    // ------------------------------------------------------------------ users

    JsonObject userByLogin(String access) {
        for (JsonObject u : all("users"))
            if (!access.isEmpty() && (s(u, "username").equalsIgnoreCase(access) || s(u, "email").equalsIgnoreCase(access)
                    || s(u, "phone").equals(access))) return u;
        return null;
    }

    JsonObject levelOf(JsonObject u) {
        JsonObject best = null;
        for (JsonElement lv : a(cfg(), "userLevels")) if (i(u, "points") >= i(lv, "points") || best == null) best = lv.getAsJsonObject();
        return best;
    }

    JsonObject analystLevel(JsonObject u) {
        for (JsonElement lv : a(cfg(), "analystLevels")) if (i(lv, "analystLevelId") == i(u, "analystLevel")) return lv.getAsJsonObject();
        return null;
    }

    String analystTag(JsonObject u) { JsonObject lv = analystLevel(u); return lv == null ? "" : s(lv, "levelTag"); }
    int fans(JsonObject u) { return where("users", x -> has(a(x, "follows"), i(u, "id"))).size(); }

    /** The profile (AuthToken.UserProfile / UserProfile fields). */
    JsonObject profile(JsonObject u) {
        return obj("id", i(u, "id"), "userId", i(u, "id"), "username", s(u, "username"), "nickname", s(u, "nickname"), "email", s(u, "email"),
                "isBindEmail", s(u, "email").isEmpty() ? 0 : 1, "phone", s(u, "phone"), "avatar", s(u, "avatar"), "intro", s(u, "intro"),
                "country", s(u, "country"), "points", i(u, "points"), "coins", i(u, "coins"), "coinMoney", i(u, "coins"),
                "commissionMoney", i(u, "commission"), "guessMoney", 0, "level", i(levelOf(u), "id"),
                "isVip", vip(u) ? 1 : 0, "vipExpireAt", l(u, "vipExpireAt"), "vipFirstAt", l(u, "vipFirstAt"), "vipGroup", vip(u) ? "vip" : "",
                "isRenew", 0, "addTime", l(u, "addTime"), "analystStatus", i(u, "analystLevel") > 0 ? 1 : 0, "analystLevelId", i(u, "analystLevel"),
                "analystLevelTag", analystTag(u), "customerManagerId", i(u, "manager"), "inviteCode", "INV" + i(u, "id"),
                "csInviteCode", "", "supUserId", i(u, "sup"),
                "bind", obj("em", s(u, "email").isEmpty() ? 0 : 1, "fb", s(u, "fb").isEmpty() ? 0 : 1, "sp", 1, "tw", 0, "ins", 0),
                "relation", obj("follow", a(u, "follows").size(), "fans", fans(u), "block", a(u, "blocks").size()));
    }

    JsonObject login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "id"));
        return obj("token", t, "expire", 30 * 86400, "extend", profile(u));
    }

    /** The user card (AnalystUser / UserSummary / AnalystInfo / RankUser fields) seen by viewer. */
    JsonObject card(JsonObject u, JsonObject viewer) {
        List<JsonObject> mine = where("predictions", p -> s(p, "user").equals(s(u, "id")));
        int total = 0, win = 0, weekTotal = 0, weekWin = 0, income = 0;
        for (JsonObject p : mine) {
            int res = result(p);
            if (res == 1 || res == 2) { total++; if (res == 1) win++; }
            if ((res == 1 || res == 2) && l(p, "time") > now() - 7 * 86400) { weekTotal++; if (res == 1) weekWin++; }
            income += i(p, "coins") * a(p, "buyers").size();
        }
        return obj("userId", i(u, "id"), "user_id", s(u, "id"), "username", s(u, "username"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                "fans", fans(u), "isFollow", viewer != null && has(a(viewer, "follows"), i(u, "id")) ? 1 : 0, "isVip", vip(u) ? 1 : 0,
                "level", i(levelOf(u), "id"), "analystLevelTag", analystTag(u), "analystLevelId", i(u, "analystLevel"),
                "totalCount", total, "totalWin", win, "weekRate", pct(weekTotal == 0 ? 0 : (double) weekWin / weekTotal),
                "winRate", pct(total == 0 ? 0 : (double) win / total), "rate", pct(total == 0 ? 0 : (double) win / total), "coins", income);
    }

    JsonObject captcha(String email, String identifier, String code, int type) {
        for (JsonObject c : all("codes"))
            if (s(c, "identifier").equals(identifier) && s(c, "email").equalsIgnoreCase(email) && (type == 0 || i(c, "type") == type)
                    && s(c, "code").equals(code) && !c.has("used")) return c;
        return null;
    }

    void checkPassword(String pwd) { if (pwd.length() < 6) throw new Fail(BAD_INPUT, "The password needs at least 6 characters"); }

    // ------------------------------------------------------------------ match selection for the lists

    List<JsonObject> select(Req r) {
        String st = r.s("st"), recently = r.s("recently");
        long begin = dayOf(r.s("begintime"));
        List<String> leagues = ids(r.s("league_id")), countries = ids(r.s("country_id")), pans = ids(r.s("pan_id")), times = ids(r.s("time_id"));
        List<JsonObject> out = where("matches", m -> {
            JsonObject lg = league(m);
            // st 1 is the live list: matches in play and those kicking off within a day; 2 finished; 3 not started.
            boolean soon = isStarted(m).equals("3") && l(m, "time") < now() + 86400;
            if (!st.isEmpty() && !st.equals("0") && !st.equals(isStarted(m)) && !(st.equals("1") && soon)) return false;
            if (begin > 0 && !"9".equals(recently) && !st.equals("1") && (l(m, "time") < begin || l(m, "time") >= begin + 86400)) return false;
            if ("1".equals(r.s("is_hot")) && (lg == null || i(lg, "hot") != 1)) return false;
            if (!leagues.isEmpty() && !leagues.contains(s(m, "league"))) return false;
            if (!countries.isEmpty() && (lg == null || !countries.contains(s(lg, "country")))) return false;
            if (!pans.isEmpty() && !pans.contains("rf:" + line(m, "rf", true)) && !pans.contains("dx:" + line(m, "dx", true)) && !pans.contains("cn:" + line(m, "co", true))) return false;
            if (!times.isEmpty() && !times.contains(fmt(l(m, "time"), "HH"))) return false;
            return !"1".equals(r.s("is_half")) || ("live".equals(s(m, "state")) && minute(m) <= 45 && !"HT".equals(s(m, "status")));
        });
        out.sort(Comparator.comparing((JsonObject m) -> "2".equals(st) ? -l(m, "time") : l(m, "time")).thenComparing(m -> i(m, "id")));
        return out;
    }

    /** A comma list of ids; "0" is no id (the lists' view models send league/country "0" for "no filter"). */
    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty() && !x.trim().equals("0")) out.add(x.trim());
        return out;
    }

    /** Matches grouped by league: LeagueEntry / LeagueInfo2 {league_id, en_name, name, national_flag, race:[...]}. */
    JsonArray byLeague(List<JsonObject> matches, JsonObject u) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            JsonObject lg = league(m);
            groups.computeIfAbsent(s(m, "league"), k -> obj("league_id", k, "en_name", s(lg, "name"), "name", s(lg, "name"),
                    "national_flag", flag(lg), "unexpanded", false, "race", new JsonArray())).getAsJsonArray("race").add(race(m, u));
        }
        return list(new ArrayList<>(groups.values()));
    }

    // ------------------------------------------------------------------ predictions (analysts) and points bets

    boolean canSee(JsonObject p, JsonObject u) {
        return i(p, "isFree") == 1 || (u != null && (s(p, "user").equals(s(u, "id")) || has(a(p, "buyers"), i(u, "id")))) || result(p) != 0;
    }

    /** An analyst prediction in the field names of AnalystPrediction, BetRecord, PredictionItem, ExpertListData.Item, ... */
    JsonObject prediction(JsonObject p, JsonObject viewer) {
        JsonObject m = byId("matches", s(p, "race")), an = byId("users", s(p, "user")), lg = m == null ? null : league(m);
        boolean see = canSee(p, viewer);
        int res = result(p);
        JsonObject o = card(an, viewer);
        JsonArray b = m == null ? jarr(0, 0, 0, 0, 0, 0) : odds(m, null, "bet"), own = p.get("prices") instanceof JsonArray ? p.getAsJsonArray("prices") : jarr(0, 0);
        boolean isRf = s(p, "type").equals("rf");   // a handicap, goals or corners pick's H/G or U/L are its own line's prices when it was picked
        o.add("betOdds", obj("H", dec((isRf ? own.get(0) : b.get(3)).getAsDouble()), "D", dec(b.get(4).getAsDouble()), "G", dec((isRf ? own.get(1) : b.get(5)).getAsDouble()),
                "U", dec(own.get(0).getAsDouble()), "L", dec(own.get(1).getAsDouble())));
        String[] kv = {"analystPredictionId", s(p, "id"), "id", s(p, "id"), "raceId", s(p, "race"), "betType", s(p, "type"),
                "distance", see ? s(p, "distance") : "", "vote", see ? s(p, "vote") : "", "reason", see ? s(p, "reason") : "",
                "odds", see ? s(p, "odds") : "", "resultCode", resultCode(res), "result", String.valueOf(res == 2 ? 3 : res == 3 ? 2 : res),   // the app's code: 1 won, 2 draw, 3 lost
                "home", m == null ? "" : teamName(s(m, "home")), "guest", m == null ? "" : teamName(s(m, "guest")),
                "league", lg == null ? "" : s(lg, "name"), "countryIcon", flag(lg), "handicap", m == null ? "" : s(p, "type").equals("bet") ? line(m, "rf", true) : s(p, "distance"),   // a pick's own line
                "rfHandicap", m == null ? "" : sideLine(isRf ? s(p, "distance") : line(m, "rf", true), "rf", "G"), "intro", s(an, "intro")};
        for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
        for (Object[] kn : new Object[][]{{"coins", i(p, "coins")}, {"isFree", i(p, "isFree")}, {"isRefund", i(p, "isRefund")},
                {"isReason", s(p, "reason").isEmpty() ? 0 : 1}, {"viewCount", i(p, "views")}, {"status", res == 0 ? 0 : 1},
                {"buyStatus", see ? 1 : 0}, {"isCollect", viewer != null && has(a(viewer, "collectPredictions"), i(p, "id")) ? 1 : 0},
                {"createdAt", l(p, "time")}, {"createAt", l(p, "time")}, {"rateTime", l(p, "time")}, {"raceTime", m == null ? 0 : l(m, "time")},
                {"isStarted", m == null ? 0 : Integer.parseInt(isStarted(m))}})
            o.add((String) kn[0], el(kn[1]));
        o.add("scores", obj("home", m == null ? 0 : at(m, "score", 0), "guest", m == null ? 0 : at(m, "score", 1)));
        o.add("corner", obj("home", m == null ? 0 : at(m, "corner", 0), "guest", m == null ? 0 : at(m, "corner", 1)));
        return o;
    }

    /** A points bet in the field names of RaceItem (recommend) and MatchRecord. */
    JsonObject bet(JsonObject b, JsonObject viewer) {
        JsonObject m = byId("matches", s(b, "race")), u = byId("users", s(b, "user")), lg = m == null ? null : league(m);
        int res = result(b);
        JsonObject o = obj("id", s(b, "id"), "rid", s(b, "race"), "race_id", s(b, "race"), "type", s(b, "type"), "cat", s(b, "type"),
                "vote", s(b, "vote"), "distance", i(b, "half") == 1 ? "H" : "F", "number", s(b, "number"), "odds", s(b, "odds"), "reason", s(b, "reason"),
                "result", resultCode(res), "status", res == 0 ? "0" : "1", "ext", sideLine(s(b, "distance"), s(b, "type"), s(b, "vote")), "ctime", fmt(l(b, "time"), "MMM,d,yyyy HH:mm"),
                "time", String.valueOf(l(b, "time")), "ftime", l(b, "time"), "rtime", m == null ? "" : String.valueOf(l(m, "time")),
                "home", m == null ? "" : teamName(s(m, "home")), "guest", m == null ? "" : teamName(s(m, "guest")),
                "league", lg == null ? "" : s(lg, "name"), "flag", flag(lg), "scores", m == null ? "" : scores(m),
                "half_scores", m == null ? "" : pair(m, "half"), "home_corner", m == null ? "" : String.valueOf(at(m, "corner", 0)),
                "guest_corner", m == null ? "" : String.valueOf(at(m, "corner", 1)), "half_home_corner", m == null ? "" : String.valueOf(at(m, "halfCorner", 0)),
                "half_guest_corner", m == null ? "" : String.valueOf(at(m, "halfCorner", 1)), "is_started", m == null ? "" : isStarted(m),
                "rf", m == null ? "" : line(m, "rf", true), "user_id", i(u, "id"), "username", s(u, "username"), "avatar", s(u, "avatar"),
                "isVip", vip(u) ? 1 : 0, "level", String.valueOf(i(levelOf(u), "id")),
                "isfollow", viewer != null && has(a(viewer, "follows"), i(u, "id")) ? 1 : 0);
        return o;
    }

    /** Current price of a pick from the first bookmaker: bet H/D/G, rf H/G, dx/co U/L. */
    double price(JsonObject m, String kind, String vote) {
        JsonArray o = odds(m, null, kind);
        int idx = "bet".equals(kind) ? ("H".equals(vote) ? 3 : "D".equals(vote) ? 4 : 5) : ("H".equals(vote) || "U".equals(vote) ? 4 : 5);
        return o.get(idx).getAsDouble();
    }

    Object placeBet(Req r) {
        JsonObject u = r.me(), m = need("matches", r.s("race_id"));
        String kind = r.s("type").isEmpty() ? "bet" : r.s("type"), vote = r.s("vote");
        // RecommendedBetActivity sends the market as b/r/d/c and full or half time as distance F/H.
        kind = "b".equals(kind) ? "bet" : "r".equals(kind) ? "rf" : "d".equals(kind) ? "dx" : "c".equals(kind) ? "co" : kind;
        boolean half = "H".equals(r.s("distance")), time = half || "F".equals(r.s("distance"));
        int n = r.i("number", 0);
        if ("ft".equals(s(m, "state"))) throw new Fail(BAD_INPUT, "The match is over");
        if (!java.util.Arrays.asList("bet", "rf", "dx", "co").contains(kind) || vote.isEmpty()) throw new Fail(BAD_INPUT, "Choose a market and a side");
        if (n < i(cfg(), "bet_point_min") || n > i(cfg(), "bet_point_max"))
            throw new Fail(BAD_INPUT, "Stake must be between " + s(cfg(), "bet_point_min") + " and " + s(cfg(), "bet_point_max"));
        if (i(u, "points") < n) throw new Fail(NO_BALANCE, "Not enough points");
        String dist = r.s("distance").isEmpty() || time ? ("bet".equals(kind) ? "" : half ? halfLine(m, kind) : line(m, kind, true)) : r.s("distance");
        points(u, -n, "Bet", teamName(s(m, "home")) + " vs " + teamName(s(m, "guest")));
        arr("bets").add(obj("id", nextId("bets"), "user", i(u, "id"), "race", i(m, "id"), "type", kind, "vote", vote, "distance", dist,
                "number", n, "odds", dec(price(m, kind, vote)), "half", time ? (half ? 1 : 0) : r.i("isstartpan", 0), "reason", r.s("reason"), "time", now()));
        return i(u, "points");
    }

    // ------------------------------------------------------------------ advancing a match (the stand-in's own write)

    JsonObject advance(Req r) {
        JsonObject m = need("matches", r.s("race_id"));
        String ev = r.s("event"), before = enStatus(m);
        List<JsonObject> items = new ArrayList<>();
        if (!r.s("minute").isEmpty()) {   // the clock runs from the kick-off: moved so that it reads the minute given
            int given = r.i("minute", 0);
            m.addProperty("time", now() - (given > 45 ? given + 15 : given) * 60L);
            m.addProperty("state", "live"); m.addProperty("status", "live");
        }
        if ("HT".equals(r.s("status"))) { m.addProperty("state", "live"); m.addProperty("status", "HT"); m.addProperty("minute", 45); }
        if ("live".equals(s(m, "state"))) tip(m);   // made once, when the match is first seen live
        int min = minute(m);
        if (!ev.isEmpty()) {
            if ("ns".equals(s(m, "state"))) throw new Fail(BAD_INPUT, "The match has not started");
            Map<String, String[]> map = new HashMap<>();
            map.put("hg", new String[]{"score", "0"}); map.put("gg", new String[]{"score", "1"});
            map.put("hc", new String[]{"corner", "0"}); map.put("gc", new String[]{"corner", "1"});
            map.put("hyc", new String[]{"yellow", "0"}); map.put("gyc", new String[]{"yellow", "1"});
            map.put("hrc", new String[]{"red", "0"}); map.put("grc", new String[]{"red", "1"});
            String[] f = map.get(ev);
            if (f == null) throw new Fail(BAD_INPUT, "event is one of " + map.keySet());
            int side = Integer.parseInt(f[1]);
            JsonArray c = a(m, f[0]);
            while (c.size() < 2) c.add(0);
            c.set(side, new JsonPrimitive(c.get(side).getAsInt() + 1));
            if (min <= 45 && !"HT".equals(s(m, "status")) && (f[0].equals("score") || f[0].equals("corner"))) {
                JsonArray hc = a(m, f[0].equals("score") ? "half" : "halfCorner");
                while (hc.size() < 2) hc.add(0);
                hc.set(side, new JsonPrimitive(hc.get(side).getAsInt() + 1));
            }
            a(m, "events").add(obj("t", ev, "min", min, "who", r.s("player")));
            items.add(obj("t", ev, "gt", "", "c", pair(m, f[0]), "d", min));
            if (f[0].equals("score")) {
                JsonArray t = jarr(jarr(teamName(s(m, "home")), String.valueOf(at(m, "score", 0))), jarr(teamName(s(m, "guest")), String.valueOf(at(m, "score", 1))));
                push(obj("dt", jarr(obj("tp", "n", "b", obj("rid", s(m, "id"), "gt", min + "'", "typ", ev, "t", t)))));
            }
        }
        if ("FT".equals(r.s("status"))) { m.addProperty("state", "ft"); m.addProperty("status", "FT"); m.addProperty("minute", 90); settleAll(m); }
        if (!enStatus(m).equals(before)) items.add(obj("t", "gt", "gt", enStatus(m), "c", pair(m, "score"), "d", minute(m)));
        String kind = r.s("kind");
        if (!kind.isEmpty()) {
            JsonArray o = odds(m, r.s("bm"), kind);
            double[] v = {r.d("line"), r.d("a"), r.d("b")};
            if (!"bet".equals(kind)) o.set(3, new JsonPrimitive(v[0]));
            o.set("bet".equals(kind) ? 3 : 4, new JsonPrimitive(r.d("a")));
            o.set("bet".equals(kind) ? 4 : 5, new JsonPrimitive(r.d("b")));
            if ("bet".equals(kind)) o.set(5, new JsonPrimitive(r.d("c")));
            a(m, "hist").add(obj("bm", r.s("bm").isEmpty() ? m.getAsJsonObject("odds").keySet().iterator().next() : r.s("bm"), "k", kind,
                    "v", jarr(o.get(3), o.get(4), o.get(5)), "time", now(), "min", minute(m), "sc", a(m, "score").deepCopy(), "co", a(m, "corner").deepCopy()));
            push(obj("dt", jarr(obj("tp", "h", "b", jarr(obj("gt", s(m, "id"), "t", line(m, "rf", true), "d", line(m, "dx", true), "c", line(m, "co", true)))))));
        }
        if (!items.isEmpty()) push(obj("dt", jarr(obj("tp", "e", "b", obj("rid", i(m, "id"), "m", list(items))))));
        return race(m, r.user);
    }

    // ------------------------------------------------------------------ routes

    private void on(String key, Handler h) { routes.put(key.contains(" ") ? key : "* " + key, h); }

    private void route() {
        // --- the stand-in's own paths
        on("stub/codes", r -> list(where("codes", c -> r.s("email").isEmpty() || s(c, "email").equalsIgnoreCase(r.s("email")))));
        on("stub/advance", this::advance);

        // --- accounts
        on("POST api/login", r -> {
            if ("sp".equals(r.s("platform"))) {
                JsonObject u = userByLogin(r.s("access"));
                if (u == null) throw new Fail(NO_ACCOUNT, "Account does not exist");
                if (!s(u, "password").equals(r.s("identify"))) throw new Fail(WRONG_PASSWORD, "Wrong password");
                return login(u);
            }
            String key = r.s("platform") + ":" + r.s("token");
            for (JsonObject u : all("users")) if (!r.s("token").isEmpty() && has(a(u, "thirdParty"), key)) return login(u);
            throw new Fail(NOT_REGISTERED, "This account is not registered yet");
        });
        on("POST api/register", r -> {
            if (!"sp".equals(r.s("platform"))) {   // Facebook / device sign-in: binds the account named by access, or makes one
                String key = r.s("platform") + ":" + r.s("token");
                if (r.s("access").isEmpty() || r.s("token").isEmpty()) throw new Fail(BAD_INPUT, "Missing account");
                for (JsonObject u : all("users")) if (has(a(u, "thirdParty"), key)) return login(u);
                JsonObject u = userByLogin(r.s("access"));
                if (u == null) {
                    boolean mail = r.s("access").contains("@");
                    u = obj("id", nextId("users"), "username", mail ? r.s("access").split("@")[0] + "_" + r.s("platform") : r.s("platform") + "_" + r.s("access"),
                            "nickname", r.s("identify"), "password", "", "email", mail ? r.s("access") : "", "points", i(cfg(), "register_points"),
                            "coins", 0, "addTime", now(), "device", r.s("ali_id"));
                    arr("users").add(u);
                }
                a(u, "thirdParty").add(key);
                return login(u);
            }
            String email = r.s("access"), name = r.s("username"), pwd = r.s("identify");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(BAD_INPUT, "Invalid e-mail address");
            if (name.isEmpty()) throw new Fail(BAD_INPUT, "Missing user name");
            checkPassword(pwd);
            if (userByLogin(email) != null || userByLogin(name) != null) throw new Fail(TAKEN, "The e-mail or user name is already registered");
            if (r.s("identifier").isEmpty()) throw new Fail(BAD_CODE, "Please get a verification code first");
            JsonObject c = captcha(email, r.s("identifier"), r.s("code"), 2);
            if (c == null) throw new Fail(BAD_CODE, "Wrong verification code");
            c.addProperty("used", true);
            arr("users").add(obj("id", nextId("users"), "username", name, "nickname", name, "email", email, "password", pwd,
                    "points", i(cfg(), "register_points"), "coins", 0, "addTime", now(), "device", r.s("ali_id")));
            return "registered";
        });
        on("POST api/secure/captcha/email", r -> {
            String email = r.s("email");
            int type = r.i("type", 2);
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(BAD_INPUT, "Invalid e-mail address");
            if (type == 1 && userByLogin(email) == null) throw new Fail(NO_ACCOUNT, "This e-mail is not registered");
            if (type != 1 && userByLogin(email) != null) throw new Fail(TAKEN, "This e-mail is already in use");
            String code = String.format("%06d", random.nextInt(1000000)), id = UUID.randomUUID().toString();
            arr("codes").add(obj("email", email, "code", code, "identifier", id, "type", type, "time", now()));
            System.out.println("[stub] e-mail code for " + email + ": " + code + " (identifier " + id + ")");
            return obj("identifier", id);
        });
        on("POST api/forget", r -> {
            JsonObject u = userByLogin(r.s("email"));
            if (u == null) throw new Fail(NO_ACCOUNT, "This e-mail is not registered");
            if (r.s("code").isEmpty()) throw new Fail(BAD_CODE, "Please enter the verification code");
            JsonObject c = captcha(r.s("email"), r.s("identifier"), r.s("code"), 1);
            if (c == null) throw new Fail(BAD_CODE, "Wrong verification code");
            checkPassword(r.s("password"));
            c.addProperty("used", true);
            u.addProperty("password", r.s("password"));
            tokens.values().removeIf(v -> v == i(u, "id"));
            return "password reset";
        });
        on("POST api/center/bindmail", r -> {
            JsonObject u = r.me();
            if (r.s("code").isEmpty()) throw new Fail(BAD_CODE, "Please enter the verification code");
            JsonObject c = captcha(r.s("email"), r.s("identifier"), r.s("code"), 0);
            if (c == null) throw new Fail(BAD_CODE, "Wrong verification code");
            JsonObject other = userByLogin(r.s("email"));
            if (other != null && other != u) throw new Fail(TAKEN, "This e-mail is already in use");
            c.addProperty("used", true);
            u.addProperty("email", r.s("email"));
            return profile(u);
        });
        on("POST api/secure/passwd", r -> {
            JsonObject u = r.me();
            if (!s(u, "password").equals(r.s("old_pwd"))) throw new Fail(WRONG_PASSWORD, "The old password is wrong");
            checkPassword(r.s("new_pwd"));
            u.addProperty("password", r.s("new_pwd"));
            tokens.values().removeIf(v -> v == i(u, "id"));
            return obj();
        });
        on("GET api/center/profile", r -> obj("token", r.token, "expire", 30 * 86400, "extend", profile(r.me())));
        on("POST api/center/profile", r -> {
            JsonObject u = r.me();
            if (r.p.containsKey("phone") && !r.s("phone").matches("\\+?[0-9 -]{6,20}")) throw new Fail(BAD_INPUT, "Invalid phone number");
            for (String k : new String[]{"avatar", "intro", "phone"}) if (r.p.containsKey(k)) u.addProperty(k, r.s(k));
            JsonObject p = profile(u);
            p.addProperty("url", s(u, "avatar"));
            return p;
        });
        on("POST api/upload/avatar", r -> {
            r.me();
            byte[] f = r.files.get("avatar");
            if (f == null || f.length == 0) throw new Fail(BAD_INPUT, "No image");
            uploads.add(f);
            String url = baseUrl() + "stub/files/" + (uploads.size() - 1);
            return obj("url", url, "avatar", url, "success", true);
        });
        on("api/experts/userdetail", r -> {
            JsonObject u = need("users", r.s("user_id")), c = card(u, r.user);
            List<JsonObject> bets = where("bets", b -> s(b, "user").equals(s(u, "id")));
            int w = 0, n = 0;   // the rate over the settled bets it lists (won or lost)
            for (JsonObject b : bets) { int res = result(b); if (res == 1 || res == 2) n++; if (res == 1) w++; }
            return obj("user_id", s(u, "id"), "username", s(u, "username"), "avatar", s(u, "avatar"), "intro", s(u, "intro"),
                    "followers", fans(u), "following", a(u, "follows").size(), "isfollow", i(c, "isFollow"), "isVip", vip(u) ? 1 : 0,
                    "level", String.valueOf(i(levelOf(u), "id")), "analyst_level_id", s(u, "analystLevel"), "analyst_level_tag", analystTag(u),
                    "rate", pct(n == 0 ? 0 : (double) w / n), "w", String.valueOf(w), "c", String.valueOf(n), "all", String.valueOf(bets.size()));
        });
        on("api/userlevel/info", r -> {
            JsonObject u = r.me();
            JsonArray l = new JsonArray();
            for (JsonElement lv : a(cfg(), "userLevels")) l.add(obj("id", s(lv, "id"), "en_name", s(lv, "name"), "num", s(lv, "points")));
            return obj("level", s(levelOf(u), "id"), "list", l);
        });

        // --- tasks, points, coins
        on("api/tasks/list/new", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : all("tasks")) {
                JsonObject o = t.deepCopy();
                o.addProperty("isfinished", r.user != null && doneToday(r.user, i(t, "id")));
                out.add(o);
            }
            return out;
        });
        on("api/tasks/doTask", r -> {
            JsonObject u = r.me(), t = need("tasks", r.s("taskId"));
            if (doneToday(u, i(t, "id"))) throw new Fail(BAD_INPUT, "Task already done today");
            a(u, "tasksDone").add(obj("task", i(t, "id"), "day", fmt(now(), "yyyy-MM-dd")));
            points(u, i(t, "points"), "Task", s(t, "name"));
            return "+" + i(t, "points");
        });
        on("api/tasks/status/1", r -> {
            JsonObject u = r.me();
            return obj("isfinished", doneToday(u, 1), "avatar", s(u, "avatar"), "url", s(cfg(), "URL_TASKS"));
        });
        on("api/points/flows", r -> log("pointLog", r));
        on("api/currency/list", r -> log("coinLog", r));
        on("v1/business/coin/log", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            int type = r.i("logType", -1);
            List<JsonObject> rows = where("coinLog", c -> i(c, "user") == i(u, "id") && (type <= 0 || i(c, "logType") == type));
            rows.sort(Comparator.comparing((JsonObject c) -> -l(c, "time")).thenComparing(c -> -i(c, "id")));
            for (JsonObject c : page(rows, r, 20)) {
                JsonObject other = byId("users", s(c, "other"));
                out.add(obj("CoinLogId", i(c, "id"), "userId", i(u, "id"), "title", s(c, "title"), "remark", s(c, "remark"),
                        "coins", (i(c, "coins") > 0 ? "+" : "") + i(c, "coins"), "currentCoins", i(c, "current"), "createdAt", l(c, "time"),
                        "otherUserId", other == null ? 0 : i(other, "id"), "otherUserName", other == null ? "" : s(other, "username"), "logType", i(c, "logType")));
            }
            return obj("totalCoins", i(u, "coins"), "list", out);
        });
        on("v1/business/coin/price/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : all("coinProducts")) { JsonObject o = p.deepCopy(); o.addProperty("coinPriceId", i(p, "id")); out.add(o); }
            return obj("list", out);
        });
        on("POST v1/business/coin/order", r -> {
            JsonObject u = r.me(), p = need("coinProducts", r.s("coinPriceId"));
            JsonObject o = obj("id", nextId("orders"), "user", i(u, "id"), "kind", "coin", "product", i(p, "id"), "price", s(p, "price"), "status", 0, "time", now());
            arr("orders").add(o);
            return obj("orderId", "C" + i(o, "id"), "payMoney", s(p, "price"), "productId", s(p, "productId"));
        });
        on("POST v1/business/coin/order/report", r -> {
            JsonObject u = r.me(), p = need("coinProducts", s(paidOrder(r, "C", "coin"), "product"));
            coins(u, i(p, "coins"), 1, "Recharge", s(p, "title"), null);
            commission(u, d(p, "price"));
            return obj("coins", i(u, "coins"));
        });
        on("POST v1/business/coin/exchange/point", r -> {
            JsonObject u = r.me();
            int c = r.i("coins", 0), rate = Math.max(1, i(cfg(), "COIN_EXCHANGE_POINT_RATE"));
            if (c <= 0) throw new Fail(BAD_INPUT, "Enter the coins to exchange");
            if (i(u, "coins") < c) throw new Fail(NO_BALANCE, "Not enough coins");
            coins(u, -c, 3, "Exchange", c + " coins to points", null);
            points(u, c * rate, "Exchange", c + " coins");
            return obj("coins", i(u, "coins"), "points", i(u, "points"));
        });

        // --- VIP
        on("api/vip/price/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : all("vipProducts")) { JsonObject o = p.deepCopy(); o.addProperty("vipPriceId", s(p, "id")); out.add(o); }
            return out;
        });
        on("POST api/user/vip/order", r -> {
            JsonObject u = r.me(), p = need("vipProducts", r.s("vipPriceId"));
            JsonObject o = obj("id", nextId("orders"), "user", i(u, "id"), "kind", "vip", "product", i(p, "id"), "price", s(p, "salePrice"), "status", 0, "time", now());
            arr("orders").add(o);
            return obj("vipOrderId", "V" + i(o, "id"), "payMoney", s(p, "salePrice"), "payToken", "", "payUrl", "");
        });
        on("POST api/user/vip/googleauth", r -> {
            JsonObject u = r.me(), p = need("vipProducts", s(paidOrder(r, "V", "vip"), "product"));
            u.addProperty("vipExpireAt", Math.max(now(), l(u, "vipExpireAt")) + l(p, "total") * 86400L);
            if (i(p, "points") > 0) points(u, i(p, "points"), "VIP", s(p, "title"));
            commission(u, d(p, "salePrice"));
            arr("vipLog").add(obj("user", i(u, "id"), "amount", d(p, "salePrice"), "days", i(p, "total"), "payType", 1, "type", 1, "time", now(),
                    "expireAt", l(u, "vipExpireAt")));
            return profile(u);
        });
        on("api/user/vip/log/list", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            for (JsonObject v : where("vipLog", v -> i(v, "user") == i(u, "id")))
                out.add(obj("amount", d(v, "amount"), "createAt", l(v, "time"), "expireAt", l(v, "expireAt"), "payType", i(v, "payType"), "total", i(v, "days"), "type", i(v, "type")));
            return out;
        });

        // --- notices, feedback, config and small lists
        on("POST api/notice/count", r -> {
            if (r.user == null) return "0"; // the home page asks without a session too: a guest has no unread notices
            JsonObject u = r.me();
            return String.valueOf(where("notices", n -> visible(n, u) && !has(a(u, "noticesRead"), i(n, "id"))).size());
        });
        on("POST api/notice/list", r -> notices(r.me(), r.i("type", 0)));
        on("POST api/notice/read", r -> {
            JsonObject u = r.me();
            for (String id : ids(r.s("nid_list"))) if (!has(a(u, "noticesRead"), Integer.parseInt(id))) a(u, "noticesRead").add(Integer.parseInt(id));
            return notices(u, r.i("type", 0));
        });
        on("POST api/notice/data", r -> {
            JsonObject u = r.me();
            List<String> del = ids(r.s("nid"));
            if (del.isEmpty()) throw new Fail(BAD_INPUT, "Choose the notices to delete");
            for (String id : del) if (!has(a(u, "noticesDeleted"), Integer.parseInt(id))) a(u, "noticesDeleted").add(Integer.parseInt(id));
            return obj("deleted", del.size());
        });
        on("api/feedbacks/area", r -> arr("areas"));
        on("POST api/feedbacks/create", r -> {
            if (r.s("content").isEmpty()) throw new Fail(BAD_INPUT, "Please write your feedback");
            arr("feedback").add(obj("user", r.user == null ? 0 : i(r.user, "id"), "content", r.s("content"), "email", r.s("email"), "phone", r.s("phone"),
                    "app", r.s("app"), "photo", r.s("photo"), "userinfo", r.s("userinfo"), "time", now()));
            return "received";
        });
        on("api/config/windows", r -> served(cfg().getAsJsonObject("window"), "banner"));
        on("api/version/index", r -> served(cfg().getAsJsonObject("version"), "content"));
        on("api/shop/geturl", r -> s(cfg(), "URL_SHOP") + (r.user == null ? "" : "?uid=" + i(r.user, "id")));
        on("api/user/profile/share/geturl", r -> { r.me(); return s(cfg(), "URL_SHARE"); });   // the app adds ?id=<inviteCode>
        on("api/customer/manager/list", r -> obj("whatsappGroup", s(cfg(), "whatsappGroup"), "list", arr("managers")));
        on("POST api/user/bind/customer/manager", r -> {
            JsonObject u = r.me(), m = need("managers", r.s("customerManagerId"));
            u.addProperty("manager", i(m, "id"));
            return obj("customerManagerId", i(m, "id"), "avatar", s(m, "avatar"), "url", s(m, "whatsapp"), "success", true);
        });
        on("api/user/profile/sub/list", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            for (JsonObject x : where("users", x -> i(x, "sup") == i(u, "id")))
                out.add(obj("subUserId", s(x, "id"), "userName", s(x, "username"), "addTime", String.valueOf(l(x, "addTime")), "comissionMoney", s(x, "commissionToSup"), "status", "1"));
            return obj("totalMoney", dec(d(u, "commission")), "list", out);
        });
        on("api/user/profile/sub/notice", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            for (JsonObject x : where("users", x -> i(x, "sup") == i(u, "id"))) out.add(obj("userName", s(x, "username")));
            return out;
        });
        on("api/user/exchange/goods/order/list", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            for (JsonObject o : where("orders", o -> i(o, "user") == i(u, "id") && "goods".equals(s(o, "kind"))))
                out.add(obj("exchangeGoodsOrderId", i(o, "id"), "title", s(o, "title"), "totalGoodsPoint", i(o, "points"), "status", i(o, "status"), "createAt", l(o, "time")));
            return out;
        });

        // --- home
        on("api/home/head", r -> {
            JsonArray notice = new JsonArray(), banners = new JsonArray();
            for (JsonObject b : all("banners")) banners.add(served(b, "banner"));
            // The ticker's items open NewsInforActivity with their id: they are the news headlines.
            for (JsonObject n : all("news")) notice.add(obj("id", s(n, "id"), "title", s(n, "title")));
            return obj("banner", banners, "notice", notice);
        });
        on("api/home/list", r -> {
            long day = dayOf(r.s("startAt"));
            List<JsonObject> ms = where("matches", m -> day <= 0 || (l(m, "time") >= day && l(m, "time") < day + 86400));
            ms.sort(Comparator.comparing(m -> l(m, "time")));
            // The picks of today and later are VIP only (the app hides page 1 of them): others get the matches without them.
            boolean locked = !vip(r.user) && !(day > 0 && day < today());
            JsonArray out = new JsonArray();
            for (JsonObject m : page(ms, r, 20)) {
                JsonObject h = homeItem(m, r.user);
                if (locked) for (String k : new String[]{"sfpHWin", "sfpDraw", "sfpAWin", "sfpPredictResult", "goalsGt", "goalsLt", "goalsPredictResult",
                        "cornersGt", "cornersLt", "cornersPredictResult"}) h.remove(k);
                out.add(h);
            }
            return out;
        });
        on("api/home/vipRecommend/list", r -> {
            // Today's picks are VIP only: others get the matches without the picks, and the app shows its VIP lock.
            boolean locked = !vip(r.me()) && !"0".equals(r.s("today"));
            long day = dayOf(r.s("startAt"));
            JsonArray out = new JsonArray();
            for (JsonObject m : where("matches", m -> i(m, "star") >= 4 && (day <= 0 || (l(m, "time") >= day && l(m, "time") < day + 86400)))) {
                JsonObject h = homeItem(m, r.user);
                double[] p = probs(m);
                String pick = p[0] >= p[2] ? "H" : "G";
                h.addProperty("hostId", i(m, "home")); h.addProperty("guestId", i(m, "guest")); h.addProperty("leagueId", i(m, "league"));
                h.addProperty("isRf", 1); h.addProperty("isDx", 1); h.addProperty("isBet", 1);
                h.addProperty("rfHandicap", sideLine(line(m, "rf", true), "rf", pick)); h.addProperty("rfVote", pick); h.addProperty("rfResult", outcome(m, "rf", odds(m, null, "rf").get(3).getAsDouble(), "H", "G"));
                h.addProperty("dxHandicap", line(m, "dx", true)); h.addProperty("dxVote", overProb(m, false) >= 0.5 ? "U" : "L"); h.addProperty("dxResult", outcome(m, "dx", odds(m, null, "dx").get(3).getAsDouble(), "U", "L"));
                h.addProperty("betVote", p[0] >= p[1] && p[0] >= p[2] ? "H" : p[2] >= p[1] ? "G" : "D");
                h.addProperty("betResult", outcome(m, "bet", 0, "H", "D", "G"));
                // The one or two markets picked: the result on 1x2 when the favourite is likelier than not, else on the handicap;
                // the goals unless over and under are even.
                JsonArray type = jarr(Math.max(p[0], Math.max(p[1], p[2])) >= 0.5 ? "bet" : "rf");
                if (overProb(m, false) != 0.5) type.add("dx");
                h.add("type", type);
                h.addProperty("remark", s(m, "tip"));
                if (locked) for (String k : new String[]{"rfVote", "dxVote", "betVote", "remark"}) h.remove(k);
                out.add(h);
            }
            return out;
        });
        on("api/home/report/list", r -> {
            // The tabs (type 1-3): Analyst, the analysts' predictions; Rounds, the in-play (rollball) tips; Tournament, each match's own
            // goals pick. Each over the league's matches finished in the last week: valid are the picks won of those settled.
            int type = r.i("type", 3);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject lg : all("leagues")) {
                int total = 0, valid = 0;
                for (JsonObject m : where("matches", m -> s(m, "league").equals(s(lg, "id")) && "ft".equals(s(m, "state")) && l(m, "time") > now() - 7 * 86400))
                    for (int res : type == 1 ? predictionsOf(m).stream().mapToInt(this::result).toArray() : new int[]{type == 2 ? tipResult(m)
                            : settle(m, "dx", overProb(m, false) >= 0.5 ? "U" : "L", odds(m, null, "dx").get(3).getAsDouble(), false)})
                        if (res == 1 || res == 2) { total++; if (res == 1) valid++; }
                out.add(obj("leagueId", i(lg, "id"), "leagueName", s(lg, "name"), "weekTotal", total, "weekValidTotal", valid,
                        "weekValidRatio", pct(total == 0 ? 0 : (double) valid / total), "isShow", total > 0));
            }
            out.sort(Comparator.comparing((JsonObject e) -> -i(e, "weekValidRatio")));
            return list(out);
        });
        on("POST api/rollball/recommend/inplay", r -> {
            if (!vip(r.me())) throw new Fail(BAD_INPUT, "VIP only");
            JsonArray out = new JsonArray();
            for (JsonObject m : where("matches", m -> "live".equals(s(m, "state")))) out.add(inplay(m, r.user));
            return out;
        });
        on("api/rollball/recommend/history", r -> {
            long day = dayOf(r.s("startAt"));
            List<JsonObject> ms = where("matches", m -> "ft".equals(s(m, "state")) && (day <= 0 || (l(m, "time") >= day && l(m, "time") < day + 86400)));
            ms.sort(Comparator.comparing(m -> -l(m, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject m : page(ms, r, 20)) out.add(inplay(m, r.user));
            return out;
        });
        on("api/rollball/recommend/statistics", r -> {
            Map<String, int[]> days = new LinkedHashMap<>();
            List<JsonObject> ms = where("matches", m -> "ft".equals(s(m, "state")));
            ms.sort(Comparator.comparing(m -> -l(m, "time")));
            for (JsonObject m : ms) {   // one in-play tip a match, as the history lists them
                int[] c = days.computeIfAbsent(fmt(l(m, "time"), "yyyy-MM-dd"), k -> new int[2]);
                c[0]++;
                if (tipResult(m) == 1) c[1]++;
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, int[]> e : days.entrySet())
                out.add(obj("addTime", String.valueOf(dayOf(e.getKey())), "raceTotal", String.valueOf(e.getValue()[0]), "predictionsTotal", String.valueOf(e.getValue()[0]),
                        "winTotal", String.valueOf(e.getValue()[1]), "winRatio", pct((double) e.getValue()[1] / e.getValue()[0])));
            return list(page(out, r, 20));
        });

        // --- match lists
        on("api/livelist/list", r -> byLeague(page(select(r), r, 1000), r.user));
        on("api/livelist/test", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : page(select(r), r, 1000)) out.add(race(m, r.user));
            return out;
        });
        on("api/livelist/listpage", r -> {
            JsonObject u = r.me();
            List<JsonObject> ms = where("matches", m -> collected(u, s(m, "id")));
            ms.sort(Comparator.comparing(m -> l(m, "time")));
            return byLeague(page(ms, r, 30), u);
        });
        on("api/livelist/stime", r -> {
            Map<String, Integer> hours = new java.util.TreeMap<>();
            r.p.put("st", "1");   // the filter offers start times for the Live list only: the hours of the matches it holds
            for (JsonObject m : select(withoutFilters(r))) hours.merge(fmt(l(m, "time"), "HH"), 1, Integer::sum);
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : hours.entrySet()) out.add(obj("time_id", e.getKey(), "content", e.getKey() + ":00", "num", e.getValue(), "isCheck", false));
            return out;
        });
        on("api/livelist/condition", r -> {
            List<JsonObject> ms = select(withoutFilters(r));
            Map<String, JsonObject> leagues = new java.util.TreeMap<>();
            for (JsonObject m : ms) {
                JsonObject lg = league(m);
                leagues.computeIfAbsent(s(lg, "name"), k -> obj("league_id", s(lg, "id"), "en_name", s(lg, "name"), "en_initial", s(lg, "name").substring(0, 1).toUpperCase(Locale.ROOT),
                        "is_hot", s(lg, "hot"), "bid", "0", "isCheck", false, "is_check", false)).addProperty("bid", String.valueOf(i(leagues.get(s(lg, "name")), "bid") + 1));
            }
            // Two groups, as the league filter reads them: res[0] the hot leagues ("y"), res[1] the others ("n").
            JsonArray hot = new JsonArray(), other = new JsonArray();
            for (JsonObject x : leagues.values()) ("1".equals(s(x, "is_hot")) ? hot : other).add(x);
            return obj("sum", String.valueOf(ms.size()), "res", jarr(obj("hot", "y", "content", hot), obj("hot", "n", "content", other)));
        });
        on("api/livelist/countries", r -> {
            List<JsonObject> ms = select(withoutFilters(r));
            Map<String, JsonObject> cs = new java.util.TreeMap<>();
            for (JsonObject m : ms) {
                JsonObject c = country(s(league(m), "country"));
                JsonObject x = cs.computeIfAbsent(s(c, "name"), k -> obj("country_id", s(c, "id"), "en_name", s(c, "name"),
                        "en_initial", s(c, "name").substring(0, 1).toUpperCase(Locale.ROOT), "bid", "0", "isCheck", false));
                x.addProperty("bid", String.valueOf(i(x, "bid") + 1));
            }
            return obj("sum", String.valueOf(ms.size()), "res", list(new ArrayList<>(cs.values())));
        });
        on("api/livelist/span", r -> {
            List<JsonObject> ms = select(withoutFilters(r));
            JsonObject out = new JsonObject();
            for (String[] k : new String[][]{{"rf", "rf"}, {"dx", "dx"}, {"cn", "co"}}) {
                Map<Double, Integer> lines = new java.util.TreeMap<>();
                for (JsonObject m : ms) lines.merge(odds(m, null, k[1]).get(3).getAsDouble(), 1, Integer::sum);
                JsonArray a = new JsonArray();
                for (Map.Entry<Double, Integer> e : lines.entrySet())
                    a.add(obj("pan_id", k[0] + ":" + dec(e.getKey()), "content", dec(e.getKey()), "num", e.getValue(), "isCheck", false));
                out.add(k[0], a);
            }
            return out;
        });

        // --- one match
        on("api/live/event", r -> {
            JsonObject m = need("matches", r.s("race_id")), o = race(m, r.user), st = m.getAsJsonObject("stats");
            String[][] keys = {{"attack", "host_attack", "guest_attack"}, {"danger", "host_danger", "guest_danger"}, {"possession", "host_qiuquan", "guest_qiuquan"},
                    {"shotOn", "host_shotongoal", "guest_shotongoal"}, {"shotOff", "host_shotoffgoal", "guest_shotoffgoal"}};
            for (String[] k : keys) {
                o.addProperty(k[1], st == null ? "0" : String.valueOf(at(st, k[0], 0)));
                o.addProperty(k[2], st == null ? "0" : String.valueOf(at(st, k[0], 1)));
            }
            return o;
        });
        on("api/live/eventad", r -> { JsonObject m = byId("matches", r.s("race_id")); return m == null ? new JsonArray() : jarr(race(m, r.user)); });
        on("api/live/handicup", r -> {
            JsonObject m = need("matches", r.s("race_id")), out = obj("bet", new JsonArray(), "rf", new JsonArray(), "dx", new JsonArray());
            for (JsonObject bm : all("bookmakers")) {
                if (!m.getAsJsonObject("odds").has(s(bm, "id"))) continue;
                String t0 = fmt(l(m, "time") - 86400, "MM-dd HH:mm"), t1 = fmt(Math.min(now(), l(m, "time") + minute(m) * 60L), "MM-dd HH:mm");
                String status = isStarted(m);
                JsonArray b = odds(m, s(bm, "id"), "bet"), rf = odds(m, s(bm, "id"), "rf"), dx = odds(m, s(bm, "id"), "dx");
                a(out, "bet").add(obj("casino", s(bm, "name"), "casino_id", s(bm, "id"),
                        "frist", obj("win", dec(b.get(0).getAsDouble()), "tie", dec(b.get(1).getAsDouble()), "lose", dec(b.get(2).getAsDouble()), "time", t0),
                        "now", obj("win", dec(b.get(3).getAsDouble()), "tie", dec(b.get(4).getAsDouble()), "lose", dec(b.get(5).getAsDouble()), "time", t1, "status", status)));
                a(out, "rf").add(obj("casino", s(bm, "name"), "casino_id", s(bm, "id"),
                        "frist", obj("rf", dec(rf.get(0).getAsDouble()), "host", dec(rf.get(1).getAsDouble()), "guest", dec(rf.get(2).getAsDouble()), "time", t0),
                        "now", obj("rf", dec(rf.get(3).getAsDouble()), "host", dec(rf.get(4).getAsDouble()), "guest", dec(rf.get(5).getAsDouble()), "time", t1, "status", status)));
                a(out, "dx").add(obj("casino", s(bm, "name"), "casino_id", s(bm, "id"),
                        "frist", obj("dx", dec(dx.get(0).getAsDouble()), "up", dec(dx.get(1).getAsDouble()), "low", dec(dx.get(2).getAsDouble()), "time", t0),
                        "now", obj("dx", dec(dx.get(3).getAsDouble()), "up", dec(dx.get(4).getAsDouble()), "low", dec(dx.get(5).getAsDouble()), "time", t1, "status", status)));
            }
            return out;
        });
        Handler standings = r -> {
            JsonObject lg = need("leagues", r.s("league_id"));
            return obj("title", s(lg, "name"), "content", standingRows(lg));
        };
        on("api/live/league", standings);
        on("api/data/ranking", standings);
        on("api/live/analysis/prediction", r -> {
            JsonObject m = need("matches", r.s("race_id"));
            if (!vip(r.me())) throw new Fail(BAD_INPUT, "VIP only");
            double[] p = probs(m), lam = lambdas(m);
            String goals = line(m, "dx", true), corners = line(m, "co", true);
            JsonArray rf = odds(m, null, "rf");
            return obj("_id", i(m, "id"), "race_id", s(m, "id"), "data_from", "odds",
                    "big_ball", pct(overProb(m, false)),
                    "goalProb", goalProb(lam), "goalProbTop3", topScores(m),
                    // 1x2, then the two-way rows the screen draws: handicap, goals and corners over the live lines, both teams to score.
                    "prediction1", jarr(obj("name", "1x2", "left", frac(p[0]), "mid", frac(p[1]), "right", frac(p[2]), "tag_f", "H", "tag_m", "D", "tag_r", "A"),
                            two("Handicap " + line(m, "rf", true), 1 / (1 + rf.get(4).getAsDouble() / rf.get(5).getAsDouble()), "H", "A"),
                            two("Goals " + goals, overProb(m, false), "O", "U"), two("Corners " + corners, overProb(m, true), "O", "U"),
                            two("Both teams to score", (1 - Math.exp(-lam[0])) * (1 - Math.exp(-lam[1])), "Y", "N")),
                    "prediction2", obj("goals", obj("FT", goals, "HT", dec(Math.round(lam[0] + lam[1]) / 2.0)), "corner", obj("FT", corners, "HT", dec(Math.round(odds(m, null, "co").get(3).getAsDouble()) / 2.0))),
                    "prediction3", obj("time", String.valueOf(minute(m)), "goals", goals, "corner", corners),
                    "result", obj("goals", obj("FT", String.valueOf(at(m, "score", 0) + at(m, "score", 1)), "HT", String.valueOf(at(m, "half", 0) + at(m, "half", 1))),
                            "corner", obj("FT", String.valueOf(at(m, "corner", 0) + at(m, "corner", 1)), "HT", String.valueOf(at(m, "halfCorner", 0) + at(m, "halfCorner", 1)))),
                    "result2", obj("goals", pct(overProb(m, false)), "corner", pct(overProb(m, true))));
        });
        on("api/football/live/events/new", r -> {
            JsonObject m = need("matches", r.s("race_id"));
            JsonArray ev = new JsonArray(), predict = new JsonArray();
            for (JsonElement e : a(m, "events")) ev.add(obj("t", s(e, "t"), "status", s(e, "min"), "contentEn", s(e, "who")));
            double[] lam = lambdas(m);
            boolean v = vip(r.user);
            // The three windows the Live tab reads (ranges holding "20", "30", "75"): the chance of a goal in the minutes of each still
            // to play. isShow "0" and "1" hide a window behind a tip image (the app's lock for users without VIP); any other shows it.
            for (int[] w : new int[][]{{0, 20}, {30, 45}, {75, 90}}) {
                double p = 1 - Math.exp(-(lam[0] + lam[1]) * Math.max(0, w[1] - Math.max(w[0], minute(m))) / 90.0);
                predict.add(obj("timeRange", w[0] + "-" + w[1], "rate", v ? pct(p) + "%" : "", "isShow", v ? "2" : "0"));
            }
            return obj("events", ev, "predict", predict, "started", isStarted(m), "vip", vip(r.user) ? "1" : "0",
                    "site", obj("formation", s(m, "formation"), "weatherEn", s(m, "weather"), "siteConditionEn", s(m, "pitch")));
        });
        on("api/football/live/goal/prob/top", r -> {
            JsonObject m = need("matches", r.s("race_id"));
            double[] p = probs(m);
            JsonObject o = obj("goalProb1x2", obj("name", "1x2", "left", frac(p[0]), "mid", frac(p[1]), "right", frac(p[2]), "tag_f", "H", "tag_m", "D", "tag_r", "A"));
            if (vip(r.user)) { o.add("goalProb", goalProb(lambdas(m))); o.add("goalProbTop3", topScores(m)); }   // VIP only
            return o;
        });
        on("api/football/live/sfp", r -> {
            double[] p = probs(need("matches", r.s("raceId")));
            return obj("sfpHWin", pct(p[0]), "sfpDraw", pct(p[1]), "sfpAWin", pct(p[2]));
        });
        on("api/football/live/attacks", r -> {
            JsonObject m = need("matches", r.s("raceId")), st = m.has("stats") ? m.getAsJsonObject("stats") : obj();
            JsonArray goals = new JsonArray();
            for (JsonElement e : a(m, "events"))
                if (s(e, "t").endsWith("g")) goals.add(obj("name", s(e, "who"), "time", s(e, "min"), "isHostGoal", s(e, "t").equals("hg") ? 1 : 0,
                        "hostTeam", teamName(s(m, "home")), "guestTeam", teamName(s(m, "guest"))));
            return obj("isStarted", Integer.parseInt(isStarted(m)), "list", goals, "dengerAttact", curve(st, "danger", minute(m)),
                    "shoot_on", curve(st, "shotOn", minute(m)));
        });
        on("api/football/live/lineups", r -> {
            JsonObject m = need("matches", r.s("race_id")), lu = m.has("lineup") ? m.getAsJsonObject("lineup") : obj();
            JsonArray out = new JsonArray();
            for (String part : new String[]{"start", "bench"}) {
                JsonObject o = obj("title", part.equals("start") ? "first" : "bench");
                for (String side : new String[]{"home", "guest"}) {
                    JsonArray players = new JsonArray();
                    JsonObject sideObj = lu.has(side) ? lu.getAsJsonObject(side) : obj();
                    for (JsonElement pl : a(sideObj, part)) {
                        JsonArray evs = new JsonArray();
                        for (JsonElement e : a(m, "events")) if (s(e, "who").equals(pl.getAsString())) evs.add(obj("t", s(e, "t"), "s", s(e, "min")));
                        players.add(obj("enName", pl.getAsString(), "events", evs));
                    }
                    o.add(side.equals("home") ? "host" : "guest", players);
                }
                out.add(o);
            }
            return out;
        });
        on("api/football/analysis/compare", r -> {
            JsonObject m = need("matches", r.s("race_id"));
            JsonArray comp = new JsonArray(), recent = new JsonArray();
            // The rows the screen lists (R.array.comparison_football): per-team totals over its finished matches.
            String[][] rows = {{"Goals", "score", "0"}, {"Goals conceded", "score", "1"}, {"Corners", "corner", "0"}, {"Shots on goal", "shotOn", "0"},
                    {"Possession", "possession", "0"}, {"Yellow cards", "yellow", "0"}, {"Red cards", "red", "0"}};
            for (String[] row : rows) {
                int[] v = new int[2];
                for (int side = 0; side < 2; side++) {
                    String t = s(m, side == 0 ? "home" : "guest");
                    List<JsonObject> ms = played(t, null);
                    for (JsonObject x : ms) {
                        JsonObject src = row[1].equals("shotOn") || row[1].equals("possession") ? (x.has("stats") ? x.getAsJsonObject("stats") : obj()) : x;
                        v[side] += at(src, row[1], (s(x, "home").equals(t) ? 0 : 1) ^ Integer.parseInt(row[2]));
                    }
                    if (row[1].equals("possession") && !ms.isEmpty()) v[side] /= ms.size();
                }
                comp.add(obj("name", row[0], "left", String.valueOf(v[0]), "right", String.valueOf(v[1])));
            }
            recent.add(obj("title", "recentRecord", "host", form(s(m, "home"), null), "guest", form(s(m, "guest"), null)));
            recent.add(obj("title", "headToHead", "host", form(s(m, "home"), s(m, "guest")), "guest", form(s(m, "guest"), s(m, "home"))));
            return obj("comparison", comp, "recentRecord", recent);
        });
        on("api/football/analysis/basic", r -> {
            JsonObject m = need("matches", r.s("raceId"));
            String h = s(m, "home"), g = s(m, "guest");
            List<JsonObject> h2h = played(h, g);
            int w = 0, dr = 0, lo = 0;
            for (JsonObject x : h2h) { int res = resultFor(x, h); if (res > 0) w++; else if (res == 0) dr++; else lo++; }
            JsonArray groups = new JsonArray(), gos = new JsonArray(), data = new JsonArray();
            for (String t : new String[]{h, g}) {
                JsonArray ms = new JsonArray();
                for (JsonObject x : played(t, null)) ms.add(race(x, r.user));
                groups.add(obj("teamName", teamName(t), "list", ms));
                // Goals scored per 15-minute period (0-15 ... 75-90) over the team's finished matches.
                int[] slots = new int[6];
                for (JsonObject x : played(t, null))
                    for (JsonElement e : a(x, "events"))
                        if (s(e, "t").equals(s(x, "home").equals(t) ? "hg" : "gg")) slots[Math.min(5, Math.max(0, i(e, "min") - 1) / 15)]++;
                gos.add(obj("name", teamName(t), "recent", played(t, null).size(), "goal", jarr(slots[0], slots[1], slots[2], slots[3], slots[4], slots[5])));
            }
            // The statistics table: one entry per window (last 5, 10, 20, all; "recent" 1-4 in that order), each over all matches,
            // matches at the same venue (host at home, guest away) and matches of this league.
            for (int win : new int[]{5, 10, 20, Integer.MAX_VALUE}) {
                JsonObject entry = obj("recent", data.size() + 1);
                for (String type : new String[]{"typeAll", "typeSame", "typeThis"}) {
                    JsonObject sum = new JsonObject();
                    for (String t : new String[]{h, g}) {
                        List<JsonObject> ms = played(t, null);
                        ms.removeIf(x -> type.equals("typeSame") ? !s(x, t.equals(h) ? "home" : "guest").equals(t) : type.equals("typeThis") && !s(x, "league").equals(s(m, "league")));
                        sum.add(t.equals(h) ? "hostList" : "guestList", teamRecord(t, ms.subList(0, Math.min(win, ms.size()))));
                    }
                    entry.add(type, sum);
                }
                data.add(entry);
            }
            return jarr(obj("tab", "b", "title", "Head to head", "arrayHis", jarr(obj("hostName", teamName(h), "guestName", teamName(g), "recent", h2h.size(), "win", w, "draw", dr, "lose", lo))),
                    obj("tab", "d", "title", "Recent matches", "arrayMatch", groups),
                    obj("tab", "a", "title", "Goals", "arrayGos", gos),
                    obj("tab", "c", "title", "Data", "arrayData", data));
        });
        on("api/football/analysis/history/new", r -> {
            JsonObject m = need("matches", r.s("raceId"));
            String h = s(m, "home"), g = s(m, "guest");
            JsonArray out = new JsonArray();
            // The screen (league.matches.adapter.MatchStatsFragment) compares each tab with "" and each title with its "Home"
            // string: "Home" carries both teams' recent form, the other entry the head-to-head results from each side.
            Object[][] parts = {{"", "Home", played(h, null), h, jarr(form(h, null), form(g, null))}, {"", "Head to head", played(h, g), h, jarr(form(h, g), form(g, h))}};
            for (Object[] p : parts) {
                @SuppressWarnings("unchecked") List<JsonObject> ms = (List<JsonObject>) p[2];
                JsonArray rows = new JsonArray();
                int w = 0, dr = 0, lo = 0, winPan = 0, over = 0;
                for (JsonObject x : ms) {
                    rows.add(race(x, r.user));
                    int res = resultFor(x, (String) p[3]);
                    if (res > 0) w++; else if (res == 0) dr++; else lo++;
                    if (settle(x, "rf", s(x, "home").equals(p[3]) ? "H" : "G", odds(x, null, "rf").get(3).getAsDouble(), false) == 1) winPan++;
                    if (settle(x, "dx", "U", odds(x, null, "dx").get(3).getAsDouble(), false) == 1) over++;
                }
                int n = Math.max(1, ms.size());
                out.add(obj("tab", p[0], "title", p[1], "arrayMatch", rows,
                        "arrayHead", p[4],
                        "arrayTen", jarr(obj("teamName", teamName(p[3]), "number", String.valueOf(ms.size()), "win", String.valueOf(w), "draw", String.valueOf(dr), "lose", String.valueOf(lo))),
                        "remark", jarr(obj("winGame", pct((double) w / n), "winPan", pct((double) winPan / n), "daxiao", pct((double) over / n)))));
            }
            return out;
        });
        on("api/livefour/spf", r -> four(r, "bet"));
        on("api/livefour/letball", r -> four(r, "rf"));
        on("api/livefour/dxball", r -> four(r, "dx"));
        on("api/livefour/corner", r -> four(r, "co"));
        on("api/recommend/pan", r -> {
            JsonObject u = r.me(), m = need("matches", r.s("race_id")), lg = league(m);
            JsonObject pan = new JsonObject(), half = new JsonObject();
            for (String k : new String[]{"bet", "rf", "dx", "co"}) {
                JsonArray o = odds(m, null, k);
                boolean bought = !where("bets", b -> i(b, "user") == i(u, "id") && s(b, "race").equals(s(m, "id")) && s(b, "type").equals(k)).isEmpty();
                String trend = String.valueOf((int) Math.signum(o.get(4).getAsDouble() - o.get(1).getAsDouble()));
                JsonObject x = "bet".equals(k) ? obj("host_sp", dec(o.get(3).getAsDouble()), "tie_sp", dec(o.get(4).getAsDouble()), "guest_sp", dec(o.get(5).getAsDouble()))
                        : "rf".equals(k) ? obj("handicap", dec(o.get(3).getAsDouble()), "host_sp", dec(o.get(4).getAsDouble()), "guest_sp", dec(o.get(5).getAsDouble()))
                        : obj("handicap", dec(o.get(3).getAsDouble()), "up_sp", dec(o.get(4).getAsDouble()), "low_sp", dec(o.get(5).getAsDouble()));
                x.addProperty("trend", trend);
                x.addProperty("hasbuy", bought);
                pan.add("co".equals(k) ? "c" : k, x);
                JsonObject hx = x.deepCopy();
                if (hx.has("handicap")) hx.addProperty("handicap", halfLine(m, k));
                half.add("co".equals(k) ? "c" : k, hx);
            }
            return obj("race_id", i(m, "id"), "country_id", s(lg, "country"), "league", s(lg, "name"), "home", teamName(s(m, "home")), "guest", teamName(s(m, "guest")),
                    "race_time", String.valueOf(l(m, "time")), "is_started", isStarted(m), "en_status", enStatus(m), "status", enStatus(m), "status_s", enStatus(m),
                    "scores", jarr(String.valueOf(at(m, "score", 0)), String.valueOf(at(m, "score", 1))), "home_corner", String.valueOf(at(m, "corner", 0)),
                    "guest_corner", String.valueOf(at(m, "corner", 1)), "user_point", String.valueOf(i(u, "points")), "pan", pan, "half_pan", half);
        });
        on("POST api/recommend/up", this::placeBet);
        on("api/recommend/myRecommend", r -> {
            String uid = r.s("user_id").isEmpty() ? (r.user == null ? "" : s(r.user, "id")) : r.s("user_id");
            int type = r.i("type", 0);
            List<JsonObject> bs = where("bets", b -> s(b, "user").equals(uid) && (type == 0 || (type == 1) == (result(b) == 0)));
            bs.sort(Comparator.comparing(b -> -l(b, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject b : page(bs, r, 20)) out.add(bet(b, r.user));
            return out;
        });
        on("api/experts/detail", r -> {
            JsonObject b = need("bets", r.s("id"));
            if (!r.s("user_id").isEmpty() && !r.s("user_id").equals("0") && !s(b, "user").equals(r.s("user_id"))) throw new Fail(NOT_FOUND, "No such bet for this user");
            return bet(b, r.user);
        });
        on("v1/business/race/bet/statistics", r -> {
            JsonObject m = need("matches", r.s("raceId")), out = new JsonObject();
            String[][] sides = {{"bet", "H", "D", "G"}, {"rf", "H", "G"}, {"dx", "U", "L"}, {"co", "U", "L"}};
            for (String[] sd : sides) {
                JsonObject kind = new JsonObject();
                for (String half : new String[]{"F", "H"}) {   // the screen titles F half time (first half), H full time
                    JsonObject c = new JsonObject();
                    int[] n = new int[sd.length];
                    for (int k = 1; k < sd.length; k++) {
                        String v = sd[k];
                        n[k] = where("bets", b -> s(b, "race").equals(s(m, "id")) && s(b, "type").equals(sd[0]) && s(b, "vote").equals(v) && (i(b, "half") == 1) == half.equals("F")).size();
                        n[0] += n[k];
                    }
                    // Each side's share of the bets, in whole percent (the screen prints "(%d%%)").
                    for (int k = 1; k < sd.length; k++) c.addProperty(sd[k], n[0] == 0 ? 0 : Math.round(100f * n[k] / n[0]));
                    kind.add(half, c);
                }
                out.add(sd[0], kind);
            }
            return out;
        });
        on("v1/business/race/news/list", r -> {
            JsonObject m = need("matches", r.s("raceId")), n = m.has("notes") ? m.getAsJsonObject("notes") : obj(), out = new JsonObject();
            for (String k : new String[]{"fact", "news", "playerInjured", "prediction"}) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : a(n, k)) rows.add(obj("content", e.getAsJsonArray().get(0).getAsString(), "isHome", e.getAsJsonArray().get(1).getAsInt()));
                out.add(k, rows);
            }
            return out;
        });

        // --- collections and follows
        on("GET api/collect/race", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : a(r.me(), "collects")) out.add(id.getAsString());
            return obj("list", out);
        });
        on("POST api/collect/race", r -> {
            JsonObject u = r.me(), m = need("matches", r.s("race_id"));
            JsonArray c = a(u, "collects");
            boolean now = !c.remove(el(i(m, "id")));
            if (now) c.add(i(m, "id"));
            return obj("race_id", s(m, "id"), "status", now ? 1 : 0);
        });
        on("POST api/collect/race/clear", r -> { int n = a(r.me(), "collects").size(); r.me().add("collects", new JsonArray()); return obj("cleared", n); });
        on("POST api/collect/user", r -> {
            JsonObject u = r.me(), other = need("users", r.s("user_id"));
            if (other == u) throw new Fail(BAD_INPUT, "You cannot follow yourself");
            JsonArray f = a(u, "follows");
            boolean now = !f.remove(el(i(other, "id")));
            if (now) f.add(i(other, "id"));
            return obj("isFollow", now ? 1 : 0, "userId", i(other, "id"));
        });
        on("v1/user/follow/list", r -> people(r, a(r.me(), "follows")));
        on("v1/user/fans/list", r -> {
            JsonObject u = r.me();
            JsonArray ids = new JsonArray();
            for (JsonObject x : where("users", x -> has(a(x, "follows"), i(u, "id")))) ids.add(i(x, "id"));
            return people(r, ids);
        });
        on("v1/user/block/list", r -> people(r, a(r.me(), "blocks")));

        // --- comments and news
        on("api/commentsv2", r -> comments(r, "comments"));
        on("POST api/comments", r -> postComment(r, "comments", "refer_id"));
        on("POST api/comments/block", r -> {
            JsonObject u = r.me(), other = need("users", r.s("user_id"));
            if (!has(a(u, "blocks"), i(other, "id"))) a(u, "blocks").add(i(other, "id"));
            JsonArray out = new JsonArray();
            for (JsonElement b : a(u, "blocks")) out.add(b.getAsString());
            return out;
        });
        on("POST api/comments/remove", r -> {
            JsonObject u = r.me();
            if (!a(u, "blocks").remove(el(r.i("user_id", -1)))) throw new Fail(NOT_FOUND, "This user is not blocked");
            return obj("user_id", r.i("user_id", -1));
        });
        on("POST api/comments/report", r -> {
            JsonObject u = r.me();
            if (r.s("content").isEmpty()) throw new Fail(BAD_INPUT, "Say what is wrong");
            need("users", r.s("re_uid"));
            arr("reports").add(obj("user", i(u, "id"), "re_uid", r.i("re_uid", 0), "race_id", r.s("race_id"), "news_id", r.s("news_id"), "comment_id", r.s("comment_id"), "content", r.s("content"), "time", now()));
            return obj("reported", true);
        });
        on("api/news/details", r -> {
            JsonObject n = need("news", r.s("news_id"));
            JsonArray races = new JsonArray(), cs = new JsonArray();
            JsonObject m = byId("matches", s(n, "race"));
            if (m != null) races.add(race(m, r.user));
            for (JsonObject c : where("newsComments", c -> s(c, "news").equals(s(n, "id")) && s(c, "parent").isEmpty() && !blocked(r.user, c))) cs.add(comment(c, "newsComments", r.user));
            return obj("content", obj("id", s(n, "id"), "title", s(n, "title"), "html_content", s(n, "content"), "label", s(n, "label"), "thumb", s(n, "thumb"),
                    "uri", s(n, "uri"), "username", s(n, "author"), "race_id", s(n, "race"), "created_at", String.valueOf(l(n, "time")),
                    "comments", String.valueOf(where("newsComments", c -> s(c, "news").equals(s(n, "id"))).size()), "race", races), "comment", cs);
        });
        on("GET api/news/comment", r -> { need("news", r.s("news_id")); return comments(r, "newsComments"); });
        on("POST api/news/comment", r -> postComment(r, "newsComments", "higher_id"));

        // --- leagues, countries, teams
        on("api/data/country", r -> {
            String q = r.s("en_name").toLowerCase(Locale.ROOT), cont = r.s("continent_id");
            return grouped(where("countries", c -> (cont.isEmpty() || s(c, "continent").equals(cont)) && s(c, "name").toLowerCase(Locale.ROOT).contains(q)),
                    c -> obj("country_id", s(c, "id"), "en_name", s(c, "name"), "en_initial", s(c, "name").substring(0, 1), "national_flag", s(c, "flag")));
        });
        on("api/data/league", r -> {
            String q = r.s("en_name").toLowerCase(Locale.ROOT), cid = r.s("country_id");
            return grouped(where("leagues", lg -> (cid.isEmpty() || s(lg, "country").equals(cid)) && s(lg, "name").toLowerCase(Locale.ROOT).contains(q)),
                    lg -> obj("league_id", s(lg, "id"), "country_id", s(lg, "country"), "en_name", s(lg, "name"), "en_initial", s(lg, "name").substring(0, 1)));
        });
        on("api/data/team", r -> {
            String q = r.s("en_name").toLowerCase(Locale.ROOT);
            return grouped(where("teams", t -> s(t, "name").toLowerCase(Locale.ROOT).contains(q)),
                    t -> obj("team_id", s(t, "id"), "league_id", s(t, "league"), "country_id", s(league(obj("league", s(t, "league"))), "country"),
                            "en_name", s(t, "name"), "en_initial", s(t, "name").substring(0, 1)));
        });
        on("api/data/race", r -> {
            String lg = r.s("league_id"), t = r.s("team_id");
            List<JsonObject> ms = where("matches", m -> (lg.isEmpty() || s(m, "league").equals(lg)) && (t.isEmpty() || s(m, "home").equals(t) || s(m, "guest").equals(t)));
            // Upcoming matches first, soonest first, then those played, latest first: the app drops upcoming ones after page 1.
            ms.sort(Comparator.comparing((JsonObject m) -> !isStarted(m).equals("3")).thenComparing(m -> isStarted(m).equals("3") ? l(m, "time") : -l(m, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject m : page(ms, r, 20)) {   // a new day group whenever the day differs from the previous match's
                String day = fmt(l(m, "time"), "yyyy-MM-dd");
                if (out.size() == 0 || !s(out.get(out.size() - 1), "st").equals(day)) out.add(obj("st", day, "race", new JsonArray()));
                a(out.get(out.size() - 1).getAsJsonObject(), "race").add(race(m, r.user));
            }
            return out;
        });
        on("api/data/teamrace", r -> {
            String t = r.s("team_id");
            List<JsonObject> ms = where("matches", m -> s(m, "home").equals(t) || s(m, "guest").equals(t));
            ms.sort(Comparator.comparing(m -> l(m, "time")));
            return byLeague(page(ms, r, 30), r.user);
        });
        on("v1/business/league/home/data", r -> {
            JsonArray cont = new JsonArray(), hot = new JsonArray();
            for (JsonObject c : all("continents")) cont.add(obj("continentId", i(c, "id"), "enName", s(c, "name"), "icon", s(c, "icon")));
            for (JsonObject lg : where("leagues", lg -> i(lg, "hot") == 1)) hot.add(obj("leagueId", i(lg, "id"), "enName", s(lg, "name"), "countryIcon", flag(lg)));
            JsonArray today = todayLeagues(today(), r);
            int n = 0;
            for (JsonElement e : today) n += i(e, "raceCount");
            return obj("raceCount", n, "continent", cont, "hotLeague", hot, "todayLeague", today);
        });
        on("v1/business/league/today/list", r -> obj("list", todayLeagues(r.s("raceAt").isEmpty() ? today() : dayOf(r.s("raceAt")), r)));

        // --- analysts and their predictions
        on("v1/business/analyst/config", r -> {
            JsonObject out = new JsonObject();
            for (String k : new String[]{"ANALYST_RANKING_LIMIT", "ANALYST_RANKING_WIN_RATE", "APPLY_ANALYST_BET_COUNT", "APPLY_ANALYST_WIN_RATE",
                    "COIN_CASH_FEE_RATE", "COIN_CASH_LIMIT", "COIN_EXCHANGE_POINT_RATE"}) out.addProperty(k, s(cfg(), k));
            return out;
        });
        on("v1/business/analyst/level/list", r -> obj("list", a(cfg(), "analystLevels")));
        on("v1/business/analyst/apply/seniority", r -> {
            JsonObject u = r.me();
            int total = 0, win = 0;
            for (JsonObject b : where("bets", b -> i(b, "user") == i(u, "id"))) { int res = result(b); if (res == 1 || res == 2) total++; if (res == 1) win++; }
            int needCount = i(cfg(), "APPLY_ANALYST_BET_COUNT"), needRate = i(cfg(), "APPLY_ANALYST_WIN_RATE"), rate = total == 0 ? 0 : 100 * win / total;
            // Anyone who is no analyst and has no pending application gets the form; the apply below checks the requirements.
            boolean pending = !where("applications", ap -> i(ap, "user") == i(u, "id") && i(ap, "status") == 0).isEmpty();
            return obj("canApply", i(u, "analystLevel") == 0 && !pending ? 1 : 0, "needBetCount", needCount, "needWinRate", needRate,
                    "totalBet", String.valueOf(total), "winBet", String.valueOf(win), "winRate", String.valueOf(rate));
        });
        on("POST v1/business/analyst/apply", r -> {
            JsonObject u = r.me(), st = (JsonObject) routes.get("* v1/business/analyst/apply/seniority").handle(r);
            if (i(st, "canApply") != 1 || i(st, "totalBet") < i(st, "needBetCount") || i(st, "winRate") < i(st, "needWinRate"))
                throw new Fail(BAD_INPUT, "You do not meet the requirements yet");
            if (r.s("whatsApp").isEmpty()) throw new Fail(BAD_INPUT, "Enter your WhatsApp number");
            JsonObject ap = obj("id", nextId("applications"), "user", i(u, "id"), "remark", r.s("remark"), "whatsApp", r.s("whatsApp"), "status", 0, "isRead", 0, "time", now());
            arr("applications").add(ap);
            return obj("applyLogId", i(ap, "id"));
        });
        on("v1/business/analyst/apply/latest", r -> {
            JsonObject u = r.me();
            List<JsonObject> aps = where("applications", ap -> i(ap, "user") == i(u, "id") && (r.s("applyLogId").isEmpty() || s(ap, "id").equals(r.s("applyLogId"))));
            if (aps.isEmpty()) return obj("applyLogId", 0, "status", -1, "isRead", 1);
            JsonObject ap = aps.get(aps.size() - 1);
            JsonObject out = obj("applyLogId", i(ap, "id"), "status", i(ap, "status"), "isRead", i(ap, "isRead"));
            if ("POST".equals(r.verb)) ap.addProperty("isRead", 1);
            return out;
        });
        on("v1/business/analyst/homepage/detail", r -> {
            JsonObject an = need("users", r.s("analystUserId")), c = card(an, r.user);
            List<JsonObject> ps = where("predictions", p -> s(p, "user").equals(s(an, "id")) && result(p) != 0);
            ps.sort(Comparator.comparing(p -> -l(p, "time")));
            StringBuilder last = new StringBuilder();
            for (JsonObject p : ps.subList(0, Math.min(10, ps.size()))) last.append(last.length() == 0 ? "" : ",").append(result(p) == 1 ? "W" : result(p) == 2 ? "L" : "D");
            JsonObject rates = new JsonObject();
            for (int n : new int[]{3, 5, 7, 10}) {
                int w = 0;
                for (JsonObject p : ps.subList(0, Math.min(n, ps.size()))) if (result(p) == 1) w++;
                rates.addProperty("match_" + n, ps.isEmpty() ? 0 : Math.round(100f * w / Math.min(n, ps.size())));
            }
            c.addProperty("intro", s(an, "intro"));
            c.addProperty("lastTenResult", last.toString());
            c.add("rateList", rates);
            return c;
        });
        on("v1/business/analyst/homepage/prediction", r -> {
            int type = r.i("type", 0);
            List<JsonObject> ps = where("predictions", p -> s(p, "user").equals(r.s("analystUserId")) && (type == 0 || (type == 1) == (result(p) == 0)));
            return predictions(ps, r);
        });
        on("POST v1/business/analyst/prediction", r -> {
            JsonObject u = r.me(), m = need("matches", r.s("raceId")), lv = analystLevel(u);
            if (lv == null) throw new Fail(BAD_INPUT, "Only analysts can publish predictions");
            if (!"ns".equals(s(m, "state"))) throw new Fail(BAD_INPUT, "Predictions close at kick-off");
            String kind = r.s("betType"), vote = r.s("vote");
            if (!java.util.Arrays.asList("bet", "rf", "dx", "co").contains(kind) || vote.isEmpty()) throw new Fail(BAD_INPUT, "Choose a market and a side");
            int coins = r.i("isFree", 0) == 1 ? 0 : r.i("coins", 0);
            if (coins > i(lv, "maxCoins")) throw new Fail(BAD_INPUT, "Your level allows at most " + i(lv, "maxCoins") + " coins");
            if (!where("predictions", p -> i(p, "user") == i(u, "id") && s(p, "race").equals(s(m, "id")) && s(p, "type").equals(kind)).isEmpty())
                throw new Fail(TAKEN, "You already published this market for the match");
            JsonObject p = obj("id", nextId("predictions"), "user", i(u, "id"), "race", i(m, "id"), "type", kind, "vote", vote,
                    // ExpertPulishActivity sends full or half time (F/H) as distance: the line is the match's.
                    "distance", r.s("distance").isEmpty() || r.s("distance").matches("[FH]") ? ("bet".equals(kind) ? "" : line(m, kind, true)) : r.s("distance"),
                    "half", "H".equals(r.s("distance")) ? 1 : 0, "odds", dec(price(m, kind, vote)),
                    "prices", "bet".equals(kind) ? null : jarr(price(m, kind, "H"), price(m, kind, "G")),   // both sides' prices of the line (H or U, G or L)
                    "coins", coins, "isFree", coins == 0 ? 1 : 0, "isRefund", r.i("isRefund", 0), "reason", r.s("reason"), "views", 0, "time", now(), "buyers", new JsonArray());
            arr("predictions").add(p);
            return prediction(p, u);
        });
        on("POST v1/business/analyst/prediction/collect", r -> {
            JsonObject u = r.me(), p = need("predictions", r.s("analystPredictionId"));
            JsonArray c = a(u, "collectPredictions");
            boolean now = !c.remove(el(i(p, "id")));
            if (now) c.add(i(p, "id"));
            return obj("isCollect", now ? 1 : 0);
        });
        on("v1/business/analyst/prediction/collect/list", r -> {
            JsonObject u = r.me();
            return predictions(where("predictions", p -> has(a(u, "collectPredictions"), i(p, "id"))), r);
        });
        on("v1/business/analyst/prediction/detail", r -> {
            JsonObject p = need("predictions", r.s("analystPredictionId"));
            p.addProperty("views", i(p, "views") + 1);
            return prediction(p, r.user);
        });
        on("v1/business/analyst/prediction/list/self", r -> {
            JsonObject u = r.me();
            return predictions(where("predictions", p -> i(p, "user") == i(u, "id")), r);
        });
        on("POST v1/business/analyst/prediction/order", r -> {
            JsonObject u = r.me(), p = need("predictions", r.s("analystPredictionId")), an = byId("users", s(p, "user"));
            if (canSee(p, u)) throw new Fail(BAD_INPUT, "You already have this prediction");
            if (i(u, "coins") < i(p, "coins")) throw new Fail(NO_BALANCE, "Not enough coins");
            coins(u, -i(p, "coins"), 3, "Prediction", "Bought prediction " + s(p, "id"), an);
            JsonObject lv = analystLevel(an);
            int income = i(p, "coins") * (lv == null ? 100 : i(lv, "incomeRate")) / 100;
            if (an != null) coins(an, income, 2, "Income", "Prediction " + s(p, "id") + " sold", u);
            a(p, "buyers").add(i(u, "id"));
            return prediction(p, u);
        });
        on("v1/business/analyst/prediction/orders/list", r -> {
            JsonObject u = r.me();
            return predictions(where("predictions", p -> has(a(p, "buyers"), i(u, "id"))), r);
        });
        on("v1/business/analyst/prediction/race/list", r -> predictions(where("predictions", p -> s(p, "race").equals(r.s("raceId"))), r));
        on("v1/business/analyst/race/hot/list", r -> {
            // userId is the viewer (CompetitionListFragment sends the logged-in user), not a filter.
            List<JsonObject> ms = where("matches", m -> !"ft".equals(s(m, "state")));
            ms.sort(Comparator.comparing((JsonObject m) -> -predictionsOf(m).size()).thenComparing(m -> l(m, "time")));
            JsonArray out = new JsonArray();
            String lastDay = "";
            for (JsonObject m : page(ms, r, 20)) {
                JsonObject lg = league(m);
                String day = fmt(l(m, "time"), "yyyy-MM-dd");
                out.add(obj("raceId", i(m, "id"), "raceTime", l(m, "time"), "league", s(lg, "name"), "leagueId", i(lg, "id"), "countryIcon", flag(lg),
                        "home", teamName(s(m, "home")), "guest", teamName(s(m, "guest")), "enStatus", enStatus(m), "rangfenHandicap", line(m, "rf", true),
                        "daxiaoHandicap", line(m, "dx", true), "cornerHandicap", line(m, "co", true), "commentCount", commentCount(m),
                        "isCollect", collected(r.user, s(m, "id")) ? 1 : 0, "showDate", !day.equals(lastDay), "predictionCount", predictionsOf(m).size()));
                lastDay = day;
            }
            return obj("list", out);
        });
        on("v1/business/analyst/race/prediction/list", r -> {
            List<JsonObject> ms = where("matches", m -> !predictionsOf(m).isEmpty());
            ms.sort(Comparator.comparing(m -> l(m, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject m : page(ms, r, 20)) {
                JsonObject lg = league(m);
                JsonArray ps = new JsonArray();
                for (JsonObject p : predictionsOf(m)) ps.add(prediction(p, r.user));
                out.add(obj("raceId", i(m, "id"), "raceTime", l(m, "time"), "countryIcon", flag(lg), "league", s(lg, "name"),
                        "home", teamName(s(m, "home")), "guest", teamName(s(m, "guest")), "analystPrediction", ps));
            }
            return obj("list", out);
        });
        on("v1/business/analyst/ranking/data", r -> {
            JsonObject u = r.me();
            List<JsonObject> ps = where("predictions", p -> i(p, "user") == i(u, "id") && result(p) != 0);
            ps.sort(Comparator.comparing(p -> -l(p, "time")));
            int[] week = new int[2], month = new int[2];
            int streak = 0, best = 0, run = 0;
            for (JsonObject p : ps) {
                boolean w = result(p) == 1;
                if (l(p, "time") > now() - 7 * 86400) { week[0]++; if (w) week[1]++; }
                if (l(p, "time") > now() - 30 * 86400) { month[0]++; if (w) month[1]++; }
            }
            for (JsonObject p : ps) { if (result(p) == 1) streak++; else break; }
            for (int k = ps.size() - 1; k >= 0; k--) { run = result(ps.get(k)) == 1 ? run + 1 : 0; best = Math.max(best, run); }
            return obj("weekCount", String.valueOf(week[0]), "weekWin", String.valueOf(week[1]), "weekRate", pct(week[0] == 0 ? 0 : (double) week[1] / week[0]),
                    "monthCount", String.valueOf(month[0]), "monthWin", String.valueOf(month[1]), "monthRate", pct(month[0] == 0 ? 0 : (double) month[1] / month[0]),
                    "continuousWinCount", String.valueOf(streak), "continuousWinTotal", String.valueOf(best));
        });
        Handler hot = r -> obj("list", ranking(r, c -> Double.parseDouble(s(c, "weekRate")) * 1000 + i(c, "totalCount")));
        on("v1/business/analyst/ranking/hot", hot);
        on("v1/business/analyst/ranking/hot/list", hot);
        on("v1/business/analyst/ranking/profit", r -> obj("list", ranking(r, c -> (double) i(c, "coins"))));
        on("v1/business/analyst/ranking/rate", r -> obj("list", ranking(r, c -> Double.parseDouble(s(c, "rate")) * 1000 + i(c, "totalCount"))));
    }

    // ------------------------------------------------------------------ helpers of the routes

    boolean doneToday(JsonObject u, int task) {
        String day = fmt(now(), "yyyy-MM-dd");
        for (JsonElement t : a(u, "tasksDone")) if (i(t, "task") == task && s(t, "day").equals(day)) return true;
        return false;
    }

    JsonArray log(String coll, Req r) {
        JsonObject u = r.me();
        List<JsonObject> rows = where(coll, c -> i(c, "user") == i(u, "id"));
        rows.sort(Comparator.comparing((JsonObject c) -> -l(c, "time")).thenComparing(c -> -i(c, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject c : page(rows, r, 10))
            // PointsRecordAdapter adds the "+" itself and shows desc as a day (yyyy-MM-dd)
            out.add(obj("title", s(c, "title"), "desc", fmt(l(c, "time"), "yyyy-MM-dd"), "points", String.valueOf(i(c, "points") + i(c, "coins")),
                    "current", String.valueOf(i(c, "current")), "create_at", String.valueOf(l(c, "time"))));
        return out;
    }

    boolean visible(JsonObject n, JsonObject u) {
        return (i(n, "user") == 0 || i(n, "user") == i(u, "id")) && !has(a(u, "noticesDeleted"), i(n, "id"));
    }

    JsonArray notices(JsonObject u, int type) {
        List<JsonObject> ns = where("notices", n -> visible(n, u) && (type == 0 || i(n, "type") == type));
        ns.sort(Comparator.comparing(n -> -l(n, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject n : ns)
            out.add(obj("nid", s(n, "id"), "title", s(n, "title"), "content", s(n, "content"), "type", i(n, "type"),
                    "add_time", String.valueOf(l(n, "time")), "is_read", has(a(u, "noticesRead"), i(n, "id")) ? 1 : 0));
        return out;
    }

    JsonObject homeItem(JsonObject m, JsonObject u) {
        JsonObject lg = league(m);
        double[] p = probs(m);
        double over = overProb(m, false), cOver = overProb(m, true);
        int h = at(m, "score", 0), g = at(m, "score", 1);
        boolean ft = "ft".equals(s(m, "state"));
        double gl = odds(m, null, "dx").get(3).getAsDouble(), cl = odds(m, null, "co").get(3).getAsDouble();
        int sfpPick = p[0] >= p[1] && p[0] >= p[2] ? 1 : p[2] >= p[1] ? 3 : 2;
        return obj("raceId", i(m, "id"), "raceTime", l(m, "time"), "leagueName", s(lg, "name"), "nationalFlag", flag(lg),
                "hostTeam", teamName(s(m, "home")), "guestTeam", teamName(s(m, "guest")), "scores", scores(m), "enStatus", enStatus(m),
                "isStarted", Integer.parseInt(isStarted(m)), "isCollect", collected(u, s(m, "id")) ? 1 : 0,
                "sfpHWin", pct(p[0]), "sfpDraw", pct(p[1]), "sfpAWin", pct(p[2]), "sfpPredictResult", sfpPick,
                "sfpResult", ft ? (h > g ? 1 : h == g ? 2 : 3) : 0,
                "goalsHandicap", dec(gl), "goalsGt", pct(over), "goalsLt", pct(1 - over), "goalsPredictResult", over >= 0.5 ? 1 : 2,
                "goalsResult", ft ? (h + g > gl ? 1 : h + g < gl ? 2 : 0) : 0,
                "cornerHandicap", dec(cl), "cornersGt", pct(cOver), "cornersLt", pct(1 - cOver), "cornersPredictResult", cOver >= 0.5 ? 1 : 2,
                "cornersResult", ft ? (at(m, "corner", 0) + at(m, "corner", 1) > cl ? 1 : at(m, "corner", 0) + at(m, "corner", 1) < cl ? 2 : 0) : 0);
    }

    /**
     * The match's one in-play tip, made once: while it is live, from the goals so far (over them when another goal is likelier than
     * not in the minutes left, else under); a match first seen finished gets it from its half-time score. The line is the goals plus a
     * half, or plus one where the match's goal line is whole, so that one more goal voids it. {line, vote U/L, prob}
     */
    JsonObject tip(JsonObject m) {
        if (!m.has("inplayTip")) {
            boolean ft = "ft".equals(s(m, "state"));
            double[] lam = lambdas(m);
            double p = 1 - Math.exp(-(lam[0] + lam[1]) * (90 - (ft ? 45 : Math.min(90, minute(m)))) / 90.0);
            double up = odds(m, null, "dx").get(3).getAsDouble() % 1 == 0 ? 1 : 0.5;
            m.add("inplayTip", obj("line", at(m, ft ? "half" : "score", 0) + at(m, ft ? "half" : "score", 1) + up, "vote", p >= 0.5 ? "U" : "L", "prob", pct(p)));
        }
        return m.getAsJsonObject("inplayTip");
    }

    /** The in-play tip settled against the final score: 1 won, 2 lost, 3 void, 0 not finished. */
    int tipResult(JsonObject m) { return settle(m, "dx", s(tip(m), "vote"), d(tip(m), "line"), false); }

    /** An in-play tip (MatchInfo3): its result as the history's badge reads it, Y won, N lost, C void, empty while open. */
    JsonObject inplay(JsonObject m, JsonObject u) {
        JsonObject lg = league(m), t = tip(m);
        int min = minute(m), res = tipResult(m);
        return obj("raceId", s(m, "id"), "raceTime", String.valueOf(l(m, "time")), "leagueId", s(m, "league"), "leagueName", s(lg, "name"), "nationalFlag", flag(lg),
                "hostId", s(m, "home"), "guestId", s(m, "guest"), "hostTeam", teamName(s(m, "home")), "guestTeam", teamName(s(m, "guest")),
                "scores", scores(m), "ballMinute", String.valueOf(min), "isStarted", isStarted(m), "isCollect", collected(u, s(m, "id")) ? "1" : "0",
                "goalProbability", s(t, "prob"), "textContent", ("U".equals(s(t, "vote")) ? "Over " : "Under ") + dec(d(t, "line")),
                "initial", line(m, "dx", false), "immediate", line(m, "dx", true), "isRuselt", res == 0 ? "" : "YNC".substring(res - 1, res));
    }

    /** A two-way row of the AI prediction: the left side's probability p and the right's. */
    static JsonObject two(String name, double p, String left, String right) {
        return obj("name", name, "left", frac(p), "right", frac(1 - p), "tag_f", left, "tag_r", right);
    }

    static JsonObject goalProb(double[] lam) {
        double ph = 1 - Math.exp(-lam[0]), pa = 1 - Math.exp(-lam[1]);
        return obj("htts", frac(ph), "atts", frac(pa), "btts", frac(ph * pa), "btns", frac(1 - ph * pa));
    }

    /** A per-minute curve [[minute, cumulative value]] that ends at the recorded total of the stat. */
    static JsonObject curve(JsonObject st, String k, int minute) {
        JsonObject o = obj("count", at(st, k, 0) + "-" + at(st, k, 1));
        for (int side = 0; side < 2; side++) {
            JsonArray pts = new JsonArray();
            for (int t = 0; t <= minute; t += 5) pts.add(jarr(String.valueOf(t), String.valueOf(minute == 0 ? 0 : at(st, k, side) * t / minute)));
            o.add(side == 0 ? "host" : "guest", pts);
        }
        return o;
    }

    /** Finished matches of team (against other when given), newest first. */
    List<JsonObject> played(String team, String other) {
        List<JsonObject> ms = where("matches", m -> "ft".equals(s(m, "state")) && (s(m, "home").equals(team) || s(m, "guest").equals(team))
                && (other == null || s(m, "home").equals(other) || s(m, "guest").equals(other)));
        ms.sort(Comparator.comparing(m -> -l(m, "time")));
        return ms;
    }

    int resultFor(JsonObject m, String team) {
        int f = at(m, "score", s(m, "home").equals(team) ? 0 : 1), ag = at(m, "score", s(m, "home").equals(team) ? 1 : 0);
        return Integer.compare(f, ag);
    }

    /** A team's totals over the given finished matches, in the shape of MatchInfo4's HostRecord / GuestRecord. */
    JsonObject teamRecord(String t, List<JsonObject> ms) {
        int n = ms.size(), gf = 0, ga = 0, cf = 0, ca = 0, w = 0, d = 0, yellow = 0, shots = 0, poss = 0;
        for (JsonObject x : ms) {
            int me = s(x, "home").equals(t) ? 0 : 1, res = resultFor(x, t);
            JsonObject st = x.has("stats") ? x.getAsJsonObject("stats") : obj();
            gf += at(x, "score", me); ga += at(x, "score", 1 - me); cf += at(x, "corner", me); ca += at(x, "corner", 1 - me);
            yellow += at(x, "yellow", me); shots += at(st, "shotOn", me); poss += at(st, "possession", me);
            if (res > 0) w++; else if (res == 0) d++;
        }
        double k = Math.max(1, n);
        return obj("team_id", t, "team_name", teamName(t), "recent", String.valueOf(n), "total_goal", String.valueOf(gf), "avg_goal", dec(gf / k),
                "total_lose", String.valueOf(ga), "avg_lose", dec(ga / k), "total_corner", String.valueOf(cf), "avg_corner", dec(cf / k),
                "win_rate", pct(w / k) + "%", "draw_rate", pct(d / k) + "%", "lose_rate", pct((n - w - d) / k) + "%", "yellow_card", String.valueOf(yellow),
                "be_shot", String.valueOf(shots), "ball_control_rate", dec(poss / k) + "%", "goal_difference", String.valueOf(gf - ga), "corner_difference", String.valueOf(cf - ca));
    }

    /** W/D/L of team's finished matches (against other when given), newest first. */
    JsonArray form(String team, String other) {
        JsonArray out = new JsonArray();
        for (JsonObject m : played(team, other)) { int res = resultFor(m, team); out.add(res > 0 ? "W" : res == 0 ? "D" : "L"); }
        return out;
    }

    /** The odds history of one market of one bookmaker: "type" 1 keeps the in-play rows only. */
    JsonArray four(Req r, String kind) {
        JsonObject m = need("matches", r.s("race_id"));
        String bm = r.s("bm").isEmpty() ? m.getAsJsonObject("odds").keySet().iterator().next() : r.s("bm");
        JsonArray out = new JsonArray();
        double[] prev = null;
        for (JsonElement e : a(m, "hist")) {
            JsonObject h = e.getAsJsonObject();
            if (!s(h, "bm").equals(bm) || !s(h, "k").equals(kind) || ("1".equals(r.s("type")) && i(h, "min") < 0)) continue;
            JsonArray v = a(h, "v");
            double[] cur = {v.get(0).getAsDouble(), v.get(1).getAsDouble(), v.get(2).getAsDouble()};
            String trend = prev == null ? "0" : String.valueOf((int) Math.signum(cur[1] - prev[1]));
            prev = cur;
            int min = i(h, "min");
            JsonObject o = obj("add_time", String.valueOf(l(h, "time")), "passed_sec", String.valueOf(Math.max(0, min)),
                    "time_slot", min < 0 ? "Pre" : min + "'", "trend", trend, "c_status", min < 0 ? "0" : "1",
                    "host_goal", String.valueOf(at(h, "sc", 0)), "guest_goal", String.valueOf(at(h, "sc", 1)),
                    "host_corner", String.valueOf(at(h, "co", 0)), "guest_corner", String.valueOf(at(h, "co", 1)));
            if ("bet".equals(kind)) { o.addProperty("host_sp", dec(cur[0])); o.addProperty("tie_sp", dec(cur[1])); o.addProperty("guest_sp", dec(cur[2])); }
            else if ("rf".equals(kind)) { o.addProperty("handicap", dec(cur[0])); o.addProperty("host_sp", dec(cur[1])); o.addProperty("guest_sp", dec(cur[2])); }
            else { o.addProperty("handicap", dec(cur[0])); o.addProperty("up_sp", dec(cur[1])); o.addProperty("low_sp", dec(cur[2])); }
            out.add(o);
        }
        return out;
    }

    /** Drops the filters a filter screen is choosing, so its options count all matches of the date/state. */
    static Req withoutFilters(Req r) {
        Req c = new Req();
        c.verb = r.verb; c.path = r.path; c.user = r.user;
        for (String k : new String[]{"st", "begintime", "recently"}) if (r.p.containsKey(k)) c.p.put(k, r.p.get(k));
        return c;
    }

    boolean blocked(JsonObject viewer, JsonObject c) { return viewer != null && has(a(viewer, "blocks"), i(c, "user")); }

    /**
     * A comment with its replies in child. Match comments take the CommentItem shape (content_v1 {t, text, bet}, created_at in
     * seconds, replies with rtime); news comments the CommentPage.Comment / PostItem shape (content, created_at as text).
     */
    JsonObject comment(JsonObject c, String coll, JsonObject viewer) {
        JsonObject u = byId("users", s(c, "user"));
        boolean match = "comments".equals(coll), top = s(c, "parent").isEmpty();
        JsonObject o = obj("user_id", i(c, "user"), "username", s(u, "username"), "userphoto", s(u, "avatar"), "isVip", vip(u) ? 1 : 0,
                "level", String.valueOf(i(levelOf(u), "id")), "analystLevelTag", analystTag(u));
        if (match) {
            o.add("content_v1", contentV1(s(c, "content")));
            if (top) { o.addProperty("comment_id", i(c, "id")); o.addProperty("created_at", l(c, "time")); o.addProperty("floor", floor(c, coll)); }
            else o.addProperty("rtime", String.valueOf(l(c, "time")));
        } else {
            String[] kv = {"id", s(c, "id"), "content", s(c, "content"), "news_id", s(c, "news"), "created_at", String.valueOf(l(c, "time")),
                    "floor", String.valueOf(floor(c, coll))};
            for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
        }
        if (top) {
            JsonArray child = new JsonArray();
            for (JsonObject x : where(coll, x -> s(x, "parent").equals(s(c, "id")) && !blocked(viewer, x))) child.add(comment(x, coll, viewer));
            o.add("child", child);
        }
        return o;
    }

    /** A posted text, or a shared pick posted as {"contentV1":{"t":"bet","text":..,"bet":{..}}}, as {t, text, bet}. */
    static JsonObject contentV1(String content) {
        JsonObject bet = obj("number", 0, "type", "", "substance", "", "distance", "", "time", "", "remark", "");
        try {
            JsonElement e = JsonParser.parseString(content);
            if (e.isJsonObject() && e.getAsJsonObject().has("contentV1")) {
                JsonObject v = e.getAsJsonObject().getAsJsonObject("contentV1");
                if (v.has("bet")) for (Map.Entry<String, JsonElement> x : v.getAsJsonObject("bet").entrySet()) bet.add(x.getKey(), x.getValue());
                return obj("t", s(v, "t").isEmpty() ? "text" : s(v, "t"), "text", s(v, "text"), "bet", bet);
            }
        } catch (RuntimeException notJson) {
            // plain text
        }
        return obj("t", "text", "text", content, "bet", bet);
    }

    /** A page of the top comments on the match (race_id) or news item (news_id) of the request, newest first. */
    JsonArray comments(Req r, String coll) {
        String key = "comments".equals(coll) ? "race" : "news";
        List<JsonObject> cs = where(coll, c -> s(c, key).equals(r.s(key + "_id")) && s(c, "parent").isEmpty() && !blocked(r.user, c));
        cs.sort(Comparator.comparing(c -> -l(c, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject c : page(cs, r, 20)) out.add(comment(c, coll, r.user));
        return out;
    }

    /** Posts a comment, a reply when the parent parameter names one, on the match or news item of the request. */
    JsonObject postComment(Req r, String coll, String parentParam) {
        String key = "comments".equals(coll) ? "race" : "news";
        JsonObject u = r.me(), item = need("comments".equals(coll) ? "matches" : "news", r.s(key + "_id"));
        if (r.s("content").isEmpty()) throw new Fail(BAD_INPUT, "Write something first");
        String parent = r.s(parentParam);
        if (!parent.isEmpty() && !parent.equals("0")) need(coll, parent); else parent = "";
        JsonObject c = obj("id", nextId(coll), key, i(item, "id"), "user", i(u, "id"), "content", r.s("content"), "parent", parent, "time", now());
        arr(coll).add(c);
        return comment(c, coll, u);
    }

    int floor(JsonObject c, String coll) {
        String key = "comments".equals(coll) ? "race" : "news";
        int n = 0;
        for (JsonObject x : where(coll, x -> s(x, key).equals(s(c, key)) && s(x, "parent").isEmpty())) if (i(x, "id") <= i(c, "id")) n++;
        return n;
    }

    JsonObject people(Req r, JsonArray ids) {
        List<JsonObject> us = new ArrayList<>();
        for (JsonElement id : ids) { JsonObject u = byId("users", id.getAsString()); if (u != null) us.add(u); }
        JsonArray out = new JsonArray();
        for (JsonObject u : page(us, r, 20)) out.add(card(u, r.user));
        return obj("list", out);
    }

    JsonObject predictions(List<JsonObject> ps, Req r) {
        ps.sort(Comparator.comparing(p -> -l(p, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject p : page(ps, r, 20)) out.add(prediction(p, r.user));
        return obj("count", ps.size(), "list", out);
    }

    /** The card's rate, counts and income over the predictions made since a time (the week or month of a ranking). */
    JsonObject window(JsonObject c, JsonObject u, long since) {
        int total = 0, win = 0, income = 0;
        for (JsonObject p : where("predictions", p -> s(p, "user").equals(s(u, "id")) && l(p, "time") > since)) {
            int res = result(p);
            if (res == 1 || res == 2) { total++; if (res == 1) win++; }
            income += i(p, "coins") * a(p, "buyers").size();
        }
        c.addProperty("rate", pct(total == 0 ? 0 : (double) win / total));
        c.addProperty("totalCount", total);
        c.addProperty("totalWin", win);
        c.addProperty("coins", income);
        return c;
    }

    JsonArray ranking(Req r, java.util.function.ToDoubleFunction<JsonObject> score) {
        List<JsonObject> cards = new ArrayList<>();
        long since = now() - ("month".equals(r.s("type")) ? 30 : "week".equals(r.s("type")) ? 7 : 36500) * 86400L;
        for (JsonObject u : where("users", u -> i(u, "analystLevel") > 0)) cards.add(window(card(u, r.user), u, since));
        cards.sort(Comparator.comparingDouble(score).reversed());
        return list(page(cards, r, 20));
    }

    /** {title, content:[...]} groups by initial letter (LeagueGroup / TopicInfo). */
    static JsonArray grouped(List<JsonObject> items, java.util.function.Function<JsonObject, JsonObject> row) {
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonObject x : items) {
            JsonObject o = row.apply(x);
            groups.computeIfAbsent(s(o, "en_initial").toUpperCase(Locale.ROOT), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) out.add(obj("title", e.getKey(), "content", e.getValue()));
        return out;
    }

    /** Leagues with matches on the day: LeagueList.LeagueItem fields. */
    JsonArray todayLeagues(long day, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lg : all("leagues")) {
            int n = where("matches", m -> s(m, "league").equals(s(lg, "id")) && l(m, "time") >= day && l(m, "time") < day + 86400).size();
            if (n > 0) out.add(obj("leagueId", i(lg, "id"), "enName", s(lg, "name"), "countryIcon", flag(lg), "raceCount", n));
        }
        return list(page(out, r, 20));
    }
}
