// Stand-in for the zxing Android capture module's com.google.zxing.camera.CameraManager (the module
// is not served; only zxing core is). The camera is a device: this plain stand-in keeps the driver's
// open/preview state and the frame request, and never has a frame to deliver.
package com.google.zxing.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The one camera of the scan screen: opened on a preview surface, asked for preview frames. */
public final class CameraManager {

    private static CameraManager cameraManager;

    private SurfaceHolder previewHolder;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the camera onto this preview surface. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no preview surface");
        }
        previewHolder = holder;
    }

    public void closeDriver() {
        stopPreview();
        previewHolder = null;
    }

    public void startPreview() {
        if (previewHolder != null) {
            previewing = true;
        }
    }

    public void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** The next preview frame goes to this handler as this message (with the frame's bytes and size). */
    public void requestPreviewFrame(Handler handler, int message) {
        if (previewing) {
            previewHandler = handler;
            previewMessage = message;
        }
    }
}
