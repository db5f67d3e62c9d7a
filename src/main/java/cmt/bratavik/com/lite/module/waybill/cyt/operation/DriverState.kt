package cmt.bratavik.com.lite.module.waybill.cyt.operation

/**
 * Driver scheduling progress, from no driver through scheduling to failed or succeeded.
 */
enum class DriverState {
    noDriver, // 未分配司机
    driverIng, //排班中
    driverError, //排班失败
    driverOk //排班成功
}
