/*
 * Binds ModifyPhoneActivity's current-phone label, input field and confirm button from the given
 * root view. Confirm clicks reach onConfirmClicked through a debounced listener. unbind nulls
 * those fields, detaches the listener, and throws IllegalStateException if called a second time.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Only confirmView is kept, since it is the only view whose listener unbind has to remove.
   */
  private View confirmView;

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentPhoneTv = Utils.findRequiredViewAsType(source, R.id.current_phone_tv, "field 'mCurrentPhoneTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentPhoneTv = null;
    target.mPhoneEt = null;
    target.mConfirm = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
