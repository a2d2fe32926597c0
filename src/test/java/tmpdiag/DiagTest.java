package tmpdiag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DiagTest {
  @Test public void t() throws Exception {
    android.content.pm.ProviderInfo[] p = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.welmeza.childapp", android.content.pm.PackageManager.GET_PROVIDERS).providers;
    System.out.println("PROVIDERS " + (p == null ? "null" : p.length));
    java.lang.reflect.Field f = Class.forName("com.squareup.picasso.PicassoProvider").getDeclaredField("context");
    f.setAccessible(true);
    System.out.println("PCTX " + f.get(null));
    System.out.println("PVP " + RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.welmeza.secure.data"));
  }
}
