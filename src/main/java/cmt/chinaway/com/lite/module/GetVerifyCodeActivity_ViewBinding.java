/*
 * Wires GetVerifyCodeActivity's annotated fields and click handlers to views found in the given
 * root, and undoes this on unbind. Each required view is looked up by id and cast to its field's
 * type; a missing view or wrong type fails with the quoted field name. The two clickable views are
 * kept in fields so unbind can detach their listeners.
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

public class GetVerifyCodeActivity_ViewBinding implements Unbinder {
  private GetVerifyCodeActivity target;

  private View getVerifyCodeView;

  private View confirmView;

  public GetVerifyCodeActivity_ViewBinding(final GetVerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.get_verification_btn, "field 'mGetVerifyCodeBtn' and method 'onGetVerifyCodeClicked'");
    target.mGetVerifyCodeBtn = Utils.castView(view, R.id.get_verification_btn, "field 'mGetVerifyCodeBtn'", TextView.class);
    getVerifyCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // requests or countdowns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetVerifyCodeClicked();
      }
    });
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'mVerifyCodeEt'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn' and method 'onClickConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm, "field 'mConfirmBtn'", Button.class);
    confirmView = view;
    // Confirm uses the same debounced listener, calling onClickConfirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.input_new_phone_tip, "field 'mInputTitle'", TextView.class);
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException. After this, the
   * activity's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    GetVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetVerifyCodeBtn = null;
    target.mPhoneTv = null;
    target.mVerifyCodeEt = null;
    target.mConfirmBtn = null;
    target.mInputTitle = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
