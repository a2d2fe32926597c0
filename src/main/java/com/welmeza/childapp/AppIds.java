/*
 * Holds only static int constants, each an alias of one R.id value, grouped by the layout that
 * declares the view. Every value is an R.id field, so renaming or removing an id in a layout means
 * changing the matching line here too, or the build fails.
 */
package com.welmeza.childapp;

/**
 * The view ids the screens look views up by, under the names the code uses.
 */
public final class AppIds {
    /**
     * Private, so this constant holder is never instantiated and is used only through its static
     * fields.
     */
    private AppIds() {
    }

    // activity_new_permission
    public static final int permissionsBanner = R.id.topimage;
    public static final int permissionImage = R.id.video_permission;
    public static final int permissionList = R.id.recyclerViewPermission;
    public static final int allowButton = R.id.btnAllowAllPermission;
    public static final int permissionGroup = R.id.show_data_group;
    public static final int loadingLayout = R.id.cl_shimmer;
    public static final int shimmerLayout = R.id.shimmer_view_container;
    public static final int permissionTitle = R.id.tvForTitle;
    public static final int permissionHeading = R.id.tvforTxt;

    // activity_policy_consent and activity_policy_consent_agree
    public static final int backButton = R.id.backButton;
    public static final int consentAgreeButton = R.id.consentAgreeButton;
    public static final int consentText = R.id.consentText;
    public static final int policyLinkText = R.id.policyLinkText;
    public static final int agreeButton = R.id.agreeButton;
    public static final int declineButton = R.id.declineButton;

    // activity_review_privacy_policy and activity_thank_you
    public static final int privacyWebView = R.id.privacyWebView;
    public static final int progressBar = R.id.progressBar;
    public static final int closeButton = R.id.closeButton;
}
