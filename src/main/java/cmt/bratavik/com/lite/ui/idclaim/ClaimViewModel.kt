/*
 * Holds a label and a color string, both starting empty, as observable state on StatusViewModel.
 */
package cmt.bratavik.com.lite.ui.idclaim

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.base.common.StatusViewModel

class ClaimViewModel : StatusViewModel() {
    val label = MutableLiveData("")
    val color = MutableLiveData("")

}
