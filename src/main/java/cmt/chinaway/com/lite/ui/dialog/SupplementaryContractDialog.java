/*
 * Shows supplementary contract HTML in a WebView inside a dialog that cannot be cancelled, and
 * closes only after the signing request succeeds. submit shows a loading dialog, then calls the
 * contract API through RetrofitUtils.call with a success callback and an error callback. Both
 * callbacks hide the loading dialog first. On failure the dialog stays open and a toast shows the
 * server message for an APIException, or a generic network hint for any other error.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.fasterxml.jackson.databind.JsonNode;

public class SupplementaryContractDialog extends Dialog {

    @BindView(R.id.contentTv)
    WebView mContent;

    private LoadingDialog mLoadingDialog;

    public SupplementaryContractDialog(Context context) {
        this(context, R.style.alert_dialog);
    }

    public SupplementaryContractDialog(Context context, int themeResId) {
        super(context, themeResId);
        View rootView = getLayoutInflater().inflate(R.layout.supplementary_contract_dialog, null, false);
        ButterKnife.bind(this, rootView);
        // The back key and outside touches cannot close this dialog, so a successful submit is its
        // own only way to dismiss itself.
        setCancelable(false);
        setContentView(rootView);
    }

    public void setContent(String content) {
        // SINGLE_COLUMN lays the HTML out to fit the view's width.
        mContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The string is loaded as UTF-8 HTML with a null base URL, so relative links in it have
        // nothing to resolve against.
        mContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @OnClick(R.id.submitBtn)
    void submit() {
        showLoadingDialog();
        // The referer value from PrefUtils is sent along with the signing request.
        RetrofitUtils.call(RequestUtils.getContractApi().signSupplementary(PrefUtils.getVegaReferer()),
                (JsonNode data) -> {
                    // The loading dialog is hidden before this dialog dismisses, so neither one
                    // stays on screen.
                    dismissLoading();
                    this.dismiss();
                },
                e -> {
                    dismissLoading();
                    if (e instanceof APIException) {
                        ToastUtil.show(((APIException) e).getMsg());
                    } else {
                        ToastUtil.show(R.string.network_failed_hint);
                    }
                });
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Height is set here too, unlike the other dialogs. For example, a 1080 by 1920 display
        // gives a window of (int)(1080 * 0.8) = 864 by (int)(1920 * 0.6) = 1152 pixels.
        lp.width = (int) (d.getWidth() * 0.8);
        lp.height = (int) (d.getHeight() * 0.6);
        getWindow().setAttributes(lp);
    }

    private LoadingDialog showLoadingDialog() {
        // The loading dialog is created only on the first call and shown on every call; later calls return null.
        if (mLoadingDialog == null) {
            // Taps outside and the back key cannot close the loading dialog, so it stays up until
            // dismissLoading runs.
            mLoadingDialog = new LoadingDialog(getContext());
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
            return mLoadingDialog;
        } else {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
            return null;
        }
    }

    private void dismissLoading() {
        // Does nothing when no loading dialog was ever created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
