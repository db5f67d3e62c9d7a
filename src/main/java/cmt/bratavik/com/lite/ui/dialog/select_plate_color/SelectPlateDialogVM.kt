/*
 * Holds the plate colour picked in the bottom-sheet dialog as LiveData and converts between the
 * four enum values and their Chinese text labels. The dialog binds this view model to its layout
 * and observes the colour, so any value set here is passed on and the sheet closes.
 */
package cmt.bratavik.com.lite.ui.dialog.select_plate_color

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class SelectPlateDialogVM : BaseViewModel() {
    val color = MutableLiveData<PlateColor>()

    /**
     * setValue notifies observers on every call, even when the same colour is picked again.
     */
    fun onColorSelect(color: PlateColor) {
        this.color.value = color
    }

    enum class PlateColor {
        BLUE,
        YELLOW,
        GREEN,
        YELLOW_GREEN
    }

    companion object {
        /**
         * A null input gives null, so callers get no text when no colour is set.
         */
        fun convert2str(plateColor: PlateColor?): String? {
            return when(plateColor) {
                PlateColor.BLUE -> "蓝色"
                PlateColor.YELLOW -> "黄色"
                PlateColor.GREEN -> "绿色"
                PlateColor.YELLOW_GREEN -> "黄绿色"

                else -> null
            }
        }

        /**
         * Any string other than the four labels, including null or an empty string, falls back to
         * BLUE, so this never returns null.
         */
        fun convert2Enum(color: String?): PlateColor {
            when(color) {
                "蓝色" -> return PlateColor.BLUE
                "绿色" -> return PlateColor.GREEN
                "黄色" -> return PlateColor.YELLOW
                "黄绿色" -> return PlateColor.YELLOW_GREEN
            }
            return PlateColor.BLUE
        }
    }
}
