package com.mitenia.medialib.utils

import android.app.Activity
import android.content.Intent
import com.mitenia.medialib.MediaSelectorActivity
import com.mitenia.medialib.bean.Image
import java.lang.ref.WeakReference

/**
 * 媒体选择：配置后由 [jump] 打开选择页，确定时以选中的媒体回调 listener。
 * 同一时间只有一个选择在进行，后一次 [jump] 取代前一次的配置。
 */
class MediaSelector private constructor(activity: Activity) {

    companion object {
        /** 单选：点击即选定 */
        const val MODE_SINGLE = 0

        /** 多选 */
        const val MODE_MULTI = 1

        /**
         * 当前的选择配置，由选择页读取
         */
        @JvmStatic
        var current: MediaSelector? = null
            private set

        @JvmStatic
        fun get(activity: Activity): MediaSelector = MediaSelector(activity)

        /**
         * 选择页结束后清除配置
         */
        @JvmStatic
        fun clear(selector: MediaSelector) {
            if (current === selector) current = null
        }
    }

    private val mActivity = WeakReference(activity)

    /** 是否在列表首格显示拍摄 */
    var showCamera = true
        private set

    /** [MODE_SINGLE] 或 [MODE_MULTI] */
    var selectMode = MODE_MULTI
        private set

    /** 单个文件的最大字节数，不大于0为不限制 */
    var maxSingleSize = -1L
        private set

    /** 可选的文件后缀 (不含"."，不区分大小写)，为空时不限制 */
    var chooseFileTypes: List<String>? = null
        private set

    /** 最多选择的数量 */
    var maxCount = 9
        private set

    /** 媒体类型：1 视频，2 图片 */
    var mediaType = 2
        private set

    /** 打开时已选中的媒体 */
    var defaultList: List<Image> = emptyList()
        private set

    var listener: ((List<Image>) -> Unit)? = null
        private set

    fun showCamera(show: Boolean) = apply { showCamera = show }

    fun setSelectMode(mode: Int) = apply { selectMode = mode }

    fun setMaxSingleSize(size: Long) = apply { maxSingleSize = size }

    fun setChooseFileTypes(types: List<String>?) = apply { chooseFileTypes = types }

    fun setMaxCount(count: Int) = apply { maxCount = count }

    fun setMediaType(type: Int) = apply { mediaType = type }

    fun setDefaultList(list: List<Image>?) = apply { defaultList = list ?: emptyList() }

    fun setListener(listener: (List<Image>) -> Unit) = apply { this.listener = listener }

    /**
     * 打开选择页
     */
    fun jump() {
        val activity = mActivity.get() ?: return
        current = this
        activity.startActivity(Intent(activity, MediaSelectorActivity::class.java))
    }

    /**
     * 文件是否为可选的类型
     */
    fun acceptType(path: String?): Boolean {
        val types = chooseFileTypes
        if (types.isNullOrEmpty() || path == null) return true
        val ext = path.substringAfterLast('.', "").lowercase()
        return types.any { it.trimStart('.').lowercase() == ext }
    }
}
