/*
 * Two-step decoding contract: handles reports whether a source object and options are supported,
 * and decode turns that source into a Resource at the requested width and height; both may throw
 * IOException.
 */
package app.image.cache;

import androidx.annotation.NonNull;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {
    boolean handles(@NonNull Object object, @NonNull Options options) throws IOException;

    Resource decode(@NonNull Object object, int width, int height, @NonNull Options options) throws IOException;
}
