/*
 * The two language cards share one selection state. selectLanguage records the code in language
 * and recolours both cards, so exactly one looks chosen. onCreate starts from the stored language,
 * so language is always set before Done can be pressed. Done saves the code and the selected flag,
 * then starts the splash and finishes, so Back does not return here.
 */
package zeen.tech.com.welmeza.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.welmeza.childapp.R;
import com.welmeza.childapp.databinding.ActivityChooseLanguageBinding;

import zeen.tech.com.welmeza.Utils.DataManager;

/**
 * First-start language choice, English or Thai. Done stores the choice and hands over to the
 * splash, which applies the locale and opens the next setup step.
 */
public final class ChooseLanguageActivity extends AppCompatActivity {
    private ActivityChooseLanguageBinding binding;
    private DataManager dataManager;
    private String language;

    // The chosen card is shown in blue with white text, the other in white with black text.
    private void selectLanguage(String lang) {
        language = lang;
        boolean thai = lang.equals("th");
        int selected = ContextCompat.getColor(this, R.color.blue);
        // White is both the text colour of the chosen card and the background of the other one.
        int plain = ContextCompat.getColor(this, R.color.white);
        binding.englishCard.setCardBackgroundColor(thai ? plain : selected);
        binding.englishText.setTextColor(thai ? Color.BLACK : plain);
        binding.thaiCard.setCardBackgroundColor(thai ? selected : plain);
        binding.thaiText.setTextColor(thai ? plain : Color.BLACK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_language);
        dataManager = new DataManager(this);
        // Normalises the stored value to "en" or "th". For example, a stored "fr" shows English as
        // chosen, and pressing Done then saves "en".
        selectLanguage(dataManager.getLanguage().equals("th") ? "th" : "en");
        binding.englishCard.setOnClickListener(v -> selectLanguage("en"));
        binding.thaiCard.setOnClickListener(v -> selectLanguage("th"));
        binding.chooseLangDoneButton.setOnClickListener(v -> {
            dataManager.setLanguage(language);
            dataManager.setLanguageSelected(true);
            startActivity(new Intent(this, SplashActivity1.class));
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            finish();
        });
    }
}
