package vision.log;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

public class VisionLog {
    public static int logError(@RecentlyNonNull String message, @RecentlyNonNull Object... formatArgs) {
        // Messages are formatted only after this check passes, and 0 is returned when the tag is
        // suppressed.
        if (Log.isLoggable("Vision", Log.ERROR)) {
            return Log.e("Vision", String.format(message, formatArgs));
        }
        return 0;
    }

    @SuppressLint({"LogTagMismatch"})
    public static int logErrorWithCause(@RecentlyNonNull Throwable error, @RecentlyNonNull String message, @RecentlyNonNull Object... formatArgs) {
        if (Log.isLoggable("Vision", Log.ERROR)) {
            // The stack trace goes to the log only when DEBUG is also enabled. Otherwise only the
            // throwable's toString is appended after ": ".
            boolean debugLoggable = Log.isLoggable("Vision", Log.DEBUG);
            String formattedMessage = String.format(message, formatArgs);
            if (debugLoggable) {
                return Log.e("Vision", formattedMessage, error);
            }
            return Log.e("Vision", formattedMessage + ": " + error);
        }
        return 0;
    }

    public static int logInfo(@RecentlyNonNull String message, @RecentlyNonNull Object... formatArgs) {
        if (Log.isLoggable("Vision", Log.INFO)) {
            return Log.i("Vision", String.format(message, formatArgs));
        }
        return 0;
    }

    public static int logVerbose(@RecentlyNonNull String message, @RecentlyNonNull Object... formatArgs) {
        if (Log.isLoggable("Vision", Log.VERBOSE)) {
            return Log.v("Vision", String.format(message, formatArgs));
        }
        return 0;
    }
}
