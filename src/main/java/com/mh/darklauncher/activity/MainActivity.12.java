/*
 * Builds a launcher home screen: a paged desktop, a bottom-sheet start menu with search and an app
 * grid, a control-center panel of toggle tiles with a brightness slider, and two notification
 * lists. onCreate binds the views and sends every tile's clicks to this activity. It shares one
 * touch listener across the control-center views and another across the dock. It loads theme,
 * icon, hidden-app and locked-app rows on a single background thread, then returns to the UI
 * thread to apply them. Later work is queued with postDelayed on rl_viewpager at 100 ms, 1000 ms
 * and a nested 2000 ms, so some fields stay null or empty during the first second.
 */
package com.mh.darklauncher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mh.darklauncher.DB.ThemeAppIcon;
import com.mh.darklauncher.DB.ThemeInfo;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.HiddenAppPackage;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.AppListAdapter;
import com.mh.darklauncher.adapters.DesktopPagerAdapter;
import com.mh.darklauncher.adapters.notification.NotificationAdapter;
import com.mh.darklauncher.adapters.notification.NotificationAdapter2;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.model.ParsedThemeEntry;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.springback.view.SpringBackLayout;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.CustomRecyclerView;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.WifiStatusMonitor;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.NotificationSwipeCallback;
import com.mh.darklauncher.util.ShortcutsTouchListener;
import com.rd.PageIndicatorView;

