/*
 * Gives asynchronous access to two trace tables of identical shape. Each public method wraps one
 * insert, delete or select in a query callback and passes it to execQuery, which opens a writable
 * database, runs the callback and closes the database afterwards. Every method returns a Task, so
 * callers chain on the result instead of blocking. The instance is a process-wide singleton, and
 * its table and column names must match those the open helper uses to create the schema.
 */
package com.welvito.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welvito.lib.bolts_task.Continuation;
import com.welvito.lib.bolts_task.CustomSQLiteDatabase;
import com.welvito.lib.bolts_task.Task;

import java.util.ArrayList;

public class TraceDB {
    private static TraceDB instance;
    private final TraceDBOpenHelper helper;

    private final String tableName;
    private final String tableName2;

    private final String field_idx;
    private final String field_value;
    private final String field_check;

    private TraceDB(TraceDBOpenHelper helper) {
        this.helper = helper;

        this.tableName = "TraceHistory";
        this.tableName2 = "TraceHistory2";

        this.field_idx = "idx";
        this.field_value = "value";
        this.field_check = "isCheck";
    }

    /**
     * Uses double-checked lazy creation: the Context passed on the first call builds the helper,
     * and any Context passed later is ignored.
     */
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
     * Inserts one row with the given text and isCheck 0; idx comes from the table's autoincrement
     * key. A null text violates the value column's not-null constraint.
     */
    public Task<Void> addTraceAsync(final String data) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put(field_value, data);
                cv.put(field_check, 0);

