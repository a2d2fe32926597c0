/*
 * Checks that the privacy and terms links on the login screen each open a dialog whose title and
 * web view URL come from string resources, and that the dialog's dismiss button closes it. One
 * helper runs the same click, inspect and dismiss cycle for each link on a single activity.
 */
package zeen.tech.com.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmeza.childapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zeen.tech.com.welmeza.Activities.LoginSignupActivity;

/** The privacy and terms pages open in a web dialog from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginWebDialogsTest {

    /**
     * Takes the link view id, the expected title string id and the expected URL string id.
     * Dismissing at the end matters because the second call reads the latest dialog and reuses the
     * same activity.
     */
    private static void opensPage(LoginSignupActivity activity, int link, int title, int url) {
        activity.findViewById(link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals(activity.getString(url), shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
        dialog.findViewById(R.id.dismiss_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        LoginSignupActivity activity = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        opensPage(activity, R.id.privacy_tv, R.string.privacy_policy, R.string.privacy_policy_url);
        opensPage(activity, R.id.terms_tv, R.string.terms_condition, R.string.terms_and_conditions_url);
    }
}
