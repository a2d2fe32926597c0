/*
 * Both callbacks are empty, so the service only needs to exist and be enabled; every event it is
 * configured to receive is dropped.
 */
package zeen.tech.com.welmeza.services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service the child grants during onboarding (res/xml/
 * accessibility_service_config.xml). PermissionHelper finds it among the enabled services by its
 * class name; it acts on no event.
 */
public class AppsAccessibilityService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
