// Stand-in for the Molecule SDK's repackaged SQLite database wrapper (not in the tree): each call runs
// on one serial executor (opening too), after the calls before it, and answers with a Task.
package com.tg360.moleculeuniversal.moleculeanalytics.lib.bolts_task;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bolts.Task;

public class CustomSQLiteDatabase {
    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    private final SQLiteDatabase db;

    CustomSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    static Task<CustomSQLiteDatabase> openAsync(final SQLiteOpenHelper helper) {
        return run(new Callable<CustomSQLiteDatabase>() {
            @Override
            public CustomSQLiteDatabase call() {
                return new CustomSQLiteDatabase(helper.getWritableDatabase());
            }
        });
    }

    private static <T> Task<T> run(Callable<T> callable) {
        return Task.call(callable, dbExecutor);
    }

    public Task<Void> beginTransactionAsync() {
        return run(new Callable<Void>() {
            @Override
            public Void call() {
                db.beginTransaction();
                return null;
            }
        });
    }

    public Task<Void> setTransactionSuccessfulAsync() {
        return run(new Callable<Void>() {
            @Override
            public Void call() {
                db.setTransactionSuccessful();
                return null;
            }
        });
    }

    public Task<Void> endTransactionAsync() {
        return run(new Callable<Void>() {
            @Override
            public Void call() {
                db.endTransaction();
                return null;
            }
        });
    }

    public Task<Void> closeAsync() {
        return run(new Callable<Void>() {
            @Override
            public Void call() {
                db.close();
                return null;
            }
        });
    }

    public Task<Void> insertOrThrowAsync(final String table, final ContentValues values) {
        return run(new Callable<Void>() {
            @Override
            public Void call() {
                db.insertOrThrow(table, null, values);
                return null;
            }
        });
    }

    public Task<Void> deleteAsync(final String table, final String where, final String[] args) {
        return run(new Callable<Void>() {
            @Override
            public Void call() {
                db.delete(table, where, args);
                return null;
            }
        });
    }

    public Task<Cursor> rawQueryAsync(final String sql, final String[] args) {
        return run(new Callable<Cursor>() {
            @Override
            public Cursor call() {
                Cursor cursor = db.rawQuery(sql, args);
                cursor.getCount();
                return cursor;
            }
        });
    }
}
