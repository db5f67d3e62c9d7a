// Stand-in for Huawei HMS ScanKit's com.huawei.hms.hmsscankit.RemoteView, the camera preview that
// scans continuously inside an app page (ScanKit and the camera are not here, so it shows nothing).
// It keeps the formats and callbacks it is given and the torch state, and follows the page's
// lifecycle; it reports codes only while resumed, as the camera scans only then.
//
// Entries for tests (where the camera would see a frame or a code):
//   deliverFrame(bitmap)  - the camera sees this picture; it is decoded (ZXing) with the formats
//       set, and a code found goes to the result callback. Answers whether a code was found.
//   deliverResult(scans...)  - codes found go to the result callback as they are.
//   deliverLightVisible(visible)  - the scene got dark (true) or light: the light callback is told.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

public class RemoteView extends FrameLayout {
    private final int formats;
    private final Rect boundingBox;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightVisibleCallback;
    private boolean lightOn;
    private boolean resumed;

    private RemoteView(Context context, int formats, Rect boundingBox) {
        super(context);
        this.formats = formats;
        this.boundingBox = boundingBox;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightVisibleCallback = callback;
    }

    /** Whether the torch is on. */
    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        resultCallback = null;
        lightVisibleCallback = null;
    }

    public boolean deliverFrame(Bitmap frame) {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(formats).create();
        HmsScan[] found = ScanUtil.decodeWithBitmap(getContext(), frame, options);
        if (found.length == 0) {
            return false;
        }
        deliverResult(found);
        return true;
    }

    public void deliverResult(HmsScan... scans) {
        if (resumed && resultCallback != null) {
            resultCallback.onResult(scans);
        }
    }

    public void deliverLightVisible(boolean visible) {
        if (lightVisibleCallback != null) {
            lightVisibleCallback.onVisibleChanged(visible);
        }
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int formats = HmsScanBase.ALL_SCAN_TYPE;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            int f = format;
            for (int m : moreFormats) {
                f |= m;
            }
            formats = f;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, formats, boundingBox);
        }
    }
}
