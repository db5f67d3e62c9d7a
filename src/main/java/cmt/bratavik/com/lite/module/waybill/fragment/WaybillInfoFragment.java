/*
 * Shows one waybill's details in a dialog. newInstance stores the waybill parcel in the fragment
 * arguments, and onCreateDialog reads it back. It inflates the dialog layout, binds the views with
 * ButterKnife and fills the content list with one label and value row per waybill field. The close
 * button dismisses the dialog.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;

public class WaybillInfoFragment extends AppCompatDialogFragment {

    /**
     * Bundle key shared by newInstance when writing the waybill and onCreateDialog when reading
     * it.
     */
    private static String ARG_WAYBILL = "waybill";
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.close_button)
    TextView closeButton;

    private AbstractBaseActivity mActivity;
    private Waybill mWaybill;

    public static WaybillInfoFragment newInstance(Waybill waybill) {
        WaybillInfoFragment fragment = new WaybillInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_WAYBILL, waybill);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException if the hosting context is not an AbstractBaseActivity.
        mActivity = (AbstractBaseActivity) getContext();
        mWaybill = getArguments().getParcelable(ARG_WAYBILL);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_waybill_info, null);
        dialog.setContentView(view);
        // Binding has to come after setContentView and before initView, because initView reads
        // mContentLayout, which ButterKnife sets here.
        ButterKnife.bind(this, view);
        initView();
        return dialog;
    }

    private void initView() {
        // Adds no rows if the layout was not bound or no waybill was passed. removeAllViews keeps
        // repeated calls from duplicating rows.
        if (mContentLayout != null && mWaybill != null) {
            mContentLayout.removeAllViews();
            // Rows appear in a fixed order: sender, consignee, operator, goods name, loading
            // address, unloading address. Each label matches the getter beside it.
            mContentLayout.addView(createItemView("发货人", mWaybill.getSender()));
            mContentLayout.addView(createItemView("收货人", mWaybill.getConsignee()));
            mContentLayout.addView(createItemView("经营者", mWaybill.getGroundName()));
            mContentLayout.addView(createItemView("货物名称", mWaybill.getGoodsName()));
            mContentLayout.addView(createItemView("装货地址", mWaybill.getStartPlace()));
            mContentLayout.addView(createItemView("卸货地址", mWaybill.getToPlace()));
        }
    }

    private View createItemView(String text, String value) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating against mContentLayout without attaching gives the row that parent's layout
        // params; the caller adds it.
        View itemView = layoutInflater.inflate(R.layout.item_waybill_info, mContentLayout, false);
        TextView label = itemView.findViewById(R.id.label_text);
        TextView valueText = itemView.findViewById(R.id.value_text);

        label.setText(text);
        valueText.setText(value);
        return itemView;
    }

    @Override
    public int getTheme() {
        // Swaps in the alert_dialog style for the dialog's default theme.
        return R.style.alert_dialog;
    }


    @OnClick(R.id.close_button)
    public void onViewClicked() {
        this.dismiss();
    }
}
