/*
 * Wraps one Android SharedPreferences file that is chosen once, at construction. resolvePrefsName
 * scans the app's shared_prefs directory. An exact match for the default file wins; otherwise the
 * first prefixed file that already holds a data-registry string is reused; otherwise the default
 * name is used. Writes go through apply and are not confirmed, and reads return null for missing
 * keys.
 */
package io.selvedex.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.mitatec.TextBuilder;

import java.io.File;

/**
 * Backed by Android SharedPreference
 */
public final class SharedPreferenceStore implements PreferenceStore {
    public final Context context;
    public final SharedPreferences prefs;

    public SharedPreferenceStore(Context context) {
        this.context = context;
        // resolvePrefsName reads context, so context must be assigned before this line.
        prefs = context.getSharedPreferences(resolvePrefsName(), Context.MODE_PRIVATE);
    }

    public void putString2(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later getString on the same instance already sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean removeLastUserProperty() {
        // Returns true only when the key was present, which lets callers tell whether anything was
        // removed.
        if (prefs.contains("LAST_USER_PROPERTY")) {
            prefs.edit().remove("LAST_USER_PROPERTY").apply();
            return true;
        }
        return false;
    }

    public void clear2() {
        // Removes every key in the resolved file, not only the keys written through this class.
        prefs.edit().clear().apply();
    }

    public String resolvePrefsName() {
        /*
         *  Find the SharedPreference name that holds the data registry
         */

        String prefsName = "shared_prefs:io.selvedex";

        String prefsPath = TextBuilder.concat(
                new StringBuilder(),
                context.getApplicationInfo().dataDir,
                "/shared_prefs/"
        );
        AbxLog.d("SharedPreference Path: " + prefsPath, true);
        File prefsDir = new File(prefsPath);
        // listFiles returns null when the directory is missing or unreadable, for example before
        // any preferences file exists. The check then falls through to the default name.
        File[] files = prefsDir.listFiles();
        if (files != null && files.length > 0) {
            AbxLog.d("SharedPreference Size: " + files.length, true);

            for (File file : files) {
                // An exact match on the default name plus .xml wins over any other candidate, even
                // one that also holds registry data.
                if (file.getName().equals("shared_prefs:io.selvedex.xml")) {
                    AbxLog.d("Selected fileName: " + file.getName(), true);
                    return prefsName;
                }
            }

            for (File file : files) {
                if (file.getName().contains("shared_prefs:")) {
                    AbxLog.d("FileName: " + file.getName(), true);
                    // getSharedPreferences expects the name without the extension; for example
                    // shared_prefs:io.selvedex2.xml becomes shared_prefs:io.selvedex2.
                    final String tmpPrefsName = file.getName().replace(".xml", "");
                    final SharedPreferences tmpPref = context.getSharedPreferences(tmpPrefsName, Context.MODE_PRIVATE);
                    // A candidate qualifies only if it holds a non-null abx_data_registry_v1
                    // string. The first such file in listFiles order wins, and that order is not
                    // guaranteed.
                    if (tmpPref != null && tmpPref.getString("abx_data_registry_v1", null) != null) {
                        AbxLog.d("Selected fileName: " + tmpPrefsName, true);
                        return tmpPrefsName;
                    }
                }
            }
        }
        return prefsName;
    }
}
