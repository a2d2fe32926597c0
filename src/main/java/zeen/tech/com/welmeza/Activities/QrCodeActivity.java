package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

/**
 * Scans one code with the back camera, stores its text in ChildPrefs, then routes the same way as
 * the PIN screen.
 */
public final class QrCodeActivity extends AppCompatActivity {
    private DataManager dataManager;
    private CodeScanner codeScanner;

    private static final void onDecoded(QrCodeActivity qrCodeActivity, Result result) {
        // Decode and error callbacks arrive off the UI thread, so preference writes, navigation
        // and toasts are posted to it.
        qrCodeActivity.runOnUiThread(() -> saveScannedCode(qrCodeActivity, result));
    }

    private static final void saveScannedCode(QrCodeActivity qrCodeActivity, Result result) {
        ChildPrefs.putString(qrCodeActivity, "qr_code_key", result.getText());
        ChildPrefs.INSTANCE.setLastValue("qr_code_value");
        qrCodeActivity.navigateNext();
    }

    private static final void onScanError(QrCodeActivity qrCodeActivity, Throwable th) {
        qrCodeActivity.runOnUiThread(() -> showScanError(qrCodeActivity, th));
    }

    private static final void showScanError(QrCodeActivity qrCodeActivity, Throwable th) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast makeText = Toast.makeText(qrCodeActivity, "Camera initialization error: " + th.getMessage(), 1);
        makeText.show();
    }

    private static final void onScannerViewClick(QrCodeActivity qrCodeActivity, View view) {
        // In SINGLE scan mode the preview stops after a decode; tapping the view restarts it.
        qrCodeActivity.codeScanner.startPreview();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.qr_code_activity);
        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue));
        this.dataManager = new DataManager(this);
        CodeScannerView codeScannerView = (CodeScannerView) findViewById(R.id.scanner_view);
        this.codeScanner = new CodeScanner(this, codeScannerView);
        CodeScanner codeScanner2 = this.codeScanner;
        // -1 is CodeScanner.CAMERA_BACK.
        codeScanner2.setCamera(-1);
        codeScanner2.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner2.setAutoFocusMode(AutoFocusMode.SAFE);
        codeScanner2.setScanMode(ScanMode.SINGLE);
        codeScanner2.setAutoFocusEnabled(true);
        codeScanner2.setFlashEnabled(false);
        codeScanner2.setDecodeCallback(result -> onDecoded(this, result));
        codeScanner2.setErrorCallback(th -> onScanError(this, th));
        codeScannerView.setOnClickListener(view -> onScannerViewClick(this, view));
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and the preview restarts in onResume, so the
        // camera is not held while the screen is hidden.
        this.codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.codeScanner.startPreview();
    }

    /**
     * Same routing as PinCodeActivity. Paired with a complete profile does nothing; paired
     * otherwise opens child details in a cleared task; unpaired opens permissions or the tutorial.
     */
    public final void navigateNext() {
        Intent intent;
        DataManager dataManager2 = this.dataManager;
        if (dataManager2.isDevicePaired()) {
            DataManager dataManager3 = this.dataManager;
            if (dataManager3.isChildProfileComplete()) {
                return;
            }
            intent = new Intent(this, EditChildDetailActivity.class);
            intent.addFlags(268435456);
            intent.addFlags(67108864);
            intent.addFlags(32768);
        } else {
            DataManager dataManager4 = this.dataManager;
            if (dataManager4.isTutorialDone()) {
                intent = new Intent(this, NewPermissionActivity.class);
            } else {
                intent = new Intent(this, TutorialActivity.class);
            }
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
