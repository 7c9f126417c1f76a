/*
 * Declares the Room queries on GestureDataTable. Rows are added singly or as a list, removed by
 * package (with or without the user flag) or by gesture name, and read all together or one at a
 * time by package, by package and Info, or by gesture name.
 */
package com.mh.darklauncher.DB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GestureDataDao {

    @Insert
    void insert(GestureData... gestureData);

    @Insert
    void bulkInsert(List<GestureData> gestureDataTableList);

    @Query("DELETE FROM GestureDataTable WHERE Package = :pkg AND isCurrentUser = :isCurrentUser")
    void deleteItem(String pkg, boolean isCurrentUser);

    @Query("DELETE FROM GestureDataTable WHERE Package = :pkg")
    void deleteItemByPkg(String pkg);

    @Query("DELETE FROM GestureDataTable WHERE gestureName = :gestureName")
    void deleteItemByGesture(String gestureName);

    @Query("SELECT * FROM GestureDataTable")
    List<GestureData> getAll();

    /**
     * This overload matches on the user flag and the next on the Info column. Each single-row
     * lookup here returns the first matching row, or null when none match.
     */
    @Query("SELECT * FROM GestureDataTable WHERE Package = :pkg AND isCurrentUser = :isCurrentUser")
    GestureData getItem(String pkg, boolean isCurrentUser);

    @Query("SELECT * FROM GestureDataTable WHERE Package = :pkg AND Info = :infoName")
    GestureData getItem(String pkg, String infoName);

    @Query("SELECT * FROM GestureDataTable WHERE Package = :pkg")
    GestureData getItemByPkg(String pkg);

    @Query("SELECT * FROM GestureDataTable WHERE gestureName = :gestureName")
    GestureData getItemByGesture(String gestureName);
}
