/*
 * Declares the Room queries on ThemeAppIconsTable. Icons are inserted singly or as a list, deleted
 * all together or by label, and read all together or by label; a label lookup returns a list, so
 * it may match several rows.
 */
package com.mh.darklauncher.DB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ThemeAppIconsDAO {

    @Insert
    void bulkInsert(List<ThemeAppIcon> icons);

    @Query("DELETE FROM ThemeAppIconsTable")
    void deleteAll();

    @Query("DELETE FROM ThemeAppIconsTable WHERE label = :label")
    void deleteItem(String label);

    @Query("SELECT * FROM ThemeAppIconsTable")
    List<ThemeAppIcon> getAll();

    @Query("SELECT * FROM ThemeAppIconsTable WHERE label = :label")
    List<ThemeAppIcon> getItem(String label);

    @Insert
    void insert(ThemeAppIcon... values);
}
