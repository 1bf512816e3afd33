/*
 * Opens a local SQLite file and reads values from it without ever creating or migrating tables
 * itself. The handle is opened once in the constructor and may stay null if opening fails, so
 * every query method checks it first. Static helpers rewrite JSON payloads, turning string values
 * with a two-character type suffix into a typed prefix and recursing into nested parameter,
 * property, location and item structures.
 */
package io.selvedex.sdk.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.database.CursorUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DatabaseHelper extends SQLiteOpenHelper implements SqlStore {
    /**
     * Null when getReadableDatabase failed in the constructor; getStringValue then returns null
     * and hasTables returns false instead of querying.
     */
    public final SQLiteDatabase database;
    public DatabaseHelper(Context context) {
        // Schema version 1 with empty lifecycle hooks means the helper only reads tables that
        // already exist in the file.
        super(context, "abrix.v2.sql", null, 1);

        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();
        } catch (Exception tr) {
            AbxLog.e(tr, true);
        }

        database = db;

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // do nothing
    }

    @Override public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // do nothing
    }

    /*value parser*/
    public final String getStringValue(String key){
        if(database == null) {
            return null;
        }
        String value=null;

        Cursor cursor = null;

        try {
            String table = "string_store";
            cursor = database.query(table, new String[] {"key", "value"}, "key = ?", new String[]{key}, null, null, null, null);

            if(cursor.moveToFirst()) {
                // Column index 1 is "value", following the order of the projection array above.
                value = cursor.getString(1);
            }
        } catch (StackOverflowError | RuntimeException tr) {
            AbxLog.w(String.format("getValue from %s failed: %s", "string_store", tr.getMessage()), true);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return value;
    }

    // turns a legacy "<value>_s" style suffix into a "string:<value>" style prefix
    public static String applyTypePrefix(final String in) {
        if(in.length() < 2) return in;

        String key = in.substring(0,in.length()-2);
        String statement;

        if (in.endsWith("_s")) {
            statement = "string:" + key;
        } else if (in.endsWith("_l")) {
            statement = "long:" + key;
        } else if (in.endsWith("_d")) {
            statement = "double:" + key;
        } else if (in.endsWith("_b")) {
            statement = "boolean:" + key;
        } else {
            statement = in;
        }

        return statement;
    }

    /**
     * Builds a new object and leaves the input untouched; a JSONException stops the loop, so the
     * result holds only the keys processed before the failure.
     */
    public static JSONObject normalizeJson(JSONObject json) {
        JSONObject normalizedJson = new JSONObject();

        try {
            Iterator<String> keyList = json.keys();
            while (keyList.hasNext()) {
                String key = keyList.next();
                // These three keys are normalized recursively when they hold an object; any other
                // value, such as a string, is replaced with JSONObject.NULL.
                if (key.equals("param")
                        || key.equals("user_properties")
                        || key.equals("location")) {
                    if (json.optJSONObject(key) != null) {
                        normalizedJson.put(key, normalizeJson(json.optJSONObject(key)));
                    } else {
                        normalizedJson.put(key, JSONObject.NULL);
                    }
                } else if (key.equals("abx:items")) {
                    // Every element of "abx:items" must be a JSON object and is normalized
                    // recursively; a non-array value or a non-object element throws and ends
                    // normalization early.
                    JSONArray abx_items = json.getJSONArray(key);

                    JSONArray rtn_value = new JSONArray();
                    for (int i = 0; i < abx_items.length(); i++) {
                        JSONObject items_value = abx_items.getJSONObject(i);
                        if (items_value != null)
                            rtn_value.put(normalizeJson(items_value));
                    }
                    normalizedJson.put(key, rtn_value);
                } else {
                    Object value = json.get(key);
                    // Only top-level string values are rewritten, e.g. {"k":"5_d"} becomes
                    // {"k":"double:5"}; numbers, booleans and other types are copied as they are.
                    if(value instanceof String){
                        value = applyTypePrefix((String) value);
                    }
                    normalizedJson.put(key, value);
                }
            }
        } catch (JSONException e) {
            AbxLog.e(e, true);
        }

        return normalizedJson;
    }

    /**
     * Returns true when either "string_store" or "events" appears in sqlite_master, and false when
     * neither does, when the database is null or when a query throws.
     */
    public final boolean hasTables() {
        if(database == null) return false;
        boolean r = false;
        Cursor cursor = null;
        Cursor cursor2 = null;

        try {
            String sql =
                "select DISTINCT tbl_name from sqlite_master where tbl_name = 'string_store'";
            cursor = database.rawQuery(sql, null);
            sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'events'";
            cursor2 = database.rawQuery(sql, null);
            if (cursor != null && cursor2 != null && (cursor.getCount() > 0 || cursor2.getCount() > 0)) {
                r = true;
            }
        } catch (Exception e) {
            AbxLog.w(e, true);
        } finally {
            CursorUtils.closeQuietly(cursor);
            CursorUtils.closeQuietly(cursor2);
        }

        return r;
    }
}
