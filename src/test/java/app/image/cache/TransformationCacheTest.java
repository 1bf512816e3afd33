package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import org.junit.Test;

/** The image cache's options and chained transformations. */
public class TransformationCacheTest {

    private static final class Picture implements Resource<Object> {
        boolean recycled;

        @Override public Class<Object> getResourceClass() { return Object.class; }
        @Override public Object get() { return this; }
        @Override public int getSize() { return 1; }
        @Override public void recycle() { recycled = true; }
    }

    private static final class Step implements Transformation {
        final Picture output = new Picture();

        @Override
        public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
            return output;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) { }
    }

    @Test
    public void chainRecyclesOnlyIntermediateResults() {
        Picture input = new Picture();
        Step first = new Step();
        Step second = new Step();
        Resource result = new MultiTransformation(first, second).transform(null, input, 10, 10);

        assertSame(second.output, result);
        assertTrue(first.output.recycled);
        assertFalse(input.recycled);
        assertFalse(second.output.recycled);
    }

    @Test
    public void optionsAnswerTheDefaultUntilSet() {
        Option quality = Option.memory("quality", 90);
        Options options = new Options();
        assertEquals(Integer.valueOf(90), options.get(quality));
        options.set(quality, 70);
        assertEquals(Integer.valueOf(70), options.get(Option.memory("quality", 50)));
    }
}
