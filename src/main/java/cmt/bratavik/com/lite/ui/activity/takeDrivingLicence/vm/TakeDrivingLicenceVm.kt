/*
 * BaseViewModel subclass whose one method, startPreview, has an empty body.
 */
package cmt.bratavik.com.lite.ui.activity.takeDrivingLicence.vm

import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class TakeDrivingLicenceVm:BaseViewModel() {
    fun startPreview() {
    }
}
