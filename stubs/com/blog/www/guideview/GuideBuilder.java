// Stand-in for GuideView com.blog.www.guideview.GuideBuilder (JitPack only, not served; written from
// this app's callers).
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Settings of a {@link Guide}: the target to highlight, the mask and the components. */
public class GuideBuilder {

    /** Told when the guide appears and when it goes away. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    boolean autoDismiss = true;
    boolean overlayTarget = false;
    boolean outsideTouchable = false;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Opacity of the mask, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** A tap anywhere on the mask closes the guide. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** true: the mask covers the target too; false: the target shows through a hole. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** true: touches on the mask reach the views below it. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
