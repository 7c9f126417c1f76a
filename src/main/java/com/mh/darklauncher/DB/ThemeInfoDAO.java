/*
 * Declares the Room queries on ThemeInfoTable. Rows are inserted singly or as a list, read all
 * together, and deleted all together or by pkgName.
 */
package com.mh.darklauncher.DB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ThemeInfoDAO {

    @Insert
    void bulkInsert(List<ThemeInfo> info);

    @Query("DELETE FROM ThemeInfoTable")
    void deleteAll();

    @Query("DELETE FROM ThemeInfoTable WHERE pkgName = :pkg")
    void deleteItem(String pkg);

    @Query("SELECT * FROM ThemeInfoTable")
    List<ThemeInfo> getAll();

    @Insert
    void insert(ThemeInfo... info);
}
