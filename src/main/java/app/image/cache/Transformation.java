/*
 * A cache-keyed operation that turns one Resource into another at a target width and height;
 * because it extends CacheKey, each transformation also feeds its identity into the disk cache
 * digest.
 */
package app.image.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends CacheKey {

    Resource transform(@NonNull Context context, @NonNull Resource resource, int outWidth, int outHeight);

    @Override
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
