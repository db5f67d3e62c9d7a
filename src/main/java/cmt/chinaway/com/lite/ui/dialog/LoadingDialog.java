package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(2131493223);
    }

    /**
     * Content is fixed by the constructor; only the theme differs.
     */
    public LoadingDialog(Context context) {
        this(context, 2131886822);
    }

    @Override
    public void show() {
        super.show();
    }
}