import desktop.CustomViews.DesktopView;
import desktop.CustomViews.TopViewDrawing;
import desktop.widgets.BatteryWidget;
import desktop.widgets.MaterialBatteryWidget;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks,
EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {
    /**
     * Static, so every instance of the activity shares it; it is loaded from
     * AppPreferences.getAdCount in the 1-second delayed step of onCreate.
     */
    public static int count;
    /**
     * Static, so it keeps its value when the activity is recreated; while it is false, each
     * onCreate calls checkForAppUpdate.
     */
    private static boolean isDialogDisplayed = false;
    /**
     * Editor for the default shared preferences, created at the very start of onCreate, before
     * super.onCreate and before any view exists.
     */
    public SharedPreferences.Editor editor;
    /**
     * Set in the 1-second delayed step from getResourcesForApplication(pkgeName), so it holds the
     * theme package's resources, not this app's. It stays null when pkgeName is null or the lookup
     * throws.
     */
    Resources resources;
    public LinearLayout ll_shortcuts, ll_hidden_controls;
    public RelativeLayout rl_brightness;
    public View dummy_view;
    public DesktopPagerAdapter desktopViewPagerAdapter;
    public CountDownTimer countDownCCTimer;
    private CountDownTimer adCountDownTimer;
    public DesktopView desktopView;
    public LinearLayout ll_control_center, fragment_layout, ll_startMenu;
    public RecyclerView recyclerView_apps;
    private LinearLayout bottom_layer;
    public ImageView folder_opened;
    ImageView iv_call, iv_camera, iv_chrome, iv_msgs, iv_store;
    public TopViewDrawing topViewDrawing;
    /**
     * Heights of ll_shortcuts measured in onCreate: halfHeight with the hidden controls and
     * brightness row in their layout state, fullHeight with both forced visible.
     */
    public int fullHeight, halfHeight;
    public AppCompatSeekBar sb_brightness;
    /**
     * Theme package name from AppPreferences; may be null. When it is non-null but the package is
     * not installed, onCreate falls back to applyDefaultTheme.
     */
    public String pkgeName;
    public CustomViewPager view_pager_desktop;
    public PageIndicatorView pageIndicatorView;
    public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    public AppListAdapter startMenuGridAdapter;
    /**
     * Assigned on the executor thread, so it is null until that task runs and stays null if the
     * DAO call throws.
     */
    public List<ThemeInfo> themeInfo;
    public RelativeLayout rl_enable_noti, rl_noti_clear;
    Activity mContext;
    /**
     * Read when countDownCCTimer finishes. If it is false, a toast asks the user to enable the
     * service; if it is true, it is reset to false, so each later timer run needs it set again.
     */
    boolean isControlCenterRunning;
    /**
     * Only index 1 is read, in the delayed theme step; its pkgName field is treated as a
     * launcher-params JSON string when it contains "icon_size_factor".
     */
    ArrayList<ParsedThemeEntry> parsedXMLInfo = new ArrayList<>();
    WallpaperManager myWallpaperManager;
    public ShortcutsTouchListener controlCenterTouchListener;
    private LottieAnimationView lottieAirplane, lottieSettings, lottieSound, lottieFlash, lottieBluetooth, lottieWifi,
            lottieData, lottieBackground, lottieRotate, lottieLocation, lottieHotspot, lottieBrightness;
    private Window window;
    private TextView tv_wifi, tv_bluetooth_status, tv_flash_status, tv_brightness, tv_sound, tv_noNotification;
    private ImageView iv_clearAll;
    RelativeLayout rl_viewpager;
    private LinearLayout ll_wifi, ll_bluetooth, ll_flash, ll_data;
    private TelephonyManager mTelephonyManager;
    /**
     * Starts at 3 and is replaced by the slider's progress when the user releases the brightness
     * SeekBar with write-settings permission granted.
     */
    int brightness = 3;
    private RelativeLayout rl_search;
    private EditText searchBar;
    /**
     * Filled with addAll on the executor thread without being cleared first; UI-thread readers may
     * see it empty before that task finishes.
     */
    public List<LockedApp> lockedApps = new ArrayList<>();
    private List<HiddenAppPackage> hiddenApps = new ArrayList<>();
    /**
     * Read from AppPreferences in onCreate before loadApps(null) runs.
     */
    public boolean isShowHiddenApp = false;
    private CustomRecyclerView rv_notifications, rv_media_notifications;
    /**
     * Null until assigned elsewhere; the 3-second delayed refresh feeds batteryIntent to each
     * widget only when both the widget and the intent are non-null.
     */
    public BatteryWidget batteryWidget = null;
    public MaterialBatteryWidget materialBatteryWidget = null;
    /**
     * Cleared and refilled on the executor thread, and only when themeAppIconsDAO() returns
     * non-null.
     */
    public List<ThemeAppIcon> themeAppIcons = new ArrayList<>();
    private NotificationAdapter2 notificationAdapter;
    private WifiStatusMonitor wifiStatusListener;
    private SharedPreferences sharedPreferences;
    /**
     * Defaults to one page and is overwritten from AppPreferences.getPageCount early in onCreate.
     */
    public int viewPagerCount = 1;
    private ScrollingPagerIndicator rv_indicator;
    private NotificationAdapter customMediaNotificationAdapter;
    /**
     * The adapters are given these exact list instances, so code that changes them must notify the
     * matching adapter, as the swipe handler does.
     */
    public final ArrayList<NotificationItem> notificationList = new ArrayList<>();
    public final ArrayList<NotificationItem> mediaNotificationList = new ArrayList<>();
    /**
     * A single worker thread runs submitted tasks one at a time, in the order they were submitted,
     * off the UI thread.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Intent batteryIntent = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Order matters in this method. Preferences come before super.onCreate. Views are looked up
     * only after setContentView. ll_shortcuts is measured twice before the panel is hidden.
     * Adapters take the shared notification lists before their RecyclerViews get layout managers
     * and swipe handling. The database load is submitted before remote-config fetches and
     * loadApps. The theme and widget steps wait 1 s, giving the background load a head start, and
     * the battery refresh waits a further 2 s.
     */
    @SuppressLint({"WrongViewCast", "ClickableViewAccessibility"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = MainActivity.this;
        window = getWindow();
        pkgeName = AppPreferences.getPkgName(mContext);


        // The static flag is checked here, so recreating the activity does not repeat the update
        // check once the flag is true.
        if (!isDialogDisplayed) {
            checkForAppUpdate();
        }
        viewPagerCount = AppPreferences.getPageCount(mContext);
        myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        setFlags();
        initializeBilling();

        // Total 500 ms with an empty 100 ms tick; only onFinish does any work, once the timer is
        // started elsewhere.
        countDownCCTimer = new CountDownTimer(500, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (!isControlCenterRunning) {
                    // The timer can finish after the activity begins finishing or is destroyed, so
                    // the toast is shown only while it is still alive.
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        Toast.makeText(mContext, "Enable control center service", Toast.LENGTH_LONG).show();
                    }
                } else {
                    isControlCenterRunning = false;
                }
            }
        };
        // Five-second limit; when it finishes, dismissAdLoadingDialog(true) is called whether or
        // not anything else has closed the dialog.
        adCountDownTimer = new CountDownTimer(5000, 500) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                dismissAdLoadingDialog(true);
            }
        };
        // Reruns setFlags on every system UI visibility change, so whatever window flags it
        // applies are restored after the system changes the bars.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setFlags();
            }
        });

        ll_shortcuts = findViewById(R.id.ll_shortcuts);
        dummy_view = findViewById(R.id.dummy_view);
        ll_hidden_controls = findViewById(R.id.ll_hidden_controls);
        rl_brightness = findViewById(R.id.rl_brightness);
        sb_brightness = findViewById(R.id.sb_brightness);
        tv_noNotification = findViewById(R.id.tv_noNotification);

        rv_notifications = findViewById(R.id.rv_notifications);
        iv_clearAll = findViewById(R.id.iv_clearAll);
        rl_noti_clear = findViewById(R.id.rl_noti_clear);
        rl_enable_noti = findViewById(R.id.rl_enable_noti);
        rl_search = findViewById(R.id.rl_search);

        rv_media_notifications = findViewById(R.id.rv_media_notifications);

        rv_indicator = findViewById(R.id.rv_indicator);
        // Snapping makes each fling of the media list settle on one whole item, like pages;
        // rv_indicator is attached later to show the current position.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_media_notifications);

        pageIndicatorView = findViewById(R.id.pageIndicatorView);

        // Measure the shortcuts panel collapsed, then with the hidden controls shown
        LauncherUtils.measureLayout(ll_shortcuts);
        // First measurement, taken while the hidden controls and brightness row keep their layout
        // visibility.
        halfHeight = ll_shortcuts.getHeight();


        // Both rows are shown only long enough to measure the expanded height, then set back to
        // GONE below so the panel starts collapsed.
        ll_hidden_controls.setVisibility(View.VISIBLE);
        rl_brightness.setVisibility(View.VISIBLE);
        LauncherUtils.measureLayout(ll_shortcuts);
        fullHeight = ll_shortcuts.getHeight();
        ll_hidden_controls.setVisibility(View.GONE);
        rl_brightness.setVisibility(View.GONE);


        initializeIndicatorCountDownTimer();
        // Looks up the same id already bound to sb_brightness above, so the field is unchanged.
        sb_brightness = findViewById(R.id.sb_brightness);

        setDesktopViewTopMargin();
        getMaxMin();
        initializeProgressDialog();

        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, 0, true);

        view_pager_desktop = findViewById(R.id.view_pager_desktop);
        // The page limit equals the adapter's page count. With 3 pages, every page stays attached
        // instead of being destroyed when the user swipes away from it.
        desktopViewPagerAdapter = new DesktopPagerAdapter(this, true);
        // Set the adapter on the ViewPager
        view_pager_desktop.setAdapter(desktopViewPagerAdapter);
        // Set the off-screen page limit
        view_pager_desktop.setOffscreenPageLimit(desktopViewPagerAdapter.getCount());
        view_pager_desktop.addOnPageChangeListener(new PageChangeListener(this));


        tv_wifi = findViewById(R.id.tv_wifi);
        tv_bluetooth_status = findViewById(R.id.tv_bluetooth_status);
        tv_flash_status = findViewById(R.id.tv_flash_status);
        tv_brightness = findViewById(R.id.tv_brightness);
        topViewDrawing = findViewById(R.id.topViewDrawing);
        ll_startMenu = findViewById(R.id.ll_startMenu);
        ll_control_center = findViewById(R.id.ll_control_center);
        bottom_layer = findViewById(R.id.bottom_layer);
        rl_viewpager = findViewById(R.id.rl_viewpager);


        fragment_layout = findViewById(R.id.fragment_layout);

        iv_msgs = findViewById(R.id.iv_msgs);
        iv_call = findViewById(R.id.iv_call);
        iv_chrome = findViewById(R.id.iv_chrome);
        iv_store = findViewById(R.id.iv_store);
        iv_camera = findViewById(R.id.iv_camera);
        folder_opened = findViewById(R.id.folder_opened);
        tv_sound = findViewById(R.id.tv_sound);


        recyclerView_apps = findViewById(R.id.rv_apps);


        searchBar = findViewById(R.id.et_search);

        lottieData = findViewById(R.id.lottieData);
        ll_data = findViewById(R.id.ll_data);
        LauncherUtils.setLottieAnimColor(lottieData, Color.WHITE);

        lottieWifi = findViewById(R.id.lottieWifi);
        ll_wifi = findViewById(R.id.ll_wifi);
        LauncherUtils.setLottieAnimColor(lottieWifi, Color.WHITE);

        lottieBluetooth = findViewById(R.id.lottieBluetooth);
        ll_bluetooth = findViewById(R.id.ll_bluetooth);
        LauncherUtils.setLottieAnimColor(lottieBluetooth, Color.WHITE);


        lottieFlash = findViewById(R.id.lottieFlash);
        ll_flash = findViewById(R.id.ll_flash);
        LauncherUtils.setLottieAnimColor(lottieFlash, Color.WHITE);

        lottieSound = findViewById(R.id.lottieSound);
        LinearLayout ll_sound = findViewById(R.id.ll_sound);
        LauncherUtils.setLottieAnimColor(lottieSound, Color.WHITE);

        lottieSettings = findViewById(R.id.lottieSettings);
        LinearLayout ll_settings = findViewById(R.id.ll_settings);
        LauncherUtils.setLottieAnimColor(lottieSettings, Color.WHITE);

        lottieAirplane = findViewById(R.id.lottieAirplane);
        LinearLayout ll_airplane = findViewById(R.id.ll_airplane);
        LauncherUtils.setLottieAnimColor(lottieAirplane, Color.WHITE);

        lottieRotate = findViewById(R.id.lottieRotate);
        LinearLayout ll_rotate = findViewById(R.id.ll_rotate);
        LauncherUtils.setLottieAnimColor(lottieRotate, Color.WHITE);

        lottieLocation = findViewById(R.id.lottieLocation);
        LinearLayout ll_location = findViewById(R.id.ll_location);
        LauncherUtils.setLottieAnimColor(lottieLocation, Color.WHITE);

        lottieBackground = findViewById(R.id.lottieBackground);
        LinearLayout ll_background = findViewById(R.id.ll_background);
        LauncherUtils.setLottieAnimColor(lottieBackground, Color.WHITE);

        lottieHotspot = findViewById(R.id.lottieHotspot);
        LinearLayout ll_hotspot = findViewById(R.id.ll_hotspot);
        LauncherUtils.setLottieAnimColor(lottieHotspot, Color.WHITE);

        lottieBrightness = findViewById(R.id.lottieBrightness);
        LinearLayout ll_brightness = findViewById(R.id.ll_brightness);
        LauncherUtils.setLottieAnimColor(lottieBrightness, Color.WHITE);

        // The monitor receives the Wi-Fi tile's animation, container and two text views so it can
        // update them itself.
        wifiStatusListener = new WifiStatusMonitor(mContext, this.lottieWifi, ll_wifi,
                findViewById(R.id.tt_forWifi), tv_wifi);

        // Every tile and the clear-all icon share one click handler, this activity's onClick,
        // which must tell them apart by view.
        ll_wifi.setOnClickListener(this);
        ll_bluetooth.setOnClickListener(this);
        ll_flash.setOnClickListener(this);
        ll_sound.setOnClickListener(this);
        ll_settings.setOnClickListener(this);
        ll_airplane.setOnClickListener(this);
        ll_rotate.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        ll_background.setOnClickListener(this);
        ll_hotspot.setOnClickListener(this);
        ll_brightness.setOnClickListener(this);
        ll_data.setOnClickListener(this);
        iv_clearAll.setOnClickListener(this);

        SpringBackLayout nestedScrollView = findViewById(R.id.spring_back_layout);
        nestedScrollView.setClipToOutline(true);

        // Each adapter holds the shared list itself, so later changes to notificationList or
        // mediaNotificationList appear once the adapter is notified.
        notificationAdapter = new NotificationAdapter2(mContext, notificationList);
        rv_notifications.setAdapter(notificationAdapter);
        rv_notifications.setHasFixedSize(true);

        customMediaNotificationAdapter = new NotificationAdapter(mContext, mediaNotificationList);
        rv_media_notifications.setHasFixedSize(true);
        rv_media_notifications.setAdapter(customMediaNotificationAdapter);
        rv_media_notifications.setVisibility(View.GONE);

        rv_indicator.attachToRecyclerView(rv_media_notifications);


        // super.scrollVerticallyBy returns the distance actually consumed, so dx - scrolled is the
        // part the list could not scroll. For dx = 30 and scrolled = 10, overscroll is 20 and the
        // direction becomes -1; for dx = -25 and scrolled = 0 it becomes 1. Zero overscroll leaves
        // the previous direction unchanged.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext) {
            @Override
            public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int scrolled = super.scrollVerticallyBy(dx, recycler, state);
                int overscroll = dx - scrolled;
                if (overscroll > 0) {
                    rv_notifications.overScrollDirection = -1;
                } else if (overscroll < 0) {
                    rv_notifications.overScrollDirection = 1;
                }
                return scrolled;
            }
        };

        rv_notifications.setLayoutManager(layoutManager1);

        // Swipe directions are RIGHT only and drag directions are 0, so items can be swiped away
        // but not reordered.
        NotificationSwipeCallback swipeCallback = new NotificationSwipeCallback(0, ItemTouchHelper.RIGHT, new NotificationSwipeCallback.SwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
                // The bounds check guards against a position that no longer fits the list. The
                // system notification is cancelled only while the service instance exists, but the
                // local row is removed either way.
                if (position >= 0 && position < notificationList.size()) {
                    if (NotificationService.getInstance() != null)
                        NotificationService.getInstance().cancelNotificationById(notificationList.get(position).key);
                    notificationList.remove(position);
                    // Rebinds the whole list rather than animating one removal.
                    notificationAdapter.notifyDataSetChanged();
                }
            }
        }, rv_notifications);

        // Attach the swipe callback to the RecyclerView
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(rv_notifications);

        ToggleButton cb_enable_not = findViewById(R.id.cb_enable_not);

        // The toggle acts as a button: checking it opens the settings screen and unchecks it at
        // once. The resulting callback with isChecked false does nothing.
        cb_enable_not.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openNotificationSettings();
                    cb_enable_not.setChecked(false);
                }
            }
        });


        LauncherUtils.changeSoundMode(this, lottieSound, tv_sound, false);

        // One listener instance receives touches from the panel and from every tile, so any state
        // it keeps is shared by all of them.
        controlCenterTouchListener = new ShortcutsTouchListener(mContext);
        ll_control_center.setOnTouchListener(controlCenterTouchListener);
        ll_shortcuts.setOnTouchListener(controlCenterTouchListener);
        ll_wifi.setOnTouchListener(controlCenterTouchListener);
        ll_bluetooth.setOnTouchListener(controlCenterTouchListener);
        ll_flash.setOnTouchListener(controlCenterTouchListener);
        ll_data.setOnTouchListener(controlCenterTouchListener);
        ll_airplane.setOnTouchListener(controlCenterTouchListener);
        ll_sound.setOnTouchListener(controlCenterTouchListener);
        ll_settings.setOnTouchListener(controlCenterTouchListener);
        ll_background.setOnTouchListener(controlCenterTouchListener);
        ll_rotate.setOnTouchListener(controlCenterTouchListener);
        ll_location.setOnTouchListener(controlCenterTouchListener);
        ll_brightness.setOnTouchListener(controlCenterTouchListener);
        ll_hotspot.setOnTouchListener(controlCenterTouchListener);


        // The same sharing for the dock: the bottom layer, the five app icons and the folder view
        // all report to one BottomTouchListener.
        desktop.CustomViews.BottomTouchListener bottomTouchListener = new desktop.CustomViews.BottomTouchListener(mContext);
        bottom_layer.setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_call).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_msgs).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_chrome).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_store).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.iv_camera).setOnTouchListener(bottomTouchListener);
        findViewById(R.id.folder_opened).setOnTouchListener(bottomTouchListener);

        // A peek height of 0 hides the collapsed sheet completely; the second argument animates
        // the change.
        bottomSheetBehavior = BottomSheetBehavior.from(ll_startMenu);
        bottomSheetBehavior.setPeekHeight(0, true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View arg0, float slideOff) {
                // The blur scales linearly with the slide: an offset of 0.4 gives setBlur(20), and
                // a fully open sheet gives 50.
                setBlur((int) (50 * slideOff));
                // Above 0.1 the views crossfade. At 0.6 the dock and desktop are at alpha 0.4 and
                // the search bar and app list at 0.6. Between 0.01 and 0.1 the alphas keep their
                // last values.
                if (slideOff > 0.1) {
                    if (bottom_layer != null) {
                        bottom_layer.setAlpha(1 - slideOff);
                    }

                    if (desktopView != null) {
                        desktopView.setAlpha(1 - slideOff);
                    }

                    if (rl_search != null) {
                        rl_search.setAlpha(slideOff);
                    }
                    if (recyclerView_apps != null) {
                        recyclerView_apps.setAlpha(slideOff);
                    }
                }
                // Near-closed offsets snap every alpha back to the resting state, clearing any
                // value left over from the crossfade.
                if (slideOff < 0.01) {

                    if (bottom_layer != null) {
                        bottom_layer.setAlpha(1f);
                    }

                    if (desktopView != null) {
                        desktopView.setAlpha(1f);
                    }

                    if (rl_search != null) {
                        rl_search.setAlpha(0f);
                    }
                    if (recyclerView_apps != null) {
                        recyclerView_apps.setAlpha(0f);
                    }
                }

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int slideState) {
                if (slideState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (searchBar != null) {
                        searchBar.setText("");
                    }
                    if (startMenuGridAdapter != null) {
                        if (startMenuGridAdapter.popupWindowLongPress != null) {
                            startMenuGridAdapter.popupWindowLongPress.dismiss();
                            startMenuGridAdapter.popupWindowLongPress = null;
                        }
                    }

                    ll_startMenu.setVisibility(View.GONE);
                    LauncherUtils.hideSoftKeyboard(mContext, searchBar);


                } else if (slideState == BottomSheetBehavior.STATE_EXPANDED) {
                    ll_startMenu.setVisibility(View.VISIBLE);
                    if (startMenuGridAdapter != null) {
                        if (startMenuGridAdapter.popupWindowLongPress != null) {
                            startMenuGridAdapter.popupWindowLongPress.dismiss();
                            startMenuGridAdapter.popupWindowLongPress = null;
                        }
                    }
                } else if (slideState == BottomSheetBehavior.STATE_DRAGGING) {
                    if (startMenuGridAdapter != null) {
                        if (startMenuGridAdapter.popupWindowLongPress != null) {
                            startMenuGridAdapter.popupWindowLongPress.dismiss();
                            startMenuGridAdapter.popupWindowLongPress = null;
                        }
                    }
                }
            }
        });


        // Submitting to a shut-down executor throws RejectedExecutionException, so the task is
        // queued only while the executor still accepts work.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.submit(() -> {

                // Each load has its own try block, so one failing table shows its own message
                // without stopping the loads after it.
                try {
                    themeInfo = FileExplorerApp.getDatabase().themeInfoDAO().getAll();
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Theme loading failed. Restart App");
                }
                try {
                    if (FileExplorerApp.getDatabase().themeAppIconsDAO() != null) {
                        themeAppIcons.clear();
                        themeAppIcons.addAll(FileExplorerApp.getDatabase().themeAppIconsDAO().getAll());
                    }
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Theme icon loading failed. Restart App");
                }

                try {
                    hiddenApps.addAll(FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll());
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Hidden app loading failed. Restart App");
                }

                try {
                    lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                } catch (Exception e) {
                    LauncherUtils.showToast(mContext, "Locked app loading failed. Restart App");
                }

                // Queued from the same background task, so it runs only after all four loads have
                // finished or failed; an exception here is only logged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            changeNotiAndStartMenuIcon();
                            replaceTaskBarApp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            });
        }


        FirebaseApp.initializeApp(this);

        // If getInstance throws, mFirebaseRemoteConfig stays null and the failure is only logged.
        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first key is fetched at once and the second one second later on rl_viewpager's
        // queue.
        fetchResponse("appMarket3");


        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchResponse("app_status_dark");
            }
        }, 1000);

        // The hidden-app preference is read before loadApps(null) is called.
        isShowHiddenApp = AppPreferences.getShowHiddenApps(this);

        loadApps(null);
        checkAndHideCallBtn();
        isBluetoothOn(false);
        isAirplaneModeOn(false);

        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            //After touch
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Brightness is applied only with write-settings permission. Otherwise the
                // permission screen opens with code 24, and the released slider position is not
                // stored in brightness.
                if (LauncherUtils.checkSystemWritePermission(mContext)) {
                    brightness = seekBar.getProgress();
                    setBrightness();
                } else {
                    LauncherUtils.openAndroidPermissionsMenu(mContext, 24);
                }

            }
        });

        // After 100 ms, if the sheet is already expanded while the dock is still visible, the dock
        // is hidden, the search row is shown and its text cleared.
        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottom_layer.getVisibility() == View.VISIBLE) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottom_layer.setVisibility(View.GONE);
                        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
                        if (searchBar != null) {
                            searchBar.setText("");
                        }
                    }
                }
            }
        }, 100);


        // A stored theme package that is no longer installed triggers the default theme before the
        // delayed resource lookup runs.
        if (pkgeName != null && !LauncherUtils.isAppInstalled(mContext, pkgeName)) {
            applyDefaultTheme();
        }
        rl_viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pkgeName != null) {
                    try {
                        resources = getPackageManager().getResourcesForApplication(pkgeName);
                        // An empty list skips this check, but a list with one entry makes get(1)
                        // throw. The catch below then also skips getThemeIconBgAndMask.
                        if (!parsedXMLInfo.isEmpty() && parsedXMLInfo.get(1).pkgName != null && !parsedXMLInfo.get(1).pkgName.isEmpty() && parsedXMLInfo.get(1).pkgName.contains("icon_size_factor")) {
                            AppPreferences.setLauncherParamsJson(mContext, parsedXMLInfo.get(1).pkgName);
                        }
                        getThemeIconBgAndMask();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // These run in a fixed order on the UI thread 1 s after onCreate, after the theme
                // step whether or not it succeeded.
                openDesiredNotificationActivity();
                count = AppPreferences.getAdCount(mContext);
                loadListView();
                initAppWidget();
                // mTelephonyManager is assigned only here, so it is null for the first second.
                mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                getBrightness();
                // Nested delay: the battery refresh runs about 3 s after onCreate, giving
                // batteryIntent and the widgets time to be set.
                rl_viewpager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (batteryWidget != null && batteryIntent != null) batteryWidget.batteryInfo(batteryIntent);
                        if (materialBatteryWidget != null && batteryIntent != null) materialBatteryWidget.batteryInfo(batteryIntent);
                    }
                }, 2000);
                // Desktop items are arranged last in the delayed step, after the list, widget and
                // brightness setup.
                arrangeDesktopItemsList();
            }
        }, 1000);


    }



}
