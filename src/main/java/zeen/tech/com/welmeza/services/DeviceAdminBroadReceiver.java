package zeen.tech.com.welmeza.services;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator the child grants during onboarding (res/xml/device_admin.xml); while
 * it is active the app cannot be uninstalled. PermissionHelper checks it by its component name.
 */
public class DeviceAdminBroadReceiver extends DeviceAdminReceiver {
}
