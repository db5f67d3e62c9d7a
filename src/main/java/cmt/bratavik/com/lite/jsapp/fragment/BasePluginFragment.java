/*
 * A fragment whose @JsProperty methods can be called from a JS page: show or hide the host's
 * loading dialog, scan a QR code, and change the title bar. onAttach casts the host to
 * AbstractBaseActivity and, if the host implements TitleChangeListner, keeps it as the title
 * listener. A scan asks for camera permission, starts CaptureActivity for a result, and parks the
 * caller's PluginHost and JsRequest in mFroResultMap under the request code. onActivityResult
 * later takes that pair out and answers the JS call with the scanned text or error -10003. Each
 * title-bar method forwards its parameters to the listener when there is one, then reports
 * success.
 */
package cmt.bratavik.com.lite.jsapp.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.IPlugin;
import cmt.bratavik.com.lite.jsapp.JsProperty;
import cmt.bratavik.com.lite.jsapp.PluginHost;
import cmt.bratavik.com.lite.jsapp.activity.TitleChangeListner;
import cmt.bratavik.com.lite.jsapp.entity.JsRequest;
import cmt.bratavik.com.lite.module.main.widget.QrCodeHandler;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;

import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class BasePluginFragment extends Fragment implements IPlugin {

    public static final String TAG = "BasePluginFragment";

    private static final boolean DEBUG = false;
    private static final int REQUEST_CHANGE_CAR_NUM = 0xa2;
    private static final int SCAN_REQUEST_CODE = 1;
    /**
     * Result code that counts as a successful scan in onActivityResult; it is not
     * Activity.RESULT_OK (-1).
     */
    private static final int SCAN_RESULT_OK = 0xa1;

    /**
     * Pending JS calls waiting for an activity result, keyed by request code. Only
     * SCAN_REQUEST_CODE is ever stored, so starting a second scan before the first returns
     * replaces the earlier pair, and the earlier request gets no callback from here.
     */
    HashMap<Integer, Pair<PluginHost, JsRequest>> mFroResultMap = new HashMap<>(1);
    private TitleChangeListner mTitleChangeListner;
    private AbstractBaseActivity mActivity;
    private CustomAlertDialog mPermissionDialog;


    @JsProperty(value = "hideLoading")
    private void hideLoading(PluginHost pluginHost, JsRequest request) {
        mActivity.dismissLoading();
    }

    @JsProperty(value = "showLoading")
    private void showLoading(PluginHost pluginHost, JsRequest request) {
        mActivity.showLoadingDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry before answering means each pending request is answered at most once.
        // Results for codes with nothing pending return early.
        Pair<PluginHost, JsRequest> remove = mFroResultMap.remove(requestCode);
        if (remove == null) {
            return;
        }
        if (requestCode == SCAN_REQUEST_CODE) {
            // A failed scan always gets error -10003 with an empty message; only an empty or
            // missing scan text also shows a toast. handleContractLink is called with the raw text
            // before the emptiness check, so it also receives null or empty values.
            if (resultCode == SCAN_RESULT_OK && data != null) {
                String text = data.getExtras().getString("qr_scan_result");
                QrCodeHandler.handleContractLink(text);
                if (!TextUtils.isEmpty(text)) {
                    remove.first.callSuccessBack(remove.second, text);
                } else {
                    ToastUtils2.showById(R.string.scan_code_failure);
                    remove.first.callErrorBack(remove.second, -10003, "");
                }
            } else {
                remove.first.callErrorBack(remove.second, -10003, "");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The loading methods and scanQrcode use mActivity, so they need the fragment to be
        // attached first. A host that is not an AbstractBaseActivity makes this cast throw.
        this.mActivity = (AbstractBaseActivity) context;
        if (context instanceof TitleChangeListner) {
            mTitleChangeListner = (TitleChangeListner) context;
        }
    }

    @JsProperty(value = "scanQRCode")
    @SuppressLint("CheckResult")
    public void scanQrcode(final PluginHost pluginHost, final JsRequest request) {
        // RxPermissions emits true when the camera permission is granted. When it is refused, a
        // finish dialog is shown unless one is already on screen, so repeated refusals do not
        // stack dialogs.
        new RxPermissions(mActivity).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                            try {
                                // A missing or non-numeric "scanType" throws here; the exception
                                // is caught, and the scan starts without the extra. For example,
                                // "2" is passed on as the int 2.
                                String scanType = request.resolveString("scanType");
                                intent.putExtra("scanType", Integer.parseInt(scanType));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivityForResult(intent, SCAN_REQUEST_CODE);
                            // The pair is stored right after startActivityForResult. The result is
                            // delivered in a later onActivityResult call, where this entry is
                            // looked up.
                            mFroResultMap.put(SCAN_REQUEST_CODE, new Pair<>(pluginHost, request));
                        } else {
                            if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showFinishDialog(mActivity,
                                        R.string.need_camera_permission, R.string.dialog_cancel,
                                        false);
                            }
                        }
                    }
                });
    }

    @JsProperty(value = "setLeftBarItem")
    public void setLeftBarItem(PluginHost pluginHost, JsRequest request) {
        // resolveBoolean yields a Boolean object that is passed on unchanged, even if null. The
        // success callback fires whether or not a title listener exists.
        Boolean isDefault = request.resolveBoolean("isDefault");
        String image = request.resolveString("image");
        String onClick = request.resolveString("onClick");
        if (mTitleChangeListner != null) {
            mTitleChangeListner.setLeftBarItem(isDefault, image, onClick);
        }
        pluginHost.callSuccessBack(request, "");
    }

    @JsProperty(value = "setNavigationBar")
    public void setNavigationBar(PluginHost pluginHost, JsRequest request) {
        String title = request.resolveString("title");
        String backgroundColor = request.resolveString("backgroundColor");
        Boolean isHide = request.resolveBoolean("isHide");
        String titleColor = request.resolveString("titleColor");
        if (mTitleChangeListner != null) {
            mTitleChangeListner.onTitleChange(title, backgroundColor, isHide, titleColor);
        }
        pluginHost.callSuccessBack(request, "");
    }

    @JsProperty(value = "setRightBarItem")
    public void setRightBarItem(PluginHost pluginHost, JsRequest request) {
        String text = request.resolveString("text");
        Boolean isHide = request.resolveBoolean("isHide");
        String textColor = request.resolveString("textColor");
        String onClick = request.resolveString("onClick");
        if (mTitleChangeListner != null) {
            mTitleChangeListner.setRightBarItem(text, isHide, textColor, onClick);
        }
        pluginHost.callSuccessBack(request, "");
    }

    /**
     * A protected, non-JS version for subclasses, with the same effect as the JS-callable
     * hideLoading.
     */
    protected void hideLoading() {
        mActivity.dismissLoading();
    }

}
