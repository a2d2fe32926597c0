/*
 * Logs the message extra of every broadcast it gets at error level under the Tag124 tag; it keeps
 * no state, and a missing extra is logged as "null".
 */
package zeen.tech.com.welmeza.activity_recognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the title of every command MyFirebaseMessagingService gets, as the "message" extra of
 * the "apps_data_posted_broadcast" broadcast.
 */
public class ActivityBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Tag124", "apps data posted :: " + intent.getStringExtra("message"));
    }
}
