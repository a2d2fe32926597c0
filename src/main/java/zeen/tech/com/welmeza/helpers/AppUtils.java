package zeen.tech.com.welmeza.helpers;

import android.content.Context;

/**
 * Made by the permission screen with its context; nothing reads it, so it keeps nothing.
 */
public class AppUtils {
    public AppUtils(Context context) {
    }
}
