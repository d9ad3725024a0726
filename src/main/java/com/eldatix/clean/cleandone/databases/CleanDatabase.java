/*
 * Keeps one database for the whole process, holding a single table of clean-done config rows, and
 * hands out its DAO. getInstance builds it lazily under double-checked locking on the volatile
 * field, so every caller shares the same instance.
 */
package com.eldatix.clean.cleandone.databases;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;

@Database(entities = {CleanDoneConfigBean.class},version = 1,exportSchema = false)
public abstract class CleanDatabase extends RoomDatabase {


    public abstract CleanDoneConfigDao cleanDao();

    private static volatile CleanDatabase instance;

    public static CleanDatabase getInstance(Context context){
        if (instance == null){
            synchronized (CleanDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not hold on to an
                    // activity or service.
                    Builder<CleanDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                            CleanDatabase.class,
                            "cleandatabse" + ".db");
                    builder.allowMainThreadQueries();
                    // No migrations are registered, so any version change drops and recreates the
                    // table and every stored row is lost.
                    builder.fallbackToDestructiveMigration();
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
