/*
 * Connects each view field of a CommonViewHolder to its view in the row and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up all 32 fields by id under
 * the source view, and unbind sets the same 32 fields back to null. Both lists must stay in step
 * with the @BindView annotations: a field added to the holder needs a lookup here and a matching
 * null in unbind.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class CommonViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses this to detect a repeated call.
   */
  private CommonViewHolder target;

  /**
   * source is the holder's item view, and every id is searched under it.
   */
  public CommonViewHolder_ViewBinding(CommonViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field description names the field in that error.
    target.tv_go_to_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_go_to_detail_address, "field 'tv_go_to_detail_address'", TextView.class);
    target.ll_new_two = Utils.findRequiredViewAsType(source, R.id.ll_new_two, "field 'll_new_two'", LinearLayout.class);
    target.tv_yunguan_no = Utils.findRequiredViewAsType(source, R.id.tv_yunguan_no, "field 'tv_yunguan_no'", TextView.class);
    target.ll_start_line = Utils.findRequiredViewAsType(source, R.id.ll_start_line, "field 'll_start_line'", LinearLayout.class);
    target.ll_end_line = Utils.findRequiredViewAsType(source, R.id.ll_end_line, "field 'll_end_line'", LinearLayout.class);
    target.iv_from_city_nav = Utils.findRequiredViewAsType(source, R.id.iv_from_city_nav, "field 'iv_from_city_nav'", ImageView.class);
    target.iv_to_city_nav = Utils.findRequiredViewAsType(source, R.id.iv_to_city_nav, "field 'iv_to_city_nav'", ImageView.class);
    target.tv_waybill_fast_pay = Utils.findRequiredViewAsType(source, R.id.tv_waybill_fast_pay, "field 'tv_waybill_fast_pay'", TextView.class);
    target.tv_line_name = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tv_line_name'", TextView.class);
    target.tv_car_batch = Utils.findRequiredViewAsType(source, R.id.tv_car_batch, "field 'tv_car_batch'", TextView.class);
    // Field names and ids differ here: mCarNumberText is bound to tv_license_number and
    // mPlanDateText to tv_planned_departure_date.
    target.mCarNumberText = Utils.findRequiredViewAsType(source, R.id.tv_license_number, "field 'mCarNumberText'", TextView.class);
    target.mPlanDateText = Utils.findRequiredViewAsType(source, R.id.tv_planned_departure_date, "field 'mPlanDateText'", TextView.class);
    target.mFromCityText = Utils.findRequiredViewAsType(source, R.id.tv_from_city, "field 'mFromCityText'", TextView.class);
    target.tv_from_addr_remark = Utils.findRequiredViewAsType(source, R.id.tv_from_addr_remark, "field 'tv_from_addr_remark'", TextView.class);
    target.ll_from_addr_remark_row = Utils.findRequiredViewAsType(source, R.id.ll_from_addr_remark_row, "field 'll_from_addr_remark_row'", FrameLayout.class);
    target.mToCityText = Utils.findRequiredViewAsType(source, R.id.tv_to_city, "field 'mToCityText'", TextView.class);
    target.tv_to_addr_remark = Utils.findRequiredViewAsType(source, R.id.tv_to_addr_remark, "field 'tv_to_addr_remark'", TextView.class);
    // mShippingPriceText is bound to tv_way_bill_free, the view whose typeface initCommonUI
    // changes.
    target.mShippingPriceText = Utils.findRequiredViewAsType(source, R.id.tv_way_bill_free, "field 'mShippingPriceText'", TextView.class);
    target.ll_way_bill_free = Utils.findRequiredViewAsType(source, R.id.ll_way_bill_free, "field 'll_way_bill_free'", LinearLayout.class);
    target.tv_way_bill_free_unit = Utils.findRequiredViewAsType(source, R.id.tv_way_bill_free_unit, "field 'tv_way_bill_free_unit'", TextView.class);
    target.rv_pre_tag = Utils.findRequiredViewAsType(source, R.id.rv_pre_tag, "field 'rv_pre_tag'", RecyclerView.class);
    // ivCytWaybillMark is a TextView bound to tv_order_flags; further down, tvCarNumber is bound
    // to tv_waybill_mark.
    target.ivCytWaybillMark = Utils.findRequiredViewAsType(source, R.id.tv_order_flags, "field 'ivCytWaybillMark'", TextView.class);
    target.tv_order_flags2 = Utils.findRequiredViewAsType(source, R.id.tv_order_flags2, "field 'tv_order_flags2'", TextView.class);
    target.ll_btm_driver_phone = Utils.findRequiredViewAsType(source, R.id.ll_btm_driver_phone, "field 'll_btm_driver_phone'", LinearLayout.class);
    target.tv_btm_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_btm_driver_name, "field 'tv_btm_driver_name'", TextView.class);
    target.cv_driver_phone = Utils.findRequiredViewAsType(source, R.id.cv_driver_phone, "field 'cv_driver_phone'", CardView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_waybill_mark, "field 'tvCarNumber'", TextView.class);
    target.tv_ext_driver_role = Utils.findRequiredViewAsType(source, R.id.tv_ext_driver_role, "field 'tv_ext_driver_role'", TextView.class);
    target.cv_finance_settle_state_dnes = Utils.findRequiredViewAsType(source, R.id.cv_finance_settle_state_dnes, "field 'cv_finance_settle_state_dnes'", CardView.class);
    target.tv_finance_settle_state_dnes = Utils.findRequiredViewAsType(source, R.id.tv_finance_settle_state_dnes, "field 'tv_finance_settle_state_dnes'", TextView.class);
    target.tv_btm_name = Utils.findRequiredViewAsType(source, R.id.tv_btm_name, "field 'tv_btm_name'", TextView.class);
    target.ll_one_flag = Utils.findRequiredViewAsType(source, R.id.ll_one_flag, "field 'll_one_flag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before nulling the views, so a second call
    // throws IllegalStateException instead of clearing twice.
    CommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder no longer holds references to these views, and any later initUI on it
    // would fail on the nulled fields.
    target.tv_go_to_detail_address = null;
    target.ll_new_two = null;
    target.tv_yunguan_no = null;
    target.ll_start_line = null;
    target.ll_end_line = null;
    target.iv_from_city_nav = null;
    target.iv_to_city_nav = null;
    target.tv_waybill_fast_pay = null;
    target.tv_line_name = null;
    target.tv_car_batch = null;
    target.mCarNumberText = null;
    target.mPlanDateText = null;
    target.mFromCityText = null;
    target.tv_from_addr_remark = null;
    target.ll_from_addr_remark_row = null;
    target.mToCityText = null;
    target.tv_to_addr_remark = null;
    target.mShippingPriceText = null;
    target.ll_way_bill_free = null;
    target.tv_way_bill_free_unit = null;
    target.rv_pre_tag = null;
    target.ivCytWaybillMark = null;
    target.tv_order_flags2 = null;
    target.ll_btm_driver_phone = null;
    target.tv_btm_driver_name = null;
    target.cv_driver_phone = null;
    target.tvCarNumber = null;
    target.tv_ext_driver_role = null;
    target.cv_finance_settle_state_dnes = null;
    target.tv_finance_settle_state_dnes = null;
    target.tv_btm_name = null;
    target.ll_one_flag = null;
  }
}
