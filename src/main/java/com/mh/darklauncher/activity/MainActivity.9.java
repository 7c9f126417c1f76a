/*
 * Builds and runs the launcher's app drawer: loadApps enumerates launchable activities for every
 * user profile on a worker thread, sorts them and publishes them into appList on the UI thread,
 * where the search bar and the AppListAdapter grid read them. Clicks and long-press menu ids go
 * through launchApp and listLongClickShowPopup, which start apps, open PIN dialogs, or write
 * hidden and locked records to the database off the UI thread and then reload. appList,
 * userManagerHashMap and appDetailHashMap are the same instances held by the adapter, so they are
 * always changed in place and never reassigned. loadData drives the ad consent flow separately.
 */
package com.mh.darklauncher.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.mh.darklauncher.DB.HiddenAppPackage;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.dialogs.AppPinDialog;
import com.mh.darklauncher.dialogs.PinDialog;
import com.mh.darklauncher.dialogs.PromotionDialog;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.CustomViewPager;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.adapters.AppListAdapter;
import desktop.DB.DesktopItem;
import desktop.Util.DesktopUtils;
import desktop.ViewItem;
import decoration.OffsetItemDecoration;
import callback.ListResultCallback;
import callback.NestedResultCallback;
import callback.WidgetSelectListener;
import iconloader.UserProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the target for view clicks, permission results, purchase updates and widget selection,
 * so other components report back to this activity.
 */
