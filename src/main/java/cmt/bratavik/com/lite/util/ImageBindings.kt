/*
 * Binds images to an ImageView. A null path is skipped. Paths starting with /storage go to
 * ImageUtils as file-scheme URIs, and all other paths go to ImageLoadHelper. The background shows
 * the active icon for type 1 and the inactive icon for any other value.
 */
package cmt.bratavik.com.lite.util

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.ImageUtils
import android.widget.ImageView
import cmt.bratavik.com.lite.oss.ImageLoadHelper
import com.nostra13.universalimageloader.core.download.ImageDownloader

/**
 * 图片绑定辅助。
 * Java 调用形式：ImageBindingsKt.bindImageSource(iv, path) / ImageBindingsKt.setBackgroundByType(view, type)。
 */

@JvmName("bindImageSource")
fun bindImageSource(iv: ImageView, path: String?) {
    if (path == null) return
    if (!path.startsWith("/storage")) {
        ImageLoadHelper.displayImage(iv, path)
    } else {
        ImageUtils.loaderImage(iv, ImageDownloader.Scheme.FILE.wrap(path))
    }
}

@JvmName("setBackgroundByType")
fun setBackgroundByType(view: ImageView, type: Int) {
    if (type == 1) {
        view.background = view.resources.getDrawable(R.mipmap.ic_active)
    } else {
        view.background = view.resources.getDrawable(R.mipmap.ic_disactive)
    }
}
