/*
 * Room entity for one row of GestureDataTable: a gesture name tied to an action type and to an app
 * given by name, package and info string, plus an owner id and lock and current-user flags. The
 * DAO binds and rebuilds rows through the plain getters and setters, and the setGestureData
 * overloads fill several columns at once.
 */
package com.mh.darklauncher.DB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "GestureDataTable")
public class GestureData {
    /**
     * Left at 0, the insert binds this as NULL so SQLite assigns the next key; a nonzero value is
     * stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * New objects start with an empty string, but a row read back with a NULL column sets this to
     * null.
     */
    @ColumnInfo(name = "userId")
    private String userId = "";

    @ColumnInfo(name = "gestureName")
    private String gestureName;

    @ColumnInfo(name = "appName")
    private String appName;

    /**
     * Stored in column Package, which the DAO's package lookups and deletes match on.
     */
    @ColumnInfo(name = "Package")
    private String pkg;

    @ColumnInfo(name = "Info")
    private String infoName;

    @ColumnInfo(name = "gestureActionType")
    private String gestureActionType;

    @ColumnInfo(name = "isLocked")
    private boolean isLocked = false;

    /**
     * New objects count as current-user rows; stored as 1 or 0 and matched by the DAO's
     * package-and-flag queries.
     */
    @ColumnInfo(name = "isCurrentUser")
    private boolean isCurrentUser = true;

    public String getAppName() {
        return appName;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public String getGestureActionType() {
        return gestureActionType;
    }

    public String getGestureName() {
        return gestureName;
    }

    public int getId() {
        return id;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getPkg() {
        return pkg;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    public void setGestureActionType(String gestureActionType) {
        this.gestureActionType = gestureActionType;
    }

    public void setGestureData(String userId, String gestureName, String gestureActionType, String appName, String pkg, String infoName, boolean isLocked, boolean isCurrentUser) {
        this.userId = userId;
        this.gestureName = gestureName;
        this.gestureActionType = gestureActionType;
        this.appName = appName;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isLocked = isLocked;
        this.isCurrentUser = isCurrentUser;
    }

    public void setGestureName(String gestureName) {
        this.gestureName = gestureName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sets only these three columns; package, info, owner, id and both flags keep their previous
     * values.
     */
    public void setGestureData(String gestureName, String gestureActionType, String appName) {
        this.gestureName = gestureName;
        this.gestureActionType = gestureActionType;
        this.appName = appName;
    }

    /**
     * Leaves info, id and both flags untouched.
     */
    public void setGestureData(String gestureName, String gestureActionType , String appName,String pkg,String userId) {
        this.gestureName = gestureName;
        this.gestureActionType = gestureActionType;
        this.appName = appName;
        this.pkg = pkg;
        this.userId = userId;
    }
}
