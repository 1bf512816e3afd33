/*
 * Adds to the file encoder a per-options EncodeStrategy choice, so an encoder reports which
 * strategy applies alongside writing a resource to a file.
 */
package app.image.cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public interface ResourceEncoder extends FileEncoder {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);

    @Override
    boolean encode(@NonNull Object resource, @NonNull File file, @NonNull Options options);
}
