/*
 * Holds the color choice as LiveData. The picker dialog observes colorLiveData, setColor writes to
 * it, and colorName maps a type to its Chinese label.
 */
package cmt.bratavik.com.lite.ui.dialog.color

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.base.common.StatusViewModel

/**
 * @desc 颜色选择
 */
class ColorViewModel : StatusViewModel() {
    /**
     * 颜色类型
     */
    enum class ColorType {
        BLUE,//蓝色
        YELLOW,//黄色
        GREEN,//绿色
        YELLOW_GREEN;//黄绿色
    }

    companion object{
        /**
         * Returns null for a null type; each enum value has its own label.
         */
        fun colorName(colorType: ColorType?): String?{
            return when(colorType){
                ColorType.BLUE -> "蓝色"
                ColorType.YELLOW -> "黄色"
                ColorType.GREEN -> "绿色"
                ColorType.YELLOW_GREEN -> "黄绿色"
                else -> null
            }
        }
    }

    val colorLiveData = MutableLiveData<ColorType>()

    fun setColor(color: ColorType){
        // setValue must run on the main thread.
        colorLiveData.value = color
    }
}
