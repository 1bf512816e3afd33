package app.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests (Robolectric has none): images inserted through the ContentResolver,
 * their bytes in files, listed newest first.
 */
public class DeviceMediaStore extends ContentProvider {

    static final class Image {
        final long id;
        final ContentValues values;
        final File file;

        Image(long id, ContentValues values, File file) {
            this.id = id;
            this.values = values;
            this.file = file;
        }
    }

    final List<Image> images = new ArrayList<>();
    private File folder;

    @Override
    public boolean onCreate() {
        try {
            folder = java.nio.file.Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = images.size() + 1;
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Images.Media.DATE_ADDED, id);
        images.add(new Image(id, row, new File(folder, id + "_" + values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = images.size() - 1; i >= 0; i--) {
            Image image = images.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = MediaStore.Images.Media._ID.equals(projection[c]) ? image.id : image.values.get(projection[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        for (Image image : images) {
            if (image.id == id) {
                return ParcelFileDescriptor.open(image.file, ParcelFileDescriptor.parseMode(mode));
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    Image find(String displayName) {
        for (Image image : images) {
            if (displayName.equals(image.values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))) {
                return image;
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
