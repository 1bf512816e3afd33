/*
 * Loads a JSON document of per-file metadata from the app assets once, keeps it in a static field,
 * and then answers lookups of numeric fields such as size and mtime for a given file path.
 * loadSDKMetaData must succeed before either getter is used; the getters throw
 * IllegalArgumentException while nothing is loaded.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

class SDKMetaData {

    /**
     * Stays null until a parse succeeds, so a failed load can be retried. The top-level keys are
     * file paths, and each value is read as an object of numeric fields.
     */
    static JSONObject ENGINE_PACKAGE_META_DATA;
    public static final String KEY_FILE_SIZE = "size";
    public static final String KEY_LAST_MODIFIED_TIME = "mtime";

    static long getLastModifiedTime(String filePath) throws IllegalArgumentException, NoSuchElementException {
        if (ENGINE_PACKAGE_META_DATA == null || SDKUtils.isEmptyString(filePath)) {
            throw new IllegalArgumentException("Meta data or file path is invalid.");
        } else {
            // java.io.File normalizes the path, for example by dropping a trailing separator, so
            // "a/b/" and "a/b" find the same entry.
            String path = new File(filePath).getPath();
            try {
                return ((JSONObject) ENGINE_PACKAGE_META_DATA.get(path)).getLong("mtime");
            } catch (JSONException e) {
                throw new NoSuchElementException("Meta data file has not data of [" + path + "]");
            }
        }
    }

    static long getLong(String filePath, String key) throws IllegalArgumentException, NoSuchElementException {
        if (ENGINE_PACKAGE_META_DATA == null || SDKUtils.isEmptyString(filePath)) {
            throw new IllegalArgumentException("Meta data or file path is invalid.");
        } else {
            String path = new File(filePath).getPath();
            try {
                // getLastModifiedTime is this same lookup with the key fixed to
                // KEY_LAST_MODIFIED_TIME.
                return ((JSONObject) ENGINE_PACKAGE_META_DATA.get(path)).getLong(key);
            } catch (JSONException e) {
                throw new NoSuchElementException("Meta data file has not data of [" + path + "]");
            }
        }
    }

    static int loadSDKMetaData(Context context) throws IOException, JSONException {
        if (ENGINE_PACKAGE_META_DATA == null) {
            if (context == null) {
                throw new IllegalArgumentException("Invalid Context.");
            }
            char[] cArr;
            int readLen;
            String engineMetaDataString;
            InputStream inputStream = null;
            Reader reader = null;

            try {
                inputStream = context.getAssets().open("telsarix/engine/engine_meta.json");
                // An asset reporting zero available bytes is rejected with IOException rather than
                // parsed.
                if (inputStream.available() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    cArr = new char[1024];
                    while (true) {
                        readLen = reader.read(cArr);
                        if (readLen == -1) {
                            break;
                        } else if (readLen == 1024) {
                            stringBuilder.append(cArr);
                        } else {
                            stringBuilder.append(cArr, 0, readLen);
                        }
                    }
                    engineMetaDataString = stringBuilder.toString();
                    if (SDKUtils.isEmptyString(engineMetaDataString)) {
                        throw new IOException("Engine Meta Data is empty.");
                    }
                    // Malformed JSON throws JSONException here, before the field is assigned.
                    ENGINE_PACKAGE_META_DATA = new JSONObject(engineMetaDataString);
                    return 0;
                }
                throw new IOException("Engine Meta Data Size is invalid.");
            } finally {
                SDKUtils.close(inputStream);
                SDKUtils.close(reader);
            }
        } else {
            // Already loaded, so the Context is not checked and nothing is reread.
            return 0;
        }

    }
}
