package app.image;

import java.io.BufferedOutputStream;
import java.io.IOException;

import media.EncodedImage;
import kotlin.Unit;
import io.CloseableKt;

public abstract class ImageWriter {
    static final void writeTo(EncodedImage encodedImage, BufferedOutputStream out) throws IOException {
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
