/*
 * Connects a WaybillReceiptFragment to its inflated layout. The constructor finds each required
 * view under the given root and assigns it to the fragment's fields. It also attaches debounced
 * click listeners that call setReceiptTime, onSubmitClick or onHintClick. unbind undoes this by
 * nulling those fields and detaching the listeners from the four clickable views kept here. It may
 * run only once after construction.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillReceiptFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment's fields; a null value marks the bindings as already
     * cleared.
     */
    private WaybillReceiptFragment target;

    /**
     * These four views are held only so unbind can detach their click listeners.
     */
    private View receiptTimeView;
    private View submitView;
    private View hintFirstView;
    private View hintSecondView;

    /**
     * Every lookup is required, so a layout that lacks any of these ids makes Butterknife's Utils
     * throw. The quoted description names the field or method in that error.
     */
    public WaybillReceiptFragment_ViewBinding(WaybillReceiptFragment target, View source) {
        this.target = target;

        target.mWaybillIdText = Utils.findRequiredViewAsType(source, R.id.waybill_id, "field 'mWaybillIdText'", TextView.class);
        target.mGoodsWeightText = Utils.findRequiredViewAsType(source, R.id.goods_weight, "field 'mGoodsWeightText'", TextView.class);
        target.mGoodsWeightUnitText = Utils.findRequiredViewAsType(source, R.id.goods_weight_unit, "field 'mGoodsWeightUnitText'", TextView.class);
        target.mEndWeightText = Utils.findRequiredViewAsType(source, R.id.end_weight, "field 'mEndWeightText'", EditText.class);
        target.mEndWeightUnitText = Utils.findRequiredViewAsType(source, R.id.end_weight_unit, "field 'mEndWeightUnitText'", TextView.class);
        View view;
        // receipt_time is both a field and a click target, so it is found once as a plain View and
        // then cast, instead of using findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.receipt_time, "field 'mReceiptTimeText' and method 'setReceiptTime'");
        target.mReceiptTimeText = Utils.castView(view, R.id.receipt_time, "field 'mReceiptTimeText'", TextView.class);
        receiptTimeView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so setReceiptTime is not triggered twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setReceiptTime();
            }
        });

        target.mReceiptImgStar = Utils.findRequiredViewAsType(source, R.id.receipt_img_required, "field 'mReceiptImgStar'", TextView.class);
        target.mShippingImgStar = Utils.findRequiredViewAsType(source, R.id.shipping_img_required, "field 'mShippingImgStar'", TextView.class);
        target.mLoadImgRv = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'mLoadImgRv'", RecyclerView.class);
        target.mUnLoadImgRv = Utils.findRequiredViewAsType(source, R.id.un_load_img, "field 'mUnLoadImgRv'", RecyclerView.class);
        target.mShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.shipping_time, "field 'mShippingTimeTv'", TextView.class);
        // The weight group is bound as a plain View with no cast, so any view type under that id
        // is accepted.
        target.mReceiptWeightGroup = Utils.findRequiredView(source, R.id.receipt_weight_group, "field 'mReceiptWeightGroup'");

        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });

        // Both hint views call the same onHintClick and pass the clicked view, which lets the
        // fragment tell the two hints apart.
        view = Utils.findRequiredView(source, R.id.end_weight_hint, "method 'onHintClick'");
        hintFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHintClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.receipt_time_hint, "method 'onHintClick'");
        hintSecondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHintClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WaybillReceiptFragment target = this.target;
        // A second unbind call fails here instead of dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaybillIdText = null;
        target.mGoodsWeightText = null;
        target.mGoodsWeightUnitText = null;
        target.mEndWeightText = null;
        target.mEndWeightUnitText = null;
        target.mReceiptTimeText = null;
        target.mReceiptImgStar = null;
        target.mShippingImgStar = null;
        target.mLoadImgRv = null;
        target.mUnLoadImgRv = null;
        target.mShippingTimeTv = null;
        target.mReceiptWeightGroup = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping it reachable.
        receiptTimeView.setOnClickListener(null);
        receiptTimeView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        hintFirstView.setOnClickListener(null);
        hintFirstView = null;

        hintSecondView.setOnClickListener(null);
        hintSecondView = null;
    }
}
