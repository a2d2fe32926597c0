/*
 * onStartCommand does no work and returns START_STICKY, so once the system kills the process it
 * recreates the service with a null intent; binding is refused by returning null.
 */
package zeen.tech.com.welmeza.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The child device's background service. The parent's start and stop commands and the approval
 * start it; it keeps running, and is restarted by the system, until it is stopped.
 */
public class AppService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
