/*
 * Holds typed references to the 32 child views of the settings layout plus its RelativeLayout
 * root. The two inflate overloads inflate that layout and pass the root to bind. bind looks each
 * view up by ID in one fixed sequence and calls the private constructor only when none is missing;
 * otherwise it throws a NullPointerException naming the first absent ID. Several fields are looked
 * up under IDs whose names differ from the field names, so the ID in an error message is the one
 * to search the layout for, not the field name.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mh.darklauncher.R;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    /**
     * This and the other three cb fields are ToggleButtons, so their checked state is read and set
     * through the CompoundButton API.
     */
    @NonNull
    public final ToggleButton cbHideApps;

    @NonNull
    public final ToggleButton cbLockFileManager;

    @NonNull
    public final ToggleButton cbPushNoti;

    @NonNull
    public final ToggleButton cbStartLauncher;

    /**
     * Typed as ImageButton and bound to R.id.btn_back, unlike the ImageView ivBack in
     * MainPagerBinding, which uses R.id.ivBack.
     */
    @NonNull
    public final ImageButton ivBack;

    /**
     * Bound to R.id.tv_rate_app; despite the tv prefix of that ID, bind assigns it to an
     * ImageView, so the layout must use an ImageView or subclass there.
     */
    @NonNull
    public final ImageView ivRateUs;

    /**
     * Like ivRateUs, this is an ImageView reached through an ID beginning with tv rather than one
     * matching the field name.
     */
    @NonNull
    public final ImageView ivShare;

    /**
     * Bound to R.id.tv_control_center_config and typed RelativeLayout, so that ID must sit on a
     * RelativeLayout element.
     */
    @NonNull
    public final RelativeLayout rlLauncherControlCenter;

    /**
     * Also typed RelativeLayout, so R.id.rlStatusBar must likewise be on a RelativeLayout element.
     */
    @NonNull
    public final RelativeLayout rlStatusBar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvAppGridView;

    /**
     * Bound to R.id.tv_animations, not to an ID matching its name.
     */
    @NonNull
    public final TextView tvApps;

    @NonNull
    public final TextView tvBackup;

    /**
     * Bound to R.id.ll_update_consent, which must therefore be a TextView for the assignment in
     * bind to succeed.
     */
    @NonNull
    public final TextView tvConsent;

    @NonNull
    public final TextView tvControlCenterStatus;

    @NonNull
    public final TextView tvDefaultLauncherSettings;

    @NonNull
    public final TextView tvGestureSettings;

    @NonNull
    public final TextView tvGridSize;

    @NonNull
    public final TextView tvLockFileManager;

    /**
     * Bound to R.id.tv_themes, while tvSelectTheme uses R.id.tv_app_theme; editing one ID must not
     * touch the other field.
     */
    @NonNull
    public final TextView tvLockScreen;

    @NonNull
    public final TextView tvMoreApps;

    /**
     * Bound to R.id.tv_nav_gesture.
     */
    @NonNull
    public final TextView tvNavKeys;

    @NonNull
    public final TextView tvNotificationSettings;

    @NonNull
    public final TextView tvPinHideApp;

    @NonNull
    public final TextView tvPushNoti;

    @NonNull
    public final TextView tvRemoveAds;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final TextView tvSelectTheme;

    @NonNull
    public final TextView tvStartLauncher;

    @NonNull
    public final TextView tvWallpaper;

    /**
     * Private, so instances come only from bind, which supplies every argument non-null. The
     * parameter order must match the argument list at the end of bind, where many neighbours share
     * the TextView type and a swap would still compile.
     */
    private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adContainer,
            @NonNull ToggleButton cbHideApps, @NonNull ToggleButton cbLockFileManager,
            @NonNull ToggleButton cbPushNoti, @NonNull ToggleButton cbStartLauncher,
            @NonNull ImageButton ivBack, @NonNull ImageView ivRateUs,
            @NonNull ImageView ivShare, @NonNull RelativeLayout rlLauncherControlCenter,
            @NonNull RelativeLayout rlStatusBar, @NonNull ScrollView scrollView,
            @NonNull TextView textView, @NonNull TextView tvAppGridView, @NonNull TextView tvApps,
            @NonNull TextView tvBackup, @NonNull TextView tvConsent,
            @NonNull TextView tvControlCenterStatus, @NonNull TextView tvDefaultLauncherSettings,
            @NonNull TextView tvGestureSettings, @NonNull TextView tvGridSize,
            @NonNull TextView tvLockFileManager, @NonNull TextView tvLockScreen,
            @NonNull TextView tvMoreApps, @NonNull TextView tvNavKeys,
            @NonNull TextView tvNotificationSettings, @NonNull TextView tvPinHideApp,
            @NonNull TextView tvPushNoti, @NonNull TextView tvRemoveAds, @NonNull TextView tvRestore,
            @NonNull TextView tvSelectTheme, @NonNull TextView tvStartLauncher,
            @NonNull TextView tvWallpaper) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.cbHideApps = cbHideApps;
        this.cbLockFileManager = cbLockFileManager;
        this.cbPushNoti = cbPushNoti;
        this.cbStartLauncher = cbStartLauncher;
        this.ivBack = ivBack;
        this.ivRateUs = ivRateUs;
        this.ivShare = ivShare;
        this.rlLauncherControlCenter = rlLauncherControlCenter;
        this.rlStatusBar = rlStatusBar;
        this.scrollView = scrollView;
        this.textView = textView;
        this.tvAppGridView = tvAppGridView;
        this.tvApps = tvApps;
        this.tvBackup = tvBackup;
        this.tvConsent = tvConsent;
        this.tvControlCenterStatus = tvControlCenterStatus;
        this.tvDefaultLauncherSettings = tvDefaultLauncherSettings;
        this.tvGestureSettings = tvGestureSettings;
        this.tvGridSize = tvGridSize;
        this.tvLockFileManager = tvLockFileManager;
        this.tvLockScreen = tvLockScreen;
        this.tvMoreApps = tvMoreApps;
        this.tvNavKeys = tvNavKeys;
        this.tvNotificationSettings = tvNotificationSettings;
        this.tvPinHideApp = tvPinHideApp;
        this.tvPushNoti = tvPushNoti;
        this.tvRemoveAds = tvRemoveAds;
        this.tvRestore = tvRestore;
        this.tvSelectTheme = tvSelectTheme;
        this.tvStartLauncher = tvStartLauncher;
        this.tvWallpaper = tvWallpaper;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object bind received, already cast to RelativeLayout.
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is returned detached, with no parent to
        // supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true the root is added by addView,
        // which needs a non-null parent, while with false the parent only supplies layout params.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // Each step records the ID before looking it up, so on a break id names exactly the view
        // that failed. If both cbPushNoti and tvWallpaper are absent, only cbPushNoti is reported,
        // because it comes first.
        missingId: {
            id = R.id.adContainer;
            // The lookup searches below rootView, not rootView itself, and the assignment casts to
            // the declared type, so a view with the right ID but another class throws
            // ClassCastException here rather than the NullPointerException below.
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.cbHideApps;
            ToggleButton cbHideApps = ViewBindings.findChildViewById(rootView, R.id.cbHideApps);
            if (cbHideApps == null) {
                break missingId;
            }

            id = R.id.cbLockFileManager;
            ToggleButton cbLockFileManager = ViewBindings.findChildViewById(rootView, R.id.cbLockFileManager);
            if (cbLockFileManager == null) {
                break missingId;
            }

            id = R.id.cbPushNoti;
            ToggleButton cbPushNoti = ViewBindings.findChildViewById(rootView, R.id.cbPushNoti);
            if (cbPushNoti == null) {
                break missingId;
            }

            id = R.id.cbStartLauncher;
            ToggleButton cbStartLauncher = ViewBindings.findChildViewById(rootView, R.id.cbStartLauncher);
            if (cbStartLauncher == null) {
                break missingId;
            }

            // From here several views are looked up under IDs unlike their field names; renaming
            // such an ID in the layout means changing both the id assignment and the lookup of
            // that step together.
            id = R.id.btn_back;
            ImageButton ivBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_rate_app;
            ImageView ivRateUs = ViewBindings.findChildViewById(rootView, R.id.tv_rate_app);
            if (ivRateUs == null) {
                break missingId;
            }

            id = R.id.tv_write_google_play;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, R.id.tv_write_google_play);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.tv_control_center_config;
            RelativeLayout rlLauncherControlCenter = ViewBindings.findChildViewById(rootView, R.id.tv_control_center_config);
            if (rlLauncherControlCenter == null) {
                break missingId;
            }

            id = R.id.rlStatusBar;
            RelativeLayout rlStatusBar = ViewBindings.findChildViewById(rootView, R.id.rlStatusBar);
            if (rlStatusBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
            if (textView == null) {
                break missingId;
            }

            id = R.id.tv_app_drawer_grid;
            TextView tvAppGridView = ViewBindings.findChildViewById(rootView, R.id.tv_app_drawer_grid);
            if (tvAppGridView == null) {
                break missingId;
            }

            id = R.id.tv_animations;
            TextView tvApps = ViewBindings.findChildViewById(rootView, R.id.tv_animations);
            if (tvApps == null) {
                break missingId;
            }

            id = R.id.tv_backup;
            TextView tvBackup = ViewBindings.findChildViewById(rootView, R.id.tv_backup);
            if (tvBackup == null) {
                break missingId;
            }

            // A failure at this step names ll_update_consent in the message, not tvConsent.
            id = R.id.ll_update_consent;
            TextView tvConsent = ViewBindings.findChildViewById(rootView, R.id.ll_update_consent);
            if (tvConsent == null) {
                break missingId;
            }

            id = R.id.tvControlCenterStatus;
            TextView tvControlCenterStatus = ViewBindings.findChildViewById(rootView, R.id.tvControlCenterStatus);
            if (tvControlCenterStatus == null) {
                break missingId;
            }

            id = R.id.tv_default_home_app;
            TextView tvDefaultLauncherSettings = ViewBindings.findChildViewById(rootView, R.id.tv_default_home_app);
            if (tvDefaultLauncherSettings == null) {
                break missingId;
            }

            id = R.id.tv_manage_gestures;
            TextView tvGestureSettings = ViewBindings.findChildViewById(rootView, R.id.tv_manage_gestures);
            if (tvGestureSettings == null) {
                break missingId;
            }

            id = R.id.tv_desktop_grid;
            TextView tvGridSize = ViewBindings.findChildViewById(rootView, R.id.tv_desktop_grid);
            if (tvGridSize == null) {
                break missingId;
            }

            id = R.id.tvLockFileManager;
            TextView tvLockFileManager = ViewBindings.findChildViewById(rootView, R.id.tvLockFileManager);
            if (tvLockFileManager == null) {
                break missingId;
            }

            // tvLockScreen reads R.id.tv_themes, whereas tvSelectTheme further down reads
            // R.id.tv_app_theme.
            id = R.id.tv_themes;
            TextView tvLockScreen = ViewBindings.findChildViewById(rootView, R.id.tv_themes);
            if (tvLockScreen == null) {
                break missingId;
            }

            id = R.id.tvMoreApps;
            TextView tvMoreApps = ViewBindings.findChildViewById(rootView, R.id.tvMoreApps);
            if (tvMoreApps == null) {
                break missingId;
            }

            id = R.id.tv_nav_gesture;
            TextView tvNavKeys = ViewBindings.findChildViewById(rootView, R.id.tv_nav_gesture);
            if (tvNavKeys == null) {
                break missingId;
            }

            id = R.id.tv_manage_notifications;
            TextView tvNotificationSettings = ViewBindings.findChildViewById(rootView, R.id.tv_manage_notifications);
            if (tvNotificationSettings == null) {
                break missingId;
            }

            id = R.id.tv_pin_hide_app;
            TextView tvPinHideApp = ViewBindings.findChildViewById(rootView, R.id.tv_pin_hide_app);
            if (tvPinHideApp == null) {
                break missingId;
            }

            id = R.id.tvPushNoti;
            TextView tvPushNoti = ViewBindings.findChildViewById(rootView, R.id.tvPushNoti);
            if (tvPushNoti == null) {
                break missingId;
            }

            id = R.id.tv_remove_ad;
            TextView tvRemoveAds = ViewBindings.findChildViewById(rootView, R.id.tv_remove_ad);
            if (tvRemoveAds == null) {
                break missingId;
            }

            id = R.id.tv_restore;
            TextView tvRestore = ViewBindings.findChildViewById(rootView, R.id.tv_restore);
            if (tvRestore == null) {
                break missingId;
            }

            id = R.id.tv_app_theme;
            TextView tvSelectTheme = ViewBindings.findChildViewById(rootView, R.id.tv_app_theme);
            if (tvSelectTheme == null) {
                break missingId;
            }

            id = R.id.tvStartLauncher;
            TextView tvStartLauncher = ViewBindings.findChildViewById(rootView, R.id.tvStartLauncher);
            if (tvStartLauncher == null) {
                break missingId;
            }

            id = R.id.tv_wallpaper;
            TextView tvWallpaper = ViewBindings.findChildViewById(rootView, R.id.tv_wallpaper);
            if (tvWallpaper == null) {
                break missingId;
            }

            // The root is cast only now, after all 32 lookups succeed, so a wrong root type shows
            // up as ClassCastException only when no child is missing; the argument order follows
            // the constructor exactly.
            return new SettingsBinding((RelativeLayout) rootView, adContainer, cbHideApps,
                    cbLockFileManager, cbPushNoti, cbStartLauncher, ivBack, ivRateUs, ivShare,
                    rlLauncherControlCenter, rlStatusBar, scrollView, textView, tvAppGridView,
                    tvApps, tvBackup, tvConsent, tvControlCenterStatus, tvDefaultLauncherSettings,
                    tvGestureSettings, tvGridSize, tvLockFileManager, tvLockScreen, tvMoreApps,
                    tvNavKeys, tvNotificationSettings, tvPinHideApp, tvPushNoti, tvRemoveAds,
                    tvRestore, tvSelectTheme, tvStartLauncher, tvWallpaper);
        }
        // Reached only by a break; getResourceName expands the failing id to a package:type/entry
        // name, e.g. one ending in id/tv_backup when the tvBackup lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
