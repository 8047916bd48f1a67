/* Stand-in for the template server that VideoViewPlayActivity.getFFM_CMD asks, which can't be had here:
 * the JDK's HTTP server on 127.0.0.1 answering GET /getcat/{category}/{page}/{name} with the template's
 * JSON object from templates.txt beside this file, and 404 for a template it does not hold. */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class TemplateServer {
    public static final String TEMPLATES = "stubs/standin/templates.txt";

    /** Starts it on 127.0.0.1 at port (0: any free one); the caller reads the port from the answer. */
    public static HttpServer start(int port) throws IOException {
        final Map<String, String> templates = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(TEMPLATES), StandardCharsets.UTF_8)) {
            int tab = line.indexOf('\t');
            if (!line.startsWith("#") && tab > 0) {
                templates.put(line.substring(0, tab), line.substring(tab + 1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/getcat/", exchange -> {
            String json = templates.get(exchange.getRequestURI().getPath().substring("/getcat/".length()));
            byte[] body = (json != null ? json : "{\"error\":\"no such template\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(json != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 3009);
        System.out.println("Template server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
