/*
 * Shows a bottom sheet with a title, a clearable text field and left and right text buttons,
 * inflated from bottom_input_dialog and bound by ButterKnife in the constructor. The left button
 * only dismisses, while the caller supplies the right button's action and reads the typed text
 * back with getContent.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class TextInputBottomDialog extends BottomSheetDialog {

  @BindView(R.id.title_tv)
  TextView mTitleTv;
  @BindView(R.id.content_et)
  ClearableEditText mContentEt;
  @BindView(R.id.left_tv)
  TextView mLeftTv;
  @BindView(R.id.right_tv)
  TextView mRightTv;

  public TextInputBottomDialog(Context context) {
    this(context, R.style.BottomDialogStyle);
  }

  private TextInputBottomDialog(Context context, int theme) {
    super(context, theme);
    setContentView(R.layout.bottom_input_dialog);
    // Binding must follow setContentView because the views are looked up in the window's decor
    // view, and every setter below reads the bound fields.
    ButterKnife.bind(this);
  }

  public void setRightTxt(int resId) {
    mRightTv.setText(resId);
  }

  @OnClick(R.id.left_tv)
  void onLeftClicked() {
    dismiss();
  }

  /**
   * Replaces any earlier listener; nothing here dismisses the dialog on a right click, so the
   * listener has to call dismiss itself if that is wanted.
   */
  public void setRightClickListener(View.OnClickListener rightClickListener) {
    mRightTv.setOnClickListener(rightClickListener);
  }

  public void setTitleText(int resId) {
    mTitleTv.setText(resId);
  }

  public void setMaxLen(int maxLen) {
    mContentEt.setMaxLength(maxLen);
  }

  public void setInputHint(int resId) {
    mContentEt.setHint(resId);
  }

  public void setContent(String content) {
    mContentEt.setText(content);
  }

  public String getContent() {
    // An empty field yields an empty string; null comes back only when the field reports null
    // text.
    if (mContentEt.getText() != null) {
      return mContentEt.getText().toString();
    }
    return null;
  }
}
