/*
 * Declares a view model with no members beyond those of BaseViewModel.
 */
package cmt.bratavik.com.lite.module.collectionAgent.vm

import cmt.bratavik.com.lite.ui.vm.BaseViewModel

class ContractVm : BaseViewModel()
