/*
 * Shows the launcher's settings screen and returns the user's changes to the activity that opened
 * it. The screen opens with a circular reveal from a point passed in the launching intent. One
 * click dispatcher handles the rows, while toggles save through AppPreferences and send
 * PIN-protected changes through PIN dialogs. Backup and restore copy the Room database file and
 * the default shared-preferences XML to and from the app directory. On API levels above 29 that
 * access goes through a persisted Storage Access Framework tree whose folder name must match that
 * directory; otherwise it uses plain files after a storage permission check. backupData and
 * restoreData are not called from this class, which only shows the confirmation dialogs for them,
 * and every exit goes through the private setResult(), which packs result flags and plays the
 * closing animation.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.mh.darklauncher.DB.GestureData;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.activity.gesture.GestureSettings;
import com.mh.darklauncher.background.WallpapersCategoryActivity;
import com.mh.darklauncher.dialogs.GridSizeDialog;
import com.mh.darklauncher.dialogs.NavKeysChoiceDialog;
import com.mh.darklauncher.dialogs.PinCheckDialog;
import com.mh.darklauncher.dialogs.PinDialog;
import com.mh.darklauncher.dialogs.RateAppDialog;
import com.mh.darklauncher.dialogs.ScreenConfirmDialog;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import viewbinding.SettingsBinding;

/**
 * Implements the click listener for every settings row and the EasyPermissions callbacks that
 * resume backup or restore after a permission request.
 */
