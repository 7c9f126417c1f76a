/*
 * Declares the Room queries on LockedAppPackageTable that LockedAppPackageDao_Impl runs: clear the
 * table, insert rows, delete a package for one user flag, and read every row.
 */
package com.mh.darklauncher.DB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LockedAppDao {

    @Query("DELETE FROM LockedAppPackageTable")
    void deleteAll();

    @Insert
    void insert(LockedApp... tables);

    /**
     * A null pkg never matches, so nothing is deleted for it.
     */
    @Query("DELETE FROM LockedAppPackageTable WHERE Package = :pkg AND isCurrentUser = :isCurrentUser")
    void deleteItem(String pkg, boolean isCurrentUser);

    @Query("SELECT * FROM LockedAppPackageTable")
    List<LockedApp> getAll();
}
