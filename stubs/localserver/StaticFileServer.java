// Stands in for the Quran file server behind Constants.QuranUrl: serves a folder on 127.0.0.1.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StaticFileServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StaticFileServer(final File root, int port) throws IOException {
        final String rootPath = root.getCanonicalPath() + File.separator;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(rootPath)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.setExecutor(executor);
    }

    // port 0 takes a free port
    public static StaticFileServer start(File root, int port) throws IOException {
        StaticFileServer s = new StaticFileServer(root, port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // e.g. "http://127.0.0.1:8080/"; the Quran files are under <url>quran/
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // args: [folder (default stubs/server)] [port (default 0: a free port)]
    public static void main(String[] args) throws IOException {
        StaticFileServer s = start(new File(args.length > 0 ? args[0] : "stubs/server"), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("quran.url=" + s.getUrl() + "quran/");
    }
}
