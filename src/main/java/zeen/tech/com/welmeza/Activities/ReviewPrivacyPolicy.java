package zeen.tech.com.welmeza.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.AppIds;
import com.welmeza.childapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.LollipopFixedWebView;

/**
 * Shows the privacy policy in a web view chosen by the stored language, with a progress bar that
 * is hidden when loading completes.
 */
public final class ReviewPrivacyPolicy extends AppCompatActivity {
    public DataManager dataManager;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private static final void onCloseClick(ReviewPrivacyPolicy reviewPrivacyPolicy, View view) {
        reviewPrivacyPolicy.finish();
    }

    /**
     * Same caching as the consent screens: only views that were found are stored.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final DataManager getDataManager() {
        return this.dataManager;
    }

    public final void setDataManager(DataManager dataManager2) {
        this.dataManager = dataManager2;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_review_privacy_policy);
        ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).getSettings().setJavaScriptEnabled(true);
        // Must be set before getLanguage is read on the next line.
        setDataManager(new DataManager(this));
        // Only "th" selects the Thai page. Any other value, including null, gets the default page.
        if ("th".equals(getDataManager().getLanguage())) {
            ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).loadUrl("https://company.example/th/privacy");
        } else {
            ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).loadUrl("https://company.example/privacy");
        }
        ((ProgressBar) findViewCached(AppIds.progressBar)).setProgress(0);
        ((ProgressBar) findViewCached(AppIds.progressBar)).setMax(100);
        ((LollipopFixedWebView) findViewCached(AppIds.privacyWebView)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress runs 0 to 100, matching the bar's max. The null check covers a layout
                // without the bar. Visibility 8 is GONE and 0 is VISIBLE.
                if ((ProgressBar) ReviewPrivacyPolicy.this.findViewCached(AppIds.progressBar) == null) {
                    return;
                }
                ((ProgressBar) ReviewPrivacyPolicy.this.findViewCached(AppIds.progressBar)).setProgress(i);
                // Hide the bar once the page has fully loaded
                if (i == 100) {
                    ((ProgressBar) ReviewPrivacyPolicy.this.findViewCached(AppIds.progressBar)).setVisibility(8);
                } else {
                    ((ProgressBar) ReviewPrivacyPolicy.this.findViewCached(AppIds.progressBar)).setVisibility(0);
                }
            }
        });
        ((Button) findViewCached(AppIds.closeButton)).setOnClickListener(view -> onCloseClick(this, view));
    }
}
