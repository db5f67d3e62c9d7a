/*
 * Carries one flag that says whether navigation alarm warnings are enabled.
 */
package cmt.bratavik.com.lite.entity.responses

data class NaviAlarmConfig(
    val navigate_app_alarm_enabled: Boolean//true--启用预警   false--关闭预警
)
