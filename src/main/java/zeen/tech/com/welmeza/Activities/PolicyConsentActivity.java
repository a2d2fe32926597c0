/*
 * Shows a consent statement built from intent extras and returns a result to the caller.
 * showConsentText joins the consentAge, country and childAge extras with string resources into
 * HTML, underlines the country and makes the policy link text clickable. Agreeing sets result code
 * 2 before finishing, while back finishes without setting a result. Views are looked up through
 * findViewCached, which keeps findViewById results by id.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.AppIds;
import com.welmeza.childapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import zeen.tech.com.welmeza.Utils.ParentalHelper;

public final class PolicyConsentActivity extends AppCompatActivity {
    /**
     * This is the result code the caller receives on agree; PolicyConsentAgreeActivity uses the
     * same value.
     */
    private final int agreeResultCode = 2;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void onBackClick(PolicyConsentActivity policyConsentActivity, View view) {
        policyConsentActivity.finish();
    }

    private static final void onAgreeClick(PolicyConsentActivity policyConsentActivity, View view) {
        policyConsentActivity.setResult(policyConsentActivity.agreeResultCode);
        policyConsentActivity.finish();
    }

    /**
     * Looks up each id at most once while it resolves. A missing id returns null and is not
     * cached, so the next call searches again. The callers here use the result directly, so every
     * id they pass must exist in the layout.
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
        setContentView(R.layout.activity_policy_consent);
        ParentalHelper.Companion.configureWindow(this);
        showConsentText();
        findViewCached(AppIds.backButton).setOnClickListener(view -> onBackClick(this, view));
        findViewCached(AppIds.consentAgreeButton).setOnClickListener(view -> onAgreeClick(this, view));
    }

    public final void showConsentText() {
        // A missing consentAge extra becomes an empty string. Missing country or childAge extras
        // are joined into the text as the word null.
        String consentAge = "";
        String country = getIntent().getStringExtra("country");
        String consentAgeExtra = getIntent().getStringExtra("consentAge");
        if (consentAgeExtra != null) {
            consentAge = consentAgeExtra;
        }
        String childAge = getIntent().getStringExtra("childAge");
        ((TextView) findViewCached(AppIds.consentText)).setText(Html.fromHtml(consentAge + ' ' + getString(R.string.under_age_second_text) + " <u>" + country + "</u> " + getString(R.string.under_age_third_text) + ' ' + childAge + ' ' + getString(R.string.under_age_fourth_text)));
        ((TextView) findViewCached(AppIds.policyLinkText)).setMovementMethod(LinkMovementMethod.getInstance());
        // Context.getColor(int) exists only from API 23, so older devices use the Resources
        // method.
        if (Build.VERSION.SDK_INT >= 23) {
            ((TextView) findViewCached(AppIds.policyLinkText)).setLinkTextColor(getColor(R.color.blue));
        } else {
            ((TextView) findViewCached(AppIds.policyLinkText)).setLinkTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick layout
     * attribute needs. It opens the page in whichever app handles ACTION_VIEW for the URL.
     */
    public final void showPrivoVerifiedPage(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cert.privo.com/#/companies/exampleCompany")));
    }
}
