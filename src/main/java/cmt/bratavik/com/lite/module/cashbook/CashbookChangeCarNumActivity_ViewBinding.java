/*
 * Looks up the views of CashbookChangeCarNumActivity in a given view tree, stores them in the
 * activity's fields, and wires four of them to activity methods through debounced click listeners.
 * The constructor does all lookups in order, and each one throws if a required view is absent or
 * has the wrong type. The four clickable views are also kept in this object's own fields so that
 * unbind can later detach their listeners. unbind nulls every bound field and may run only once
 * per binding.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.google.android.material.tabs.TabLayout;

public class CashbookChangeCarNumActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value here is how a second unbind call is detected.
   */
  private CashbookChangeCarNumActivity target;

  /**
   * This field and the three below each hold one clicked view (scan, cancel, confirm, add) only so
   * unbind can remove its listener.
   */
  private View view7f090786;

  private View view7f090108;

  private View view7f0901c4;

  private View view7f09005a;

  public CashbookChangeCarNumActivity_ViewBinding(CashbookChangeCarNumActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CashbookChangeCarNumActivity_ViewBinding(final CashbookChangeCarNumActivity target,
                                                  View source) {
    this.target = target;

    View view;
    target.mCarnumEt = Utils.findRequiredViewAsType(source, R.id.carnumEt, "field 'mCarnumEt'", EditText.class);
    target.mCarnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'mCarnum'", TextView.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    // Views that get both a field and a click handler are found untyped first, then cast, so the
    // same View instance can be stored for unbind; the description text names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.scanBtn, "field 'mScanBtn' and method 'scanQrcode'");
    target.mScanBtn = Utils.castView(view, R.id.scanBtn, "field 'mScanBtn'", TextView.class);
    view7f090786 = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick forwards to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQrcode();
      }
    });
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mCrtOrgName = Utils.findRequiredViewAsType(source, R.id.crtOrgName, "field 'mCrtOrgName'", TextView.class);
    target.mCarnumRv = Utils.findRequiredViewAsType(source, R.id.carnumRv, "field 'mCarnumRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'clickCancelBtn'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm is the only handler that passes the clicked view on to the activity.
        target.onViewClicked(p0);
      }
    });
    target.mOrginfoView = Utils.findRequiredViewAsType(source, R.id.orginfoView, "field 'mOrginfoView'", LinearLayout.class);
    target.mAddView = Utils.findRequiredViewAsType(source, R.id.addView, "field 'mAddView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addBtn, "field 'mAddBtn' and method 'addNewCarnum'");
    target.mAddBtn = Utils.castView(view, R.id.addBtn, "field 'mAddBtn'", LinearLayout.class);
    view7f09005a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewCarnum();
      }
    });
  }

  @Override
  public void unbind() {
    CashbookChangeCarNumActivity target = this.target;
    // Reading the target into a local before clearing it lets the field resets below run after
    // this object no longer references the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarnumEt = null;
    target.mCarnum = null;
    target.mOrgName = null;
    target.mScanBtn = null;
    target.mTablayout = null;
    target.mCrtOrgName = null;
    target.mCarnumRv = null;
    target.mCancel = null;
    target.mConfirm = null;
    target.mOrginfoView = null;
    target.mAddView = null;
    target.mAddBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view7f090786.setOnClickListener(null);
    view7f090786 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f09005a.setOnClickListener(null);
    view7f09005a = null;
  }
}
