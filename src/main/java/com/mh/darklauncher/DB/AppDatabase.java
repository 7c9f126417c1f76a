/*
 * Declares the Room database over seven entity tables at schema version 1, with one abstract
 * accessor per DAO interface. AppDatabase_Impl in this package implements every accessor and the
 * schema handling.
 */
package com.mh.darklauncher.DB;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import desktop.DB.DesktopItem;
import desktop.DB.ItemDao;

@Database(entities = {GestureData.class, HiddenAppPackage.class, LockedApp.class, TaskBarApp.class, ThemeAppIcon.class, ThemeInfo.class, DesktopItem.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TaskBarAppDAO taskBarAppDAO();
    public abstract GestureDataDao gestureDataDAO();
    public abstract ThemeInfoDAO themeInfoDAO();
    public abstract ThemeAppIconsDAO themeAppIconsDAO();
    public abstract HiddenAppDao hiddenAppPackageDAO();
    public abstract LockedAppDao lockedAppPackageDAO();
    public abstract ItemDao viewItemDao();
}
