/*
 * Single-method callback interface; implementers decide what starting a gray check means.
 */
package cmt.bratavik.com.lite.ui.view.gray

interface IGrayUpdateListener {
    fun startCheckGray()
}
