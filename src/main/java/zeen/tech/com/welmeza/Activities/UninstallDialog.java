/*
 * Guard screen that asks for the parent's email and password before an uninstall is allowed. The
 * login button checks that both fields are filled. Then, depending on a stored counter, it either
 * opens a block-duration dialog or goes straight to authentication. performAuthentication posts
 * the parent and child ids with the credentials. A "Child Not Found" error offers to add the
 * child. Any successful response advances the counter, and a success status with the message
 * "Success" clears the fields, sets a short block if none is set, and closes the task. Back goes
 * to the home screen and closes the task.
 */
package zeen.tech.com.welmeza.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmeza.childapp.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Calendar;

import org.json.JSONObject;

import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.ParentalHelper;

public class UninstallDialog extends Activity {

    /**
     * The credential and button views are bound by ButterKnife after setContentView.
     */
    @BindView(R.id.user_email_et)
    EditText user_email_et;

    @BindView(R.id.pss_et)
    EditText pss_et;


    @BindView(R.id.login_rl)
    RelativeLayout login_rl;


    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    ProgressDialog progressDialog;

    ParentalHelper myUtils;
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uninstall_popup);
        ButterKnife.bind(this);


        dataManager = new DataManager(getApplicationContext());

        myUtils = new ParentalHelper(this);


       Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.purple));

        // A tap runs validation first; the network call starts only if both fields pass.
        login_rl.setOnClickListener(view -> validateFields(view));
    }

    private void performAuthentication(String email, String password) {

        // The button stays disabled while a request is running, which stops repeated taps from
        // sending duplicate requests. Both callbacks enable it again.
        login_rl.setEnabled(false);


        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.verifying_credentials));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

        // Parent and child ids come from DataManager. The email and password are sent exactly as
        // typed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getParentId());
            jsonObject.put("child_device_id", dataManager.getChildDeviceId());
            jsonObject.put("parent_email", email);
            jsonObject.put("parent_password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post("https://admin.backend.example/Child_uninstall_device/authenticate_device");
        requestBuilder.addJSONObjectBody(jsonObject);
        requestBuilder.setPriority(Priority.MEDIUM);
        requestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {

                progressDialog.cancel();

                login_rl.setEnabled(true);

                try {
                    // The error body is parsed as JSON to find the message. A body that does not
                    // parse ends in the catch block, which uses the generic handler.
                    String errorBody = anError.getErrorBody();
                    JSONObject jsonObject = new JSONObject(errorBody);
                    String message = jsonObject.optString("message");
                    if (message.equals("Child Not Found")) {
                        showChildNotFoundDialog();
                    } else {
                        myUtils.handleError(anError);
                    }
                } catch (Exception e) {
                    myUtils.handleError(anError);
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(JSONObject response) {

                progressDialog.cancel();

                login_rl.setEnabled(true);

                // The counter advances on every response, whatever its status, in the cycle
                // 0→1→2→0. Example: a stored 2 becomes 0, and a stored 1 becomes 2.
                int blockDurationType = dataManager.getBlockDurationType();
                if (blockDurationType >= 2) {
                    dataManager.setBlockDurationType(0);
                } else {
                    dataManager.setBlockDurationType(blockDurationType + 1);
                }

                try {
                    String status = response.getString("status");
                    String message = response.getString("message");

                    // Only status "200" with the exact message "Success" counts as a pass. Any
                    // other response only re-enables the button. A missing field throws, and the
                    // catch logs it.
                    if (status.equals("200") && message.equals("Success")) {
                        user_email_et.setText("");
                        pss_et.setText("");

                        // When no block time is stored, a pass blocks the device until 10 seconds
                        // from now. A time chosen in the duration dialog is used instead when the
                        // stored state reports one.
                        if (!dataManager.isBlockTimeSet()) {
                            dataManager.setBlocked(true);

                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.SECOND, 10);
                            dataManager.setBlockEndTime(calendar.getTimeInMillis());
                        }

                        // Finishes this activity and the ones below it in the same task with the
                        // same affinity.
                        finishAffinity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Empty checks run in order, so only the first empty field gets an error. Whitespace counts as
     * input.
     */
    private void validateFields(View view) {
        if (user_email_et.getText().toString().equals("")) {
            user_email_et.setError(getString(R.string.no_field_should_be_empty));
        } else if (pss_et.getText().toString().equals("")) {
            pss_et.setError(getString(R.string.no_field_should_be_empty));
        } else {
            showBlockDurationDialog();
        }
    }

    /**
     * The selection sets the block end relative to now: first is 5 minutes, second is 10 minutes,
     * third unblocks. With no selection, the block state is left as it was. The credentials are
     * checked once, after the choice is stored.
     */
    private void applyBlockDuration(RadioGroup radGroup, View v) {
        switch (radGroup.getCheckedRadioButtonId()) {
            case R.id.first:

                dataManager.setBlocked(true);

                Calendar fiveMinutesLater = Calendar.getInstance();
                fiveMinutesLater.add(Calendar.MINUTE, 5);

                dataManager.setBlockEndTime(fiveMinutesLater.getTimeInMillis());

                break;

            case R.id.second:

                dataManager.setBlocked(true);

                Calendar tenMinutesLater = Calendar.getInstance();
                tenMinutesLater.add(Calendar.MINUTE, 10);

                dataManager.setBlockEndTime(tenMinutesLater.getTimeInMillis());

                break;

            case R.id.third:
                dataManager.setBlocked(false);
                break;
        }
        attemptAuthentication();
    }

    private void attemptAuthentication() {
        performAuthentication(user_email_et.getText().toString(),
                pss_et.getText().toString());
    }

    private void showBlockDurationDialog() {

        // The dialog appears only when the counter is 1. With the cycle in onResponse, that is one
        // attempt in three that reach a server response.
        if (dataManager.getBlockDurationType() == 1) {
            View view = LayoutInflater.from(this).inflate(R.layout.block_duration_dialog, null);

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setView(view);

            RelativeLayout allow_rl = view.findViewById(R.id.allow_rl);

            RadioGroup radGroup = view.findViewById(R.id.radiogroup);

            // The dialog closes before the choice is applied. applyBlockDuration then starts
            // authentication.
            allow_rl.setOnClickListener(v -> {
                dialog.dismiss();
                applyBlockDuration(radGroup, v);
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.show();
        } else {
            attemptAuthentication();
        }
    }

    /**
     * Opens the child-details screen so the missing child can be added.
     */
    private void openEditChildDetail(DialogInterface dialog, int which) {
        startActivity(new Intent(this, EditChildDetailActivity.class));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        dialog.dismiss();
    }

    private void showChildNotFoundDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.child_data_not_found);
        alertDialog.setMessage(R.string.child_data_not_found_info);

        // The positive button only closes the dialog. The negative button, labelled add child,
        // opens the details screen.
        alertDialog.setPositiveButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        alertDialog.setNegativeButton(R.string.add_child, (dialog, which) -> openEditChildDetail(dialog, which));

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open progress dialog from outliving the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The home intent then sends the user to the launcher, and
        // finishAffinity closes the rest of the task.
        super.onBackPressed();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        startActivity(homeIntent);
        finishAffinity();
    }



}
