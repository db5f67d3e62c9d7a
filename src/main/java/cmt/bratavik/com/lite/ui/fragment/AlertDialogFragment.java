/*
 * Shows a confirm-style dialog whose message and button labels come from the arguments bundle
 * built in newInstance. onCreateDialog reads those arguments, inflates dialog_alert and binds it;
 * each button dismisses the dialog and then runs its optional Runnable. Only the texts live in the
 * arguments, so a fragment recreated by the framework shows the same texts but holds no listeners
 * until they are set again.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;

/**
 * 常见提示弹窗
 */
public class AlertDialogFragment extends AppCompatDialogFragment {
  /**
   * The three keys must match between newInstance and onCreateDialog, the only places that write
   * and read them.
   */
  private static String ARG_MESSAGE = "message";
  private static String ARG_OK_BUTTON_NAME = "ok_button_name";
  private static String ARG_CANCEL_BUTTON_NAME = "cancel_button_name";

  @BindView(R.id.cancel_button)
  TextView mCancelButton;
  @BindView(R.id.ok_button)
  TextView mOkButton;
  @BindView(R.id.message_text)
  TextView mMessageText;

  private String mMessage;
  private String mOkButtonName;
  private String mCancelButtonName;

  /**
   * Plain fields, not saved in the arguments or in saved state, so they are null after recreation
   * and a click then only dismisses.
   */
  private Runnable mOnOkClickListener;
  private Runnable mOnCancelClickListener;

  public static AlertDialogFragment newInstance(String message, String okButtonName,
                                                String cancelButtonName) {
    AlertDialogFragment fragment = new AlertDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString(ARG_MESSAGE, message);
    bundle.putString(ARG_OK_BUTTON_NAME, okButtonName);
    bundle.putString(ARG_CANCEL_BUTTON_NAME, cancelButtonName);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setOnOkClickListener(Runnable listener) {
    this.mOnOkClickListener = listener;
  }

  public void setOnCancelClickListener(Runnable listener) {
    this.mOnCancelClickListener = listener;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Assumes the fragment came from newInstance; with no arguments set, getArguments() returns
    // null and this line throws.
    mMessage = getArguments().getString(ARG_MESSAGE);
    mOkButtonName = getArguments().getString(ARG_OK_BUTTON_NAME);
    mCancelButtonName = getArguments().getString(ARG_CANCEL_BUTTON_NAME);
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Taps outside the dialog do not close it, so it closes through the two buttons or other
    // dismissal paths, not an outside tap.
    dialog.setCanceledOnTouchOutside(false);
    View view = View.inflate(getContext(), R.layout.dialog_alert, null);
    dialog.setContentView(view);
    ButterKnife.bind(this, view);
    // The message is parsed as HTML, so markup such as bold tags renders and a literal less-than
    // sign has to be escaped by the caller.
    mMessageText.setText(Html.fromHtml(mMessage));
    mOkButton.setText(mOkButtonName);
    mCancelButton.setText(mCancelButtonName);
    return dialog;
  }

  @OnClick(R.id.cancel_button)
  public void onCancelClicked() {
    // Dismissal is requested first and the callback runs after it; the same order holds for the ok
    // button below.
    dismiss();
    if (mOnCancelClickListener != null) {
      mOnCancelClickListener.run();
    }
  }

  @OnClick(R.id.ok_button)
  public void onOkClicked() {
    dismiss();
    if (mOnOkClickListener != null) {
      mOnOkClickListener.run();
    }
  }

  @Override
  public int getTheme() {
    return R.style.alert_dialog;
  }

}
