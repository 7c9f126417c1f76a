package com.mh.darklauncher.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;
import desktop.ViewItem;

/**
 * The Start (README): the launcher started as Android starts it, on a phone with a few apps
 * installed and the back-end stand-in running. The host's part only: the device, its apps, the
 * back end, the start through SplashActivity, and the screen composed over the wallpaper as the
 * system does; the app's own classes do the rest. It saves the home screen as
 * target/home-screen.png and prints the labels shown. Not a test: the name has no Test suffix, so
 * the suite leaves it out; run it with -Dtest=StartHome.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHome {

    @Test
    public void start() throws Exception {
        try (BackendServer backend = LauncherHost.startBackend()) {
            LauncherHost.deviceSettings();
            LauncherHost.installDeviceApps();
            LauncherHost.installApp("com.whatsapp", "WhatsApp");
            LauncherHost.installApp("com.google.android.youtube", "YouTube");
            LauncherHost.installApp("com.google.android.apps.maps", "Google Maps");
            LauncherHost.installApp("com.instagram.android", "Instagram");

            MainActivity main = LauncherHost.start().get();
            LauncherHost.waitUntil("the first run's desktop", 60000,
                    () -> !AppPreferences.getIsAppLoadingFirstTime(main) && hasIcons(main));
            LauncherHost.idleFor(2000);

            View screen = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable wallpaper = WallpaperManager.getInstance(main).getDrawable();
            if (wallpaper != null) {
                wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                wallpaper.draw(canvas);
            } else {
                canvas.drawColor(Color.rgb(16, 24, 40));
            }
            screen.draw(canvas);
            try (OutputStream out = new FileOutputStream("target/home-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Home screen saved: target/home-screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
            System.out.println("Labels on screen:");
            printTexts(screen);
            for (ViewItem item : main.desktopView.mViews) {
                if (item.icon != null && !item.label.isEmpty()) {
                    System.out.println("  desktop icon: " + item.label);
                }
            }
        }
    }

    private static boolean hasIcons(MainActivity main) {
        if (main.desktopView == null) {
            return false;
        }
        for (ViewItem item : main.desktopView.mViews) {
            if (item.icon != null && !item.label.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
