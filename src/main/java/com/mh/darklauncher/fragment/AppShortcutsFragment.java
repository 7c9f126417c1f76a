/*
 * Builds a list of the launchable apps on every user profile that publish shortcuts, and shows it
 * in a RecyclerView, or shows a prompt to set the default launcher when no app has any. On view
 * creation a background thread reads the locked and hidden app tables. A block posted to the UI
 * thread then runs loadApps, which asks LauncherApps for each profile's activities and passes each
 * one through addAppsToList to filter or mark it. The sorted result is queried app by app through
 * ShortcutLoader, and the apps with shortcuts go into appShortcutsObj. That list and the two
 * lookup maps built during the scan are handed to AppShortcutsAdapter.
 */
package com.mh.darklauncher.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mh.darklauncher.DB.HiddenAppDao;
import com.mh.darklauncher.DB.HiddenAppPackage;
import com.mh.darklauncher.DB.LockedApp;
import com.mh.darklauncher.DB.LockedAppDao;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.activity.DefaultLauncherHelper;
import com.mh.darklauncher.adapters.gesture.AppShortcutsAdapter;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.model.AppShortcuts;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.ShortcutLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import iconloader.UserProfile;
import viewbinding.LauncherSetupBinding;

public class AppShortcutsFragment extends Fragment {
    private LauncherSetupBinding binding;
    private ArrayList<AppInfo> apps;

