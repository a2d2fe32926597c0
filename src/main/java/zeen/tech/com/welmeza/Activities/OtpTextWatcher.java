/*
 * Moves focus through PinCodeActivity's six PIN fields as digits are typed. Each field gets its
 * own watcher holding its position, and the watcher reaches the field array through the activity's
 * static accessor.
 */
package zeen.tech.com.welmeza.Activities;

import android.text.Editable;
import android.text.TextWatcher;

public final class OtpTextWatcher implements TextWatcher {
    final int index;
    final PinCodeActivity activity;

    public OtpTextWatcher(int index, PinCodeActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Once a digit is typed, focus moves on; the last field keeps focus.
        if (editable != null && editable.length() == 1) {
            // Index 5 is the last of the six fields, so it re-requests its own focus because index
            // + 1 would run past the end of the array.
            if (this.index == 5) {
                PinCodeActivity.getOtpEditTexts(this.activity)[this.index].requestFocus();
            } else {
                PinCodeActivity.getOtpEditTexts(this.activity)[this.index + 1].requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
