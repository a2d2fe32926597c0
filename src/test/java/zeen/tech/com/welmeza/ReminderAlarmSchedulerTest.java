/*
 * Inserts reminder rows directly, sends the boot-completed broadcast and checks that alarms are
 * rebuilt from the rows and that a fired one-off alarm posts a notification. Going by the
 * assertions, the rows take id, type, about text, time, date, repeat flag and repeat days in that
 * order.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import zeen.tech.com.welmeza.database.AppDatabase;

/** Reminders set by the parent's commands (RemoteCommandsTest) are rebuilt from their rows after a restart. */
@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmSchedulerTest {

    @Test
    public void restartRebuildsStoredRemindersThatRingAsNotifications() throws Exception {
        // Clearing the singleton field makes getInstance open a new database for this test's
        // application rather than reuse one from an earlier test.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        db.insertReminder("weekly", "Piano", "Lesson", "17:30", "2099-01-01", "1", "Mon");
        db.insertReminder("once", "Homework", "Maths", "10:00", "2099-01-01", "0", "");
        db.insertReminder("past", "Homework", "Maths", "10:00", "2000-01-01", "0", "");
        // After a restart the device's boot broadcast rebuilds the alarms.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling runs the receiver queued by the broadcast before the rows and alarms are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The past one-off reminder is deleted and no row is added.
        SQLiteDatabase rows = db.getReadableDatabase();
        assertEquals(2, DatabaseUtils.queryNumEntries(rows, "reminders"));
        assertEquals(0, DatabaseUtils.queryNumEntries(rows, "reminders", "reminder_id = 'past'"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Two alarms remain: the weekly one and the future one-off.
        assertEquals(2, scheduled.size());
        // Earliest first: the weekly alarm rings on the next Monday at 17:30, then every week.
        long week = 7L * 24 * 60 * 60 * 1000;
        // The weekly alarm repeats every 604,800,000 ms, which is seven days.
        assertEquals(week, scheduled.get(0).getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(Calendar.MONDAY, trigger.get(Calendar.DAY_OF_WEEK));
        assertEquals(17, trigger.get(Calendar.HOUR_OF_DAY));
        // The trigger falls within the coming week, so a Monday 17:30 that has already passed
        // moves to the following Monday.
        long ahead = trigger.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= week);

        ShadowAlarmManager.ScheduledAlarm once = scheduled.get(1);
        // The one-off fires at 10:00 on its date in the default time zone, which is the zone
        // SimpleDateFormat parses in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-01-01 10:00").getTime(),
                once.getTriggerAtMs());
        // Firing the alarm and idling runs its receiver, which posts one notification with the
        // type as title and the about text as body.
        alarms.fireAlarm(once);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Homework", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Maths", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
