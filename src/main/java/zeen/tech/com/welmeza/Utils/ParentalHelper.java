/*
 * Gathers the app's shared UI and device helpers: instances wrap one Context for network checks,
 * toasts, dialogs, screen time and services, while the static methods and the Companion take the
 * Activity or Context they act on. DataManager preferences are the shared state: the child name,
 * each weekday's limit and enabled flag, and the block values that clearAppLock resets. Screen
 * time flows from getTotalScreenTime, which sums today's foreground use into "HH:mm", into
 * checkDailyLimit, which compares it with the day's limit. scheduleJobs and cancelJobs start and
 * stop the periodic AppJobService run under one fixed job id.
 */
package zeen.tech.com.welmeza.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidnetworking.error.ANError;
import com.welmeza.childapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import zeen.tech.com.welmeza.location.util.OverlayPermissions;
import zeen.tech.com.welmeza.services.AppJobService;
import zeen.tech.com.welmeza.services.AppService;

/**
 * Helpers the screens and the messaging service share: network state, toasts and dialogs, API
 * error display, window styling, the daily screen-time check and the background work.
 */
public class ParentalHelper {
    /**
     * The id of the periodic screen-time check in JobScheduler.
     */
    private static final int SCREEN_TIME_JOB_ID = 1001;

    /**
     * Static holder for the window-styling calls, reached as ParentalHelper.Companion; its private
     * constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * The dialog helpers need an Activity here, because an AlertDialog cannot be shown from an
     * application context; the other helpers accept any Context.
     */
    private final Context context;

    public ParentalHelper(Context context) {
        this.context = context;
    }

    // ---------------- network

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // first; a network that exists but is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    // ---------------- messages

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows the child name stored from the last profile.
     */
    public void showChildInfo() {
        showMessageDialog(new DataManager(context).getChildName());
    }

    /**
     * Shows the "message" of a JSON error body, or a generic text when there is none.
     */
    public void handleApiError(ANError error) {
        // Starts empty so that a missing body, a body that is not JSON or a body without "message"
        // all fall through to the generic text; optString gives an empty string for a missing key.
        String message = "";
        try {
            message = new JSONObject(error.getErrorBody()).optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToast(message.isEmpty() ? context.getString(R.string.something_went_wrong) : message);
    }

    public void handleError(ANError error) {
        handleApiError(error);
    }

    /**
     * The registration confirm dialog. The listener gets the confirm button's clicks; it dismisses
     * the dialog itself.
     */
    public static AlertDialog showCustomMessageDialog(Activity activity, View.OnClickListener onConfirm) {
        // The positive button gets no listener here because a builder listener would always
        // dismiss the dialog; the real listener is set after show, once getButton stops returning
        // null, so the dialog stays open until onConfirm closes it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.please_enter_your_country_carefully_once_selected_your_country_cannot_be_changed)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onConfirm);
        return dialog;
    }

    // ---------------- checks

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isSupportedManufacturer() {
        return OverlayPermissions.isSupportedManufacturer();
    }

    /**
     * Full years from a "yyyyMMdd" birth date to today, or 0 when the date cannot be read.
     */
    public static int calculateAge(String dob) {
        Calendar birth = Calendar.getInstance();
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls over instead of failing; text that cannot be parsed at all, or null, ends in
            // the catch.
            birth.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(dob));
        } catch (Exception e) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday is still ahead: for a birth on the 15th of a
        // month, checked on the 14th of that same month, the year difference alone is one too
        // high.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static Boolean isBatteryOptimizationIgnored(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Battery optimization exemptions exist only from API 23, so older devices are
            // reported as exempt.
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still has a window token, so the keyboard can
            // be hidden either way.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---------------- screen time

