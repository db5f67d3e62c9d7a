package com.g7e6.g7jsbridgelib.webview.core

import android.app.Activity
import android.content.Intent

abstract class UIJsHandler: IJsHandler {
    @Suppress("unused")
    fun onCreate(context: Activity){}

    /**
     * @see Activity.onActivityResult
     * @return true if handled
     */
    @Suppress("unused")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?):Boolean{
        return false
    }

    @Suppress("unused")
    fun onStart(cxt: Activity){}

    @Suppress("unused")
    fun onPause(cxt: Activity){}

    @Suppress("unused")
    fun onStop(cxt: Activity){}

    @Suppress("unused")
    fun onDestroy(cxt: Activity?){}

    @Suppress("unused")
    fun onResume(cxt: Activity){}

    @Suppress("unused")
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray){}
}
