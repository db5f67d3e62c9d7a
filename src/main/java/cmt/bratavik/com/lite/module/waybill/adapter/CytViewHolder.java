/*
 * Renders one waybill row for the CYT flow, extending the shared row setup of CommonViewHolder.
 * initUI fills the plate, freight and plan-time views, then calls initDiffUI, which reads the
 * waybill's CytData to set the mark, role, flag labels, tag list, settlement badge and operation
 * buttons. The row click opens the CYT detail page in WebAppActivity. Operation buttons are laid
 * out by setupConfirm or setupOther according to the waybill type. bindView styles each button
 * from its CytOperationType and hands it that type's click behaviour. Most visibilities are set in
 * both directions because row views are reused across bindings.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.WaybillMark;
import cmt.bratavik.com.lite.module.waybill.cyt.WaybillMarkHelper;
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url;
import cmt.bratavik.com.lite.module.waybill.cyt.operation.CytOperationType;
import cmt.bratavik.com.lite.module.waybill.entity.CytData;
import cmt.bratavik.com.lite.module.waybill.entity.CytDataHelperKt;
import cmt.bratavik.com.lite.module.waybill.entity.CytOperation;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

import com.blankj.utilcode.util.ResourceUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CytViewHolder extends CommonViewHolder {

    @BindView(R.id.fl_btn_container)
    public LinearLayout flBtnContainer;
    @BindView(R.id.ll_four)
    public LinearLayout ll_route_root;
    @BindView(R.id.ll_exp_route_nav)
    public LinearLayout ll_exp_route_nav;

    @BindView(R.id.fl_type_confirming)
    public LinearLayout flConfirmingLayout;
    @BindView(R.id.ll_type_other)
    public LinearLayout llOtherLayout;


    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rv_spot_check)
    public RecyclerView rv_spot_check;
    @BindView(R.id.ll_spot_check)
    public LinearLayout ll_spot_check;
    @BindView(R.id.tv_onWayFeeTotal)
    public TextView tv_onWayFeeTotal;

    /**
     * Used for colours, layout managers and adapters, and passed to the operations bound to
     * buttons.
     */
    private final AbstractBaseActivity mActivity;

    public CytViewHolder(AbstractBaseActivity activity, Fragment fragment, View view) {
        super(fragment, view);
        mActivity = activity;
        ButterKnife.bind(this, view);

    }

    @Override
    protected void onShowDriverPhone(boolean isShowDriverInfo) {
        super.onShowDriverPhone(isShowDriverInfo);
        // Hides the operation button container while driver info is shown.
        if (isShowDriverInfo) {
            flBtnContainer.setVisibility(View.GONE);
        } else {
            flBtnContainer.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void initUI(Waybill waybill) {
        // Clears any compound drawable left on the plate view by a previous binding.
        mCarNumberText.setCompoundDrawables(null, null, null, null);

        // Example: no plate and trailer "T1" gives "暂无车牌号/T1"; a plate with no trailer shows the
        // plate alone.
        String carNumber = waybill.getLicenseNumber();
        if (TextUtils.isEmpty(carNumber)) {
            carNumber = "暂无车牌号";
        }
        if (!TextUtils.isEmpty(waybill.trailerNum)) {
            carNumber = carNumber + "/" + waybill.trailerNum;
        }
        mCarNumberText.setText(carNumber);
        // The freight row is made visible first, so a row hidden on an earlier bind comes back.
        ll_way_bill_free.setVisibility(View.VISIBLE);
        //是否显示运费
        if (waybill.isShippingPriceVisible() && !waybill.isHidePrice()) {

            Double price = waybill.getShippingPrice();
            // A null or zero price hides the freight row with INVISIBLE, keeping its space.
            // Otherwise the value is divided by 100 with BigDecimal and shown with two decimals,
            // e.g. 12345.0 becomes 123.45.
            if (price != null && price != 0) {
                DecimalFormat df = new DecimalFormat("0.00");
                String total = df.format(BigDecimal.valueOf(waybill.getShippingPrice()).divide(BigDecimal.valueOf(100)));
                mShippingPriceText.setText(total);
            } else {
                ll_way_bill_free.setVisibility(View.INVISIBLE);
            }
        } else {
            // When the price is hidden the amount is masked, but the row stays visible.
            mShippingPriceText.setText("****");
        }

        initPlanTimeUI(waybill);

        initDiffUI(waybill);
        adjustLayoutWidth();
        // The listener captures this waybill. Discarded waybills and CYT plan tasks do nothing
        // when tapped.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waybill.getWaybillTypeEnum() == WaybillType.DISCARDED) {
                    return;
                }

                if (isCytPlanedTask(waybill)) {
                    //车运通计划单不跳转详情页
                    return;
                }

                // staff stays null when no filter listener is attached. Otherwise team mode maps
                // to CAPTAIN and anything else to DRIVER, and the value is passed into the detail
                // URL.
                String staff = null;
                if (iWayBillLFilterListener != null) {
                    staff = iWayBillLFilterListener.ifTeamMode() ? "CAPTAIN" : "DRIVER";
                }

                String url = CytH5Url.INSTANCE.cytWaybillDetail(waybill, staff);
                WebAppActivity.start(mView.getContext(), url, null);
            }
        });


        // The helper reports whether driver info is shown, and this routes the result to
        // onShowDriverPhone, which toggles the button container.
        CommonViewHolderHelperKt.setupDriverPhoneInfo(this, waybill, isShow -> {
            onShowDriverPhone(isShow);
        });

        CytViewHolderHelperKt.setupExpRouteNav(this, mActivity, waybill.getCytData());
    }

    @Override
    protected void initDiffUI(Waybill waybill){
        // data is dereferenced at once, so this path needs a waybill that carries CytData.
        CytData data = waybill.getCytData();

        List<String> orderFlags = data.getOrderFlags();

        // The mark text drives two views. The mark label shows only when it is non-null, and the
        // driver-role label needs both a mark and a role.
        String paymentIcon = WaybillMarkHelper.INSTANCE.getWaybillMark(data.getWaybillMark());

        if (paymentIcon != null){
            tvCarNumber.setVisibility(View.VISIBLE);
            tvCarNumber.setText(paymentIcon);
        }else {
            tvCarNumber.setVisibility(View.GONE);
        }

        String driverRole = WaybillMarkHelper.INSTANCE.getDriverRole(data);
        if (paymentIcon != null  && driverRole != null){
            tv_ext_driver_role.setVisibility(View.VISIBLE);
            tv_ext_driver_role.setText(driverRole);
        }else {
            tv_ext_driver_role.setVisibility(View.GONE);
        }
        //需要回单
        if(orderFlags != null && orderFlags.contains("receipt_image_flag")) {
            ivCytWaybillMark.setVisibility(View.VISIBLE);
            ivCytWaybillMark.setText("回");
        }else {
            ivCytWaybillMark.setVisibility(View.GONE);
        }
        //返程
        if(orderFlags != null && orderFlags.contains("back_journey_flag")) {
            tv_order_flags2.setVisibility(View.VISIBLE);
            tv_order_flags2.setText("返");
        }else {
            tv_order_flags2.setVisibility(View.GONE);
        }
        // 订单标签
        Map<String, String> orderFlagNames = data.orderFlagNames;
        if(orderFlags != null && !orderFlags.isEmpty()) {
            // Tag colour: noteRequire 3 always gives purple; otherwise red is used only when
            // bTrG7ImportSt is 0. For example, noteRequire 1 with bTrG7ImportSt 2 gives purple.
            boolean isRed = true;
            if(data.noteRequire == 3){
                isRed = false;
            }else{
                isRed = data.bTrG7ImportSt == 0;
            }
            setupOrderFlagsRecyclerView(isRed, orderFlags,orderFlagNames);
        }else {
            rv_pre_tag.setVisibility(View.GONE);
        }

        // A null style from the helper hides the settlement badge; otherwise its background, text
        // and text colour all come from that style.
        WaybillMarkHelper.SettleStateStyle marker = WaybillMarkHelper.INSTANCE.getSettleStateStyleByCYT(data);
        if(marker != null) {
            cv_finance_settle_state_dnes.setVisibility(View.VISIBLE);
            cv_finance_settle_state_dnes.setCardBackgroundColor(marker.getBgColor());
            tv_finance_settle_state_dnes.setText(marker.getContent());
            tv_finance_settle_state_dnes.setTextColor(marker.getContentColor());
        }else {
            cv_finance_settle_state_dnes.setVisibility(View.GONE);
        }

        CytViewHolderHelperKt.setUpView(this, mActivity, data);

        List<CytOperation> operationButtons = waybill.getOperationButtons();
        // With no buttons, the government number, fee total and spot-check views are hidden.
        if (operationButtons == null || operationButtons.isEmpty()) {
            flConfirmingLayout.setVisibility(View.GONE);
            llOtherLayout.setVisibility(View.GONE);
            ll_new_two.setVisibility(View.GONE);
            tv_onWayFeeTotal.setVisibility(View.GONE);
            ll_spot_check.setVisibility(View.GONE);
        } else {
            // Only CONFIRMING uses the two-button layout; SHIPPING and FINISHED use the row of up
            // to four. Any other type leaves both layouts as they were.
            switch (waybill.getWaybillTypeEnum()) {
                case CONFIRMING: {
                    setupConfirm(waybill, operationButtons);
                    break;
                }
                case SHIPPING:
                case FINISHED:{
                    setupOther(waybill, operationButtons);
                    break;
                }
            }
            // These checks run only when buttons exist, and each one sets its view visible or gone
            // from CytData through the helper functions.
            if (CytDataHelperKt.needShowGovernmentNo(data)) {
                ll_new_two.setVisibility(View.VISIBLE);
                tv_yunguan_no.setText(data.sync_government_ref_number);
            }else{
                ll_new_two.setVisibility(View.GONE);
            }

            if (CytDataHelperKt.needShowAOnWayFeeTotal(data)){
                tv_onWayFeeTotal.setVisibility(View.VISIBLE);
                tv_onWayFeeTotal.setText("在途费用合计：¥"+data.onWayFeeTotal);
            }else{
                tv_onWayFeeTotal.setVisibility(View.GONE);
            }

            CytViewHolderHelperKt.setupSpotCheckView(this, mActivity, data);
        }
    }

    /**
     * The first operation goes on the right and the second on the left; further entries are
     * ignored. Both slots start INVISIBLE, so an unused or unrecognised slot keeps its space but
     * shows nothing.
     */
    private void setupConfirm(Waybill waybill, List<CytOperation> operationButtons) {
        flConfirmingLayout.setVisibility(View.VISIBLE);
        llOtherLayout.setVisibility(View.GONE);

        tvLeft.setVisibility(View.INVISIBLE);
        tvRight.setVisibility(View.INVISIBLE);

        if (operationButtons.isEmpty()) {
            return;
        }
        CytOperation right = operationButtons.get(0);
        CytOperationType rop = CytOperationType.fromCode(right.getKey());
        bindView(rop, right, tvRight, waybill);

        if (operationButtons.size() > 1) {
            CytOperation left = operationButtons.get(1);
            CytOperationType lop = CytOperationType.fromCode(left.getKey());
            bindView(lop, left, tvLeft, waybill);
        }
    }

    /**
     * Hides every child, then binds the first min(count, 4) operations to children in order. For
     * example, two operations fill children 0 and 1 and leave the rest invisible. The cast expects
     * those children to be TextViews.
     */
    private void setupOther(Waybill waybill, List<CytOperation> operationButtons) {
        flConfirmingLayout.setVisibility(View.GONE);
        llOtherLayout.setVisibility(View.VISIBLE);

        int size = llOtherLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = llOtherLayout.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
        }

        int realSize = Math.min(operationButtons.size(), 4);
        for (int i = 0; i < realSize; i++) {
            CytOperation co = operationButtons.get(i);
            CytOperationType cot = CytOperationType.fromCode(co.getKey());
            TextView child = (TextView) llOtherLayout.getChildAt(i);
            bindView(cot, co, child, waybill);
        }
    }

    /**
     * A key with no CytOperationType leaves the view as the caller set it, which is invisible.
     * Otherwise the text comes from the operation, the colour and background from the type, and
     * the type's operation attaches the click behaviour.
     */
    private void bindView(CytOperationType op, CytOperation co, TextView tv, Waybill waybill) {
        if (op == null) {
            return;
        }

        tv.setVisibility(View.VISIBLE);
        tv.setText(co.getFourName());
        tv.setTextColor(mActivity.getColor(op.getTextRes()));
        tv.setBackgroundResource(op.getIconRes());

        op.getOperation().bindOperation(mActivity, op, tv, waybill);
    }

    /**
     * True only for a plan task, which needs transtaskFlag -1 and a non-zero bscStatus. Flag -1
     * with status 0 returns false, so that row still opens the detail page.
     */
    private boolean isCytPlanedTask(Waybill waybill) {
        CytData drawer = waybill.getCytData();
        if (drawer == null) {
            return false;
        }

        int transtaskFlag = drawer.getTranstaskFlag();
        if (transtaskFlag != -1) {
            //只有计划单才需要走下一个判断的逻辑
            return false;
        }

        return drawer.getBscStatus() != 0;

    }

    private boolean filterReceiptFlag(Waybill waybill) {
        CytData drawer = waybill.getCytData();
        if (drawer == null) {
            return false;
        }

        List<String> orderFlags = drawer.getOrderFlags();
        if (orderFlags == null || orderFlags.isEmpty()) {
            return false;
        }

        return orderFlags.contains("receipt_image_flag");
    }

    private Drawable filterWaybillMark(Waybill waybill) {
        WaybillMark waybillMark = WaybillMark.find(waybill.getWaybillMark());
        if (waybillMark == WaybillMark.NONE) {
            return null;
        }

        Drawable ret = ResourceUtils.getDrawable(waybillMark.drawableId);
        ret.setBounds(0, 0, ret.getMinimumWidth(), ret.getMinimumHeight());

        return ret;
    }

    /**
     * A name from the map wins; an empty or missing one falls back to getDefaultTagName, and flags
     * with neither are dropped. For example, flags [ntocc_valid, x] with an empty map give the
     * single tag "网". If no names remain, the list is hidden.
     */
    private void setupOrderFlagsRecyclerView(boolean isRed, List<String> orderFlags, Map<String, String> orderFlagNames ) {
        rv_pre_tag.setVisibility(View.VISIBLE);
        List<String> tagNames = new ArrayList<>();
        for(String flag : orderFlags) {
            String tagName = orderFlagNames.get(flag);
            if(tagName == null || tagName.isEmpty()) {
                tagName = getDefaultTagName(flag);
            }

            if(tagName != null && !tagName.isEmpty()) {
                tagNames.add(tagName);
            }
        }
        if(tagNames.isEmpty()) {
            rv_pre_tag.setVisibility(View.GONE);
            return;
        }
        // The red style is the default; isRed false switches both values to purple.
        int bg = R.drawable.bg_corner_light_organe;
        int font = R.color.c_F11321;
        if(!isRed) {
            bg = R.drawable.bg_corner_light_purple;
            font = R.color.C_532FE6;
        }
        // A new horizontal layout manager and adapter are created on every bind.
        LinearLayoutManager layoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        rv_pre_tag.setLayoutManager(layoutManager);
        // Copied into final locals so the anonymous adapter can capture them.
        final int bgDrawable = bg;
        final int fontColor = font;
        CommonAdapter adapter = new CommonAdapter<String>(mActivity, R.layout.item_waybill_tag, tagNames) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // The item layout's root view is used directly as the TextView.
                TextView tv = (TextView) holder.itemView;
                tv.setBackground(tv.getContext().getDrawable(bgDrawable));
                tv.setTextColor(tv.getContext().getColor(fontColor));
                tv.setText(s);
            }
        };
        rv_pre_tag.setAdapter(adapter);
    }

    /**
     * Fallback labels for three known flags; any other flag returns null and is skipped by the
     * caller.
     */
    private String getDefaultTagName(String flag) {
        switch (flag) {
            case "ntocc_valid": return "网";
            case "ntocc_wait": return "待";
            case "ntocc_invalid": return "非";
        }
        return null;
    }
}
