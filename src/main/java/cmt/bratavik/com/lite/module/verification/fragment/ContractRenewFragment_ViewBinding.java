/*
 * Attaches a debouncing click listener that sends taps on the renew button to
 * ContractRenewFragment.onButtonClicked, and removes it in unbind(). No fragment fields are set;
 * only the button view is kept, so that unbind() can detach the listener.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class ContractRenewFragment_ViewBinding implements Unbinder {
  private ContractRenewFragment target;

  private View view2131296416;

  public ContractRenewFragment_ViewBinding(final ContractRenewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.renew_button, "method 'onButtonClicked'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears the field directly; a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
