/*
 * Downscaling helpers for a captured photo. decodeBounds reads its size without decoding pixels,
 * sampleRatio compares that size to a target, and decodeSampled decodes the photo using the ratio
 * as its sample size.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.result.Photo;

public abstract class BitmapDecoder {
    /**
     * Takes the smaller of the width and height ratios, so both sides stay at least target size;
     * for example, 4000x3000 to 1000x1000 gives min(4, 3) = 3.
     */
    public static final float sampleRatio(Resolution decoded, Resolution target) {
        return Math.min(((float)decoded.width) / ((float)target.width), ((float)decoded.height) / ((float)target.height));
    }

    public static final Bitmap decodeSampled(Photo encodedImage, float sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The cast truncates the ratio, so 3.7 becomes 3; BitmapFactory treats values below 1 as
        // 1.
        opts.inSampleSize = (int)sampleSize;
        return BitmapFactory.decodeByteArray(encodedImage.encodedImage, 0, encodedImage.encodedImage.length, opts);
    }

    public static final Resolution decodeBounds(Photo encodedImage) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(encodedImage.encodedImage, 0, encodedImage.encodedImage.length, bounds);
        return new Resolution(bounds.outWidth, bounds.outHeight);
    }
}
