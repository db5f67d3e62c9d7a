package cmt.bratavik.com.lite.testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The phone's media store for tests (the "media" provider a device has): insert makes an entry
 * backed by a file under a temporary folder, the entry opens for writing, and a query gives its
 * file path in the DATA column. Robolectric has no such provider.
 */
public class FakeMediaStore extends ContentProvider {

    private static final Map<Uri, File> sEntries = new LinkedHashMap<>();
    private static File sDir;

    /** Registers a fresh store as the "media" provider of the test's app. */
    public static void install() {
        sEntries.clear();
        try {
            sDir = Files.createTempDirectory("media").toFile();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The files written so far, by entry. */
    public static Map<Uri, File> entries() {
        return sEntries;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values == null ? null : values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        Uri entry = Uri.withAppendedPath(uri, String.valueOf(sEntries.size() + 1));
        sEntries.put(entry, new File(sDir, name == null ? "entry" + sEntries.size() : name));
        return entry;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = sEntries.get(uri);
        if (f == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode)
                | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File f = sEntries.get(uri);
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        if (f != null) {
            c.addRow(new Object[]{f.getAbsolutePath()});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return sEntries.remove(uri) == null ? 0 : 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
