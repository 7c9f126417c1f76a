/*
 * Shows one wallpaper full screen, loaded by name from a backend URL, and lets the user download,
 * set or share it. onCreate reads the image_name extra and calls fetchFullResolutionImage, whose
 * Glide callback stores the bitmap in imageBitmap and only then reveals the three action buttons,
 * so each action runs after a bitmap exists. onClick dispatches by view id: download passes a
 * storage-permission check answered through the EasyPermissions callbacks, set goes to
 * WallpaperDialog or LauncherUtils around the shared applying dialog, and share writes a JPEG on a
 * worker thread and hands a FileProvider URI to a chooser.
 */
package com.mh.darklauncher.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.dialogs.WallpaperDialog;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import callback.VoidOkCallback;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener for the three action layouts and as the EasyPermissions callback
 * target for the storage request.
 */
public class FullScreenViewActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = FullScreenViewActivity.class.getSimpleName();
    /**
     * Name taken from the launching intent; used both to build the download URL and as the name
     * passed to the saver.
     */
    private String selectedPhoto;
    private ImageView iv_preview;
    private ImageSaver utils;
    /**
     * Set only in the Glide success callback and read by all three actions.
     */
    private Bitmap imageBitmap;

    private LinearLayout llSetWallpaper, llshare, llDownloadWallpaper;
    private ProgressBar pbLoader;
    private Activity mContext;
    /**
     * Single Applying Wallpaper dialog built in onCreate; opened by showProgressDialog and closed
     * by dismissProgressDialog from the set-wallpaper callbacks.
     */
    private ProgressDialog pd_progressDialog;

    /**
     * Dismisses only when the dialog is showing and the activity is not finishing, so a callback
     * arriving after the activity closes does nothing; any exception from dismiss is printed and
     * swallowed.
     */
    private void dismissProgressDialog() {
        try {
            if (pd_progressDialog != null && pd_progressDialog.isShowing() && !isFinishing()) {
                pd_progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchFullResolutionImage(String photoName) {
        // The base comes from the backend_url preference, falling back to the string resource, and
        // is joined without a separator: base B/ and name a.jpg give B/images/wallpapers/a.jpg, so
        // the base needs its trailing slash.
        String photoUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("backend_url", getString(R.string.backend_url)) + "images/wallpapers/" + photoName;

        // Hides the actions while loading so none can run before imageBitmap is set.
        pbLoader.setVisibility(View.VISIBLE);
        llSetWallpaper.setVisibility(View.GONE);
        llDownloadWallpaper.setVisibility(View.GONE);
        llshare.setVisibility(View.GONE);

        Glide.with(this).asBitmap().load(photoUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure only the spinner is hidden; the action buttons stay hidden.
                pbLoader.setVisibility(View.GONE);
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap is stored before the buttons that read it become visible.
                FullScreenViewActivity.this.imageBitmap = resource;
                iv_preview.setImageBitmap(resource);
                pbLoader.setVisibility(View.GONE);
                llSetWallpaper.setVisibility(View.VISIBLE);
                llDownloadWallpaper.setVisibility(View.VISIBLE);
                llshare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // No-op
            }
        });
    }

    private File getOutPutMediaFile(Bitmap bitmap) {
        File file;
        // Writes into an unsent folder under app-private files; mkdirs does nothing when the
        // folder already exists.
        File mediaStorageDir = new File(this.getFilesDir().getAbsolutePath() + File.separator + "unsent" + File.separator);
        mediaStorageDir.mkdirs();
        file = new File(mediaStorageDir, "Wallpaper.jpg");
        // Every share reuses the same Wallpaper.jpg, so only the latest shared image is kept on
        // disk.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }

    /**
     * Runs the save off the UI thread behind a non-cancelable dialog, then dismisses it on the UI
     * thread only if the activity is still alive.
     */
    public void downloadWallpaper() {
        ProgressDialog progress = new ProgressDialog(this, R.style.CustomAlertDialogTheme);
        progress.setTitle("Downloading Wallpaper");
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes the intent's image name together with the loaded bitmap.
                utils.saveImageToSDCard(selectedPhoto, imageBitmap, FullScreenViewActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progress.isShowing() && !isFinishing()) {
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llDownloadWallpaper) {
            // Permission is requested only below Android 12 (S); on S and above, or when already
            // granted, the download starts at once. Request code 28 is the same code
            // onPermissionsGranted checks.
            if (!LauncherUtils.hasPermissions(FullScreenViewActivity.this, MainActivity.STORAGE_PERMISSION) && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                EasyPermissions.requestPermissions(FullScreenViewActivity.this, getString(R.string.rationale_storage), 28, MainActivity.STORAGE_PERMISSION);
            } else {
                downloadWallpaper();
            }
        } else if (id == R.id.llSetWallpaper) {

            // API 24 and above go through WallpaperDialog; older versions show the shared progress
            // dialog and call LauncherUtils with a 0 argument, both closing the dialog in their
            // onOk callback.
            if (Build.VERSION.SDK_INT >= 24) {
                WallpaperDialog wallpaperDialog = new WallpaperDialog(mContext, FullScreenViewActivity.this.imageBitmap, new VoidOkCallback() {
                    @Override
                    public void onOk() {
                        dismissProgressDialog();
                    }
                });
                wallpaperDialog.showDialog();
            } else {
                showProgressDialog();
                LauncherUtils.setMobWallpaper(mContext, FullScreenViewActivity.this.imageBitmap, 0,
                        new VoidOkCallback() {
                            @Override
                            public void onOk() {
                                dismissProgressDialog();
                            }
                        });
            }
        } else if (id == R.id.llShare) {
            shareWallpaper();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);
        mContext = this;

        // Built once here and reused for every set-wallpaper action.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.CustomAlertDialogTheme));
        pd_progressDialog.setProgressStyle(0);
        pd_progressDialog.setTitle("Applying Wallpaper");
        pd_progressDialog.setMessage("Please Wait...");
        pd_progressDialog.setCancelable(false);

        Window window = getWindow();
        // On API 35 and above the content draws edge to edge; the insets listener only clears the
        // background and returns the insets unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setNavigationBarContrastEnforced(false);
            View rootView = findViewById(android.R.id.content);
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @NonNull
                @Override
                public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                    return insets;
                }
            });

        } else {
            // Older versions lay the window out full screen with a transparent status bar; each
            // later flag call is wrapped so one failure does not stop the rest of setup.
            window.setFlags(512, 512);
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (Resources.NotFoundException e2) {
                e2.printStackTrace();
            }
            try {
                window.setStatusBarColor(Color.TRANSPARENT);
            } catch (Resources.NotFoundException e3) {
                e3.printStackTrace();
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        iv_preview = findViewById(R.id.iv_preview);
        llSetWallpaper = findViewById(R.id.llSetWallpaper);
        llDownloadWallpaper = findViewById(R.id.llDownloadWallpaper);
        llshare = findViewById(R.id.llShare);
        pbLoader = findViewById(R.id.pb_loader);
        utils = new ImageSaver(this);
        llSetWallpaper.setOnClickListener(this);
        llDownloadWallpaper.setOnClickListener(this);
        llshare.setOnClickListener(this);
        // Alpha 70 out of 255 leaves the button backgrounds mostly transparent over the image.
        llSetWallpaper.getBackground().setAlpha(70);
        llDownloadWallpaper.getBackground().setAlpha(70);
        llshare.getBackground().setAlpha(70);
        Intent intent = getIntent();
        selectedPhoto = intent.getStringExtra("image_name");

        // Without the extra only a toast is shown and no image is loaded.
        if (selectedPhoto != null) {
            fetchFullResolutionImage(selectedPhoto);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.image_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial can only be undone in system settings, so the settings dialog opens;
        // otherwise a toast explains the denial.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.CustomAlertDialogTheme).build().show();
        } else {
            Toast.makeText(mContext, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Checks the request code and rechecks the permission before starting the download.
        if (requestCode == 28 && LauncherUtils.hasPermissions(mContext, MainActivity.STORAGE_PERMISSION)) {
            downloadWallpaper();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(i, strArr, iArr);
        EasyPermissions.onRequestPermissionsResult(i, strArr, iArr, this);
    }

    public void shareWallpaper() {

        // Captured before the thread starts, so the worker uses the bitmap current at the moment
        // of the tap.
        Bitmap bitmap = this.imageBitmap;
        ProgressDialog progress = new ProgressDialog(this, R.style.CustomAlertDialogTheme);
        progress.setTitle("Sharing Wallpaper");
        progress.setMessage("Please Wait...");
        progress.setCancelable(false);
        progress.show();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent share = new Intent("android.intent.action.SEND");
                File f = getOutPutMediaFile(bitmap);
                // Lets the receiving app read the content URI.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus .fileprovider and must match a declared
                // FileProvider whose paths cover the unsent folder, or getUriForFile throws.
                final Uri photoURI = FileProvider.getUriForFile(FullScreenViewActivity.this, getPackageName() + ".fileprovider", f);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type and stream are set on the UI thread, the chooser is started, and
                        // the dialog is closed only if the activity is still alive.
                        share.setType("image/jpeg");
                        share.putExtra("android.intent.extra.STREAM", photoURI);
                        FullScreenViewActivity.this.startActivity(Intent.createChooser(share, "Select"));
                        try {
                            if (progress.isShowing() && !FullScreenViewActivity.this.isFinishing()) {
                                progress.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Shows the dialog only when it is not already showing and the activity is alive, so repeated
     * taps do not call show twice.
     */
    public void showProgressDialog() {
        try {
            if (pd_progressDialog != null && !pd_progressDialog.isShowing() && !isFinishing()) {
                pd_progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
