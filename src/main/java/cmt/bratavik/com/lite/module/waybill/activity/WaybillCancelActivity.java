/*
 * Shows a screen where the user picks one of a fixed list of cancellation reasons for a waybill
 * and submits it. The waybill id and invoice flag arrive as intent extras set by start. onCreate
 * reads them, binds views and builds one row per reason, preselecting the first. Row clicks move
 * the single selection held in mSelectItemView. doSubmit reads the selected row's label, or the
 * trimmed free text when the last reason is chosen, and calls the cancel API. On success it posts
 * WaybillCancelEvent and shows a dialog whose dismissal finishes the activity.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.event.WaybillCancelEvent;
import cmt.bratavik.com.lite.module.waybill.net.WaybillApi;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.fragment.TipsDialogFragment;
import cmt.bratavik.com.lite.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WaybillCancelActivity extends BaseActivity {


    private static String ARG_INVOICE_FLAG = "invoice_flag";
    private static String ARG_WAYBILL_ID = "waybill_id";
    /**
     * Used when the intent carries no invoice flag extra, for example when the activity is
     * launched without going through start.
     */
    private static int DEFAULT_INVOICE_FLAG = 1;

    @BindView(R.id.reason_group)
    LinearLayout reasonGroup;


    /**
     * Array order fixes row order. The last entry is matched by string equality in selectItem and
     * doSubmit to show and read the free-text box, so its text must stay identical in all three
     * places.
     */
    private String[] reasons = {"误操作，接错单", "价格不合适，不想去了", "调度要求我取消", "没时间，去不了了", "其他"};
    private String mWaybillId;
    private int mInvoiceFlag;
    /**
     * Holds the currently selected row. initReasonGroup sets it, so it is non-null from the end of
     * onCreate onward.
     */
    private View mSelectItemView;

    /**
     * unSelectItem must run first, because it restyles the previously stored row before selectItem
     * overwrites mSelectItemView. Clicking the already selected row simply reapplies the selected
     * styling.
     */
    View.OnClickListener mItemClickListener = v -> {
        unSelectItem();
        selectItem(v);
    };

    public static void start(Context context, Waybill waybill) {
        Intent intent = new Intent(context, WaybillCancelActivity.class);
        intent.putExtra(ARG_WAYBILL_ID, waybill.getWaybillId());
        intent.putExtra(ARG_INVOICE_FLAG, waybill.getInvoiceFlag());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWaybillId = getIntent().getStringExtra(ARG_WAYBILL_ID);
        mInvoiceFlag = getIntent().getIntExtra(ARG_INVOICE_FLAG, DEFAULT_INVOICE_FLAG);
        // setContentView must come before ButterKnife.bind, which looks up reasonGroup in the
        // inflated layout. initReasonGroup then depends on that bound field.
        setContentView(R.layout.activity_waybill_cancel);
        ButterKnife.bind(this);
        initReasonGroup();
    }

    private void initReasonGroup() {
        // Clears existing rows so a repeated call does not duplicate the list.
        reasonGroup.removeAllViews();
        for (String reason : reasons) {
            reasonGroup.addView(createReasonItemView(reasonGroup, reason));
        }
        // Preselects the first reason so one is always chosen. This relies on reasons being
        // non-empty; otherwise getChildAt(0) returns null and selectItem fails.
        selectItem(reasonGroup.getChildAt(0));
    }

    private View createReasonItemView(LinearLayout group, String reason) {
        // With attachToRoot set to false the row comes back unattached and the caller adds it,
        // while passing group still lets its layout params apply.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_waybill_cancel_reason, group, false);
        ((TextView) itemView.findViewById(R.id.reason_text)).setText(reason);
        itemView.setOnClickListener(mItemClickListener);
        return itemView;
    }

    /**
     * Each row layout must contain reason_text, other_area and icon_choose. The edit box becomes
     * visible only for the free-text reason.
     */
    private void selectItem(View itemView) {
        mSelectItemView = itemView;
        TextView text = itemView.findViewById(R.id.reason_text);
        EditText otherAreaEditText = itemView.findViewById(R.id.other_area);
        View iconChoose = itemView.findViewById(R.id.icon_choose);
        text.setTextColor(getResources().getColor(R.color.color_accent));
        iconChoose.setVisibility(View.VISIBLE);
        if ("其他".equals(text.getText())) {
            otherAreaEditText.setVisibility(View.VISIBLE);
        } else {
            otherAreaEditText.setVisibility(View.GONE);
        }
    }

    private void unSelectItem() {
        if (mSelectItemView == null) {
            return;
        }
        TextView text = mSelectItemView.findViewById(R.id.reason_text);
        EditText otherAreaEditText = mSelectItemView.findViewById(R.id.other_area);
        View iconChoose = mSelectItemView.findViewById(R.id.icon_choose);

        // Fixed ARGB colour for an unselected label, unlike the colour resource used for the
        // selected state.
        text.setTextColor(0xFF36394E);
        iconChoose.setVisibility(View.GONE);
        // Hiding the box keeps whatever text was typed, so it reappears if the row is selected
        // again.
        otherAreaEditText.setVisibility(View.GONE);
    }

    @OnClick(R.id.submit_btn)
    public void doSubmit() {
        if (mSelectItemView == null) {
            ToastUtil.show("请选择取消原因");
            return;
        }

        TextView text = mSelectItemView.findViewById(R.id.reason_text);
        EditText otherAreaEditText = mSelectItemView.findViewById(R.id.other_area);
        View iconChoose = mSelectItemView.findViewById(R.id.icon_choose);
        String reason = text.getText().toString();
        if ("其他".equals(reason)) {
            // Whitespace-only input counts as empty. Otherwise the trimmed text, not the row
            // label, is sent as the reason.
            if (TextUtils.isEmpty(otherAreaEditText.getText().toString().trim())) {
                ToastUtil.show("请输入取消原因");
                return;
            } else {
                reason = otherAreaEditText.getText().toString().trim();
            }
        }
        callSubmitAPI(reason);
    }

    private void callSubmitAPI(String reason) {
        WaybillApi waybillApi = RequestUtils.getWaybillApi();
        showLoadingDialog();
        // Both callbacks dismiss the loading dialog shown just above. On error, an APIException
        // shows its own message, while any other failure shows a generic network message.
        RetrofitUtils.call(waybillApi.cancelWaybill(mWaybillId, reason, mInvoiceFlag), jsonNode -> {
            dismissLoading();
            // Posted before the dialog appears, so listeners are told of the cancellation right
            // away.
            EventBus.getDefault().post(new WaybillCancelEvent());
            showTipsDialog();
        }, (throwable) -> {
            dismissLoading();
            if (throwable instanceof APIException) {
                ToastUtil.show(((APIException) throwable).getMsg());
            } else {
                ToastUtil.show("取消运单失败，请检查网络连接");
            }
        });
    }

    private void showTipsDialog() {
        TipsDialogFragment dialogFragment = TipsDialogFragment.newInstance("运单取消成功<br />请到作废运单列表查看", "知道了");
        // The activity closes only when the user dismisses the dialog, not as soon as the API call
        // succeeds.
        dialogFragment.setOnDismissListener(() -> {
            finish();
        });
        dialogFragment.show(getSupportFragmentManager(), "TipsDialogFragment");
    }

    @Override
    protected String getCurrentTitleName() {
        return "取消运单";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
