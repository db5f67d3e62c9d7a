// Stand-in for DoKit's com.didichuxing.doraemonkit.kit.core.AbsDokitView (DoKit is not served): a
// floating tool view that DoKit.launchFloating puts over the current page. The subclass makes its
// content and layout; the stand-in puts it into a root frame on the page's decor view.
package com.didichuxing.doraemonkit.kit.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AbsDokitView {
    private Activity activity;
    private FrameLayout rootView;
    private FrameLayout.LayoutParams normalLayoutParams;

    public abstract void onCreate(Context context);

    public abstract View onCreateView(Context context, FrameLayout rootView);

    public abstract void onViewCreated(FrameLayout rootView);

    public abstract void initDokitViewLayoutParams(DokitViewLayoutParams params);

    public void onResume() {
    }

    /** Whether the view is kept inside the screen when dragged. */
    public boolean restrictBorderline() {
        return true;
    }

    /** Applies the current layout parameters. */
    public void immInvalidate() {
        if (rootView != null && normalLayoutParams != null) {
            rootView.setLayoutParams(normalLayoutParams);
        }
    }

    /** The page the view floats over, or null before it is attached. */
    public Activity getActivity() {
        return activity;
    }

    public FrameLayout.LayoutParams getNormalLayoutParams() {
        return normalLayoutParams;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /** Makes the view and puts it over {@code page} (DoKit.launchFloating calls it). */
    public void attach(Activity page) {
        activity = page;
        onCreate(page);
        rootView = new FrameLayout(page);
        View content = onCreateView(page, rootView);
        if (content != null) {
            rootView.addView(content);
        }
        DokitViewLayoutParams params = new DokitViewLayoutParams();
        initDokitViewLayoutParams(params);
        normalLayoutParams = new FrameLayout.LayoutParams(params.width, params.height, params.gravity);
        normalLayoutParams.leftMargin = params.x;
        normalLayoutParams.topMargin = params.y;
        ((FrameLayout) page.getWindow().getDecorView()).addView(rootView, normalLayoutParams);
        onViewCreated(rootView);
        onResume();
    }

    /** Takes the view off its page (DoKit.removeFloating calls it). */
    public void detach() {
        if (rootView != null && rootView.getParent() instanceof FrameLayout) {
            ((FrameLayout) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        activity = null;
    }
}