public class LauncherSettingsActivity extends AppCompatActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Stays null unless the EEA-or-unknown callback in onCreate runs with true; that callback is
     * also the only code here that makes the update-consent row visible.
     */
    public ConsentInformation consentInformation=null;
    /**
     * Caches the loaded consent form so that later taps on the consent row show it at once instead
     * of requesting consent info again.
     */
    public ConsentForm consentForm=null;
    private ConsentRequestParameters consentRequestParameters=null;
    /**
     * Spinner shown while consent info and the form load; it is not cancelable, so only the
     * consent callbacks dismiss it.
     */
    private ProgressDialog pd_progressDialog;
    private TextView tv_pin_hide_app;
    /**
     * Set by the app-drawer grid dialog callback and read by setResult() to add the
     * isAppGridSizeChange extra.
     */
    public boolean isAppGridSizeChange;

    /**
     * Set only by the remove-ads row just before setResult(), so the caller receives the
     * isRemoveAds extra.
     */
    public boolean isRemoveAds;
    private TextView tv_control_center_status;

    private SettingsBinding binding;
    private Activity mContext;
    /**
     * Origin of the reveal animation, reused by setResult() so the screen closes toward the same
     * point it opened from.
     */
    private int cx;
    private int cy;

    /**
     * Request codes for startActivityForResult and the folder picker, matched in onActivityResult.
     */
    private static final int CONTROL_CENTER = 36;
    private static final int CHOOSE_THEME = 18;
    private static final int PICK_BACKUP_DIR = 40;
    private static final int PICK_RESTORE_DIR = 41;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // If inflating the layout throws, the user gets a toast and the activity is finished.
            try {
                binding = SettingsBinding.inflate(getLayoutInflater());
                setContentView(binding.getRoot());
            }catch (Exception e){
                Toast.makeText(this,"Something went wrong",Toast.LENGTH_LONG).show();
                finish();
                return;
            }

        Window w = getWindow();
        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), w, Color.BLACK, true);
        // Resets the decor view's system UI visibility flags to none after the system bars are
        // styled.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        mContext = this;
        // Without extras the reveal starts at (50, 1400), and those same values are used for the
        // closing animation.
        cx = getIntent().getIntExtra("x", 50);
        cy = getIntent().getIntExtra("y", 1400);

        LauncherUtils.openWithCircularReveal(binding.getRoot(), cx, cy);
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(mContext, R.style.AppTheme_Dialog));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading Form");

        // The toggles below read the "hideAppPin" key directly from the default preferences to
        // decide whether a PIN already exists.
        SharedPreferences runningPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        LinearLayout adLayout = findViewById(R.id.adContainer);

        // The banner is only attempted when ads are neither removed nor disabled; otherwise the ad
        // container takes no space.
        if(!MainActivity.isAdRemoved && AppPreferences.getIsAdEnabled(this))
            displayBanner(adLayout);
        else
            adLayout.setVisibility(View.GONE);

        if(!MainActivity.isAdRemoved)
        {
            // The check reports back through a callback, so consentInformation may still be null
            // for a short time after onCreate returns.
            LauncherUtils.isRequestLocationInEeaOrUnknown(mContext, isInEea -> {
                if(isInEea)
                {
                    consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

                    consentInformation = UserMessagingPlatform.getConsentInformation(mContext);
                    findViewById(R.id.ll_update_consent).setVisibility(View.VISIBLE);
                }
            });
        }

        tv_control_center_status = findViewById(R.id.tvControlCenterStatus);
        checkIfControlCenterEnabled();

        tv_pin_hide_app = findViewById(R.id.tv_pin_hide_app);
        tv_pin_hide_app.setOnClickListener(this);

        // Once a PIN is stored, the PIN row offers to change it rather than set it.
        if (!AppPreferences.getAppPin(this).isEmpty())
            tv_pin_hide_app.setText(getString(R.string.change_pin));


        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_write_google_play).setOnClickListener(this);
        findViewById(R.id.tv_rate_app).setOnClickListener(this);
        findViewById(R.id.tv_default_home_app).setOnClickListener(this);
        findViewById(R.id.tv_control_center_config).setOnClickListener(this);
        findViewById(R.id.ll_update_consent).setOnClickListener(this);
        findViewById(R.id.tv_manage_notifications).setOnClickListener(this);
        findViewById(R.id.tv_desktop_grid).setOnClickListener(this);
        findViewById(R.id.tv_app_drawer_grid).setOnClickListener(this);
        findViewById(R.id.tv_remove_ad).setOnClickListener(this);
        findViewById(R.id.tv_themes).setOnClickListener(this);
        findViewById(R.id.tv_backup).setOnClickListener(this);
        findViewById(R.id.tv_restore).setOnClickListener(this);
        findViewById(R.id.tv_animations).setOnClickListener(this);

        findViewById(R.id.tv_app_theme).setOnClickListener(this);
        findViewById(R.id.tv_wallpaper).setOnClickListener(this);
        findViewById(R.id.tv_nav_gesture).setOnClickListener(this);
        findViewById(R.id.tv_manage_gestures).setOnClickListener(this);

        ToggleButton cb_notifications = findViewById(R.id.cbPushNoti);
        // Only a stored true value changes the toggle, so when the preference is off the layout's
        // initial state is kept.
        if(AppPreferences.getPushNotiEnabled(mContext))
            cb_notifications.setChecked(true);
        cb_notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setPushNotiEnabled(mContext, isChecked);
            }
        });

        ToggleButton cb_hide_apps = findViewById(R.id.cbHideApps);
        cb_hide_apps.setChecked(AppPreferences.getShowHiddenApps(mContext));
        cb_hide_apps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Programmatic setChecked calls also fire this listener, so a change that already
                // matches the stored value is ignored. For example, stored false and the user
                // checks it: true differs from false, so the branch runs. The revert at the
                // setChecked(false) line below then sends false, which equals false, and is
                // ignored.
                if(AppPreferences.getShowHiddenApps(mContext)!=isChecked) {

                    // Turning on with a PIN set, like turning off, marks the apps for reloading
                    // and asks for that PIN. Turning on without a PIN reverts the toggle and
                    // opens PIN setup.
                    if (isChecked && !runningPref.getString("hideAppPin", "").equals("")) {
                        AppPreferences.setReloadApps(mContext, true);
                        new PinCheckDialog(mContext, runningPref, cb_hide_apps, true,
                                "Please enter your pin to show the hidden apps.", true).showDialog();
                    } else if (isChecked && runningPref.getString("hideAppPin", "").equals("")) {
                        // Puts the toggle back before PIN setup, because no PIN exists yet to
                        // confirm showing the hidden apps.
                        cb_hide_apps.setChecked(false);
                        // After setup succeeds, the PIN row label is changed to its change-PIN
                        // text, the same as when the PIN row itself sets a PIN.
                        new PinDialog(mContext, "set_pin", () -> {
                            if (!AppPreferences.getAppPin(mContext).isEmpty() && tv_pin_hide_app != null)
                                tv_pin_hide_app.setText(getString(R.string.change_pin));
                        }).showDialog();
                    } else {
                        // Both branches above cover isChecked being true, so in this branch it is
                        // false and the reload flag is always set.
                        if(!isChecked)
                            AppPreferences.setReloadApps(mContext, true);

                        new PinCheckDialog(mContext, runningPref, cb_hide_apps, true,
                                "Please enter your pin to hide the hidden apps.", isChecked).showDialog();
                    }
                }
            }
        });


        ToggleButton cb_lock_previous = findViewById(R.id.cbStartLauncher);
        // Like the notifications toggle, only a stored true value changes the initial state here.
        if(AppPreferences.getStartLauncherEnabled(mContext))
            cb_lock_previous.setChecked(true);
        cb_lock_previous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.setStartLauncherEnabled(mContext, isChecked);
            }
        });

        ToggleButton cb_lock_file_manager = findViewById(R.id.cbLockFileManager);
        cb_lock_file_manager.setChecked(AppPreferences.getLockFileManager(mContext));
        cb_lock_file_manager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Follows the same three-way PIN flow as the hidden-apps toggle, but passes false
                // as the fourth PinCheckDialog argument and sets no reload flag.
                if(AppPreferences.getLockFileManager(mContext)!=isChecked) {
                    if (isChecked && !runningPref.getString("hideAppPin", "").equals("")) {
                        new PinCheckDialog(mContext, runningPref, cb_lock_file_manager, false,
                                "Please enter your pin to lock file manager", true).showDialog();
                    } else if (isChecked && runningPref.getString("hideAppPin", "").equals("")) {
                        // Reverts the lock toggle because no PIN exists yet to protect the file
                        // manager.
                        cb_lock_file_manager.setChecked(false);
                        new PinDialog(mContext, "set_pin", () -> {
                            if (!AppPreferences.getAppPin(mContext).isEmpty() && tv_pin_hide_app != null)
                                tv_pin_hide_app.setText(getString(R.string.change_pin));
                        }).showDialog();
                    } else {
                        new PinCheckDialog(mContext, runningPref, cb_lock_file_manager, false,
                                "Please enter your pin to unlock file manager", isChecked).showDialog();
                    }
                }
            }
        });
    }


    /**
     * Reads the "Swipe down" gesture on a worker thread, because Room by default refuses queries
     * on the main thread, then updates the label on the UI thread. The status is on only when that
     * gesture's app name is exactly "Open control center"; a missing row or any other action shows
     * off. It runs from onCreate and again after the control-center chooser returns.
     */
    private void checkIfControlCenterEnabled() {
        new Thread(()->{
            GestureData swipeDownData= FileExplorerApp.getDatabase().gestureDataDAO().getItemByGesture("Swipe down");
            runOnUiThread(()->{
                if(swipeDownData!=null && swipeDownData.getAppName().equals("Open control center"))
                    binding.tvControlCenterStatus.setText(getString(R.string.on));
                else
                    binding.tvControlCenterStatus.setText(getString(R.string.off));
            });
        }).start();
    }

    private void displayBanner(LinearLayout adLayout) {
    }

    /**
     * Dispatches every registered row by its view id; ids with no branch here do nothing.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_themes) {
            // tab_pos selects the ThemesActivity tab: 1 here, 2 for animations and 0 for the
            // app-theme row.
            startActivity(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 1));
        } else if (id == R.id.tv_write_google_play) {
            try {
                // Shares a plain-text store link built from this package name; if no activity can
                // handle the send, startActivity throws and the user sees a toast instead.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                        + getApplicationInfo().packageName);
                startActivity(sendIntent);
            } catch (Exception ex) {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                    Toast.makeText(mContext, "Feature not supported", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.tv_animations) {
            startActivity(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 2));
        } else if (id == R.id.tv_rate_app) {
            new RateAppDialog(this).showDialog();
        } else if (id == R.id.tv_backup) {

                // Below API 33 a backup needs the storage permission first; request code 33 brings
                // a grant back to backupClick through onPermissionsGranted. From API 33 on,
                // backupClick runs at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (!LauncherUtils.hasPermissions(this, MainActivity.STORAGE_PERMISSION))
                        EasyPermissions.requestPermissions(this,
                                getString(R.string.str_both_backup_and_restore_require_permission),
                                33, MainActivity.STORAGE_PERMISSION);
                    else
                        backupClick();
                }
                else
                    backupClick();

        }  else if (id == R.id.tv_wallpaper) {
            startActivity(new Intent(this, WallpapersCategoryActivity.class));
        } else if (id == R.id.tv_restore) {

                // Restore uses API 29 as its limit: above it, a persisted folder grant is needed
                // and the picker opens when none is found. At or below it, the storage permission
                // is checked, and request code 34 leads to restoreClick once granted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                   DocumentFile documentTree= getDocumentTreeFile();

                    if(documentTree==null)
                        LauncherUtils.getDirectoryAccessBackup(this,PICK_RESTORE_DIR);
                    else
                        restoreClick();

                } else {
                    if (!LauncherUtils.hasPermissions(this, MainActivity.STORAGE_PERMISSION))
                        EasyPermissions.requestPermissions(this, getString(R.string.str_restore_require_permission),
                                34, MainActivity.STORAGE_PERMISSION);
                    else
                        restoreClick();
                }

        } else if (id == R.id.tv_app_theme) {
            // The chosen theme comes back under CHOOSE_THEME, where it is forwarded to this
            // activity's caller.
            startActivityForResult(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 0), CHOOSE_THEME);
        } else if (id == R.id.tv_app_drawer_grid) {

                // Only the drawer grid records its change here; a desktop grid change reaches the
                // caller through AppPreferences.getRefreshGrid in setResult().
                new GridSizeDialog(this, "_drawer_grid_view_confirmation", () -> isAppGridSizeChange = true).showDialog();

        } else if (id == R.id.tv_desktop_grid) {
            new GridSizeDialog(this, "grid_view_confirmation", () -> {}).showDialog();
        } else if (id == R.id.btn_back) {
            // Calls the private no-argument setResult(), which packs the result and plays the
            // closing animation instead of finishing directly.
            setResult();
        } else if (id == R.id.tv_remove_ad) {
            isRemoveAds = true;
            setResult();
        } else if (id == R.id.tv_pin_hide_app) {
            // With no PIN stored the dialog runs in set mode and updates the row label afterwards;
            // otherwise it opens in change mode.
            if(AppPreferences.getAppPin(mContext).isEmpty())
                new PinDialog(mContext, "set_pin", () -> {
                    if (!AppPreferences.getAppPin(mContext).isEmpty() && tv_pin_hide_app != null)
                        tv_pin_hide_app.setText(getString(R.string.change_pin));
                }).showDialog();
            else
                new PinDialog(mContext, "change_pin").showDialog();

        } else if (id == R.id.tv_nav_gesture) {
            new NavKeysChoiceDialog(this).showDialog();
        } else if (id == R.id.tv_manage_gestures) {
            startActivity(new Intent(this, GestureSettings.class));
        } else if (id == R.id.tv_default_home_app) {
            try {
                DefaultLauncherHelper helper = new DefaultLauncherHelper(this);
                helper.launchHomeOrClearDefaultsDialog();
            } catch (Exception ignore) {

                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                    Toast.makeText(mContext, "Feature not supported", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.tv_control_center_config)
            startActivityForResult(new Intent(mContext, ChooseActionActivity.class)
                    .putExtra("gesture_name", "Swipe down").putExtra("blink",true), CONTROL_CENTER);
        else if (id == R.id.ll_update_consent) {
            // A cached form is shown at once. Otherwise the spinner appears, consent info is
            // refreshed, and a form is loaded and shown only if one is available; every other
            // outcome just dismisses the spinner.
            if (consentForm != null) {
                presentForm();
            } else {
                if (pd_progressDialog != null && !isFinishing())
                    pd_progressDialog.show();

                consentInformation.requestConsentInfoUpdate(this,consentRequestParameters,
                        () -> {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.
                            if (consentInformation.isConsentFormAvailable()) {
                                // Form loading is posted to the UI thread before loadForm is
                                // called.
                                runOnUiThread(() -> loadForm(true));
                            } else {
                                if (pd_progressDialog != null && !isFinishing())
                                    pd_progressDialog.dismiss();
                            }
                        },
                        formError -> {
                            // Handle the error.
                            if (pd_progressDialog != null && !isFinishing())
                                pd_progressDialog.dismiss();
                        });

            }
        }

        else if (id == R.id.tv_manage_notifications) {
            try {
                // Opens the system notification-listener settings by its action string, with the
                // same toast fallback if no activity handles it.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            } catch (Exception ignore) {

                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                    Toast.makeText(mContext, "Feature not supported", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the cached form. On dismissal the callback calls loadForm(false), which loads a fresh
     * form into consentForm without showing it, so the next tap can present it directly.
     */
    public void presentForm() {
        consentForm.show(mContext,
                formError -> loadForm(false)
        );
    }

    /**
     * Stores the loaded form in the field and dismisses the spinner; showForm is true when the
     * load came from a tap and false for the reload after a dismissal.
     */
    public void loadForm(boolean showForm) {
        UserMessagingPlatform.loadConsentForm(this,
                consentForm -> {
                    this.consentForm = consentForm;
                    if (pd_progressDialog != null && !isFinishing())
                        pd_progressDialog.dismiss();

                    if(showForm) {
                        presentForm();
                    }

                },
                formError -> {
                    // Handle the error
                    if (pd_progressDialog != null && !isFinishing())
                        pd_progressDialog.dismiss();
                }
        );
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 13 is not issued in this class; when it returns, the PIN row label is
            // refreshed if a PIN now exists.
            case 13:
                if (!AppPreferences.getAppPin(this).equals(""))
                    tv_pin_hide_app.setText(getString(R.string.change_pin));
                break;
            // On a successful theme pick, the isApplyDefaultTheme flag is passed on to this
            // activity's caller. The activity then finishes directly, without the closing
            // animation.
            case CHOOSE_THEME:
                if (resultCode==RESULT_OK && data != null && data.getExtras()!=null) {

                        Intent intent = new Intent();

                        intent.putExtra("isApplyDefaultTheme", data.getExtras().getBoolean("isApplyDefaultTheme"));

                        setResult(RESULT_OK, intent);

                        finish();
                }
                break;
            // The gesture chooser may have changed the Swipe down action, so the status label is
            // read again.
            case CONTROL_CENTER:
                checkIfControlCenterEnabled();
                break;

            // A picked folder is accepted only if the last segment of its tree path equals the app
            // directory's name. For example, if the tree path ends in "/X", getName returns "X"
            // and must match the name of getAppDir.
            case PICK_BACKUP_DIR:
                if (resultCode == Activity.RESULT_OK) {

                    Uri treeUri = data.getData();

                    // Keeps only the read and write grant bits from the result flags, which are
                    // the bits takePersistableUriPermission accepts.
                    int takeFlags = data.getFlags() &
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                    if(treeUri!=null) {
                        String mDirPath = treeUri.getPath();

                        // The grant is persisted so that getDocumentTreeFile finds this folder in
                        // later sessions and the picker is not needed again.
                        if(mDirPath!=null && new File(mDirPath).getName().equals(LauncherUtils.getAppDir(this).getName())){
                            // Grant permission to the picked directory for all future access
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                            DocumentFile documentFile=DocumentFile.fromTreeUri(this,treeUri);

                            if (documentFile!=null) {

                                // Clears an existing backup in the folder before asking to confirm
                                // the new one.
                                if( documentFile.listFiles().length>0)
                                    LauncherUtils.deleteOldBackup(mContext,documentFile);
                            }

                            new ScreenConfirmDialog(this, "backup_confirmation", 0).showDialog();

                        }else {
                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                Toast.makeText(mContext, "Required folder permission not granted", Toast.LENGTH_LONG).show();


                        }
                    }
                }
                break;

            // Accepts the folder the same way as the backup case, but leaves its contents in place
            // so they can be restored.
            case PICK_RESTORE_DIR:
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();

                    int takeFlags = data.getFlags() &
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    if(treeUri!=null) {
                        String mDirPath = treeUri.getPath();

                        if(mDirPath!=null && new File(mDirPath).getName().equals(LauncherUtils.getAppDir(this).getName())){
                            // Grant permission to the picked directory for all future access
                            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);


                            new ScreenConfirmDialog(this, "restore_confirmation", 0).showDialog();

                        }else {
                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                Toast.makeText(mContext, "Required folder permission not granted", Toast.LENGTH_LONG).show();


                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * The codes match the requests made from the backup and restore rows, so a granted permission
     * resumes the action the user tapped.
     */
    @Override public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case 33:
                backupClick();
                break;
            case 34:
                restoreClick();
                break;
            default:
                break;
        }
    }

    @Override public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // When the user has chosen not to be asked again, only the app settings screen can grant
        // the permission, so that dialog is shown instead of the toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list))
            new AppSettingsDialog.Builder(this).setThemeResId(R.style.AppTheme_Dialog).build().show();
        else if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
            Toast.makeText(mContext, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override public void onBackPressed() {
        // Packs the result extras and starts the closing animation before the default back
        // handling runs.
        setResult();
        super.onBackPressed();
    }
    /**
     * Makes sure the app directory exists. Above API 29 a persisted folder grant is also required:
     * without one the picker opens, and a backup is confirmed only after a valid folder is picked.
     */
    private void backupClick(){

        File backupFolder = LauncherUtils.getAppDir(this);

        if (!backupFolder.exists())
            backupFolder.mkdirs();


            if(Build.VERSION.SDK_INT>29) {
                DocumentFile documentTree=getDocumentTreeFile();

            if (documentTree == null)
                LauncherUtils.getDirectoryAccessBackup(this, PICK_BACKUP_DIR);
            else
                new ScreenConfirmDialog(this, "backup_confirmation", 0).showDialog();
            }else
                new ScreenConfirmDialog(this, "backup_confirmation", 0).showDialog();
    }

    /**
     * Goes through the app's persisted URI grants and returns the first tree whose path ends in
     * the app directory's name. It returns null when none match, which callers treat as the signal
     * to open the folder picker.
     */
    private DocumentFile getDocumentTreeFile() {
        List<UriPermission> permission = getContentResolver().getPersistedUriPermissions();

        for (int i = 0; i < permission.size(); i++) {
            Uri treeUri = permission.get(i).getUri();
            String mDirPath = treeUri .getPath();
            if(mDirPath!=null && new File(mDirPath).getName().equals(LauncherUtils.getAppDir(this).getName()))
                return DocumentFile.fromTreeUri(this,treeUri);
        }
        return null;
    }
    /**
     * The local app directory must exist even on the Storage Access Framework path. A usable
     * backup has exactly two entries, the database copy and the preferences copy; any other count
     * deletes the directory and reports that no backup was found.
     */
    private void restoreClick(){
        File backupFolder = LauncherUtils.getAppDir(this);

        if (backupFolder.exists()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                DocumentFile documentTree=getDocumentTreeFile();

                // For example, a folder holding dark.db and darkPref has two entries and leads to
                // the confirmation; a folder with only dark.db has one entry and is reported as
                // missing.
                if (documentTree != null && documentTree.listFiles().length==2)
                    new ScreenConfirmDialog(this, "restore_confirmation", 0).showDialog();
                else {
                    backupFolder.delete();
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                        Toast.makeText(mContext, "Backup not found", Toast.LENGTH_LONG).show();
                }
            } else {
                File[] files = backupFolder.listFiles();
                if (files != null && files.length == 2)
                    new ScreenConfirmDialog(this, "restore_confirmation", 0).showDialog();
                else {
                    backupFolder.delete();
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                        Toast.makeText(mContext, "Backup not found", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                Toast.makeText(mContext, "Backup not found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each flag adds its extra to the same Intent and sets RESULT_OK again, so several flags
     * arrive together. With grid refresh and remove-ads both set, the caller gets
     * isDesktopGridSizeChange and isRemoveAds. With no flag set, no result is set here.
     */
    private void setResult() {
        Intent data = new Intent();
            if (AppPreferences.getRefreshGrid(this)) {
                data.putExtra("isDesktopGridSizeChange", true);
                setResult(RESULT_OK, data);
            }
            if(isAppGridSizeChange) {
                data.putExtra("isAppGridSizeChange", true);
                setResult(RESULT_OK, data);
            }
            if (isRemoveAds) {
                data.putExtra("isRemoveAds", true);
                setResult(RESULT_OK, data);
            }

        LauncherUtils.closeWithCircularConceal(mContext,binding.getRoot(), cx, cy);
    }

    /**
     * Clears the previous backup before writing: through the persisted tree above API 29, or
     * through the local directory otherwise. The export then runs on a worker thread, and the
     * preferences are only copied if the database copy succeeded.
     */
    public void backupData(){
        if(Build.VERSION.SDK_INT>29){
            DocumentFile documentTree=getDocumentTreeFile();
            if(documentTree !=null && documentTree.listFiles().length>0)
                LauncherUtils.deleteOldBackup(mContext,documentTree);
        }else{
            File backupFolder = LauncherUtils.getAppDir(this);
            if(backupFolder.exists())
                LauncherUtils.deleteOldBackup(mContext,backupFolder);
        }


        // The file copies run off the main thread, and each result toast is posted back to the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (exportDatabase()) {
                    if (exportSharedPref()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                    Toast.makeText(mContext, "Backup successful", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                    Toast.makeText(mContext, "Backup failed", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                                Toast.makeText(mContext, "Backup failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();

    }

    //Method For Backup
    private boolean exportDatabase() {
        // Copies the app's Room database file to the backup file, creating the app directory first
        // if needed, and returns false on any exception.
        File backupFile;

        File data = getApplicationContext().getDatabasePath("app_database");

        backupFile = LauncherUtils.getBackupDbFile(this);

        File backupFolder = LauncherUtils.getAppDir(this);
        if (!backupFolder.exists()) {

            backupFolder.mkdirs();
            LauncherUtils.scanFolder(this, backupFolder);
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {

            RoomDatabase database = FileExplorerApp.getDatabase();

            // An empty transaction makes Room open the database before the writable handle and the
            // checkpoint below are used.
            database.runInTransaction(() -> {
                // Empty transaction
            });

            SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
            try {
                Cursor cursor = db.query("PRAGMA wal_checkpoint(FULL);");
                try {
                    while (cursor.moveToNext()) {
                        // Read through the checkpoint result
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Closes the shared instance from FileExplorerApp.getDatabase() so the file is not
            // written while it is being copied; a new one is built once the copy is done.
            database.close();

            source = new FileInputStream(data).getChannel();

            destination = new FileOutputStream(backupFile).getChannel();

            // Copies the whole source file, from position 0 for its full size, into the backup
            // file.
            destination.transferFrom(source, 0, source.size());
            LauncherUtils.scanFiles(this, backupFile);

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            FileExplorerApp.initDatabase(getApplicationContext());
            // Both channels are closed whether the copy succeeded or not; a failure to close is
            // only logged.
            try {

                if (source != null) {

                    source.close();
                }
                if (destination != null) {

                    destination.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the shared database and deletes every file in the database directory, including other
     * databases and journal files, before copying the backup in. It returns false, and touches
     * nothing, when the backup is missing: the local file, or above API 29 the "dark.db" entry of
     * the granted tree.
     */
    public boolean importDatabase() throws IOException {


        File backupFile = LauncherUtils.getBackupDbFile(this);
        DocumentFile documentTree = Build.VERSION.SDK_INT > 29 ? getDocumentTreeFile() : null;
        DocumentFile documentFile = documentTree != null ? documentTree.findFile("dark.db") : null;
        if (!backupFile.exists() || (Build.VERSION.SDK_INT > 29 && documentFile == null))
            return false;

        FileExplorerApp.getDatabase().close();
        try {

        File destination = getApplicationContext().getDatabasePath("app_database");
        File staged = new File(getCacheDir(), "app_database.restore");

        // this is my database name

        if(backupFile.exists()) {
            if (Build.VERSION.SDK_INT > 29) {
                FileChannel src=null;
                FileChannel dst=null;

                if(documentTree!=null) {
                    // Above API 29 the database copy is read from the entry named "dark.db" in the
                    // persisted tree through the content resolver, and its channel writes into a
                    // staging file that is copied to the database path after the old files go.
                     if(documentFile!=null) {
                         InputStream in=getContentResolver().openInputStream(documentFile.getUri());
                         if(in!=null) {
                             src = ((ParcelFileDescriptor.AutoCloseInputStream) (in)).getChannel();
                             dst = new FileOutputStream(staged).getChannel();
                             src.transferTo(0, src.size(), dst);
                             src.close();
                             dst.close();
                         } else
                             return false;
                     }
                }

            } else {
                // At API 29 and below, the local backup file is copied with copyFile into the staging file.
                copyFile(new FileInputStream(backupFile), new FileOutputStream(staged));
            }

            if (destination.exists()) {
                File dbParent = destination.getParentFile();
                if (dbParent != null) {
                    File[] files = dbParent.listFiles();
                    if (files != null) {
                        for (File child : files) {
                            child.delete();
                        }
                    }
                }
            }
            copyFile(new FileInputStream(staged), new FileOutputStream(destination));
            staged.delete();
            return true;
        }else
            return false;
        } finally {
            FileExplorerApp.initDatabase(getApplicationContext());
        }
    }

    /**
     * Copies the default shared-preferences XML, the file
     * PreferenceManager.getDefaultSharedPreferences uses, into the backup, and returns false if
     * the copy throws.
     */
    private boolean exportSharedPref() {

        File data = Environment.getDataDirectory();

        // Environment.getDataDirectory() is /data, so for a package named a.b this resolves to
        // /data/data/a.b/shared_prefs/a.b_preferences.xml.
        String currentDBPath = "/data/" + getPackageName() + "/shared_prefs/" + getPackageName() + "_preferences.xml";

        File source = new File(data, currentDBPath);

        File backupFile = LauncherUtils.getBackupSharedPrefFile(this);

        File backupFolder = LauncherUtils.getAppDir(this);
        if (!backupFolder.exists()) {
            backupFolder.mkdirs();
            LauncherUtils.scanFolder(this, backupFolder);
        }

            try {
                FileChannel src = new FileInputStream(source).getChannel();
                FileChannel dst = new FileOutputStream(backupFile).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                LauncherUtils.scanFiles(this, backupFile);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        return false;
    }

    /**
     * Deletes the current preferences file and copies the backup over it: from the tree entry
     * "darkPref" above API 29, otherwise from the local backup file. It returns false, and deletes
     * nothing, when that backup is missing.
     */
    public boolean importSharedPrefs() throws IOException {
        File data = Environment.getDataDirectory();

        String currentDBPath = "/data/" + getPackageName() + "/shared_prefs/" + getPackageName() + "_preferences.xml";

        File destination = new File(data, currentDBPath);
        File backupFile;

        backupFile = LauncherUtils.getBackupSharedPrefFile(this);
        DocumentFile documentTree = Build.VERSION.SDK_INT > 29 ? getDocumentTreeFile() : null;
        DocumentFile documentFile = documentTree != null ? documentTree.findFile("darkPref") : null;
        if (!backupFile.exists() || (Build.VERSION.SDK_INT > 29 && documentFile == null))
            return false;

        if (destination.exists())
            destination.delete();

        if(backupFile.exists()) {
            if (Build.VERSION.SDK_INT > 29) {

                FileChannel src=null;
                FileChannel dst=null;
                if(documentTree!=null) {
                    if(documentFile!=null) {
                        InputStream in=getContentResolver().openInputStream(documentFile.getUri());
                        if(in!=null) {
                            src = ((ParcelFileDescriptor.AutoCloseInputStream) (in)).getChannel();
                            dst = new FileOutputStream(destination).getChannel();
                            src.transferTo(0, src.size(), dst);
                            src.close();
                            dst.close();
                        }
                    }
                }

            } else {
                copyFile(new FileInputStream(backupFile), new FileOutputStream(destination));
            }
            return true;
        }else
            return false;


    }

    /**
     * Transfers the entire source file into the destination. The nested finally closes the
     * destination channel even if closing the source throws, and closing a stream's channel also
     * closes that stream.
     */
    public static void copyFile(FileInputStream fromFile, FileOutputStream toFile) throws IOException {

        FileChannel fromChannel = null;
        FileChannel toChannel = null;
        try {

            fromChannel = fromFile.getChannel();
            toChannel = toFile.getChannel();
            fromChannel.transferTo(0, fromChannel.size(), toChannel);
        } finally {

            try {
                if (fromChannel != null) {

                    fromChannel.close();
                }
            } finally {
                if (toChannel != null) {

                    toChannel.close();
                }
            }
        }
    }

    /**
     * Restores the database first and the preferences second, on the calling thread. Each failure
     * shows a toast, and an exception is only logged.
     */
    public void restoreData() {
        try {
            if (importDatabase()) {
                if (importSharedPrefs()) {
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                        Toast.makeText(mContext, "Restore successful", Toast.LENGTH_LONG).show();

                    // Starts MainActivity in a fresh task and clearing the old one.
                    Intent i = new Intent(this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // Ends the process so that the replaced database and preferences files are
                    // read from disk on the next launch, not from objects already in memory.
                    Runtime.getRuntime().exit(0);
                } else {
                    if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                        Toast.makeText(mContext, "Restore failed", Toast.LENGTH_LONG).show();
                }
            } else {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                    Toast.makeText(this, "Restore failed", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
