/*
 * Helpers that pick a writable output directory and copy an asset into a file. The directory
 * helper prefers a folder at the external storage root and falls back to the app's own external
 * files folder. The copy can optionally overwrite an existing file.
 */
package cmt.bratavik.com.lite.utils.bdspeech;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Returns the first of two candidate paths that exists or can be created, and throws a
     * RuntimeException carrying the second path if neither works.
     */
    public static String createTmpDir(final Context context, final String outPutDirName) {
        String sampleDir = Environment.getExternalStorageDirectory().toString() + "/" + outPutDirName;
        if (!makeDir(sampleDir)) {
            final File sdcardPrivateFilesDir = context.getExternalFilesDir(outPutDirName);
            sampleDir = sdcardPrivateFilesDir.getAbsolutePath();
            if (!makeDir(sampleDir)) {
                throw new RuntimeException("create model resources dir failed :" + sampleDir);
            }
        }
        return sampleDir;
    }

    public static boolean makeDir(final String dirPath) {
        final File file = new File(dirPath);
        // Only an absent path is created; an existing one counts as success with no further
        // checks.
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    public static void copyFromAssets(final AssetManager assets, final String source, final String dest, final boolean isCover)
            throws IOException {
        final File file = new File(dest);
        // This condition reduces to isCover or a missing destination, so with isCover false an
        // existing file is left untouched.
        if (isCover || (!isCover && !file.exists())) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = assets.open(source);
                final String path = dest;
                fos = new FileOutputStream(path);
                final byte[] buffer = new byte[1024];
                int size = 0;
                // Copies in 1024-byte chunks until read returns -1; the nested finally still
                // closes the input stream if closing the output throws.
                while ((size = is.read(buffer, 0, 1024)) >= 0) {
                    fos.write(buffer, 0, size);
                }
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
    }
}
