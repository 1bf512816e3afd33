/*
 * Describes one named setting that can carry a default value and a rule for adding its value to a
 * disk cache digest. Memory options get a do-nothing updater, so their values never change a disk
 * cache key; disk options supply their own Updater. Identity rests on the key string alone, so two
 * options with the same key are equal even if their defaults or updaters differ. The key's UTF-8
 * bytes are computed on the first update and then reused.
 */
package app.image.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option {

    private final String key;
    private final Object defaultValue;
    private final @NonNull
    Option.Updater updater;
    /**
     * Cached UTF-8 form of key, filled on demand by computeKeyBytes.
     */
    private volatile byte[] keyBytes;

    @NonNull
    public static <T> Option memory(@NonNull String key) {
        return new Option(key, null, emptyUpdater());
    }

    @NonNull
    public static <T> Option memory(@NonNull String key, @NonNull T defaultValue) {
        return new Option(key, defaultValue, emptyUpdater());
    }

    @NonNull
    public static <T> Option disk(@NonNull String key, @NonNull Option.Updater updater) {
        return new Option(key, null, updater);
    }

    @NonNull
    public static <T> Option disk(@NonNull String key, @NonNull T defaultValue, @NonNull Option.Updater updater) {
        return new Option(key, defaultValue, updater);
    }

    @NonNull
    private static Updater emptyUpdater() {
        return EMPTY_UPDATER;
    }

    @Nullable
    public Object getDefaultValue() {
        return defaultValue;
    }

    private Option(@NonNull String key, @Nullable Object defaultValue, @NonNull Updater updater) {
        // Preconditions rejects a null or empty key and a null updater, so every instance has a
        // usable key and updater.
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public void update(@NonNull Object value, @NonNull MessageDigest messageDigest) {
        // Hands the encoded key, the value and the digest to the updater; for memory options this
        // does nothing.
        updater.update(computeKeyBytes(), value, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            // Only keys are compared, so defaults and updaters play no part; an Options map
            // therefore treats same-key options as one entry.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }

    // Lazily encodes the key once
    private byte[] computeKeyBytes() {
        // Two threads racing here may each encode the key, but they store equal arrays, and the
        // volatile field makes the stored reference visible to other threads.
        if (keyBytes == null) {
            keyBytes = key.getBytes(CacheKey.CHARSET);
        }
        return keyBytes;
    }

    /**
     * Writes an option value into a digest, receiving the key's UTF-8 bytes along with the value.
     */
    public interface Updater {
        void update(
                @NonNull byte[] keyBytes,
                @NonNull Object value,
                @NonNull MessageDigest messageDigest);
    }

    /**
     * Shared by all memory options: it ignores every argument, so those options add nothing to a
     * digest.
     */
    private static final Updater EMPTY_UPDATER = new Updater() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {

        }
    };
}
