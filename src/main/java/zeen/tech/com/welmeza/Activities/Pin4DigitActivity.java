/*
 * checkPin reads the field and refuses anything that is not exactly four characters, without any
 * request. Otherwise it posts the device id and the PIN as JSON. A status of "200" in the reply
 * opens ComingSoonActivity and finishes this screen. Any other reply clears the field and shows
 * the wrong-PIN error. A network or HTTP failure goes to ParentalHelper.handleApiError.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.welmeza.childapp.R;

import org.json.JSONException;
import org.json.JSONObject;

import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.ParentalHelper;

/**
 * Asks for the child's four-digit PIN (set through EditChildDetailActivity.setChildPin) each time
 * the app opens after setup. The backend checks it for this device; a match opens
 * ComingSoonActivity.
 */
public final class Pin4DigitActivity extends AppCompatActivity {
    private EditText pinEditText;
    private DataManager dataManager;
    private ParentalHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin4digit);
        dataManager = new DataManager(this);
        helper = new ParentalHelper(this);
        pinEditText = findViewById(R.id.pin_et);
        findViewById(R.id.pin_continue_btn).setOnClickListener(v -> checkPin());
    }

    private void checkPin() {
        String pin = pinEditText.getText().toString();
        // Only the length is checked here. For example, "123" or "12345" is refused, while any
        // four characters the field accepts are sent to the backend.
        if (pin.length() != 4) {
            pinEditText.setError(getString(R.string.enter_four_digit_pin));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // The device id is the platform ANDROID_ID through DataManager, so the backend checks
            // the PIN against this device.
            body.put("child_device_id", dataManager.getChildDeviceId());
            body.put("pin", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.familyapp.example/Child_device_information/verifyPin");
        request.addJSONObjectBody(body);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // optString gives "" when status is missing, so a reply without it counts as a
                // wrong PIN. Both a string "200" and a number 200 become "200" and match.
                if ("200".equals(response.optString("status"))) {
                    startActivity(new Intent(Pin4DigitActivity.this, ComingSoonActivity.class));
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    finish();
                } else {
                    pinEditText.setText("");
                    pinEditText.setError(getString(R.string.wrong_pin));
                }
            }

            @Override
            public void onError(ANError error) {
                // The field and screen stay as they were, so pressing continue again sends a new
                // request.
                helper.handleApiError(error);
            }
        });
    }
}
