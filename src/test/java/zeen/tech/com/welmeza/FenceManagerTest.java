/*
 * Sends a GeoFence message into MyFirebaseMessagingService, then fires the proximity alert and
 * checks that the parent is notified. The parent id and child name are stored first so the
 * notification is built for known values. The alert is fetched with FLAG_NO_CREATE, so
 * getBroadcast returns null, and send fails, unless the service already registered a PendingIntent
 * matching the receiver class and the fence data URI. Success is read from Robolectric's captured
 * log output.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Firebase.MyFirebaseMessagingService;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.notifications.GeoFenceReceiver;

@RunWith(RobolectricTestRunner.class)
public class FenceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        JobBackend.start();
    }

    @After
    public void tearDown() {
        JobBackend.stop();
    }

    /**
     * ShadowLog keeps the app's Log calls, so the test can wait on a message. Returns false when
     * the tag has no matching entry.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.contains(text))
                return true;
        return false;
    }

    @Test
    public void enteringAFenceNotifiesTheParent() throws Exception {
        ChildPrefs.putString(app, "parent_id", "1001");
        new DataManager(app).setChildName("Sam");
        Bundle data = new Bundle();
        data.putString("title", "GeoFence");
        data.putString("fence_name", "School");
        data.putString("all_fence", "{\"latitude\":13.75,\"longitude\":100.5,\"radius\":\"150\",\"fence_type\":\"both\"}");
        // Only the service's create step runs; onMessageReceived is then called directly with a
        // RemoteMessage built from the bundle.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // The platform fires the fence's alert with the transition added.
        Intent alert = new Intent(app, GeoFenceReceiver.class).setData(Uri.fromParts("fence", "School", null));
        // The fill-in intent adds KEY_PROXIMITY_ENTERING as true, which marks the transition as
        // entering the fence.
        PendingIntent.getBroadcast(app, 0, alert, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE)
                .send(app, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        // The notification request finishes asynchronously, so await keeps idling the main looper
        // until the log reports it was sent.
        JobBackend.await(() -> logged("GeoFenceNotifcation", "Notification sent"));
        // The expected message is the child name, the arrived string resource and the fence name,
        // joined by single spaces.
        assertTrue(logged("Tag1234", "Sam " + app.getString(com.welmeza.childapp.R.string.screen_child_arrived) + " School"));
    }
}
