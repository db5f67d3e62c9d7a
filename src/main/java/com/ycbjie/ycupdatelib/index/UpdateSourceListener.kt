/*
 * Base listener with two empty, overridable hooks for link and file updates, each given the
 * activity and source type.
 */
package com.ycbjie.ycupdatelib.index

import androidx.fragment.app.FragmentActivity

open class UpdateSourceListener {

    /**
     * 链接更新
     */
    open fun onUpdateFromLink(
        baseAct: FragmentActivity,
        sourceType: String
    ) {
    }

    /**
     * 文件下载更新
     */
    open fun onUpdateFromFile(baseAct: FragmentActivity, sourceType: String) {

    }
}
