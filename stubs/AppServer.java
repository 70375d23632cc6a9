// A stand-in for the app server, which cannot be had here: a small working replacement of
// POST /api/app/init, the start-up call of com.syrotia (see httputil/Network.kt), on the JDK's own
// HTTP server. Its pages come from its arguments: a port, then PACKAGE=LINK pairs.
//   java stubs/AppServer.java 8080 com.syrotia=https://example.org/
// The package asking is read from the X-Requested-With header. A package with a page gets
// {"code":0,"msg":"ok","data":{"link":LINK}}; any other gets a non-zero code, a msg and no data.
// Other paths get 404.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

    public static void main(String[] args) throws IOException {
        Map<String, String> pages = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            pages.put(pair[0], pair[1]);
        }
        start(Integer.parseInt(args[0]), pages);
        System.out.println("app server on http://127.0.0.1:" + args[0] + "/ with pages " + pages);
    }

    public static HttpServer start(int port, Map<String, String> pages) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/app/init", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            String packageName = exchange.getRequestHeaders().getFirst("X-Requested-With");
            String link = pages.get(packageName);
            String body = link != null
                    ? "{\"code\":0,\"msg\":\"ok\",\"data\":{\"link\":" + quote(link) + "}}"
                    : "{\"code\":1,\"msg\":" + quote("no page for " + packageName) + "}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
