/*
 * A dialog that tells the user about a hardware error and offers a shortcut to the settings page.
 * Its title and message views and its two button handlers are bound by ButterKnife, which requires
 * the layout to be set before bind. Text is set from string resource ids.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.Utility;

public class HardwareErrDialog extends Dialog {
    /**
     * Kept for Utility.gotoSettingPage, which runs when the setting button is tapped.
     */
    private Context mContext;
    @BindView(R.id.msg)
    TextView mMsgTv;
    @BindView(R.id.title)
    TextView mTitleTv;

    public HardwareErrDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.hardware_error_tip_dialog);
        this.mContext = context;
        // Binding must follow setContentView, since the required views are looked up in the
        // window's decor view and a missing one makes binding fail.
        ButterKnife.bind(this);
    }

    public HardwareErrDialog(Context context) {
        this(context, R.style.alert_dialog);

    }

    @OnClick({R.id.cancel, R.id.setting})
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.setting:
                // The settings page opens first and the dialog closes afterwards; cancel only
                // closes.
                Utility.gotoSettingPage(mContext);
                dismiss();
                break;
        }
    }

    public void setMsg(int msg) {
        // Takes a string resource id, not the text itself.
        mMsgTv.setText(msg);
    }

    public void setMyTitle(int title) {
        mTitleTv.setText(title);
    }
}
