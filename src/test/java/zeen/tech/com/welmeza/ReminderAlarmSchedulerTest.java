package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import zeen.tech.com.welmeza.database.AppDatabase;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmSchedulerTest {
    private Application app;
    private ReminderAlarmScheduler scheduler;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        scheduler = new ReminderAlarmScheduler(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private long reminders(String id) {
        return DatabaseUtils.queryNumEntries(AppDatabase.getInstance(app).getReadableDatabase(),
                "reminders", "reminder_id = ?", new String[]{id});
    }

    @Test
    public void pastReminderIsDeletedAndFutureOneRingsAsNotification() throws Exception {
        AppDatabase.getInstance(app).insertReminder("past", "Homework", "Maths", "10:00", "2000-01-01", "0", "");
        scheduler.setAlarm("Homework", "Maths", "10:00", "2000-01-01", "past", "old");
        assertEquals(0, reminders("past"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        scheduler.setAlarm("Piano", "Lesson", "17:30", "2099-01-01", "future", "new");
        assertEquals(1, reminders("future"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-01-01 17:30").getTime(),
                alarm.getTriggerAtMs());

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Piano", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Lesson", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void weeklyReminderGetsNextWeekdayAndRescheduleAllRebuildsAlarms() {
        scheduler.scheduleRepeatingAlarm("Piano", "Lesson", "17:30", "2099-01-01", "weekly", "new", "[\"Mon\"]");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, trigger.get(Calendar.DAY_OF_WEEK));
        assertEquals(17, trigger.get(Calendar.HOUR_OF_DAY));
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 7L * 24 * 60 * 60 * 1000);

        scheduler.setAlarm("Homework", "Maths", "10:00", "2099-01-01", "once", "new");
        AppDatabase.getInstance(app).insertReminder("past", "Homework", "Maths", "10:00", "2000-01-01", "0", "");
        ShadowAlarmManager.reset();
        scheduler.rescheduleAll();
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(1, reminders("weekly"));
        assertEquals(1, reminders("once"));
        assertEquals(0, reminders("past"));
    }
}
