/*
 * Holds one themed-icon row: a theme package, a resource name, a label, a type string and an
 * integer id. Instances are filled through setThemeAppIconsInfo or the single setters and handed
 * to ThemeAppIconsDaoImpl for inserts. Its getAll and getItem rebuild them with the no-argument
 * constructor and the setters.
 */
package com.mh.darklauncher.DB;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in ThemeAppIconsTable, the table that ThemeAppIconsDAO queries. Column names
 * are fixed by the annotations, so renaming a field does not change the schema.
 */
@Entity(tableName = "ThemeAppIconsTable")
public class ThemeAppIcon {
    /**
     * Left at 0 by a new instance; the insert turns 0 into NULL so SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "themePkg")
    private String themePkg;
    @ColumnInfo(name = "themResIdName")
    private String themResIdName;
    @ColumnInfo(name = "label")
    private String label;
    @ColumnInfo(name = "type")
    private String type;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getThemResIdName() {
        return themResIdName;
    }

    public String getThemePkg() {
        return themePkg;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setThemResIdName(String themResIdName) {
        this.themResIdName = themResIdName;
    }

    /**
     * Sets every column except id, so an object built this way keeps id 0 and gets a fresh id on
     * insert.
     */
    public void setThemeAppIconsInfo(String themePkg, String themResIdName, String label, String type) {
        this.themePkg = themePkg;
        this.themResIdName = themResIdName;
        this.label = label;
        this.type = type;
    }

    public void setThemePkg(String themePkg) {
        this.themePkg = themePkg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
