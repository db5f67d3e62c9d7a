/*
 * Every value is a String, including coordinates and speed, so callers format numbers before
 * building it; installation_id is optional and defaults to null.
 */
package cmt.bratavik.com.lite.entity.params

data class generate_app_deviation_eventParams(
        val b_basic_id: String,
        val start_time: String,
        // 车辆经度
        val longitude: String,
        // 车辆纬度
        val latitude: String,
        // 车速
        val speed: String,
        val driver_phone: String,
        val installation_id: String? = null)
