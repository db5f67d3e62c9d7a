/*
 * Fills LoadNumberDialog's four view fields by looking up their ids in a source view, and sets
 * them back to null on unbind.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class LoadNumberDialog_ViewBinding implements Unbinder {
  private LoadNumberDialog target;

  public LoadNumberDialog_ViewBinding(LoadNumberDialog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoadNumberDialog_ViewBinding(LoadNumberDialog target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent, and the error message names the field in
    // the quoted text.
    target.mCancelBtn = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
    target.mConfirmBtn = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn'");
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.number_dialog_input, "field 'mEditText'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    LoadNumberDialog target = this.target;
    // Because target is cleared before the fields, a second unbind call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mConfirmBtn = null;
    target.mEditText = null;
    target.mTitle = null;
  }
}
