package cmt.chinaway.com.lite.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;

/**
 * Shown at most once per process: the static flag blocks every later show(), on any instance.
 */
public class FreightConfirmAlertDialog extends CommonAlertDialog {

    public FreightConfirmAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void setClickListeners() {
        // The listener is read at click time, so setting it after the button handlers are attached
        // is fine.
        super.setClickListeners();

        setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either button closes the dialog; only the positive one opens the check list
                // page.
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    WebAppActivity.start(getContext(), JsApp.URL_CHECK_LIST, "");
                }
            }
        });
    }

    @Override
    protected void initContent() {
        setTitleText("为避免影响运费结算，需尽快确认收款人。");

    }

    @Override
    public void show() {
        if (!shouldShow) {
            return;
        }
        super.show();
        // Cleared after showing, so later instances stay hidden.
        shouldShow = false;
    }

    private static boolean shouldShow = true;

    /**
     * Stops this dialog from showing again for the rest of the process.
     */
    public static void disableAutoShow() {
        shouldShow = false;
    }

}