public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {

    /**
     * Dereferenced without a null check when an install finishes the promotion flow in loadApps,
     * so it has to be assigned before that path can run.
     */
    public SharedPreferences.Editor editor;
    Activity mContext;
    /**
     * Re-read from AppPreferences at the start of every accepted loadApps call.
     */
    private boolean isAppLoadingFirstTime;
    /**
     * Cleared at the start of each load and then sorted into appList; clearing the search text
     * sorts it again.
     */
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    public List<LockedApp> lockedApps = new ArrayList<>();
    /**
     * Indexed by the position passed to launchTaskBarApp.
     */
    public List<TaskBarApp> taskBar_list = new ArrayList<>();
    /**
     * Package awaiting installation; loadApps clears it once an install-triggered load has
     * finished, so the promotion follow-up runs only once per package.
     */
    public String promotionAppPkg;
    private EditText searchBar;
    public RecyclerView recyclerView_apps;
    public AppListAdapter startMenuGridAdapter;
    /**
     * A single worker thread, so the promotion database updates run one at a time, in the order
     * they were submitted.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guard that allows only one load at a time: it is set on the calling thread and cleared on
     * the UI thread after the results are published. A call made while it is true is dropped, not
     * queued.
     */
    boolean isThreadWorking = false;
    public HashMap<String, UserProfile> userManagerHashMap = new HashMap<>(); // Map of all user profiles e.g. parent, work
    public HashMap<String, AppInfo> appDetailHashMap = new HashMap<>(); // Map of all apps mapped with package and current User Profiles
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    /**
     * Static and loaded from this activity's private preferences in loadData.
     */
    public static boolean isAdRemoved = false;
    public CustomViewPager view_pager_desktop;
    private List<HiddenAppPackage> hiddenApps = new ArrayList<>();
    /**
     * Remembers the app whose uninstall was just requested, for use after the uninstall returns.
     */
    public AppInfo appToBeDeleted;
    /**
     * The adapter's backing list and the filtered view the user sees. Click positions index into
     * it, so its order must match the grid.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();

    /**
     * Apps of other profiles are resolved through userManagerHashMap by their userId key.
     * Current-user apps try the package's default launch intent first, then an explicit component,
     * and if neither works they show a PromotionDialog with the warning drawable.
     */
    public void launchApp(String packageName, String infoName, String userId, boolean isCurrentUser) {
        if (!isCurrentUser) { // apps of other profiles (e.g. work) are started through LauncherApps
            // A null infoName leaves the component null, and it is passed to startMainActivity as
            // it is.
            ComponentName cn = (infoName != null) ? new ComponentName(packageName, infoName) : null;
            LauncherApps mLauncher = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
            UserProfile current = userManagerHashMap.get(userId);
            // Does nothing when the key is missing, for example while a reload has emptied the
            // map.
            if (current != null)
                mLauncher.startMainActivity(cn, current.getRealHandle(), null, null);

        } else {

            if (packageName == null) {
                Toast.makeText(mContext, getString(R.string.str_info_app_not_found), Toast.LENGTH_LONG).show();
                return;
            }
            // getLaunchIntentForPackage returns null when the package has no launcher entry or is
            // not installed, which is what the explicit-component fallback covers.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null && infoName != null) {
                intent = new Intent();
                intent.setComponent(new ComponentName(packageName, infoName));    // Set intent
            }
            if (intent != null) {
                // Start failures such as an activity that no longer exists are swallowed, so the
                // click has no visible effect.
                try {
                    startActivity(intent);
                } catch (Exception ignored) {
                }
            } else {
                PromotionDialog promotionDialog = new PromotionDialog(this, packageName, R.drawable.warning, "", true);
                promotionDialog.showDialog();
            }
        }
    }

    /**
     * A package with exactly two dot-separated parts, or an entry with no activity name, goes
     * through launchApp. For example "com.example" splits into 2 parts. Any other entry, such as
     * "com.example.app" with an activity name, is started directly by its component.
     */
    public void launchTaskBarApp(int position) {
        try {
            if (taskBar_list.get(position).getPkg().split("\\.").length == 2 || taskBar_list.get(position).getInfoName() == null || taskBar_list.get(position).getInfoName().isEmpty()) {
                launchApp(taskBar_list.get(position).getPkg(), taskBar_list.get(position).getInfoName(), taskBar_list.get(position).getUserId(), taskBar_list.get(position).isCurrentUser());
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(taskBar_list.get(position).getPkg(), taskBar_list.get(position).getInfoName()));
                startActivity(intent);
            }
            // Only reached when the launch did not throw; a bad position or a failed start skips
            // the count.
            increaseCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The position refers to appList, which may be a search-filtered subset, not the full app
     * list.
     */
    public void listClickListener(int position) {
        try {
            AppInfo appDetails = appList.get(position);
            // these entries are started directly by their component
            if (appDetails.label.equals("Contacts") || appDetails.label.equals("Dialler") || appDetails.label.equals("Phone") || appDetails.label.equals("Voice search") || appDetails.label.equals("Google")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appDetails.pkg, appDetails.activityInfoName));
                startActivity(intent);
            } else
                launchApp(appDetails.pkg, appDetails.activityInfoName, appDetails.userId, appDetails.isCurrentUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the text fires the TextWatcher with empty input, which restores the full sorted
        // list in appList.
        searchBar.setText("");
    }

    /**
     * The id picks the menu action: 0 uninstall, 1 desktop shortcut, 2 hide or unhide, 3 lock or
     * unlock, 4 system app details. Any other id does nothing.
     */
    public void listLongClickShowPopup(final AppInfo appDetail, int id, final int position) {
        switch (id) {
            case 0:
                // A locked app must pass the PIN check in AppPinDialog with the "uninstall_app"
                // action before it is removed.
                if (appDetail.isLocked) {
                    AppPinDialog appPinDialog = new AppPinDialog(mContext, appDetail, -1, "uninstall_app", null);
                    appPinDialog.showDialog();
                } else {
                    appToBeDeleted = appDetail;
                    uninstallApp(appDetail.pkg, null);
                }
                searchBar.clearFocus();
                break;


            case 1:
                // getViewItem answers through a callback, so the shortcut is added only when the
                // ViewItem is ready.
                getViewItem(appDetail, new NestedResultCallback() {
                    @Override
                    public void onResult(ViewItem viewItem) {
                        addShortcut(viewItem, null);
                    }
                });

                break;


            case 2:
                if (!appDetail.isHidden) {
                    // Hiding requires an app PIN. If none has been set, a PinDialog in "set_pin"
                    // mode opens instead and nothing is hidden.
                    String pin = AppPreferences.getAppPin(mContext);
                    if (!pin.isEmpty()) {
                        // Removed from the visible list at once, so it disappears before the
                        // database write and the reload have finished.
                        appList.remove(position);

                        final HiddenAppPackage hiddenAppPackageTable = new HiddenAppPackage();
                        hiddenAppPackageTable.setHiddenAppPackageTable(appDetail.label, appDetail.pkg,appDetail.isCurrentUser);
                        // The database insert and the reload of hiddenApps run on a new thread,
                        // off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FileExplorerApp.getDatabase().hiddenAppPackageDAO().insert(hiddenAppPackageTable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The cache is reloaded from the database even if the insert
                                // threw, so it always mirrors the stored rows.
                                hiddenApps.clear();
                                hiddenApps.addAll(FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll());
                            }
                        }).start();

                        loadApps(null);
                        hideDesktopShortcuts(appDetail);
                    } else {
                        PinDialog pinDialog = new PinDialog(mContext, "set_pin");
                        pinDialog.showDialog();
                    }
                } else {
                    // Unhiding first deletes the package's desktop items, passing
                    // "exclude_locked_folder", then deletes the hidden record keyed by package and
                    // profile flag, refreshes hiddenApps and reloads the app list.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileExplorerApp.getDatabase().viewItemDao().deleteItemByPkg(appDetail.pkg, "exclude_locked_folder");
                            FileExplorerApp.getDatabase().hiddenAppPackageDAO().deleteItem(appDetail.pkg, appDetail.isCurrentUser);
                            hiddenApps.clear();
                            hiddenApps.addAll(FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll());
                            loadApps(null);
                        }
                    }).start();
                }
                break;

            case 3:
                // Locking also requires an existing PIN; the list position goes to AppPinDialog
                // together with the "lock_app" action.
                if (!appDetail.isLocked) {
                    String pin = AppPreferences.getAppPin(mContext);
                    if (!pin.isEmpty()) {
                        AppPinDialog appPinDialog = new AppPinDialog(mContext, appDetail, position, "lock_app", null);
                        appPinDialog.showDialog();
                    } else {
                        PinDialog pinDialog = new PinDialog(mContext, "set_pin");
                        pinDialog.showDialog();
                    }
                } else {
                    AppPinDialog appPinDialog = new AppPinDialog(mContext, appDetail, position, "unlock_app", null);
                    appPinDialog.showDialog();
                }
                break;

            case 4:
                try {
                    // Opens the per-app settings screen for the URI "package:<pkg>". If that fails
                    // it falls back to the general application list, and if that also fails it
                    // shows a toast.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + appDetail.pkg));
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    } catch (Exception ignored) {
                        Toast.makeText(mContext, getString(2131886397), Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    /**
     * Rebuilds the app lists from the system. Only Boolean.TRUE in isAppInstall, together with a
     * pending promotionAppPkg, starts the promotion follow-up; null or false only reloads.
     */
    public void loadApps(Boolean isAppInstall) {
        if (!isThreadWorking) {
            isAppLoadingFirstTime = AppPreferences.getIsAppLoadingFirstTime(mContext);
            isThreadWorking = true;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The shared lists and maps are emptied before they are rebuilt, so
                        // nothing is left over from a previous load or a removed profile.
                        if (apps != null)
                            apps.clear();
                        if (allApps != null)
                            allApps.clear();
                        if (!userManagerHashMap.isEmpty())
                            userManagerHashMap.clear();
                        if (!appDetailHashMap.isEmpty())
                            appDetailHashMap.clear();

                        UserManager mUserManager = (UserManager) getSystemService(Context.USER_SERVICE);
                        LauncherApps mLauncher = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        if (mUserManager != null) {
                            // Get list of all user profiles e.g. current, work
                            List<UserHandle> profiles = mUserManager.getUserProfiles();
                            // get Installed Apps for each profile
                            for (UserHandle profile : profiles) {
                                // Wraps each profile handle with its serial number; launchApp
                                // later uses the real handle kept in it.
                                UserProfile current = new UserProfile(mUserManager.getSerialNumberForUser(profile), profile);

                                if (mLauncher != null) {
                                    // Inside this loop the local apps hides the field; it holds
                                    // the launchable activities of one profile only.
                                    List<LauncherActivityInfo> apps = mLauncher.getActivityList(null, profile);
                                    for (LauncherActivityInfo app : apps) {
                                        ApplicationInfo appInfo = app.getApplicationInfo();

                                        // Builds the key "(none)://<package>/<activity>", then
                                        // adds the profile suffix. For example, com.example.mail
                                        // with activity com.example.mail.Main gives
                                        // "(none)://com.example.mail/com.example.mail.Main" before
                                        // the suffix.
                                        String userId = current.addUserSuffixToString("(none)://" + appInfo.packageName + '/' + app.getName(), '/');

                                        AppInfo appDetail = new AppInfo();
                                        appDetail.userId = userId;
                                        appDetail.label = app.getLabel().toString();
                                        appDetail.pkg = appInfo.packageName;
                                        appDetail.activityInfoName = app.getName();
                                        appDetail.isSorted = false;
                                        appDetail.isCurrentUser = current.isCurrentUser();

                                        // Prepare user manager profile and appDetail map
                                        userManagerHashMap.put(userId, current);
                                        // By this point the userId already maps to its profile in
                                        // userManagerHashMap, which launchApp needs for
                                        // non-current-user apps.
                                        addAppsToList(appDetail);

                                    }
                                }
                            }

                        }
                        // Sorting runs on the worker thread; only copying the result into appList
                        // happens on the UI thread.
                        final ArrayList<AppInfo> sortedAppList = LauncherUtils.sortAppsAlphabetically(apps);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // appList is changed only here, on the UI thread, just before
                                // notifyDataSetChanged, so the adapter never sees a half-filled
                                // list.
                                appList.clear();
                                appList.addAll(sortedAppList);
                                if (startMenuGridAdapter != null)
                                    startMenuGridAdapter.notifyDataSetChanged();

                                // The guard is released only after the results are published, so a
                                // new load cannot clear the lists while these are being shown.
                                isThreadWorking = false;

                                if (isAppInstall != null && isAppInstall && promotionAppPkg != null) {
                                    // The package is copied and the field cleared first, so a
                                    // later load does not repeat the promotion handling.
                                    final String installedPkg = promotionAppPkg;
                                    promotionAppPkg = null;
                                    // Skips the follow-up when the executor no longer accepts
                                    // work.
                                    if (!executor.isShutdown() && !executor.isTerminated()) {
                                        executor.submit(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewItem promotionViewItem = null;

                                                // Takes the first loaded entry with the installed
                                                // package, as an "AppIcon" placed on the current
                                                // desktop page.
                                                for (int i = 0; i < apps.size(); i++) {
                                                    if (apps.get(i) != null && installedPkg.equals(apps.get(i).pkg)) {
                                                        promotionViewItem = new ViewItem(apps.get(i).label, "AppIcon", apps.get(i).pkg, apps.get(i).activityInfoName, apps.get(i).isHidden, view_pager_desktop.getCurrentItem());
                                                        break;
                                                    }
                                                }

                                                if (promotionViewItem != null) {
                                                    // Looks for a desktop placeholder of type
                                                    // "AppAdIcon" for the package. Only the first match
                                                    // is updated to the real icon, and the desktop is
                                                    // then refreshed on the UI thread.
                                                    List<DesktopItem> desktopItemList = FileExplorerApp.getDatabase().viewItemDao().getAdItemByPkg(promotionViewItem.pkg, "AppAdIcon");
                                                    if (!desktopItemList.isEmpty()) {
                                                        desktop.Util.DesktopUtils.updateDBItem(desktopItemList.get(0), promotionViewItem);

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                callDesktopRefresh();
                                                            }
                                                        });
                                                    }


                                                    String promotionPkg = promotionViewItem.pkg;

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Runs only while ads are enabled. It starts the
                                                            // LauncherUtils alarm, turns the flag off so this
                                                            // happens once, and saves the package under
                                                            // "promotionAppPkg".
                                                            if (AppPreferences.getIsAdEnabled(mContext)) {
                                                                LauncherUtils.startAlarm(mContext, 1L, true);
                                                                AppPreferences.setIsAdEnabled(mContext, false);
                                                                editor.putString("promotionAppPkg", promotionPkg);
                                                                editor.apply();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }

                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }
    }

    void loadData() {
        // A saved ad-free flag skips the consent flow entirely.
        isAdRemoved = getPreferences(MODE_PRIVATE).getBoolean("isAdRemoved", false);

        if (isAdRemoved) {
            removeAds();
        } else {
            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();

            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // A form is loaded only when the consent service reports that one is
                            // available; loadForm is moved onto the UI thread. Update failures are
                            // ignored.
                            if (consentInformation.isConsentFormAvailable()) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadForm();
                                    }
                                });

                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(@NonNull FormError formError) {
                        }
                    });
        }
    }

    /**
     * Keeps the loaded form in consentForm and shows it only while consent status is REQUIRED. The
     * dismiss callback reads the status but does not use it, and load failures are ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(@NonNull ConsentForm consentForm) {
                        MainActivity.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            consentInformation.getConsentStatus();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(@NonNull FormError formError) {
                    }
                }
        );
    }

    /**
     * Connects the search bar to appList and sets up the grid. The TextWatcher uses
     * startMenuGridAdapter without a null check, so the adapter created at the end of this method
     * must exist before any text is typed.
     */
    public void loadListView() {
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty queries are upper-cased and passed to getFilteredList; empty text
                // restores the full sorted list.
                if (!s.toString().isEmpty()) {
                    getFilteredList(s.toString().toUpperCase());
                } else {
                    final ArrayList<AppInfo> sortedAppList = LauncherUtils.sortAppsAlphabetically(apps);
                    appList.clear();
                    appList.addAll(sortedAppList);
                    startMenuGridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Enter hides the keyboard and drops focus. Returning false leaves the key event
                // unconsumed, so normal handling continues.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    LauncherUtils.hideSoftKeyboard(mContext, searchBar);
                    searchBar.clearFocus();
                }
                return false;
            }
        });

        // A tap requests focus, and the focus listener below then shows the soft keyboard.
        searchBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchBar.requestFocus();
            }
        });

        searchBar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean isFocused) {
                if (isFocused) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });


        recyclerView_apps.setHasFixedSize(false);


        // The grid size is set before the spacing decoration and the adapter are attached.
        setRecyclerViewGridSize();
        recyclerView_apps.addItemDecoration(new OffsetItemDecoration(this, R.dimen.grid_view_spacing));

        // The adapter receives the same list and map instances that loadApps fills, so their
        // in-place updates reach the grid after notifyDataSetChanged.
        startMenuGridAdapter = new AppListAdapter(mContext, appList, userManagerHashMap, appDetailHashMap);
        recyclerView_apps.setAdapter(startMenuGridAdapter);

    }

    /**
     * Runs on a new thread. It marks the appList entry at position as locked, so the position must
     * still match the list. It then updates desktop lock state, the "Locked Apps" folder and the
     * taskbar, stores a LockedApp row, reloads lockedApps, and finally refreshes the desktop and
     * grid on the UI thread.
     */
    public void lockApp(AppInfo appDetail, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                appList.get(position).isLocked = true;
                DesktopUtils.lockUnlockDesktopApp(appDetail.label, appDetail.pkg, appDetail.isCurrentUser, true);
                getViewItem(appDetail, new NestedResultCallback() {
                    @Override
                    public void onResult(ViewItem viewItem) {
                        DesktopUtils.getData(mContext, "Locked Apps", view_pager_desktop.getCurrentItem(), new ListResultCallback() {
                            @Override
                            public void onResult(ArrayList<ViewItem> viewItemList) {
                                // The folder is capped: with 19 items the app is added, with 20 it
                                // is skipped.
                                if (viewItemList.size() < 20)
                                    DesktopUtils.addToFolder(mContext, "Locked Apps", viewItem, null);

                            }
                        });
                    }
                });
                lockUnlockTaskbarItem(appDetail, true);
                LockedApp lockedApp = new LockedApp();
                lockedApp.setLockedAppPackageTable(appDetail.label, appDetail.pkg, appDetail.isCurrentUser);
                // An insert failure is only logged; lockedApps is still reloaded from whatever the
                // database holds.
                try {
                    FileExplorerApp.getDatabase().lockedAppPackageDAO().insert(lockedApp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lockedApps.clear();
                lockedApps.addAll(FileExplorerApp.getDatabase().lockedAppPackageDAO().getAll());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lockUnlockDesktopApp(appDetail,true,"is_lock_app");
                        startMenuGridAdapter.notifyDataSetChanged();
                        callDesktopRefresh();
                    }
                });
            }
        }).start();
    }


}
