/*
 * Entry screen for driver verification with three choices: verify now, scan a QR code, or leave.
 * Both verify paths end in navigation(), which lets VerificationManager route by status and falls
 * back to VerifyFlow when that fails. The scan path first needs camera permission and a scanned
 * link carrying contractReferer, which is stored before navigating.
 */
package cmt.chinaway.com.lite.module.verification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.main.widget.QrCodeHandler;
import cmt.bratavik.com.lite.module.verification.utils.VerifyFlow;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.PrefUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.chinaway.com.lite.verifystate.VerificationManager;

import com.bratavik.android.utils.UrlUtils;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class VerifyGuideActivity extends BaseActivity {
    private static final String FLAG_CONTRACT_REFERER = "?contractReferer=";
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private static final int QR_SCAN_REQUEST = 0x111;

    private void navigation() {
        VerificationManager.INSTANCE.navigateByStatus(new VerificationManager.ActionCallback() {
            @Override
            public void onFail() {
                // On failure the generic verification flow starts and this guide finishes, so it
                // is removed from the back stack.
                VerifyFlow.startVerification(VerifyGuideActivity.this);
                finish();
            }
        });

    }

    @NonNull
    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.verify_driver_identity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (QR_SCAN_REQUEST == requestCode) {
            Runnable fail = () -> ToastUtils2.showById(R.string.verify_url_invalid);
            // Only result code 161 with data counts as a scan. A cancel is silent, and any other
            // code shows the invalid-link toast, as does a failure in checkUrl.
            if (161 == resultCode && data != null) {
                UrlUtils.checkUrl(data.getStringExtra("qr_scan_result"), url -> {
                    // The contract link handler runs for every valid URL before the referer check.
                    // The check needs the referer as the first query parameter: ?contractReferer=x
                    // matches, but ?a=1&contractReferer=x shows the toast.
                    QrCodeHandler.handleContractLink(url);
                    if (url.contains(FLAG_CONTRACT_REFERER)) {
                        //save referer and trigger verifyFlow navigation
                        String referer = Uri.parse(url).getQueryParameter("contractReferer");
                        PrefUtils.saveContractReferer(referer);
                        navigation();
                    } else {
                        fail.run();
                    }
                }, fail);
            } else if (RESULT_CANCELED != resultCode) {
                fail.run();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_verify_guide);
    }

    @OnClick(R.id.btn_instance_verify)
    void onInstanceVerifyClick() {
        // 实时认证
        navigation();
    }

    @OnClick(R.id.btn_qr_verify)
    @SuppressLint("CheckResult")
    void onQrVerifyClick() {
        // 扫描认证二维码
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, QR_SCAN_REQUEST);
            } else {
                // A refused camera permission is requested again through the platform with request
                // code 0, and the scanner is not opened on this click.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA
                }, 0);
            }
        });
    }

    @OnClick(R.id.btn_temporary_unverify)
    void onTemporaryUnverifyClick() {
        finish();
    }
}
