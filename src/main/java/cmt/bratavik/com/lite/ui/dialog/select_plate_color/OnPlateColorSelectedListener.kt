/*
 * Callback that receives the plate colour chosen in the colour dialog.
 */
package cmt.bratavik.com.lite.ui.dialog.select_plate_color

interface OnPlateColorSelectedListener {
    fun onSelected(color: SelectPlateDialogVM.PlateColor)
}
