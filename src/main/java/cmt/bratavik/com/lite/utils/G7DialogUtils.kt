/*
 * Builds a two-button CustomAlertDialog with its single button hidden, and shows it right away.
 * Each button passes the dialog to its own callback, so the caller decides whether to dismiss it.
 */
package cmt.bratavik.com.lite.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View

import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog

object G7DialogUtils {



    fun showDoubleTipsDialog(
        context: Context, title: String, message: String, leftTxt: String,
        left: (dialog: DialogInterface) -> Unit,
        rightTxt: String, right: (dialog: DialogInterface) -> Unit
    ): CustomAlertDialog {
        val dialog = CustomAlertDialog(context)
        dialog.setSingleVisible(View.GONE)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setLeftbuttonEnable(true)
        dialog.setLeftText(leftTxt)
        dialog.setOnLeftListener { dialog, which ->
            left(dialog)
        }
        dialog.setRightButtonEnable(true)
        dialog.setRightText(rightTxt)
        dialog.setOnRightListener { dialog, which ->
            right(dialog)
        }
        dialog.show()
        // This is set after show(), and the dialog returned is already on screen, so the caller
        // can keep it and dismiss it later.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

}
