/*
 * Builds, shows and returns a two-button dialog in one call, with overloads for styled or plain
 * message text. Each button runs its Runnable and then dismisses the dialog, so callers need not
 * dismiss it themselves. After showing, cancelling is turned off and the window gets flags to keep
 * the screen on, show over the lock screen and turn the screen on.
 */
package com.g7e6.clogin.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.WindowManager

object G7CLoginDialogHelper {
    /**
     * Takes a SpannableStringBuilder so the message can carry spans; otherwise it matches the
     * String overload below step for step.
     */
    fun showDoubleTipsDialog(
        context: Context,
        title: String,
        message: SpannableStringBuilder,
        leftTxt: String,
        left: Runnable,
        rightTxt: String,
        right: Runnable,
    ): CustomAlertDialog {
        val customAlertDialog = CustomAlertDialog(context)
        customAlertDialog.setSingleVisible(View.GONE)
        customAlertDialog.setTitle(title)
        customAlertDialog.setMessage(message)

        customAlertDialog.setLeftbuttonEnable(true)
        customAlertDialog.setLeftText(leftTxt)
        // The callback runs before dismiss, so it still sees the dialog showing; if it throws,
        // dismiss is skipped.
        customAlertDialog.setOnLeftListener { dialog, whichButton ->
            left.run()
            dialog.dismiss()
        }
        customAlertDialog.setRightButtonEnable(true)
        customAlertDialog.setRightText(rightTxt)
        customAlertDialog.setOnRightListener { dialog, whichButton ->
            right.run()
            dialog.dismiss()
        }
        customAlertDialog.show()

        // Set after show; back presses and taps outside then leave the dialog open.
        customAlertDialog.setCancelable(false)
        customAlertDialog.setCanceledOnTouchOutside(false)

        // The window is null-checked, and the flags are added after show, so they change the
        // window already on screen; writing the attributes object back re-submits the layout
        // params.
        customAlertDialog.window?.let {
            val attributes = it.attributes
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            it.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            it.attributes = attributes
        }

        return customAlertDialog
    }


    /**
     * Same steps as the overload above for a plain String message; a change to either overload
     * should be mirrored in the other.
     */
    fun showDoubleTipsDialog(
        context: Context,
        title: String,
        message: String,
        leftTxt: String,
        left: Runnable,
        rightTxt: String,
        right: Runnable,
    ): CustomAlertDialog {
        val customAlertDialog = CustomAlertDialog(context)
        customAlertDialog.setSingleVisible(View.GONE)
        customAlertDialog.setTitle(title)
        customAlertDialog.setMessage(message)

        customAlertDialog.setLeftbuttonEnable(true)
        customAlertDialog.setLeftText(leftTxt)
        customAlertDialog.setOnLeftListener { dialog, whichButton ->
            left.run()
            dialog.dismiss()
        }
        customAlertDialog.setRightButtonEnable(true)
        customAlertDialog.setRightText(rightTxt)
        customAlertDialog.setOnRightListener { dialog, whichButton ->
            right.run()
            dialog.dismiss()
        }
        customAlertDialog.show()

        customAlertDialog.setCancelable(false)
        customAlertDialog.setCanceledOnTouchOutside(false)

        customAlertDialog.window?.let {
            val attributes = it.attributes
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            it.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            it.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
            it.attributes = attributes
        }

        return customAlertDialog
    }
}
