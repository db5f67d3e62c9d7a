/*
 * Binds a waybill row that is in transit: a settlement badge, a loading (ship) action and an
 * unloading (receive) action, a fast-pay tag and a signed stamp. For each action, a null timestamp
 * shows a button that opens the first-time page, and a set timestamp shows a time row that opens
 * the modify page. Both open WebAppActivity with a formatted URL and then post a change to
 * WaybillChangeObservable. Later steps in initDiffUI override earlier ones: unloading is disabled
 * until loading happens, status 2 locks the time rows, and risk control hides all four controls.
 * Click handlers read mWaybill when tapped, but the change they post uses the waybill captured at
 * bind time.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.WaybillMarkHelper;
import cmt.bratavik.com.lite.module.waybill.cyt.operation.OperationHelper;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeType;
import cmt.bratavik.com.lite.service.TrackPointReporter;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.bratavik.android.utils.MeasureUtils;

public class ShippingViewHolder extends CommonViewHolder {

     WaybillRecyclerViewAdapter mAdapter;

    @BindView(R.id.left_modify_tv)
    public TextView mLeftModifyTv;

    @BindView(R.id.right_modify_tv)
    public TextView mRightModifyTv;

    @BindView(R.id.left_btn_row)
    public View leftBtnRow;

    @BindView(R.id.signed_iv)
    public ImageView mSigned;

    @BindView(R.id.right_btn_row)
    public View rightBtnRow;

    @BindView(R.id.sub_content_ll)
    public LinearLayout sub_content_ll;

    @BindView(R.id.bottom_left_btn)
    public TextView mBottomLeftBtn;

    @BindView(R.id.bottom_left_text)
    public TextView mBottomLeftText;

    @BindView(R.id.bottom_right_btn)
    public TextView mBottomRightBtn;

    @BindView(R.id.bottom_right_text)
    public TextView mBottomRightText;

    private final AbstractBaseActivity mActivity;


    /**
     * The sub-content block and the driver phone take turns: the block shows only while the phone
     * is hidden.
     */
    @Override
    protected void onShowDriverPhone(boolean showDriverPhone) {
        super.onShowDriverPhone(showDriverPhone);
        if(showDriverPhone){
            sub_content_ll.setVisibility(View.GONE);
        }else {
            sub_content_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent constructor binds the shared views, and ButterKnife.bind then fills the fields
     * declared here.
     */
    public ShippingViewHolder(AbstractBaseActivity context, Fragment fragment, View view, WaybillRecyclerViewAdapter adapter) {
        super(fragment,view);
        mActivity = context;
        mAdapter = adapter;
        ButterKnife.bind(this, view);
    }   

    @Override
    public void initDiffUI(Waybill waybill) {
        // finance_settle_state
        WaybillMarkHelper.SettleStateStyle settleStateStyle = WaybillMarkHelper.INSTANCE.getSettleStateStyleBYG7s(waybill);
        // A null style means no badge, so the card is hidden. This also clears a badge left from a
        // recycled row.
        if (settleStateStyle != null) {
            cv_finance_settle_state_dnes.setVisibility(View.VISIBLE);
            cv_finance_settle_state_dnes.setCardBackgroundColor(settleStateStyle.getBgColor());
            tv_finance_settle_state_dnes.setText(settleStateStyle.getContent());
            tv_finance_settle_state_dnes.setTextColor(settleStateStyle.getContentColor());
        } else {
            cv_finance_settle_state_dnes.setVisibility(View.GONE);
        }

        // A null shipping time means the load isn't recorded yet, so the start button shows and
        // the time row is hidden.
        if (waybill.getActualShippingTime() == null) {//未装车发运
            mBottomLeftBtn.setVisibility(View.VISIBLE);
            leftBtnRow.setVisibility(View.GONE);
            mBottomLeftBtn.setOnClickListener(v -> {
                // The driver and car check runs before anything else on this path. The callback
                // returns null in every branch, whether it goes ahead or aborts.
                OperationHelper.INSTANCE.startCheckDriverAndCarByDrivingByG7s(mActivity, mWaybill, rst -> {
                    // Verify status 1 stops the action with a toast. A null status lets it go
                    // ahead.
                    if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
                        ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
                        return null;
                    }

                    // If either the location permission check or the availability check fails, the
                    // flow ends before tracking, reporting or navigation.
                    if (!Utility.checkLocationPermissionAndHint(mActivity) || !Utility.checkLocationAvailableAndHint(mActivity)) {
                        return null;
                    }
                    ShenceUtils.INSTANCE.traceBtn("运单列表", "装货发车");
                    TrackPointReporter.INSTANCE.report(mActivity, 3);
                    String routeId = mWaybill.getRouteId() == null ? "" : mWaybill.getRouteId();
                    // The format arguments are the org code, the route id ("" when null), the
                    // waybill id, the invoice flag and a last value. That value is 0 here and 1 on
                    // the modify path, the only difference between the two URLs.
                    String url = String.format(JsApp.URL_WAYBILL_SHIPPING, mWaybill.getOrgcode(), routeId, mWaybill.getWaybillId(), mWaybill.getInvoiceFlag(), 0);
                    WebAppActivity.start(mActivity, url, "");
                    // The change is posted right after the page is launched, not when it returns a
                    // result.
                    WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.SHIP);
                    return null;
                });
            });
        } else {//已经添加了发货时间
            mBottomLeftBtn.setVisibility(View.GONE);
            leftBtnRow.setVisibility(View.VISIBLE);
            mBottomLeftText.setTypeface(CytViewHolderHelperKt.getFeatFont(this));
            mBottomRightText.setTypeface(CytViewHolderHelperKt.getFeatFont(this));
            // Runs only in the branch where the shipping time is non-null, so unboxing it to long
            // has a value.
            setTimeText(mBottomLeftText, mWaybill.getActualShippingTime());
            filterClick(leftBtnRow, v -> {
                // Unlike the first-time loading path, the modify path uploads location first and
                // skips the driver, car and permission checks.
                Utility.uploadLocImmediately(mActivity);
                if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
                    ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
                    return;
                }
                String routeId = mWaybill.getRouteId() == null ? "" : mWaybill.getRouteId();
                String url = String.format(JsApp.URL_WAYBILL_SHIPPING, mWaybill.getOrgcode(), routeId, mWaybill.getWaybillId(), mWaybill.getInvoiceFlag(), 1);
                WebAppActivity.start(mActivity, url, "");
                WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.MOD_SHIP);
            });
        }

        if (waybill.getReceiptTime() == null) {//未卸货签收
            mBottomRightBtn.setVisibility(View.VISIBLE);
            rightBtnRow.setVisibility(View.GONE);
            // The first-time unload goes through these steps in order: upload location,
            // verify-status gate, location checks, track point 4, then launch with last value 0.
            mBottomRightBtn.setOnClickListener(v -> {
                Utility.uploadLocImmediately(mActivity);
                if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
                    ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
                    return;
                }

                if (!Utility.checkLocationPermissionAndHint(mActivity) || !Utility.checkLocationAvailableAndHint(mActivity)) {
                    return;
                }
                TrackPointReporter.INSTANCE.report(mActivity, 4);

                String routeId = mWaybill.getRouteId() == null ? "" : mWaybill.getRouteId();
                String url = String.format(JsApp.URL_WAYBILL_LANDING, mWaybill.getOrgcode(), routeId, mWaybill.getWaybillId(), mWaybill.getInvoiceFlag(), 0);
                WebAppActivity.start(mActivity, url, "");
                WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.RECEIVE);
            });
        } else {
            mBottomRightBtn.setVisibility(View.GONE);
            rightBtnRow.setVisibility(View.VISIBLE);
            setTimeText(mBottomRightText, waybill.getReceiptTime());
            filterClick(rightBtnRow, v -> {
                Utility.uploadLocImmediately(mActivity);
                if (mWaybill.getVerifyStatus() != null && mWaybill.getVerifyStatus() == 1) {
                    ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试");
                    return;
                }
                String routeId = mWaybill.getRouteId() == null ? "" : mWaybill.getRouteId();
                String url = String.format(JsApp.URL_WAYBILL_LANDING, mWaybill.getOrgcode(), routeId, mWaybill.getWaybillId(), mWaybill.getInvoiceFlag(), 1);
                WebAppActivity.start(mActivity, url, "");
                WaybillChangeObservable.INSTANCE.hostWaybill(waybill, WaybillChangeType.MOD_RECEIVE);
            });
        }
        // Runs after the receive block on purpose. Before loading, it greys the receive button and
        // removes its handler, so unloading can't come before loading.
        if (waybill.getActualShippingTime() == null) {
            mBottomRightBtn.setBackgroundResource(R.drawable.bg_round20_disable_btn);
            mBottomRightBtn.setTextColor(Color.WHITE);
            mBottomRightBtn.setOnClickListener(null);
        } else {
            // Resets the active background, because a recycled holder may still show the disabled
            // look from an earlier bind.
            mBottomRightBtn.setBackgroundResource(R.drawable.bg_round20_secondary_btn);
            mBottomRightBtn.setTextColor(Color.WHITE);
        }
        //判定是否是是否是闪付运单
        if (waybill.getSettlementWay() == 2) {
            tv_waybill_fast_pay.setVisibility(View.VISIBLE);
        } else {
            tv_waybill_fast_pay.setVisibility(View.GONE);
        }

        // Status 2 gets taller row padding (10dp against 2dp), the signed stamp and no modify
        // labels. filterClick has already made the rows unclickable for this status.
        if (mWaybill.getWaybillStatus() == 2) {
            rightBtnRow.setPadding(MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(10f), MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(10f));
            leftBtnRow.setPadding(MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(10f), MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(10f));
            mSigned.setVisibility(View.VISIBLE);
            mLeftModifyTv.setVisibility(View.GONE);
            mRightModifyTv.setVisibility(View.GONE);
        } else {
            rightBtnRow.setPadding(MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(2f), MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(2f));
            leftBtnRow.setPadding(MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(2f), MeasureUtils.dp2Px(12f), MeasureUtils.dp2Px(2f));
            mSigned.setVisibility(View.GONE);
            mLeftModifyTv.setVisibility(View.VISIBLE);
            mRightModifyTv.setVisibility(View.VISIBLE);
        }

        // Comes last so that risk control hides every action control, whatever the earlier steps
        // chose.
        if (waybill.isRiskControlLimit()) {//如果运单风控
            mBottomLeftBtn.setVisibility(View.GONE);
            leftBtnRow.setVisibility(View.GONE);
            mBottomRightBtn.setVisibility(View.GONE);
            rightBtnRow.setVisibility(View.GONE);
        }
    }

    private void setTimeText(TextView textView, long time) {
        textView.setText(TimeUtils.getDate(TimeUtils.SDF_MDHM2, time));
    }

    /**
     * setClickable has to follow setOnClickListener, since setting a listener makes the view
     * clickable again. The reverse order would leave status-2 rows tappable.
     */
    private void filterClick(View view, View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
        view.setClickable(mWaybill.getWaybillStatus() != 2);
    }

}
