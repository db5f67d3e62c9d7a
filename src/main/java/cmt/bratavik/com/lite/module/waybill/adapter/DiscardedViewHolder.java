/*
 * Draws a voided waybill row by reusing the shipping row's binding and logic, then greying it out.
 * initDiffUI lets the parent set visibility, text, backgrounds and click handlers first, and
 * setGreyUI then overwrites colours and backgrounds and swaps the two bottom buttons' handlers for
 * empty ones.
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

public class DiscardedViewHolder extends ShippingViewHolder {

    public static final int COLOR_GREY = 0xFF9597A0;

    public static final int COLOR_GREY2 = 0xFFC3C4CA;

    private Activity mContext;
    public DiscardedViewHolder(AbstractBaseActivity context, Fragment fragment, View view, WaybillRecyclerViewAdapter adapter) {
        super(context, fragment, view, adapter);
        mContext = context;
        ButterKnife.bind(this, view);
    }

    @Override
    public void initDiffUI(Waybill bill){
        // The parent must run first: it sets the button backgrounds and listeners that setGreyUI
        // replaces, so swapping the order would bring back the active look and actions.
        super.initDiffUI(bill);
        //作废运单
        setGreyUI();
    }

    private void setGreyUI(){
        mCarNumberText.setTextColor(COLOR_GREY);
        mFromCityText.setTextColor(COLOR_GREY);
        mShippingPriceText.setTextColor(COLOR_GREY);
        mToCityText.setTextColor(COLOR_GREY);
        mBottomLeftText.setTextColor(Color.WHITE);
        leftBtnRow.setBackgroundResource(R.drawable.bg_round20_disable_btn);
        mLeftModifyTv.setTextColor(Color.WHITE);
        tv_way_bill_free_unit.setTextColor(COLOR_GREY);
        mBottomRightText.setTextColor(Color.WHITE);
        mBottomLeftBtn.setTextColor(Color.WHITE);
        mBottomRightBtn.setTextColor(Color.WHITE);
        mBottomLeftBtn.setBackgroundResource(R.drawable.bg_round20_disable_btn);
        mBottomRightBtn.setBackgroundResource(R.drawable.bg_round20_disable_btn);
        // Empty listeners replace the parent's handlers, so taps on these buttons start nothing.
        mBottomLeftBtn.setOnClickListener(v -> {
        });
        mBottomRightBtn.setOnClickListener(v -> {
        });
    }
}
