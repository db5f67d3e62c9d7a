/*
 * Builds and shows a two-button AlertDialog that passes each button press to a Kotlin lambda.
 */
package com.bratavik.android.permissionreq

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object G7DialogUtils {
    fun showCustomDoubleDialog(
        context: Context,
        title: String?,
        message: CharSequence,
        onConfirmListener: (DialogInterface) -> Unit,
        confirmTxt: String?,
        onCancelListener: (DialogInterface) -> Unit,
        cancelTxt: String?,
    ): AlertDialog {
        // Because the dialog is not cancelable, back and outside touches do nothing, so only one
        // of the two buttons can close it. The shown dialog is returned.
        return AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmTxt) { dialog, _ ->
                onConfirmListener.invoke(dialog)
            }
            .setNegativeButton(cancelTxt) { dialog, _ ->
                onCancelListener.invoke(dialog)
            }
            .show()
    }
}
