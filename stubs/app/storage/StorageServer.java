package app.storage;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the cloud storage server's download endpoint, which can't be had here. It listens on
 * 127.0.0.1 at a port it picks: GET /v0/b/&lt;bucket&gt;/o/&lt;percent-encoded object path&gt; answers with the
 * bytes of the file at that decoded path under the folder it serves, and 404 where it holds none.
 */
public class StorageServer {
    private final HttpServer server;

    public StorageServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v0/b/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            int objects = path.indexOf("/o/");
            File file = objects < 0 ? null
                    : new File(folder, URLDecoder.decode(path.substring(objects + 3).replace("+", "%2B"), "UTF-8"));
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
                exchange.sendResponseHeaders(200, file.length());
                Files.copy(file.toPath(), exchange.getResponseBody());
            }
            exchange.close();
        });
        server.start();
    }

    /** The address to set in place of the storage server's, such as http://127.0.0.1:40123. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
