/*
 * Turns a proximity broadcast into a parent notification: the entering extra chooses "Entered" or
 * "Exited", the fence name comes from the intent's data URI, and the child's name comes from
 * DataManager.
 */
package zeen.tech.com.welmeza.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.json.JSONException;

import zeen.tech.com.welmeza.Utils.DataManager;

/**
 * Receives the proximity alerts FenceManager registers and tells the parent that the child
 * entered or left the fence named in the intent's data.
 */
public class GeoFenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as leaving, because the default is false.
        boolean entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false);
        String fenceName = intent.getData().getSchemeSpecificPart();
        try {
            GeoFenceNotifier.instance.sendGeofenceNotification(context,
                    entering ? "Entered" : "Exited", new DataManager(context).getChildName(),
                    fenceName);
        } catch (JSONException e) {
            // A JSON failure is only printed, so no notification goes out for that event.
            e.printStackTrace();
        }
    }
}
