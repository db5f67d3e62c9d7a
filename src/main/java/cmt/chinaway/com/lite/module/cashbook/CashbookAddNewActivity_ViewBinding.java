// ButterKnife looks this class up as <activity class>_ViewBinding, and CashbookAddNewActivity stands in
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
 * Assigns the activity's view fields from views found by id under a source view, and routes clicks
 * on some of those views to the activity's handler methods; unbind undoes both and may run only
 * once.
 */
public class CashbookAddNewActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; a null value means the bindings are already cleared, so a second
   * unbind throws.
   */
  private CashbookAddNewActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners. The amount container,
   * remark container and both save buttons have no matching field on the activity.
   */
  private View scanBtnView;
  private View carnumView;
  private View addressContainerView;
  private View timeSelectContainerView;
  private View amountContainerView;
  private View remarkContainerView;
  private View saveAndNewBtnView;
  private View saveBtnView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public CashbookAddNewActivity_ViewBinding(CashbookAddNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if source has no view with that id, and the quoted description
   * names the field or method that failed. The typed variants also throw when the found view is
   * not of the given class.
   */
  public CashbookAddNewActivity_ViewBinding(final CashbookAddNewActivity target, View source) {
    this.target = target;

    target.mCarnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'mCarnum'", TextView.class);
    target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
    View view;
    // This view backs both a field and a click handler. It is found once untyped, cast for the
    // field, and then reused for the listener and the unbind reference.
    view = Utils.findRequiredView(source, R.id.scanBtn, "field 'mScanBtn' and method 'scanQrcode'");
    target.mScanBtn = Utils.castView(view, R.id.scanBtn, "field 'mScanBtn'", TextView.class);
    scanBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one. A fast double tap therefore calls scanQrcode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.carnumView, "field 'mCarnumView' and method 'changeCarnum'");
    target.mCarnumView = view;
    carnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCarnum();
      }
    });
    target.mDate = Utils.findRequiredViewAsType(source, R.id.cashbook_add_time, "field 'mDate'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.cashbook_add_amount, "field 'mAmount'", EditText.class);
    target.mTypeSelector = Utils.findRequiredViewAsType(source, R.id.cashbook_type_selector, "field 'mTypeSelector'", PagingGridView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.cashbook_add_address, "field 'mAddress'", EditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.cashbook_add_remark, "field 'mRemark'", EditText.class);
    target.mAddPhotoView = Utils.findRequiredViewAsType(source, R.id.cashbook_add_photo_view, "field 'mAddPhotoView'", AddPhotoView.class);
    view = Utils.findRequiredView(source, R.id.cashbook_add_address_container, "field 'mAddressContainer' and method 'editAddress'");
    target.mAddressContainer = view;
    addressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddress();
      }
    });
    target.mCheckInTime = Utils.findRequiredViewAsType(source, R.id.cashbook_add_check_in_time, "field 'mCheckInTime'", TextView.class);
    target.mCheckOutTime = Utils.findRequiredViewAsType(source, R.id.cashbook_add_check_out_time, "field 'mCheckOutTime'", TextView.class);
    // Only bound as a field, with no listener, so unbind just nulls it and keeps no separate
    // reference.
    target.mHotelTimeSelectContainer = Utils.findRequiredView(source, R.id.cashbook_add_time_select_container, "field 'mHotelTimeSelectContainer'");
    view = Utils.findRequiredView(source, R.id.cashbook_add_time_container, "field 'mTimeSelectContainer' and method 'selectTime'");
    target.mTimeSelectContainer = view;
    timeSelectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime();
      }
    });
    target.mStopPointAddressTv = Utils.findRequiredViewAsType(source, R.id.stop_point_address, "field 'mStopPointAddressTv'", TextView.class);
    target.mAddType = Utils.findRequiredViewAsType(source, R.id.cashbook_add_type, "field 'mAddType'", TextView.class);
    // Bound only for its click; the activity has no field for this container.
    view = Utils.findRequiredView(source, R.id.cashbook_add_amount_container, "method 'editAmount'");
    amountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_add_remark_container, "method 'editRemark'");
    remarkContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editRemark();
      }
    });
    // Both save buttons call onViewClicked with the clicked view. That method must tell them apart
    // from the view it receives, for example by its id.
    view = Utils.findRequiredView(source, R.id.cashbook_save_and_new_btn, "method 'onViewClicked'");
    saveAndNewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashbookAddNewActivity target = this.target;
    // A repeated unbind fails fast here rather than calling setOnClickListener on the
    // already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above even if a step below throws.
    this.target = null;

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
    target.mAddType = null;

    // Removing the listeners releases the anonymous classes that capture target. Views that
    // outlive the activity then no longer keep it reachable or call into it.
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    carnumView.setOnClickListener(null);
    carnumView = null;
    addressContainerView.setOnClickListener(null);
    addressContainerView = null;
    timeSelectContainerView.setOnClickListener(null);
    timeSelectContainerView = null;
    amountContainerView.setOnClickListener(null);
    amountContainerView = null;
    remarkContainerView.setOnClickListener(null);
    remarkContainerView = null;
    saveAndNewBtnView.setOnClickListener(null);
    saveAndNewBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
