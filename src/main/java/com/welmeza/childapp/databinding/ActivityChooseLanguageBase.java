/*
 * Holds the public view fields of the language-choice screen's binding, which a subclass fills in
 * once through the protected constructor.
 */
package com.welmeza.childapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps five of the seventeen views handed to the constructor. The rest are accepted only as
 * arguments.
 */
public abstract class ActivityChooseLanguageBase extends ViewDataBinding {

    /**
     * Set from the chooseLangDoneBtn argument, so the field and parameter names differ.
     */
    public final Button chooseLangDoneButton;

    public final CardView englishCard;

    public final TextView englishText;

    public final CardView thaiCard;

    public final TextView thaiText;

    protected ActivityChooseLanguageBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backIvv, RelativeLayout backRl,
            Button chooseLangDoneBtn, TextView chooseLanguage,
            CardView englishCard, TextView englishText,
            ImageView imageView, ImageView imgEnglish, ImageView imgHindi,
            LinearLayout linearParent, LinearLayout linearTop,
            AppBarLayout mainAppBar, TextView select, CardView thaiCard,
            TextView thaiText, TextView titleAppsBlocking,
            Toolbar toolbar) {
        // The superclass is built first, with the count of observed fields, before any view field
        // is assigned. Because the fields are final, each gets exactly one assignment here.
        super(_bindingComponent, _root, _localFieldCount);
        this.chooseLangDoneButton = chooseLangDoneBtn;
        this.englishCard = englishCard;
        this.englishText = englishText;
        this.thaiCard = thaiCard;
        this.thaiText = thaiText;
    }
}
