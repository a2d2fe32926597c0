package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.welmeza.childapp.R;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;

/**
 * Collects a six-digit PIN across six input fields, stores it in ChildPrefs and moves on to the
 * next onboarding screen.
 */
public final class PinCodeActivity extends AppCompatActivity {
    private DataManager dataManager;
    private EditText[] otpEditTexts;
    private AppCompatButton continueBtn;

    public static final EditText[] getOtpEditTexts(PinCodeActivity activity) {
        return activity.otpEditTexts;
    }

    /**
     * Joins all six fields in order. The PIN is saved and navigation happens only when the result
     * is exactly six characters, so an empty field makes the tap do nothing.
     */
    private static final void onContinueClick(PinCodeActivity pinCodeActivity, View view) {
        Log.e("Tag12343", "continueBtn");
        String str = "";
        for (EditText editText : pinCodeActivity.otpEditTexts) {
            str = str + editText.getText();
        }
        Log.e("Tag12343", "pin");
        if (str.length() > 0) {
            if (str.length() == 6) {
                ChildPrefs.putString(pinCodeActivity, "pin_code_key", str);
                ChildPrefs.INSTANCE.setLastValue("pin_code");
                pinCodeActivity.navigateNext();
            }
        }
    }

    // Delete key (67) on key down: clears the field and moves focus back to the previous one.
    private static final boolean onOtpKey(int i, PinCodeActivity pinCodeActivity, View view, int i2, KeyEvent keyEvent) {
        // 67 is KeyEvent.KEYCODE_DEL and 0 is ACTION_DOWN. Returning false leaves other keys and
        // key-up events to the field's default handling.
        if (i2 != 67 || keyEvent.getAction() != 0) {
            return false;
        }
        Log.e("Tag12354", "i " + Integer.valueOf(i));
        // After the first field, the current field is cleared and focus steps back one; the first
        // field is only cleared.
        if (i > 0) {
            pinCodeActivity.otpEditTexts[i].getText().clear();
            pinCodeActivity.otpEditTexts[i - 1].requestFocus();
            return true;
        } else if (i != 0) {
            return true;
        } else {
            pinCodeActivity.otpEditTexts[i].getText().clear();
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.pin_code_activity);
        Window window = getWindow();
        // 67108864 is FLAG_TRANSLUCENT_STATUS and Integer.MIN_VALUE is
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. The translucent flag must be cleared for
        // setStatusBarColor to take effect.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue));
        initViews();
    }

    public final void initViews() {
        this.dataManager = new DataManager(this);
        View findViewById = findViewById(R.id.btn_continue);
        this.continueBtn = (AppCompatButton) findViewById;
        View findViewById2 = findViewById(R.id.otp_editText1);
        View findViewById3 = findViewById(R.id.otp_editText2);
        View findViewById4 = findViewById(R.id.otp_editText3);
        View findViewById5 = findViewById(R.id.otp_editText4);
        View findViewById6 = findViewById(R.id.otp_editText5);
        View findViewById7 = findViewById(R.id.otp_editText6);
        // This order sets the PIN digit order and the indices the watchers and key listeners use,
        // which assume exactly six entries.
        this.otpEditTexts = new EditText[]{(EditText) findViewById2, (EditText) findViewById3, (EditText) findViewById4, (EditText) findViewById5, (EditText) findViewById6, (EditText) findViewById7};
        // Must run after otpEditTexts is filled, since listeners are attached per element.
        setupOtpInputs();
        registerBackHandler();
        AppCompatButton appCompatButton = this.continueBtn;
        appCompatButton.setOnClickListener(view -> onContinueClick(this, view));
    }

    /**
     * A paired device with a complete child profile is not navigated and stays here. Other paired
     * devices go to child details in a fresh task; unpaired ones go to permissions, or to the
     * tutorial if it isn't done.
     */
    private final void navigateNext() {
        Intent intent;
        DataManager dataManager2 = this.dataManager;
        if (dataManager2.isDevicePaired()) {
            DataManager dataManager3 = this.dataManager;
            if (dataManager3.isChildProfileComplete()) {
                return;
            }
            intent = new Intent(this, EditChildDetailActivity.class);
            // NEW_TASK, CLEAR_TOP and CLEAR_TASK clear the back stack, so Back from the next
            // screen does not return here.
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

    private final void registerBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Disabling this callback before calling onBackPressed makes that call use the
                // default behaviour instead of re-entering this handler.
                PinCodeActivity.getOtpEditTexts(PinCodeActivity.this)[0].getText().clear();
                setEnabled(false);
                PinCodeActivity.this.onBackPressed();
            }
        });
    }

    private final void setupOtpInputs() {
        int length = this.otpEditTexts.length;
        int i = 0;
        while (i < length) {
            int i2 = i + 1;
            this.otpEditTexts[i].addTextChangedListener(new OtpTextWatcher(i, this));
            // A per-iteration copy, because the lambda can only capture an effectively final
            // index.
            int index = i;
            this.otpEditTexts[i].setOnKeyListener((view, keyCode, keyEvent) -> onOtpKey(index, this, view, keyCode, keyEvent));
            i = i2;
        }
    }
}
