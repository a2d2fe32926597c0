/*
 * Collects a six-digit PIN across six single-character fields, saves it in ChildPrefs and opens
 * the next setup screen. onCreate styles the window and calls initViews, which builds the field
 * array in display order and gives each field a watcher and a key listener. OtpTextWatcher moves
 * focus forward when a digit is typed, and onOtpKey moves it back on delete. The continue button
 * joins all fields and acts only when the result has exactly six characters. Where it goes next
 * depends on DataManager's pairing, profile and tutorial flags.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;

public final class PinCodeActivity extends AppCompatActivity {
    private DataManager dataManager;
    private EditText[] otpEditTexts;
    private AppCompatButton continueBtn;

    /**
     * Static accessor used by OtpTextWatcher; it returns null until initViews has run.
     */
    public static final EditText[] getOtpEditTexts(PinCodeActivity activity) {
        return activity.otpEditTexts;
    }

    private static final void onContinueClick(PinCodeActivity pinCodeActivity, View view) {
        Log.e("Tag12343", "continueBtn");
        // Empty fields add nothing to the PIN, so five filled fields and one empty field give
        // length 5 and the click is ignored.
        String pin = "";
        for (EditText editText : pinCodeActivity.otpEditTexts) {
            pin = pin + editText.getText();
        }
        Log.e("Tag12343", "pin");
        // Any length other than six leaves the screen as it is, with nothing saved and no
        // navigation.
        if (pin.length() > 0) {
            if (pin.length() == 6) {
                ChildPrefs.putString(pinCodeActivity, "pin_code_key", pin);
                ChildPrefs.INSTANCE.setLastValue("pin_code");
                pinCodeActivity.navigateNext();
            }
        }
    }

    // Delete key on key down: clears the field and moves focus back to the previous one.
    private static final boolean onOtpKey(int index, PinCodeActivity pinCodeActivity, View view, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves other keys and key-up events to the field's default handling.
        if (keyCode != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        Log.e("Tag12354", "i " + index);
        // Every delete key-down is consumed by returning true, so the field's own delete handling
        // never runs and the clearing is done here. Field 0 has no previous field, so it is only
        // cleared.
        if (index > 0) {
            pinCodeActivity.otpEditTexts[index].getText().clear();
            pinCodeActivity.otpEditTexts[index - 1].requestFocus();
            return true;
        } else if (index != 0) {
            return true;
        } else {
            pinCodeActivity.otpEditTexts[index].getText().clear();
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pin_code_activity);
        Window window = getWindow();
        // The translucent flag must be cleared for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue));
        initViews();
    }

    public final void initViews() {
        this.dataManager = new DataManager(this);
        this.continueBtn = findViewById(R.id.btn_continue);
        // Array order must match on-screen order, because OtpTextWatcher and onOtpKey treat i + 1
        // and i - 1 as the neighbouring fields. Its six entries match the six-character check in
        // onContinueClick.
        this.otpEditTexts = new EditText[]{findViewById(R.id.otp_editText1), findViewById(R.id.otp_editText2), findViewById(R.id.otp_editText3), findViewById(R.id.otp_editText4), findViewById(R.id.otp_editText5), findViewById(R.id.otp_editText6)};
        // The array must exist before setupOtpInputs, which iterates over it.
        setupOtpInputs();
        registerBackHandler();
        this.continueBtn.setOnClickListener(view -> onContinueClick(this, view));
    }

    /**
     * On a paired device with a complete child profile this returns without navigating. A paired
     * device without a complete profile goes to EditChildDetailActivity. An unpaired device goes
     * to NewPermissionActivity once the tutorial is done, otherwise to TutorialActivity, and this
     * screen stays on the back stack.
     */
    private final void navigateNext() {
        Intent intent;
        if (this.dataManager.isDevicePaired()) {
            if (this.dataManager.isChildProfileComplete()) {
                return;
            }
            intent = new Intent(this, EditChildDetailActivity.class);
            // With these three flags together, EditChildDetailActivity starts in a fresh task and
            // the existing task is cleared, so back does not return to the PIN screen.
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

    private final void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The first back press clears field 0, disables this callback and dispatches back
                // again, which now reaches the default back handling. Because the callback stays
                // disabled, later back presses skip the clear.
                otpEditTexts[0].getText().clear();
                setEnabled(false);
                PinCodeActivity.this.onBackPressed();
            }
        });
    }

    private final void setupOtpInputs() {
        for (int i = 0; i < this.otpEditTexts.length; i++) {
            this.otpEditTexts[i].addTextChangedListener(new OtpTextWatcher(i, this));
            // Copied into an effectively final local so the lambda can capture it, since the loop
            // variable i keeps changing.
            int index = i;
            this.otpEditTexts[i].setOnKeyListener((view, keyCode, keyEvent) -> onOtpKey(index, this, view, keyCode, keyEvent));
        }
    }
}
