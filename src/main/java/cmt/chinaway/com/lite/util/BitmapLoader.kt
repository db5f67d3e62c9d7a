package cmt.chinaway.com.lite.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileNotFoundException

/**
 * Loads a picture that another app (the album) handed back as a content Uri.
 */
object BitmapLoader {

    /**
     * Null when the uri is null or no picture can be read from it.
     */
    fun fromUri(context: Context, uri: Uri?): Bitmap? {
        uri ?: return null
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }
}
