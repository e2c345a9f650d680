// Stand-in for the cloud object stores (Tencent COS, the task server's results): objects kept in a folder on this machine and served over HTTP on the loopback address.
package localcloud;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class ObjectStore {
    private static File folder;
    private static HttpServer server;

    private ObjectStore() {
    }

    /** Stores the object and answers with the URL it is served at. */
    public static synchronized String put(String bucket, String key, byte[] bytes) throws IOException {
        File file = file(bucket + "/" + key);
        if (file == null) throw new IOException("Bad object key: " + key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return url(bucket, key);
    }

    public static synchronized String url(String bucket, String key) {
        try {
            start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/" + bucket + "/" + key;
    }

    private static File file(String path) throws IOException {
        File file = new File(folder(), path).getCanonicalFile();
        return file.getPath().startsWith(folder().getCanonicalPath() + File.separator) ? file : null;
    }

    private static File folder() throws IOException {
        if (folder == null) folder = Files.createTempDirectory("localcloud").toFile();
        return folder;
    }

    private static void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localcloud-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> {
            File file;
            synchronized (ObjectStore.class) {
                file = file(exchange.getRequestURI().getPath());
            }
            // Only a GET of an existing file is answered, with no signature check, and any other
            // method gets 404, whereas COS refuses unsigned requests on private buckets and also
            // answers HEAD and PUT on object URLs.
            if (file == null || !file.isFile() || !"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }
}
