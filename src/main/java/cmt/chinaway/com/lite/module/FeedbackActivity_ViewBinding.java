/*
 * Looks up the confirm button and text field by id and hooks the button to the activity's
 * onConfirmClicked through a debouncing listener, which ignores a rapid second click.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own button field is nulled.
   */
  private View confirmBtnView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onConfirmClicked'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
    target.mContentET = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentET'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmBtn = null;
    target.mContentET = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
