// Stand-in for the app's ad server (not the real service): answers GET /app/getAds (any query) with
// the content of a JSON file, read again on every request; anything else gets 404. Listens on the
// loopback address only. Run: java stubs/adserver/AdServer.java <port> <json-file> (port 0 picks a
// free one; the line printed at start names it).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java AdServer.java <port> <json-file>");
            System.exit(2);
        }
        Path json = Path.of(args[1]);
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            if ("GET".equals(exchange.getRequestMethod()) && "/app/getAds".equals(exchange.getRequestURI().getPath())) {
                try {
                    byte[] body = Files.readAllBytes(json);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    reply(exchange, 200, body);
                } catch (IOException e) {
                    reply(exchange, 500, ("cannot read " + json).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("AdServer listening on http://localhost:" + server.getAddress().getPort()
                + "/ serving " + json);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
