/*
 * Small helper singleton that tests whether a bundled asset can be opened and read, makes random
 * UUID strings, and fills #{key} placeholders in a template from a JSON object of values.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.common;

import android.content.Context;

import java.io.InputStream;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static CommonUtils instance;

    public static CommonUtils getInstance() {
        if (instance == null)
            instance = new CommonUtils();
        return instance;
    }

    /**
     * Returns true only when opening and reading the asset throw nothing; the bytes read are
     * discarded.
     */
    public boolean check(Context context) {
        try {
            InputStream is = context.getAssets().open("mz.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getUUIDKey() {
        String token = UUID.randomUUID().toString();
        return token;
    }

    /**
     * Each top-level key replaces every #{key} in data with its string value, e.g. "Hi #{n}" with
     * {"n":"Bo"} gives "Hi Bo"; bad JSON is logged, and the text with any replacements made so far
     * is returned.
     */
    public String replaceTemplate(String data, String parameters) {
        try {
            JSONObject json = new JSONObject(parameters);

            Iterator<String> keys = json.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = json.getString(key);
                data = data.replace("#{" + key + "}", value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
