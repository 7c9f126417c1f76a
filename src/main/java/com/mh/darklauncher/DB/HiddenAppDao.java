/*
 * Room DAO declaring the queries on HiddenAppPackageTable: wipe every row, insert rows singly or
 * as a list, delete by package and user flag, or read all rows.
 */
package com.mh.darklauncher.DB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HiddenAppDao {

    @Query("DELETE FROM HiddenAppPackageTable")
    void deleteAll();

    @Insert
    void bulkInsert(List<HiddenAppPackage> tableList);

    @Insert
    void insert(HiddenAppPackage... tables);

    @Query("DELETE FROM HiddenAppPackageTable WHERE Package = :pkg AND isCurrentUser = :isCurrentUser")
    void deleteItem(String pkg, boolean isCurrentUser);

    @Query("SELECT * FROM HiddenAppPackageTable")
    List<HiddenAppPackage> getAll();
}
