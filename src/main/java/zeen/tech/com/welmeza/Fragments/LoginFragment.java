/*
 * Runs the child app's sign-in screen. It checks the email and password fields, posts them to the
 * parent-login endpoint and, on success, stores the parent id and name in session preferences and
 * a content provider. It then sends the user to one of several activities based on stored flags
 * (add-child, teen signup, tutorial completed) and on response fields. The teen-signup path chains
 * a second request, fetchChildProfile, which routes by the child's approval status. Every request
 * is wrapped by showLoader/hideLoader, which disable the login button while the indicator is
 * visible. The screen also opens QR and PIN entry activities (QR needs camera permission), toggles
 * password visibility, shows privacy and terms pages in a web dialog and displays the app version.
 * The first time a parent id is written to the provider, a Play immediate-update check starts.
 */
package zeen.tech.com.welmeza.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.welmeza.childapp.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.koushikdutta.ion.Ion;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import zeen.tech.com.welmeza.Activities.ChildBecameTeenActivity;
import zeen.tech.com.welmeza.Activities.ComingSoonActivity;
import zeen.tech.com.welmeza.Activities.EditChildDetailActivity;
import zeen.tech.com.welmeza.Activities.NewPermissionActivity;
import zeen.tech.com.welmeza.Activities.PinCodeActivity;
import zeen.tech.com.welmeza.Activities.QrCodeActivity;
import zeen.tech.com.welmeza.Activities.ThankYouActivity;
import zeen.tech.com.welmeza.Activities.TutorialActivity;
import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.ApiUrls;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.PVProvider;
import zeen.tech.com.welmeza.Utils.ParentalHelper;
import zeen.tech.com.welmeza.location.SharedState;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout loginButton;
    private EditText emailEditText, passwordEditText;
    private TextView versionText, privacyText;
    private ParentalHelper dialogHelper;
    private DataManager sessionPrefs;
    /**
     * Set in onClick just before loginParent runs, which reads them to build the request body.
     */
    private String parentEmail, parentPassword;
    private ImageView loadingIndicator,passwordEyeIcon;
    View passwordEyeView;
    private TextView termsText;

    /**
     * Starts true to match the masked field. Only the eye view's listener flips it.
     */
    Boolean passwordHidden = true;
    private ConstraintLayout qrCodeLayout;
    private ConstraintLayout pinCodeLayout;
    /**
     * Made visible only when the child setup flag is unset. Otherwise it keeps the visibility from
     * the layout.
     */
    private ConstraintLayout otherLoginSection;



    /**
     * Code 101 matches the camera request made by the QR layout's listener. A grant leads to no
     * action here, so the QR layout must be tapped again to open the scanner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 101){
            if(grantResults.length > 0){
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both fields every time the fragment resumes, including on return from a launched
        // activity, so typed credentials are not shown again.
        emailEditText.setText("");
        passwordEditText.setText("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Handles login, privacy and terms. The QR and PIN layouts are also registered with this
        // listener, but the anonymous listeners set later in onCreateView replace it for those two
        // views.
        switch (v.getId()) {
            case R.id.loginBtn:
                if (getActivity() != null) {
                    ParentalHelper.hideKeyboard(getActivity());
                }
                // Connectivity is checked before field validation, so an offline user gets the
                // toast even when a field is empty.
                if (dialogHelper.isNetworkAvailable()) {
                    // Trimming makes a whitespace-only email count as empty.
                    if (emailEditText.getText().toString().trim().equals("")) {
                        emailEditText.setError(getString(R.string.no_field_empty));
                    } else if (passwordEditText.getText().toString().trim().equals("")) {
                        passwordEditText.setError(getString(R.string.no_field_empty));
                    } else {
                        parentEmail = emailEditText.getText().toString().trim();
                        // Unlike the email, the password is sent untrimmed. "  " fails the trimmed
                        // emptiness check, but " ab " is sent with its spaces.
                        parentPassword = passwordEditText.getText().toString();
                        loginParent();
                    }
                } else {
                    dialogHelper.showToast("Check Your Internet Connection");
                }
                break;

            case R.id.privacy_tv:
                showWebDialog(requireContext(), getString(R.string.privacy_policy), getString(R.string.privacy_policy_url));
                break;
            case R.id.terms_tv:
                showWebDialog(requireContext(), getString(R.string.terms_condition), getString(R.string.terms_and_conditions_url));
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        // Both helpers are created before any line below reads preferences or shows dialogs.
        sessionPrefs = new DataManager(root.getContext());
        dialogHelper = new ParentalHelper(root.getContext());
        // Resets the signup-started flag each time the login view is built.
        sessionPrefs.setSignupStarted(false);
        emailEditText = root.findViewById(R.id.user_email_et);
        passwordEditText = root.findViewById(R.id.pass_et);

        // Records the current time as the last-opened date whenever this view is created.
        sessionPrefs.setLastOpenedDate(new Date());
        loginButton = root.findViewById(R.id.loginBtn);
        versionText = root.findViewById(R.id.app_version);
        privacyText = root.findViewById(R.id.privacy_tv);
        termsText = root.findViewById(R.id.terms_tv);
        qrCodeLayout = root.findViewById(R.id.cl_qr_code);
        pinCodeLayout = root.findViewById(R.id.cl_pin_code);
        passwordEyeView = root.findViewById(R.id.password_eye_view);
        passwordEyeIcon = root.findViewById(R.id.password_eye);
        otherLoginSection = root.findViewById(R.id.cl_other_login_section);

        loginButton.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        pinCodeLayout.setOnClickListener(this);

        privacyText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        // A missing key reads as false, so the alternative login options appear until setup is
        // recorded as completed.
        if(!ChildPrefs.getBoolean(requireContext(),"child_setup_completed",false)){
            otherLoginSection.setVisibility(View.VISIBLE);
        }
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is checked on each tap. The scanner opens only once it is
                // granted; otherwise the system permission prompt is shown.
                if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){

                    Intent qrIntent = new Intent(getContext(), QrCodeActivity.class);
                    startActivity(qrIntent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }else
                {
                    String[] permission = {Manifest.permission.CAMERA};

                    // The request is made through the host activity with code 101, the value
                    // onRequestPermissionsResult checks.
                    ActivityCompat.requestPermissions(requireActivity(), permission, 101);
                }
            }
        });
        pinCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pinCodeIntent = new Intent(getContext(), PinCodeActivity.class);
                startActivity(pinCodeIntent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
        passwordEyeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap switches between plain and masked text and swaps the eye icon to match.
                if (passwordHidden)
                {
                    passwordHidden = false;
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEyeIcon.setImageResource(R.drawable.aa_ic_eye_view_password);
                } else {
                    passwordHidden= true;
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEyeIcon.setImageResource(R.drawable.aa_ic_eye_hide_password);
                }
                // To make cursor to the end of the text
                passwordEditText.setSelection(passwordEditText.getText().length());
            }
        });

        loadingIndicator = root.findViewById(R.id.image);
        // The image is loaded only while getActivity() is non-null. The transparent background
        // below is applied either way.
        if (getActivity() != null) {
            // Loads an image resource by a URI built from the package name and a fixed numeric
            // resource id.
            Ion.with(getActivity())
                    .load("android.resource://" + getActivity().getPackageName() + "/2131231288")
                    .intoImageView(loadingIndicator);
        }
        loadingIndicator.setBackgroundColor(Color.TRANSPARENT);

        // The version label is filled on every view creation. The child-info dialog appears only
        // while that preference flag is set, and loginParent clears the flag on any response.
        showAppVersion();
        if (sessionPrefs.isShowChildInfo()) {
            dialogHelper.showChildInfo();
        }
        return root;
    }

    /**
     * True only when the child has just crossed the 13 threshold: stored previous age "12" with a
     * date of birth now giving 13 returns true, while a previous age of "13" returns false. An
     * empty stored value returns false before parsing. A non-numeric previous age throws
     * NumberFormatException to the caller, which fetchChildProfile's catch turns into its generic
     * toast.
     */
    private boolean isTeenEligible() {
        String selectedDateOfBirth = sessionPrefs.getSelectedDateOfBirth();
        String previousAge = sessionPrefs.getPreviousAge();
        if (selectedDateOfBirth.equals("") || previousAge.equals("")) {
            return false;
        }
        int currentAge = ParentalHelper.calculateAge(selectedDateOfBirth);
        int previousChildAgeInInt = Integer.parseInt(previousAge);
        return currentAge >= 13 && previousChildAgeInInt < 13;
    }

    private void loginParent() {
        // Disables the button and shows the indicator. Both callbacks call hideLoader first.
        showLoader();
        // Post parameters
        JSONObject params = new JSONObject();
        // put only fails on invalid keys or values. If it does, the request still goes out with
        // whatever was added.
        try {
            params.put("parent_email", parentEmail);
            params.put("parent_password", parentPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post(ApiUrls.PARENT_LOGIN);
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject resp) {
                // The loader is hidden before any parsing, so a parse failure below still
                // re-enables the button.
                hideLoader();
                if (sessionPrefs.isShowChildInfo()) {
                    sessionPrefs.setShowChildInfo(false);
                }

                try {
                    Log.e("Tag23", "response :: " + resp);
                    /* For checking whether the parent account was deleted*/
                    Boolean parentDeleted = false;
                    try {
                        parentDeleted = resp.getBoolean("parent_deleted");
                    } catch (Exception e) {

                    }
                    if (parentDeleted) {
                        // Passes true here, since this branch runs only when the flag is set.
                        SharedState.instance.setActive(parentDeleted);
                        sessionPrefs.setShowChildInfo(false);
                        Intent intent = new Intent(getActivity(), ComingSoonActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    } else {
                        // getString throws if status or message is absent. The outer catch only
                        // logs it, so the user sees no message.
                        String status = resp.getString("status");
                        String message = resp.getString("message");

                        // org.json coerces a numeric status to "200". The message must be exactly
                        // "Success", case included.
                        if (status.equals("200") && message.equals("Success")) {
                            String parentId = resp.getString("Parent_id");
                            // The parent id goes into ChildPrefs before the authorization check
                            // below, so even a rejected parent's id is written there, while
                            // sessionPrefs keeps the earlier id.
                            ChildPrefs.putString(requireContext(),"parent_id",parentId);
                            String parentName = resp.getString("Parent_name");
                            // optString gives "" when the key is absent. The getInt just below
                            // throws in that case, so the outer catch ends the login and
                            // remaining_devices is not written.
                            String remainingDevices = resp.optString("remaining_allowed_child_devices");

                            if (resp.getInt("remaining_allowed_child_devices") == 0) {
                                ChildPrefs.putBoolean(requireContext(),"remaining_devices",false);
                            }else{
                                ChildPrefs.putBoolean(requireContext(),"remaining_devices",true);
                            }

                            //Restricting the Login from the other parent id...

                            if (!parentId.equals(sessionPrefs.getParentId()) && !sessionPrefs.getParentId().equals("")) {
                                // Reached when a parent id is already stored in session prefs and
                                // differs from the response's id. A matching id, or no stored id,
                                // continues the login.
                                dialogHelper.showMessageDialog("Sorry, you are not authorized to access this app.");
                                return;
                            } else {
                                // The empty check short-circuits so parseInt never sees "". Either
                                // empty or zero clears the pending add-child state.
                                if (remainingDevices.equals("") || Integer.parseInt(remainingDevices) == 0) {
                                    sessionPrefs.clearAddChild();
                                }
                                // Login state and the parent id are saved before
                                // saveUserToProvider, which reads getParentId and getDeviceId from
                                // these prefs.
                                sessionPrefs.setLoggedIn(true);
                                sessionPrefs.setParentId(parentId);
                                sessionPrefs.setParentName(parentName);

                                /*
                                 * Save user info to provider
                                 * */
                                saveUserToProvider();
                                // Routing priority: a pending add-child wins, then a completed
                                // tutorial leads to the permission screen, and otherwise the
                                // tutorial runs.
                                if (sessionPrefs.isAddChild()) {
                                    // Teen signups skip the device-limit check and go to the
                                    // profile lookup, which does its own routing.
                                    if (sessionPrefs.isTeenAppSignup()) {
                                        fetchChildProfile();
                                        return;
                                    }
                                    if (resp.getInt("remaining_allowed_child_devices") == 0) {
                                        dialogHelper.showMessageDialog("Your Ad-Free child devices limit has been reached. Upgrade your package plan from the Parent App to add more Ad-Free child devices with premium features.");
                                        return;
                                    }
                                    // NEW_TASK with CLEAR_TASK drops the current task, so back
                                    // does not return to this login screen.
                                    Intent intent = new Intent(getActivity(), EditChildDetailActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                                } else if (sessionPrefs.isTutorialCompleted()) {
                                    Intent intent = new Intent(getContext(), NewPermissionActivity.class);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                                } else {
                                    Intent intent = new Intent(getContext(), TutorialActivity.class);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                                }
                            }
                        } else {
                            // Any status other than "200", or a message other than "Success", gets
                            // this same toast.
                            dialogHelper.showToast("Login Failed. Email or Password not correct.");
                        }
                    }
                } catch (Exception e) {
                    Log.e("Crash", "Error " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                hideLoader();
                // Error display is delegated entirely to the helper. The loader is already hidden.
                dialogHelper.handleApiError(error);
            }
        });
    }

    /**
     * Relies on the parent id that loginParent saved just before calling this.
     */
    private void fetchChildProfile() {
        showLoader();
        // Post parameters
        JSONObject params = new JSONObject();
        try {
            params.put("parent_id", sessionPrefs.getParentId());
            params.put("child_device_id", sessionPrefs.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder request = AndroidNetworking.post("https://admin.service.example/Child_profile_update/get_child_profileinfo");
        request.addJSONObjectBody(params);
        request.setPriority(Priority.MEDIUM);
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject resp) {
                hideLoader();
                try {
                    String status = resp.getString("status");
                    String message = resp.getString("message");
                    // Looser than the login check: any message containing "success" in any case
                    // passes. A different status or message leaves the else empty, so nothing is
                    // shown.
                    if (status.equals("200") && message.toLowerCase().contains("success")) {
                        JSONArray profileArray = resp.getJSONArray("profile_info");
                        if (profileArray.length() == 0) {
                            dialogHelper.showToast("Child info not found.");
                            return;
                        }
                        // The flag is set before the name and image are read. If either getString
                        // throws, the catch shows the generic toast but the flag stays true.
                        sessionPrefs.setChildProfileAvailable(true);
                        // Only the first profile in the array is used. Any others are ignored.
                        JSONObject childProfileJsonObject = profileArray.getJSONObject(0);

                        /*Store values to pref*/
                        sessionPrefs.setChildName(childProfileJsonObject.getString("child_name"));
                        sessionPrefs.setChildImage(childProfileJsonObject.getString("child_image"));


                        sessionPrefs.setChildAge(childProfileJsonObject.optString("age"));
                        sessionPrefs.setChildDateOfBirth(childProfileJsonObject.optString("date_of_birth"));


                        String childStatus = childProfileJsonObject.optString("status");
                        sessionPrefs.setChildStatus(childStatus);

                        // "pending" goes to the thank-you screen with the child's email, and
                        // "approved" branches on teen eligibility. Any other or missing status
                        // (optString gives "") shows the generic toast.
                        if (childStatus.equals("pending")) {
                            String childEmail = childProfileJsonObject.optString("child_email");
                            openThankYou(childEmail);
                        } else if (childStatus.equals("approved")) {
                            String childId = childProfileJsonObject.optString("_id");

                            Intent intent;
                            if (isTeenEligible()) {
                                /*if child meets teen age criteria.*/
                                intent = new Intent(getActivity(), ChildBecameTeenActivity.class);
                                // The child's "_id" value travels under the extra key "couch_id".
                                intent.putExtra("couch_id", childId);
                                startActivity(intent);
                            } else {
                                // The history flags keep this screen out of recents and off the
                                // back stack once the user leaves it.
                                intent = new Intent(getActivity(), ComingSoonActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            }
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        } else {
                            dialogHelper.showToast("Something went wrong");
                        }
                    }
                } catch (Exception e) {
                    dialogHelper.showToast("Something went wrong");
                }
            }

            @Override
            public void onError(ANError error) {
                hideLoader();
                // The helper's handling runs first. The error body is then parsed to add the
                // child-not-found dialog when the message is exactly "Child Not Found". A missing
                // or non-JSON body is caught and only logged.
                dialogHelper.handleApiError(error);
                try {
                    JSONObject errorMsgJson = new JSONObject(error.getErrorBody());
                    String errorMessage = errorMsgJson.optString("message");
                    if (errorMessage.equals("Child Not Found")) {
                        showChildNotFoundDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The positive button is labelled "Cancel" and only dismisses. The negative button, "Add
     * Child", opens the child editor.
     */
    private void showChildNotFoundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Child data not found");
        builder.setMessage("Your child's record is missing in our database, if you had removed your account and " +
                "signed up again with same email address, then you need to add your child information again. If " +
                "this is not the case then please contact Brightnest Support.");
        builder.setPositiveButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeButton("Add Child", (dialog, which) -> {
            openEditChildDetail(dialog, which);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void openEditChildDetail(@NonNull DialogInterface dialog, int which) {
        // Unlike the add-child path in loginParent, no task-clearing flags are set, so back
        // returns to this screen.
        startActivity(new Intent(getActivity(), EditChildDetailActivity.class));
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        dialog.dismiss();
    }


    private void openThankYou(String childEmail) {
        Intent intentThankYou = new Intent(getActivity(), ThankYouActivity.class);
        // setFlags replaces any flags on the intent, leaving only NEW_TASK and CLEAR_TASK, which
        // clear the current task.
        intentThankYou.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentThankYou.putExtra("child_email", childEmail);
        startActivity(intentThankYou);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private void hideLoader() {
        // Re-enables the login button hidden by showLoader and removes the indicator from layout.
        loginButton.setEnabled(true);
        loadingIndicator.setVisibility(View.GONE);
    }

    private void showLoader() {
        // Disabling the button blocks duplicate login requests while one is in flight.
        loginButton.setEnabled(false);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    private void showAppVersion() {
        try {
            // The label shows versionName with a "v" prefix. A lookup failure is logged and leaves
            // the label unchanged.
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(String.format("v%s", version));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ********************* CHECKING FOR APP UPDATE

    private void checkAppUpdate() {
        // Returns quietly when the fragment is detached, since the update manager and flow both
        // need the activity.
        if (getActivity() == null)
            return;
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getActivity());
        // Only the success listener is attached, so a failed info request does nothing.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            handleUpdateInfo(appUpdateManager, appUpdateInfo);
        });
    }

    private void handleUpdateInfo(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        // Only UPDATE_AVAILABLE starts the flow. Other availability states do nothing.
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            startUpdateFlow(appUpdateManager, result);
        }
    }

    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo result) {
        try {
            // Starts an immediate update with request code 200 through the host activity. A send
            // failure is only logged.
            appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, getActivity(), 200);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the parent and device ids to the provider at most once per parent id. Both SMS flags
     * start as the string "false".
     */
    private void saveUserToProvider() {
        /*Save the parent id to the provider if its not already added*/
        ContentValues user = new ContentValues();
        user.put("parent_id", sessionPrefs.getParentId());
        user.put("device_id", sessionPrefs.getDeviceId());
        user.put("initial_sms_data_posted", "false");
        user.put("sms_app_status_changed", "false");

        // The values are built first, but nothing is queried or inserted without an attached
        // activity, and the update check is skipped too.
        if (getActivity() == null) {
            return;
        }
        String[] projection = {
                "parent_id"
        };
        ContentResolver contentResolver = getActivity().getContentResolver();
        // Only the parent_id column is requested. "pv_selection" is passed to the provider as the
        // selection string.
        Cursor cur = contentResolver.query(PVProvider.USERS_URI, projection, "pv_selection", null, null);
        if (cur != null && cur.moveToFirst()) {
            // Scans every row. A matching id returns early, so no insert happens and the update
            // check is skipped.
            while (!cur.isAfterLast()) {
                String storedParentId = cur.getString(cur.getColumnIndex("parent_id"));
                if (storedParentId.equals(sessionPrefs.getParentId())) {
                    // already stored: no update check in this case
                    cur.close();
                    return;
                }
                cur.moveToNext();
            }
        }
        // The insert also runs when the query returned a null cursor or no rows.
        contentResolver.insert(PVProvider.USERS_URI, user);
        // This close covers the insert path. The match path closes its own cursor before
        // returning.
        if (cur != null) {
            cur.close();
        }

        /*check if any update is available on play store then we need to notify user
         * about this when he logs in*/
        checkAppUpdate();
    }

    /**
     * Static, so it needs only a context. The dialog is cancelable by tapping outside as well as
     * by the dismiss button.
     */
    @SuppressLint("StaticFieldLeak")
    public static void showWebDialog(Context context, String title, String url) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.custom_webview, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(view);

        TextView dialogTitle = view.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);

        MaterialButton dismissBtn = view.findViewById(R.id.dismiss_btn);

        WebView webView = view.findViewById(R.id.webview);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        // JavaScript is enabled for the loaded page, and the progress bar is scaled 0 to 100 to
        // match the values passed to onProgressChanged.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        /* Setting the progress bar to 0 before setting the web client to load the web page*/
        progressBar.setProgress(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress callback moves the bar to the page's reported percentage.
                progressBar.setProgress(newProgress);
            }
        });

        dialogBuilder.setCancelable(true);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // The listener is attached after create so the lambda can capture the built dialog.
        dismissBtn.setOnClickListener(v -> dialog.dismiss());
        // The window is available only once the dialog is shown. A transparent background keeps
        // the default dialog frame from being drawn around the custom layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
