// Stand-in for the app's backend server (which can't be had): a plain HTTP server on this machine
// that answers the app's form POSTs under /app/ with the envelope {"success", "message", "data"}
// (its web pages in HTML), doing the real work on an in-memory store loaded from stubs/server/seed/.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One endpoint: returns the reply's data, or throws Refusal for success=false. */
    public interface Endpoint {
        Object call(Request request) throws Refusal;
    }

    /** A refused request: the reply carries success=false and this message. */
    public static class Refusal extends Exception {
        public Refusal(String message) {
            super(message);
        }
    }

    /** A reply with its own message. */
    public static class Reply {
        final String message;
        final Object data;

        public Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** The form (or multipart) fields of one request; files are saved to a temp folder. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, File> files = new HashMap<>();

        public String get(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? null : v;
        }

        public String need(String name, String message) throws Refusal {
            String v = get(name);
            if (v == null || v.trim().isEmpty()) throw new Refusal(message);
            return v;
        }

        public int getInt(String name, int def) {
            String v = get(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static BackendServer shared;
    public final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;

    public BackendServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/app/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        BrokerApi.register(this);
        PremisesApi.register(this);
        ClientApi.register(this);
        ReportApi.register(this);
        CommissionApi.register(this);
        StoreApi.register(this);
        BookApi.register(this);
        MeApi.register(this);
        NoticeApi.register(this);
        PageApi.register(this);
        http.start();
    }

    /** The server of this JVM, started on a free port the first time. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) shared = new BackendServer(0);
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/";
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        JSONObject reply = new JSONObject(true);
        try {
            Request request = parse(exchange);
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) throw new Refusal("接口不存在：" + path);
            Object data;
            synchronized (store) {
                data = endpoint.call(request);
            }
            if (data instanceof PageApi.Html) {
                send(exchange, ((PageApi.Html) data).status, "text/html", ((PageApi.Html) data).body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (data instanceof String) data = new Reply((String) data, null);
            reply.put("success", true);
            reply.put("message", data instanceof Reply ? ((Reply) data).message : "操作成功");
            reply.put("data", data instanceof Reply ? ((Reply) data).data : data);
        } catch (Refusal refusal) {
            reply.put("success", false);
            reply.put("message", refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("success", false);
            reply.put("message", "服务器错误：" + e);
        }
        byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json", body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1), request);
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(body, StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) request.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return request;
    }

    private static void parseMultipart(byte[] body, byte[] boundary, Request request) throws IOException {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, boundary, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            if (fileName != null) {
                File file = new File(Files.createTempDirectory("upload").toFile(), new File(fileName).getName());
                Files.write(file.toPath(), content);
                request.files.put(name, file);
                request.params.put(name, file.getName());
            } else {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String between(String text, String from, String to) {
        int i = text.indexOf(from);
        return i < 0 ? null : text.substring(i + from.length(), text.indexOf(to, i + from.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
