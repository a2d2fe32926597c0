/*
 * Asks the user to agree or decline and reports the choice to the caller through the activity
 * result. Agree returns 2, decline returns 3, and back finishes without setting a result. Each
 * button handler sets the result before finish so that the caller receives it. Views come from the
 * same cached lookup used in PolicyConsentActivity.
 */
package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.AppIds;
import com.welmeza.childapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PolicyConsentAgreeActivity extends AppCompatActivity {
    private final int agreeResultCode = 2;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void onBackClick(PolicyConsentAgreeActivity policyConsentAgreeActivity, View view) {
        policyConsentAgreeActivity.finish();
    }

    private static final void onAgreeClick(PolicyConsentAgreeActivity policyConsentAgreeActivity, View view) {
        policyConsentAgreeActivity.setResult(policyConsentAgreeActivity.agreeResultCode);
        policyConsentAgreeActivity.finish();
    }

    private static final void onDeclineClick(PolicyConsentAgreeActivity policyConsentAgreeActivity, View view) {
        policyConsentAgreeActivity.setResult(3);
        policyConsentAgreeActivity.finish();
    }

    /**
     * A null return would make the listener setup in onCreate throw, so all three button ids must
     * be present in activity_policy_consent_agree.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_policy_consent_agree);
        findViewCached(AppIds.backButton).setOnClickListener(view -> onBackClick(this, view));
        findViewCached(AppIds.agreeButton).setOnClickListener(view -> onAgreeClick(this, view));
        findViewCached(AppIds.declineButton).setOnClickListener(view -> onDeclineClick(this, view));
    }
}
