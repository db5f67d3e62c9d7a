/*
 * Binds the ID-entry screen. The card number input, submit button and prompt text are stored in
 * the activity's fields, and the submit button gets a debounced listener that calls doSubmit.
 * unbind nulls those three fields, detaches the listener, and throws if called twice.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SimpleVerifyNextActivity_ViewBinding implements Unbinder {
  private SimpleVerifyNextActivity target;

  private View submitButtonView;

  public SimpleVerifyNextActivity_ViewBinding(SimpleVerifyNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleVerifyNextActivity_ViewBinding(final SimpleVerifyNextActivity target, View source) {
    this.target = target;

    View view;
    target.mDriverCardEdit = Utils.findRequiredViewAsType(source, R.id.driver_card_edit, "field 'mDriverCardEdit'", EditText.class);
    // The submit view is both a field and a click target, so it is found once, cast to TextView
    // for the field, and kept separately for unbinding.
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'doSubmit'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", TextView.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmit();
      }
    });
    // Found after the listener is set; the order has no effect because every lookup finishes
    // before the constructor returns.
    target.mVerifyTipsText = Utils.findRequiredViewAsType(source, R.id.verify_tips_text, "field 'mVerifyTipsText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleVerifyNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverCardEdit = null;
    target.mSubmitButton = null;
    target.mVerifyTipsText = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