    /**
     * Maps each app's userId key, the component string with a profile suffix, to its UserProfile;
     * loadApps rebuilds it, shortcut queries read it, and the adapter receives it.
     */
    private final HashMap<String, UserProfile> userManagerHashMap = new HashMap<>();
    /**
     * Holds every scanned app under label + userId + pkg, including hidden apps that were left out
     * of apps.
     */
    public HashMap<String, AppInfo> appDetailHashMap = new HashMap<>();
    private AppShortcutsAdapter adapter;
    private Activity mContext;
    /**
     * Read from preferences before loadApps runs; when false hidden apps are dropped, when true
     * they are kept and flagged isHidden.
     */
    public boolean isShowHiddenApp = false;
    /**
     * Only apps that returned at least one shortcut; the adapter is given this same list, so later
     * adds followed by notifyDataSetChanged show up in the rows.
     */
    public ArrayList<AppShortcuts> appShortcutsObj = new ArrayList<>();
    private List<HiddenAppPackage> hiddenApps;
    public List<LockedApp> lockedApps;
    public LockedAppDao lockedAppDAO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is inflated without a parent; the fragment manager attaches the returned view.
        binding = LauncherSetupBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter owns the Picasso instance and it is shut down with the view; the adapter is
        // still null if the view goes before the UI-thread block has created it.
        if (adapter != null) {
            Picasso picasso = adapter.mPicasso;
            if (picasso != null) {
                picasso.shutdown();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Database access happens off the main thread, the list is built on the UI thread afterwards
        new Thread(new Runnable() {
            @Override
            public void run() {
                // addAppsToList matches against lockedApps and hiddenApps, so both tables are read
                // here before loadApps is posted to the UI thread.
                lockedAppDAO = FileExplorerApp.getDatabase().lockedAppPackageDAO();
                lockedApps = lockedAppDAO.getAll();
                final HiddenAppDao hiddenPackageDAO = FileExplorerApp.getDatabase().hiddenAppPackageDAO();
                hiddenApps = hiddenPackageDAO.getAll();

                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        isShowHiddenApp = AppPreferences.getShowHiddenApps(mContext);
                        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
                        loadApps();
                        // The sorted copy is written back into the same list, so the indices
                        // captured by the shortcut callbacks refer to alphabetical order.
                        ArrayList<AppInfo> sortedApps = LauncherUtils.sortAppsAlphabetically(apps);
                        apps.clear();
                        apps.addAll(sortedApps);

                        // Emptied so a rebuilt view does not append to rows from an earlier pass.
                        if (!appShortcutsObj.isEmpty())
                            appShortcutsObj.clear();
                        for (int i = 0; i < apps.size(); i++) {
                            final int finalI = i;
                            // The profile is looked up by the userId key that loadApps stored, so
                            // work-profile apps are queried on their own profile.
                            ShortcutLoader.getShortcutsFromApp(mContext, apps.get(i).pkg, userManagerHashMap.get(apps.get(i).userId), new ShortcutLoader.ShortcutsLoadedListener() {
                                @Override
                                public void onShortcutsLoaded(List<ShortcutInfo> shortcutInfos) {
                                    if (!shortcutInfos.isEmpty())
                                        appShortcutsObj.add(new AppShortcuts(apps.get(finalI), shortcutInfos));
                                    // The last app's result decides what is shown
                                    if (finalI == apps.size() - 1) {
                                        if (!appShortcutsObj.isEmpty()) {
                                            binding.recycler.setVisibility(View.VISIBLE);
                                            binding.tvDefaultLauncher.setVisibility(View.GONE);
                                        } else {
                                            binding.recycler.setVisibility(View.GONE);
                                            binding.tvDefaultLauncher.setVisibility(View.VISIBLE);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                        // The adapter receives appShortcutsObj and both maps built by loadApps.
                        adapter = new AppShortcutsAdapter(mContext, appShortcutsObj, userManagerHashMap, appDetailHashMap);
                        binding.recycler.setAdapter(adapter);
                    }
                });

            }
        }).start();


        binding.tvDefaultLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the helper, including an unsupported device, ends in a toast
                // instead of a crash.
                try {
                    DefaultLauncherHelper defaultLauncherHelper = new DefaultLauncherHelper(mContext);
                    defaultLauncherHelper.launchHomeOrClearDefaultsDialog();
                } catch (Exception e) {
                    Toast.makeText(mContext, "Feature not supported", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Rebuilds apps and both maps from scratch for every user profile; an exception is only
     * printed, leaving whatever was collected up to that point.
     */
    private void loadApps() {
        try {
            mContext.getPackageManager();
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
            UserManager userManager = (UserManager) mContext.getSystemService(Context.USER_SERVICE);
            LauncherApps launcherApps = (LauncherApps) mContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);

            if (userManager != null) {
                for (UserHandle profile : userManager.getUserProfiles()) {
                    // Pairs the profile's serial number with its handle; the pair is stored per
                    // app so later queries can target that profile.
                    UserProfile userProfile = new UserProfile(userManager.getSerialNumberForUser(profile), profile);
                    java.util.List<LauncherActivityInfo> lai = null;
                    if (launcherApps != null)
                        lai = launcherApps.getActivityList(null, profile);
                    if (lai != null) {
                        for (LauncherActivityInfo ri : lai) {
                            ApplicationInfo li = ri.getApplicationInfo();
                            // For package com.example.a with activity com.example.a.Main the
                            // string before the suffix is
                            // "(none)://com.example.a/com.example.a.Main", so the same app on two
                            // profiles yields two distinct keys.
                            String userId = userProfile.addUserSuffixToString("(none)://" + li.packageName + "/" + ri.getName(), '/');
                            AppInfo appInfo = new AppInfo();

                            appInfo.userId = userId;
                            appInfo.label = ri.getLabel().toString();
                            appInfo.pkg = li.packageName;
                            appInfo.activityInfoName = ri.getName();
                            appInfo.isSorted = false;
                            appInfo.isCurrentUser = userProfile.isCurrentUser();
                            userManagerHashMap.put(userId, userProfile);
                            addAppsToList(appInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An app counts as hidden or locked only when label, package and isCurrentUser all match a
     * stored row.
     */
    private void addAppsToList(AppInfo appInfo) {
        // Hidden apps are skipped unless hidden apps are shown, then they are only marked
        boolean isHiddenApp = false;
        if (!isShowHiddenApp) {
            for (int i = 0; i < hiddenApps.size(); i++) {
                if (hiddenApps.get(i).getName().equals(appInfo.label) &&
                        hiddenApps.get(i).getPkg().equals(appInfo.pkg) &&
                        hiddenApps.get(i).isCurrentUser() == appInfo.isCurrentUser) {
                    isHiddenApp = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < hiddenApps.size(); i++) {
                if (hiddenApps.get(i).getName().equals(appInfo.label) &&
                        hiddenApps.get(i).getPkg().equals(appInfo.pkg) &&
                        hiddenApps.get(i).isCurrentUser() == appInfo.isCurrentUser) {
                    appInfo.isHidden = true;
                    break;
                }
            }
        }


        // Locking is checked regardless of the hidden result, so a hidden app shown in the list
        // can also carry isLocked.
        if (lockedApps != null && !lockedApps.isEmpty()) {
            for (int i = 0; i < lockedApps.size(); i++) {
                if (lockedApps.get(i).getName().equals(appInfo.label) &&
                        lockedApps.get(i).getPkg().equals(appInfo.pkg) &&
                        lockedApps.get(i).isCurrentUser() == appInfo.isCurrentUser) {
                    appInfo.isLocked = true;
                    break;
                }
            }
        }


        if (!isHiddenApp) {
            apps.add(appInfo);
        }

        // Written for every app, including hidden ones skipped above; two activities with the same
        // label, key and package overwrite one entry.
        appDetailHashMap.put(appInfo.label + appInfo.userId + appInfo.pkg, appInfo);

    }

}
