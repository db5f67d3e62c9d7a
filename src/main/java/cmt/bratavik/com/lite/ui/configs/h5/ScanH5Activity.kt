/*
 * Starts a QR scan as soon as it is created, opens any scanned URL in WebAppActivity and then
 * finishes, so the activity shows nothing of its own.
 */
package cmt.bratavik.com.lite.ui.configs.h5

import android.os.Bundle
import androidx.activity.ComponentActivity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity

class ScanH5Activity: ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        // The launcher is registered during onCreate, before the activity is started, which the
        // Activity Result API requires. It is launched at once.
        registerForActivityResult(ScanContract()) { webUrl ->
            webUrl?.let {
                WebAppActivity.start(this@ScanH5Activity, it, null)
            }
            // The activity finishes both on success and on a null result, so a cancelled scan
            // returns to the previous screen.
            finish()
        }.launch(null)
    }

}
