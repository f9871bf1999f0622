// Backend stand-in: the app's server is not available, so this small HTTP server (JDK com.sun.net.httpserver)
// on 127.0.0.1 does the work of each endpoint the app calls, over in-memory state loaded from data/seed.json.
package com.belrimex.profitfriends.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    public interface Endpoint {
        Object handle(Call call);
    }

    /** An answer with an errorCode other than 200. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its form or query parameters, uploaded files and the session's user. */
    public class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String sessionUser;
        String newSession;

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        }

        /** The logged-in user's record; without a session the app is told to log in again (102). */
        public JsonObject user() {
            JsonObject u = sessionUser == null ? null : findById(db.getAsJsonArray("users"), sessionUser);
            if (u == null) throw new ApiError(102, "登录失效，请重新登录");
            return u;
        }

        /** The logged-in user's id, or null. */
        public String userId() {
            return sessionUser;
        }

        /** Starts a session for this user: the reply sets its cookie. */
        public void login(JsonObject user) {
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, user.get("id").getAsString());
            sessionUser = user.get("id").getAsString();
            newSession = sid;
        }

        /** Keeps an uploaded file and answers the id under which download?id= serves it. */
        public String keepFile(String param) {
            byte[] data = files.get(param);
            if (data == null) throw new ApiError(1001, "没有上传文件");
            String id = "u" + (uploads.size() + 1) + "_" + fileNames.get(param);
            uploads.put(id, data);
            return id;
        }
    }

    public final JsonObject db;
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Every request path the app called, in order (tests read it). */
    public final java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        db = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        CommonApi.register(this);
        StartApi.register(this);
        LoginApi.register(this);
        HomeApi.register(this);
        HelpApi.register(this);
        WelfareApi.register(this);
        VolunteerApi.register(this);
        PersonalApi.register(this);
        SongApi.register(this);
    }

    /** A session for the user, as a login makes one: the value of the SID cookie. */
    public String sessionFor(String userId) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, userId);
        return sid;
    }

    /** Serves path with endpoint from now on; gives back the one it replaces. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address the app's ApiConfig.HOST is set to; it ends with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        calls.add(path);
        Call call = new Call();
        try {
            readParams(ex, call);
            if (path.equals("download")) {
                byte[] data = file(call.param("id"));
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
                return;
            }
            if (path.startsWith("page/")) {
                // a page that changes state: the endpoint of its folder, with the last part of the path as "id"
                Endpoint seen = endpoints.get(path.substring(0, path.lastIndexOf('/')));
                if (seen != null) {
                    call.params.put("id", path.substring(path.lastIndexOf('/') + 1));
                    synchronized (this) {
                        seen.handle(call);
                    }
                }
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(5) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            JsonObject reply = new JsonObject();
            if (endpoint == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            synchronized (this) {
                try {
                    Object data = endpoint.handle(call);
                    reply.addProperty("errorCode", 200);
                    reply.addProperty("errorMsg", "");
                    reply.add("data", data == null ? com.google.gson.JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
                } catch (ApiError e) {
                    reply.addProperty("errorCode", e.code);
                    reply.addProperty("errorMsg", e.getMessage());
                }
            }
            if (call.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "SID=" + call.newSession + "; Path=/");
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A seed file from data/files, or an uploaded one. */
    public byte[] file(String id) throws IOException {
        if (id == null) return null;
        if (uploads.containsKey(id)) return uploads.get(id);
        InputStream in = BackendServer.class.getResourceAsStream("/files/" + id);
        return in == null ? null : readAll(in);
    }

    private void readParams(HttpExchange ex, Call call) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";\\s*")) {
                if (part.startsWith("SID=")) call.sessionUser = sessions.get(part.substring(4));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                call.files.put(name.group(1), bytes);
                call.fileNames.put(name.group(1), file.group(1));
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        // one request a connection: the app's client never waits on a connection the server let go
        ex.getResponseHeaders().add("Connection", "close");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    // ---- helpers shared by the endpoint classes ----

    public static JsonObject findById(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One page of list: page counts from 1, limit rows a page (all rows when the app sends no limit). */
    public static JsonArray page(JsonArray list, Call call) {
        int page = call.intParam("page", 1);
        int limit = call.intParam("limit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * limit;
        for (long i = from; i < list.size() && i < from + limit; i++) out.add(list.get((int) i));
        return out;
    }

    /** The rows of list whose field equals value. */
    public static JsonArray where(JsonArray list, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }
}
