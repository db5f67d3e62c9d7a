// Stand-in for Huawei HMS ScanKit's scan page com.huawei.hms.hmsscankit.ScanKitActivity, which
// ScanUtil.startScan opens (ScanKit and the camera are not here, so it shows an empty view).
//
// Entries for tests (where the camera would find a code):
//   finishWithResult(text)  - the page returns RESULT_OK with an HmsScan of that text under
//       ScanUtil.RESULT and closes.
//   finishWithFrame(bitmap)  - the page decodes the picture (ZXing) with the types it was opened
//       for; when it finds a code it returns it as above and closes, and answers true.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;

public class ScanKitActivity extends Activity {
    static final String EXTRA_SCAN_TYPES = "scan_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public void finishWithResult(String text) {
        int types = getIntent().getIntExtra(EXTRA_SCAN_TYPES, HmsScanBase.ALL_SCAN_TYPE);
        int type = (types & HmsScanBase.QRCODE_SCAN_TYPE) != 0 ? HmsScanBase.QRCODE_SCAN_TYPE : HmsScanBase.ALL_SCAN_TYPE;
        setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text, type)));
        finish();
    }

    public boolean finishWithFrame(Bitmap frame) {
        int types = getIntent().getIntExtra(EXTRA_SCAN_TYPES, HmsScanBase.ALL_SCAN_TYPE);
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(types).create();
        HmsScan[] found = ScanUtil.decodeWithBitmap(this, frame, options);
        if (found.length == 0) {
            return false;
        }
        setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, found[0]));
        finish();
        return true;
    }
}
