/*
 * Empty view model; it adds nothing to BaseViewModel.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog.check_result

import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class CheckResultDialogVm : BaseViewModel() {

}
