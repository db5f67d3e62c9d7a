/*
 * Holds the data-binding adapters that layouts reach through custom attributes. Each one is marked
 * @JvmStatic so the generated binding code can call it as a static method. The three status
 * adapters treat only the value 1 as active and every other value as inactive. The list and image
 * adapters do nothing when given null.
 */
package cmt.bratavik.com.lite.utils

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.oss.OssImageLoader
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseBindingAdapterItem
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.BaseRvBindingAdapter

import com.nostra13.universalimageloader.core.download.ImageDownloader

import kotlin.jvm.JvmStatic

/**
 * 需要适配DataBinding的逻辑都写在这里
 */
object BindingAdapterUtils {

    @JvmStatic
    @BindingAdapter("bindBaseRvAdapter")
    fun bindBaseRvAdapter(rv: RecyclerView, items: ArrayList<BaseBindingAdapterItem>?) {
        // An adapter that is already a BaseRvBindingAdapter is reused across rebinds. Any other
        // adapter, or none, is replaced with a new one.
        val adapter = if (rv.adapter is BaseRvBindingAdapter) {
            rv.adapter as BaseRvBindingAdapter
        } else {
            val adapter = BaseRvBindingAdapter()
            rv.adapter = adapter
            adapter
        }
        // Null items leave the adapter's current data in place.
        items?.let {
            adapter.setData(it)
        }

    }

    @JvmStatic
    @BindingAdapter("setStatusIcon")
    fun setStatusIcon(v: TextView, status: Int) {
        // Only status 1 shows the green hook. A status of 0, 2 or any other value shows the clock.
        if (status == 1) {
            val nav_up = v.resources.getDrawable(R.mipmap.ic_holo_green_hook)
            // setCompoundDrawables draws a drawable at the size set by its bounds, so the bounds
            // are set to its intrinsic size first. The icon is placed on the left.
            nav_up.setBounds(0, 0, nav_up.intrinsicWidth, nav_up.intrinsicHeight);
            v.setCompoundDrawables(nav_up, null, null, null);
        } else {
            val nav_up = v.resources.getDrawable(R.mipmap.ic_blue_clock)
            nav_up.setBounds(0, 0, nav_up.intrinsicWidth, nav_up.intrinsicHeight);
            v.setCompoundDrawables(nav_up, null, null, null);
        }
    }

    @JvmStatic
    @BindingAdapter("setStatusBg")
    fun setStatusBg(v: ImageView, status: Int) {
        if (status == 1) {
            v.setBackground(v.resources.getDrawable(R.mipmap.ic_active))
        } else {
            v.setBackground(v.resources.getDrawable(R.mipmap.ic_disactive))
        }
    }

    @JvmStatic
    @BindingAdapter("setTextColorByStatus")
    fun setColor(v: TextView, status: Int) {
        if (status == 1) {
            v.setTextColor(v.resources.getColor(R.color.C_1CC186))
        } else {
            v.setTextColor(v.resources.getColor(R.color.C_656876))
        }
    }
    @JvmStatic
    @BindingAdapter("setImage")
    fun setImage(iv: ImageView, path: String?) {
        path?.let {
            // A path containing "/storage" is treated as a local file and wrapped in the file
            // scheme for ImageUtils. Any other path goes to OssImageLoader, and a null path leaves
            // the current image as it is.
            if (!path.contains("/storage")) {
                OssImageLoader.loaderImage(iv, path)
            } else {
                ImageUtils.loaderImage(iv,   ImageDownloader.Scheme.FILE.wrap(path))
            }
        }

    }
}
