/*
 * Adapts CaptureActivity to the activity-result API, taking no real input and returning a nullable
 * String.
 */
package cmt.bratavik.com.lite.ui.configs.h5

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.google.zxing.activity.CaptureActivity

class QrScanContract : ActivityResultContract<String?, String?>() {

    companion object {
        const val RESULT_CODE = 161
        const val RESULT_TAG = "qr_scan_result"
    }

    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(context, CaptureActivity::class.java)
    }

    /**
     * Success means code 161, and then the "qr_scan_result" extra is returned; any other code, or
     * a missing intent or extra, gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode == RESULT_CODE) {
            intent?.extras?.getString(RESULT_TAG)
        } else {
            null
        }
    }
}
