/*
 * Scans a code with the camera, saves its text in ChildPrefs and moves on using the same branching
 * as the PIN screen. onCreate styles the window and sets up a single-shot CodeScanner. The decode
 * and error callbacks are posted to the UI thread before they touch prefs, navigation or toasts.
 * The preview starts in onResume and its resources are released in onPause. Tapping the scanner
 * view restarts the preview after a scan or an error.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.Result;
import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;

public final class QrCodeActivity extends AppCompatActivity {
    private DataManager dataManager;
    private CodeScanner codeScanner;

    private static final void onDecoded(QrCodeActivity qrCodeActivity, Result result) {
        // The scanner delivers decode results away from the main thread, so saving and navigation
        // are posted through runOnUiThread.
        qrCodeActivity.runOnUiThread(() -> saveScannedCode(qrCodeActivity, result));
    }

    private static final void saveScannedCode(QrCodeActivity qrCodeActivity, Result result) {
        ChildPrefs.putString(qrCodeActivity, "qr_code_key", result.getText());
        ChildPrefs.INSTANCE.setLastValue("qr_code_value");
        // When the device is paired and the profile is complete, navigateNext returns without
        // leaving. In single scan mode the preview then stays stopped until the view is tapped.
        qrCodeActivity.navigateNext();
    }

    private static final void onScanError(QrCodeActivity qrCodeActivity, Throwable error) {
        qrCodeActivity.runOnUiThread(() -> showScanError(qrCodeActivity, error));
    }

    private static final void showScanError(QrCodeActivity qrCodeActivity, Throwable error) {
        // If the error has no message, the toast shows the word null after the prefix.
        Toast.makeText(qrCodeActivity, "Camera initialization error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    private static final void onScannerViewClick(QrCodeActivity qrCodeActivity, View view) {
        // Restarts scanning after a single-mode decode or an error has stopped the preview.
        qrCodeActivity.codeScanner.startPreview();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.qr_code_activity);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue));
        this.dataManager = new DataManager(this);
        CodeScannerView codeScannerView = findViewById(R.id.scanner_view);
        this.codeScanner = new CodeScanner(this, codeScannerView);
        codeScanner.setCamera(-1);
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
        // SINGLE mode stops the preview after the first decode, so onDecoded runs once for each
        // started preview.
        codeScanner.setScanMode(ScanMode.SINGLE);
        codeScanner.setAutoFocusEnabled(true);
        codeScanner.setFlashEnabled(false);
        codeScanner.setDecodeCallback(result -> onDecoded(this, result));
        codeScanner.setErrorCallback(error -> onScanError(this, error));
        codeScannerView.setOnClickListener(view -> onScannerViewClick(this, view));
    }

    @Override
    protected void onPause() {
        // Resources are released before super.onPause so the camera is freed while the activity
        // leaves the foreground; onResume starts the preview again.
        this.codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.codeScanner.startPreview();
    }

    /**
     * Uses the same branching as PinCodeActivity.navigateNext. A paired device with a complete
     * profile stays here, a paired device without one gets a cleared task into
     * EditChildDetailActivity, and an unpaired device goes to NewPermissionActivity or
     * TutorialActivity depending on the tutorial flag.
     */
    public final void navigateNext() {
        Intent intent;
        if (this.dataManager.isDevicePaired()) {
            if (this.dataManager.isChildProfileComplete()) {
                return;
            }
            intent = new Intent(this, EditChildDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            if (this.dataManager.isTutorialDone()) {
                intent = new Intent(this, NewPermissionActivity.class);
            } else {
                intent = new Intent(this, TutorialActivity.class);
            }
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
