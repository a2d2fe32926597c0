/*
 * Checks the action first because a receiver can be handed any intent, then rebuilds every stored
 * reminder alarm through a new ReminderAlarmScheduler on each boot.
 */
package zeen.tech.com.welmeza.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zeen.tech.com.welmeza.ReminderAlarmScheduler;

/**
 * Alarms do not survive a restart of the device: once it has started, the stored reminders get
 * their alarms back through ReminderAlarmScheduler.rescheduleAll.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new ReminderAlarmScheduler(context).rescheduleAll();
        }
    }
}
