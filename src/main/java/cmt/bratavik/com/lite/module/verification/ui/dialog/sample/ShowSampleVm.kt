/*
 * Holds SampleDialog's title and subtitle texts on top of StatusViewModel's code.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog.sample

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.base.common.StatusViewModel

/**
 * 弹窗样例的业务逻辑
 *
 * @property title2 展示的标题
 * @property subtitle 描述
 */
class ShowSampleVm : StatusViewModel() {
    /**
     * Any value, -1 included, dismisses an observing SampleDialog.
     */
    fun resetResult() {
        code.setValue(-1)
    }

    val title2 = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
}
