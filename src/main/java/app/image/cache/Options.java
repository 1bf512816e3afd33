/*
 * Maps each Option to a value, serving both setting lookups and disk cache keys. get falls back to
 * the option's default when no value was stored, and updateDiskCacheKey lets each stored option
 * write its value into the digest through its own updater. Equality and hashing come from the map,
 * so two instances match when they hold equal values under equal keys.
 */
package app.image.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements CacheKey {

    /**
     * The Glide map type caches its hash code between changes, which keeps repeated hashing of
     * this key cheap.
     */
    private final androidx.collection.ArrayMap<Option, Object> values = new CachedHashCodeArrayMap<>();

    @NonNull
    public <T> Options set(@NonNull Option option, @NonNull T value) {
        values.put(option, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(@NonNull Option option) {
        // containsKey is checked first so a stored entry wins even when its value is null; unset
        // options return their default, which may itself be null.
        return values.containsKey(option) ? (T) values.get(option) : (T) option.getDefaultValue();
    }

    @NonNull
    public Options remove(@NonNull Option option) {
        values.remove(option);
        return this;
    }

    public void putAll(Options other) {
        // Entries from other overwrite equal-keyed entries here, and other is left unchanged.
        this.values.putAll((androidx.collection.SimpleArrayMap<? extends Option, ?>) other.values);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only explicitly stored options are written, so defaults never reach the digest; entries
        // are visited in the map's internal order.
        for (int i = 0; i < values.size(); i++) {
            Option key = values.keyAt(i);
            updateEntry(key, values.valueAt(i), messageDigest);
        }
    }

    private static void updateEntry(@NonNull Option option, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        option.update(value, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values="
                + values
                + '}';
    }
}
