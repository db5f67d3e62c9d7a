/*
 * Gives code that holds only this interface access to an H5ViewModel.
 */
package cmt.bratavik.com.lite.jsapp.fragment

import cmt.bratavik.com.lite.ui.vm.H5ViewModel

/**
 * ViewModel接口
 */
interface IViewModelHolder {
    fun obtainVm(): H5ViewModel
}
