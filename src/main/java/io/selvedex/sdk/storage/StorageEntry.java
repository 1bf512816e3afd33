/*
 * Holds one value destined for the preference store: its key, the value as a string, a priority,
 * the name of the writing provider and a persistence flag. The entry serializes to JSON under
 * fixed field names.
 */
package io.selvedex.sdk.storage;

import io.selvedex.sdk.domain.model.IDataModel;
import io.selvedex.sdk.json.JsonPayload;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorageEntry implements IDataModel {
    public final StorageKey key;
    public final int valueType;
    public final String srcValue;

    public final int priority;
    public final String provider;
    public final boolean persistence;

    public StorageEntry(StorageKey key, Object value, int priority, String provider, boolean persistence) {
        this.key = key;
        // The type comes from the key, not from the runtime class of the value, so a mismatched
        // value is only caught by the typed getter.
        this.valueType = key.getValueType();
        // Values are stored through toString, so Boolean true becomes "true" and 5 becomes "5";
        // null stays null.
        this.srcValue = (value == null) ? null : value.toString();

        this.priority = priority;
        this.provider = provider;
        this.persistence = persistence;
    }

    public final String getStringValue() throws WrongTypeException {
        // Only entries whose key reports type 1 return their string; every other type throws
        // instead.
        if(this.valueType != 1) throw new WrongTypeException();
        return srcValue;
    }

    @Override
    public final JSONObject getJson() throws JSONException {
        JsonPayload payload = new JsonPayload();
        // The key is written as its code, and the persistence flag as is_persistence.
        payload.put("key", key.code);
        payload.put("src_value", srcValue);
        payload.put("priority", priority);
        payload.put("provider", provider);
        payload.put("is_persistence", persistence);

        return payload;
    }

    public final static class WrongTypeException extends Exception {}
}
