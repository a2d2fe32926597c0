package zeen.tech.com.welmeza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend stand-in for the job tests: started on a free loopback port with the data file's
 * parents, the app's requests sent to it through "backend.url".
 */
final class JobBackend {
    private static String url;

    private JobBackend() {
    }

    static void start() throws IOException {
        url = "http://127.0.0.1:" + BackendServer.start(0);
        System.setProperty("backend.url", url);
    }

    static void stop() {
        BackendServer.stop();
        System.clearProperty("backend.url");
    }

    /** Runs the main looper until the condition holds, e.g. once the app has handled the answer. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** A request made before the test's screen, as an earlier registration on the device made it. */
    static void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("backend answered " + connection.getResponseCode() + " to " + path);
        }
        connection.disconnect();
    }
}
