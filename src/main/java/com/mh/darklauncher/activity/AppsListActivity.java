/*
 * Lists every launchable activity in every user profile so the caller can pick one. onCreate reads
 * the intent extras. It then loads the locked and hidden app records, plus the target folder's
 * items in folder mode, on a background thread into maps keyed by joined strings. After that it
 * calls loadApps, which lists the apps on another thread and filters each one through
 * addAppsToList. Once the list is ready, the RecyclerView, the search box and the buttons are set
 * up on the UI thread. A tap returns one app through setResult; in add-apps mode the Add button
 * returns the checked apps if the folder has room for them.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ListResultCallback;
import com.mh.darklauncher.DB.HiddenAppPackage;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.LockedAppDao;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.AppsListAdapter;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.AppPreferences;
import desktop.ViewItem;
import iconloader.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsListActivity extends Activity {

    /**
     * Created only in loadListView; onDestroy checks for null because the activity can close
     * before the list is built.
     */
    private AppsListAdapter adapter;

    /**
     * Apps that passed filtering. The adapter shows `applications`, the sorted and searched copy,
     * not this list.
     */
    private ArrayList<AppInfo> apps;

    public List<LockedApp> lockedApps;
    public LockedAppDao lockedAppDAO;

    /**
     * UserProfile for each app from a profile other than the current user, keyed by that app's
     * userId string and passed to the adapter.
     */
    private final HashMap<String, UserProfile> userManagerHashMap = new HashMap<>();

    /**
     * Every listed app, including hidden and folder ones, keyed by label + userId + pkg.
     */
    public HashMap<String, AppInfo> appDetailHashMap = new HashMap<>();

    /**
     * Items already in the target folder, keyed like appDetailHashMap, so they can be left out of
     * the list.
     */
    public HashMap<String, ViewItem> folderItemsHashMap = new HashMap<>();
    /**
     * Keyed by name + package + user flag, e.g. "Mail" + "com.example.mail" + true gives
     * "Mailcom.example.mailtrue"; app.label must equal the stored name to match.
     */
    public HashMap<String, LockedApp> lockedAppHashMap = new HashMap<>();
    public HashMap<String, HiddenAppPackage> hiddenAppHashMap = new HashMap<>();

    /**
     * When true, hidden apps stay in the list and are only flagged; when false, they are dropped.
     */
    public boolean isShowHiddenApp = false;

    private String section;
    private int position;
    private boolean isTaskBar;
    private boolean isAddApps;

    private String folderName;
    /**
     * Stays -1 when the caller passes no page.
     */
    private int pageNo = -1;

    private String name;

    private Activity mContext;

    private void addAppsToList(AppInfo app) {
        // Hidden and locked apps are keyed by label + package + user flag
        boolean isAppHidden = false;
        // Hidden apps are left out of `apps` here; with showing turned on they are kept and marked
        // isHidden instead.
        if (!isShowHiddenApp) {
            if (hiddenAppHashMap.get(app.label + app.pkg + app.isCurrentUser) != null) {
                isAppHidden = true;
            }
        } else {
            if (hiddenAppHashMap.get(app.label + app.pkg + app.isCurrentUser) != null) {
                app.isHidden = true;
            }
        }

        // lockedApps is null until the background load has run.
        if (lockedApps != null) {
            if (!lockedApps.isEmpty()) {
                if (lockedAppHashMap.get(app.label + app.pkg + app.isCurrentUser) != null) {
                    app.isLocked = true;
                }
            }
        }

        if (folderName != null) {
            // In folder mode, apps already in the folder are left out as well. The folder key uses
            // label + userId + pkg, not the user flag key used above.
            if (folderItemsHashMap.get(app.label + app.userId + app.pkg) == null && !isAppHidden) {
                apps.add(app);
            }
        } else {
            if (!isAppHidden) {
                apps.add(app);
            }
        }
        // Recorded whether or not the app was filtered out.
        appDetailHashMap.put(app.label + app.userId + app.pkg, app);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list);

        name = getIntent().getStringExtra("name");
        section = getIntent().getStringExtra("section");
        // With no extras, isTaskBar is true and position is -1; position -1 picks the second
        // result shape in onItemClick.
        isTaskBar = getIntent().getBooleanExtra("isTaskBar", true);
        position = getIntent().getIntExtra("position", -1);
        isAddApps = getIntent().getBooleanExtra("isAddApps", false);

        folderName = getIntent().getStringExtra("folderName");
        pageNo = getIntent().getIntExtra("pageNo", -1);

        mContext = this;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        isShowHiddenApp = AppPreferences.getShowHiddenApps(this);

        // Database reads block, so they run off the main thread.
        new Thread(() -> {
            lockedAppDAO = FileExplorerApp.getDatabase().lockedAppPackageDAO();
            lockedApps = lockedAppDAO.getAll();

            List<HiddenAppPackage> hiddenApps = FileExplorerApp.getDatabase().hiddenAppPackageDAO().getAll();

            ArrayList<ViewItem> list = new ArrayList<>();
            if (folderName != null) {
                // Outside folder mode the list stays empty, so folderItemsHashMap filters nothing.
                list = desktop.Util.DesktopUtils.getData(AppsListActivity.this, folderName, pageNo);
            }

            for (int i = 0; i < list.size(); i++) {
                folderItemsHashMap.put(list.get(i).label + list.get(i).userId + list.get(i).pkg, list.get(i));
            }

            for (int i = 0; i < lockedApps.size(); i++) {
                lockedAppHashMap.put(lockedApps.get(i).getName() + lockedApps.get(i).getPkg() + lockedApps.get(i).isCurrentUser(), lockedApps.get(i));
            }

            for (int i = 0; i < hiddenApps.size(); i++) {
                hiddenAppHashMap.put(hiddenApps.get(i).getName() + hiddenApps.get(i).getPkg() + hiddenApps.get(i).isCurrentUser(), hiddenApps.get(i));
            }

            // Called only after the maps are filled, since addAppsToList reads them.
            loadApps();
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adapter != null && adapter.mPicasso != null) {
            // The adapter's Picasso instance is shut down along with the activity.
            adapter.mPicasso.shutdown();
        }
    }

    /**
     * The one list instance the adapter holds; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new contents.
     */
    private final ArrayList<AppInfo> applications = new ArrayList<>();

    private void addClickListener() {
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder's current items are fetched when Add is pressed, so the capacity
                // check uses its contents at that moment.
                desktop.Util.DesktopUtils.getData(AppsListActivity.this, folderName, pageNo, new ListResultCallback() {
                    @Override
                    public void onResult(ArrayList<ViewItem> items) {
                        // A folder holds at most 20 items
                        int available = 20 - items.size();
                        ArrayList<AppInfo> selectedApps = new ArrayList<>();
                        for (int i = 0; i < apps.size(); i++) {
                            if (apps.get(i).isSelected) {
                                selectedApps.add(apps.get(i));
                            }
                        }
                        // With 17 items in the folder, available is 3: picking 5 apps shows "You
                        // have selected 2 extra app(s)" and keeps the screen open, while picking 3
                        // returns them.
                        if (selectedApps.size() <= available) {
                            Intent intent = new Intent();
                            intent.putExtra("folderName", folderName);
                            intent.putParcelableArrayListExtra("selectedApps", selectedApps);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // The callback can arrive after the activity has closed, so the toast
                            // is shown only while it is still alive.
                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                                Toast.makeText(mContext, "You have selected " + (selectedApps.size() - available) + " extra app(s)", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadListView() {
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // A non-empty query filters the list, and clearing the box brings back the full
                // sorted list.
                if (!arg0.toString().equals("")) {
                    getFilteredList(arg0.toString().toLowerCase());
                } else {
                    ArrayList<AppInfo> sorted = LauncherUtils.sortAppsAlphabetically(apps);
                    applications.clear();
                    applications.addAll(sorted);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
        });

        RecyclerView myListView = findViewById(R.id.rvAppsList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        myListView.setLayoutManager(layoutManager);

        ArrayList<AppInfo> sorted = LauncherUtils.sortAppsAlphabetically(apps);
        applications.clear();
        applications.addAll(sorted);
        // In add-apps mode, bottom_layout is shown and true is passed to the adapter.
        if (isAddApps) {
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            adapter = new AppsListAdapter(this, applications, true, userManagerHashMap, appDetailHashMap);
        } else {
            adapter = new AppsListAdapter(this, applications, false, userManagerHashMap, appDetailHashMap);
        }
        myListView.setAdapter(adapter);

    }

    private void getFilteredList(String str) {
        ArrayList<AppInfo> newFilteredList = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i) != null && apps.get(i).label != null) {
                // Match is case-insensitive and by substring: "cal" matches both "Calendar" and
                // "Local".
                if (apps.get(i).label.toLowerCase().startsWith(str) || apps.get(i).label.toLowerCase().contains(str)) {
                    newFilteredList.add(apps.get(i));
                }
            }
        }
        ArrayList<AppInfo> sorted = LauncherUtils.sortAppsAlphabetically(newFilteredList);
        applications.clear();
        applications.addAll(sorted);
        adapter.notifyDataSetChanged();
    }

    /**
     * i is a position in `applications`, the filtered list shown on screen, not in `apps`. With a
     * position passed, the result carries position, section and the label as "name". Otherwise it
     * carries the caller's name, the label as "appName" and isTaskBar.
     */
    public void onItemClick(int i) {
        Intent intent = new Intent();
        if (!(position == -1)) {
            intent.putExtra("userId", applications.get(i).userId);
            intent.putExtra("position", position);
            intent.putExtra("name", applications.get(i).label);
            intent.putExtra("section", section);
            intent.putExtra("pkg", applications.get(i).pkg);
            intent.putExtra("isLocked", applications.get(i).isLocked);
            intent.putExtra("activity_info", applications.get(i).activityInfoName);
            intent.putExtra("isCurrentUser", applications.get(i).isCurrentUser);
        } else {
            intent.putExtra("userId", applications.get(i).userId);
            intent.putExtra("name", name);
            intent.putExtra("pkg", applications.get(i).pkg);
            intent.putExtra("activity_info", applications.get(i).activityInfoName);
            intent.putExtra("isTaskBar", isTaskBar);
            intent.putExtra("isLocked", applications.get(i).isLocked);
            intent.putExtra("appName", applications.get(i).label);
            intent.putExtra("isCurrentUser", applications.get(i).isCurrentUser);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void loadApps() {
        new Thread(() -> {
            try {
                // apps and the maps are reset so a repeat load does not add duplicates.
                if (apps != null) {
                    apps.clear();
                } else {
                    apps = new ArrayList<>();
                }

                if (!userManagerHashMap.isEmpty()) {
                    userManagerHashMap.clear();
                }

                if (!appDetailHashMap.isEmpty()) {
                    appDetailHashMap.clear();
                }

                final UserManager userManager = (UserManager) AppsListActivity.this.getSystemService(USER_SERVICE);
                final LauncherApps launcher = (LauncherApps) AppsListActivity.this.getSystemService(LAUNCHER_APPS_SERVICE);
                if (userManager != null) {
                    for (final UserHandle user : userManager.getUserProfiles()) {
                        final UserProfile profile = new UserProfile(
                                userManager.getSerialNumberForUser(user), user);
                        if (launcher != null) {
                            // A null package asks for every launchable activity in this profile.
                            for (final LauncherActivityInfo info : launcher.getActivityList(null, user)) {
                                final ApplicationInfo appInfo = info.getApplicationInfo();
                                final String componentName = "(none)://" + appInfo.packageName + "/" + info.getName();
                                // The component string gets this profile's suffix, so the same app
                                // in two profiles has two different userId keys.
                                final String userId = profile.addUserSuffixToString(componentName, '/');
                                AppInfo appDetail = new AppInfo();
                                appDetail.userId = userId;
                                appDetail.label = info.getLabel().toString();
                                appDetail.pkg = appInfo.packageName;
                                appDetail.activityInfoName = info.getName();
                                appDetail.isSorted = false;
                                appDetail.isCurrentUser = profile.isCurrentUser();
                                // Apps from the current user need no profile entry.
                                if (!profile.isCurrentUser()) {
                                    userManagerHashMap.put(userId, profile);
                                }
                                addAppsToList(appDetail);

                            }
                        }
                    }
                }

            } catch (Exception e) {
                // On failure the exception is logged and the UI is still built from whatever was
                // collected.
                e.printStackTrace();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadListView();
                    // Click listeners are attached only here, so Add cannot run before `apps` is
                    // filled.
                    addClickListener();
                }
            });
        }).start();

    }

}
