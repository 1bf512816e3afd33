/*
 * Creates and versions the SQLite file holding the two trace tables. Each table has an
 * autoincrement idx, a required text value and an isCheck flag that defaults to 0.
 */
package com.welvito.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welvito.lib.bolts_task.CustomSQLiteOpenHelper;

public class TraceDBOpenHelper extends CustomSQLiteOpenHelper {
    public static final String field_idx = "idx";
    public static final String field_value = "value";
    public static final String field_check = "isCheck";

    public static final String tableName = "TraceHistory";
    public static final String tableName2 = "TraceHistory2";

    private static final String dbName = "MoleculeTraceDB.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables and
     * every stored trace.
     */
    private static final int dbVersion = 4;

    public TraceDBOpenHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    private void createScheme(SQLiteDatabase db) {
        String sql1 = "create table " + tableName + "(" +
                field_idx + " integer primary key autoincrement, " +
                field_value + " text not null, " +
                field_check + " integer default 0" +
               ")";

        String sql2 = "create table " + tableName2 + "(" +
                field_idx + " integer primary key autoincrement, " +
                field_value + " text not null, " +
                field_check + " integer default 0" +
                ")";

        db.execSQL(sql1);
        db.execSQL(sql2);
    }

    /**
     * Removes the whole database file rather than emptying the tables.
     */
    public void clearDB(Context context){
        context.deleteDatabase(dbName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createScheme(db);
    }

    /**
     * Any upgrade rebuilds the schema from scratch, whatever the old version, instead of migrating
     * rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql1 = "drop table if exists "+tableName;
        String sql2 = "drop table if exists "+tableName2;

        db.execSQL(sql1);
        db.execSQL(sql2);

        createScheme(db);
    }
}
