package zeen.tech.com.welmeza.helpers;

import android.content.Context;

/**
 * Holds the context of the screen that creates it.
 */
public class AppUtils {
    private final Context context;

    public AppUtils(Context context) {
        this.context = context;
    }
}
