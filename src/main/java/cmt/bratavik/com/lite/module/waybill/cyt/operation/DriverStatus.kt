/*
 * Lists four driver states as plain enum constants with no fields.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

enum class DriverStatus{
    noDriver,
    driverIng,
    driverError,
    driverOk,
}
