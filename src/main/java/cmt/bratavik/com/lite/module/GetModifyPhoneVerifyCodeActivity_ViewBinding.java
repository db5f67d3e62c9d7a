/*
 * Connects GetModifyPhoneVerifyCodeActivity's phone, code and countdown views to the layout and
 * sends confirm clicks to onConfirmClicked. The one-argument constructor binds against the
 * activity's decor view, and unbind clears the three fields and the click listener once.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class GetModifyPhoneVerifyCodeActivity_ViewBinding implements Unbinder {
  private GetModifyPhoneVerifyCodeActivity target;

  private View view2131296708;

  public GetModifyPhoneVerifyCodeActivity_ViewBinding(GetModifyPhoneVerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetModifyPhoneVerifyCodeActivity_ViewBinding(final GetModifyPhoneVerifyCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mNewPhoneTv = Utils.findRequiredViewAsType(source, R.id.new_phone, "field 'mNewPhoneTv'", TextView.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'mVerifyCodeEt'", EditText.class);
    target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'mCountDownTv'", TextView.class);
    // The confirm button is bound only for its click, not to a field, so the reference kept here
    // is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClicked'");
    view2131296708 = view;
    // The debouncing listener ignores rapid repeat taps before calling onConfirmClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GetModifyPhoneVerifyCodeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPhoneTv = null;
    target.mVerifyCodeEt = null;
    target.mCountDownTv = null;

    // Detaches the confirm listener so the view no longer calls into the activity.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
  }
}
