/*
 * Checks the daily screen-time limit as MyFirebaseMessagingService applies it. Foreground usage is
 * injected through the UsageStatsManager shadow, then a set_screentime message is delivered and
 * the per-day enabled flag in the data_manager preferences is read. The limit counts today's total
 * over all packages, not the time of a single app.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import zeen.tech.com.welmeza.Firebase.MyFirebaseMessagingService;

/** The ParentalHelper rules the jobs rest on, through the app's callers. */
@RunWith(RobolectricTestRunner.class)
public class ParentalHelperRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Adds one usage record ending now with the given foreground minutes, for example 40 minutes
     * as 2,400,000 ms.
     */
    private void usedToday(String pkg, long minutes) {
        long now = Calendar.getInstance().getTimeInMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setTotalTimeInForeground(minutes * 60_000).build());
    }

    private void setScreenTime(String day, String time) {
        // Builds the message as the push host would, with title set_screentime, and hands it
        // straight to a freshly set-up service.
        RemoteMessage message = new RemoteMessage.Builder("parent@fcm")
                .addData("title", "set_screentime").addData("day", day).addData("time", time).build();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
    }

    @Test
    public void dailyLimitIsReachedByTodaysTotal() {
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
        // The key is today's English day name in lower case plus _enabled, so the test works on
        // any weekday.
        String enabledKey = today.toLowerCase(Locale.ENGLISH) + "_enabled";
        SharedPreferences prefs = app.getSharedPreferences("data_manager", Context.MODE_PRIVATE);
        usedToday("com.example.game", 40);

        // The day is sent in upper case and still reaches the same key; with only 40 minutes used,
        // the one-hour limit is not reached and the flag stays false.
        setScreenTime(today.toUpperCase(Locale.ENGLISH), "01:00");
        assertFalse(prefs.getBoolean(enabledKey, true));

        // 40 + 30 minutes over all apps reach the one-hour limit.
        usedToday("com.example.video", 30);
        setScreenTime(today, "01:00");
        assertTrue(prefs.getBoolean(enabledKey, false));
    }
}
