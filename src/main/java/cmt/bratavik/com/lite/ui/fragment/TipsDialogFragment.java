/*
 * Shows a message dialog with one button, both texts taken from the arguments and the message
 * rendered from HTML. newInstance stores the message, the button label and a cancel flag in the
 * arguments, and onCreateDialog reads them and builds the view. The button dismisses the dialog
 * and then runs the optional dismiss runnable.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;

public class TipsDialogFragment extends AppCompatDialogFragment {
    private String mMessage;
    private String mButtonName;
    private boolean mCancelable;
    private static String ARG_CANCELABLE = "cancelable";
    private static String ARG_BUTTON_NAME = "button_name";
    private static String ARG_MESSAGE = "message";

    @BindView(R.id.close_button)
    TextView mCloseButton;
    @BindView(R.id.message_text)
    TextView mMessageText;
    private Runnable mOnDismissListener;

    public static TipsDialogFragment newInstance(String message, String buttonName) {

        return newInstance(message, buttonName, true);
    }

    public static TipsDialogFragment newInstance(String message, String buttonName, boolean cancelable) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_BUTTON_NAME, buttonName);
        bundle.putBoolean(ARG_CANCELABLE, cancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnDismissListener(Runnable run) {
        mOnDismissListener = run;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mMessage = getArguments().getString(ARG_MESSAGE);
        mButtonName = getArguments().getString(ARG_BUTTON_NAME);
        // Defaults to cancelable when the flag is missing.
        mCancelable = getArguments().getBoolean(ARG_CANCELABLE, true);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The flag is applied to the fragment and to the dialog, including outside touches, so
        // back presses and taps outside follow the same setting.
        setCancelable(mCancelable);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        View view = View.inflate(getContext(), R.layout.dialog_tips, null);
        dialog.setContentView(view);
        if (!mCancelable) {
            // Returns true only for a back key-down, consuming that event while other keys pass
            // through.
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        }
        // Binding must follow inflation because it looks up the views in this layout.
        ButterKnife.bind(this, view);
        // 消息内容按 HTML 解析显示
        mMessageText.setText(Html.fromHtml(mMessage));
        mCloseButton.setText(mButtonName);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.alert_dialog;
    }

    @OnClick(R.id.close_button)
    public void onViewClicked() {
        // The runnable runs only on this button; closing the dialog in any other way does not call
        // it.
        dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.run();
        }
    }
}
