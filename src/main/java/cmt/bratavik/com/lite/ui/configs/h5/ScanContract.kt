/*
 * Makes CaptureActivity an activity-result contract. The String input is ignored, and the result
 * is the "qr_scan_result" extra, read only when the result code matches SCAN_RESULT_OK and an
 * intent is returned. Any other outcome, such as a cancel, gives null.
 */
package cmt.bratavik.com.lite.ui.configs.h5

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.zxing.activity.CaptureActivity

class ScanContract: ActivityResultContract<String, String?>() {

    companion object {
        /**
         * Only this result code is treated as a successful scan.
         */
        private const val SCAN_RESULT_OK = 161
    }

    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(context, CaptureActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if(resultCode == SCAN_RESULT_OK && intent != null) {
            intent.extras?.getString("qr_scan_result")
        } else {
            null
        }
    }

}
