/*
 * Static utility with one check, which reads provider state from the platform LocationManager on
 * each call.
 */
package zeen.tech.com.welmeza.Utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Device checks the lock and permission screens make.
 */
public final class AppLockHelper {
    private AppLockHelper() {
    }

    /**
     * True when GPS or network location is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: for example, GPS off with network location on still returns
        // true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
