/*
 * Sets reminder alarms through AlarmManager that broadcast to WakeUpAlarmReceiver, and keeps the
 * reminders in AppDatabase. setAlarm handles one-off reminders: past ones are deleted, future ones
 * get an exact wake-up alarm. scheduleRepeatingAlarm takes a JSON array of weekday abbreviations,
 * finds each day's next occurrence with computeNextTriggerMillis and sets a weekly repeating
 * alarm. rescheduleAll reads every stored row and sends it back down one of these two paths with
 * mode "old", so nothing is inserted twice. In "new" mode the insert runs before getRequestCode,
 * so the request code is read for a row that already exists.
 */
package zeen.tech.com.welmeza

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import org.json.JSONArray
import zeen.tech.com.welmeza.services.WakeUpAlarmReceiver
import zeen.tech.com.welmeza.database.AppDatabase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReminderAlarmScheduler(private val mContext: Context) {

    /**
     * Returns the epoch millis of the next targetDayOfWeek at hour:minute in the device's default
     * time zone.
     */
    private fun computeNextTriggerMillis(targetDayOfWeek: Int, hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val nowDay = now.get(Calendar.DAY_OF_WEEK)
        // Adding 7 keeps the result non-negative; for a Monday (2) target on a Friday (6), (2 + 7
        // - 6) % 7 = 3 days ahead.
        val daysUntil = ((targetDayOfWeek + 7) - nowDay) % 7
        val target = Calendar.getInstance()
        if (daysUntil == 0) {
            val nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
            val targetMinutes = hour * 60 + minute
            // Equal minutes count as passed, so a time in the current minute moves a full week
            // ahead; seconds are ignored here.
            if (nowMinutes >= targetMinutes) target.add(Calendar.DAY_OF_MONTH, 7)
        } else {
            target.add(Calendar.DAY_OF_MONTH, daysUntil)
        }
        // The time fields are set after the day shift, so the date chosen above stays and only the
        // clock time changes.
        target.set(Calendar.HOUR_OF_DAY, hour)
        target.set(Calendar.MINUTE, minute)
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        return target.timeInMillis
    }

    private fun scheduleWeekly(pendingIntent: PendingIntent, timeMillis: Long, alarmManager: AlarmManager) {
        // 1000*60*60*24*7 = 604,800,000 ms, which is within Int range.
        val week: Long = 1000 * 60 * 60 * 24 * 7
        // setRepeating fires first at timeMillis, then every 7 days.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeMillis, week, pendingIntent)
    }

    /**
     * date must be "yyyy-MM-dd" and time "HH:mm". An unparsable string throws ParseException,
     * which the catch at the end swallows.
     */
    fun setAlarm(type: String?, desc: String?, time: String?, date: String?, reminder_id: String?, mode: String?) {
        Log.e("Tag124", "setAlarm")
        try {
            Log.e("Tag124", "try")
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val timeCalendar = Calendar.getInstance()
            val dateTime = String.format("%s %s", date, time)
            val formattedTime = formatter.parse(dateTime) ?: return
            timeCalendar.time = formattedTime
            val nowTime = Date()
            val appDatabase = AppDatabase.getInstance(mContext)
            // A time strictly before now deletes the reminder and sets no alarm. An equal or later
            // time is scheduled.
            if (formattedTime < nowTime) {
                appDatabase.deleteReminder(reminder_id)
            } else {
                // These extras are what the receiver gets when the alarm fires.
                val intent = Intent(mContext, WakeUpAlarmReceiver::class.java)
                intent.putExtra("reminder_type", type)
                intent.putExtra("reminder_desc", desc)
                intent.putExtra("reminder_date", date)
                intent.putExtra("reminder_time", time)
                // Only "new" inserts, with repeat "0" and an empty repeat day; a null mode
                // compares false.
                if (mode.equals("new")) appDatabase.insertReminder(
                    reminder_id,
                    type,
                    desc,
                    time,
                    date,
                    "0",
                    ""
                )
                val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // FLAG_UPDATE_CURRENT with the same request code replaces the extras of an
                // existing PendingIntent. Setting an alarm with an equal PendingIntent replaces
                // the one set earlier.
                val requestCode = appDatabase.getRequestCode(reminder_id)
                val pendingIntent = PendingIntent.getBroadcast(
                    mContext,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // setExactAndAllowWhileIdle exists from API 23 and can fire during Doze; older
                // versions use setExact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("Tag124", "if")
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        timeCalendar.timeInMillis,
                        pendingIntent
                    )
                } else {
                    Log.e("Tag124", "else")
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        timeCalendar.timeInMillis,
                        pendingIntent
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so the caller can't tell that no alarm was set.
            Log.e("Tag124", "Exception$e")
            e.printStackTrace()
        }
    }

    fun rescheduleAll() {
        val db: AppDatabase = AppDatabase.getInstance(mContext)
        val entries = db.getAllReminders();
        // Each row carries its own repeat flag, so one reminder may produce several calls to
        // scheduleRepeatingAlarm.
        entries.forEach { item ->
            val type = item.optString("reminder_type")
            val desc = item.optString("reminder_about")
            val date = item.optString("reminder_date")
            val time = item.optString("reminder_time")
            val id = item.optString("reminder_id")
            val repeat = item.optString("repeat")

            // A stored repeating row holds one repeat_day, so it is wrapped in a one-element JSON
            // array, e.g. ["Tue"], to fit the repeatDays format.
            if(repeat == "1") {
                // Repeating alarm
                val days = JSONArray();
                val day = item.optString("repeat_day")
                days.put(day);
                val daysString = days.toString()
                this.scheduleRepeatingAlarm(type, desc, time, date, id, "old", daysString)
            } else {
                // Non Repeating alarm
                setAlarm(type, desc, time, date, id, "old")
            }

        }
    }

    fun scheduleRepeatingAlarm(type:String?, desc:String?, reminder_time:String, reminderDate:String?, reminder_id:String?, mode:String?, repeatDays: String?) {
        try{

            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val dateTime = String.format("%s %s", reminderDate, reminder_time)
            // The parse only validates the date and time strings. The trigger is taken from
            // reminder_time and the weekday, not from reminderDate.
            formatter.parse(dateTime) ?: return

            val intent = Intent(mContext, WakeUpAlarmReceiver::class.java)
            intent.putExtra("reminder_type", type)
            intent.putExtra("reminder_desc", desc)
            intent.putExtra("reminder_date", reminderDate)
            intent.putExtra("reminder_time", reminder_time)
            val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // repeatDays must be a JSON array string such as ["Mon","Thu"]; malformed JSON throws
            // JSONException, caught at the end.
            val repeatDaysJ = JSONArray(repeatDays);
            for (i in 0 until repeatDaysJ.length()) {
                val day = repeatDaysJ.getString(i)
                val appDatabase = AppDatabase.getInstance(mContext)
                // In "new" mode one row is inserted per day, with repeat "1" and that day.
                if(mode.equals("new")) appDatabase.insertReminder(reminder_id, type, desc, reminder_time, reminderDate, "1", day)
                val requestCode = appDatabase.getRequestCode(reminder_id)
                val pendingIntent = PendingIntent.getBroadcast(mContext, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                var timeInMillis: Long = 0;
                // reminder_time "07:30" gives hour 7 and minute 30; a value with no colon throws
                // IndexOutOfBoundsException, caught below.
                var timeSplit = reminder_time.split(":")
                val hour = Integer.parseInt(timeSplit[0]);
                val minute = Integer.parseInt(timeSplit[1]);
                // Matching is case-sensitive on three-letter English names; any other string
                // leaves timeInMillis at 0.
                when (day) {
                    "Sun" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.SUNDAY,
                        hour,
                        minute
                    )   // 1
                    "Mon" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.MONDAY,
                        hour,
                        minute
                    )   // 2
                    "Tue" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.TUESDAY,
                        hour,
                        minute
                    )  // 3
                    "Wed" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.WEDNESDAY,
                        hour,
                        minute
                    ) // 4
                    "Thu" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.THURSDAY,
                        hour,
                        minute
                    ) // 5
                    "Fri" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.FRIDAY,
                        hour,
                        minute
                    )   // 6
                    "Sat" -> timeInMillis = computeNextTriggerMillis(
                        Calendar.SATURDAY,
                        hour,
                        minute
                    )// 7
                }
                // The first trigger is the next matching weekday, and it repeats weekly after
                // that.
                scheduleWeekly(pendingIntent, timeInMillis, alarmManager)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
