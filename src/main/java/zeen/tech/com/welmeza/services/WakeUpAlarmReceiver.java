/*
 * Reads four string extras from the alarm intent and posts a high-priority notification that
 * clears on tap. The short text is the description, and the expanded view adds the date and time.
 */
package zeen.tech.com.welmeza.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welmeza.childapp.R;

/**
 * Receives the reminder alarms ReminderAlarmScheduler sets and shows the reminder as a
 * notification: its type as the title, what it is about and its time as the text.
 */
public class WakeUpAlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can run on every
            // alarm; on Android 8.0 and later a notification without a channel would not be shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // Missing extras come back null, and string concatenation then puts the word null into the
        // expanded text.
        String desc = intent.getStringExtra("reminder_desc");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("reminder_type"))
                .setContentText(desc)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc + "\n"
                        + intent.getStringExtra("reminder_date") + " "
                        + intent.getStringExtra("reminder_time")))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // Each alarm shows its own notification.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
