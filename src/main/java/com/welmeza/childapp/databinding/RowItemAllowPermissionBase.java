/*
 * Exposes four views of a permission list row to callers, taken from the seven the protected
 * constructor receives.
 */
package com.welmeza.childapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemAllowPermissionBase extends ViewDataBinding {

    /**
     * Takes the cardView1 argument, which the subclass fills from slot 1.
     */
    public final CardView cardView;

    public final TextView permissionDescription;

    public final ImageView permissionIcon;

    public final TextView permissionName;

    protected RowItemAllowPermissionBase(Object _bindingComponent, View _root,
            int _localFieldCount, CardView cardView1, ImageView iconbg1,
            ConstraintLayout iconlayout1, TextView permissionDescription,
            ImageView permissionIcon, TextView permissionName,
            ConstraintLayout permissionlayout1) {
        // Superclass setup comes before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView1;
        this.permissionDescription = permissionDescription;
        this.permissionIcon = permissionIcon;
        this.permissionName = permissionName;
    }
}
