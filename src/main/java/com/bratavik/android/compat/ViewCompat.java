/*
 * Resource helpers that quietly do nothing or return null when the view or fragment is null or has
 * no context.
 */
package com.bratavik.android.compat;

import android.content.Context;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public class ViewCompat {

	private static final boolean DEBUG = false;

	private static final String TAG = "ViewCompat";

	public static void setTextColor(TextView tv, int resId) {
		try {
			Context ctx = tv.getContext();
			if (ctx != null) {
				tv.setTextColor(ActivityCompat.getColor(ctx, resId));
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Returns null unless the fragment is attached and has a context; a null fragment throws
	 * inside the try and also yields null.
	 */
	public static String getString(Fragment fragment, int resId) {
		try {
			if (fragment.isAdded()) {
				Context ctx = fragment.getContext();
				if (ctx != null) {
					return ctx.getString(resId);
				}
			}
		} catch (NullPointerException e) {
		}
		return null;
	}
}
