// Stand-in for the phone's camera (a device, not here): a plain stand-in for the app's ID card
// camera screen. Entry for tests: feed(picture), the shot the next start "takes" (see below).
package cmt.chinaway.com.lite.ui.ocr;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stands in for the ID card camera screen (a device: the phone camera behind a card frame, for
 * the "IDCardFront" and "IDCardBack" sides named in extra "key_contentType"). It takes no
 * picture itself: each start writes the next picture that was handed to {@link #feed(byte[])}
 * (a test puts the shot it made there) to the uri in extra "key_outputFileUri" and returns
 * RESULT_OK, as a finished shot does. With no picture waiting it returns RESULT_CANCELED, as a
 * user closing the camera does; so does a uri that cannot be written.
 */
public class CameraActivity extends Activity {

    public static final String KEY_CONTENT_TYPE = "key_contentType";
    public static final String KEY_OUTPUT_FILE_URI = "key_outputFileUri";

    private static final Deque<byte[]> sShots = new ArrayDeque<>();

    /** Queues the picture (JPEG or PNG bytes) that the next start of this screen "takes". */
    public static synchronized void feed(byte[] picture) {
        sShots.addLast(picture);
    }

    private static synchronized byte[] nextShot() {
        return sShots.pollFirst();
    }

    /** The extra that carries the uri the shot is written to. */
    protected String outputExtra() {
        return KEY_OUTPUT_FILE_URI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(outputExtra());
        byte[] shot = nextShot();
        if (output == null || shot == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            out.write(shot);
            setResult(RESULT_OK);
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
