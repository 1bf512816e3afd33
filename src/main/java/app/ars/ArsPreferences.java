/*
 * Singleton wrapper that reads and writes booleans, ints and strings in one private
 * SharedPreferences file, and each call locks the instance so that a read, or a put and its
 * commit, runs as one step. Callers pass a Context on every call because the instance holds none.
 * getInstance creates the instance on first use and returns the same one after that.
 */
package app.ars;

import android.content.Context;
import android.content.SharedPreferences;

public final class ArsPreferences {
    public static ArsPreferences mInstance;

    public static ArsPreferences getInstance() {
        if (mInstance == null) {
            mInstance = new ArsPreferences();
        }
        return mInstance;
    }

    public final boolean getBoolean(Context context, String key) {
        boolean value;
        synchronized (this) {
            // A missing key reads as false here, as -1 in getInt and as an empty string in
            // getString, so a stored -1 or empty string cannot be told apart from an absent key.
            value = context.getSharedPreferences("wisemobile_web_preference", 0).getBoolean(key, false);
            Logger.log("key: %s, value: %s", key, Boolean.valueOf(value));
        }
        return value;
    }

    public final int getInt(Context context, String key) {
        int value;
        synchronized (this) {
            value = context.getSharedPreferences("wisemobile_web_preference", 0).getInt(key, -1);
            Logger.log("key: %s, value: %s", key, Integer.valueOf(value));
        }
        return value;
    }

    public final String getString(Context context, String key) {
        String string;
        synchronized (this) {
            string = context.getSharedPreferences("wisemobile_web_preference", 0).getString(key, "");
            Logger.log("key: %s, value: %s", key, string);
        }
        return string;
    }

    public final void putBoolean(Context context, String key, boolean value) {
        synchronized (this) {
            SharedPreferences.Editor edit = context.getSharedPreferences("wisemobile_web_preference", 0).edit();
            edit.putBoolean(key, value);
            Logger.log("key: %s, value: %s", key, Boolean.valueOf(value));
            // commit writes synchronously before it returns, so the lock is held during the disk
            // write; its boolean success result is ignored, as it is in putInt and putString.
            edit.commit();
        }
    }

    public final void putInt(Context context, String key, int value) {
        synchronized (this) {
            SharedPreferences.Editor edit = context.getSharedPreferences("wisemobile_web_preference", 0).edit();
            edit.putInt(key, value);
            Logger.log("key: %s, value: %s", key, Integer.valueOf(value));
            edit.commit();
        }
    }

    public final void putString(Context context, String key, String value) {
        synchronized (this) {
            SharedPreferences.Editor edit = context.getSharedPreferences("wisemobile_web_preference", 0).edit();
            edit.putString(key, value);
            Logger.log("key: %s, value: %s", key, value);
            edit.commit();
        }
    }
}
