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
 * An icon-pack app installed on the test device: a package in src/test/resources/homeb (its
 * appfilter XML and drawables), packaged with aapt as any app is built, and its resources loaded
 * from that apk as the system does for another installed package. Its "apply" button starts the
 * launcher's splash with itself as the referrer.
 */
final class IconPack {

    /** The full pack: launcher parameters, icon list, and icons for Chrome and the Theme icon. */
    static final IconPack NEON = new IconPack("icon-pack", "org.example.launcher.theme.neon");
    /** A pack with icon items only. */
    static final IconPack PLAIN = new IconPack("icon-pack-plain", "org.example.launcher.theme.plain");

    final String pkg;
    private final String folder;

    private IconPack(String folder, String pkg) {
        this.folder = folder;
        this.pkg = pkg;
    }

    /** Installs the icon pack: a launchable app whose resources are those of its apk. */
    void install() throws Exception {
        File source = new File("src/test/resources/homeb", folder);
        File apk = new File("target/homeb/" + folder + ".apk");
        if (!apk.getParentFile().isDirectory() && !apk.getParentFile().mkdirs()) {
            throw new IOException("cannot make " + apk.getParent());
        }
        // Drawables the pack does not hold itself come from the full pack.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "--auto-add-overlay",
                "-M", new File(source, "AndroidManifest.xml").getPath(),
                "-S", new File(source, "res").getPath(), "-S", "src/test/resources/homeb/icon-pack/res",
                "-F", apk.getPath())
                .redirectErrorStream(true).start();
        String output = new String(aapt.getInputStream().readAllBytes());
        if (!aapt.waitFor(60, TimeUnit.SECONDS) || aapt.exitValue() != 0) {
            throw new IOException("aapt failed: " + output);
        }
        LauncherHost.installApp(pkg, folder);
        AssetManager assets = AssetManager.class.newInstance();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath", ClassParameter.from(String.class, apk.getAbsolutePath()));
        Resources own = LauncherHost.app().getResources();
        ShadowPackageManager.resources.put(pkg, new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
    }

    /**
     * The icon pack's "apply": it opens the launcher's entry with itself as the referrer; the
     * splash then hands the launcher an intent, returned here for delivery to the running home
     * screen (or null when the splash started nothing).
     */
    Intent apply() {
        Intent open = new Intent(LauncherHost.app(), SplashActivity.class)
                .putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + pkg));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        LauncherHost.idleFor(4000);
        return shadowOf(splash).getNextStartedActivity();
    }
}
