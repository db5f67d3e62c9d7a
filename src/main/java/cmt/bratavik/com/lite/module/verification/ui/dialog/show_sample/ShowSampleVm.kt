/*
 * Holds the sample dialog's title and hint as LiveData; dismiss() closes that dialog.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class ShowSampleVm : BaseViewModel() {
    val title = MutableLiveData<String>()
    val hint = MutableLiveData<String>()

    fun dismiss() {
        // Any value written here makes the dialog observing jumpTo close itself.
        jumpTo.value = -1
    }
}
