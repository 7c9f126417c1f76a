/*
 * Serves launcher app icons to Picasso for "app-icon" URIs. getUri wraps a lookup key in such a
 * URI, and canHandleRequest claims them. load resolves the key through the shared app map, picks
 * an icon source by user profile, and returns the result as a bitmap. Both maps are kept by
 * reference, so entries the caller adds later are seen by later loads.
 */
package iconloader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.IconProvider;
import com.mh.darklauncher.util.LauncherUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.util.HashMap;
import java.util.List;

public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "app-icon";
    private final PackageManager mPackageManager;
    private final Activity context;
    /**
     * Keyed by user id; it supplies the profile handle for apps that belong to another user.
     */
    private final HashMap<String, UserProfile> userManagerHashMap;
    /**
     * Keyed by the same string that getUri puts into the URI.
     */
    private final HashMap<String, AppInfo> appDetailHashMap;

    public AppIconRequestHandler(Activity context, HashMap<String, UserProfile> userManagerHashMap, HashMap<String, AppInfo> appDetailHashMap) {
        this.context = context;
        this.mPackageManager = context.getPackageManager();
        this.userManagerHashMap = userManagerHashMap;
        this.appDetailHashMap = appDetailHashMap;
    }

    public static Uri getUri(String packageWithName) {
        return Uri.fromParts(SCHEME_APP_ICON, packageWithName, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) {
        // This recovers the key given to getUri, for example "app-icon:k" yields "k".
        String pkgWithName = request.uri.getSchemeSpecificPart();
        Bitmap bmp = null;

        AppInfo appInfo = appDetailHashMap.get(pkgWithName);

        if (appInfo != null) {
            // Apps of another profile are read through LauncherApps with that profile's handle,
            // and getBadgedIcon adds the profile badge to the icon.
            if (!appInfo.isCurrentUser) {
                LauncherApps mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                if (mLauncherApps != null) {
                    UserProfile userHandler = userManagerHashMap.get(appInfo.userId);
                    if (userHandler != null) {
                        List<LauncherActivityInfo> activities = mLauncherApps.getActivityList(appInfo.pkg, userHandler.getRealHandle());
                        // This assumes the profile has at least one launchable activity for the
                        // package; an empty list throws IndexOutOfBoundsException.
                        LauncherActivityInfo info = activities.get(0);
                        bmp = LauncherUtils.drawableToBmp(context, info.getBadgedIcon(0), 35);
                    }
                }
            } else {
                // The calendar package takes its icon from IconProvider instead of the package
                // manager.
                if ("com.google.android.calendar".equals(appInfo.pkg)) {
                    bmp = LauncherUtils.drawableToBmp(context, IconProvider.getDrawable(context,
                            "com.google.android.calendar", appInfo.activityInfoName), 35);
                } else {
                    PackageItemInfo activityInfo = LauncherUtils.getActivityInfo(context, appInfo.pkg, appInfo.activityInfoName);

                    if (activityInfo != null) {
                        Drawable iconDrawable = activityInfo.loadIcon(mPackageManager);
                        bmp = LauncherUtils.drawableToBmp(context, iconDrawable, 35);
                    }
                }
            }
        }

        if (bmp != null) {
            return new Result(bmp, Picasso.LoadedFrom.DISK);
        }

        // A null result means the key is unknown, the profile or activity was not found, or no
        // bitmap was produced.
        return null;
    }
}
