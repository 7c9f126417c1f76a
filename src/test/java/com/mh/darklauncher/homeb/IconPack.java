package com.mh.darklauncher.homeb;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import com.mh.darklauncher.activity.SplashActivity;
import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * An icon-pack app installed on the test device: the package in src/test/resources/homeb/icon-pack
 * (its appfilter XML and drawables), packaged with aapt as any app is built, and its resources
 * loaded from that apk as the system does for another installed package. Its "apply" button
 * starts the launcher's splash with itself as the referrer.
 */
final class IconPack {

    static final String PKG = "org.example.launcher.theme.neon";

    private IconPack() {
    }

    /** Installs the icon pack: a launchable app whose resources are those of its apk. */
    static void install() throws Exception {
        File source = new File("src/test/resources/homeb/icon-pack");
        File apk = new File("target/homeb/icon-pack.apk");
        if (!apk.getParentFile().isDirectory() && !apk.getParentFile().mkdirs()) {
            throw new IOException("cannot make " + apk.getParent());
        }
        Process aapt = new ProcessBuilder("aapt", "package", "-f",
                "-M", new File(source, "AndroidManifest.xml").getPath(),
                "-S", new File(source, "res").getPath(), "-F", apk.getPath())
                .redirectErrorStream(true).start();
        String output = new String(aapt.getInputStream().readAllBytes());
        if (!aapt.waitFor(60, TimeUnit.SECONDS) || aapt.exitValue() != 0) {
            throw new IOException("aapt failed: " + output);
        }
        LauncherHost.installApp(PKG, "Neon Icons");
        AssetManager assets = AssetManager.class.newInstance();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getAbsolutePath()));
        Resources own = LauncherHost.app().getResources();
        ShadowPackageManager.resources.put(PKG, new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
    }

    /**
     * The icon pack's "apply": it opens the launcher's entry with itself as the referrer; the
     * splash then hands the launcher an intent, returned here for delivery to the running home
     * screen (or null when the splash started nothing).
     */
    static Intent apply() {
        Intent open = new Intent(LauncherHost.app(), SplashActivity.class)
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + PKG));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        LauncherHost.idleFor(4000);
        return shadowOf(splash).getNextStartedActivity();
    }
}
