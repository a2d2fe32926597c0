package vision.log;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public class VisionLog {
    public static int logError(@RecentlyNonNull String message, @RecentlyNonNull Object... messageIds) {
        // 6 is Log.ERROR. Messages are formatted only after this check passes, and 0 is returned
        // when the tag is suppressed.
        if (Log.isLoggable("Vision", 6)) {
            return Log.e("Vision", String.format(message, messageIds));
        }
        return 0;
    }

    @SuppressLint({"LogTagMismatch"})
    public static int logErrorWithCause(@RecentlyNonNull Throwable error, @RecentlyNonNull String message, @RecentlyNonNull Object... messageIds) {
        if (Log.isLoggable("Vision", 6)) {
            // The stack trace goes to the log only when DEBUG (3) is also enabled. Otherwise only
            // the throwable's toString is appended after ": ".
            boolean debugLoggable = Log.isLoggable("Vision", 3);
            String formattedMessage = String.format(message, messageIds);
            if (debugLoggable) {
                return Log.e("Vision", formattedMessage, error);
            }
            String valueOf = String.valueOf(error);
            // The buffer capacity is message length + 2 for ": " + error text length. For example,
            // "timeout" with "E" gives 7 + 2 + 1 = 10.
            return Log.e("Vision", new StringBuilder(String.valueOf(formattedMessage).length() + 2 + String.valueOf(valueOf).length()).append(formattedMessage).append(": ").append(valueOf).toString());
        }
        return 0;
    }

    public static int logInfo(@RecentlyNonNull String message, @RecentlyNonNull Object... messageIds) {
        if (Log.isLoggable("Vision", 4)) {
            return Log.i("Vision", String.format(message, messageIds));
        }
        return 0;
    }

    public static int logVerbose(@RecentlyNonNull String message, @RecentlyNonNull Object... messageIds) {
        if (Log.isLoggable("Vision", 2)) {
            return Log.v("Vision", String.format(message, messageIds));
        }
        return 0;
    }
}
