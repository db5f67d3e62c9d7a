/*
 * Contract for supplying statics data to automatic page-lifecycle tracking, with one onResume per
 * component kind (platform Activity, platform Fragment, androidx Fragment), alongside a keyed data
 * registry and a set of names whose statics are disabled.
 */
package com.g7.mylibrary.listener

import android.app.Activity
import android.app.Fragment

import com.g7.mylibrary.G7BuryStaticsData

/**
 * 自定义获取统计数据的回调
 */
interface Ig7BuryStaticsDataFetch {
    /**
     * 返回某个Activity的G7BuryStaticsData，用于activity 生命周期自动统计事件
     */
    fun onResume(act: Activity): G7BuryStaticsData?

    /**
     * 返回某个Fragment的G7BuryStaticsData，用于fragment 生命周期自动统计事件
     */
    fun onResume(frag: Fragment): G7BuryStaticsData?

    fun onResume(frag: androidx.fragment.app.Fragment): G7BuryStaticsData?

    fun registerKV(name: String, data: G7BuryStaticsData)

    fun removeKV(name: String): G7BuryStaticsData?

    fun getKVByKey(name: String): G7BuryStaticsData?

    fun addDisableStatic(name: String)

    fun removeDisableStatic(name: String)

    /**
     * True when the name was added and not removed since.
     */
    fun ifDisableStatic(name: String): Boolean
}
