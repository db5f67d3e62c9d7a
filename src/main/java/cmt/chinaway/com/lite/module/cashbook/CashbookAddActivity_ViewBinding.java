// ButterKnife looks this class up as <activity class>_ViewBinding, and CashbookAddActivity stands in
// cmt.chinaway.com.lite.module.cashbook, so this binding declares that package.
package cmt.chinaway.com.lite.module.cashbook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.view.AddPhotoView;
import cmt.chinaway.com.lite.module.cashbook.view.PagingGridView;

/**
 * Connects the cashbook entry screen's views to its fields and sends taps to its handlers:
 * scanning, changing the car number, and editing the address, time, amount and remark, plus
 * saving. Each view that takes a tap is kept in its own field so unbind can remove its listener.
 */
public class CashbookAddActivity_ViewBinding implements Unbinder {
  private CashbookAddActivity target;

  private View view7f090786;

  private View view7f09012d;

  private View view7f090131;

  private View view7f090142;

  private View view7f090134;

  private View view7f09013f;

  private View view7f090186;

  public CashbookAddActivity_ViewBinding(CashbookAddActivity target) {
    // Uses the window's decor view as the root for every lookup, so this must run after the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public CashbookAddActivity_ViewBinding(final CashbookAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing, or if the
    // view is not of the given type.
    target.mCarnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'mCarnum'", TextView.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanBtn, "field 'mScanBtn' and method 'scanQrcode'");
    target.mScanBtn = Utils.castView(view, R.id.scanBtn, "field 'mScanBtn'", TextView.class);
    view7f090786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQrcode();
      }
    });
    // mCarnumView is typed as a plain View, so no cast is needed; it holds both the field and the
    // click target for changeCarnum.
    view = Utils.findRequiredView(source, R.id.carnumView, "field 'mCarnumView' and method 'changeCarnum'");
    target.mCarnumView = view;
    view7f09012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCarnum();
      }
    });
    target.mDate = Utils.findRequiredViewAsType(source, R.id.cashbook_add_time, "field 'mDate'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.cashbook_add_amount, "field 'mAmount'", EditText.class);
    // The type selector is the custom PagingGridView, and the lookup checks the view against that
    // class.
    target.mTypeSelector = Utils.findRequiredViewAsType(source, R.id.cashbook_type_selector, "field 'mTypeSelector'", PagingGridView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.cashbook_add_address, "field 'mAddress'", EditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.cashbook_add_remark, "field 'mRemark'", EditText.class);
    target.mAddPhotoView = Utils.findRequiredViewAsType(source, R.id.cashbook_add_photo_view, "field 'mAddPhotoView'", AddPhotoView.class);
    view = Utils.findRequiredView(source, R.id.cashbook_add_address_container, "field 'mAddressContainer' and method 'editAddress'");
    target.mAddressContainer = view;
    view7f090131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    target.mCheckInTime = Utils.findRequiredViewAsType(source, R.id.cashbook_add_check_in_time, "field 'mCheckInTime'", TextView.class);
    target.mCheckOutTime = Utils.findRequiredViewAsType(source, R.id.cashbook_add_check_out_time, "field 'mCheckOutTime'", TextView.class);
    // This container is bound only as a field and has no click handler; the time container below
    // has its own handler.
    target.mHotelTimeSelectContainer = Utils.findRequiredView(source, R.id.cashbook_add_time_select_container, "field 'mHotelTimeSelectContainer'");
    view = Utils.findRequiredView(source, R.id.cashbook_add_time_container, "field 'mTimeSelectContainer' and method 'selectTime'");
    target.mTimeSelectContainer = view;
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    target.mStopPointAddressTv = Utils.findRequiredViewAsType(source, R.id.stop_point_address, "field 'mStopPointAddressTv'", TextView.class);
    // The amount, remark and save views are bound only for clicks, so the activity gets no field
    // for them. Only the listener field here keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.cashbook_add_amount_container, "method 'editAmount'");
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_add_remark_container, "method 'editRemark'");
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_save_btn, "method 'saveCashbook'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCashbook();
      }
    });
  }

  @Override
  public void unbind() {
    CashbookAddActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is set to null so the views are no longer referenced after
    // unbinding.
    target.mCarnum = null;
    target.mOrgName = null;
    target.mScanBtn = null;
    target.mCarnumView = null;
    target.mDate = null;
    target.mAmount = null;
    target.mTypeSelector = null;
    target.mAddress = null;
    target.mRemark = null;
    target.mAddPhotoView = null;
    target.mAddressContainer = null;
    target.mCheckInTime = null;
    target.mCheckOutTime = null;
    target.mHotelTimeSelectContainer = null;
    target.mTimeSelectContainer = null;
    target.mStopPointAddressTv = null;

    // Each of the seven click targets loses its listener, and its field is cleared so the view is
    // released.
    view7f090786.setOnClickListener(null);
    view7f090786 = null;
    view7f09012d.setOnClickListener(null);
    view7f09012d = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
