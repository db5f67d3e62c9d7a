/*
 * Callback that takes a save result, whether null or not, clears isLoading and then runs next.
 */
package cmt.bratavik.com.lite.module.verification.vm

import cmt.bratavik.com.lite.entity.responses.SaveVehicleTypeRst

class ReUploadVmTrySaveVehicleTypeDataCallback(
        private val vm: ReUploadVm,
        private val next: () -> Unit
) : Function1<SaveVehicleTypeRst?, Unit> {
    override fun invoke(rst: SaveVehicleTypeRst?) {
        // postValue lets this run off the main thread.
        vm.isLoading.postValue(false)
        // 执行下一步
        next()
    }

}
