/*
 * Driver name shown on the driver claim screen, starting empty.
 */
package cmt.bratavik.com.lite.ui.idclaim

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class DriverClaimViewModel : BaseViewModel() {
    val userName = MutableLiveData("")
}
