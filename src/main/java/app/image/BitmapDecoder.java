package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import media.EncodedImage;
import geometry.Size;

public abstract class BitmapDecoder {
    static final float sampleRatio(Size decoded, Size target) {
        return Math.min(((float)decoded.width) / ((float)target.width), ((float)decoded.height) / ((float)target.height));
    }

    static final Bitmap decodeSampled(EncodedImage encodedImage, float sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = (int)sampleSize;
        return BitmapFactory.decodeByteArray(encodedImage.encodedImage, 0, encodedImage.encodedImage.length, opts);
    }

    static final Size decodeBounds(EncodedImage encodedImage) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(encodedImage.encodedImage, 0, encodedImage.encodedImage.length, bounds);
        return new Size(bounds.outWidth, bounds.outHeight);
    }
}
