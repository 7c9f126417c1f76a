package com.mh.darklauncher;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.mh.darklauncher.DB.AppDatabase;

/**
 * The Application. It builds the Room database "app_database" once at start and hands the same
 * instance to every caller. Room refuses queries on the main thread, so callers run their DAO calls
 * on worker threads.
 */
public class FileExplorerApp extends Application {

    private static volatile AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        initDatabase(this);
    }

    public static AppDatabase getDatabase() {
        return database;
    }

    /**
     * Builds a new instance, for the start and for use after the old one was closed (the backup
     * closes it before copying the file). Room opens the file on the first query.
     */
    public static synchronized void initDatabase(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
    }
}
