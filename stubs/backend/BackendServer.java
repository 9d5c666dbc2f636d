package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that keeps its data in memory
 * (store) and answers the paths the app calls in the envelope its parsers read,
 * {"code":200,"msg":"success","data":...}; a failure answers {"code":N,"msg":...}. A request whose
 * authorization header names no signed-in user's token gets code 401. Each area's paths live in one
 * Routes class, listed in areas(). Run: see the README ("The backend stand-in").
 */
public final class BackendServer {

    /** The areas served, one line each. */
    private static Routes[] areas() {
        return new Routes[] {
                new AccountRoutes(),
                new DeviceRoutes(),
                new FamilyRoutes(),
                new DetectDeviceRoutes(),
                new HealthDocRoutes(),
                new HomeRoutes(),
                new MeasureRoutes(),
                new PlanRoutes(),
                new SettingRoutes(),
                new TongueRoutes(),
                new WatchRoutes(),
        };
    }

    /** Handles one path: returns the envelope's data, or throws Fail. */
    public interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** A failure answered as {"code":code,"msg":msg}. */
    public static final class Fail extends Exception {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as it reached the server. */
    public static final class Call {
        public final String method;
        public final String path;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        /** The query, form and JSON body parameters, merged. */
        public final JsonObject params;
        /** The signed-in user the authorization header names, or null. */
        public JsonObject user;
        /** The files of a multipart form, by part name. */
        public final Map<String, byte[]> files = new HashMap<>();

        Call(String method, String path, Map<String, String> headers, JsonObject params) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
        }

        /** The parameter as text, or null when absent. */
        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The parameter as text; code 400 when it is missing. */
        public String require(String name) throws Fail {
            String value = str(name);
            if (value == null || value.isEmpty()) throw new Fail(400, name + " is required");
            return value;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        for (Routes area : areas()) area.register(this);
    }

    /** Starts a server on port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080));
        System.out.println("Backend stand-in at " + backend.baseUrl()
                + "  (point the app at it: -Dapp.baseUrl=" + backend.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    public void delete(String path, Handler handler) {
        routes.put("DELETE " + path, handler);
    }

    /** Serves the paths under prefix with handler as they come, without the envelope or the sign-in (the object storage). */
    public void context(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    /** Every request that reached the server, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last request to path, or null. */
    public Call lastCall(String path) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).path.equals(path)) return all.get(i);
        return null;
    }

    /** Signs phone in as the sign-in path does (no password or code asked): its user record, with a new token. */
    public JsonObject signIn(String phone) {
        return AccountRoutes.signIn(store, phone);
    }

    /** The user record whose token is given, or null. */
    public JsonObject userByToken(String token) {
        return token == null ? null : store.first("users", Store.field("token", token));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        byte[] content = exchange.getRequestBody().readAllBytes();
        String body = new String(content, StandardCharsets.UTF_8);
        JsonObject params = new JsonObject();
        Map<String, byte[]> files = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/json") && !body.isBlank()) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(body, params);
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(content, type, params, files);
        }
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), headers, params);
        call.files.putAll(files);
        calls.add(call);

        JsonObject envelope = new JsonObject();
        byte[] raw = null;
        try {
            String token = headers.get("authorization");
            call.user = userByToken(token);
            if (token != null && call.user == null) throw new Fail(401, "Login expired, please sign in again");
            Handler handler = routes.get(call.method + " " + call.path);
            if (handler == null) throw new Fail(404, "No such path: " + call.method + " " + call.path);
            Object data = handler.handle(call);
            // A stored file (bytes) is answered as it is, without the envelope.
            if (data instanceof byte[] bytes) raw = bytes; else envelope.add("data", GSON.toJsonTree(data));
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
        } catch (Fail fail) {
            envelope.addProperty("code", fail.code);
            envelope.addProperty("msg", fail.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", e.toString());
        }
        byte[] out = raw != null ? raw : GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A multipart form: parts with a file name go to files, the others to params. */
    private static void readMultipart(byte[] body, String type, JsonObject params, Map<String, byte[]> files) throws IOException {
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.get(type)))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(disposition);
                if (!name.find()) continue;
                if (disposition.contains("filename=")) files.put(name.group(1), part.body().readByteArray());
                else params.addProperty(name.group(1), part.body().readUtf8());
            }
        }
    }

    private static void readForm(String text, JsonObject into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
