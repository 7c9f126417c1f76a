package com.mh.darklauncher.screens;

import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

import java.util.Collections;

/**
 * Test host: LauncherApps as the system has it for a default home app, which may start the shortcuts
 * apps publish (Robolectric's own LauncherApps refuses startShortcut): the shortcut's intent is
 * started in a new task.
 */
@Implements(value = LauncherApps.class, minSdk = Build.VERSION_CODES.N_MR1)
public class ShortcutStartingLauncherApps extends ShadowLauncherApps {

    @Implementation
    @Override
    protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(packageName)
                .setShortcutIds(Collections.singletonList(shortcutId))
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
        for (ShortcutInfo shortcut : getShortcuts(query, user)) {
            if (shortcut.getId().equals(shortcutId) && shortcut.getIntent() != null) {
                RuntimeEnvironment.getApplication().startActivity(new Intent(shortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        throw new android.content.ActivityNotFoundException("Shortcut could not be started");
    }
}
