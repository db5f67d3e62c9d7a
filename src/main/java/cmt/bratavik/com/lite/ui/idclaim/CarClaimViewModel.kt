/*
 * Plate number and colour text for the car claim screen, both starting empty.
 */
package cmt.bratavik.com.lite.ui.idclaim

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class CarClaimViewModel : BaseViewModel() {
    val carPlateNumber = MutableLiveData("")
    val carPlateColor = MutableLiveData("")
}