    /**
     * Today's foreground use of all apps since midnight, as "HH:mm".
     */
    public String getTotalScreenTime() {
        Calendar now = Calendar.getInstance();
        Calendar midnight = (Calendar) now.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The aggregated map holds one entry per package for the span from midnight to now.
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(midnight.getTimeInMillis(), now.getTimeInMillis());
        long millis = 0;
        for (UsageStats usage : stats.values()) {
            millis += usage.getTotalTimeInForeground();
        }
        // Only whole minutes count: 8,100,000 ms is 135 minutes, printed as "02:15", and leftover
        // seconds are dropped, never rounded up.
        long minutes = millis / 60000;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * Compares today's total ("HH:mm") with today's limit from set_screentime. When the limit is
     * reached the day's enabled flag is set; below it, clearIfUnder clears the flag (a new day or
     * a raised limit). A day without a limit is left as it is.
     */
    public void checkDailyLimit(String totalTime, boolean clearIfUnder) {
        DataManager prefs = new DataManager(context);
        // The day name is always English and lowercase, e.g. "monday", whatever the device locale,
        // and it is the key that getDayTime and setDayEnabled take.
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).toLowerCase(Locale.ENGLISH);
        int limit = toMinutes(prefs.getDayTime(day));
        // -1 means no limit is stored or it is not in "HH:mm" form, so the flag is left untouched.
        if (limit < 0) {
            return;
        }
        // With a limit of "01:30" (90) and a total of "02:15" (135), the flag is set; a total of
        // exactly 90 minutes also counts as reached.
        if (toMinutes(totalTime) >= limit) {
            prefs.setDayEnabled(day, true);
        } else if (clearIfUnder) {
            prefs.setDayEnabled(day, false);
        }
    }

    /**
     * "HH:mm" to minutes, or -1 when the text is not a time.
     */
    private static int toMinutes(String time) {
        try {
            String[] parts = time.split(":");
            // Hours are not capped at 23, so "1:5" gives 65 and "25:00" gives 1500; a missing
            // colon, null or a non-digit part lands in the catch.
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return -1;
        }
    }

    // ---------------- background work

    /**
     * Schedules the periodic screen-time check (every 15 minutes, the shortest period allowed).
     */
    public static void scheduleJobs(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling again under the same id replaces the pending job instead of adding a second
        // one; 15 * 60 * 1000 is 900,000 ms, and the system picks the moment within each period.
        JobInfo job = new JobInfo.Builder(SCREEN_TIME_JOB_ID, new ComponentName(context, AppJobService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        scheduler.schedule(job);
    }

    public static void cancelJobs(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancels only the job under this id; the AppService started by startServices keeps
        // running until stopServices.
        scheduler.cancel(SCREEN_TIME_JOB_ID);
    }

    public void startServices() {
        context.startService(new Intent(context, AppService.class));
    }

    public void stopServices() {
        context.stopService(new Intent(context, AppService.class));
    }

    /**
     * Ends the block that the uninstall screen set.
     */
    public void clearAppLock() {
        DataManager prefs = new DataManager(context);
        // Resets both the flag and the end time, so neither is left over for the next block check.
        prefs.setBlocked(false);
        prefs.setBlockEndTime(0L);
    }

    // ---------------- window styling

    /**
     * A status bar of the given colour, drawn behind by the window; light bars get dark icons.
     */
    private static void styleStatusBar(Activity activity, int color, boolean lightBar) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, and the colour is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flags change before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (lightBar) {
            // This replaces all system UI flags with the light-bar flag alone, which clears the
            // layout flags setupFullscreen sets; a dark bar leaves the flags as they are.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        window.setStatusBarColor(color);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * White status bar with dark icons.
         */
        public final void configureWindow(Activity activity) {
            styleStatusBar(activity, ContextCompat.getColor(activity, R.color.white), true);
        }

        public final void setupTheme(Activity activity) {
            configureWindow(activity);
        }

        /**
         * Content drawn under a transparent status bar; call before setContentView.
         */
        public final void setupFullscreen(Activity activity) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Passes false so that styleStatusBar keeps the layout flags just set; the transparent
            // bar then shows the content drawn beneath it.
            styleStatusBar(activity, Color.TRANSPARENT, false);
        }
    }
}
