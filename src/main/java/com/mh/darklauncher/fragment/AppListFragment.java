/*
 * Lists every launchable activity for each user profile on the device, filtered or marked by the
 * hidden and locked entries stored in the database. onCreateView reads those entries on a worker
 * thread. Then, on the UI thread, it reads the show-hidden preference, calls loadApps, sorts the
 * result and hands it to AppListAdapter. loadApps rebuilds apps, userManagerHashMap and
 * appDetailHashMap from empty on each call, passing each entry through addAppsToList. Both
 * database lists and the preference must be loaded before loadApps runs, because addAppsToList
 * reads them.
 */
package com.mh.darklauncher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.DB.HiddenAppDao;
import com.mh.darklauncher.DB.HiddenAppPackage;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.LockedAppDao;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.gesture.AppListAdapter;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import iconloader.UserProfile;

public class AppListFragment extends Fragment {

    private Activity mContext;
    /**
     * Maps an app's userId string to its profile, and is filled only for apps outside the current
     * user.
     */
    private final HashMap<String, UserProfile> userManagerHashMap = new HashMap<>();
    private ArrayList<AppInfo> apps;
    private List<HiddenAppPackage> hiddenApps;
    public List<LockedApp> lockedApps;
    public LockedAppDao lockedAppDAO;
    private AppListAdapter adapter;
    /**
     * Keyed by label plus userId plus pkg. Unlike apps, it also holds hidden apps that are left
     * out of the list.
     */
    public HashMap<String, AppInfo> appDetailHashMap = new HashMap<>();
    public boolean isShowHiddenApp = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_apps_list, container, false);

        mContext = getActivity();

        // load the database entries off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {

                //app locking implementation
                lockedAppDAO = FileExplorerApp.getDatabase().lockedAppPackageDAO();

                lockedApps = lockedAppDAO.getAll();

                HiddenAppDao hiddenAppDAO = FileExplorerApp.getDatabase().hiddenAppPackageDAO();
                hiddenApps = hiddenAppDAO.getAll();


                // The UI work is posted only after both database reads finish, so loadApps sees
                // the loaded lists.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isShowHiddenApp = AppPreferences.getShowHiddenApps(mContext);

                        // get the app list
                        RecyclerView rv_apps = view.findViewById(R.id.rv_apps);
                        rv_apps.setLayoutManager(new LinearLayoutManager(mContext));
                        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mContext,
                                DividerItemDecoration.VERTICAL);
                        rv_apps.addItemDecoration(mDividerItemDecoration);
                        loadApps();
                        // The sorted copy replaces the list.
                        apps = LauncherUtils.sortAppsAlphabetically(apps);
                        adapter = new AppListAdapter(mContext, apps, userManagerHashMap, appDetailHashMap);
                        rv_apps.setAdapter(adapter);
                    }
                });
            }
        }).start();
        return view;
    }


    /**
     * A stored entry matches only when its name equals the current label, its package matches and
     * its current-user flag agrees. So the same package in another profile is matched separately,
     * and an entry whose name differs from the label does not match. With hidden apps off, a match
     * leaves the app out of apps; with them on, it is kept and marked isHidden.
     */
    private void addAppsToList(AppInfo appInfo) {
        boolean isHiddenApp = false;
        if (!isShowHiddenApp) {
            for (int i = 0; i < hiddenApps.size(); i++) {
                if (hiddenApps.get(i).getName().equals(appInfo.label) && hiddenApps.get(i).getPkg().equals(appInfo.pkg)) {
                    if (hiddenApps.get(i).isCurrentUser() == appInfo.isCurrentUser) {
                        isHiddenApp = true;
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < hiddenApps.size(); i++) {
                if (hiddenApps.get(i).getName().equals(appInfo.label) && hiddenApps.get(i).getPkg().equals(appInfo.pkg)) {
                    if (hiddenApps.get(i).isCurrentUser() == appInfo.isCurrentUser) {
                        appInfo.isHidden = true;
                        break;
                    }
                }
            }
        }

        // Locking is applied whether or not the app is hidden, so hidden apps in appDetailHashMap
        // still carry isLocked.
        if (lockedApps != null && !lockedApps.isEmpty()) {
            for (int i = 0; i < lockedApps.size(); i++) {
                if (lockedApps.get(i).getName().equals(appInfo.label) && lockedApps.get(i).getPkg().equals(appInfo.pkg)) {
                    if (lockedApps.get(i).isCurrentUser() == appInfo.isCurrentUser) {
                        appInfo.isLocked = true;
                        break;
                    }
                }
            }
        }

        if (!isHiddenApp)
            apps.add(appInfo);
        // Example: label "Mail", userId U and package "com.x" give the key "MailUcom.x".
        appDetailHashMap.put(appInfo.label + appInfo.userId + appInfo.pkg, appInfo);
    }

    private void loadApps() {

        try {
            mContext.getPackageManager();

            // Each call starts from empty lists and maps, so repeated calls do not duplicate
            // entries.
            if (apps != null)
                apps.clear();
            else
                apps = new ArrayList<AppInfo>();

            if (!userManagerHashMap.isEmpty()) {
                userManagerHashMap.clear();
            }
            if (!appDetailHashMap.isEmpty()) {
                appDetailHashMap.clear();
            }

            UserManager mUserManager = (UserManager) mContext.getSystemService(Context.USER_SERVICE);
            LauncherApps launcherApps = (LauncherApps) mContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);

            if (mUserManager != null) {
                for (UserHandle user : mUserManager.getUserProfiles()) {
                    final UserProfile userProfile = new UserProfile(mUserManager.getSerialNumberForUser(user), user);
                    if (launcherApps != null) {
                        // A null package name asks LauncherApps for every launchable activity of
                        // that profile.
                        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
                            ApplicationInfo appInfo = launcherActivityInfo.getApplicationInfo();

                            // The identifier starts from package and activity class, e.g.
                            // "(none)://com.x/com.x.Main", and is then passed through the
                            // profile's addUserSuffixToString with '/'.
                            String userId = userProfile.addUserSuffixToString("(none)://" + appInfo.packageName + "/" + launcherActivityInfo.getName(), '/');
                            AppInfo appDetail = new AppInfo();

                            appDetail.userId = userId;
                            appDetail.label = launcherActivityInfo.getLabel().toString();
                            appDetail.pkg = appInfo.packageName;
                            appDetail.activityInfoName = launcherActivityInfo.getName();
                            appDetail.isSorted = false;

                            appDetail.isCurrentUser = userProfile.isCurrentUser();

                            if (!userProfile.isCurrentUser()) {
                                userManagerHashMap.put(userId, userProfile);
                            }

                            addAppsToList(appDetail);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure stops the scan; apps keeps whatever was added so far, and that partial
            // list is still sorted and shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // adapter is still null if the view is destroyed before the background load posts its
        // result.
        if (adapter != null && adapter.mPicasso != null) {
            adapter.mPicasso.shutdown();
        }
    }
}
