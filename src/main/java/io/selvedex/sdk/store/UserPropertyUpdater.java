/*
 * Merges a JSON object of user properties into the current property set while enforcing the
 * configured key limit. Both entry points truncate and type-convert the input, count the keys
 * already stored, queue accepted key/value pairs in one UserPropertyUpdate and pass it to the
 * property manager in a single applyUpdate call. One method also overwrites keys that are already
 * stored; the other only adds new ones. JSON errors are logged and skip applyUpdate.
 */
package io.selvedex.sdk.store;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.config.SdkConfig;
import io.selvedex.sdk.core.CryptoProviders;
import io.selvedex.sdk.core.UserPropertyManager;
import io.selvedex.sdk.preference.PreferenceStore;
import io.selvedex.sdk.property.UserPropertySnapshot;
import io.selvedex.sdk.property.UserPropertyUpdate;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPropertyUpdater {
    /**
     * config.maxPropertyKeys is the cap used both for truncating the input and for limiting the
     * total number of stored keys.
     */
    public final SdkConfig config;

    public final PreferenceStore tracker;
    public final UserPropertyManager propertyHandler;
    public final SqlStore storage;
    public final CryptoProviders logger;

    public UserPropertyUpdater(PreferenceStore tracker, UserPropertyManager propertyHandler, SqlStore storage, CryptoProviders logger, SdkConfig config) {
        this.tracker = tracker;
        this.propertyHandler = propertyHandler;
        this.storage = storage;
        this.logger = logger;
        this.config = config;
    }

    /**
     * Stored keys are always queued, and their values are overwritten without raising the count.
     * Example with max 3, stored {a,b} and input a,c,d,b in iteration order: a is queued (count
     * 2), c is queued (count 3), d hits the cap and breaks, so b is never reached.
     */
    public final void addUserProperties(JSONObject userProperties) {
        try {
            UserPropertyUpdate snapshotBuilder = new UserPropertyUpdate();

            UserPropertySnapshot currentUserProperties = propertyHandler.getCurrentProperties();
            userProperties = CommonUtils.truncate(userProperties, config.maxPropertyKeys);

            userProperties = CommonUtils.parseValueWithDataType(userProperties, CommonUtils.FixType.PREFIX);

            Iterator<String> keys = userProperties.keys();

            // count starts at the current number of stored keys and rises only for new keys,
            // tracking how many keys will exist after the update.
            int count = currentUserProperties.properties.size();


            while (keys.hasNext()) {
                String key = keys.next();
                boolean isStored = currentUserProperties.properties.containsKey(key);

                if(!isStored && count >= config.maxPropertyKeys) {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + config.maxPropertyKeys, true);

                    // break, not continue, so every key after the first rejected new key is
                    // dropped, even keys that are already stored.
                    break;
                }

                Object value = userProperties.get(key);
                snapshotBuilder.entries.offer(new UserPropertyUpdate.Entry(key, value));
                if (!isStored) count++;
            }

            // Called even when no entries were queued, so the manager may receive an empty update.
            propertyHandler.applyUpdate(snapshotBuilder);

        } catch (JSONException e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Never changes stored values. Example with max 3, stored {a,b} and input a,c,d: a is skipped,
     * c is queued (count 3), and d triggers the break.
     */
    public final void addNewUserProperties(JSONObject userProperties) {
        try {
            UserPropertyUpdate snapshotBuilder = new UserPropertyUpdate();

            UserPropertySnapshot currentUserProperties = propertyHandler.getCurrentProperties();

            userProperties = CommonUtils.truncate(userProperties, config.maxPropertyKeys);

            userProperties = CommonUtils.parseValueWithDataType(userProperties, CommonUtils.FixType.PREFIX);

            Iterator<String> keys = userProperties.keys();

            int count = currentUserProperties.properties.size();

            while (keys.hasNext()) {
                String key = keys.next();

                // The cap check comes before the stored-key check, so once the limit is reached
                // the loop ends even if the remaining keys are already stored; those keys would be
                // skipped anyway, so the result is the same.
                if(count >= config.maxPropertyKeys) {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + config.maxPropertyKeys, true);

                    break;
                }

                // only keys that are not stored yet are added
                if (currentUserProperties.properties.containsKey(key)) continue;

                Object value = userProperties.get(key);
                snapshotBuilder.entries.offer(new UserPropertyUpdate.Entry(key, value));
                count++;
            }

            propertyHandler.applyUpdate(snapshotBuilder);

        } catch (JSONException e) {
            AbxLog.e(e, true);
        }
    }
}
