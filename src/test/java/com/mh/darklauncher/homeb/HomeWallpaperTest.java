/*
 * Sets the wallpaper twice through the desktop menu: a gallery pick goes to the home screen, and a
 * camera photo goes to the lock screen. Each result is checked against the bitmap the shadow
 * WallpaperManager keeps for that flag. png builds real PNG bytes. The gallery path serves them
 * from a registered content URI, and the camera path writes them to the file the image picker
 * asked for. chooseTarget answers the dialog that asks where each picture goes. The widths, 64 and
 * 40, tell the two pictures apart. The last check shows that setting the lock screen left the
 * home-screen wallpaper unchanged.
 */
package com.mh.darklauncher.homeb;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.Fingers;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** From the desktop menu, a picture from the gallery or the camera becomes the wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class HomeWallpaperTest {

    @Test
    public void galleryAndCameraPicturesBecomeTheWallpaper() throws Exception {
        MainActivity main = Home.start().get();
        // Kept so both wallpaper flags can be read from its shadow after each step.
        WallpaperManager wallpapers = WallpaperManager.getInstance(main);

        // Gallery: the user picks a 64x48 picture, and sets it on the home screen.
        shadowOf(main).clearNextStartedActivities();
        openWallpaperMenu(main);
        Fingers.clickText(main.desktopView, main.getString(R.string.gallery));
        Intent gallery = shadowOf(main).getNextStartedActivity();
        // The gallery row must start an ACTION_PICK intent; its result is delivered by hand below.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver serves these bytes when the launcher opens the picked URI, so the launcher
        // decodes a real 64x48 PNG.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(64, 48)));
        // A gallery app returns the picked URI as the result data, and this result does the same.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // Row 0 of the target dialog is the home screen.
        chooseTarget(0);
        LauncherHost.waitUntil("home wallpaper", 10000, () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // A width of 64 shows the stored bitmap is the picked picture.
        assertEquals(64, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Camera: the picker takes a 40x30 photo with the system camera; it goes on the lock screen.
        openWallpaperMenu(main);
        Fingers.clickText(main.desktopView, main.getString(R.string.camera));
        Intent pickerIntent = shadowOf(main).getNextStartedActivity();
        // The image picker activity is really built from the launcher's intent, because it is the
        // one that starts the camera.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pickerIntent).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT holds the URI the camera must write to; its last path segment is the file
        // name used below.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // The camera writes the photo where the picker's FileProvider path "picked_images" points.
        File photo = new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // The test writes the photo into that file itself, as the camera app would.
        Files.write(photo.toPath(), png(40, 30));
        // A camera answers RESULT_OK with no data, so the picker has to read the file it asked
        // for.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        // The picker must have set a result for the launcher to receive.
        assertNotNull(shadowOf(picker).getResultIntent());
        // The picker's result code and intent are forwarded to the launcher as the answer to
        // pickerIntent.
        shadowOf(main).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        chooseTarget(1);
        LauncherHost.waitUntil("lock wallpaper", 10000, () -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(40, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        // The home wallpaper is still 64 wide, so the second set touched only FLAG_LOCK.
        assertEquals(64, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    /** Long-press on the desktop, then its "Wallpapers" row. */
    private static void openWallpaperMenu(MainActivity main) {
        DesktopPages.longPressEmptyCell(main.desktopView);
        Fingers.clickText(main.desktopView, main.getString(R.string.wallpapers));
    }

    /** Picks a row of WallpaperDialog: 0 home screen, 1 lock screen, 2 both. */
    private static void chooseTarget(int row) {
        // Idles first, so that the dialog opened by the picked image is the latest one found.
        LauncherHost.idleFor(300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // performItemClick needs a row view, so getView builds one from the adapter; the row index
        // serves as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        LauncherHost.idleFor(300);
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is one uniform colour, so only its size tells pictures apart.
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality argument of 100 does not matter for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
