// Stand-in for androidx.camera:camera-view's androidx.camera.view.PreviewView: the camera is a device,
// and camera-view is served only at 1.5.3+, which needs a newer androidx than this build has. A plain
// view that takes the preview's place in layouts.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where the camera preview would show. */
public class PreviewView extends FrameLayout {

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
