/*
 * Wires CashbookCheckTypeDialog's annotated fields and click handlers to views found under a root
 * view, and undoes that in unbind. The selector grid and both buttons are required views, so a
 * missing id fails at bind time. The cancel and OK buttons forward debounced clicks to
 * cancelDialog and confirmDialog, and are kept here so unbind can detach their listeners.
 */
package cmt.chinaway.com.lite.module.cashbook.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.view.PagingGridView;

public class CashbookCheckTypeDialog_ViewBinding implements Unbinder {
  private CashbookCheckTypeDialog target;

  private View mCancelView;
  private View mOkView;

  public CashbookCheckTypeDialog_ViewBinding(CashbookCheckTypeDialog target) {
    // The dialog window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public CashbookCheckTypeDialog_ViewBinding(final CashbookCheckTypeDialog target, View source) {
    this.target = target;

    View view;
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.cashbook_check_type_selector, "field 'mSelector'", PagingGridView.class);
    view = Utils.findRequiredView(source, R.id.cashbook_check_selector_cancel, "field 'mCancelBtn' and method 'cancelDialog'");
    target.mCancelBtn = Utils.castView(view, R.id.cashbook_check_selector_cancel, "field 'mCancelBtn'", TextView.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_check_selector_ok, "field 'mOkBtn' and method 'confirmDialog'");
    target.mOkBtn = Utils.castView(view, R.id.cashbook_check_selector_ok, "field 'mOkBtn'", TextView.class);
    mOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDialog();
      }
    });
  }

  @Override
  public void unbind() {
    CashbookCheckTypeDialog target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the links between the views and the dialog.
    target.mSelector = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;

    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mOkView.setOnClickListener(null);
    mOkView = null;
  }
}
