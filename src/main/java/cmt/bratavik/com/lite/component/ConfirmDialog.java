package cmt.bratavik.com.lite.component;

import android.content.Context;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;

/**
 * Tells the user that the cashbook entry was saved; its single button closes it.
 */
public class ConfirmDialog extends CustomAlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
        setTitleVisibility(View.GONE);
        setMessage(R.string.cashbook_uplaod_success);
        setSingleText(R.string.confirm);
        setSingleVisible(View.VISIBLE);
    }
}
