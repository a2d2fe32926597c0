/*
 * Checks that ReviewPrivacyPolicy picks its page from the language stored through DataManager, and
 * that the WebChromeClient it installs drives the progress bar. The language must be written
 * before the activity is built, since the page is loaded during setup. Progress below 100 shows
 * the bar with that value; reaching 100 hides it. The close button only finishes the activity.
 */
package zeen.tech.com.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welmeza.childapp.AppIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zeen.tech.com.welmeza.Utils.DataManager;

@RunWith(RobolectricTestRunner.class)
public class ReviewPrivacyPolicyTest {

    @Test
    public void loadsPageOfLanguageShowsProgressAndCloses() {
        new DataManager(RuntimeEnvironment.getApplication()).setLanguage("th");
        ReviewPrivacyPolicy activity = Robolectric.buildActivity(ReviewPrivacyPolicy.class).setup().get();
        WebView webView = activity.findViewById(AppIds.privacyWebView);
        ProgressBar progressBar = activity.findViewById(AppIds.progressBar);
        // Robolectric's WebView shadow records the last requested address without fetching it, so
        // no network is involved.
        assertEquals("https://company.example/th/privacy", shadowOf(webView).getLastLoadedUrl());

        // The client is called directly because no page actually loads under Robolectric to report
        // progress.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, progressBar.getProgress());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());

        activity.findViewById(AppIds.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
