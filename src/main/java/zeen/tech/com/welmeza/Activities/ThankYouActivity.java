/*
 * Screen shown after sign-up with the child's email, taken from the launching intent. From here
 * the user can ask the backend to resend the consent email. resendEmail posts that email as JSON,
 * shows the progress bar while the request runs, and hides it on either callback before showing a
 * toast or handing the error to ParentalHelper. A static flag tracks whether the screen is between
 * onStart and onStop, and other code reads it through Companion.isForeground. Going back always
 * lands on LoginSignupActivity.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.AppIds;
import com.welmeza.childapp.R;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import zeen.tech.com.welmeza.Utils.ParentalHelper;

public final class ThankYouActivity extends AppCompatActivity {
    public String childEmail;
    public ParentalHelper myUtils;
    /**
     * Static, so it is shared by every instance. Two overlapping instances would overwrite each
     * other's value.
     */
    private static boolean isForeground;
    public static final Companion Companion = new Companion();
    /**
     * Keyed by view id and filled lazily by findCachedViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final ParentalHelper getMyUtils() {
        return myUtils;
    }

    public final void setMyUtils(ParentalHelper myUtils) {
        this.myUtils = myUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ParentalHelper.Companion.setupFullscreen(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_thank_you);
        this.myUtils = new ParentalHelper(this);
        // A missing extra becomes an empty string, so the request body never holds null.
        String childEmail = this.getIntent().getStringExtra("child_email");
        if (childEmail == null) {
            childEmail = "";
        }

        this.childEmail = childEmail;
        // The progress bar stays hidden until a resend starts.
        findCachedViewById(AppIds.progressBar).setVisibility(View.INVISIBLE);
    }

    public final void resendEmail(View view) {
        JSONObject jsonObject = new JSONObject();

        // put can throw only for invalid keys or values. On failure the body is sent without the
        // email.
        try {
            jsonObject.put("child_email", this.childEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findCachedViewById(AppIds.progressBar).animate();
        findCachedViewById(AppIds.progressBar).setVisibility(View.VISIBLE);
        // The request carries only the child_email field and uses medium priority.
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post("https://admin.backend.example/Child_device_information/resendConsent");
        requestBuilder.addJSONObjectBody(jsonObject);
        requestBuilder.setPriority(Priority.MEDIUM);
        requestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                findCachedViewById(AppIds.progressBar).setVisibility(View.INVISIBLE);
                ThankYouActivity.this.getMyUtils().handleError(anError);
            }

            @Override
            public void onResponse(JSONObject response) {
                findCachedViewById(AppIds.progressBar).setVisibility(View.INVISIBLE);
                String status = response.optString("status");
                String message = response.optString("message");
                // Success needs status "200" and a non-empty message. The server's message is then
                // shown as it is; any other response shows the generic error text.
                if ("200".equals(status) && !"".equals(message)) {
                    ThankYouActivity.this.getMyUtils().showToast(message);
                } else {
                    ThankYouActivity.this.getMyUtils().showToast(ThankYouActivity.this.getString(R.string.something_went_wrong));
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * Looks up a view once and reuses it afterwards. A null result is not cached, so a missing id
     * is searched again on each call and the caller gets null.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first. CLEAR_TOP then reuses an existing
        // LoginSignupActivity in the task, closing whatever sits above it, or starts a new one.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginSignupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public final String getChildEmail() {
        return childEmail;
    }

    public final void setChildEmail(String childEmail) {
        this.childEmail = childEmail;
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isForeground() {
            return ThankYouActivity.isForeground;
        }
    }
}
