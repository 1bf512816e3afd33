/*
 * Gives async access to the two trace tables, with every operation returning a bolts Task. Each
 * public call goes through execQuery: it opens the writable database via the helper, runs one
 * query on it, and starts closing it when that query's task completes. The unsuffixed operations
 * work on the first table and the 2-suffixed ones on the second. Each table has the same three
 * kinds of operation: insert, delete by index and read all rows.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import bolts.Continuation;
import com.tg360.moleculeuniversal.moleculeanalytics.lib.bolts_task.CustomSQLiteDatabase;
import bolts.Task;

import java.util.ArrayList;

public class TraceDB {
    /**
     * Built once from the first Context passed to getInstance; contexts passed on later calls are
     * ignored.
     */
    private static TraceDB instance = null;

    private final TraceDBOpenHelper helper;

    private final String tableName;
    private final String tableName2;
    private final String field_idx;
    private final String field_value;
    private final String field_check;

    /**
     * Copies the table and column names from the helper's constants so all queries use the same
     * names as the schema.
     */
    private TraceDB(TraceDBOpenHelper helper) {
        this.helper = helper;
        tableName = TraceDBOpenHelper.tableName;
        tableName2 = TraceDBOpenHelper.tableName2;
        field_idx = TraceDBOpenHelper.field_idx;
        field_value = TraceDBOpenHelper.field_value;
        field_check = TraceDBOpenHelper.field_check;
    }

    public static TraceDB getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceDB.class) {
                if (instance == null) {
                    instance = new TraceDB(new TraceDBOpenHelper(context));
                }
            }
        }

        return instance;
    }

    /**
     * Callback that receives an opened database and returns the task doing the work on it.
     */
    private interface SQLiteDatabaseQuery<T> {
        T query(CustomSQLiteDatabase db);
    }

    /**
     * onSuccessTask means that if opening the database fails, the query never runs and the failure
     * passes through to the caller. Otherwise continueWithTask starts closeAsync once the query
     * task ends, in any state, without waiting for the close. It then hands back that same query
     * task, so callers see the query's own result or error.
     */
    private <T> Task<T> execQuery(final SQLiteDatabaseQuery<Task<T>> dbQuery) {
        return helper.getWritableDatabaseAsync().onSuccessTask(new Continuation<CustomSQLiteDatabase, Task<T>>() {
            @Override
            public Task<T> then(Task<CustomSQLiteDatabase> task) throws Exception {
                final CustomSQLiteDatabase db = task.getResult();
                return dbQuery.query(db).continueWithTask(new Continuation<T, Task<T>>() {
                    @Override
                    public Task<T> then(Task<T> task2) throws Exception {
                        db.closeAsync();
                        return task2;
                    }
                });
            }
        });
    }

    /**
     * Like execQuery, but runs the query between beginTransactionAsync and endTransactionAsync.
     * The transaction is marked successful only when the query task succeeds. A failed query
     * reaches the final step with no success mark, and the transaction is still ended and the
     * database closed.
     */
    private <T> Task<T> execTransactionQuery(final SQLiteDatabaseQuery<Task<T>> dbQuery) {
        return helper.getWritableDatabaseAsync().onSuccessTask(new Continuation<CustomSQLiteDatabase, Task<T>>() {
            @Override
            public Task<T> then(Task<CustomSQLiteDatabase> task) throws Exception {
                final CustomSQLiteDatabase db = task.getResult();
                return db.beginTransactionAsync().onSuccessTask(new Continuation<Void, Task<T>>() {
                    @Override
                    public Task<T> then(Task<Void> task2) throws Exception {
                        return dbQuery.query(db).onSuccessTask(new Continuation<T, Task<T>>() {
                            @Override
                            public Task<T> then(Task<T> task3) throws Exception {
                                db.setTransactionSuccessfulAsync();
                                return task3;
                            }
                        }).continueWithTask(new Continuation<T, Task<T>>() {
                            @Override
                            public Task<T> then(Task<T> task4) throws Exception {
                                db.endTransactionAsync();
                                db.closeAsync();
                                return task4;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Passes no where clause and no arguments, so the delete targets every row of the first table.
     */
    private Task<Void> clearTrace() {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                return db.deleteAsync(tableName, null, null);
            }
        });
    }

    /**
     * Same as clearTrace, but for the second table.
     */
    private Task<Void> clearTrace2() {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                return db.deleteAsync(tableName2, null, null);
            }
        });
    }

    public Task<Void> addTraceAsync(final String path) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                ContentValues param = new ContentValues();
                param.put(field_value, path);
                // New rows start with the check flag at 0. idx is left out so the autoincrement
                // key assigns it.
                param.put(field_check, 0);
                // The value column is declared not null, so a null path breaks that constraint
                // instead of storing a row.
                return db.insertOrThrowAsync(tableName, param);
            }
        });
    }

    /**
     * Same as addTraceAsync, but inserts into the second table.
     */
    public Task<Void> addTraceAsync2(final String path) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                ContentValues param = new ContentValues();
                param.put(field_value, path);
                param.put(field_check, 0);
                return db.insertOrThrowAsync(tableName2, param);
            }
        });
    }

    public Task<Void> deleteTrace(final int idx) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                // The index is bound as a string argument to idx=?. For example, idx 5 deletes the
                // row whose key is 5, and an idx with no matching row deletes nothing.
                return db.deleteAsync(tableName, field_idx + "=?", new String[]{String.valueOf(idx)});
            }
        });
    }

    /**
     * Same as deleteTrace, but removes from the second table.
     */
    public Task<Void> deleteTrace2(final int idx) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                return db.deleteAsync(tableName2, field_idx + "=?", new String[]{String.valueOf(idx)});
            }
        });
    }

    public Task<ArrayList<TraceModel>> getStoredTraceData() {
        return execQuery(new SQLiteDatabaseQuery<Task<ArrayList<TraceModel>>>() {
            @Override
            public Task<ArrayList<TraceModel>> query(CustomSQLiteDatabase db) {
                String sqlQuery = "select * from " + tableName;
                return db.rawQueryAsync(sqlQuery, new String[0]).onSuccess(new Continuation<Cursor, ArrayList<TraceModel>>() {
                    @Override
                    public ArrayList<TraceModel> then(Task<Cursor> task) throws Exception {
                        Cursor c = task.getResult();
                        ArrayList<TraceModel> traceList = new ArrayList<>();
                        // On an empty result, moveToFirst leaves the cursor after the last row, so
                        // the loop body never runs and an empty list is returned.
                        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                            // Columns are read by position. select * returns them in creation
                            // order (idx, value, isCheck), so changing the schema's column order
                            // would mix up these reads.
                            traceList.add(new TraceModel(c.getInt(0), c.getString(1), c.getInt(2)));
                        }
                        c.close();
                        return traceList;
                    }
                });
            }
        });
    }

    /**
     * Same read as getStoredTraceData, but over the second table.
     */
    public Task<ArrayList<TraceModel>> getStoredTraceData2() {
        return execQuery(new SQLiteDatabaseQuery<Task<ArrayList<TraceModel>>>() {
            @Override
            public Task<ArrayList<TraceModel>> query(CustomSQLiteDatabase db) {
                String sqlQuery = "select * from " + tableName2;
                return db.rawQueryAsync(sqlQuery, new String[0]).onSuccess(new Continuation<Cursor, ArrayList<TraceModel>>() {
                    @Override
                    public ArrayList<TraceModel> then(Task<Cursor> task) throws Exception {
                        Cursor c = task.getResult();
                        ArrayList<TraceModel> traceList = new ArrayList<>();
                        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                            traceList.add(new TraceModel(c.getInt(0), c.getString(1), c.getInt(2)));
                        }
                        c.close();
                        return traceList;
                    }
                });
            }
        });
    }
}
