/*
 * Shows a two-button confirmation dialog whose message and button labels are kept in the fragment
 * arguments, so they survive the dialog being recreated. newInstance packs the three strings, and
 * onCreateDialog reads them back, inflates the layout and binds the views. Each button dismisses
 * the dialog and then runs its optional Runnable. The listeners live only in fields, so they are
 * set after construction through the setters and are not restored when the system recreates the
 * fragment.
 */
package cmt.chinaway.com.lite.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;

public class AlertDialogFragment extends AppCompatDialogFragment {

    private static String messageKey = "message";
    private static String okButtonKey = "ok_button_name";
    private static String cancelButtonKey = "cancel_button_name";
    @BindView(R.id.alert_normal_cancel_button)
    TextView mCancelButton;
    @BindView(R.id.alert_normal_ok_button)
    TextView mOkButton;
    @BindView(R.id.alert_normal_message_text)
    TextView mMessageText;
    private String message;
    private String okButtonName;
    private String cancelButtonName;


    private Runnable cancelListener;
    private Runnable okListener;


    /**
     * All three strings go into the argument bundle rather than fields, so onCreateDialog can
     * rebuild the text after recreation.
     */
    public static AlertDialogFragment newInstance(String message, String okButtonName, String cancelButtonName) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(messageKey, message);
        bundle.putString(okButtonKey, okButtonName);
        bundle.putString(cancelButtonKey, cancelButtonName);
        alertDialogFragment.setArguments(bundle);
        return alertDialogFragment;
    }


    @OnClick(R.id.alert_normal_cancel_button)
    public void onCancelClicked() {

        dismiss();

        if (cancelListener != null) {
            cancelListener.run();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //获取传递过来的参数
        message = getArguments().getString(messageKey);
        okButtonName = getArguments().getString(okButtonKey);
        cancelButtonName = getArguments().getString(cancelButtonKey);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog, but setCancelable is untouched, so the back
        // key can still cancel it, and then neither listener runs.
        dialog.setCanceledOnTouchOutside(false);
        View contentView = View.inflate(getContext(), R.layout.dialog_alert_normal, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The message goes through Html.fromHtml, so markup in it is rendered rather than shown
        // literally.
        mMessageText.setText(Html.fromHtml(message));
        mOkButton.setText(okButtonName);
        mCancelButton.setText(cancelButtonName);

        return dialog;
    }


    @OnClick(R.id.alert_normal_ok_button)
    public void onOkClicked() {

        dismiss();

        if (okListener != null) {
            okListener.run();
        }

    }


    public void setCancelListener(Runnable run) {
        cancelListener = run;
    }

    public void setOkListener(Runnable run) {
        okListener = run;
    }


    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

}
