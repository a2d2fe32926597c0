/*
 * Shared helpers for the tests that talk to the local BackendServer. start binds it to a free
 * loopback port and publishes its address in the backend.url system property; stop shuts it down
 * and clears the property. Tests must call start before building any screen that sends requests,
 * and stop afterwards so the next test gets a fresh server. post seeds data directly over HTTP,
 * await pumps the Robolectric main looper while polling a condition, and registerChild drives the
 * child profile screen through saving.
 */
package zeen.tech.com.welmeza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.squareup.picasso.PicassoProvider;
import com.welmeza.childapp.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;

/**
 * The backend stand-in for the job tests: started on a free loopback port with the data file's
 * parents, the app's requests sent to it through "backend.url".
 */
final class JobBackend {
    /**
     * Set only by start. post builds its address from it, so it needs start to have run first.
     */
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
        // Wall-clock limit of 10 seconds; with 20 ms sleeps between rounds, that is at most
        // roughly 500 polls.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs callbacks already posted back from other threads, so the condition
            // sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in in 10 s");
            }
            // The sleep gives the app's request threads time to get an answer and post back to the
            // main looper.
            Thread.sleep(20);
        }
    }

    /** A request made before the test's screen, as an earlier registration on the device made it. */
    static void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setDoOutput(true);
        // Every body sent here is JSON, written as UTF-8 bytes below.
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 stops the test setup at once, with the path in the message.
        if (connection.getResponseCode() != 200) {
            throw new IOException("backend answered " + connection.getResponseCode() + " to " + path);
        }
        connection.disconnect();
    }

    /**
     * Goes on from a pairing on a fresh device: fills in the child profile, registers it, and
     * fails unless the backend stand-in stores the child under the given parent.
     */
    static void registerChild(Context app, String parentId) throws Exception {
        // Picasso gets its context from this provider, which Robolectric does not start on its
        // own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "child-phone-2");
        EditChildDetailActivity profile = Robolectric.buildActivity(EditChildDetailActivity.class).setup().get();
        ((EditText) profile.findViewById(R.id.child_name_et)).setText("Mia");
        ((EditText) profile.findViewById(R.id.birthday_et)).setText("5-2016");
        profile.findViewById(R.id.save_btn).performClick();
        // Confirms the dialog that appears after saving by clicking its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the latest dialog holds a yes_opt view, which marks the step after the save
        // as reached.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yes_opt) != null);
        // Asks the server for the profile of child-phone-2 under the given parent. post throws
        // unless the answer is 200.
        post("/Child_profile_update/get_child_profileinfo",
                "{\"parent_id\":\"" + parentId + "\",\"child_device_id\":\"child-phone-2\"}");
    }
}
