/*
 * Declares the public view fields of the permission screen's binding, filled once through the
 * protected constructor. Of its twenty-one view arguments only four are kept, each under a field
 * name that differs from its parameter. The rest are accepted and not stored.
 */
package com.welmeza.childapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ActivityNewPermissionBase extends ViewDataBinding {

    public final Button allowAllPermissionButton;

    /**
     * Receives the constraintLayout argument, which the subclass passes from slot 0, the layout's
     * root.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView permissionBackButton;

    public final RecyclerView permissionRecyclerView;

    protected ActivityNewPermissionBase(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnAllowAllPermission, ConstraintLayout clShimmer,
            ConstraintLayout constraintLayout, ImageView permissionBackBtn,
            RecyclerView recyclerViewPermission, ConstraintLayout relativeLayout,
            ImageView shimmerPermissionBackBtn,
            ConstraintLayout shimmerRelativeLayout, ImageView shimmerTopimage,
            ShimmerFrameLayout shimmerViewContainer, Group showDataGroup,
            ImageView topimage, TextView tvForTitle,
            TextView tvforTxt, ImageView videoPermission, View view1,
            View view2, View view3, View view4, View view5,
            View view6) {
        // The superclass is set up before the fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.allowAllPermissionButton = btnAllowAllPermission;
        this.rootLayout = constraintLayout;
        this.permissionBackButton = permissionBackBtn;
        this.permissionRecyclerView = recyclerViewPermission;
    }
}
