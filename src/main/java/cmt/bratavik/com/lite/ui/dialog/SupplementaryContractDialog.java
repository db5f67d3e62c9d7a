/*
 * Shows supplementary contract HTML in a WebView and submits it when the bound button is clicked.
 * The constructor inflates the layout, binds it with ButterKnife and makes the dialog
 * non-cancelable, so only a successful submit closes it. submit shows a shared loading spinner and
 * calls the contract API with the stored referer. On success it closes both dialogs. On failure it
 * closes only the spinner and shows a toast, so the user can retry. loadContent relies on
 * mContent, which is bound during construction.
 */
package cmt.bratavik.com.lite.ui.dialog;

import cmt.chinaway.com.lite.ui.dialog.LoadingDialog;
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

import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.network.ApiException;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.chinaway.com.lite.util.PrefUtils;

import com.fasterxml.jackson.databind.JsonNode;

public class SupplementaryContractDialog extends Dialog {
    /**
     * Package-private so that the binding class can assign it.
     */
    @BindView(2131296684)
    WebView mContent;
    /**
     * Created lazily on the first submit and reused by later ones.
     */
    private LoadingDialog loadingDialog;


    public SupplementaryContractDialog(Context context) {
        this(context, 2131886813);
    }

    public SupplementaryContractDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = getLayoutInflater().inflate(2131493358, null, false);
        ButterKnife.bind(this, view);
        // Back press and outside touches cannot close the dialog, which leaves the success
        // callback as the only path that dismisses it.
        setCancelable(false);
        setContentView(view);
    }

    @OnClick(2131296669)
    void submit() {
        showLoading();
        RxRequestHelper.subscribeEntity(
                ApiFactory.contractApi().submitSupplementaryContract(PrefUtils.getVegaReferer()), (JsonNode response) -> {
                    dismissLoading();
                    dismiss();
                },
                // Error
                (Throwable throwable) -> {
                    dismissLoading();
                    // An ApiException carries the server's message. Any other failure shows a
                    // fixed string resource instead.
                    if (throwable instanceof ApiException) {
                        ToastUtils2.show(((ApiException) throwable).getErrorMsg());
                    } else {
                        ToastUtils2.showById(2131821308);
                    }
                });
    }
    private void dismissLoading() {
        // The guard makes this a no-op when the spinner was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private LoadingDialog showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        return loadingDialog;
    }

    public void loadContent(String content) {
        mContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With a null base URL the string is rendered as UTF-8 HTML, and relative links have
        // nothing to resolve against.
        mContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // A 1080×1920 display gives an 864×1152 dialog. This is set after super.show() so that it
        // overrides the window's initial size.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = (int)(d.getHeight() * 0.6);
        getWindow().setAttributes(p);
    }
}
