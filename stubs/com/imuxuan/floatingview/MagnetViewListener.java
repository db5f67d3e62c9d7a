// Stand-in for imuxuan FloatingView com.imuxuan.floatingview.MagnetViewListener (not served; written
// from this app's callers).
package com.imuxuan.floatingview;

/** Told when the floating view is tapped, and when it is removed. */
public interface MagnetViewListener {

    default void onRemove(FloatingMagnetView magnetView) {
    }

    void onClick(FloatingMagnetView magnetView);
}
