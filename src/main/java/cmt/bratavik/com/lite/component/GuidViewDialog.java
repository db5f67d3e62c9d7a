/*
 * Shows a guide dialog once per user and records a flag in preferences, so later calls go straight
 * to the callback. The overloads supply a default tip text and no callback. Confirm opens the
 * report page in CommonWebActivity, while cancel only closes the dialog. Both buttons dismiss the
 * dialog and then run the callback.
 */
package cmt.bratavik.com.lite.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

public class GuidViewDialog {
    /**
     * Host activity, used to inflate the layout, read and write preferences and launch the web
     * page.
     */
    private Activity mActivity;
    /**
     * The dialog currently on screen; either button clears it after dismissing.
     */
    private Dialog mAlertDialog;

    public GuidViewDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Runs once the guide flow ends: at once when the dialog was shown before, or after either
     * button is tapped.
     */
    public interface DealOnDismissListener {
        void dealDismiss();
    }

    public void dealGuidViewDialog() {
        dealGuidViewDialog(null, R.string.event_first_tips);
    }

    public void dealGuidViewDialog(int tipsId) {
        dealGuidViewDialog(null, tipsId);
    }

    public void dealGuidViewDialog(final DealOnDismissListener dealDismissLisitener) {
        dealGuidViewDialog(dealDismissLisitener, R.string.event_first_tips);
    }

    /**
     * 每个用户只显示一次引导提示对话框
     *
     * @param dealDismissLisitener 对话框关闭或无需显示时回调
     * @param tipsId 提示文字资源 id
     */
    public void dealGuidViewDialog(final DealOnDismissListener dealDismissLisitener, int tipsId) {
        String userId = UserInfoManager.getUserId();
        // The key ends with the user id, so the flag is kept separately for each user; the default
        // false means a missing key shows the dialog.
        if (PrefUtils.getBooleanPreferences(mActivity, PrefUtils.SNAME, "IS_FIRST_SHOW_GUIDEVIEW_DIALOG_" + userId, false)) {
            if (dealDismissLisitener != null) {
                dealDismissLisitener.dealDismiss();
            }
        } else {
            View guidView = View.inflate(mActivity, R.layout.event_guid_tip_dialog, null);
            TextView tipsView = guidView.findViewById(R.id.msg1);
            tipsView.setText(tipsId);
            View confrimBtn = guidView.findViewById(R.id.confirmBtn);
            confrimBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The guard skips dismissal when the dialog is already gone, and nulling it
                    // drops the reference.
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                        mAlertDialog = null;
                    }
                    Intent intent = new Intent(mActivity, CommonWebActivity.class);
                    intent.putExtra("url", JsApp.REPORT_DETAIL_URL);
                    intent.putExtra("need_subtitlebar", false);
                    mActivity.startActivity(intent);
                    // The callback runs only after the launch request has been made.
                    if (dealDismissLisitener != null) {
                        dealDismissLisitener.dealDismiss();
                    }
                }
            });
            View cancelBtn = guidView.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                        mAlertDialog = null;
                    }

                    if (dealDismissLisitener != null) {
                        dealDismissLisitener.dealDismiss();
                    }
                }
            });
            mAlertDialog = new Dialog(mActivity, R.style.alert_dialog);
            mAlertDialog.setContentView(guidView);
            mAlertDialog.show();
            // The flag is saved as soon as the dialog appears, so it will not come back even if
            // neither button is tapped.
            PrefUtils.setBooleanPreferences(mActivity, PrefUtils.SNAME, "IS_FIRST_SHOW_GUIDEVIEW_DIALOG_" + userId, true);
        }
    }
}
