package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.result.Photo;

/** The picture helpers: sample ratio from the decoded and target sizes, bounds and sampled decoding, writing. */
@RunWith(RobolectricTestRunner.class)
public class PictureDecodingTest {

    private static Photo jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return new Photo(out.toByteArray(), 0);
    }

    @Test
    public void samplesByTheSmallerOfBothRatios() {
        assertEquals(2f, BitmapDecoder.sampleRatio(new Resolution(400, 300), new Resolution(200, 100)), 0f);
        assertEquals(1.5f, BitmapDecoder.sampleRatio(new Resolution(300, 400), new Resolution(200, 100)), 0f);
    }

    @Test
    public void decodesBoundsThenASampledBitmap() {
        Photo photo = jpeg(400, 200);
        Resolution bounds = BitmapDecoder.decodeBounds(photo);
        assertEquals(new Resolution(400, 200), bounds);

        Bitmap half = BitmapDecoder.decodeSampled(photo, BitmapDecoder.sampleRatio(bounds, new Resolution(200, 100)));
        assertEquals(200, half.getWidth());
        assertEquals(100, half.getHeight());
    }

    @Test
    public void writesTheEncodedBytesToTheFile() throws Exception {
        Photo photo = jpeg(40, 30);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "taken.jpg");
        ImageWriter.writeTo(photo, new BufferedOutputStream(new FileOutputStream(file)));
        assertArrayEquals(photo.encodedImage, Files.readAllBytes(file.toPath()));
    }
}
