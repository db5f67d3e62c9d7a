/*
 * Saves the captured credential as a JPEG to a content Uri supplied by the caller, then finishes
 * with a result. The Uri comes from the intent extra KEY_OUTPUT_FILE_URI on first creation and
 * from the saved state after recreation. onSaveInstanceState stores it under the same key.
 */
package cmt.bratavik.com.lite.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cmt.bratavik.com.lite.utils.LogUtils;

import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.IntentUtils;

import java.io.IOException;
import java.io.OutputStream;

abstract class PersistCredentialsActivity extends BaseCredentialsTakenActivity {
    private final static String TAG = "DLTA";
    public final static String KEY_OUTPUT_FILE_URI = "key_outputFileUri";
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // On a first launch, the write target is taken from the caller's intent.
            mOutputUri = (Uri) IntentUtils.getParcelableExtra(getIntent(), KEY_OUTPUT_FILE_URI);
        } else {
            // After recreation, the Uri restored from the bundle keeps the write target.
            mOutputUri = savedInstanceState.getParcelable(KEY_OUTPUT_FILE_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_OUTPUT_FILE_URI, mOutputUri);
    }

    @Override
    public void onTaken(Bitmap bitmap) {
        // Compression and writing run off the main thread; try-with-resources closes the stream on
        // both success and failure.
        ThreadPoolMgr.runOnBackground(() -> {
            try (OutputStream stream = getContentResolver().openOutputStream(mOutputUri)) {
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                // setResult and finish must run on the main thread, so they are posted to the
                // front of its queue.
                MainHandler.postToMainThreadAtFront(() -> {
                    setResult(RESULT_OK);
                    finish();
                });
            } catch (IOException e) {
                // On a write failure the error is logged and the activity finishes with
                // RESULT_CANCELED.
                LogUtils.e(TAG, "onTaken", e);

                MainHandler.postToMainThreadAtFront(() -> {
                    setResult(RESULT_CANCELED);
                    finish();
                });
            }
        }, 10);
    }
}
