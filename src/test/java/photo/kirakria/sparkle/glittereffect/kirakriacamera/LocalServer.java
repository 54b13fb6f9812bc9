package photo.kirakria.sparkle.glittereffect.kirakriacamera;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A loopback HTTP server for tests: answers each path with the body a test set (status 200, or
 * the code set for it), else 404, and keeps what was asked and posted.
 */
public class LocalServer {
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    public final Map<String, Integer> codes = new ConcurrentHashMap<>();
    /** Binary bodies by path, served before the text ones. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Each request body, as ISO-8859-1 text so that binary bodies keep their bytes. */
    public final List<String> posted = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Map<String, String> redirected = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port; url reads back the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Every request adds an entry, even one with no body, so posted indexes line up with
            // requests.
            posted.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1));
            requests.add(exchange.getRequestURI().toString());
            String body = bodies.get(path);
            // A set code wins; otherwise 404 when the path has neither a file nor a body, else
            // 200.
            int code = codes.containsKey(path) ? codes.get(path) : body == null && !files.containsKey(path) ? 404 : 200;
            // A file for the path wins over a text body.
            byte[] bytes = files.containsKey(path) ? files.get(path) : (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer there is no response body; 0 would mean chunked.
            exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the server setting (a system property) at this server until stop. */
    public LocalServer serve(String property) {
        // The earlier value is kept, with "" when none was set, and written back on stop.
        redirected.put(property, System.getProperty(property, ""));
        System.setProperty(property, url());
        return this;
    }

    public void stop() {
        // Every property this server redirected gets its earlier value back.
        redirected.forEach(System::setProperty);
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (5 s at most), for work other threads hand on. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 passes of 10 ms, about 5 s. It returns quietly on timeout, so callers assert
        // afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs tasks that other threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sets a static field, for state that outlives one test in Robolectric's shared sandbox. */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
