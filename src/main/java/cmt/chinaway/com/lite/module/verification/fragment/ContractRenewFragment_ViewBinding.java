/*
 * Binds ContractRenewFragment's confirm view to onButtonClicked with a debouncing click listener.
 * unbind clears that listener and the target, and a second unbind throws IllegalStateException.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class ContractRenewFragment_ViewBinding implements Unbinder {
  private ContractRenewFragment target;

  private View finishView;

  public ContractRenewFragment_ViewBinding(final ContractRenewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks contract_renew_finish; the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.contract_renew_finish, "method 'onButtonClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;



    finishView.setOnClickListener(null);
    finishView = null;
  }
}
