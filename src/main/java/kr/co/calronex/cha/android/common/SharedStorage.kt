/*
 * Keeps string key-value pairs in the private preferences file KBC_STORAGE. Every call reopens the
 * file from the given context and stores the handle and editor in shared fields.
 */
package kr.co.calronex.cha.android.common

import android.content.Context
import android.content.SharedPreferences

abstract class SharedStorage {
    companion object {
        /**
         * These fields are set only by the methods below, so reading them before any call throws.
         */
        internal lateinit var pref: SharedPreferences
        internal lateinit var spEditor: SharedPreferences.Editor
        private val prefFileName = "SharedPref"

        // Load Data
        fun getStKeyValue(context: Context, stKey: String): String {
            pref = context.getSharedPreferences("KBC_STORAGE", 0);
            // A missing key returns an empty string.
            val skValue: String = pref.getString(stKey, "").orEmpty()
            return skValue
        }

        // Set Data
        @JvmStatic
        fun setStKeyValue(context: Context, stKey: String, stValue: String) {
            pref = context.getSharedPreferences("KBC_STORAGE", 0);
            spEditor = pref.edit();
            spEditor.putString(stKey, stValue)
            // commit writes synchronously on the calling thread.
            spEditor.commit();
        }

        // Remove Data
        fun removePref(context: Context, vararg keys: String) {
            pref = context.getSharedPreferences("KBC_STORAGE", 0)
            spEditor = pref.edit()
            keys.forEach { spEditor.remove(it) }
            spEditor.commit()
        }

        // Clear Data
        fun clearStorage(context: Context) {
            pref = context.getSharedPreferences("KBC_STORAGE", 0);
            spEditor = pref.edit();
            spEditor.clear().commit();
        }
    }
}
