package cmt.bratavik.com.lite.commonsdk

import android.app.Dialog
import androidx.lifecycle.LifecycleObserver

/**
 * Pairs a dialog with an optional lifecycle observer that stays null until set.
 */
class DialogHolder(dialog: Dialog) {
    val dialog: Dialog = dialog
    var observe: LifecycleObserver? = null

}
