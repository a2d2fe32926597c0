/*
 * Collects a child's first name, birth month and year, country and avatar on the child device,
 * registers that device with the backend, and then moves on to the next setup screen. The birth
 * picker sets childAge. That value decides whether the email field shows and is required, which
 * endpoint is used, and which screen follows: 13 and over ends on the thank-you screen with the
 * email, younger ends on the coming-soon screen. Save validates the form, shows a confirm dialog,
 * and then runs either a plain registration or a code-based one, chosen by the last value kept in
 * ChildPrefs. On the code-based path a younger child must first set a four-digit PIN, which is
 * posted before moving on. The avatar URL sent in the request comes from the static avatarUrl,
 * while a picked image file is uploaded only after a successful registration; the country picker
 * starts at US and is replaced by the country of a network location fix when one is found.
 */
package zeen.tech.com.welmeza.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.welmeza.childapp.R;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.OkHttpClient;

import id.zelory.compressor.Compressor;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.tooltip.Tooltip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Dialogs.AvatarDialog;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.ParentalHelper;
import zeen.tech.com.welmeza.notifications.NotificationSender;
import zeen.tech.com.welmeza.picker.monthyear.MonthYearPickerDialog;
import zeen.tech.com.welmeza.picker.monthyear.listener.OnDateSetListener;

/**
 * Registers itself as the one click listener for the birthday, avatar, save, country and email
 * info views.
 */
