/*
 * Handles back presses and taps on a panel of system toggles. onBackPressed unwinds one layer per
 * press: an open bottom sheet collapses first, then the file fragment either leaves multi-select,
 * goes home, steps up a directory or gives way to showDesktop. onClick dispatches on the tapped
 * view's id, opening system settings panels on API 29 and above and falling back to direct toggles
 * or explicit settings components on older releases. Request codes 23 to 27 tell the result
 * handler which screen returned.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mh.darklauncher.adapters.notification.NotificationAdapter2;
import com.mh.darklauncher.dialogs.NavKeysChoiceDialog;
import com.mh.darklauncher.model.NotificationItem;
import com.mh.darklauncher.notifications.NotificationService;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.CustomRecyclerView;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

import callback.WidgetSelectListener;

public class MainActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, PurchasesUpdatedListener, WidgetSelectListener {
  
  private CustomRecyclerView rv_notifications = null;
  private NotificationAdapter2 notificationAdapter;
  /**
   * Shared with the adapter by index: the clear-all branch removes entries by position, so list
   * order must match adapter positions.
   */
  public final ArrayList<NotificationItem> notificationList = new ArrayList<>();
  
  private EditText searchBar;
  
  /**
   * Set to "Wallpapers" in the delayed background branch right before requestNewInterstitial, so
   * that call sees the new value.
   */
  public String screen = "";
  
  public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
  
  public LinearLayout fragment_layout;
  
  private LinearLayout ll_wifi;
  
  private LottieAnimationView lottieSettings;
  
  private LottieAnimationView lottieSound;
  
  private LottieAnimationView lottieWifi;
  
  private TextView tv_sound;
  
  private TextView tv_wifi;
  
  /**
   * Passed to the LauncherUtils helpers and the delayed settings toast, so it must be set before
   * any tile is tapped.
   */
  Activity mContext;
  
  FileManagerFragment myFrag;
  
  RelativeLayout rl_viewpager;
  
  private LottieAnimationView lottieBackground;
  
  @Override
  public void onBackPressed() {
    // Expanded and half-expanded both count as open; collapsing also wipes the search text.
    if (bottomSheetBehavior != null && (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED)) {
      bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
      if (searchBar != null) {
        searchBar.setText("");
      }
    } else if (this.fragment_layout != null && fragment_layout.getVisibility() ==View.VISIBLE) {
      // Leaving multi-select clears both flags and every file's mark, then refreshes the whole
      // list at once.
      if(myFrag != null && myFrag.adapter != null && myFrag.adapter.isSelectable) {
        myFrag.adapter.isSelectable = false;
        myFrag.adapter.selectAll = false;
        for (int i = 0; i < myFrag.adapter.files.size(); i++) {
          myFrag.adapter.files.get(i).setIsSelected(false);
        }
        myFrag.adapter.notifyDataSetChanged();
      } else if(myFrag != null && myFrag.folderpath != null &&
          myFrag.folderpath .getText().toString().equals(getString(2131886399))) {
        myFrag.setHomeDirectory();
      } else if(myFrag != null && myFrag.folderpath != null &&
          !myFrag.folderpath.getText().toString().equals(getString(2131886325))) {
        myFrag.goToPreviousDirectory();
      } else {
        showDesktop();
      }
    }
  }
  
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == 2131296685) {
      // Settings.Panel exists from API 29, so older releases toggle Wi-Fi directly.
      if (Build.VERSION.SDK_INT >= 29) {
        Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
        startActivity(panelIntent);
      } else {
        LauncherUtils.wifiOnOff(mContext, lottieWifi, ll_wifi,(TextView) findViewById(2131297142), tv_wifi);
      }
    } else if (id == 2131296664) {
      if (Build.VERSION.SDK_INT >= 29) {
        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        startActivity(panelIntent);
      } else {
        // The explicit data usage component may be absent; the roaming settings action is tried
        // next, and a toast shows only if both fail.
        try {
          Intent intent = new Intent();
          intent.setComponent(new ComponentName("com.android.settings",
              "com.android.settings.Settings$DataUsageSummaryActivity"));
          startActivityForResult(intent, 26);
        } catch (Exception e) {
          try {
            startActivityForResult(new Intent("android.settings.DATA_ROAMING_SETTINGS"), 26);
          } catch (Exception ee) {
            Toast.makeText(MainActivity.this, getString(2131886397), Toast.LENGTH_LONG).show();
          }
        }
      }
    } else if (id == 2131296660) {
      // From API 33 the Bluetooth settings screen opens instead of a direct toggle.
      if (Build.VERSION.SDK_INT >= 33) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivity(i);
      } else {
        LauncherUtils.bluetoothOnOff(mContext);
      }
    } else if (id == 2131296669) {
      // Any failure to start the tethering component, including ActivityNotFoundException, ends in
      // the same toast.
      try {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
        intent.setComponent(cn);
        startActivityForResult(intent, 25);
      } catch (Exception ignored) {
        Toast.makeText(MainActivity.this, getString(2131886397), Toast.LENGTH_LONG).show();
      }
    } else if (id == 2131296657) {
      // On API 29 and above this tile opens the same connectivity panel as the mobile data tile.
      if (Build.VERSION.SDK_INT >= 29) {
        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        startActivity(panelIntent);
      } else {
        LauncherUtils.airplaneMode(mContext);
      }
    } else if (id == 2131296665) {
      turnFlashOnOff();
    } else if (id == 2131296671) {
      // A missing location screen is only logged; no toast is shown.
      try {
        startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 27);
      } catch (ActivityNotFoundException e) {
        e.printStackTrace();
      }
    } else if (id == 2131296678) {
      // Changing system settings needs write permission; without it the permission menu opens with
      // code 23, or 24 for brightness below.
      if (LauncherUtils.checkSystemWritePermission(mContext)) {
        isAutoRotateOn();
      } else {
        LauncherUtils.openAndroidPermissionsMenu(mContext, 23);
      }
    } else if (id == 2131296661) {
      if (LauncherUtils.checkSystemWritePermission(mContext)) {
        toggleBrightnessMode();
      } else {
        LauncherUtils.openAndroidPermissionsMenu(mContext, 24);
      }
    } else if (id == 2131296681) {
      try {
        // Ringer changes need notification policy access; without it the user is sent to that
        // access screen, and a null manager does nothing.
        NotificationManager n = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (n != null) {
          if (n.isNotificationPolicyAccessGranted()) {
            LauncherUtils.changeSoundMode(MainActivity.this, lottieSound, tv_sound, true);
          } else {
            Intent u = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivity(u);
          }
        }
      } catch (Exception e) {
        Toast.makeText(MainActivity.this, getString(2131886397), Toast.LENGTH_LONG).show();
      }
    } else if (id == 2131296679) {
      lottieSettings.playAnimation();
      // Delaying 500 ms lets the Lottie animation play before the settings screen covers the
      // activity.
      rl_viewpager.postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
          } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Settings not found", Toast.LENGTH_SHORT).show();
          }
        }
      }, 500);
    } else if (id == 2131296684) {
      lottieBackground.playAnimation();
      rl_viewpager.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Code here will run in UI thread
          screen = "Wallpapers";
          requestNewInterstitial();
        }
      }, 500);
    } else if (id == 2131297111) {
      new NavKeysChoiceDialog(this).showDialog();
    } else if (id == 2131296597) {
      // Posting defers the clear-all work to the next pass of the main looper.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          // Animation delay, staggered by 100 ms per visible item
          int index = 300;
          // Walking backwards keeps remove(i) from shifting items not yet visited.
          for (int i = notificationList.size() - 1; i >= 0; i--) {
            if (notificationList.get(i).isClearable) {
              clearNoti(notificationList.get(i).app_name, notificationList.get(i).pack, false);
              // Visible rows animate out with growing delays; for example, three visible clearable
              // rows get 300, 400 and 500 ms. Rows without a holder are off screen and are removed
              // at once.
              RecyclerView.ViewHolder holder = rv_notifications.findViewHolderForAdapterPosition(i);
              if(holder != null) {
                View view = holder.itemView;
                notificationAdapter.setAnimation(view, i, index);
                index += 100;
              } else {
                notificationList.remove(i);
                notificationAdapter.notifyDataSetChanged();
              }
            }
          }
          // The service may not be running; when it is, it cancels the notifications it holds.
          if(NotificationService.getInstance() != null) {
            NotificationService.getInstance().cancelNotifications();
          }
        }
      });
    }
  }
  
}
