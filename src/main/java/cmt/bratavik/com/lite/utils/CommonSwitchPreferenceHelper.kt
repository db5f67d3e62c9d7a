/*
 * Stores named on/off switches in one shared preference file, SPNAME, through PrefUtils. It uses
 * the application instance, so callers do not need a Context.
 */
package cmt.bratavik.com.lite.utils


import cmt.bratavik.com.lite.CmtApplication

/**
 *  通用开关集合
 */
object CommonSwitchPreferenceHelper{
    const val PERSONAL_DATA_COLLECT_BY_CERT_VERIFY = "PERSONAL_DATA_COLLECT_BY_CERT_VERIFY"



    const val SPNAME = "CommonSwitchPreferenceHelper"

    fun setBoolean(key: String, value: Boolean){
        PrefUtils.setBooleanPreferences(CmtApplication.getInstance(), SPNAME, key, value)
    }

     /**
     * 获取对应得值，如果没有设置默认值false
     **/
    fun getBoolean(key: String, value: Boolean = false): Boolean{
        return PrefUtils.getBooleanPreferences(CmtApplication.getInstance(), SPNAME, key, value)
    }
}
