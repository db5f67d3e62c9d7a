/*
 * Shows a title and a message with two buttons: one dismisses the dialog, the other opens the
 * permission settings through AppUtils and then dismisses. Views and clicks are wired by the
 * generated HardwareErrDialog_ViewBinding when the constructor calls ButterKnife.bind.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import cmt.chinaway.com.lite.util.AppUtils;

public class HardwareErrDialog extends Dialog {

    /**
     * Package-private so HardwareErrDialog_ViewBinding can assign it while binding.
     */
    @BindView(R.id.title)
    TextView mTitleTv;

    @BindView(2131297437)
    TextView mMsgTv;

    /**
     * Kept for the settings button, which passes it to AppUtils.openPermissionSettings.
     */
    private Context context;

    public HardwareErrDialog(Context context) {
        this(context, 2131886813);
    }

    public HardwareErrDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(2131493159);
        this.context = context;
        // Must follow setContentView, because binding looks up the views in the inflated layout
        // and fails on any that are missing.
        ButterKnife.bind(this);

    }

    public void setMessageText(int stringId) {
        // stringId must be a valid string resource; there is no guard for zero here.
        mMsgTv.setText(stringId);
    }

    public void setTitleText(int stringId) {
        mTitleTv.setText(stringId);
    }

    @OnClick({2131296485, 2131297836})
    void onClick(View view) {
        switch (view.getId()) {
            case 2131296485:
                dismiss();
                break;
            case 2131297836:
                AppUtils.openPermissionSettings(context);
                dismiss();
                break;
        }
    }
}
