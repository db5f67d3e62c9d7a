package cmt.chinaway.com.lite.ui.activity.takeDrivingLicence;

import cmt.chinaway.com.lite.ui.ocr.CameraActivity;

/**
 * Stands in for the driving licence camera screen (a device: the phone camera behind a licence
 * frame). Like {@link CameraActivity}, whose queue of fed pictures it shares, it writes the next
 * fed picture to the uri in extra "uri" and returns RESULT_OK, or RESULT_CANCELED when none waits.
 */
public class TakeDrivingLicenceActivity extends CameraActivity {

    @Override
    protected String outputExtra() {
        return "uri";
    }
}
