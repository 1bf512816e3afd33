package app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

abstract class BaseDao {

    private final SQLiteDatabase readableDb;
    private final SQLiteDatabase writableDb;

    public BaseDao(SQLiteDatabase writableDb, SQLiteDatabase readableDb) {
        this.writableDb = writableDb;
        this.readableDb = readableDb;
    }

    protected SQLiteDatabase getReadableDatabase() {
        return readableDb;

    }

    protected SQLiteDatabase getWritableDatabase() {
        return writableDb;
    }

    protected static String toQuotedList(List<String> list) { // quote 붙인 리스트로 변환
        StringBuilder quotedList = new StringBuilder();
        int size = list.size();
        quotedList.append("(");
        for (int i = 0; i < size; i++) {
            quotedList.append(DatabaseUtils.sqlEscapeString(String.valueOf(list.get(i))));
            if (i < size - 1) {
                quotedList.append(",");
            }
        }
        quotedList.append(")");
        return quotedList.toString();
    }

    /** Queries the readable database.
     *@param table table name
     *@param selection A filter declaring which rows to return.
     *@param selectionArgs You may include ?s in selection, which will be replaced by the values
     @param groupBy A filter declaring how to group rows, or null to not group
     @param having  A filter declare which row groups to include in the cursor, if row grouping is
     being used, or null to include all rows
     @return A Cursor object, which is positioned before the first entry
     */
    public Cursor query(String table, String[] columns,
                        String selection, String[] selectionArgs,
                        String groupBy, String having,
                        String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs,
                null, null, orderBy, limit);
    }

    public Cursor query(String table, String[] columns,
                           String selection, String[] selectionArgs, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs,
                null, null, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().updateWithOnConflict(table, values, whereClause, whereArgs,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }


    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    public long insertOrThrow(String table, ContentValues values) {
        return getWritableDatabase().insertOrThrow(table, null, values);
    }

    public long upsert(String table, ContentValues values) {
        return getWritableDatabase().insertWithOnConflict(
                table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }


}
