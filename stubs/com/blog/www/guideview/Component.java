// Stand-in for GuideView com.blog.www.guideview.Component (JitPack only, not served; written from
// this app's callers).
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A piece of a guide: its view, and where it sits next to the highlighted target. */
public interface Component {

    /** Sides of the target the view is placed on (getAnchor). */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Alignment with the target along that side (getFitPosition). */
    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offset in dp. */
    int getXOffset();

    /** Offset in dp. */
    int getYOffset();
}
