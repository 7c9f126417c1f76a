package com.mh.darklauncher.DB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Rows of the dock. Each slot is keyed by its Name (chrome, message, camera, call, store).
 */
@Dao
public interface TaskBarAppDAO {

    @Query("SELECT * FROM TaskBarAppPackageTable")
    List<TaskBarApp> getAll();

    /**
     * Returns the first slot holding the package for that user, or null.
     */
    @Query("SELECT * FROM TaskBarAppPackageTable WHERE Package = :pkg AND isCurrentUser = :isCurrentUser")
    TaskBarApp getSingleItem(String pkg, boolean isCurrentUser);

    @Query("SELECT * FROM TaskBarAppPackageTable WHERE Package = :pkg AND isCurrentUser = :isCurrentUser")
    List<TaskBarApp> getItem(String pkg, boolean isCurrentUser);

    @Query("SELECT * FROM TaskBarAppPackageTable WHERE Name = :name")
    TaskBarApp getItemByName(String name);

    @Insert
    void insert(TaskBarApp... apps);

    @Update
    void update(TaskBarApp app);

    @Query("DELETE FROM TaskBarAppPackageTable WHERE Name = :name")
    void deleteItem(String name);

    @Query("UPDATE TaskBarAppPackageTable SET isLocked = 0")
    void unlockAll();
}
