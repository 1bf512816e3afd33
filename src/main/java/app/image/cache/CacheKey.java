/*
 * Contract for objects that write their identity into a MessageDigest to form a disk cache key,
 * with equals and hashCode stated as part of the contract; strings are encoded with the shared
 * UTF-8 charset.
 */
package app.image.cache;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {

    String STRING_CHARSET_NAME = "UTF-8";
    Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);

    void updateDiskCacheKey(MessageDigest messageDigest);

    boolean equals(Object o);

    int hashCode();
}
