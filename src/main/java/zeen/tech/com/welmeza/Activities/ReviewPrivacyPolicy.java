/*
 * Shows the privacy policy in a web view with a progress bar and a close button. onCreate enables
 * JavaScript, creates a DataManager and loads the Thai page when the stored language is th,
 * otherwise the default page. A WebChromeClient copies load progress into the bar and hides it at
 * 100. Views come from findViewCached, which keeps findViewById results by id and returns null for
 * ids not in the layout.
 */
package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.AppIds;
import com.welmeza.childapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.LollipopFixedWebView;

public final class ReviewPrivacyPolicy extends AppCompatActivity {
    /**
     * Public and also reachable through the getter and setter; onCreate assigns it before its
     * first use.
     */
    public DataManager dataManager;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private static final void onCloseClick(ReviewPrivacyPolicy reviewPrivacyPolicy, View view) {
        reviewPrivacyPolicy.finish();
    }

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

    public final DataManager getDataManager() {
        return this.dataManager;
    }

    public final void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_review_privacy_policy);
        ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).getSettings().setJavaScriptEnabled(true);
        setDataManager(new DataManager(this));
        // Putting the constant first avoids a NullPointerException when no language is stored, so
        // a null language loads the default page.
        if ("th".equals(getDataManager().getLanguage())) {
            ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).loadUrl("https://company.example/th/privacy");
        } else {
            ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).loadUrl("https://company.example/privacy");
        }
        ((ProgressBar) findViewCached(AppIds.progressBar)).setProgress(0);
        ((ProgressBar) findViewCached(AppIds.progressBar)).setMax(100);
        ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress runs 0 to 100, matching the bar's max. The null check covers a layout
                // without the bar.
                if (findViewCached(AppIds.progressBar) == null) {
                    return;
                }
                ((ProgressBar) findViewCached(AppIds.progressBar)).setProgress(newProgress);
                // Hide the bar once the page has fully loaded
                if (newProgress == 100) {
                    findViewCached(AppIds.progressBar).setVisibility(View.GONE);
                } else {
                    // Any value below 100 shows the bar again, so a new page load after a finished
                    // one brings the bar back.
                    findViewCached(AppIds.progressBar).setVisibility(View.VISIBLE);
                }
            }
        });
        // Closing finishes the activity without setting a result.
        findViewCached(AppIds.closeButton).setOnClickListener(view -> onCloseClick(this, view));
    }
}
