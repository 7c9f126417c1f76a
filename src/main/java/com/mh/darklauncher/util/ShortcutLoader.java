package com.mh.darklauncher.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.AsyncTask;
import android.os.Build;

import iconloader.UserProfile;

import java.util.Collections;
import java.util.List;

/**
 * Loading Shortcuts from a given application
 */
public class ShortcutLoader {

    /**
     * Loads all shortcuts of the given app and profile/user. The result will be returned in the shortcutsLoadedListener.
     * If shortcut loading is not supported in the current android version, the result will always be an empty list.
     *
     * @param activity                the current context
     * @param packageName             the target package name for to load the shortcuts
     * @param userProfile             the target user carried by the launcher user profile (multi-user support)
     * @param shortcutsLoadedListener the listener that will be called when the data has been loaded
     */
    public static void getShortcutsFromApp(Activity activity, String packageName, UserProfile userProfile, ShortcutsLoadedListener shortcutsLoadedListener) {
        // Returns at once; the listener is called later on the UI thread, after the background
        // load ends.
        new ShortcutLoadTask(activity, packageName, userProfile, shortcutsLoadedListener).execute();
    }

    /**
     * The task is needed to load the shortcuts in a background thread
     */
    private static class ShortcutLoadTask extends AsyncTask<Void, Void, List<ShortcutInfo>> {

        private final Activity mContext;
        private final String packageName;
        private final UserProfile userHandle;
        private final ShortcutsLoadedListener callback;

        /**
         * Create new task
         *
         * @param mContext                the context (needed only for LauncherApps.getShortcuts)
         * @param packageName             the package from which the shortcuts shall be loaded
         * @param userHandle              the user of the package, for which the shortcuts shall be loaded
         * @param shortcutsLoadedListener the callback listener, that will be provided with the loaded shortcuts within "onShortcutsLoaded"
         */
        ShortcutLoadTask(Activity mContext, String packageName, UserProfile userHandle, ShortcutsLoadedListener shortcutsLoadedListener) {
            this.mContext = mContext;
            this.packageName = packageName;
            this.userHandle = userHandle;
            this.callback = shortcutsLoadedListener;
        }

        /**
         * A null result never reaches the listener: both failure paths and older platform versions
         * give an empty list.
         */
        @Override
        protected List<ShortcutInfo> doInBackground(Void... voids) {
            // we can only uses LauncherApps on API 25+, if we are on a lower version return an empty list
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // get LauncherApps
                LauncherApps launcherApps = (LauncherApps) mContext.getSystemService(Context.LAUNCHER_APPS_SERVICE);

                // prepare query for the shortcuts per package
                LauncherApps.ShortcutQuery query = ShortcutQueryFactory.createShortcutQuery();

                // fill the query with the given package name, also we want dynamic, pinned and manifest shortcuts
                query.setQueryFlags(
                        LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
                                LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
                                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
                query.setPackage(packageName);

                // Any failure of getShortcuts, such as lacking the launcher role for this user, is
                // turned into an empty list rather than an error.
                try {
                    // return result
                    return launcherApps.getShortcuts(query, userHandle.getRealHandle());
                } catch (Exception e) {
                    return Collections.emptyList();
                }
            }
            return Collections.emptyList();
        }

        @Override
        protected void onPostExecute(List<ShortcutInfo> shortcutInfos) {
            // Runs on the UI thread, so the listener may touch views directly.
            callback.onShortcutsLoaded(shortcutInfos);
        }
    }

    /**
     * The callback interface for the shortcut loading.
     */
    public interface ShortcutsLoadedListener {

        /**
         * Is called when the shortcuts are loaded. The shortcuts could be returned in one call via
         * the parameter.
         *
         * @param shortcuts the shortcuts as list
         */
        void onShortcutsLoaded(List<ShortcutInfo> shortcuts);
    }

}
