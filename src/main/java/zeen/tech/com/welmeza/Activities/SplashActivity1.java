/*
 * Startup screen that applies the saved language, updates the stored launch flags, picks the next
 * activity from the saved login, terms and PIN state, starts it and finishes at once. All state is
 * read through a DataManager built in onCreate, so that has to run before applyLocale or
 * startNextScreen. Nothing is ever shown on this screen itself. The branch chosen decides the
 * back-stack flags, so returning from the next screen does not come back here.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.welmeza.childapp.R;

import java.util.Locale;

import zeen.tech.com.welmeza.Activities.prefs.ChildPrefs;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.location.SharedState;

public final class SplashActivity1 extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks for. Any other code is passed on to the
     * superclass.
     */
    private final int drawOverlayRequestCode = 2084;

    public DataManager dataManager;

    /**
     * Sets the process default locale and this activity's resources to the stored language. It
     * runs before startNextScreen so the next activity is created under that locale.
     */
    private final void applyLocale() {
        String language = getDataManager().getLanguage();
        Configuration configuration = getResources().getConfiguration();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    // Opens the first setup step the user has not completed yet.
    private final void startNextScreen() {
        Intent intent;
        // Checks run in a fixed order: login, then terms, then the PIN flag. A logged-in user with
        // accepted terms and no PIN flag goes to LoginSignupActivity. A user who is not logged in
        // goes to language choice only while no language is stored, and otherwise to
        // AccountStepsActivity.
        if (getDataManager().isLoggedIn()) {
            if (getDataManager().isTermsAccepted()) {
                // The PIN flag comes from ChildPrefs under the "four_digit_pin_status" key, not
                // from DataManager, and defaults to false when the key is absent.
                if (ChildPrefs.getBoolean(this, "four_digit_pin_status", false)) {
                    // The shared running flag is set only on the PIN path, before the PIN screen
                    // starts.
                    SharedState.Companion.setRunning(true);
                    intent = new Intent(this, Pin4DigitActivity.class);
                } else {
                    intent = new Intent(this, LoginSignupActivity.class);
                }
            } else {
                intent = new Intent(this, TermsConditionsActivity.class);
                // Keeps the terms screen out of recents and the back stack, so leaving it does not
                // return to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
        } else if (!getDataManager().isLanguageSelected()) {
            intent = new Intent(this, ChooseLanguageActivity.class);
            // Tells the language screen it was opened from the splash screen.
            intent.putExtra("from", "splash");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // NEW_TASK with CLEAR_TASK starts the language screen as the root of a fresh task and
            // clears everything under it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(this, AccountStepsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    public final DataManager getDataManager() {
        return dataManager;
    }

    public final void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not RESULT_OK for this request code shows a toast and closes the
        // activity. RESULT_OK does nothing here.
        if (requestCode == this.drawOverlayRequestCode) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, R.string.draw_over_other_app_permission_not_available_closing_the_application, Toast.LENGTH_SHORT).show();
                this.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built with it.
        this.setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setDataManager(new DataManager(this));
        // Both flags are written together only on the first run, while the initialized flag is
        // still false.
        if (!getDataManager().isInitialized()) {
            getDataManager().setInitialized(true);
            getDataManager().setFirstLaunchDone(true);
        }
        // Clears any pending recreate request before the next screen starts.
        // TermsConditionsActivity reads this flag in onResume.
        getDataManager().setRecreateRequired(false);
        applyLocale();

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary));

        // finish runs right after the next activity starts, so this screen does not stay in the
        // back stack on any path.
        startNextScreen();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
