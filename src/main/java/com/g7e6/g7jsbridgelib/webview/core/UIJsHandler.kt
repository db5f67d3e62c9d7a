/*
 * Base class for IJsHandler implementations that need the hosting Activity's lifecycle,
 * permission-result and activity-result events. Every hook is an empty default, so a subclass
 * overrides only what it uses.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.app.Activity
import android.content.Intent

abstract class UIJsHandler: IJsHandler {
    @Suppress("unused")
    open fun onCreate(context: Activity){}

    /**
     * @see Activity.onActivityResult
     * @return true if handled
     */
    @Suppress("unused")
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?):Boolean{
        return false
    }

    @Suppress("unused")
    open fun onStart(cxt: Activity){}

    @Suppress("unused")
    open fun onPause(cxt: Activity){}

    @Suppress("unused")
    open fun onStop(cxt: Activity){}

    /**
     * Unlike the other hooks, this one accepts a null Activity.
     */
    @Suppress("unused")
    open fun onDestroy(cxt: Activity?){}

    @Suppress("unused")
    open fun onResume(cxt: Activity){}

    @Suppress("unused")
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray){}
}
