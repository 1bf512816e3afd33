package io.selvedex.sdk.prefs;

/**
 * SharedPreference abstraction.
 */
public interface PreferenceStore {
}
