package com.mh.darklauncher.DB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per dock slot. Name is the slot key (chrome, message, camera, call or store); the column
 * names must match the SQL strings in TaskBarAppDAO_Impl.
 */
@Entity(tableName = "TaskBarAppPackageTable")
public class TaskBarApp {
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "Name")
    private String name;

    @ColumnInfo(name = "Package")
    private String pkg;

    @ColumnInfo(name = "Info")
    private String infoName;

    @ColumnInfo(name = "appName")
    private String appName;

    @ColumnInfo(name = "isLocked")
    private boolean isLocked;

    @ColumnInfo(name = "isCurrentUser")
    private boolean isCurrentUser;

    /**
     * Name of the icon-pack drawable shown for the slot, or null for the app's own icon.
     */
    @ColumnInfo(name = "themeResIdName")
    public String themeResIdName;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    /**
     * Fills every column except id and themeResIdName, so a new object gets a generated key and
     * the app's own icon.
     */
    public void setTaskBarAppPackageTable(String userId, String name, String pkg, String infoName, String appName, boolean isLocked, boolean isCurrentUser) {
        this.userId = userId;
        this.name = name;
        this.pkg = pkg;
        this.infoName = infoName;
        this.appName = appName;
        this.isLocked = isLocked;
        this.isCurrentUser = isCurrentUser;
    }
}
