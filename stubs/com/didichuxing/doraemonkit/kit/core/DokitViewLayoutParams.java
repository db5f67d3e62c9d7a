// Stand-in for DoKit's com.didichuxing.doraemonkit.kit.core.DokitViewLayoutParams (DoKit is not
// served): size, gravity and offset (pixels) of a floating tool view.
package com.didichuxing.doraemonkit.kit.core;

import android.view.ViewGroup;

public class DokitViewLayoutParams {
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    public int width = WRAP_CONTENT;
    public int height = WRAP_CONTENT;
    public int gravity;
    public int x;
    public int y;
}