                return db.insertOrThrowAsync(tableName, cv);
            }
        });
    }

    /**
     * Same as addTraceAsync, but writes to the second table.
     */
    public Task<Void> addTraceAsync2(final String data) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                ContentValues cv = new ContentValues();
                cv.put(field_value, data);
                cv.put(field_check, 0);

                return db.insertOrThrowAsync(tableName2, cv);
            }
        });
    }

    /**
     * Deletes the row whose idx equals the argument, which is bound as a parameter; an idx with no
     * matching row deletes nothing.
     */
    public Task<Void> deleteTrace(final int idx) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                String whereClause = field_idx + "=?";
                String[] whereArgs = {String.valueOf(idx)};

                return db.deleteAsync(tableName, whereClause, whereArgs);
            }
        });
    }

    public Task<Void> deleteTrace2(final int idx) {
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                String whereClause = field_idx + "=?";
                String[] whereArgs = {String.valueOf(idx)};

                return db.deleteAsync(tableName2, whereClause, whereArgs);
            }
        });
    }

    /**
     * Reads every row of the first table into TraceModel objects; with no ORDER BY, SQLite decides
     * the row order.
     */
    public Task<ArrayList<TraceModel>> getStoredTraceData () {
        return execQuery(new SQLiteDatabaseQuery<Task<ArrayList<TraceModel>>>() {
            @Override
            public Task<ArrayList<TraceModel>> query(CustomSQLiteDatabase db) {
                String query = "select * from " + tableName;
                String[] args = {};

                return db.rawQueryAsync(query, args).onSuccess(new Continuation<Cursor, ArrayList<TraceModel>>() {
                    @Override
                    public ArrayList<TraceModel> then(Task<Cursor> task) throws Exception {
                        Cursor c = task.getResult();
                        ArrayList<TraceModel> tmpData = new ArrayList<>();

                        // These positions assume "select *" returns columns in the order the
                        // schema creates them: idx, value, isCheck.
                        int idxCol = 0;
                        int dataCol = 1;
                        int checkCol = 2;

                        // On an empty table moveToFirst finds no row and isAfterLast is already
                        // true, so the loop is skipped and an empty list is returned.
                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            tmpData.add(new TraceModel(c.getInt(idxCol), c.getString(dataCol), c.getInt(checkCol)));
                            c.moveToNext();
                        }
                        // Closed before the list is returned, so the cursor does not outlive this
                        // continuation.
                        c.close();
                        return tmpData;
                    }
                });
            }
        });
    }

    /**
     * Same read as getStoredTraceData, against the second table.
     */
    public Task<ArrayList<TraceModel>> getStoredTraceData2() {
        return execQuery(new SQLiteDatabaseQuery<Task<ArrayList<TraceModel>>>() {
            @Override
            public Task<ArrayList<TraceModel>> query(CustomSQLiteDatabase db) {
                String query = "select * from " + tableName2;
                String[] args = {};

                return db.rawQueryAsync(query, args).onSuccess(new Continuation<Cursor, ArrayList<TraceModel>>() {
                    @Override
                    public ArrayList<TraceModel> then(Task<Cursor> task) throws Exception {
                        Cursor c = task.getResult();
                        ArrayList<TraceModel> tmpData = new ArrayList<>();

                        int idxCol = 0;
                        int dataCol = 1;
                        int checkCol = 2;

                        c.moveToFirst();
                        while (!c.isAfterLast()) {
                            tmpData.add(new TraceModel(c.getInt(idxCol), c.getString(dataCol), c.getInt(checkCol)));
                            c.moveToNext();
                        }
                        c.close();
                        return tmpData;
                    }
                });
            }
        });
    }

    /**
     * Deletes every row of the first table, since a null where clause matches all rows.
     */
    private Task<Void> clearTrace(){
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                return db.deleteAsync(tableName, null, null);
            }
        });
    }

    private Task<Void> clearTrace2(){
        return execQuery(new SQLiteDatabaseQuery<Task<Void>>() {
            @Override
            public Task<Void> query(CustomSQLiteDatabase db) {
                return db.deleteAsync(tableName2, null, null);
            }
        });
    }

    /**
     * Runs the callback only if opening the database succeeded. When the callback's task finishes,
     * whether it succeeded or failed, the database is closed and that same task is returned, so
     * its result or error reaches the caller unchanged.
     */
    private <T> Task<T> execQuery(final SQLiteDatabaseQuery<Task<T>> dbQuery) {
        return helper.getWritableDatabaseAsync().onSuccessTask(new Continuation<CustomSQLiteDatabase, Task<T>>() {
            @Override
            public Task<T> then(Task<CustomSQLiteDatabase> task) throws Exception {
                final CustomSQLiteDatabase db = task.getResult();
                return dbQuery.query(db).continueWithTask(new Continuation<T, Task<T>>() {
                    @Override
                    public Task<T> then(Task<T> task) throws Exception {
                        db.closeAsync();
                        return task;
                    }
                });
            }
        });
    }

    /**
     * Wraps the callback in a transaction that is marked successful only when the callback's task
     * succeeds. The transaction is ended and the database closed in every case. With Android's
     * SQLiteDatabase, ending a transaction that was never marked successful rolls back its
     * changes.
     */
    private <T> Task<T> execTransactionQuery(final SQLiteDatabaseQuery<Task<T>> dbQuery) {
        return helper.getWritableDatabaseAsync().onSuccessTask(new Continuation<CustomSQLiteDatabase, Task<T>>() {
            @Override
            public Task<T> then(Task<CustomSQLiteDatabase> task) throws Exception {
                final CustomSQLiteDatabase db = task.getResult();
                return db.beginTransactionAsync().onSuccessTask(new Continuation<Void, Task<T>>() {
                    @Override
                    public Task<T> then(Task<Void> task) throws Exception {
                        return dbQuery.query(db).onSuccessTask(new Continuation<T, Task<T>>() {
                            @Override
                            public Task<T> then(Task<T> task) throws Exception {
                                db.setTransactionSuccessfulAsync();
                                return task;
                            }
                        }).continueWithTask(new Continuation<T, Task<T>>() {
                            @Override
                            public Task<T> then(Task<T> task) throws Exception {
                                db.endTransactionAsync();
                                db.closeAsync();
                                return task;
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Receives the opened database and returns the task for its work; execQuery closes the
     * database after that task, so an implementation must not keep the reference.
     */
    private interface SQLiteDatabaseQuery<T> {
        T query(CustomSQLiteDatabase db);
    }
}
