/*
 * Click listener that forwards a click to onLazyClick only when the view is non-null and
 * clickEnable allows it.
 */
package com.mitenia.medialib.utils

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    override fun onClick(v:View?) {
        if (v != null && clickEnable(v)){
            onLazyClick(v)
        }
    }

    fun onLazyClick(v: View?)
}
