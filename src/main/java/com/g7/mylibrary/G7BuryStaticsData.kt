/*
 * Holds a page title and a path that can be changed.
 */
package com.g7.mylibrary

data class G7BuryStaticsData(
    val title:String,
    var path:String
)
