/*
 * Connects the car-number screen's layout views to the activity's fields and sends taps on the
 * scan and confirm buttons to scanQrcode and onConfirmClick. unbind reverses this, and it works
 * only once.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.google.android.material.tabs.TabLayout;

public class CashbookAddCarNumActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null to mark the bindings as cleared.
   */
  private CashbookAddCarNumActivity target;

  private View view7f090786;

  private View view7f0901c4;

  public CashbookAddCarNumActivity_ViewBinding(CashbookAddCarNumActivity target) {
    // Looks up views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CashbookAddCarNumActivity_ViewBinding(final CashbookAddCarNumActivity target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mCarNum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'mCarNum'", EditText.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    // A required lookup fails if the id is absent from the layout. The same view serves as both
    // the field and the click target.
    view = Utils.findRequiredView(source, R.id.scanBtn, "field 'mScanBtn' and method 'scanQrcode'");
    target.mScanBtn = Utils.castView(view, R.id.scanBtn, "field 'mScanBtn'", TextView.class);
    view7f090786 = view;
    // The debouncing listener drops a repeated tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    CashbookAddCarNumActivity target = this.target;
    // A second call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mCarNum = null;
    target.mOrgName = null;
    target.mScanBtn = null;
    target.mConfirm = null;

    // Listeners are removed so the views no longer hold references to the activity.
    view7f090786.setOnClickListener(null);
    view7f090786 = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
  }
}
