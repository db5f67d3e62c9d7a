/*
 * A singleton that builds a Matomo-backed tracking engine from a config and sends event and screen
 * hits through it. init must run first: it resets the dimension map, destroys any previous engine,
 * creates a new MatomoEngine, then onInitTracker sets the user id, swaps in a fresh G7AppTracking
 * and adds a callback that logs each hit in debug mode. Values from the setUp methods live in one
 * shared map that is attached to every later event and screen hit.
 */
package com.g7.mylibrary

import android.util.Log
import com.g7.mylibrary.listener.IComponentAction
import com.g7.mylibrary.listener.Ig7BuryEngine
import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker
import org.matomo.sdk.extra.TrackHelper

//统计引擎帮助类
object G7BuryEngineHelper:IComponentAction {

    private const val TAG = "G7BuryEngineHelper"
    private lateinit var mG7BuryConfig: G7BuryConfig
    //关于埋点统计的引擎
    private lateinit var mG7BuryEngine: Ig7BuryEngine
    private lateinit var mG7AppTracking :G7AppTracking
    /**
     * Keys are Matomo dimension ids and values their text; G7AppTracking is handed this same map
     * instance, and init clears it.
     */
    private val mCustomDimensionMap:MutableMap<Int,String> = mutableMapOf()
    //matomo自定义维度ID的起始值
    private var mCustomDimensionFromId:Int = 0
    //自定义维度ID，由init设为mCustomDimensionFromId+3
    private var mCustomDimensionId:Int = 0



    /**
     * Each init wipes dimension values, so setUp calls must be repeated afterwards; e.g.
     * customDimensionFromId 5 gives app version 5, login name 6, user name 7 and custom values
     * from 8.
     */
    fun init(g7BuryConfig: G7BuryConfig,
             customDimensionFromId:Int=0) {
        mCustomDimensionFromId = customDimensionFromId
        //自定义维度ID从起始值加3开始
        mCustomDimensionId =  customDimensionFromId+3
        mCustomDimensionMap.clear()
        mG7BuryConfig = g7BuryConfig
        //如果重复初始化，先销毁之前的引擎
        if (::mG7BuryEngine.isInitialized) {
            // Dispatches the old engine's queued hits before it is replaced.
            mG7BuryEngine.startDestroy()
        }
        //获取应用上下文
        val application = mG7BuryConfig.app
        //埋点统计的地址
        val apiUrl = mG7BuryConfig.apiUrl
        //获取创建网站的ID
        val siteID = mG7BuryConfig.siteId
        //创建引擎
        mG7BuryEngine = MatomoEngine(application,apiUrl,siteID)
        //首次执行的一些操作
        onInitTracker()
    }

    /**
     * Must run after mG7BuryEngine is assigned, because getTracker reads it.
     */
    private fun onInitTracker() {
        val tracker = getTracker()
        tracker.userId = mG7BuryConfig.userId
        val trackHelper = TrackHelper.track()
        val tracking = G7AppTracking(trackHelper,mG7BuryConfig.app,
            mG7BuryConfig,mCustomDimensionMap)
        // Destroys the previous tracking helper before the new one replaces it.
        if (::mG7AppTracking.isInitialized) {
            mG7AppTracking.startDestroy()
        }
        mG7AppTracking = tracking
        tracking.with(getTracker())
        getTracker().addTrackingCallback(object : Tracker.Callback {
            override fun onTrack(tracker:TrackMe):TrackMe{
                if (mG7BuryConfig.debug){
                    val kk = tracker.toMap().map { "${it.key}:${it.value}" }.joinToString { it }
                    Log.i(TAG, String.format("Tracker.Callback.onTrack(%s)", kk))
                }
                // Returning the hit unchanged lets it be sent as is.
                return tracker
            }
        })
    }

    /**
     * Calling this before init throws UninitializedPropertyAccessException. Dimensions are copied
     * at call time, so values set later only affect later hits.
     */
    fun buryEvent(category: String, action: String, name:String) {
        val trackHelper = TrackHelper.track()
        //设置好自定义的参数的值，以键值形式存在
        for (i in mCustomDimensionMap.entries){
            trackHelper.dimension(i.key,i.value)
        }
        trackHelper.event(category,
            action)
            .name(name)
            .with(getTracker())
    }

    fun onPageResume(path: String, title: String, vars: Map<String, String>) {
        val screenTrack = TrackHelper.track().screen(path).title(title)
        // Variable slots are numbered from 1 in the map's iteration order; empty vars adds none.
        var index = 1
        // map is used only for its side effect of adding each variable.
        vars.map {
            screenTrack.variable(index++,it.key,it.value)
        }
        for (i in mCustomDimensionMap.entries){
            screenTrack.dimension(i.key,i.value)
        }
        screenTrack.with(getTracker())
    }



    fun updateUserId(userId: String?) {
        // Also stored in the config so a later init reapplies this user id.
        mG7BuryConfig.userId = userId;
        getTracker().userId = userId
    }

    fun updateVisitId(visitId: String?) {
        // Only the current tracker gets the visitor id; a later init does not carry it over.
        getTracker().visitorId = visitId
    }


    fun onLowMemory() {
        if (::mG7BuryEngine.isInitialized) {
            mG7BuryEngine.onLowMemory()
        }
    }

    fun onTrimMemory(level: Int) {
        if (::mG7BuryEngine.isInitialized) {
            mG7BuryEngine.onTrimMemory(level)
        }
    }

    override fun startDestroy() {
        //结束埋点统计的跟踪
        if (::mG7AppTracking.isInitialized) {
            mG7AppTracking.startDestroy()
        }
        //结束埋点引擎
        if (::mG7BuryEngine.isInitialized) {
            mG7BuryEngine.startDestroy()
        }
    }

    private fun getTracker(): Tracker {
        return mG7BuryEngine.getTracker()
    }

    /**
     * App version, login name and user name use the fixed offsets 0, 1 and 2 from the start id.
     */
    fun setUpAppVersion(name:String){
        //设置APP的版本
        mCustomDimensionMap[mCustomDimensionFromId] = name
    }

    fun setUpLoginName(name:String){
        mCustomDimensionMap[mCustomDimensionFromId+1]= name
    }

    fun setUpUserName(name:String){
        mCustomDimensionMap[mCustomDimensionFromId+2] = name
    }

    //设置自定义的参数,参数ID从mCustomDimensionFromId+3开始递增
    fun setUpCustomDimen(name:String){
        // Each call takes the next id, so repeating a name fills a new slot; the counter resets
        // only in init.
        mCustomDimensionMap[mCustomDimensionId++] = name
    }
}
