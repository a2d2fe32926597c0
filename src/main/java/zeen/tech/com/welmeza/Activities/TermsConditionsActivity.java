/*
 * Hosts TermsConditionsFragment in the main_content container and applies the stored language only
 * when one has been chosen. In onResume it recreates itself once whenever DataManager reports that
 * a recreate is required, and it clears the flag first so the recreated instance does not loop.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeza.childapp.R;

import java.util.Locale;

import zeen.tech.com.welmeza.Fragments.TermsConditionsFragment;
import zeen.tech.com.welmeza.Utils.DataManager;
import zeen.tech.com.welmeza.Utils.ParentalHelper;

public final class TermsConditionsActivity extends AppCompatActivity {

    public DataManager dataManager;

    /**
     * With no language chosen, the device locale is left unchanged.
     */
    private final void applyLocale() {
        if (getDataManager().isLanguageSelected()) {
            String language = getDataManager().getLanguage();
            Configuration configuration = getResources().getConfiguration();
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            configuration.locale = locale;
            getResources().updateConfiguration(
                    configuration,
                    getResources().getDisplayMetrics()
            );
        }
    }

    public final DataManager getDataManager() {
        return dataManager;
    }

    public final void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        ParentalHelper.Companion.setupTheme(this);
        // DataManager is created from the application context, so it does not hold a reference to
        // this activity.
        setDataManager(new DataManager(getApplicationContext()));
        applyLocale();
        // replace swaps out any fragment already in main_content instead of adding one on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, new TermsConditionsFragment())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getDataManager().isRecreateRequired()) {
            // The flag is cleared before recreate(). Otherwise the new instance would see it in
            // its own onResume and recreate again without end.
            getDataManager().setRecreateRequired(false);
            recreate();
        }
    }
}
