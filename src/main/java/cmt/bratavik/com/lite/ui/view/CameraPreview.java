/*
 * Shows the default camera's preview on a SurfaceView, opening the camera when the surface is
 * created and releasing it when the surface is destroyed. While the camera is open, a Timer asks
 * it to autofocus every 3 seconds. takePicture chooses the supported picture size whose aspect
 * ratio is closest to the current preview size, captures a JPEG, restarts the preview and forwards
 * the bytes to the callback given at construction. Most methods return early while mCamera is
 * null.
 */
package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

import com.bratavik.android.fragment.SimpleMessageDialog;
import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.utils.ComponentUtils;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback, Comparator<Camera.Size>,
        View.OnClickListener, Camera.PictureCallback {
    private static final boolean DEBUG = false;
    private static final String TAG = "sdk_CameraPreview";
    private static final long AUTO_FOCUS_INTERVAL = 3000;
    private Camera mCamera;
    private Timer mAutoFocusTimer;
    /**
     * Read from the Timer thread to decide whether autofocus may run; set only after the camera
     * opens.
     */
    private boolean mIsSurfaceAlive;
    private final Camera.PictureCallback mCallback;

    public CameraPreview(Context context, Camera.PictureCallback callback) {
        super(context);
        init();
        mCallback = callback;
    }

    private void init() {
        try {
            final SurfaceHolder mSurfaceHolder = getHolder();
            mSurfaceHolder.addCallback(this);
            // Any error while registering the surface callback is ignored, leaving the preview
            // without a camera.
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    /**
     * Opens the camera only when the camera permission is granted and none is open, so repeated
     * calls are harmless. Camera.open returns null on a device without a back-facing camera.
     */
    void startPreview() {
        Camera camera = mCamera;
        if (EasyPermissions.hasPermissions(CmtApplication.sApplication, android.Manifest.permission.CAMERA) && camera == null) {
            try {
                camera = Camera.open();
                if (camera == null) {
                    return;
                }
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
                mCamera = camera;
            } catch (IOException e) {
                // Reached when setPreviewDisplay fails; open has already succeeded here, so camera
                // is not null.
                camera.release();
                return;
            } catch (RuntimeException e) {
                // Open or preview failed at runtime; the dialog's button leads to onClick, which
                // finishes the hosting activity.
                if (camera != null) {
                    camera.release();
                }
                final Context context = getContext();
                if (context instanceof FragmentActivity) {
                    final SimpleMessageDialog dialog = new SimpleMessageDialog();
                    dialog.setMessage(context.getString(R.string.error_camera_not_response_right));
                    dialog.setPositiveBtnText(context.getString(R.string.iknow));
                    dialog.setPositiveButtonOnClickListener(this);
                    ComponentUtils.show(dialog, ((FragmentActivity) context).getSupportFragmentManager(), "Privilege!");
                }
                return;
            }

            // The timer exists only for an open camera; the first focus request fires at once,
            // then every AUTO_FOCUS_INTERVAL ms.
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new AutoTimerTask(), 0, AUTO_FOCUS_INTERVAL);

            mAutoFocusTimer = timer;
            mIsSurfaceAlive = true;
        }
    }

    @Override
    public void onClick(View v) {
        final Context context = getContext();
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        final Camera camera = mCamera;
        if (camera == null) {
            return;
        }

        // The preview is stopped before the surface is reattached, then restarted on the new
        // holder.
        camera.stopPreview();

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException ignored) {

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is stopped and its callback cleared before release, and the field is nulled
        // so startPreview can reopen later.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
        if (mAutoFocusTimer != null) {
            mAutoFocusTimer.cancel();
            mAutoFocusTimer = null;
        }
        mIsSurfaceAlive = false;
    }

    /**
     * Keeps the size whose width/height ratio is nearest the preview's, breaking ties by the
     * smaller area. Example with preview 1920x1080 (1.778): 4000x3000 differs by 0.444, while
     * 3840x2160 and 1920x1080 both differ by 0, so 1920x1080 wins. An empty list gives null.
     */
    private Camera.Size getOptimalSize(Camera.Parameters parameters, List<Camera.Size> sizes) {
        final Camera.Size previewSize = parameters.getPreviewSize();
        final float outWhRatio = 1.0f * previewSize.width / previewSize.height;

        Camera.Size optimal = null;
        float minWhRatio = Float.MAX_VALUE;
        int minArea = Integer.MAX_VALUE;

        for (Camera.Size size : sizes) {
            final float ratio = Math.abs(outWhRatio - (1.0f * size.width / size.height));
            if (optimal == null) {
                optimal = size;
                minWhRatio = ratio;
                minArea = size.width * size.height;
                continue;
            }
            if (ratio < minWhRatio) {
                optimal = size;
                minWhRatio = ratio;
                minArea = size.width * size.height;
            } else if (ratio == minWhRatio) {
                int area = size.width * size.height;
                if (area < minArea) {
                    optimal = size;
                    minArea = area;
                }
            }
        }

        return optimal;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            // The preview stops after a capture, so it is restarted before the bytes are
            // forwarded.
            camera.startPreview();
        } catch (Throwable ignored) {

        }
        mCallback.onPictureTaken(data, camera);
    }

    void takePicture() {
        final Camera camera = mCamera;
        if (camera == null) {
            return;
        }

        try {
            final Camera.Parameters parameters = camera.getParameters();
            final Camera.Size optimal = getOptimalSize(parameters, parameters.getSupportedPictureSizes());
            if (optimal != null) {
                parameters.setPictureSize(optimal.width, optimal.height);
            }
            camera.setParameters(parameters);
            // Only the JPEG callback is passed; shutter and raw are null.
            camera.takePicture(null, null, this);
        } catch (Throwable ignored) {

        }
    }

    void setFlashLight(boolean enable) {
        final Camera camera = mCamera;
        if (camera == null) {
            return;
        }

        final Camera.Parameters parameters = camera.getParameters();
        // TORCH keeps the flash lit continuously rather than firing only at capture.
        parameters.setFlashMode(enable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    @Override
    public int compare(Camera.Size o1, Camera.Size o2) {
        // Areas are multiplied as long, so large sizes cannot overflow int before the subtraction.
        return Long.signum((long) o1.width * o1.height - (long) o2.width * o2.height);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    private class AutoTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread; if the surface is destroyed between the check and the
            // call, the camera may be null or released, and the catch absorbs the resulting
            // exception.
            if (mIsSurfaceAlive) {
                try {
                    mCamera.autoFocus(CameraPreview.this);
                } catch (Throwable ignored) {

                }
            }
        }
    }
}
