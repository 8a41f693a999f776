/*
 * Stand-in for the updater's download host (Release.ORIGIN), which cannot be reached here: a
 * loopback-only HTTP server that answers GET with the file under its folder at the request's
 * path, as the host lays them out (/apps/<id>.json is the catalogue, /apps/<id>/<release>/<name>
 * an APK), and 404 for anything else. Setting the system property studio.beldavan.updater.origin
 * to origin() points the updater at it.
 */
package studio.beldavan.updater;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ReleaseServer implements AutoCloseable {
    private final HttpServer server;

    public ReleaseServer(File folder) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile() || !file.getPath().startsWith(root)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String origin() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
