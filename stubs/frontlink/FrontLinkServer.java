/* Stand-in for the app's front-link (cross-promotion) server: a local HTTP server that answers
   every request, whatever its path or body, with the bytes of a JSON file such as
   {"data":[{"AppName":"...","PkgName":"...","AppIcon":"..."}]}. */
package frontlink;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class FrontLinkServer {

    private FrontLinkServer() {
    }

    /**
     * Binds 127.0.0.1:port (0 picks a free port) and starts serving; the file is read at each
     * request. A failure to bind is thrown as UncheckedIOException.
     */
    public static HttpServer start(int port, final String jsonFile) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    InputStream in = exchange.getRequestBody();
                    in.readAllBytes();
                    byte[] body = Files.readAllBytes(Paths.get(jsonFile));
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: FrontLinkServer <json-file> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        HttpServer server = start(port, args[0]);
        System.out.println("FrontLinkServer listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/ serving " + args[0]);
    }
}
