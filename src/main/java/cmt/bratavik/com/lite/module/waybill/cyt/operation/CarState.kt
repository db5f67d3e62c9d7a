package cmt.bratavik.com.lite.module.waybill.cyt.operation

/**
 * Vehicle scheduling progress, from no vehicle through scheduling to failed or succeeded.
 */
enum class CarState {
    noCar, // 未分配车辆
    carIng, //排班中
    carError, //排班失败
    carOk //排班成功
}