public class EditChildDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.birthday_et)
    EditText birthday_et;
    @BindView(R.id.avatar_rl)
    RelativeLayout avatar_rl;
    @BindView(R.id.select_avatar_tv)
    TextView select_avatar_tv;
    @BindView(R.id.birthday_ll)
    LinearLayout birthday_ll;
    @BindView(R.id.save_btn)
    Button save_btn;
    @BindView(R.id.email_ll)
    LinearLayout email_ll;
    @BindView(R.id.child_name_et)
    EditText child_name_et;
    @BindView(R.id.teen_email_et)
    EditText teen_email_et;
    @BindView(R.id.country_rl)
    RelativeLayout country_rl;
    @BindView(R.id.country_picker)
    CountryCodePicker countryPicker;
    @BindView(R.id.country_info_iv)
    ImageView country_info_iv;

    @BindView(R.id.email_info_iv)
    ImageView email_info_iv;
    @BindView(R.id.email_info_rl)
    RelativeLayout email_info_rl;
    /**
     * The avatar preview that the crop result and setAvatarUrl draw into.
     */
    public CircleImageView avatarImageView;

    /**
     * Whole years computed in the birth picker; it stays 0 until a date is chosen, which counts as
     * under 13.
     */
    private int childAge = 0;
    DataManager sessionPrefs;
    /**
     * Set in validateAndSubmit and dismissed by onRegistrationConfirmed when the user confirms.
     */
    AlertDialog confirmDialog;
    ParentalHelper commonUtils;
    /**
     * -1 means nothing has been picked yet; the picker then starts three years back at the current
     * month.
     */
    private int birthYear = -1;
    private int birthMonth = -1;
    /**
     * The image file uploaded after registration; set only by the image picker result, and null
     * when nothing was picked or the copy failed.
     */
    private File avatarFile;
    @BindView(R.id.choose_image)
    ImageView choose_image;
    /**
     * Static, so it acts for the whole process and across instances: once set, openComingSoon no
     * longer navigates.
     */
    static boolean comingSoonOpened;

    /**
     * Year, two-digit month and the last day of that month, set in the birth picker; empty until
     * then.
     */
    String birthDateString = "";
    /**
     * Created in onRegistrationConfirmed; the network callbacks cancel it, so they rely on that
     * having run first.
     */
    ProgressDialog progressDialog;
    Tooltip tooltip;

    /*
     * GPS Module
     * */
    Location lastLocation;
    private final LocationListener locationListener = createLocationListener();
    List<Address> addresses;
    Geocoder geocoder;

    /**
     * Compared with incoming request codes in onActivityResult; a result code equal to
     * consentResultOk then runs validateAndSubmit.
     */
    int consentRequestCode = 420;
    int consentResultOk = 2;

    /**
     * Clears translucent status and asks the window to draw the system bar background so
     * setStatusBarColor takes effect. The light-status-bar flag turns the status icons dark so
     * they stay visible on the white bar. It is static so it can be applied to any activity.
     */
    public static void setupWhiteStatusBar(Activity activity) {
        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * Shows a four-box PIN entry dialog, used after a code-based registration of a child under 13.
     * Typing one character moves focus to the next box, and delete clears the current box and
     * steps back. The yes button sends the joined PIN to setChildPin only when it is exactly four
     * characters long.
     */
    private void showPinDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_layout3);

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(width, height);

        TextView yesBtn = dialog.findViewById(R.id.yes_opt);
        EditText editText1 = dialog.findViewById(R.id.otp_editText1);
        EditText editText2 = dialog.findViewById(R.id.otp_editText2);
        EditText editText3 = dialog.findViewById(R.id.otp_editText3);
        EditText editText4 = dialog.findViewById(R.id.otp_editText4);

        // Captured by the listeners below so each box can move focus to its neighbours by index.
        EditText[] editTexts = {
                editText1, editText2, editText3, editText4
        };

        for (int i = 0; i < editTexts.length; i++) {
            final EditText editText = editTexts[i];
            // The position is copied into a final local because the anonymous listeners need a
            // fixed per-box index.
            final int index = i;

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Advances only when the box holds exactly one character, e.g. typing into
                    // index 1 focuses index 2; at index 3 focus stays on the last box.
                    if (s.length() == 1) {
                        if (index == 3) {
                            editTexts[index].requestFocus();
                        } else {
                            editTexts[index + 1].requestFocus();
                        }
                    }

                }
            });

            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes delete key-down and clears the box even when it is already empty.
                    // For index above 0 focus goes back one box, so repeated deletes walk from the
                    // fourth box to the first. Returning true stops the default delete handling.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (index > 0) {
                            editText.getText().clear();
                            editTexts[index - 1].requestFocus();
                        } else if (index == 0) {
                            // Handle deleting from the first EditText
                            editText.getText().clear();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the boxes in order, e.g. "1", "2", "3", "4" gives "1234".
                String pin = "";

                for (EditText editText : editTexts) {
                    pin += editText.getText().toString();
                }


                Log.e("Tag12343", "pin");
                // A PIN of the wrong length returns before dismiss, leaving the dialog open for
                // correction.
                if (pin.isEmpty() || pin.length() != 4) {
                    return;
                } else {
                    setChildPin(pin);
                }
                dialog.dismiss();

            }
        });

        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Keeps at most one tooltip: any tooltip already showing is dismissed before the new one is
     * built, so tapping between the country and email info rows swaps them. The tooltip anchors to
     * v, is cancelable and dismisses on click.
     */
    private void showTooltip(View v, String description) {
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();
            tooltip = null;
        }

        Tooltip.Builder builder = new Tooltip.Builder(v);
        builder.setCancelable(true);
        builder.setDismissOnClick(true);
        builder.setCornerRadius(R.dimen.fab_elevation);
        builder.setBackgroundColor(getResources().getColor(R.color.status_bar_color));
        builder.setGravity(Gravity.CENTER_VERTICAL);
        builder.setTextColor(getResources().getColor(R.color.white));
        builder.setText(description);
        builder.setPadding(8.0f);

        tooltip = builder.show();
    }


    /**
     * Uploads the picked avatar image after a successful registration, and does nothing when
     * avatarFile is null. An avatar set only through setAvatarUrl is therefore not uploaded here.
     * The file is recompressed at quality 10 and sent over a client with 120-second timeouts, with
     * parent and child device ids as form fields. On a response, the returned "imageurl" replaces
     * the stored child image (optString gives an empty string when the key is absent); errors are
     * only printed.
     */
    private void uploadAvatar() {
        if (avatarFile == null) return;
        try {
            Compressor cmp = new Compressor(EditChildDetailActivity.this);
            cmp.setQuality(10);
            File data = cmp.compressToFile(avatarFile);
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            clientBuilder.connectTimeout(120, TimeUnit.SECONDS);
            clientBuilder.readTimeout(120, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(120, TimeUnit.SECONDS);
            OkHttpClient httpClient = clientBuilder.build();
            ANRequest.MultiPartBuilder multiPartRequest = AndroidNetworking.upload("https://admin.familyapp.example/Child_device_information/updateavatar");
            multiPartRequest.setOkHttpClient(httpClient);
            multiPartRequest.addMultipartFile("avatar", data);
            multiPartRequest.addMultipartParameter("parent_id", sessionPrefs.getParentId());
            multiPartRequest.addMultipartParameter("child_device_id", sessionPrefs.getChildDeviceId());
            multiPartRequest.setPriority(Priority.HIGH);
            multiPartRequest.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    error.printStackTrace();
                }

                @Override
                public void onResponse(JSONObject response) {
                    String imgUrl = response.optString("imageurl");
                    sessionPrefs.setChildImage(imgUrl);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes lastLocation into up to 10 addresses and makes the first one's country code
     * the picker's selection. A null lastLocation, an empty list or a geocoder failure throws
     * inside the try and is only printed, leaving the current country selected.
     */
    private void updateCountryFromLocation() {
        try {
            geocoder = new Geocoder(this);
            addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 10);
            Address address = addresses.get(0);
            countryPicker.setDefaultCountryUsingNameCode(address.getCountryCode());
            countryPicker.resetToDefaultCountry();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Starts square cropping into a fixed "cropped" file in the cache directory, so each crop
     * overwrites the last one. The result returns to onActivityResult under Crop.REQUEST_CROP.
     */
    private void startImageCrop(Uri uri) {
        Crop crop = Crop.of(uri, Uri.fromFile(new File(getCacheDir(), "cropped")));
        crop.asSquare();
        crop.start(this);
    }

    private void validateAndSubmit() {
        // Only a parent login that reported no devices left stores false; a device paired by
        // code has no stored value and goes on.
        if (!ChildPrefs.getBoolean(this, "remaining_devices", true)) {
            commonUtils.showMessageDialog("Your Ad-Free child devices limit have reached. " +
                    "You can upgrade package plan from Parent App to add more Ad-Free child devices.");
            return;
        }
        // The checks stop at the first failing field, so only one error shows at a time. A name
        // containing any space, e.g. "Sam Lee", is rejected, and the email is checked only when
        // childAge is at least 13.
        boolean isValidated = true;
        String childEmail = teen_email_et.getText().toString();
        if (child_name_et.getText().toString().equals("")) {
            child_name_et.setError(getString(R.string.this_field_is_required));
            isValidated = false;
        } else if (child_name_et.getText().toString().contains(" ")) {
            child_name_et.setError(getString(R.string.please_enter_child_first_name));
            isValidated = false;
        } else if (birthday_et.getText().toString().equals("")) {
            birthday_et.setError(getString(R.string.tap_on_calender));
            isValidated = false;
        } else if (childAge >= getTeenAgeThreshold()) {
            if (childEmail.equals("")) {
                teen_email_et.setError(getString(R.string.this_field_is_required));
                isValidated = false;
            } else if (!commonUtils.isValidEmail(childEmail)) {
                teen_email_et.setError(getString(R.string.enter_valid_email));
                isValidated = false;
            }
        }
        // When validation passes, all three field errors are cleared. A null static avatarUrl
        // stops the save without a message. Otherwise a confirm dialog opens, and its confirm
        // action runs onRegistrationConfirmed, which needs confirmDialog to have been set here.
        if (isValidated) {
            child_name_et.setError(null);
            birthday_et.setError(null);
            teen_email_et.setError(null);
            if (avatarUrl == null) {
                return;
            }
            confirmDialog = ParentalHelper.showCustomMessageDialog(EditChildDetailActivity.this, view -> {
                onRegistrationConfirmed(view);
            });
        }
    }

    /**
     * Shows the email row only at or above the threshold, e.g. age 12 hides it and 13 shows it; it
     * is called after each birth date pick.
     */
    private void updateEmailVisibility() {
        int visibility = childAge >= getTeenAgeThreshold() ? View.VISIBLE : View.GONE;
        email_ll.setVisibility(visibility);
    }


    /**
     * The single age cut-off, 13, shared by validation, email visibility, endpoint choice and the
     * final screen.
     */
    private int getTeenAgeThreshold() {
        return 13;
    }

    /**
     * Built at field initialisation so the same instance can be registered in requestLastLocation
     * and removed in onDestroy. Each new fix replaces lastLocation and runs the country lookup
     * again; provider and status changes are only logged.
     */
    private LocationListener createLocationListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                lastLocation = location;
                updateCountryFromLocation();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.e("Location_Status", provider + " -- " + status);
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("Location_Status", provider + " -- ENABLED!");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("Location_Status", provider + " -- DISABLED!");
            }
        };
    }

    /**
     * Asks for permission only when neither fine nor coarse location is granted. It does not wait
     * for the answer: the lookup below runs at once, and a SecurityException is caught. Request
     * code 101 is matched in onRequestPermissionsResult, where a grant runs the lookup again.
     */
    private Location requestLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] stringArray = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, stringArray, 101);
        }
        try {
            LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // With no cached network fix, this registers for updates (0 ms, 0 m) until the screen
            // is destroyed, and returns null. The country is then set later by the listener rather
            // than by fetchLocation.
            if (lastLocation == null) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationListener);
            } else {
                return lastLocation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * On success the cropped bitmap is shown. On Crop.RESULT_ERROR the crop error message is toasted. Any other
     * result code, such as a cancel, does nothing.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The bitmap is only shown in the preview. The crop output does not set
                // avatarFile, so the uploaded file stays whatever the image picker last chose.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        Crop.getOutput(result));
                avatarImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs from the confirm dialog, and creates the progress dialog because the network callbacks
     * cancel it. The last value kept in ChildPrefs picks the path. "qr_code_value" or "pin_code"
     * registers with the matching stored code and that string as the registration type. Anything
     * else runs the plain registration, which includes the parent id.
     */
    private void onRegistrationConfirmed(View view) {
        confirmDialog.dismiss();
        progressDialog = new ProgressDialog(this);
        if (ChildPrefs.INSTANCE.getLastValue().equals("qr_code_value")) {
            String qrCode = ChildPrefs.getString(this, "qr_code_key", "");
            registerChildWithCode(childAge, avatarUrl, birthDateString, "qr_code_value", qrCode);
        } else if (ChildPrefs.INSTANCE.getLastValue().equals("pin_code")) {
            String pinCode = ChildPrefs.getString(this, "pin_code_key", "");
            registerChildWithCode(childAge, avatarUrl, birthDateString, "pin_code", pinCode);
        } else {
            registerChildDevice(childAge, avatarUrl, birthDateString);
        }
    }


    /**
     * Shows the avatar chooser dialog, first removing any fragment already tagged "AvatarDialog"
     * so two copies never stack. Adding the transaction to the back stack lets back close it.
     */
    private void showAvatarPicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("AvatarDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        AvatarDialog newFragment = new AvatarDialog();
        newFragment.show(ft, "AvatarDialog");
    }

    /**
     * Sends the setup-completed notification on every call. Only the first call per process,
     * guarded by the static comingSoonOpened, schedules the jobs, opens the coming-soon screen and
     * finishes this one; later calls return right after the notification.
     */
    private void openComingSoon() {
        NotificationSender.sendSetupCompletedNotification(this, sessionPrefs.getParentId());

        if (comingSoonOpened) return;
        comingSoonOpened = true;
        ParentalHelper.scheduleJobs(this);
        Intent intent = new Intent(this, ComingSoonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        finish();
    }

    /**
     * Opens the thank-you screen for children 13 and over, passing the entered email as
     * "child_email", and finishes this screen.
     */
    private void openThankYou(String email) {
        Intent intent = new Intent(this, ThankYouActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("child_email", email);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        finish();
    }

    /**
     * Plain registration. The body carries the parent id, device details from the session prefs,
     * age as a string, the formatted birth date, the name, the avatar URL and the picker's
     * two-letter country code. The age parameter decides the endpoint and the email field, while
     * the childAge field decides the final screen; both hold the same value when called from
     * onRegistrationConfirmed.
     */
    private void registerChildDevice(int age, String avatarUrl, String birthDate) {
        String childName = child_name_et.getText().toString();
        String childEmail = teen_email_et.getText().toString();

        if (childAge >= getTeenAgeThreshold()) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", sessionPrefs.getParentId());
            jsonObject.put("child_device_id", sessionPrefs.getChildDeviceId());
            jsonObject.put("child_device_name", sessionPrefs.getChildDeviceName());
            jsonObject.put("child_device_status", "1");
            jsonObject.put("child_firebase_token", sessionPrefs.getFirebaseToken());
            jsonObject.put("child_os_version", sessionPrefs.getOsVersion());
            jsonObject.put("child_battery_status", sessionPrefs.getBatteryStatus());
            jsonObject.put("child_device_timezone", sessionPrefs.getDeviceTimezone());
            jsonObject.put("age", String.valueOf(age));
            jsonObject.put("date_of_birth", birthDate);
            jsonObject.put("child_name", childName);
            jsonObject.put("avatar", avatarUrl);
            jsonObject.put("country_code", countryPicker.getSelectedCountryNameCode());
            // Starts empty, so younger children send a blank email; the teen branch below
            // overwrites it.
            jsonObject.put("child_email", "");
            Log.e("Tag123", "CHILD DEVICE REQUEST" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String url;
        // For example, age 13 posts to the teen signup endpoint with the typed email, and age 12
        // posts to the device info endpoint with an empty email.
        if (age >= getTeenAgeThreshold()) {
            try {
                jsonObject.put("child_email", childEmail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "https://admin.familyapp.example/Child_device_information/child_signup_teen";
        } else {
            url = "https://admin.familyapp.example/Child_device_information/child_device_info";
        }

        ANRequest.PostRequestBuilder request = AndroidNetworking.post(url);
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                // On failure the submitted flag is cleared and error display is left to
                // ParentalHelper.
                Log.e("Tag2345", "Error " + error);
                progressDialog.cancel();
                sessionPrefs.setDeviceInfoSubmitted(false);
                commonUtils.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject responseObj) {
                Log.e("Tag125", " 431 Edit response" + responseObj);
                try {
                    String responseCode = responseObj.getString("status");
                    String message = responseObj.getString("message");
                    // Success needs status "200" and a message containing "success" in any letter
                    // case, e.g. "Profile Success" passes. Any other reply does nothing, so the
                    // user stays on this screen.
                    if (responseCode.equals("200") &&
                            message.toLowerCase().contains("success")) {
                        // The setup and session flags are set before the profile is read, so they
                        // stay set even if "profile_info" is missing and the read below throws
                        // into the catch.
                        ChildPrefs.putBoolean(EditChildDetailActivity.this, "child_setup_completed", true);
                        uploadAvatar();
                        sessionPrefs.setDeviceInfoSubmitted(true);
                        sessionPrefs.setDeviceRegistered(true);

                        sessionPrefs.setSetupSuccessful(true);
                        sessionPrefs.setProfileCreated(true);

                        // Only the first profile entry is read; a missing or empty array throws,
                        // and the catch cancels the progress dialog.
                        JSONArray array = responseObj.getJSONArray("profile_info");
                        JSONObject obj = array.getJSONObject(0);
                        sessionPrefs.setChildName(obj.getString("child_name"));
                        sessionPrefs.setChildImage(obj.getString("child_image"));
                        if (childAge >= getTeenAgeThreshold()) {
                            progressDialog.cancel();
                            openThankYou(childEmail);
                        } else {
                            // Younger children are stored as approved with their birth date and
                            // age, then go straight to the coming-soon screen.
                            sessionPrefs.setDateOfBirth(birthDate);
                            sessionPrefs.setAge(String.valueOf(age));
                            sessionPrefs.setApprovalStatus("approved");
                            openComingSoon();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * Code-based registration, used when the last stored value is a QR or PIN code. The body
     * matches registerChildDevice but sends the registration type and code instead of a parent id,
     * and the parent id is taken from the response. Unlike the plain path it does not set
     * "child_setup_completed", and a child under 13 must set a PIN before reaching the coming-soon
     * screen.
     */
    private void registerChildWithCode(int age, String avatarUrl, String birthDate, String registerVia, String registrationCode) {
        String childName = child_name_et.getText().toString();
        String childEmail = teen_email_et.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("child_device_id", sessionPrefs.getChildDeviceId());
            jsonObject.put("registeration_via", registerVia);
            jsonObject.put("registeration_code", registrationCode);
            jsonObject.put("child_device_name", sessionPrefs.getChildDeviceName());
            jsonObject.put("child_device_status", "1");
            jsonObject.put("child_firebase_token", sessionPrefs.getFirebaseToken());
            jsonObject.put("child_os_version", sessionPrefs.getOsVersion());
            jsonObject.put("child_battery_status", sessionPrefs.getBatteryStatus());
            jsonObject.put("child_device_timezone", sessionPrefs.getDeviceTimezone());
            jsonObject.put("age", String.valueOf(age));
            jsonObject.put("date_of_birth", birthDate);
            jsonObject.put("child_name", childName);
            jsonObject.put("avatar", avatarUrl);
            jsonObject.put("country_code", countryPicker.getSelectedCountryNameCode());
            jsonObject.put("child_email", "");
            Log.e("Tag123", "CHILD DEVICE REQUEST" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url;
        if (age >= getTeenAgeThreshold()) {
            try {
                jsonObject.put("child_email", childEmail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "https://admin.familyapp.example/Child_device_information/child_signup_teen";
        } else {
            url = "https://admin.familyapp.example/Child_device_information/child_device_info";
        }

        ANRequest.PostRequestBuilder request = AndroidNetworking.post(url);
        request.addJSONObjectBody(jsonObject);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                Log.e("Tag2134", "Crash " + error);
                // Any request failure is shown to the user as an invalid pair code before the
                // generic error handling.
                Toast.makeText(EditChildDetailActivity.this, "Pair code is Invalid.", Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
                sessionPrefs.setDeviceInfoSubmitted(false);
                commonUtils.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject responseObj) {
                Log.e("Tag125", " 431 Edit response" + responseObj);
                try {
                    String responseCode = responseObj.getString("status");
                    String message = responseObj.getString("message");
                    if (responseCode.equals("200") &&
                            message.toLowerCase().contains("success")) {
                        uploadAvatar();
                        sessionPrefs.setDeviceInfoSubmitted(true);
                        sessionPrefs.setDeviceRegistered(true);

                        sessionPrefs.setSetupSuccessful(true);
                        sessionPrefs.setProfileCreated(true);

                        JSONArray array = responseObj.getJSONArray("profile_info");

                        JSONObject obj = array.getJSONObject(0);
                        sessionPrefs.setChildName(obj.getString("child_name"));
                        sessionPrefs.setChildImage(obj.getString("child_image"));
                        // The full returned parent id is stored first so that getParentId can
                        // split it below.
                        sessionPrefs.setParentId(obj.getString("parent_id"));
                        // The returned parent id is stored as its part after the first hyphen,
                        // e.g. "p-57" becomes "57". Without a hyphen, parentIdParts[1] throws and the
                        // catch cancels the progress dialog.
                        String[] parentIdParts = sessionPrefs.getParentId().split("-");
                        Log.e("Tag2345", "Parent id::" + parentIdParts[1]);
                        sessionPrefs.setParentId(parentIdParts[1]);

                        if (childAge >= getTeenAgeThreshold()) {
                            progressDialog.cancel();
                            openThankYou(childEmail);
                        } else {
                            // Younger children continue through the PIN dialog, whose submit calls
                            // setChildPin, which then opens the coming-soon screen.
                            showPinDialog();
                        }
                    }
                } catch (Exception e) {
                    progressDialog.cancel();
                    e.printStackTrace();
                    progressDialog.cancel();
                }
            }
        });
    }

    /**
     * Country lookup at startup and after a location grant. Only a cached network fix updates the
     * country here; otherwise requestLastLocation has registered the listener, which updates it
     * when a fix arrives. updateCountryFromLocation reads the lastLocation field, not the returned
     * local.
     */
    private void fetchLocation() {
        Location location = requestLastLocation();
        if (location != null) {
            updateCountryFromLocation();
        }
    }

    /**
     * Called with a chosen preset avatar URL. It replaces the static avatarUrl sent on
     * registration and, 300 ms later on the main thread, loads that image into avatarImageView. It
     * does not clear avatarFile, so an image picked earlier is still uploaded after registration.
     */
    public void setAvatarUrl(String url) {
        avatarUrl = url;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            Picasso.get()
                    .load(url).into(avatarImageView);

        }, 300);
    }

    /**
     * Routes results by request code in this order: gallery pick, crop, the consent screen, then
     * the image picker with code 100. super is called last for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A pick with RESULT_OK sends the picked image to square cropping. Crop results go to
        // handleCropResult whatever their result code.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            startImageCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, result);
        } else if (requestCode == consentRequestCode) {
            if (resultCode == consentResultOk) {
                validateAndSubmit();
            } else {
                Log.v("CONSENT_STATuS", "User disagreed with policy");
            }
        } else if (ImagePicker.shouldHandleResult(requestCode, resultCode, result, 100)) {
            // Every returned image overwrites avatarFile and the preview, so with several images
            // the last one wins.
            List<Image> images = ImagePicker.getImages(result);
            for (Image image : images) {
                RequestCreator creator;
                // From API 29 the image is handled through its content URI; its bytes are copied
                // to a cache file, which the upload compresses.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    avatarFile = new File(getCacheDir(), "picked_avatar.jpg");
                    try (InputStream in = getContentResolver().openInputStream(image.getUri())) {
                        Files.copy(in, avatarFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy clears avatarFile so uploadAvatar skips the upload, while
                        // the preview still loads from the URI.
                        avatarFile = null;
                    }
                    creator = Picasso.get().load(image.getUri());
                } else {
                    // Below API 29 the picker's file path is used directly as the upload file.
                    avatarFile = new File(image.getPath());
                    creator = Picasso.get().load(image.getPath());
                }
                creator.into(avatarImageView);
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the home screen is then launched as a new task.
        super.onBackPressed();
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }

    /**
     * One click handler for every registered view, dispatching on view id.
     */
    @Override
    public void onClick(View v) {
        String message;
        switch (v.getId()) {
            case R.id.birthday_et:
            case R.id.birthday_ll:
                // Sets the month-year picker bounds relative to the current year Y: the latest
                // choice is December of Y-3 and the earliest is January of Y-35 (Y-3 minus 32).
                // The first open starts the picker at the current month of Y-3; later opens start
                // at the last pick.
                Calendar now = Calendar.getInstance();
                now.add(Calendar.YEAR, -3);
                if (birthMonth == -1) {
                    birthYear = now.get(Calendar.YEAR);
                    birthMonth = now.get(Calendar.MONTH);
                }
                now.set(Calendar.MONTH, Calendar.DECEMBER);
                long maxDate = now.getTimeInMillis();
                now.add(Calendar.YEAR, -32);
                now.set(Calendar.MONTH, Calendar.JANUARY);
                long minDate = now.getTimeInMillis();
                MonthYearPickerDialog mc = MonthYearPickerDialog.newInstance(birthMonth, birthYear, minDate, maxDate);
                mc.setOnDateSetListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month) {
                        // Shown as month-year with a 1-based month, e.g. month index 0 shows as
                        // "1-" followed by the year.
                        birthday_et.setText((month + 1) + "-" + year);
                        Calendar calendar = Calendar.getInstance();
                        int currentYear = calendar.get(Calendar.YEAR);
                        int currentMonth = calendar.get(Calendar.MONTH);
                        // Age counts one year less when the current month is not past the birth
                        // month. For example, with the current month index 5, a pick ten years
                        // back with month 5 gives 10 - 1 = 9, and month 4 gives 10.
                        childAge = currentYear - year;
                        if (currentMonth - month <= 0) {
                            childAge = childAge - 1;
                        }
                        birthday_et.setError(null);
                        birthYear = year;
                        birthMonth = month;
                        GregorianCalendar cal = new GregorianCalendar(year, month, 1);
                        int date = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                        // Stored as the year, a two-digit month and the last day of that month,
                        // e.g. month index 3 gives the year followed by "04" and "30". The day
                        // needs no padding because it is always 28 to 31.
                        birthDateString = year + String.format("%02d", month + 1) + date;

                        updateEmailVisibility();
                    }
                });
                mc.show(getSupportFragmentManager(), null);
                break;

            case R.id.choose_image:
            case R.id.select_avatar_tv:
            case R.id.avatar_rl:
                showAvatarPicker();
                break;
            case R.id.save_btn:
                validateAndSubmit();
                break;
            // The country and email rows only show help tooltips anchored to their info icons.
            case R.id.country_rl:
                message = getString(R.string.please_enter_your_country_carefully_once_selected_your_country_cannot_be_changed);
                showTooltip(country_info_iv, message);
                break;
            case R.id.email_info_rl:
                message = getString(R.string.email_info_long_text);
                showTooltip(email_info_iv, message);
                break;
        }
    }

    /**
     * Binds views with ButterKnife before any field is used; avatarImageView is looked up by hand
     * because it has no binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_child_detail);
        setupWhiteStatusBar(EditChildDetailActivity.this);
        ButterKnife.bind(this);

        sessionPrefs = new DataManager(this);
        commonUtils = new ParentalHelper(this);
        avatarImageView = findViewById(R.id.avatar_iv);

        // The birthday field cannot take focus or show a cursor, so a tap goes to the click
        // handler, which opens the month-year picker.
        birthday_et.setFocusable(false);
        birthday_et.setCursorVisible(false);

        birthday_ll.setOnClickListener(this);
        birthday_et.setOnClickListener(this);
        select_avatar_tv.setOnClickListener(this);
        avatar_rl.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        country_rl.setOnClickListener(this);

        email_ll.setVisibility(View.GONE);

        // Every open of this screen resets the submitted, successful and profile flags and sets
        // approval to "not_sent", so an earlier attempt is not taken as finished.
        sessionPrefs.setDeviceInfoSubmitted(false);
        sessionPrefs.setSetupSuccessful(false);
        sessionPrefs.setProfileCreated(false);
        sessionPrefs.setApprovalStatus("not_sent");

        // US is the fallback country until a location fix, found now or later through the
        // listener, sets another.
        countryPicker.setDefaultCountryUsingNameCode("US");
        countryPicker.resetToDefaultCountry();

        fetchLocation();

        // The preview starts with the same image as the default static avatarUrl.
        Picasso.get()
                .load("https://admin.familyapp.example/uploads/child_icons/boy-01.png").into(avatarImageView);

        email_info_rl.setOnClickListener(this);
        choose_image.setOnClickListener(this);
    }

    /**
     * Unregisters the listener that requestLastLocation may have registered, so location updates
     * stop with this screen.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 101 from requestLastLocation. When the first result is granted and
     * either location permission now holds, the lookup runs again; otherwise the picker is reset
     * to US.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))) {
                fetchLocation();
                return;
            }
            countryPicker.setDefaultCountryUsingNameCode("US");
            countryPicker.resetToDefaultCountry();
        }
    }


    /**
     * Static, so its value is shared by every instance and outlives this activity.
     * validateAndSubmit and the registration bodies read it, and setAvatarUrl replaces it. It
     * starts as the same default image that onCreate shows.
     */
    public static String avatarUrl = "https://admin.familyapp.example/uploads/child_icons/boy-01.png";


    /**
     * Posts the child device id and the four-digit PIN. Any parsed response, whatever its content,
     * marks the PIN as set in ChildPrefs and continues to the coming-soon screen. An error cancels
     * the progress dialog and hands off to ParentalHelper, and an exception while building the
     * request is dropped.
     */
    void setChildPin(String pin) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("child_device_id", sessionPrefs.getChildDeviceId());
            jsonObject.put("set_pin", pin);

            ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.familyapp.example/Child_device_information/setPin");
            request.addJSONObjectBody(jsonObject);
            request.setPriority(Priority.MEDIUM);
            request.build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onError(ANError error) {
                    progressDialog.cancel();
                    commonUtils.handleApiError(error);
                }

                @Override
                public void onResponse(JSONObject responseObj) {
                    Log.e("Tag2135", "Child Setup Pin Set successfull");
                    ChildPrefs.putBoolean(EditChildDetailActivity.this, "four_digit_pin_status", true);
                    openComingSoon();
                }
            });
        } catch (Exception e) {
        }

    }
}
