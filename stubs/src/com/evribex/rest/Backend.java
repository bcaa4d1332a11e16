/*
 * Stand-in for the host's REST backend at <domain>/rest/ysh/app, which can't be had: a small HTTP
 * server on loopback (settings backend.host and backend.port; port 0 takes a free one), seeded from
 * backend-seed.json and keeping its state from the requests it gets. It also serves the items'
 * pages and the uploaded voice files.
 */
package com.evribex.rest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltalio.plugin.httplibr.http.JsonConverter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {
    private static final String REST = "/rest/ysh/app/";
    private static String address;

    private final JsonObject seed;
    private final String base;
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> collected = new HashSet<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The ids of the items reported, in order. */
    public final List<String> reports = new ArrayList<>();
    private static Backend instance;

    private Backend(String base) {
        this.base = base;
        seed = JsonParser.parseReader(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement comment : seed.getAsJsonArray("comments")) {
            JsonObject c = comment.getAsJsonObject();
            // A seeded voice comment names its file by path on this server.
            if (c.get("replyMediaId").getAsString().startsWith("/")) {
                c.addProperty("replyMediaId", base + c.get("replyMediaId").getAsString());
            }
            comments.add(c);
        }
    }

    /** Starts the server once per class loader and returns its address. */
    public static synchronized String start() {
        if (address != null) return address;
        try {
            String host = System.getProperty("backend.host", InetAddress.getLoopbackAddress().getHostAddress());
            HttpServer server = HttpServer.create(new InetSocketAddress(host, Integer.getInteger("backend.port", 0)), 0);
            address = "http://" + host + ":" + server.getAddress().getPort();
            instance = new Backend(address);
            server.createContext("/", exchange -> {
                try {
                    instance.handle(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            });
            server.start();
            return address;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Backend get() {
        return instance;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/page/")) {
            send(exchange, 200, "text/html; charset=utf-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(exchange, 200, "audio/mp4", files.get(path.substring(7)));
            return;
        }
        if (!path.startsWith(REST)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        JsonObject user = userOf(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer;
        if (user == null) {
            answer = envelope(JsonConverter.STATUS_TOKEN_EXPIRED, "登录已过期，请重新登录", null);
        } else {
            answer = answer(path.substring(REST.length()), request(exchange), user.get("id").getAsInt());
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String endpoint, Map<String, Object> in, int userId) {
        switch (endpoint) {
            case "info/newsDetail":
                return detail("news", 1, in, userId);
            case "info/caseDetail":
                return detail("cases", 2, in, userId);
            case "info/noteDetail":
                return detail("posts", 3, in, userId);
            case "comment/list":
                return commentPage(in, userId);
            case "comment/insert":
                return insert(in, userId);
            case "comment/like":
                likes.add(in.get("commentId") + ":" + userId);
                return envelope(JsonConverter.STATUS_SUCCESS, "success", null);
            case "info/collect":
                String key = text(in, "type") + ":" + text(in, "id") + ":" + userId;
                if ("1".equals(text(in, "operation"))) collected.add(key);
                else collected.remove(key);
                return envelope(JsonConverter.STATUS_SUCCESS, "success", null);
            case "info/accusation":
                reports.add(text(in, "id"));
                return envelope(JsonConverter.STATUS_SUCCESS, "success", null);
            default:
                return envelope("404", "没有这个接口", null);
        }
    }

    private JsonObject detail(String kind, int collectType, Map<String, Object> in, int userId) {
        JsonObject item = find(seed.getAsJsonArray(kind), text(in, "id"));
        if (item == null) return envelope("404", "内容不存在", null);
        String collectKey = collectType + ":" + item.get("id").getAsString();
        JsonObject detail = item.deepCopy();
        JsonObject data = new JsonObject();
        for (String related : new String[]{"relationNews", "relationCourse", "noteTopic"}) {
            if (item.has(related)) data.add(related, detail.remove(related));
        }
        String url = base + "/page/" + kind + "/" + item.get("id").getAsString();
        detail.addProperty("content", url);
        detail.addProperty("shareUrl", url);
        detail.addProperty("subNum", item.get("subNum").getAsInt() + countWithPrefix(collected, collectKey + ":"));
        data.add("detail", detail);
        data.addProperty("subscribe", collected.contains(collectKey + ":" + userId));
        return envelope(JsonConverter.STATUS_SUCCESS, "success", data);
    }

    private JsonObject commentPage(Map<String, Object> in, int userId) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (c.get("questionId").getAsString().equals(text(in, "questionId"))
                    && c.get("type").getAsString().equals(text(in, "type"))) {
                found.add(c);
            }
        }
        int size = Integer.parseInt(text(in, "pageSize"));
        int from = (Integer.parseInt(text(in, "pageNo")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, found.size()); i++) {
            list.add(commentView(found.get(i), userId));
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", from + size < found.size());
        data.add("list", list);
        data.addProperty("total", found.size());
        return envelope(JsonConverter.STATUS_SUCCESS, "success", data);
    }

    private JsonObject commentView(JsonObject c, int userId) {
        JsonObject view = c.deepCopy();
        JsonObject author = find(seed.getAsJsonArray("users"), c.get("userId").getAsString());
        view.addProperty("replyUserName", author.get("name").getAsString());
        view.addProperty("headPhoto", author.get("headPhoto").getAsString());
        view.addProperty("isAudit", author.get("isAudit").getAsInt());
        view.addProperty("likeCount", c.get("likeCount").getAsInt() + countWithPrefix(likes, c.get("id").getAsString() + ":"));
        view.addProperty("isLike", likes.contains(c.get("id").getAsString() + ":" + userId) ? "1" : "0");
        JsonObject answered = c.has("answerId") ? find(comments, c.get("answerId").getAsString()) : null;
        if (answered != null) {
            JsonObject answeredAuthor = find(seed.getAsJsonArray("users"), answered.get("userId").getAsString());
            view.addProperty("beReplyUserId", answered.get("userId").getAsString());
            view.addProperty("beReplyUserName", answeredAuthor.get("name").getAsString());
            view.add("beReplyContent", answered.get("content"));
            view.add("beReplyMediaId", answered.get("replyMediaId"));
            view.add("beReplyVoiceTime", answered.get("replyVoiceTime"));
            // This stub fixes this at 0 because it offers no endpoint that deletes a comment, so
            // an answered comment always reads as present.
            view.addProperty("beReplayIsDelete", 0);
        }
        return view;
    }

    private JsonObject insert(Map<String, Object> in, int userId) {
        byte[] file = (byte[]) in.get("file");
        String content = in.containsKey("content") ? text(in, "content") : "";
        if (content.trim().isEmpty() && file == null) {
            return envelope("400", "评论内容不能为空", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCommentId());
        c.addProperty("questionId", Integer.parseInt(text(in, "questionId")));
        c.addProperty("type", Integer.parseInt(text(in, "type")));
        c.addProperty("userId", userId);
        c.addProperty("content", content);
        c.addProperty("createTime", System.currentTimeMillis());
        c.addProperty("likeCount", 0);
        c.addProperty("replyMediaId", "");
        c.addProperty("replyVoiceTime", "");
        if (file != null) {
            String name = text(in, "mediaId") + ".m4a";
            files.put(name, file);
            c.addProperty("replyMediaId", base + "/files/" + name);
            c.addProperty("replyVoiceTime", text(in, "voiceTime"));
        }
        if (in.containsKey("answerId") && find(comments, text(in, "answerId")) != null) {
            c.addProperty("answerId", Integer.parseInt(text(in, "answerId")));
        }
        comments.add(c);
        return envelope(JsonConverter.STATUS_SUCCESS, "success", c.get("id"));
    }

    private int nextCommentId() {
        int max = 0;
        for (JsonObject c : comments) max = Math.max(max, c.get("id").getAsInt());
        return max + 1;
    }

    private String page(String kindAndId) {
        String[] parts = kindAndId.split("/");
        JsonObject item = parts.length == 2 ? find(seed.getAsJsonArray(parts[0]), parts[1]) : null;
        String title = item == null ? "" : item.get("title").getAsString();
        String text = item == null ? "" : item.get("introduces").getAsString();
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>"
                + "function jsChangeSize(n){document.body.style.fontSize=([16,16,19,22][n]||16)+'px';}"
                + "</script></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    private JsonObject userOf(String token) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("token").getAsString().equals(token)) return user.getAsJsonObject();
        }
        return null;
    }

    /** How many keys ("what:who") start with the prefix, e.g. the users who liked a comment. */
    private static int countWithPrefix(Set<String> keys, String prefix) {
        int count = 0;
        for (String key : keys) {
            if (key.startsWith(prefix)) count++;
        }
        return count;
    }

    private static JsonObject find(Iterable<? extends JsonElement> items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private static String text(Map<String, Object> in, String name) {
        Object value = in.get(name);
        if (value == null) throw new IllegalArgumentException("missing " + name);
        return value instanceof JsonElement ? ((JsonElement) value).getAsString() : value.toString();
    }

    private static JsonObject envelope(String status, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        envelope.addProperty("message", message);
        envelope.addProperty("status", status);
        return envelope;
    }

    /** The query, a JSON body, a form or a multipart form, as names and values (a file as bytes). */
    private static Map<String, Object> request(HttpExchange exchange) throws IOException {
        Map<String, Object> in = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try (InputStream stream = exchange.getRequestBody()) {
            body = stream.readAllBytes();
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                in.put(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), in);
        } else {
            query = query == null ? new String(body, StandardCharsets.UTF_8) : query;
        }
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] nv = pair.split("=", 2);
                in.put(URLDecoder.decode(nv[0], "UTF-8"), nv.length > 1 ? URLDecoder.decode(nv[1], "UTF-8") : "");
            }
        }
        return in;
    }

    private static void multipart(byte[] body, String boundary, Map<String, Object> in) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            int nameAt = head.indexOf("name=\"") + 6;
            String name = head.substring(nameAt, head.indexOf('"', nameAt));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            in.put(name, head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
