// Stand-in: the SDK's android.jar ships this annotation (VisionLog uses it); neither Robolectric's
// android-all nor androidx.annotation on Maven Central holds it.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
