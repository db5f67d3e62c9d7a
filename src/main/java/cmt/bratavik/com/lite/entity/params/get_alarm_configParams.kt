/*
 * Wraps one required group id string and has no defaults or other fields.
 */
package cmt.bratavik.com.lite.entity.params

data class get_alarm_configParams(
        val group_id: String
)
