/*
 * Names the trace database file and defines its two tables, which have identical columns. It
 * creates both tables on first open and rebuilds them whenever the schema version changes.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tg360.moleculeuniversal.moleculeanalytics.lib.bolts_task.CustomSQLiteOpenHelper;

public class TraceDBOpenHelper extends CustomSQLiteOpenHelper {
    private final static String dbName = "MoleculeTraceDB.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which drops both tables and
     * recreates them, so all stored rows are lost.
     */
    private final static int dbVersion = 4;
    public static final String tableName = "TraceHistory";
    public static final String field_idx = "idx";
    public static final String field_value = "value";
    public static final String field_check = "isCheck";

    // Table for the error traces
    public static final String tableName2 = "TraceHistory2";

    public TraceDBOpenHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    /**
     * Each table gets an autoincrement integer key, a required text value and an integer flag that
     * defaults to 0. TraceDB reads these columns by position, so their order here must stay as is.
     */
    private void createScheme(SQLiteDatabase db) {
        String query;

        // TABLE 
        query = "create table " + tableName
                + "(" + field_idx + " integer primary key autoincrement, "
                + field_value + " text not null, "
                + field_check + " integer default 0)";
        db.execSQL(query);

        // TABLE 2
        query = "create table " + tableName2
                + "(" + field_idx + " integer primary key autoincrement, "
                + field_value + " text not null, "
                + field_check + " integer default 0)";
        db.execSQL(query);
    }

    /**
     * Deletes the whole database file by name through the given context, not just the rows in its
     * tables.
     */
    public void clearDB(Context context) {
        context.deleteDatabase(dbName);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createScheme(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // "if exists" keeps the drop from failing when a table is already missing, before both are
        // rebuilt from scratch.
        db.execSQL("drop table if exists " + tableName);
        db.execSQL("drop table if exists " + tableName2);
        createScheme(db);
    }
}
