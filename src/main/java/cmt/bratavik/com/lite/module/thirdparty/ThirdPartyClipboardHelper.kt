/*
 * Turns a JSON handoff left on the clipboard into a deep link URI. tryConsume checks the first
 * clip item for a matching type tag, an unexpired expiresAt time in milliseconds, and a nested
 * payload string with a non-blank auth_token and callbackScheme. It then copies those two values
 * as query parameters onto a fixed open URI, and returns null on any mismatch.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import org.json.JSONObject

object ThirdPartyClipboardHelper {
    /**
     * The "type" field must equal this exactly; any other value, or a missing field read as an
     * empty string, rejects the clip.
     */
    private const val TYPE = "kuayue_driverbaby_depart_v1"

    // Reads a one-shot launch payload from the clipboard; the clipboard is cleared on every path once text was read.
    fun tryConsume(context: Context): Uri? {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = cm.primaryClip ?: return null
        if (clip.itemCount == 0) return null
        val text = clip.getItemAt(0).text?.toString() ?: return null
        return try {
            val json = JSONObject(text)
            if (json.optString("type") != TYPE) {
                try { cm.setPrimaryClip(ClipData.newPlainText("", "")) } catch (e: Exception) {}
                return null
            }
            // A missing expiresAt defaults to 0, so the check below always rejects it; for
            // example, expiresAt 1000 with the clock at 1000 already counts as expired.
            val expiresAt = json.optLong("expiresAt", 0L)
            if (System.currentTimeMillis() >= expiresAt) {
                try { cm.setPrimaryClip(ClipData.newPlainText("", "")) } catch (e: Exception) {}
                return null
            }
            // payload is itself a JSON string; if it is absent, optString gives "" and the
            // JSONObject constructor throws, so control lands in the catch below and null is
            // returned.
            val payload = JSONObject(json.optString("payload"))
            val token = payload.optString("auth_token")
            val cb = payload.optString("callbackScheme")
            if (token.isBlank() || cb.isBlank()) {
                try { cm.setPrimaryClip(ClipData.newPlainText("", "")) } catch (e: Exception) {}
                return null
            }
            val uri = Uri.parse("driverbaby-depart-v1://open").buildUpon()
                .appendQueryParameter("auth_token", token)
                .appendQueryParameter("callbackScheme", cb)
                .build()
            try { cm.setPrimaryClip(ClipData.newPlainText("", "")) } catch (e: Exception) {}
            uri
        } catch (e: Exception) {
            try { cm.setPrimaryClip(ClipData.newPlainText("", "")) } catch (e2: Exception) {}
            null
        } catch (t: Throwable) {
            try { cm.setPrimaryClip(ClipData.newPlainText("", "")) } catch (e2: Exception) {}
            throw t
        }
    }
}
