/*
 * Persists SDK settings in one private SharedPreferences file: an ordered list of target browser
 * URLs, a location-disabled flag with a companion flag recording that it was saved, and date
 * strings keyed by media, page and section. The URL list is stored as a single string joined by
 * "|". Each edit reads that string, changes it as a list, and writes the whole string back through
 * saveTargetData. The SharedPreferences object is looked up once and cached in a static map, and
 * the class is reached through a lazily created singleton.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.Preconditions;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class TGSharedPreferencesHelper {
    public static final String DEFAULT_PREFERENCE_NAME = "moleSettings";
    /**
     * Keyed by file name, but only DEFAULT_PREFERENCE_NAME is ever stored, so the first Context
     * passed decides which SharedPreferences object every later call uses.
     */
    private static Map<String, SharedPreferences> map = new HashMap<>();
    private static String IS_LOCATION_DISABLE_KEY = "is.location.disable";
    private static String IS_SAVE_LOCATION_DISABLE_KEY = "is.save.location.disable";
    private static String TARGET_BROWSER_KEY = "target.browser";
    /**
     * Volatile, so a thread that reads a non-null value in getInstance also sees the fully
     * constructed object.
     */
    private static volatile TGSharedPreferencesHelper sInstance = null;

    private TGSharedPreferencesHelper() {
    }

    /**
     * Removes only the browser list key and leaves the location and date entries in place; it
     * returns false only if reaching the preferences throws.
     */
    static boolean clearTargetBrowser(Context context) {
        boolean isSave = false;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(TARGET_BROWSER_KEY);
            editor.apply();
            isSave = true;
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while clearTargetBrowser : " + e);
            isSave = false;
        }
        return isSave;
    }

    /**
     * Double-checked locking: the volatile field is read once into a local outside the lock, then
     * checked again inside it, so two racing threads create only one instance.
     */
    public static TGSharedPreferencesHelper getInstance() {
        TGSharedPreferencesHelper result = sInstance;
        if (result == null) {
            synchronized (TGSharedPreferencesHelper.class) {
                result = sInstance;
                if (result == null) {
                    sInstance = result = new TGSharedPreferencesHelper();
                }
            }
        }

        return result;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        Preconditions.checkNotNull(context);

        if (map.containsKey(DEFAULT_PREFERENCE_NAME)) {
            return map.get(DEFAULT_PREFERENCE_NAME);
        }
        SharedPreferences preferences = context.getSharedPreferences(
                DEFAULT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        map.put(DEFAULT_PREFERENCE_NAME, preferences);
        return preferences;
    }

    /**
     * url must be non-null and is trimmed; a blank URL, or one already in the list, returns false
     * with nothing written. With "a|b" stored, adding "c" writes "a|b|c" and adding "b" returns
     * false. With nothing stored, the URL is written alone with no separator.
     */
    boolean addTargetBrowser(Context context, String url) {
        url = url.trim();
        if (TextUtils.isEmpty(url)) return false;

        String browserData = getTargetData(context);
        if (!TextUtils.isEmpty(browserData)) {
            ArrayList<String> browserList = getTargetBrowserList(context);
            if (hasTarget(browserList, url)) {
                return false;
            }
            browserData += "|";
        }
        return saveTargetData(context, browserData + url);
    }

    /**
     * An empty list returns false and writes nothing. Otherwise the new entries follow the stored
     * ones, and a LinkedHashSet drops repeats while keeping first-seen order: stored [a, b] plus
     * [b, c] saves "a|b|c". Entries are not trimmed or checked for blanks here.
     */
    boolean addTargetBrowserList(Context context, ArrayList<String> list) {
        int sizeBrowser = list.size();
        if (sizeBrowser == 0) return false;

        ArrayList<String> browserList = getTargetBrowserList(context);
        browserList.addAll(list);
        LinkedHashSet<String> hashSet = new LinkedHashSet<String>(browserList);
        ArrayList<String> arrayWithoutDuplicates = new ArrayList<String>(hashSet);
        return saveTargetData(context, arrayWithoutDuplicates);
    }

    /**
     * Wipes every key in the file, including the location flags and date entries, not just the
     * browser list.
     */
    public void clear(Context context) {
        SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();
    }

    boolean getLocationDisable(Context context){
        boolean isDisable = false;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            isDisable = sharedPref.getBoolean(IS_LOCATION_DISABLE_KEY, false);
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while isSaveLocationDisable : " + e);
        }
        return isDisable;
    }

    String getTargetBrowser(Context context, int position) {
        ArrayList<String> list = getTargetBrowserList(context);
        if (position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return "";
    }

    ArrayList<String> getTargetBrowserList(Context context) {
        ArrayList<String> browserList;
        String browserData = getTargetData(context);
        if (!TextUtils.isEmpty(browserData)) {
            // split takes a regex, so the bar must be escaped, and it drops trailing empty
            // strings. A URL that itself contains "|" comes back as two entries.
            List<String> listQueue = Arrays.asList(browserData.split("\\|"));
            browserList = new ArrayList<>();
            browserList.addAll(listQueue);
        } else {
            browserList = new ArrayList<>();
        }
        return browserList;
    }

    String getTargetData(Context context) {
        String data = "";
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            data = sharedPref.getString(TARGET_BROWSER_KEY, "");
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while getTargetList : " + e);
        }
        return data;
    }

    /**
     * The key is media_page_section, so ("m", "p", "s") reads "m_p_s". Returns the stored date, or
     * an empty string when the key was never set, after unsetTodayShow, or on error.
     */
    public String getTodayShow(Context context, String media, String page, String section){
        String key = media + "_" + page + "_" + section;
        String date = "";
        try {
            SharedPreferences sharedPref =
                    TGSharedPreferencesHelper.getSharedPreferences(context);
            date = sharedPref.getString(key, "");
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while get " + key + " : " + e);
        }
        return date;
    }

    boolean hasTarget(ArrayList<String> list, String url) {
        for (String link : list) {
            if (url.equals(link)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once setLocationDisable has run, which tells isLocationDisable in MoleculeConstants to
     * use the stored value instead of the manifest.
     */
    boolean isSaveLocationDisable(Context context){
        boolean isDisable = false;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            isDisable = sharedPref.getBoolean(IS_SAVE_LOCATION_DISABLE_KEY, false);
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while get isSaveLocationDisable : " + e);
        }
        return isDisable;
    }

    boolean removeTargetBrowser(Context context, int position) {
        ArrayList<String> list = getTargetBrowserList(context);
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            return saveTargetData(context, list);
        }
        return false;
    }

    /**
     * Joins entries with "|" and adds no trailing bar: [a, b] becomes "a|b". An empty list writes
     * "", which reads back as an empty list.
     */
    boolean saveTargetData(Context context, ArrayList<String> list) {
        String data = "";
        int i=0;
        for (String url : list) {
            if (i > 0) data += "|";
            data += url;
            i++;
        }
        return saveTargetData(context, data);
    }

    boolean setLocationDisable(Context context, boolean disable){
        boolean isSave = false;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(IS_SAVE_LOCATION_DISABLE_KEY, true);
            editor.putBoolean(IS_LOCATION_DISABLE_KEY, disable);
            editor.apply();
            isSave = true;
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while setLocationDisable(" + IS_LOCATION_DISABLE_KEY + ", " +
                    "" + disable + ") : " + e);
            isSave = false;
        }
        return isSave;
    }

    boolean setTargetBrowser(Context context, String url) {
        // && short-circuits, so if clearing fails nothing is added. If the add is rejected, the
        // list has already been cleared and stays empty.
        return clearTargetBrowser(context) && addTargetBrowser(context, url);
    }

    boolean setTargetBrowserList(Context context, ArrayList<String> list) {
        return clearTargetBrowser(context) && addTargetBrowserList(context, list);
    }

    public void setTodayShow(Context context, String media, String page, String section){
        String date = TimeUtils.today();
        String key = media + "_" + page + "_" + section;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key, date);
            editor.apply();
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while setTodayShow(" + key + ", " + date + ") : " + e);
        }
    }

    public void unsetTodayShow(Context context, String media, String page, String section){
        String key = media + "_" + page + "_" + section;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            // Writes an empty string instead of removing the key, so getTodayShow returns "" just
            // as it does for a key never set.
            editor.putString(key, "");
            editor.apply();
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while unsetTodayShow(" + key + ", empty) : " + e);
        }
    }

    boolean removeTargetBrowser(Context context, String url) {
        ArrayList<String> list = getTargetBrowserList(context);
        // Returns straight after the remove, so the loop never resumes over the modified list,
        // which would throw ConcurrentModificationException; remove(Object) drops only the first
        // equal entry.
        for (String link : list) {
            if (url.equals(link)) {
                list.remove(url);
                return saveTargetData(context, list);
            }
        }
        return false;
    }

    boolean saveTargetData(Context context, String data) {
        boolean isSave = false;
        try {
            SharedPreferences sharedPref = TGSharedPreferencesHelper.getSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(TARGET_BROWSER_KEY, data);
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so the next read in this process sees the new value. True means the edit was queued,
            // not that it reached disk.
            editor.apply();
            isSave = true;
        } catch (Exception e) {
            MoleLog.e("Caught non-fatal exception while saveTargetData : " + e);
            isSave = false;
        }
        return isSave;
    }

    /**
     * A negative position, a blank URL or a duplicate returns false. A position at or past the end
     * appends through the other overload; otherwise the URL is inserted and later entries shift.
     * For example, [a, b] with c at 1 saves "a|c|b", and at 5 saves "a|b|c".
     */
    boolean addTargetBrowser(Context context, String url, int position) {
        url = url.trim();
        if (position < 0 || TextUtils.isEmpty(url)) return false;

        ArrayList<String> browserList = getTargetBrowserList(context);
        if(hasTarget(browserList, url)) return false;

        if (position >= browserList.size()) {
            return addTargetBrowser(context, url);
        } else {
            browserList.add(position, url);
            return saveTargetData(context, browserList);
        }
    }
}
