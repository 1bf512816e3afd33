/*
 * Writes a photo's encoded bytes to a stream, flushes it, and closes the stream whether the write
 * succeeds or fails.
 */
package app.image;

import java.io.BufferedOutputStream;
import java.io.IOException;

import io.fotoapparat.result.Photo;
import kotlin.Unit;
import kotlin.io.CloseableKt;

public abstract class ImageWriter {
    public static final void writeTo(Photo encodedImage, BufferedOutputStream out) throws IOException {
        // On failure, closeFinally closes the stream and adds any close error as suppressed, and
        // the original error is rethrown.
        try {
            out.write(encodedImage.encodedImage);
            out.flush();
            Unit result = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(out, e);
            }
        }

        CloseableKt.closeFinally(out, null);
    }
}
