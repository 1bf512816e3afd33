/*
 * Contract for writing a data object to a file under given options, reporting success as a
 * boolean.
 */
package app.image.cache;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileEncoder {
    boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options);
}
