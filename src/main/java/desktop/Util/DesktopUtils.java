/*
 * Moves launcher layout data between database rows (DesktopItem) and the in-memory ViewItem and
 * AppInfo objects, and builds the widget views and icon bitmaps the desktop draws. Every read and
 * write goes through FileExplorerApp.getDatabase().viewItemDao(). Most public methods do that work
 * on a background thread, either a new Thread or the shared single-thread executor, and hand
 * results back through runOnUiThread to a callback. The synchronous ones call the DAO on the
 * caller's thread. New content is placed by overwriting slots that getEmptySlots returns for the
 * AppEmpty type rather than by inserting, so a slot keeps its id, page and coordinates. getWidget,
 * createDesktopFolder and addPage cast their context to MainActivity, so they need one.
 */
package desktop.Util;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.mh.darklauncher.DB.TaskBarApp;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.model.AppInfo;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.widgets.AnalogClockWidget;
import desktop.widgets.BatteryWidget;
import desktop.widgets.ClockWidget;
import desktop.widgets.MaterialBatteryWidget;
import desktop.widgets.MaterialRamWidget;
import desktop.widgets.MaterialStorageWidget;
import desktop.widgets.MusicWidget;
import desktop.widgets.NotesWidget;
import desktop.widgets.RamWidget;
import desktop.widgets.SearchWidget;
import desktop.widgets.StorageWidget;
import desktop.widgets.WeatherLightWidget;

import callback.BoolCompleteCallback;
import callback.DbListCallback;
import callback.ListResultCallback;
import callback.VoidOkCallback;

import desktop.ViewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers only. The one piece of shared state is the executor field further down, which
 * getGridData and the asynchronous getData use.
 */
public class DesktopUtils {

   /**
    * Built-in widget ids stored in DesktopItem.widgetId for rows whose isSystemWidget is false.
    * getWidget compares against each of these, so every value must stay distinct. A stored id that
    * matches none of them falls through to a ClockWidget.
    */
   public final static int CLOCK_WIDGET_ID = 10001;
   public final static int BATTERY_WIDGET_ID = 10002;
   public final static int STORAGE_WIDGET_ID = 10003;
   public final static int WEATHER_WIDGET_ID = 10004;
   public final static int RAM_WIDGET_ID = 10005;
   public final static int SEARCH_WIDGET_ID = 10006;
   public final static int MUSIC_WIDGET_ID = 10007;
   public final static int MATERIAL_BATTERY_WIDGET_ID = 100011;
   public final static int ANALOG_CLOCK_WIDGET_ID = 10008;
   public final static int MATERIAL_STORAGE_WIDGET_ID = 10009;
   public final static int MATERIAL_RAM_WIDGET_ID = 10010;
   public final static int TASK_WIDGET_ID = 100012;

   /**
    * Copies a database row field by field, including its row id into mID, so the result can go
    * back to DAO calls such as deleteItem that take a ViewItem. getData, getAllLockedApps and
    * lockUnlockDesktopApp use it for exactly that.
    */
   public static ViewItem convertViewItemDBToViewItem(DesktopItem item) {
      ViewItem viewItem = new ViewItem();
      viewItem.mID = item.getId();
      viewItem.xL = item.xL;
      viewItem.yL = item.yL;
      viewItem.xP = item.xP;
      viewItem.yP = item.yP;
      viewItem.userId = item.userId;
      viewItem.pkg = item.pkg;
      viewItem.label = item.label;
      viewItem.rename = item.rename;
      viewItem.type = item.type;
      viewItem.useMask = item.useMask;
      viewItem.widgetId = item.widgetId;
      viewItem.widgetWidthDp = item.widgetWidthDp;
      viewItem.widgetHeightDp = item.widgetHeightDp;
      viewItem.parentFolder = item.parentFolder;
      viewItem.useTheme = item.useTheme;
      viewItem.themePackage = item.themePackage;
      viewItem.themeResIdName = item.themeResIdName;
      viewItem.url = item.url;
      viewItem.resIdName = item.resIdName;
      viewItem.time = item.time;
      viewItem.infoName = item.infoName;
      viewItem.noti_count = item.noti_count;
      viewItem.folderIconIndex = item.folderIconIndex;
      viewItem.isHidden = item.isHidden;
      viewItem.isLocked = item.isLocked;
      viewItem.isSystemWidget = item.isSystemWidget;
      viewItem.notiColor = item.notiColor;
      viewItem.isCurrentUser = item.isCurrentUser;
      viewItem.pageNo = item.pageNo;
      viewItem.isResizeEnabled = item.isResizeEnabled;
      return viewItem;
   }

   /**
    * Maps the TaskBarApp getters onto a fresh AppInfo. The page number comes from the caller
    * because none of the getters used here supply one.
    */
   public static AppInfo convertTaskBarAppToAppDetail(TaskBarApp item,int pageNo) {
      AppInfo appInfo = new AppInfo();
      appInfo.mID = item.getId();
      appInfo.userId = item.getUserId();
      appInfo.pkg = item.getPkg();
      appInfo.label = item.getAppName();
      appInfo.activityInfoName = item.getInfoName();
      appInfo.isLocked = item.isLocked();
      appInfo.isCurrentUser = item.isCurrentUser();
      appInfo.pageNo = pageNo;
      return appInfo;
   }

   /**
    * Copies every content and position field except mID, which keeps its ViewItem default, so the
    * copy points at no existing row. pageNo is replaced by the argument, which lets an item be
    * duplicated onto another page.
    */
   public static ViewItem copyViewItem(ViewItem item,int pageNo){
      ViewItem newItem = new ViewItem();
      newItem.xL = item.xL;
      newItem.yL = item.yL;
      newItem.xP = item.xP;
      newItem.yP = item.yP;
      newItem.userId = item.userId;
      newItem.pkg = item.pkg;
      newItem.label = item.label;
      newItem.rename = item.rename;
      newItem.type = item.type;
      newItem.useMask = item.useMask;
      newItem.widgetId = item.widgetId;
      newItem.widgetWidthDp = item.widgetWidthDp;
      newItem.widgetHeightDp = item.widgetHeightDp;
      newItem.parentFolder = item.parentFolder;
      newItem.useTheme = item.useTheme;
      newItem.themePackage = item.themePackage;
      newItem.themeResIdName = item.themeResIdName;
      newItem.url = item.url;
      newItem.resIdName = item.resIdName;
      newItem.time = item.time;
      newItem.infoName = item.infoName;
      newItem.noti_count = item.noti_count;
      newItem.folderIconIndex = item.folderIconIndex;
      newItem.isHidden = item.isHidden;
      newItem.isLocked = item.isLocked;
      newItem.isSystemWidget = item.isSystemWidget;
      newItem.notiColor = item.notiColor;
      newItem.isCurrentUser = item.isCurrentUser;
      newItem.pageNo = pageNo;
      newItem.isResizeEnabled = item.isResizeEnabled;
      return newItem;
   }

