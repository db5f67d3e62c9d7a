/*
 * Callback through which the color picker dialog reports the chosen ColorType.
 */
package cmt.bratavik.com.lite.ui.dialog.color

interface ColorSelectListener {
    /**
     * 当颜色选择
     */
    fun onColorSelected(colorType: ColorViewModel.ColorType)
}
