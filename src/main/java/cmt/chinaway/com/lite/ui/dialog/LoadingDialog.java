/*
 * Shows the loading_dialog layout in a dialog that uses the loading_dialog style unless the caller
 * passes another theme.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import cmt.chinaway.com.lite.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.loading_dialog);
    }

    public LoadingDialog(Context context) {
        // Default theme for callers that pass only a Context.
        this(context, R.style.loading_dialog);
    }

    @Override
    public void show() {
        super.show();
    }
}
