// Stand-in for the Molecule SDK's repackaged SQLite helper (not in the tree): an SQLiteOpenHelper
// whose database is opened on the database executor.
package com.tg360.moleculeuniversal.moleculeanalytics.lib.bolts_task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import bolts.Task;

public abstract class CustomSQLiteOpenHelper {
    private final SQLiteOpenHelper helper;

    public CustomSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                CustomSQLiteOpenHelper.this.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                CustomSQLiteOpenHelper.this.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public Task<CustomSQLiteDatabase> getWritableDatabaseAsync() {
        return CustomSQLiteDatabase.openAsync(helper);
    }
}
