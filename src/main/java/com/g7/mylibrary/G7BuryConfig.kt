/*
 * Holds the application, API URL, site id and optional user id, debug flag and data fetcher.
 */
package com.g7.mylibrary

import android.app.Application
import com.g7.mylibrary.listener.Ig7BuryStaticsDataFetch

data class G7BuryConfig constructor(
    val app: Application,
    val apiUrl: String,
    val siteId: Int,
) {
    var userId: String? = null
    var debug: Boolean = false
    var ig7BuryDataFetch: Ig7BuryStaticsDataFetch? = null
}
