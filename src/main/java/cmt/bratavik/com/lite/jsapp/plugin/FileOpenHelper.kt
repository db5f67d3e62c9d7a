package cmt.bratavik.com.lite.jsapp.plugin

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import com.bratavik.android.utils.FileUriUtils
import java.io.File

/**
 * 用系统中能查看该类型文件的应用打开下载好的文件
 */
object FileOpenHelper {

    /**
     * The type comes from the extension of name (or of the file when name has none). Throws when
     * no installed app can open it; callers show a hint then.
     */
    fun openFile(activity: Activity, file: File, name: String) {
        val ext = name.substringAfterLast('.', file.extension).lowercase()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(FileUriUtils.getUriForFile(activity, file), mimeType)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}
