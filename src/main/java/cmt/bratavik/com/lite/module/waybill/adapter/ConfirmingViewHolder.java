/*
 * Binds the bottom action buttons of a waybill row in the confirming state, on top of the shared
 * row setup in CommonViewHolder. initDiffUI decides which of the contact, cancel and take-order
 * buttons show, and wires their clicks. Taking an order goes through a confirmation dialog and
 * then a network call; on success it posts a RefreshEvent on the default EventBus.
 * onShowDriverPhone hides the whole action row while driver info is shown, and showSenderTelDialog
 * offers to dial the contact number.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillCancelActivity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.event.RefreshEvent;
import cmt.bratavik.com.lite.module.waybill.net.WaybillApi;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.bratavik.android.utils.BehaviorUtils;

import org.greenrobot.eventbus.EventBus;

public class ConfirmingViewHolder extends CommonViewHolder{

    @BindView(R.id.bottom_right_btn)
    public TextView mContractDelivery;

    @BindView(R.id.bottom_left_btn)
    public TextView mCancelButton;

    @BindView(R.id.ll_btm_action)
    public LinearLayout ll_btm_action;
    @BindView(R.id.take_order_btn)
    public TextView mTakeOrderBtn;

    /**
     * Host activity, used for the loading dialog, the confirmation dialog and for starting the
     * cancel screen.
     */
    public final AbstractBaseActivity mActivity;

    WaybillRecyclerViewAdapter mAdapter;

    public ConfirmingViewHolder(AbstractBaseActivity activity, Fragment fragment, View view, WaybillRecyclerViewAdapter adapter) {
        super(fragment, view);
        mActivity = activity;
        mAdapter = adapter;
        ButterKnife.bind(this, view);

    }

    @Override
    protected void onShowDriverPhone(boolean isShowDriverInfo) {
        super.onShowDriverPhone(isShowDriverInfo);
        // Hides the action row while driver info is displayed and restores it otherwise, so a
        // reused row never keeps the previous binding's state.
        if (isShowDriverInfo) {
            ll_btm_action.setVisibility(View.GONE);
        } else {
            ll_btm_action.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initDiffUI(Waybill waybill){
        // The listener captures the contact number at bind time and is attached in every branch,
        // even when the button ends up hidden.
        mContractDelivery.setOnClickListener(v -> showSenderTelDialog(waybill.getContactTel()));
        String confirmType=mWaybill.confirmType;
        // Drivers viewing a waybill whose confirmType is "2" take a separate path. Under a
        // risk-control limit all three buttons are hidden; otherwise the Kotlin helper sets up the
        // receive-order button.
        if (CmtApplication.ifDriver() && "2".equals(confirmType)){
            if (mWaybill.isRiskControlLimit()) {
                mTakeOrderBtn.setVisibility(View.GONE);
                mCancelButton.setVisibility(View.GONE);
                mContractDelivery.setVisibility(View.GONE);
            }else {
                ConfirmingViewHolderHelperKt.setupReceiveOrderBtn(this);
            }

        }else{
            mContractDelivery.setVisibility(View.VISIBLE);
            // A null cancel flag counts as false, so the cancel button appears only when the flag
            // is explicitly true. Tapping it opens the cancel screen for this waybill.
            if (mWaybill.getCancelFlag() == null || !mWaybill.getCancelFlag()) {
                mCancelButton.setVisibility(View.GONE);
            } else {
                mCancelButton.setVisibility(View.VISIBLE);
                mCancelButton.setOnClickListener(
                        v -> WaybillCancelActivity.start(mActivity, mWaybill)
                );
            }
            // appShow 20 swaps in a take-order button that asks for confirmation before calling
            // the API.
            if (waybill.getAppShow() == 20){
                //隐藏取消按钮
                mCancelButton.setVisibility(View.GONE);
                mTakeOrderBtn.setVisibility(View.VISIBLE);
                mTakeOrderBtn.setOnClickListener((v) ->{
                    CustomAlertDialog alertDialog = new CustomAlertDialog(mActivity);
                    alertDialog.setTitle(R.string.hint);
                    alertDialog.setMessage("确定承运该运单吗？");
                    alertDialog.setOnRightListener((dialog, whichButton) -> {
                        dialog.dismiss();
                        // The loading dialog opens only after the confirmation dialog closes. Both
                        // the success and error callbacks dismiss it, so it never outlives the
                        // call.
                        mActivity.showLoadingDialog();
                        RetrofitUtils.call(
                                RequestUtils.getWechatVegaRetrofit().create(WaybillApi.class).changTongGetOrder(waybill.getWaybillId()),
                                result -> {
                                    mActivity.dismissLoading();
                                    // Success does not update this row directly; it only posts a
                                    // RefreshEvent for whoever listens to redraw.
                                    EventBus.getDefault().post(new RefreshEvent());
                                },
                                error -> {
                                    mActivity.dismissLoading();
                                    Utility.showNetworkHint(error);
                                }
                        );

                    });

                    alertDialog.show();
                });
            }else{
                // Rows are reused, so this branch resets the cancel and take-order buttons that
                // the appShow 20 branch may have changed on an earlier bind.
                mCancelButton.setVisibility(Boolean.TRUE.equals(mWaybill.getCancelFlag()) ? View.VISIBLE : View.GONE);
                mTakeOrderBtn.setVisibility(View.GONE);
            }
        }

        // Settlement way 2 shows the fast-pay tag; any other value hides it, which also resets
        // reused state.
        if (waybill.getSettlementWay() == 2) {
            tv_waybill_fast_pay.setVisibility(View.VISIBLE);
        } else {
            tv_waybill_fast_pay.setVisibility(View.GONE);
        }

    }

    /**
     * The dialog uses the row view's context. The number is checked only when the positive button
     * is tapped, so an empty number still shows the dialog and then a toast instead of dialing.
     */
    private void showSenderTelDialog(final String telNumber) {
        new AlertDialog.Builder(mView.getContext())
                .setMessage("联系调度" + telNumber + "是否立即拨打电话？")
                .setPositiveButton("立即拨打", (dialogInterface, i) -> {
                    if (TextUtils.isEmpty(telNumber)) {
                        ToastUtil.show("电话号码不能为空");
                    } else {
                        BehaviorUtils.call(mView.getContext(), telNumber);
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .show();
    }

}
