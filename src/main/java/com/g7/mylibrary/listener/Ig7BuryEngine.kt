/*
 * Contract for a tracking engine exposing the Matomo tracker and instance, plus memory callbacks.
 */
package com.g7.mylibrary.listener

import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker

interface Ig7BuryEngine : IComponentAction {
    fun getTracker(): Tracker
    fun getMatomo(): Matomo

    fun onTrimMemory(level: Int)

    fun onLowMemory()
}
