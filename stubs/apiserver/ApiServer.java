// Stand-in for the app's API server (its hosts can't be reached): a small JDK-only HTTP server.
// GET /api/NAME answers DATA_DIR/NAME-VALUE.json (VALUE: the id or pageindex parameter) when that
// file exists, else DATA_DIR/NAME.json, else an empty body; a NAME starting with Set counts the
// calls for each query and answers the count; any other path is served as a file from DATA_DIR.
// Run: java stubs/apiserver/ApiServer.java PORT DATA_DIR
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer implements HttpHandler {
    private final File dataDir;
    /**
     * Calls of each Set request so far, keyed by NAME?QUERY.
     */
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    public int port;

    private ApiServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public static ApiServer start(int port, File dataDir) throws IOException {
        ApiServer api = new ApiServer(dataDir);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api);
        server.start();
        api.port = server.getAddress().getPort();
        return api;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API server on http://127.0.0.1:" + start(Integer.parseInt(args[0]), new File(args[1])).port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = new byte[0];
        int status = 200;
        if (path.startsWith("/api/")) {
            String name = path.substring("/api/".length());
            if (name.startsWith("Set")) {
                int count = counts.merge(name + "?" + query, 1, Integer::sum);
                body = String.valueOf(count).getBytes(StandardCharsets.UTF_8);
            } else {
                String value = param(query, "id") != null ? param(query, "id") : param(query, "pageindex");
                File file = new File(dataDir, name + "-" + value + ".json");
                if (value == null || !file.isFile()) {
                    file = new File(dataDir, name + ".json");
                }
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            File file = new File(dataDir, path);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String key) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }
}
