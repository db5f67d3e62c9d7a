/*
 * Copies views from an inflated layout into the detail activity's fields and wires three views to
 * activity methods. Each lookup uses the layout id and fails if that view is absent. The
 * constructor does all the binding once. Three views get debounced click listeners that call
 * cancelWaybill, onDenyClicked and showFleetList. unbind clears every bound field and removes
 * those listeners, and it can only run once per binding.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private WaybillDetailActivity target;

  /**
   * These three views are kept only so unbind can detach the click listeners it set.
   */
  private View cancelBtnView;

  private View denyBtnView;

  private View fleetListView;

  /**
   * The views are looked up inside source, which must be the inflated hierarchy holding every id
   * named below. The quoted description only labels the error raised when a lookup fails.
   */
  public WaybillDetailActivity_ViewBinding(final WaybillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's type, so an id bound to a view of the wrong class fails
    // here instead of at first use.
    target.mWaybillIdText = Utils.findRequiredViewAsType(source, R.id.waybill_id, "field 'mWaybillIdText'", TextView.class);
    target.mSenderText = Utils.findRequiredViewAsType(source, R.id.sender_text, "field 'mSenderText'", TextView.class);
    target.mReceiverText = Utils.findRequiredViewAsType(source, R.id.receiver_text, "field 'mReceiverText'", TextView.class);
    target.mGoodsNameText = Utils.findRequiredViewAsType(source, R.id.goods_name_text, "field 'mGoodsNameText'", TextView.class);
    target.mUnitPriceText = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'mUnitPriceText'", TextView.class);
    target.mFromAreaText = Utils.findRequiredViewAsType(source, R.id.from_area_text, "field 'mFromAreaText'", TextView.class);
    target.mFromPlaceText = Utils.findRequiredViewAsType(source, R.id.from_place_text, "field 'mFromPlaceText'", TextView.class);
    target.mToAreaText = Utils.findRequiredViewAsType(source, R.id.to_area_text, "field 'mToAreaText'", TextView.class);
    target.mToPlaceText = Utils.findRequiredViewAsType(source, R.id.to_place_text, "field 'mToPlaceText'", TextView.class);
    target.mDriverText = Utils.findRequiredViewAsType(source, R.id.driver_text, "field 'mDriverText'", TextView.class);
    target.mPlanDateText = Utils.findRequiredViewAsType(source, R.id.plan_date, "field 'mPlanDateText'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    target.mBottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_btn, "field 'mBottomBtn'", TextView.class);
    target.mPayStatusText = Utils.findRequiredViewAsType(source, R.id.pay_status_text, "field 'mPayStatusText'", TextView.class);
    target.mShippingPriceText = Utils.findRequiredViewAsType(source, R.id.shipping_price_text, "field 'mShippingPriceText'", TextView.class);
    // This view is both stored in a field and used as a click target, so it is found untyped
    // first, then cast for the field and kept raw for the listener.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'cancelWaybill'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
    cancelBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls cancelWaybill
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelWaybill();
      }
    });
    // mHintBg, mSecondPayRow and mSignedIv are bound as plain View with no type check, so any view
    // class under those ids is accepted.
    target.mHintBg = Utils.findRequiredView(source, R.id.hint_bk, "field 'mHintBg'");
    target.mHintIv = Utils.findRequiredViewAsType(source, R.id.hint_iv, "field 'mHintIv'", ImageView.class);
    target.mFleetNameTv = Utils.findRequiredViewAsType(source, R.id.fleet_name, "field 'mFleetNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.denyBtn, "field 'mDenyBtn' and method 'onDenyClicked'");
    target.mDenyBtn = Utils.castView(view, R.id.denyBtn, "field 'mDenyBtn'", TextView.class);
    denyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDenyClicked();
      }
    });
    target.mSecondPayRow = Utils.findRequiredView(source, R.id.second_pay_row, "field 'mSecondPayRow'");
    target.mSecondPayStatusTv = Utils.findRequiredViewAsType(source, R.id.second_pay_status, "field 'mSecondPayStatusTv'", TextView.class);
    target.mSecondPayeeInfo = Utils.findRequiredViewAsType(source, R.id.second_pay_payee_info, "field 'mSecondPayeeInfo'", TextView.class);
    target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
    target.mSignedIv = Utils.findRequiredView(source, R.id.signed_iv, "field 'mSignedIv'");
    // The fleet info view has no field in the activity, so fleetListView is the only reference
    // that lets unbind remove this listener.
    view = Utils.findRequiredView(source, R.id.fleet_info, "method 'showFleetList'");
    fleetListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFleetList();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field nulled at once, so a second call to unbind
    // throws instead of clearing things twice.
    WaybillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaybillIdText = null;
    target.mSenderText = null;
    target.mReceiverText = null;
    target.mGoodsNameText = null;
    target.mUnitPriceText = null;
    target.mFromAreaText = null;
    target.mFromPlaceText = null;
    target.mToAreaText = null;
    target.mToPlaceText = null;
    target.mDriverText = null;
    target.mPlanDateText = null;
    target.mFrameLayout = null;
    target.mBottomBtn = null;
    target.mPayStatusText = null;
    target.mShippingPriceText = null;
    target.mCancelBtn = null;
    target.mHintBg = null;
    target.mHintIv = null;
    target.mFleetNameTv = null;
    target.mDenyBtn = null;
    target.mSecondPayRow = null;
    target.mSecondPayStatusTv = null;
    target.mSecondPayeeInfo = null;
    target.mTimeLabel = null;
    target.mSignedIv = null;

    // Listeners are removed because each anonymous listener holds the target activity, and a view
    // that outlives the activity would otherwise keep it alive.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    denyBtnView.setOnClickListener(null);
    denyBtnView = null;
    fleetListView.setOnClickListener(null);
    fleetListView = null;
  }
}
