/*
 * Lets the user start verification directly, start it by scanning a contract QR code, or skip it.
 * The scan path shows a camera-permission notice, asks for the camera, launches the scanner for a
 * result, and accepts only results that carry a contractReferer parameter, whose value is saved to
 * preferences. Both the direct path and an accepted scan end in navigation. navigation runs the
 * quick-claim check and, when it continues, opens the verification preview and closes this guide.
 */
package cmt.bratavik.com.lite.module.verification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.main.widget.QRCodeHandler;
import cmt.bratavik.com.lite.module.verification.utils.VerifyUtils;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.bratavik.android.utils.LambdaUtils;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 登记认证缓冲页
 */
public class VerifyGuideActivity extends BaseActivity {

    /**
     * Tags the scanner launch so onActivityResult can tell its result apart from others, which go
     * to the superclass.
     */
    private static final int QR_SCAN_REQUEST = 0x111;
    private static final String FLAG_CONTRACT_REFERER = "?contractReferer=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_guide);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (QR_SCAN_REQUEST == requestCode) {
            Runnable error = () -> ToastUtil.show(R.string.please_scan_qr_correctly);
            // 扫码页返回的结果码
            if (161 == resultCode && data != null) {
                // 识别qrCode
                LambdaUtils.execSafe(data.getStringExtra("qr_scan_result"), result -> {
                    QRCodeHandler.filterCytContract(result);
                    // A result such as x?contractReferer=abc passes this check, and
                    // getQueryParameter then gives abc to save. A result without the literal
                    // ?contractReferer= text shows the error toast.
                    if (result.contains(FLAG_CONTRACT_REFERER)) {
                        Uri uri = Uri.parse(result);
                        PrefUtils.saveVegaReferer(uri.getQueryParameter("contractReferer"));

                        navigation();
                    } else {
                        error.run();
                    }
                }, error);
            } else {
                // 识别错误（用户未取消）
                if (Activity.RESULT_CANCELED != resultCode) {
                    // A cancelled scan stays silent. Any other result code, or code 161 with no
                    // data, shows the error toast.
                    error.run();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.user_verification);
    }

    @OnClick(R.id.verify_guide_instance)
    void onInstanceVerifyClick() {
        navigation();
    }

    @OnClick(R.id.verify_guide_qr)
    void onQrVerifyClick() {
        // The lambda holds the runtime camera request; when RxPermissions reports the permission
        // granted, the scanner starts for a result under QR_SCAN_REQUEST.
        PermissionRequestBeforeTip.INSTANCE.checkPermissionAgree(this, "相机权限申请", "请开启相机权限，否则不能使用扫码认证功能。",
                "PREF_KEY_IS_CHECKED_CAMREA_V2", () -> {
            RxPermissions rxPermissions=new RxPermissions(VerifyGuideActivity.this);
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    startActivityForResult(new Intent(VerifyGuideActivity.this, CaptureActivity.class), QR_SCAN_REQUEST);
                } else {
                    // On denial, the camera permission is asked for again directly through
                    // ActivityCompat, with request code 0.
                    ActivityCompat.requestPermissions(VerifyGuideActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
                }
            });
        });
    }

    @OnClick(R.id.verify_guide_temporary)
    void onTemporaryUnverifyClick() {
        finish();
    }

    private void navigation() {
        // onContinue is the only callback overridden; it opens the preview and finishes this
        // guide, so pressing back does not return here.
        QuickClaimProcess.INSTANCE.checkAndContinue(new QuickClaimProcess.OnOldProcess() {
            @Override
            public void onContinue() {
                VerifyUtils.startPreview(VerifyGuideActivity.this);
                VerifyGuideActivity.this.finish();
            }
        });
    }

}
