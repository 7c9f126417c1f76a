/*
 * Full-screen image viewer that pages through every picture in the folder of the image given as
 * the "image_path" extra, starting at that image. onCreate lists the parent directory, keeps the
 * files LauncherUtils.isPicture accepts, and passes their absolute paths to an ImagePagerAdapter;
 * the title follows the current page. The toolbar acts on the path at viewPager's current item: it
 * can set the image as wallpaper from a Glide-loaded bitmap, show its file properties, share it
 * through a chooser, or close the viewer. With no path, image_paths and viewPager stay null, so
 * the three image actions check image_paths first.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.ImagePagerAdapter;
import com.mh.darklauncher.dialogs.WallpaperDialog;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.FilePropertiesUtil;
import com.mh.darklauncher.util.LauncherUtils;

import callback.VoidOkCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ImageViewerActivity extends Activity implements View.OnClickListener {
    private TextView tv_name;
    /**
     * Spinner shown while the wallpaper is applied on the pre-N path. It cannot be cancelled, so
     * it stays up until the wallpaper callback dismisses it.
     */
    private ProgressDialog pd_progressDialog;
    ViewPager viewPager;
    PagerAdapter adapter;
    /**
     * Absolute paths of the pictures in the opened image's folder, in listFiles order; pager page
     * i shows entry i. It stays null until onCreate receives an image path.
     */
    ArrayList<String> image_paths = null;

    /**
     * Skips dismiss when nothing is showing or the activity is finishing; any other failure is
     * only logged.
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

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.set_wallpaper) {

            try {

                if (image_paths != null && !image_paths.isEmpty()) {

                    // Glide decodes the current page's file off the main thread and delivers the
                    // Bitmap to onResourceReady. Load failures go to the target, not to the catch
                    // below, which only sees exceptions thrown while the request starts.
                    Glide.with(this).asBitmap().load(image_paths.get(viewPager.getCurrentItem())).into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            // From API 24 on, WallpaperDialog does the applying. Its callback only
                            // calls dismissProgressDialog, which does nothing unless the spinner
                            // is showing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                new WallpaperDialog(ImageViewerActivity.this, resource, new VoidOkCallback() {
                                    @Override
                                    public void onOk() {
                                        dismissProgressDialog();
                                    }
                                }).showDialog();

                            } else {

                                // The spinner is shown before the call, so it covers the wait
                                // until setMobWallpaper's callback dismisses it.
                                showProgressDialog();
                                LauncherUtils.setMobWallpaper(ImageViewerActivity.this, resource, 0, new VoidOkCallback() {
                                    @Override
                                    public void onOk() {
                                        dismissProgressDialog();
                                    }
                                });

                            }

                        }

                        // Nothing to release here, because the bitmap is only passed on and not
                        // kept in a view.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                    });

                } else {

                    return;

                }

            } catch (Exception e) {

                Toast.makeText(this, "Unable to set wallpaper.!", Toast.LENGTH_LONG).show();

            }

        } else if (id == R.id.set_details) {

            if (image_paths != null && !image_paths.isEmpty()) {

                // Size and date are filled from the file on disk. File.length() and lastModified()
                // return 0 for a missing file, which gives size 0 and the epoch date.
                FileItem fileItem = new FileItem(image_paths.get(viewPager.getCurrentItem()));
                fileItem.setSize(fileItem.getFile().length());
                fileItem.setLastModified(new Date(fileItem.getFile().lastModified()));

                FilePropertiesUtil.showProperties(fileItem, this);

            } else {

                return;

            }

        } else if (id == R.id.set_share) {

            try {

                if (image_paths != null && !image_paths.isEmpty()) {

                    Intent intent = new Intent(Intent.ACTION_SEND);

                    Uri bmpUri;

                    // Below API 24 a plain file URI is shared (from 24 on one leaving the app
                    // throws); 24 and later use the FileProvider authority
                    // "<package>.fileprovider", which must match the manifest.
                    if (Build.VERSION.SDK_INT < 24) {
                        bmpUri = Uri.fromFile(new File(image_paths.get(viewPager.getCurrentItem())));
                    } else {
                        bmpUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(image_paths.get(viewPager.getCurrentItem())));

                    }

                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, bmpUri);

                    startActivity(Intent.createChooser(intent, "Share image using"));

                } else {

                    return;

                }

            } catch (IllegalArgumentException e) {

                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths, so that case ends here with a toast.
                Toast.makeText(this, "Unable to share image.!", Toast.LENGTH_LONG).show();

            }


        } else if (id == R.id.iv_cancel) {

            finish();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imageviewer);

        // The themed wrapper gives the progress dialog the app's alert dialog style instead of the
        // activity theme.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.AppTheme_AlertDialogStyle));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setTitle("Applying Wallpaper");
        pd_progressDialog.setMessage("Please Wait...");
        pd_progressDialog.setCancelable(false);

        Window window = getWindow();

        // On API 29 and later, this stops the system from drawing a contrast scrim behind the
        // navigation bar.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, ContextCompat.getColor(this, R.color.background_color), true);

        tv_name = findViewById(R.id.tv_name);

        String image_path = getIntent().getStringExtra("image_path");
        if (image_path != null) {
            setImageName(image_path);
        }

        if (image_path != null) {

            File file = new File(image_path);

            // listFiles returns null for a missing or unreadable directory, which leaves
            // image_paths empty.
            File[] files = file.getParentFile().listFiles();

            image_paths = new ArrayList<>();

            if (files != null) {

                for (File f : files) {

                    if (LauncherUtils.isPicture(f)) {

                        image_paths.add(f.getAbsolutePath());

                    }

                }

            }

            // Finds the opened image's page by exact path match. For example, a folder listed as
            // a.jpg, b.jpg and opened at its b.jpg gives index 1. A path that is not found leaves
            // the pager at page 0.
            int clicked_image_index = 0;

            for (int i = 0; i < image_paths.size(); i++) {

                if (image_paths.get(i).equals(image_path)) {

                    clicked_image_index = i;

                }

            }

            viewPager = findViewById(R.id.view_pager);

            adapter = new ImagePagerAdapter(ImageViewerActivity.this, image_paths);

            viewPager.setAdapter(adapter);

            // setCurrentItem must come after setAdapter, because ViewPager ignores a position set
            // while it has no adapter.
            viewPager.setCurrentItem(clicked_image_index);

            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // The listener is added after setCurrentItem, so the first title comes from
                    // setImageName(image_path) above, and swipes update it from here.
                    setImageName(image_paths.get(position));

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

        } else {

            // With no path, the buttons below still get listeners, but the image actions return
            // early because image_paths is null.
            Toast.makeText(this, getString(R.string.no_file), Toast.LENGTH_LONG).show();

        }

        findViewById(R.id.set_wallpaper).setOnClickListener(this);
        findViewById(R.id.set_share).setOnClickListener(this);
        findViewById(R.id.set_details).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);

    }

    /**
     * Shows only the last path segment; for example, "/x/b.jpg" shows as "b.jpg".
     */
    public void setImageName(String path) {

        File file = new File(path);
        tv_name.setText(file.getName());

    }

    /**
     * Counterpart of dismissProgressDialog: it shows the dialog only when it is not already
     * showing and the activity is not finishing.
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
