/*
 * Asks each image header parser in a list, in list order, for an image's type or orientation and
 * returns the first definite answer. Between parsers it moves the source back to its start, so
 * every parser reads from the beginning. The public overloads take a ByteBuffer, an InputStream or
 * a ParcelFileDescriptorRewinder. Each wraps its source in a callback (g_2 for orientation, h_2
 * for type) that runs one parser and then rewinds. It hands that callback to a or b, which run the
 * first-match loop. If a parser throws, the rewind still runs and the exception leaves the loop at
 * once.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import t2.BufferPool;
import l3.ByteBufferUtils;

public abstract class a_2
{
    /**
     * Contract: run one parser against the captured source and leave that source rewound, so the
     * next parser sees the same bytes.
     */
    private interface g_2 { int getOrientationAndRewind(final ImageHeaderParser p0) throws IOException; }
    private interface h_2 { ImageHeaderParser.ImageType getTypeAndRewind(final ImageHeaderParser p0) throws IOException; }

    /**
     * Returns the first result other than -1, and -1 when no parser knows or the list is empty.
     * For example, results [-1, 6, 3] give 6, and the third parser is never called.
     */
    private static int a(final List<ImageHeaderParser> list,
                         final g_2 reader) throws IOException {
        final int size = list.size();
        for (int index = 0; index < size; ++index) {
            final int orientation = reader.getOrientationAndRewind(list.get(index));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same first-match rule as a, but UNKNOWN is the "no answer" value. For example, [UNKNOWN,
     * JPEG] gives JPEG after two calls.
     */
    private static ImageHeaderParser.ImageType b(final List<ImageHeaderParser> list,
                                                 final h_2 reader) throws IOException {
        final int size = list.size();
        int index = 0;
        ImageHeaderParser.ImageType typeAndRewind;
        while (true) {
            if (index >= size) {
                break;
            }
            typeAndRewind = reader.getTypeAndRewind(list.get(index));
            if (typeAndRewind != ImageHeaderParser.ImageType.UNKNOWN) {
                return typeAndRewind;
            }
            ++index;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(final List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final BufferPool arrayPool) throws IOException {
        // A null buffer gives -1 without calling any parser.
        if (byteBuffer == null) {
            return -1;
        }

        return a(list, new g_2() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    // ByteBufferUtils.rewind runs in finally, so the buffer is reset even when the
                    // parser throws.
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Stream variant: the mark is set once, and every parser is followed by reset back to it.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final InputStream inputStream, final BufferPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream inputStream2 = inputStream;
        // A stream that can't mark is wrapped in a RecyclableBufferedInputStream backed by
        // arrayPool, so that mark and reset work.
        if (!inputStream.markSupported()) {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Mark up to 5 MB so the stream can be reset after each parser
        inputStream2.mark(5242880);
        final InputStream markedStream = inputStream2;
        return b(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    // Returns to the mark set above. Per the InputStream contract, reset may fail
                    // if a parser read past the 5 MB limit.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Same stream handling as getType, but asks for orientation and passes arrayPool on to each
     * parser.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, final InputStream inputStream, final BufferPool arrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream inputStream2 = inputStream;
        if (!inputStream.markSupported()) {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // Mark up to 5 MB so the stream can be reset after each parser
        inputStream2.mark(5242880);
        final InputStream markedStream = inputStream2;
        return a(list, new g_2() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, arrayPool);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * No mark is needed here: each parser gets a new RecyclableBufferedInputStream over a
     * FileInputStream of the freshly rewound descriptor.
     */
    public static int getOrientation(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final BufferPool arrayPool) throws IOException {
        return a(list, new g_2() {
            @Override
            public int getOrientationAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream wrapper = null;
                try {
                    wrapper = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(wrapper, arrayPool);
                } finally {
                    if (wrapper != null) {
                        wrapper.release();
                    }
                    // Rewinds again after the parser, so the next parser, or the caller, starts
                    // from the descriptor's beginning.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Unlike the other overloads, this one takes no pool, because parsers read the buffer
     * directly.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return b(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final BufferPool arrayPool) throws IOException {
        return b(list, new h_2() {
            @Override
            public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream wrapper = null;
                try {
                    // The wrapper is created per parser, and release() is called on it in finally,
                    // even when the parser throws.
                    wrapper = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(wrapper);
                } finally {
                    if (wrapper != null) {
                        wrapper.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }
}
