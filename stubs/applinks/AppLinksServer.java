// Stand-in for the app-links service behind Utils.strURL, which can't be reached here: a small
// HTTP server on this machine's loopback address. GET <path>/app_link/<list>/<app id> answers
// with the data file <app id>/<list>.json in the given folder; anything else is 404.
package applinks;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppLinksServer {
    HttpServer server;
    String path;

    public AppLinksServer(final File dataFolder, String path) throws IOException {
        this.path = path;
        final Pattern route = Pattern.compile(Pattern.quote(path) + "/app_link/(\\w+)/(\\w+)");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher matcher = route.matcher(exchange.getRequestURI().getPath());
                File file = matcher.matches()
                        ? new File(dataFolder, matcher.group(2) + "/" + matcher.group(1) + ".json") : null;
                int status = 404;
                byte[] body = "not found".getBytes("UTF-8");
                if ("GET".equals(exchange.getRequestMethod()) && file != null && file.isFile()) {
                    status = 200;
                    body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                }
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    /**
     * The address to put in Utils.strURL.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
