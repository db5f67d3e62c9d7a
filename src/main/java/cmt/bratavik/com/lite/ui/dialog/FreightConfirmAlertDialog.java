/*
 * A confirmation prompt, built on CommonAlertDialog, asking the user to confirm the payee on
 * pending waybills. A private static flag limits it to one showing for the life of the process,
 * and markDontShow can suppress it before that. The positive button opens the check-list web page.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;

// 运单收款人待确认提醒对话框
public class FreightConfirmAlertDialog extends CommonAlertDialog {
    /**
     * Shared by every instance; once it turns false nothing in this class sets it back to true.
     */
    private static boolean markNeedShow = true;

    public FreightConfirmAlertDialog(Context context) {
        super(context);
    }

    public FreightConfirmAlertDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public static void markDontShow() {
        markNeedShow = false;
    }

    @Override
    protected void presetData() {
        setContent("您有运单还未确认收款人,为避免影响运费结算,请尽快确认。");
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The dialog is dismissed on any button; only BUTTON_POSITIVE opens the web page, with an
        // empty string as the last argument.
        setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    WebAppActivity.start(getContext(), JsApp.URL_CHECK_LIST, "");
                }
            }
        });
    }

    @Override
    public void show() {
        if (!markNeedShow) {
            return;
        }
        super.show();
        // Cleared after showing, so a second instance or a second call does nothing.
        markNeedShow = false;
    }
}
