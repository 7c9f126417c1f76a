package com.mh.darklauncher.DB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per app locked behind the PIN. The column names, including "Name" and "Package", must
 * match the SQL strings in LockedAppPackageDao_Impl.
 */
@Entity(tableName = "LockedAppPackageTable")
public class LockedApp {
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "Name")
    private String name;

    @ColumnInfo(name = "Package")
    private String pkg;

    @ColumnInfo(name = "isCurrentUser")
    private boolean isCurrentUser;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    /**
     * Fills every column except id, so a new object still gets a generated key on insert.
     */
    public void setLockedAppPackageTable(String name, String pkg, boolean isCurrentUser) {
        this.name = name;
        this.pkg = pkg;
        this.isCurrentUser = isCurrentUser;
    }
}
