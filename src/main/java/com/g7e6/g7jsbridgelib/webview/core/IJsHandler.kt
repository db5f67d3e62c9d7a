/*
 * Requires each JS handler to expose its host FragmentActivity.
 */
package com.g7e6.g7jsbridgelib.webview.core

import androidx.fragment.app.FragmentActivity

interface IJsHandler {
    val mHostAct: FragmentActivity
}
