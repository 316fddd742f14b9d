/*
 * Runs the local news API server once per JVM and points the app's three host settings, which are
 * system properties, at it. It also helps point the news API elsewhere for a block of steps and
 * drives the main looper while a test waits. start launches the server script on a free port,
 * reads the port from its first output line and records the URLs; answering and unreachable swap
 * news.api.url and restore it in a finally block. waitFor is the one polling loop that idle and
 * settle build on, and settle uses it to drain both HTTP clients between tests.
 */
package ac.news.almamlaka;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.api.ApiClient;
import app.api.LoggingClient;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;

/** Starts the news API stand-in (stubs/newsapi) once and points the app's three host settings at it. */
public final class NewsServer {
    /** Call before each test: Robolectric installs no content provider, so Picasso's is set up here as on a device. */
    public static synchronized String start() throws Exception {
        // This runs before the early return, so every test gets the provider and not only the test
        // that launches the server.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a system property, not a field: each Robolectric sandbox loads this class anew
        String base = System.getProperty("newsapi.base");
        // Later calls return here without starting a second process.
        if (base != null) return base;
        // The port argument 0 lets the script pick a free port; stderr is merged so a single
        // reader sees all of the output.
        Process p = new ProcessBuilder("python3", "stubs/newsapi/server.py", "0").redirectErrorStream(true).start();
        // The server process is destroyed when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // Blocks until the first line arrives, which must read "listening on " followed by the
        // port; any other first line would put junk into every URL.
        String port = out.readLine().replace("listening on ", "").trim();
        // The rest of the output is drained on a background thread so the child never stalls on a
        // full pipe.
        new Thread(() -> { try { while (out.readLine() != null) { } } catch (Exception ignored) { } }).start();
        base = "http://127.0.0.1:" + port;
        System.setProperty("news.api.url", base + "/api/");
        System.setProperty("weather.widget.url", base + "/widget/");
        System.setProperty("live.links.url", base + "/Links/Api");
        // Written last, so newsapi.base is set only after the three host settings are.
        System.setProperty("newsapi.base", base);
        return base;
    }

    /** Steps of a test, which may throw. */
    public interface Steps { void run() throws Exception; }

    /**
     * Points the news API setting at a server of its own that answers only this path, with this
     * body (every other path: 404), runs the steps and points the setting back.
     */
    public static void answering(String path, String body, Steps steps) throws Exception {
        // Binding to port 0 gets a free port; the same body is served whatever the request method.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().equals(path);
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            if (found) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            // Only the news API is redirected; weather and live links still go to the main server.
            withApi("http://127.0.0.1:" + server.getAddress().getPort() + "/api/", steps);
        } finally {
            // Stopped without delay, even when the steps throw.
            server.stop(0);
        }
    }

    /** Points the news API setting where nothing listens, runs the steps and points the setting back. */
    public static void unreachable(Steps steps) throws Exception {
        // Nothing is expected to listen on port 1, so every news API request fails to connect.
        withApi("http://127.0.0.1:1/api/", steps);
    }

    private static void withApi(String url, Steps steps) throws Exception {
        // The previous value is kept so that finally puts it back even when the steps throw.
        String api = System.getProperty("news.api.url");
        System.setProperty("news.api.url", url);
        try {
            steps.run();
        } finally {
            System.setProperty("news.api.url", api);
        }
    }

    /**
     * AppTest calls this after each test: runs the main looper until none of the app's requests
     * is under way, so that no answer reaches the app in a later test.
     */
    public static void settle() throws InterruptedException {
        waitFor(() -> quiet(ApiClient.Companion.getHttpClient()) && quiet(LoggingClient.Companion.getHttpClient()));
    }

    private static boolean quiet(OkHttpClient client) {
        // Queued calls are counted as well as running ones, since a queued call would still
        // deliver its answer later.
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** Runs the main looper (and its delayed tasks) for the given time. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each poll moves the looper clock 100 ms but sleeps only 20 ms, so the looper's clock
        // runs well ahead of this wall-clock wait.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds or 15 s pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked first, so one that already holds returns without any idling.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // idleFor moves the paused looper's clock forward, running posted and delayed tasks
            // due within 100 ms; the sleep gives the network threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
