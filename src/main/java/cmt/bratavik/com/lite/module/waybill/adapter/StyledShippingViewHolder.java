/*
 * Shows a waybill row in a muted style: once the parent has bound the row, it turns the texts grey
 * or white, gives the buttons a disabled-looking background and swaps in bottom-button listeners
 * that do nothing.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

public class StyledShippingViewHolder extends ShippingViewHolder {

  private Activity activity2;

  public StyledShippingViewHolder(AbstractBaseActivity activity, Fragment listController, View itemView) {
    super(activity, listController, itemView);
    activity2 = activity;
    // ButterKnife binds any annotated view fields of this class to the same item view that the
    // parent received.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bindActions(final Waybill waybill) {
    // The parent has to run first, because the colours, backgrounds and listeners below overwrite
    // what it set.
    super.bindActions(waybill);

    mCarNumberText.setTextColor(0xff9597A0);
    mFromCityText.setTextColor(0xff9597A0);
    mShippingPriceText.setTextColor(0xff9597A0);
    mToCityText.setTextColor(0xff9597A0);
    mBottomLeftText.setTextColor(Color.WHITE);
    leftBtnRow.setBackgroundResource(R.drawable.bg_round20_disable_btn);
    mLeftModifyTv.setTextColor(Color.WHITE);
    tv_way_bill_free_unit.setTextColor(0xff9597A0);
    mBottomRightText.setTextColor(Color.WHITE);
    mBottomLeftBtn.setTextColor(Color.WHITE);
    mBottomRightBtn.setTextColor(Color.WHITE);
    mBottomLeftBtn.setBackgroundResource(R.drawable.bg_round20_disable_btn);
    mBottomRightBtn.setBackgroundResource(R.drawable.bg_round20_disable_btn);

    // This is set after the parent's binding, so it replaces any listener the parent attached, and
    // a tap has no effect.
    mBottomLeftBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

    // The same replacement applies to the right button.
    mBottomRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });

  }
}
