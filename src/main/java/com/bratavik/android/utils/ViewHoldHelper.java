/*
 * Caches child lookups for each parent view in a SparseArray stored as the parent's tag, keyed by
 * view id, so repeated calls skip findViewById. The tag must be unused or already hold that array,
 * and a null result is looked up again on every call.
 */
package com.bratavik.android.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 为一个View保存一份已找到View的引用(根据ViewId为标识)
 */
public final class ViewHoldHelper {
	@SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int viewId_Holder) {
	    SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
	    if (viewHolder == null) {
	        viewHolder = new SparseArray<View>();
	        view.setTag(viewHolder);
	    }
	    View childView = viewHolder.get(viewId_Holder);
	    if (childView == null) {
	        childView = view.findViewById(viewId_Holder);
	        viewHolder.put(viewId_Holder, childView);
	    }
	    return (T) childView;
	}
	
	private ViewHoldHelper() {
	}
}
