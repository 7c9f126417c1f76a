/*
 * Holds one theme record: two integers, drawableID and bg_id, plus a package name, an info string,
 * an icon name and an integer id. ThemeInfoDaoImpl writes it through its getters and rebuilds it
 * on read with the no-argument constructor and the single setters.
 */
package com.mh.darklauncher.DB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in ThemeInfoTable, the table that ThemeInfoDAO queries. Column names are
 * pinned by annotations, so renaming a field leaves the schema unchanged.
 */
@Entity(tableName = "ThemeInfoTable")
public class ThemeInfo {
    /**
     * Stays 0 until set; the insert turns 0 into NULL so SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * A primitive int, so it is never null in a row written through ThemeInfoDaoImpl; when unset
     * it is stored as 0.
     */
    @ColumnInfo(name = "drawableID")
    private int drawableID;
    @ColumnInfo(name = "pkgName")
    private String pkgName;
    @ColumnInfo(name = "info")
    private String info;
    @ColumnInfo(name = "bg_id")
    private int bg_id;
    @ColumnInfo(name = "iconName")
    private String iconName;

    public int getBg_id() {
        return bg_id;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public String getIconName() {
        return iconName;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setBg_id(int bg_id) {
        this.bg_id = bg_id;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Sets every column but id, so a fresh object keeps id 0 and receives a generated key when
     * inserted.
     */
    public void setThemeInfo(int drawableID, String pkgName, String info, int bg_id, String iconName) {
        this.drawableID = drawableID;
        this.pkgName = pkgName;
        this.info = info;
        this.bg_id = bg_id;
        this.iconName = iconName;
    }
}
