/*
 * Implements the engine interface on top of the Matomo SDK. The tracker is built once, lazily,
 * from the URL and site id, using the application's Matomo instance. Low memory, the UI-hidden or
 * complete trim levels, and destroy all just dispatch queued hits; other trim levels do nothing.
 */
package com.g7.mylibrary

import android.app.Application
import android.content.ComponentCallbacks2
import com.g7.mylibrary.listener.Ig7BuryEngine
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

class MatomoEngine(val app: Application,private val apiUrl: String,private val siteId:Int):Ig7BuryEngine {

    private val mMatomoTracker by lazy { (
            TrackerBuilder.createDefault(apiUrl, siteId).build(getMatomo())) }
    override fun getMatomo(): Matomo {
        return Matomo.getInstance(app)
    }

    override fun onLowMemory() {
        getTracker().dispatch()
    }

    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN||
            level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE){
            getTracker().dispatch()
        }
    }

    override fun getTracker(): Tracker {
        return  mMatomoTracker
    }

    override fun startDestroy() {
        getTracker().dispatch()
    }

}
