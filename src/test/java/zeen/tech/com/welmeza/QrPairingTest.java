/*
 * Checks QR pairing by writing a PNG and naming it in the camera.frame system property, which
 * QrCodeActivity reads as its camera frame. A decoded code is stored in ChildPrefs and the
 * tutorial starts; a blank frame produces a camera error toast and stores nothing. Decoding
 * finishes asynchronously, so the tests wait with JobBackend.await for the stored key or a toast.
 * The property is cleared after each test so it does not leak into the next.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welmeza.childapp.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zeen.tech.com.welmeza.Activities.LoginSignupActivity;
import zeen.tech.com.welmeza.Activities.QrCodeActivity;
import zeen.tech.com.welmeza.Activities.TutorialActivity;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;

/** Pairing by QR code, the camera's frame being a PNG of the parent's pairing code. */
@RunWith(RobolectricTestRunner.class)
public class QrPairingTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        JobBackend.start();
    }

    @After
    public void clearFrame() {
        System.clearProperty("camera.frame");
        JobBackend.stop();
    }

    /** A 300 px frame: the QR code of text, or plain white when text is null. */
    private static String frame(String text) throws Exception {
        // A null text gives an all-clear 300 by 300 matrix, so the image comes out pure white;
        // otherwise ZXing encodes the text at that size.
        BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set bits become black pixels and clear bits white, giving a dark-on-light code.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The file is temporary and deleted when the JVM exits; its path is what the property
        // carries.
        File file = File.createTempFile("camera-frame", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void scannedCodeIsStoredAndSetupGoesOn() throws Exception {
        LoginSignupActivity login = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        // Camera permission is granted before the click so the login screen starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.findViewById(R.id.cl_qr_code).performClick();
        assertEquals(QrCodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The property is set before the scanner is built, since the scanner reads the frame as it
        // starts.
        System.setProperty("camera.frame", frame("PAIR-QR-1001-7F3K"));
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        JobBackend.await(() -> !ChildPrefs.getString(app, "qr_code_key", "").isEmpty());
        assertEquals("PAIR-QR-1001-7F3K", ChildPrefs.getString(app, "qr_code_key", ""));
        assertEquals("qr_code_value", ChildPrefs.INSTANCE.getLastValue());
        assertEquals(TutorialActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        JobBackend.registerChild(app, "1001");
    }

    @Test
    public void frameWithoutACodeReportsTheCameraError() throws Exception {
        System.setProperty("camera.frame", frame(null));
        Robolectric.buildActivity(QrCodeActivity.class).setup();
        // Waits for any toast, then checks only the start of its message, since more detail may
        // follow the prefix.
        JobBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Camera initialization error: No code in the camera frame"));
        assertEquals("", ChildPrefs.getString(app, "qr_code_key", ""));
    }
}
