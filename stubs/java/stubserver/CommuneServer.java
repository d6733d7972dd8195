// Stand-in for the app's server: an HTTP server on 127.0.0.1 that answers client.action requests by functionId.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server stand-in. start() runs it once per JVM on a free port of 127.0.0.1 and sets the
 * system property "commune.host" to "127.0.0.1:&lt;port&gt;" (what HostConfig gives the network
 * stand-in).
 * <p>
 * Requests: POST /client.action?functionId=&lt;id&gt; with the form field body=&lt;JSON params&gt; (see
 * HttpGroup). Each functionId has one Handler (register); its JSONObject is the answer (HTTP 200).
 * An unknown functionId answers HTTP 400, another method 405, a body that is no JSON object 400
 * and a failing handler 500. Handlers run one at a time, so the in-memory state (Store) needs no
 * further locking; during a call currentUser() gives the pin of the signed-in user who sent the
 * request (the cookie "pin"), or null.
 */
public final class CommuneServer {

    /**
     * Answers one functionId from its params.
     */
    public interface Handler {
        JSONObject handle(JSONObject params);
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final Object LOCK = new Object();
    private static final ThreadLocal<String> CURRENT_USER = new ThreadLocal<>();

    private static HttpServer server;
    private static int port;

    private CommuneServer() {
    }

    /**
     * Starts the server if it is not running (registering every handler over the seeded state) and
     * returns its port.
     */
    public static synchronized int start() {
        if (server == null) {
            Handlers.registerAll();
            try {
                HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                created.createContext("/client.action", CommuneServer::serve);
                ExecutorService executor = Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "CommuneServer");
                    thread.setDaemon(true);
                    return thread;
                });
                created.setExecutor(executor);
                created.start();
                server = created;
                port = created.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the server stand-in", e);
            }
        }
        System.setProperty("commune.host", "127.0.0.1:" + port);
        return port;
    }

    /**
     * Registers (or replaces) the handler of a functionId; may be called before or after start.
     */
    public static void register(String functionId, Handler handler) {
        HANDLERS.put(functionId, handler);
    }

    public static boolean isRegistered(String functionId) {
        return HANDLERS.containsKey(functionId);
    }

    /**
     * The pin of the signed-in user who sent the request being handled, or null when signed out.
     */
    public static String currentUser() {
        return CURRENT_USER.get();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                reply(exchange, 405, error("405", "POST only"));
                return;
            }
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String functionId = query.get("functionId");
            Handler handler = functionId != null ? HANDLERS.get(functionId) : null;
            if (handler == null) {
                reply(exchange, 400, error("400", "unknown functionId " + functionId));
                return;
            }
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            String body = form.get("body");
            JSONObject params;
            try {
                params = body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
            } catch (RuntimeException e) {
                params = null;
            }
            if (params == null) {
                reply(exchange, 400, error("400", "body is no JSON object"));
                return;
            }
            JSONObject answer;
            synchronized (LOCK) {
                CURRENT_USER.set(pinOf(exchange));
                try {
                    answer = handler.handle(params);
                } catch (RuntimeException e) {
                    reply(exchange, 500, error("500", functionId + ": " + e));
                    return;
                } finally {
                    CURRENT_USER.remove();
                }
            }
            reply(exchange, 200, answer != null ? answer : new JSONObject());
        } finally {
            exchange.close();
        }
    }

    private static String pinOf(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("pin") && !pair[1].isEmpty()) {
                return decode(pair[1]);
            }
        }
        return null;
    }

    private static JSONObject error(String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static void reply(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new ConcurrentHashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String part : text.split("&")) {
            String[] pair = part.split("=", 2);
            if (pair[0].isEmpty()) {
                continue;
            }
            values.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