   /**
    * Synchronous slot filler: item i goes into the i-th empty slot of the folder and page. It
    * returns false only when no empty slot exists. With 3 slots and 5 items, items 0 to 2 are
    * stored, items 3 and 4 are dropped, and the result is still true.
    */
   public static boolean addItems(ArrayList<ViewItem> items, String parentFolderName,int pageNo) {
      List<DesktopItem> updatedListOfGridData = FileExplorerApp.getDatabase().viewItemDao().getEmptySlots(parentFolderName,pageNo,"AppEmpty");

      if (updatedListOfGridData.isEmpty()) {
         return false;
      }

      // The guard i < items.size() means that with 5 slots and 2 items only the first two slots
      // change. The slot's id and its xL/yL/xP/yP are never assigned, so each item takes the
      // slot's position. notiColor is not copied.
      for (int i = 0; i < updatedListOfGridData.size(); i++) {
         if (i < items.size()) {
            updatedListOfGridData.get(i).userId = items.get(i).userId;
            updatedListOfGridData.get(i).pkg = items.get(i).pkg;
            updatedListOfGridData.get(i).label = items.get(i).label;
            updatedListOfGridData.get(i).rename = items.get(i).rename;
            updatedListOfGridData.get(i).type = items.get(i).type;
            updatedListOfGridData.get(i).useMask = items.get(i).useMask;
            updatedListOfGridData.get(i).widgetId = items.get(i).widgetId;
            updatedListOfGridData.get(i).widgetWidthDp = items.get(i).widgetWidthDp;
            updatedListOfGridData.get(i).widgetHeightDp = items.get(i).widgetHeightDp;
            updatedListOfGridData.get(i).parentFolder = items.get(i).parentFolder;
            updatedListOfGridData.get(i).useTheme = items.get(i).useTheme;
            updatedListOfGridData.get(i).themePackage = items.get(i).themePackage;
            updatedListOfGridData.get(i).themeResIdName = items.get(i).themeResIdName;
            updatedListOfGridData.get(i).url = items.get(i).url;
            updatedListOfGridData.get(i).resIdName = items.get(i).resIdName;
            updatedListOfGridData.get(i).time = items.get(i).time;
            updatedListOfGridData.get(i).infoName = items.get(i).infoName;
            updatedListOfGridData.get(i).noti_count = items.get(i).noti_count;
            updatedListOfGridData.get(i).folderIconIndex = items.get(i).folderIconIndex;
            updatedListOfGridData.get(i).isHidden = items.get(i).isHidden;
            updatedListOfGridData.get(i).isLocked = items.get(i).isLocked;
            updatedListOfGridData.get(i).isSystemWidget = items.get(i).isSystemWidget;
            updatedListOfGridData.get(i).isCurrentUser = items.get(i).isCurrentUser;
            // pageNo stays the slot's own page, the one the pageNo argument searched.
            updatedListOfGridData.get(i).isResizeEnabled = items.get(i).isResizeEnabled;

            // A failed update is printed and skipped. The loop moves on and the method still
            // returns true.
            try {
               FileExplorerApp.getDatabase().viewItemDao().update(updatedListOfGridData.get(i));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      return true;
   }

   /**
    * Asynchronous form of addItems with the same slot-by-slot copy, on a new thread. It locks on
    * the object viewItemDao() returns, which serialises concurrent calls only if that is the same
    * instance each time. The callback always runs on the UI thread, with false only when no empty
    * slot exists.
    */
   public static void addItems(Activity context, ArrayList<ViewItem> items, String parentFolderName, int pageNo, BoolCompleteCallback callback) {
      new Thread(() -> {
         synchronized (FileExplorerApp.getDatabase().viewItemDao()) {


            // Step 1: Get only empty slots
            List<DesktopItem> updatedListOfGridData = FileExplorerApp.getDatabase().viewItemDao()
                    .getEmptySlots(parentFolderName, pageNo, "AppEmpty");

            // Returning from inside the synchronized block releases the lock, so a later call can
            // still proceed.
            if (updatedListOfGridData.isEmpty()) {
               context.runOnUiThread(() -> callback.onComplete(false));
               return;
            }

            // Step 2: Update empty slots one-by-one
            for (int i = 0; i < updatedListOfGridData.size() && i < items.size(); i++) {
               ViewItem item = items.get(i);
               DesktopItem dbItem = updatedListOfGridData.get(i);

               // As in the synchronous form, the slot's id, coordinates and pageNo are kept and
               // only content fields are overwritten. notiColor is not copied here either.
               dbItem.userId = item.userId;
               dbItem.pkg = item.pkg;
               dbItem.label = item.label;
               dbItem.rename = item.rename;
               dbItem.type = item.type;
               dbItem.useMask = item.useMask;
               dbItem.widgetId = item.widgetId;
               dbItem.widgetWidthDp = item.widgetWidthDp;
               dbItem.widgetHeightDp = item.widgetHeightDp;
               dbItem.parentFolder = item.parentFolder;
               dbItem.useTheme = item.useTheme;
               dbItem.themePackage = item.themePackage;
               dbItem.themeResIdName = item.themeResIdName;
               dbItem.url = item.url;
               dbItem.resIdName = item.resIdName;
               dbItem.time = item.time;
               dbItem.infoName = item.infoName;
               dbItem.noti_count = item.noti_count;
               dbItem.folderIconIndex = item.folderIconIndex;
               dbItem.isHidden = item.isHidden;
               dbItem.isLocked = item.isLocked;
               dbItem.isSystemWidget = item.isSystemWidget;
               dbItem.isCurrentUser = item.isCurrentUser;
               dbItem.isResizeEnabled = item.isResizeEnabled;

               try {
                  FileExplorerApp.getDatabase().viewItemDao().update(dbItem);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // Step 3: Success callback on UI thread
            context.runOnUiThread(() -> callback.onComplete(true));
         }
      }).start();
   }

   /**
    * Mirrors a folder that was just written to the database into the on-screen list. The first
    * ViewItem in mViews whose type is AppEmpty takes the folder's label, type, icon and theme
    * fields and is redrawn through setBitmapAndText. If mViews has no AppEmpty entry, nothing
    * changes. A null view or list makes this a no-op.
    */
   public static void addFolderToList(DesktopView desktopView,ViewItem folderItem) {
      if(desktopView!=null && desktopView.mViews!=null){
         for (int i = 0; i < desktopView.mViews.size(); i++) {
            if (desktopView.mViews.get(i).type.equals("AppEmpty")) {
               desktopView.mViews.get(i).label=folderItem.label;
               desktopView.mViews.get(i).type=folderItem.type;
               desktopView.mViews.get(i).useMask=folderItem.useMask;
               desktopView.mViews.get(i).themeResIdName=folderItem.themeResIdName;
               desktopView.mViews.get(i).themePackage=folderItem.themePackage;
               desktopView.mViews.get(i).resIdName=folderItem.resIdName;
               desktopView.mViews.get(i).useTheme=folderItem.useTheme;
               desktopView.mViews.get(i).pageNo=folderItem.pageNo;
               desktopView.setBitmapAndText(desktopView.mViews.get(i));
               // break limits the change to one entry. Without it, every empty cell on the page
               // would turn into the folder.
               break;
            }
         }
      }
   }

   /**
    * Builds a folder ViewItem for the page the desktop pager currently shows, then stores it with
    * the asynchronous addItems into the Desktop folder on that page. Success patches the visible
    * grid through addFolderToList. Failure shows a toast. In both cases the caller's callback
    * receives the same boolean, on the UI thread.
    */
   public static void createDesktopFolder(Activity context, DesktopView desktopView, String folName, String resIdName,BoolCompleteCallback callback) {

      ViewItem folderItem = new ViewItem();
      folderItem.useMask = false;
      folderItem.type = "AppFolderIcon";
      folderItem.pageNo = ((MainActivity) context).view_pager_desktop.getCurrentItem();
      // The themed icon is used only when both the theme package and the theme folder name are
      // stored. If either is null, the folder falls back to resIdName alone with useTheme false.
      if (AppPreferences.getPkgName(context) != null && AppPreferences.getThemeFolderName(context) != null) {
         folderItem.themeResIdName = AppPreferences.getThemeFolderName(context);
         folderItem.themePackage = AppPreferences.getPkgName(context);
         folderItem.resIdName = resIdName;
         folderItem.useTheme = true;
      } else {
         folderItem.resIdName = resIdName;
         folderItem.useTheme = false;
      }
      folderItem.label = folName;
      ArrayList<ViewItem> list = new ArrayList<>();
      list.add(folderItem);

      // The page is read from the pager a second time here. If the user swipes between the two
      // reads, the slot search and the item's pageNo can refer to different pages.
      addItems(context, list, "Desktop", ((MainActivity) context).view_pager_desktop.getCurrentItem() ,new BoolCompleteCallback() {
         @Override
         public void onComplete(boolean success) {
            if (!success) {
               // The toast is skipped once the activity is finishing or destroyed, because a Toast
               // on a dead activity context can fail.
               if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                  Toast.makeText(context, R.string.folder_not_created, Toast.LENGTH_SHORT).show();
               }
            } else {
               // Only on success is the in-memory list patched, so the grid never shows a folder
               // that has no row.
               DesktopUtils.addFolderToList(desktopView,folderItem);
            }
            callback.onComplete(success);
         }
      });
   }


   /**
    * Loads resource id folderIconIndex from another installed package's Resources and returns it
    * as a Drawable. A missing package (PackageManager throws NameNotFoundException) or a missing
    * resource id is caught and printed, and null is returned.
    */
   public static Drawable getBitmapFromPKG(Context context, String pkg, int folderIconIndex) {
      PackageManager pm = context.getPackageManager();
      Drawable finalDrawable = null;
      try {
         Resources resources = pm.getResourcesForApplication(pkg);
         if (resources != null) {
            try {
               finalDrawable = ResourcesCompat.getDrawable(resources, folderIconIndex, null);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return finalDrawable;
   }

   /**
    * Single worker thread: tasks from getGridData and the asynchronous getData run one at a time
    * in submission order and never overlap each other. Methods that start their own Thread are not
    * ordered against this queue.
    */
   private static final ExecutorService executor = Executors.newSingleThreadExecutor();

   /**
    * Loads one page of a folder through getGridDataAsc, passing totalGridSize, and converts each
    * row into a ViewItem on the executor thread. For the Desktop folder, the page's Widgets rows
    * are appended after the grid rows, so widgets always come last. Unlike getData, it does not
    * remove icons of uninstalled apps.
    */
   public static void getGridData(Activity context, String parentFolderName, int totalGridSize, int pageNo, ListResultCallback callback) {
      executor.submit(() -> {
         ArrayList<ViewItem> items;
         List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getGridDataAsc(parentFolderName, totalGridSize, pageNo);

         if (parentFolderName.equals("Desktop")) {
            List<DesktopItem> desktopWidgets = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc("Widgets", pageNo);
            // When the grid query returns null, the widget rows are dropped as well and the
            // callback receives an empty list.
            if (listOfGridData != null) {
               listOfGridData.addAll(desktopWidgets);
            }
         }

         items = new ArrayList<>();
         if (listOfGridData != null) {
            for (int i = 0; i < listOfGridData.size(); i++) {
               ViewItem item = new ViewItem();
               item.userId = listOfGridData.get(i).userId;
               item.mID = listOfGridData.get(i).getId();
               item.xL = listOfGridData.get(i).xL;
               item.yL = listOfGridData.get(i).yL;
               item.xP = listOfGridData.get(i).xP;
               item.yP = listOfGridData.get(i).yP;
               item.pkg = listOfGridData.get(i).pkg;
               item.label = listOfGridData.get(i).label;
               item.rename = listOfGridData.get(i).rename;
               item.type = listOfGridData.get(i).type;
               item.useMask = listOfGridData.get(i).useMask;
               item.widgetId = listOfGridData.get(i).widgetId;
               item.widgetWidthDp = listOfGridData.get(i).widgetWidthDp;
               item.widgetHeightDp = listOfGridData.get(i).widgetHeightDp;
               item.parentFolder = listOfGridData.get(i).parentFolder;
               item.useTheme = listOfGridData.get(i).useTheme;
               item.themePackage = listOfGridData.get(i).themePackage;
               item.themeResIdName = listOfGridData.get(i).themeResIdName;
               item.url = listOfGridData.get(i).url;
               item.resIdName = listOfGridData.get(i).resIdName;
               item.time = listOfGridData.get(i).time;
               item.infoName = listOfGridData.get(i).infoName;
               item.noti_count = listOfGridData.get(i).noti_count;
               item.folderIconIndex = listOfGridData.get(i).folderIconIndex;
               item.isHidden = listOfGridData.get(i).isHidden;
               item.isLocked = listOfGridData.get(i).isLocked;
               item.isSystemWidget = listOfGridData.get(i).isSystemWidget;
               item.notiColor = listOfGridData.get(i).notiColor;
               item.isCurrentUser = listOfGridData.get(i).isCurrentUser;
               item.pageNo = listOfGridData.get(i).pageNo;
               item.isResizeEnabled = listOfGridData.get(i).isResizeEnabled;
               items.add(item);
            }
         }

         // ResultRunnable carries the finished list to the UI thread, so the callback never runs
         // on the executor thread.
         context.runOnUiThread(new ResultRunnable(callback, items));
      });
   }

   /**
    * Synchronous page load that first cleans up the page. Each AppIcon row whose package
    * LauncherUtils reports as not installed is deleted from the database. The page is then read
    * again, and Desktop widgets are appended. It returns a new list, which is empty rather than
    * null when the query returns null.
    */
   public static ArrayList<ViewItem> getData(Context context, String parentFolderName, int pageNo) {
      ArrayList<ViewItem> items = null;
      List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc(parentFolderName,pageNo);

      boolean isDeletedItems = false;
      if (listOfGridData != null) {
         for (int i = listOfGridData.size() - 1; i >= 0; i--) {
            // Only AppIcon rows are checked. Folders, widgets and other types stay even when their
            // pkg is not installed.
            if (listOfGridData.get(i).type.equals("AppIcon")) {
               if (!LauncherUtils.isAppInstalled(context, listOfGridData.get(i).pkg)) {
                  ViewItem appInfo = DesktopUtils.convertViewItemDBToViewItem(listOfGridData.get(i));
                  // deleteItem gets a ViewItem carrying the row's id through
                  // convertViewItemDBToViewItem. The local list is not touched here; it is
                  // reloaded afterwards.
                  FileExplorerApp.getDatabase().viewItemDao().deleteItem(appInfo);
                  isDeletedItems = true;
               }
            }
         }
      }

      // Re-querying after deletes makes the returned list match the database instead of depending
      // on local removals. With no deletes, the first query is reused.
      if (isDeletedItems) {
         listOfGridData.clear();
         listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc(parentFolderName,pageNo);
      }

      // For Desktop, the Widgets rows of the same page are appended after the icon rows, so
      // callers see icons first and widgets after.
      if (parentFolderName.equals("Desktop")) {
         List<DesktopItem> desktopWidgets = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc("Widgets",pageNo);
         if(listOfGridData!=null)
         listOfGridData.addAll(desktopWidgets);
      }
      items = new ArrayList<>();
      if (listOfGridData != null) {
         for (int i = 0; i < listOfGridData.size(); i++) {
            ViewItem item = new ViewItem();
            item.mID = listOfGridData.get(i).getId();
            item.xL = listOfGridData.get(i).xL;
            item.yL = listOfGridData.get(i).yL;
            item.xP = listOfGridData.get(i).xP;
            item.yP = listOfGridData.get(i).yP;
            item.userId = listOfGridData.get(i).userId;
            item.pkg = listOfGridData.get(i).pkg;
            item.label = listOfGridData.get(i).label;
            item.rename = listOfGridData.get(i).rename;
            item.type = listOfGridData.get(i).type;
            item.useMask = listOfGridData.get(i).useMask;
            item.widgetId = listOfGridData.get(i).widgetId;
            item.widgetWidthDp = listOfGridData.get(i).widgetWidthDp;
            item.widgetHeightDp = listOfGridData.get(i).widgetHeightDp;
            item.parentFolder = listOfGridData.get(i).parentFolder;
            item.useTheme = listOfGridData.get(i).useTheme;
            item.themePackage = listOfGridData.get(i).themePackage;
            item.themeResIdName = listOfGridData.get(i).themeResIdName;
            item.url = listOfGridData.get(i).url;
            item.resIdName = listOfGridData.get(i).resIdName;
            item.time = listOfGridData.get(i).time;
            item.infoName = listOfGridData.get(i).infoName;
            item.noti_count = listOfGridData.get(i).noti_count;
            item.folderIconIndex = listOfGridData.get(i).folderIconIndex;
            item.isHidden = listOfGridData.get(i).isHidden;
            item.isLocked = listOfGridData.get(i).isLocked;
            item.isSystemWidget = listOfGridData.get(i).isSystemWidget;
            item.notiColor = listOfGridData.get(i).notiColor;
            item.isCurrentUser = listOfGridData.get(i).isCurrentUser;
            item.pageNo = listOfGridData.get(i).pageNo;
            item.isResizeEnabled = listOfGridData.get(i).isResizeEnabled;
            items.add(item);
         }
      }
      return items;
   }


   /**
    * Asynchronous twin of the synchronous getData with the same clean-up, reload and widget
    * append, run on the shared executor. The result reaches the callback on the UI thread.
    */
   public static void getData(Activity mContext, String parentFolderName,int pageNo,ListResultCallback callback) {
      executor.submit(new Runnable() {
         @Override
         public void run() {
            ArrayList<ViewItem> items = null;
            List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc(parentFolderName,pageNo);

            boolean isDeletedItems = false;
            if (listOfGridData != null) {
               // The loop visits every row and only calls the DAO; the list itself is not changed
               // during the scan.
               for (int i = listOfGridData.size() - 1; i >= 0; i--) {
                  if (listOfGridData.get(i).type.equals("AppIcon")) {
                     if (!LauncherUtils.isAppInstalled(mContext, listOfGridData.get(i).pkg)) {
                        ViewItem appInfo = DesktopUtils.convertViewItemDBToViewItem(listOfGridData.get(i));
                        FileExplorerApp.getDatabase().viewItemDao().deleteItem(appInfo);
                        isDeletedItems = true;
                     }
                  }
               }
            }

            if (isDeletedItems) {
               listOfGridData.clear();
               // The reload happens only when something was deleted, so the common case costs one
               // query.
               listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc(parentFolderName,pageNo);
            }

            if (parentFolderName.equals("Desktop")) {
               List<DesktopItem> desktopWidgets = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc("Widgets",pageNo);
               if(listOfGridData!=null)
               listOfGridData.addAll(desktopWidgets);
            }
            items = new ArrayList<>();
            if (listOfGridData != null) {
               for (int i = 0; i < listOfGridData.size(); i++) {
                  ViewItem item = new ViewItem();
                  item.mID = listOfGridData.get(i).getId();
                  item.xL = listOfGridData.get(i).xL;
                  item.yL = listOfGridData.get(i).yL;
                  item.xP = listOfGridData.get(i).xP;
                  item.yP = listOfGridData.get(i).yP;
                  item.userId = listOfGridData.get(i).userId;
                  item.pkg = listOfGridData.get(i).pkg;
                  item.label = listOfGridData.get(i).label;
                  item.rename = listOfGridData.get(i).rename;
                  item.type = listOfGridData.get(i).type;
                  item.useMask = listOfGridData.get(i).useMask;
                  item.widgetId = listOfGridData.get(i).widgetId;
                  item.widgetWidthDp = listOfGridData.get(i).widgetWidthDp;
                  item.widgetHeightDp = listOfGridData.get(i).widgetHeightDp;
                  item.parentFolder = listOfGridData.get(i).parentFolder;
                  item.useTheme = listOfGridData.get(i).useTheme;
                  item.themePackage = listOfGridData.get(i).themePackage;
                  item.themeResIdName = listOfGridData.get(i).themeResIdName;
                  item.url = listOfGridData.get(i).url;
                  item.resIdName = listOfGridData.get(i).resIdName;
                  item.time = listOfGridData.get(i).time;
                  item.infoName = listOfGridData.get(i).infoName;
                  item.noti_count = listOfGridData.get(i).noti_count;
                  item.folderIconIndex = listOfGridData.get(i).folderIconIndex;
                  item.isHidden = listOfGridData.get(i).isHidden;
                  item.isLocked = listOfGridData.get(i).isLocked;
                  item.isSystemWidget = listOfGridData.get(i).isSystemWidget;
                  item.notiColor = listOfGridData.get(i).notiColor;
                  item.isCurrentUser = listOfGridData.get(i).isCurrentUser;
                  item.pageNo = listOfGridData.get(i).pageNo;
                  item.isResizeEnabled = listOfGridData.get(i).isResizeEnabled;
                  items.add(item);
               }
            }
            // items is assigned more than once above, so the anonymous Runnable below needs this
            // effectively final copy.
            ArrayList<ViewItem> finalItems = items;

            mContext.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(finalItems);
               }
            });
         }
      });

   }

   /**
    * Loads every row stored under the folder named by R.string.locked_apps; getAllDataAsc takes no
    * page number. Rows for uninstalled apps are deleted first and the list is reloaded, as in
    * getData. Runs on its own thread, not the executor. userId and notiColor are not copied into
    * the results, so they keep their ViewItem defaults.
    */
   public static void getAllLockedApps(Activity mContext,ListResultCallback callback) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            ArrayList<ViewItem> items = null;
            List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllDataAsc(mContext.getString(R.string.locked_apps));
            boolean isDeletedItems = false;
            if (listOfGridData != null) {
               for (int i = listOfGridData.size() - 1; i >= 0; i--) {
                  if (listOfGridData.get(i).type.equals("AppIcon")) {
                     if (!LauncherUtils.isAppInstalled(mContext, listOfGridData.get(i).pkg)) {
                        ViewItem appInfo = DesktopUtils.convertViewItemDBToViewItem(listOfGridData.get(i));
                        FileExplorerApp.getDatabase().viewItemDao().deleteItem(appInfo);
                        isDeletedItems = true;
                     }
                  }
               }
            }
            if (isDeletedItems) {
               listOfGridData.clear();
               listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllDataAsc(mContext.getString(R.string.locked_apps));
            }
            items = new ArrayList<>();
            if (listOfGridData != null) {
               for (int i = 0; i < listOfGridData.size(); i++) {
                  ViewItem item = new ViewItem();
                  item.mID = listOfGridData.get(i).getId();
                  item.xL = listOfGridData.get(i).xL;
                  item.yL = listOfGridData.get(i).yL;
                  item.xP = listOfGridData.get(i).xP;
                  item.yP = listOfGridData.get(i).yP;
                  item.pkg = listOfGridData.get(i).pkg;
                  item.label = listOfGridData.get(i).label;
                  item.rename = listOfGridData.get(i).rename;
                  item.type = listOfGridData.get(i).type;
                  item.useMask = listOfGridData.get(i).useMask;
                  item.widgetId = listOfGridData.get(i).widgetId;
                  item.widgetWidthDp = listOfGridData.get(i).widgetWidthDp;
                  item.widgetHeightDp = listOfGridData.get(i).widgetHeightDp;
                  item.parentFolder = listOfGridData.get(i).parentFolder;
                  item.useTheme = listOfGridData.get(i).useTheme;
                  item.themePackage = listOfGridData.get(i).themePackage;
                  item.themeResIdName = listOfGridData.get(i).themeResIdName;
                  item.url = listOfGridData.get(i).url;
                  item.resIdName = listOfGridData.get(i).resIdName;
                  item.time = listOfGridData.get(i).time;
                  item.infoName = listOfGridData.get(i).infoName;
                  item.noti_count = listOfGridData.get(i).noti_count;
                  item.folderIconIndex = listOfGridData.get(i).folderIconIndex;
                  item.isHidden = listOfGridData.get(i).isHidden;
                  item.isLocked = listOfGridData.get(i).isLocked;
                  item.isSystemWidget = listOfGridData.get(i).isSystemWidget;
                  item.isCurrentUser = listOfGridData.get(i).isCurrentUser;
                  item.pageNo = listOfGridData.get(i).pageNo;
                  item.isResizeEnabled = listOfGridData.get(i).isResizeEnabled;
                  items.add(item);
               }
            }

            ArrayList<ViewItem> finalItems = items;
            mContext.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(finalItems);
               }
            });
         }
      }).start();

   }

   /**
    * Reads the Widgets rows of one page on a new thread and converts them, with no install check.
    * userId and notiColor are not copied, so results carry ViewItem defaults for them. The list
    * reaches the callback on the UI thread.
    */
   public static void getWidgetsData(Activity mContext,int pageNo,ListResultCallback callback) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            ArrayList<ViewItem> items = null;
            List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc("Widgets",pageNo);

            items = new ArrayList<>();
            for (int i = 0; i < listOfGridData.size(); i++) {
               ViewItem item = new ViewItem();
               item.mID = listOfGridData.get(i).getId();
               item.xL = listOfGridData.get(i).xL;
               item.yL = listOfGridData.get(i).yL;
               item.xP = listOfGridData.get(i).xP;
               item.yP = listOfGridData.get(i).yP;
               item.pkg = listOfGridData.get(i).pkg;
               item.label = listOfGridData.get(i).label;
               item.rename = listOfGridData.get(i).rename;
               item.type = listOfGridData.get(i).type;
               item.useMask = listOfGridData.get(i).useMask;
               item.widgetId = listOfGridData.get(i).widgetId;
               item.widgetWidthDp = listOfGridData.get(i).widgetWidthDp;
               item.widgetHeightDp = listOfGridData.get(i).widgetHeightDp;
               item.parentFolder = listOfGridData.get(i).parentFolder;
               item.useTheme = listOfGridData.get(i).useTheme;
               item.themePackage = listOfGridData.get(i).themePackage;
               item.themeResIdName = listOfGridData.get(i).themeResIdName;
               item.url = listOfGridData.get(i).url;
               item.resIdName = listOfGridData.get(i).resIdName;
               item.time = listOfGridData.get(i).time;
               item.infoName = listOfGridData.get(i).infoName;
               item.noti_count = listOfGridData.get(i).noti_count;
               item.folderIconIndex = listOfGridData.get(i).folderIconIndex;
               item.isHidden = listOfGridData.get(i).isHidden;
               item.isLocked = listOfGridData.get(i).isLocked;
               item.isSystemWidget = listOfGridData.get(i).isSystemWidget;
               item.isCurrentUser = listOfGridData.get(i).isCurrentUser;
               item.pageNo = listOfGridData.get(i).pageNo;
               item.isResizeEnabled = listOfGridData.get(i).isResizeEnabled;
               items.add(item);
            }

            ArrayList<ViewItem> finalItems = items;
            mContext.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(finalItems);
               }
            });
         }
      }).start();

   }

   /**
    * Places one ad item in folder fol. If the folder already has an AppAdIcon row, the first one
    * is overwritten. Otherwise the first empty slot on item.pageNo is filled. Unlike addItems,
    * pageNo is written from the item. onOk runs on the UI thread only after a successful update;
    * if no slot exists or the update throws, the callback never fires.
    */
   public static void addUpdateAdItem(Activity mContext, ViewItem item, String fol,VoidOkCallback callback) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            List<DesktopItem> allWidgetItems = FileExplorerApp.getDatabase().viewItemDao().getAdsItem(fol, "AppAdIcon");
            if (!allWidgetItems.isEmpty()) {
               // Only index 0 is used, so with several AppAdIcon rows in the folder the later ones
               // stay as they are.
               allWidgetItems.get(0).userId = item.userId;
               allWidgetItems.get(0).pkg = item.pkg;
               allWidgetItems.get(0).label = item.label;
               allWidgetItems.get(0).rename = item.rename;
               allWidgetItems.get(0).type = item.type;
               allWidgetItems.get(0).useMask = item.useMask;
               allWidgetItems.get(0).widgetId = item.widgetId;
               allWidgetItems.get(0).widgetWidthDp = item.widgetWidthDp;
               allWidgetItems.get(0).widgetHeightDp = item.widgetHeightDp;
               allWidgetItems.get(0).parentFolder = item.parentFolder;
               allWidgetItems.get(0).useTheme = item.useTheme;
               allWidgetItems.get(0).themePackage = item.themePackage;
               allWidgetItems.get(0).themeResIdName = item.themeResIdName;
               allWidgetItems.get(0).url = item.url;
               allWidgetItems.get(0).resIdName = item.resIdName;
               allWidgetItems.get(0).time = item.time;
               allWidgetItems.get(0).infoName = item.infoName;
               allWidgetItems.get(0).noti_count = item.noti_count;
               allWidgetItems.get(0).folderIconIndex = item.folderIconIndex;
               allWidgetItems.get(0).isHidden = item.isHidden;
               allWidgetItems.get(0).isLocked = item.isLocked;
               allWidgetItems.get(0).isSystemWidget = item.isSystemWidget;
               allWidgetItems.get(0).isCurrentUser = item.isCurrentUser;
               allWidgetItems.get(0).pageNo = item.pageNo;
               allWidgetItems.get(0).isResizeEnabled = item.isResizeEnabled;
               try {
                  FileExplorerApp.getDatabase().viewItemDao().update(allWidgetItems.get(0));
                  mContext.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        callback.onOk();
                     }
                  });
               } catch (Exception e) {
                  e.printStackTrace();
               }
               // Returning here keeps a single call from filling both the existing ad row and an
               // empty slot.
               return;
            }

            // The empty-slot search uses the item's own pageNo, not the current pager page.
            List<DesktopItem> updatedListOfGridData = FileExplorerApp.getDatabase().viewItemDao().getEmptySlots(fol,item.pageNo,"AppEmpty");

            if (!updatedListOfGridData.isEmpty()) {
               updatedListOfGridData.get(0).userId = item.userId;
               updatedListOfGridData.get(0).pkg = item.pkg;
               updatedListOfGridData.get(0).label = item.label;
               updatedListOfGridData.get(0).rename = item.rename;
               updatedListOfGridData.get(0).type = item.type;
               updatedListOfGridData.get(0).useMask = item.useMask;
               updatedListOfGridData.get(0).widgetId = item.widgetId;
               updatedListOfGridData.get(0).widgetWidthDp = item.widgetWidthDp;
               updatedListOfGridData.get(0).widgetHeightDp = item.widgetHeightDp;
               updatedListOfGridData.get(0).parentFolder = item.parentFolder;
               updatedListOfGridData.get(0).useTheme = item.useTheme;
               updatedListOfGridData.get(0).themePackage = item.themePackage;
               updatedListOfGridData.get(0).themeResIdName = item.themeResIdName;
               updatedListOfGridData.get(0).url = item.url;
               updatedListOfGridData.get(0).resIdName = item.resIdName;
               updatedListOfGridData.get(0).time = item.time;
               updatedListOfGridData.get(0).infoName = item.infoName;
               updatedListOfGridData.get(0).noti_count = item.noti_count;
               updatedListOfGridData.get(0).folderIconIndex = item.folderIconIndex;
               updatedListOfGridData.get(0).isHidden = item.isHidden;
               updatedListOfGridData.get(0).isLocked = item.isLocked;
               updatedListOfGridData.get(0).isSystemWidget = item.isSystemWidget;
               updatedListOfGridData.get(0).isCurrentUser = item.isCurrentUser;
               updatedListOfGridData.get(0).pageNo = item.pageNo;
               updatedListOfGridData.get(0).isResizeEnabled = item.isResizeEnabled;

               try {
                  FileExplorerApp.getDatabase().viewItemDao().update(updatedListOfGridData.get(0));
                  mContext.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        callback.onOk();
                     }
                  });
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      }).start();
   }

   /**
    * Inserts each item as a new row on a new thread and writes the returned row id back into that
    * ViewItem's mID, so later updates and deletes reach the row. The caller's ViewItems are
    * therefore changed from the background thread. userId, isCurrentUser and notiColor are not
    * stored. A null callback is allowed.
    */
   public static void saveWidgets(Activity mContext, ArrayList<ViewItem> items,VoidOkCallback callback) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            for (int i = 0; i < items.size(); i++) {
               DesktopItem item = new DesktopItem();
               item.xL = items.get(i).xL;
               item.yL = items.get(i).yL;
               item.xP = items.get(i).xP;
               item.yP = items.get(i).yP;
               item.pkg = items.get(i).pkg;
               item.label = items.get(i).label;
               item.rename = items.get(i).rename;
               item.type = items.get(i).type;
               item.useMask = items.get(i).useMask;
               item.widgetId = items.get(i).widgetId;
               item.widgetWidthDp = items.get(i).widgetWidthDp;
               item.widgetHeightDp = items.get(i).widgetHeightDp;
               item.parentFolder = items.get(i).parentFolder;
               item.useTheme = items.get(i).useTheme;
               item.themePackage = items.get(i).themePackage;
               item.themeResIdName = items.get(i).themeResIdName;
               item.url = items.get(i).url;
               item.resIdName = items.get(i).resIdName;
               item.time = items.get(i).time;
               item.infoName = items.get(i).infoName;
               item.noti_count = items.get(i).noti_count;
               item.folderIconIndex = items.get(i).folderIconIndex;
               item.isHidden = items.get(i).isHidden;
               item.isLocked = items.get(i).isLocked;
               item.isSystemWidget = items.get(i).isSystemWidget;
               item.pageNo = items.get(i).pageNo;
               item.isResizeEnabled = items.get(i).isResizeEnabled;

               try {
                  // If an insert throws, that item's mID keeps its old value and the loop
                  // continues with the next item.
                  items.get(i).mID = FileExplorerApp.getDatabase().viewItemDao().insert(item);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            mContext.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  if(callback!=null){
                     callback.onOk();
                  }
               }
            });
         }
      }).start();
   }

   /**
    * Writes the layout of one Desktop page back to the database on a new thread. Rows from
    * getGridDataAsc and items are matched by list index. With 10 rows and 12 items, rows 0 to 9
    * receive items 0 to 9's coordinates and items 10 and 11 are inserted as new rows. With no
    * rows, every item is inserted. The synchronized keyword covers only creating and starting the
    * thread, not the database work.
    */
   public static synchronized void saveData(ArrayList<ViewItem> items,boolean isLand,int totalGridSize,int pageNo,VoidOkCallback callback) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            // A new list is taken so that adding or removing items later in the caller's list
            // cannot change the loop bounds. The ViewItem objects themselves are still shared.
            ArrayList<ViewItem> dItems = new ArrayList<>(items);
            List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getGridDataAsc("Desktop",totalGridSize,pageNo);

            if (listOfGridData != null) {
               if (listOfGridData.isEmpty()) {
                  // Null entries are skipped. The other items are inserted one by one, and each
                  // gets its new id in mID.
                  for (ViewItem item : dItems) {
                     if (item == null) continue;
                     saveSingleItem(item);
                  }
               } else {
                  // The index pairing covers only the shorter list; the longer tail is handled
                  // below.
                  int itemsProcessed = Math.min(listOfGridData.size(), dItems.size());

                  // Only the coordinate pair of the current orientation is written, landscape
                  // xL/yL or portrait xP/yP. The other pair and every content field stay as
                  // stored.
                  if (isLand) {
                     for (int i = 0; i < itemsProcessed; i++) {
                        if (listOfGridData.get(i) == null || dItems.get(i) == null) continue;
                        listOfGridData.get(i).xL = dItems.get(i).xL;
                        listOfGridData.get(i).yL = dItems.get(i).yL;
                        try {
                           FileExplorerApp.getDatabase().viewItemDao().update(listOfGridData.get(i));
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  } else {
                     for (int i = 0; i < itemsProcessed; i++) {
                        if (listOfGridData.get(i) == null || dItems.get(i) == null) continue;
                        listOfGridData.get(i).xP = dItems.get(i).xP;
                        listOfGridData.get(i).yP = dItems.get(i).yP;
                        try {
                           FileExplorerApp.getDatabase().viewItemDao().update(listOfGridData.get(i));
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }

                  // Items beyond the last existing row have no row to update, so they are inserted
                  // and gain an mID.
                  if (dItems.size() > listOfGridData.size()) {
                     for (int i = listOfGridData.size(); i < dItems.size(); i++) {
                        if (dItems.get(i) != null) {
                           saveSingleItem(dItems.get(i));
                        }
                     }
                  }
               }
            }

            // onOk runs on this worker thread, not the UI thread, and it runs even when the query
            // returned null and nothing was written. A callback that touches views must post to
            // the UI thread itself.
            callback.onOk();
         }
      }).start();

   }

   /**
    * Inserts one item and writes the new row id into item.mID. notiColor is not stored.
    */
   private static void saveSingleItem(ViewItem item) {
      // Both orientations' coordinates are copied, so the new row keeps the item's place in
      // portrait and in landscape.
      DesktopItem itemToAdd = new DesktopItem();
      itemToAdd.xL = item.xL;
      itemToAdd.yL = item.yL;
      itemToAdd.xP = item.xP;
      itemToAdd.yP = item.yP;
      itemToAdd.userId = item.userId;
      itemToAdd.isCurrentUser = item.isCurrentUser;
      itemToAdd.pkg = item.pkg;
      itemToAdd.label = item.label;
      itemToAdd.rename = item.rename;
      itemToAdd.type = item.type;
      itemToAdd.useMask = item.useMask;
      itemToAdd.widgetId = item.widgetId;
      itemToAdd.widgetWidthDp = item.widgetWidthDp;
      itemToAdd.widgetHeightDp = item.widgetHeightDp;
      itemToAdd.parentFolder = item.parentFolder;
      itemToAdd.useTheme = item.useTheme;
      itemToAdd.themePackage = item.themePackage;
      itemToAdd.themeResIdName = item.themeResIdName;
      itemToAdd.url = item.url;
      itemToAdd.resIdName = item.resIdName;
      itemToAdd.time = item.time;
      itemToAdd.infoName = item.infoName;
      itemToAdd.noti_count = item.noti_count;
      itemToAdd.folderIconIndex = item.folderIconIndex;
      itemToAdd.isHidden = item.isHidden;
      itemToAdd.isLocked = item.isLocked;
      itemToAdd.isSystemWidget = item.isSystemWidget;
      itemToAdd.pageNo = item.pageNo;
      itemToAdd.isResizeEnabled = item.isResizeEnabled;
      // On a failed insert the item keeps its previous mID, so a caller cannot tell from mID alone
      // that the insert failed.
      try {
         item.mID = FileExplorerApp.getDatabase().viewItemDao().insert(itemToAdd);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


   /**
    * Sets xL, yL, xP and yP to -1 for every row of the folder on the given page, on a new thread,
    * and then passes those DesktopItem rows to the callback on the UI thread. addToFolder writes
    * the same -1 for items added to a folder.
    */
   public static void setDefaultPositions(Activity mContext, String parentFolder,int pageNo,DbListCallback callback) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            List<DesktopItem> items = FileExplorerApp.getDatabase().viewItemDao().getAllPageDataAsc(parentFolder,pageNo);
            for (int i = 0; i < items.size(); i++) {
               items.get(i).xL = -1;
               items.get(i).yL = -1;
               items.get(i).xP = -1;
               items.get(i).yP = -1;
               try {
                  FileExplorerApp.getDatabase().viewItemDao().update(items.get(i));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            mContext.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(items);
               }
            });
         }
      }).start();

   }

   /**
    * Synchronous. It sets isLocked on every row getItemByPkg returns for this folder, package and
    * user flag. When unlocking, a row whose parentFolder is "Locked Apps" is deleted instead of
    * updated. Example: rows [Desktop, Locked Apps] with isLocked false leave row 0 updated and row
    * 1 deleted. It returns row 0 converted, or null when there are no rows.
    */
   public static ViewItem lockUnlockDesktopApp(String parentFolderName, String pkgToLock, boolean isCurrentUser, boolean isLocked) {
      List<DesktopItem> listOfGridData = FileExplorerApp.getDatabase().viewItemDao().getItemByPkg(parentFolderName, pkgToLock, isCurrentUser);

      if (listOfGridData != null && !listOfGridData.isEmpty()) {
         int deletedItemIndex = -1;
         for (int i = 0; i < listOfGridData.size(); i++) {
            // deletedItemIndex keeps only the last matching index. A matched row is skipped by the
            // update branch, so a match that is not the last is neither updated nor deleted.
            if (listOfGridData.get(i).parentFolder.equals("Locked Apps") && !isLocked) {
               deletedItemIndex = i;
            } else {
               listOfGridData.get(i).isLocked = isLocked;
               try {
                  FileExplorerApp.getDatabase().viewItemDao().update(listOfGridData.get(i));
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         if (deletedItemIndex != -1) {
            try {
               FileExplorerApp.getDatabase().viewItemDao().delete(listOfGridData.get(deletedItemIndex));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Index 0 is returned even if it was the row just deleted; the conversion uses the
         // in-memory copy.
         return DesktopUtils.convertViewItemDBToViewItem(listOfGridData.get(0));
      } else {
         return null;
      }
   }

   /**
    * Passes folderName to getItemsByType and points every returned row at the given theme package
    * and resource name with useTheme true. Runs synchronously on the caller's thread; each failed
    * update is printed and skipped.
    */
   public static void updateFolderIcon(String themePackage, String themeResIdName, String folderName) {
      List<DesktopItem> updatedListOfGridData = FileExplorerApp.getDatabase().viewItemDao().getItemsByType(folderName);
      if (!updatedListOfGridData.isEmpty()) {
         for (int i = 0; i < updatedListOfGridData.size(); i++) {
            updatedListOfGridData.get(i).themePackage = themePackage;
            updatedListOfGridData.get(i).themeResIdName = themeResIdName;
            updatedListOfGridData.get(i).useTheme = true;
            try {
               FileExplorerApp.getDatabase().viewItemDao().update(updatedListOfGridData.get(i));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }



   /**
    * Visits pages 0 to totalPages - 1 and restyles every row getItemByLabel returns for this
    * folder and label. A null themeResIdName switches a row to the masked icon (useMask true,
    * useTheme false). Any other value switches it to the theme icon. With totalPages 0, nothing is
    * read or written.
    */
   public static void updateItem(String themePackage, String themeResIdName, String parentFolderName, String label,int totalPages) {
      for(int i=0;i<totalPages;i++){
         List<DesktopItem> updatedListOfGridData = FileExplorerApp.getDatabase().viewItemDao().getItemByLabel(parentFolderName,label,i);
         for (int j = 0; j < updatedListOfGridData.size(); j++) {
            updatedListOfGridData.get(j).themePackage = themePackage;
            updatedListOfGridData.get(j).themeResIdName = themeResIdName;
            // This assignment is always overwritten by the if/else below, which decides useTheme
            // from themeResIdName.
            updatedListOfGridData.get(j).useTheme = true;
            if (themeResIdName == null) {
               updatedListOfGridData.get(j).useMask = true;
               updatedListOfGridData.get(j).useTheme = false;
            } else {
               updatedListOfGridData.get(j).useTheme = true;
               updatedListOfGridData.get(j).useMask = false;
            }
            try {
               FileExplorerApp.getDatabase().viewItemDao().update(updatedListOfGridData.get(j));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Copies the item's content fields and pageNo onto an existing row and updates it
    * synchronously. The row keeps its id, coordinates, userId, isCurrentUser and notiColor. The
    * result is true even when the update throws, because the exception is only printed.
    */
   public static boolean updateDBItem(DesktopItem itemToUpdate, ViewItem item) {
      itemToUpdate.pkg = item.pkg;
      itemToUpdate.label = item.label;
      itemToUpdate.rename = item.rename;
      itemToUpdate.type = item.type;
      itemToUpdate.useMask = item.useMask;
      itemToUpdate.widgetId = item.widgetId;
      itemToUpdate.widgetWidthDp = item.widgetWidthDp;
      itemToUpdate.widgetHeightDp = item.widgetHeightDp;
      itemToUpdate.parentFolder = item.parentFolder;
      itemToUpdate.useTheme = item.useTheme;
      itemToUpdate.themePackage = item.themePackage;
      itemToUpdate.themeResIdName = item.themeResIdName;
      itemToUpdate.url = item.url;
      itemToUpdate.resIdName = item.resIdName;
      itemToUpdate.time = item.time;
      itemToUpdate.infoName = item.infoName;
      itemToUpdate.noti_count = item.noti_count;
      itemToUpdate.folderIconIndex = item.folderIconIndex;
      itemToUpdate.isHidden = item.isHidden;
      itemToUpdate.isLocked = item.isLocked;
      itemToUpdate.isSystemWidget = item.isSystemWidget;
      itemToUpdate.pageNo = item.pageNo;
      itemToUpdate.isResizeEnabled = item.isResizeEnabled;
      try {
         FileExplorerApp.getDatabase().viewItemDao().update(itemToUpdate);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return true;
   }

   /**
    * Shrinks a widget by moveValue dp (negative values shrink, since it is added) while its height
    * is above 100dp, compared in pixels. The check runs once per call, so 104dp with -10 becomes
    * 94dp and then stops. With isReset, y moves down by |moveValue| dp in pixels, keeping the
    * bottom edge still. orientation 1 selects the portrait yP, any other value the landscape yL.
    */
   public static void decreaseHeight(Activity activity, ViewItem item, DesktopView desktopView, int moveValue,boolean isReset) {
      if (LauncherUtils.convertDpToPixel(item.widgetHeightDp, activity) > LauncherUtils.convertDpToPixel(100, activity)) {
         item.widgetHeightDp = item.widgetHeightDp + moveValue;
         // The if without braces governs the whole if/else below, so positions change only when
         // isReset is true.
         if (isReset)
            if (desktopView.orientation == 1) {
               item.yP = item.yP + (convertDpToPixel(activity, Math.abs(moveValue)));
            } else {
               item.yL = item.yL + (convertDpToPixel(activity, Math.abs(moveValue)));
            }
      }
   }

   /**
    * Grows the height by moveValue dp while the current height in pixels is below parentHeight
    * minus a 20dp margin. With isReset and moveValue 10, widgetHeightDp rises by 10 and y falls by
    * 10dp in pixels, so the bottom edge stays put while the top edge moves up. Orientation 1 moves
    * yP, any other value moves yL.
    */
   public static void increaseHeight(Activity activity, ViewItem item, DesktopView desktopView, int moveValue, int parentHeight,boolean isReset) {
      if (LauncherUtils.convertDpToPixel(item.widgetHeightDp, activity) < parentHeight - LauncherUtils.convertDpToPixel(20, activity)) {
         item.widgetHeightDp = item.widgetHeightDp + moveValue;
         if (isReset)
            if (desktopView.orientation == 1) {
               item.yP = item.yP - (convertDpToPixel(activity, moveValue));
            } else {
               item.yL = item.yL - (convertDpToPixel(activity, moveValue));
            }
      }
   }

   /**
    * Width counterpart of decreaseHeight: the width shrinks by the negative moveValue while it is
    * above 100dp. With isReset, x moves right by |moveValue| dp in pixels, so the right edge stays
    * still. orientation 1 selects xP, any other value xL.
    */
   public static void decreaseWidth(Activity activity, ViewItem item, DesktopView desktopView, int moveValue,boolean isReset) {
      if (LauncherUtils.convertDpToPixel(item.widgetWidthDp, activity) > LauncherUtils.convertDpToPixel(100, activity)) {
         item.widgetWidthDp = item.widgetWidthDp + moveValue;
         if (isReset)
            if (desktopView.orientation == 1) {
               item.xP = item.xP + (convertDpToPixel(activity, Math.abs(moveValue)));
            } else {
               item.xL = item.xL + (convertDpToPixel(activity, Math.abs(moveValue)));
            }
      }
   }

   /**
    * Width counterpart of increaseHeight: it grows while the width in pixels is below parentWidth
    * minus 20dp. With isReset, x moves left by moveValue dp, so the right edge stays fixed while
    * the widget widens to the left.
    */
   public static void increaseWidth(Activity activity, ViewItem item, DesktopView desktopView, int moveValue, int parentWidth,boolean isReset) {
      if (LauncherUtils.convertDpToPixel(item.widgetWidthDp, activity) < parentWidth - LauncherUtils.convertDpToPixel(20, activity)) {
         item.widgetWidthDp = item.widgetWidthDp + moveValue;
         if (isReset)
            if (desktopView.orientation == 1) {
               item.xP = item.xP - (convertDpToPixel(activity, moveValue));
            } else {
               item.xL = item.xL - (convertDpToPixel(activity, moveValue));
            }
      }
   }



   /**
    * Wraps a widget view in a new LinearLayout and gives the wrapper and the view the same size.
    * The size is either width by height in dp converted to pixels, or WRAP_CONTENT for both. Only
    * the width is compared with WRAP_CONTENT (-2 in ViewGroup.LayoutParams). When it matches, the
    * height argument is ignored.
    */
   private static View addWidgetToView(Context context, View view, int viewWidthInDp, int viewHeightInDp) {
      LinearLayout parent = new LinearLayout(context);

      if (viewWidthInDp != WRAP_CONTENT) {
         parent.setLayoutParams(new LinearLayout.LayoutParams(convertDpToPixel(context, viewWidthInDp), convertDpToPixel(context, viewHeightInDp)));
         view.setLayoutParams(new LinearLayout.LayoutParams(convertDpToPixel(context, viewWidthInDp), convertDpToPixel(context, viewHeightInDp)));
      } else {
         parent.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
         view.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
      }
      parent.addView(view);
      return parent;
   }


   /**
    * Builds the view for a desktop widget item. For built-in widgets, widgetId chooses the widget
    * class, and the result is wrapped either at a fixed 130x70dp or at wrap-content size. System
    * widgets are delegated to MainActivity.createWidget with a wrapper sized from the stored
    * widgetWidthDp and widgetHeightDp. The returned view is whatever that call gives back.
    */
   public static View getWidget(Context context, ViewItem item, DesktopView desktopView) {
      View view = null;
      if (!item.isSystemWidget) {
         if (item.widgetId == CLOCK_WIDGET_ID) {
            view = new ClockWidget(context).getViewContainer();
            view = addWidgetToView(context, view, 130, 70);
         } else if (item.widgetId == STORAGE_WIDGET_ID) {
            view = new StorageWidget(context).getViewContainer();
            view = addWidgetToView(context, view, 130, 70);
         } else if (item.widgetId == BATTERY_WIDGET_ID) {
            view = new BatteryWidget(context).getViewContainer();
            view = addWidgetToView(context, view, 130, 70);
         } else if (item.widgetId == RAM_WIDGET_ID) {
            view = new RamWidget(context).getViewContainer();
            view = addWidgetToView(context, view, 130, 70);
         } else if (item.widgetId == SEARCH_WIDGET_ID) {
            SearchWidget searchWidget = new SearchWidget(context);
            int parentWidthInDp;
            // Portrait width is the desktop view's pixel width minus 60dp, converted back to dp. A
            // 411dp-wide desktop gives about 351dp, so the bar leaves a margin on each side.
            if (desktopView.orientation == 1) {
               parentWidthInDp = (int) LauncherUtils.convertPixelsToDp(desktopView.getWidth() - convertDpToPixel(context, 60), context);
            } else {
               // In landscape the bar sits 250dp from the right edge (setSearchWidgetPos), so it
               // spans those 250dp less a 30dp margin.
               parentWidthInDp = 250 - 30;
            }
            view = searchWidget.getViewContainer();
            view = addWidgetToView(context, view, parentWidthInDp, 40);
         } else if (item.widgetId == MUSIC_WIDGET_ID) {
            // The activity's existing music widget is reused and its container returned unwrapped.
            // A new MusicWidget is built and wrapped only when that field is null, and this new
            // instance is not stored back into mMusicWidget.
            MusicWidget musicWidget = ((MainActivity) context).mMusicWidget;
            if (musicWidget == null) {
               musicWidget = new MusicWidget(context);
               view = musicWidget.getViewContainer();
               view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
            } else {
               view = musicWidget.getViewContainer();
            }
         } else if (item.widgetId == MATERIAL_BATTERY_WIDGET_ID) {
            view = new MaterialBatteryWidget(context).getViewContainer();
            view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
         } else if (item.widgetId == MATERIAL_RAM_WIDGET_ID) {
            view = new MaterialRamWidget(context).getViewContainer();
            view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
         } else if (item.widgetId == ANALOG_CLOCK_WIDGET_ID) {
            view = new AnalogClockWidget(context).getViewContainer();
            view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
         } else if (item.widgetId == MATERIAL_STORAGE_WIDGET_ID) {
            view = new MaterialStorageWidget(context).getViewContainer();
            view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
         } else if (item.widgetId == TASK_WIDGET_ID) {
            // The notes widget is the one built-in widget that receives the item's page number.
            view = new NotesWidget(context, item.pageNo).getViewContainer();
            view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
         } else if (item.widgetId == WEATHER_WIDGET_ID) {
            view = new WeatherLightWidget(context).getViewContainer();
            view = addWidgetToView(context, view, WRAP_CONTENT, WRAP_CONTENT);
         } else {
            view = new ClockWidget(context).getViewContainer();
            view = addWidgetToView(context, view, 130, 70);
         }
      } else {
         // This wrapper carries the saved widget size into createWidget, so a resized system
         // widget comes back at its stored dimensions.
         LinearLayout parent = new LinearLayout(context);
         parent.setLayoutParams(new LinearLayout.LayoutParams(convertDpToPixel(context, item.widgetWidthDp), convertDpToPixel(context, item.widgetHeightDp)));
         view = ((MainActivity) context).createWidget(item.widgetId, parent);
      }
      return view;
   }

   /**
    * Renders a drawable into a square icon bitmap whose side follows the grid preference: 1 gives
    * 55dp, 0 gives 58dp, any other value 50dp, converted with convertDpToPixel. At 480dpi,
    * preference 0 gives 58 x 3 = 174 pixels. The drawable is stretched to fill the square. A null
    * drawable returns null.
    */
   public static Bitmap drawableToBitmap(Context context, Drawable drawable, boolean isMask) {

      if (drawable == null) {
         return null;
      }


      int iconSize = AppPreferences.getGridPos(context);
      int dimen;


      switch (iconSize) {
         case 1:
            dimen = 55;
            break;
         case 0:
            dimen = 58;
            break;
         default:
            dimen = 50;
            break;
      }
      int finalDimen = convertDpToPixel(context, dimen);

      Bitmap bitmap;
      // A drawable with no intrinsic size, as a ColorDrawable reports, gets a 1x1 bitmap instead
      // of a full icon.
      if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
         bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
      } else {
         // ARGB_4444 keeps alpha but stores 4 bits per channel, half the memory of ARGB_8888, at
         // the cost of colour banding.
         bitmap = Bitmap.createBitmap(finalDimen, finalDimen, Bitmap.Config.ARGB_4444);
      }

      Canvas canvas = new Canvas(bitmap);
      // The bounds are set to the canvas size before drawing. Without them, a drawable with empty
      // bounds draws nothing.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
      return bitmap;
   }

   /**
    * Scales a bitmap to newWidth by newHeight through a scale matrix, each axis on its own, so the
    * aspect ratio can change. Scaling 100x50 to 200x200 uses factors 2.0 and 4.0.
    */
   public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
      int width = bm.getWidth();
      int height = bm.getHeight();
      float scaleWidth = (float) newWidth / width;
      float scaleHeight = (float) newHeight / height;

// CREATE A MATRIX FOR THE MANIPULATION
      Matrix matrix = new Matrix();
// RESIZE THE BIT MAP
      matrix.postScale(scaleWidth, scaleHeight);

// "RECREATE" THE NEW BITMAP
      Bitmap resizedBitmap = null;
      try {
         resizedBitmap = Bitmap.createBitmap(
                 bm, 0, 0, width, height, matrix, false);
      } catch (Exception e) {

         // If the matrix path throws, the fallback draws the source stretched into a fresh
         // ARGB_4444 bitmap of the target size, so the caller still gets a bitmap of the requested
         // dimensions.
         resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
         Canvas canvas = new Canvas(resizedBitmap);
         canvas.drawBitmap(bm, null, new Rect(0, 0, newWidth, newHeight), null);


      }

      return resizedBitmap;
   }

   /**
    * Pixels equal dp times densityDpi / 160 (DENSITY_DEFAULT), truncated toward zero by the int
    * cast. At 440dpi, 70dp gives 70 x 2.75 = 192.5, which becomes 192.
    */
   public static int convertDpToPixel(Context context, float dp){
      Resources resources = context.getResources();
      DisplayMetrics metrics = resources.getDisplayMetrics();
      int px = (int) (dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
      return px;
   }

   /**
    * Adds a desktop page, up to five. It increments the stored page count and marks the new page's
    * index (count - 1) as first-time for portrait and landscape. It then updates MainActivity's
    * pager count and adapter, raises the offscreen limit to the page count so every page stays
    * alive, and sets isCreated false on the new page's DesktopView. Example: count 3 becomes 4,
    * and the flags are set for index "3".
    */
   public static void addPage(Activity context){
      int currentCount = AppPreferences.getPageCount(context);
      if(currentCount<5){
         currentCount++;
         AppPreferences.setPageCount(context,currentCount);
         AppPreferences.setPortFirstTime(context,String.valueOf(currentCount-1),true);
         AppPreferences.setLandFirstTime(context,String.valueOf(currentCount-1),true);
         int finalPageCount = currentCount;
         ((MainActivity)context).viewPagerCount = finalPageCount;
         ((MainActivity) context).desktopViewPagerAdapter.notifyDataSetChanged();
         ((MainActivity) context).view_pager_desktop.setOffscreenPageLimit(finalPageCount);
         // Index currentCount - 1 is the page just added. A null entry there is simply skipped.
         DesktopView desktopView = ((MainActivity) context).desktopViewPagerAdapter.views.get(currentCount-1);

         if(desktopView!=null){
            desktopView.isCreated=false;
         }
         ((MainActivity) context).view_pager_desktop.setOffscreenPageLimit(finalPageCount);
      }else{
         // At the limit, a toast is shown instead, and only while the activity is alive.
         if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            Toast.makeText(context, "Maximum Desktop page limit reached", Toast.LENGTH_LONG).show();
         }
      }
   }

   /**
    * Inserts a copy of the item into folder fol on a new thread, with all four coordinates set to
    * -1. The caller's item is not changed, and unlike saveWidgets its mID does not receive the new
    * row id. The callback, which may be null, runs on the UI thread even when the insert threw.
    */
   public static void addToFolder(Activity context,String fol,ViewItem item,VoidOkCallback callback){

      DesktopItem desktopItem = new DesktopItem();
      desktopItem.xL = -1;
      desktopItem.yL = -1;
      desktopItem.xP = -1;
      desktopItem.yP = -1;
      desktopItem.pkg = item.pkg;
      desktopItem.label = item.label;
      desktopItem.rename = item.rename;
      desktopItem.type = item.type;
      desktopItem.userId = item.userId;
      desktopItem.useMask = item.useMask;
      desktopItem.widgetId = item.widgetId;
      desktopItem.widgetWidthDp = item.widgetWidthDp;
      desktopItem.widgetHeightDp = item.widgetHeightDp;
      desktopItem.parentFolder = fol;
      desktopItem.useTheme = item.useTheme;
      desktopItem.themePackage = item.themePackage;
      desktopItem.themeResIdName = item.themeResIdName;
      desktopItem.url = item.url;
      desktopItem.resIdName = item.resIdName;
      desktopItem.time = item.time;
      desktopItem.infoName = item.infoName;
      desktopItem.noti_count = item.noti_count;
      desktopItem.folderIconIndex = item.folderIconIndex;
      desktopItem.isHidden = item.isHidden;
      desktopItem.isLocked = item.isLocked;
      desktopItem.isSystemWidget = item.isSystemWidget;
      desktopItem.isCurrentUser = item.isCurrentUser;
      desktopItem.pageNo = item.pageNo;
      desktopItem.isResizeEnabled = item.isResizeEnabled;

      new Thread(new Runnable() {
         @Override
         public void run() {


            try {
               FileExplorerApp.getDatabase().viewItemDao().insert(desktopItem);
            } catch (Exception e) {
               e.printStackTrace();
            }

            context.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  if(callback!=null){
                     callback.onOk();
                  }
               }
            });
         }
      }).start();

   }


}
