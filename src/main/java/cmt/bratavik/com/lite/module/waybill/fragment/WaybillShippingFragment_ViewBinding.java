/*
 * Connects the shipping fragment's layout to its fields and click handlers, and later releases
 * those links. The constructor looks up each required view in the given root view and casts it to
 * the field's type where needed. Four clickable views are kept in this object's own fields so that
 * unbind can remove their listeners. Call unbind only once after construction, because a second
 * call throws IllegalStateException.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

/**
 * Holds the fragment reference between construction and unbind; a null target marks a binding that
 * has already been cleared.
 */
public class WaybillShippingFragment_ViewBinding implements Unbinder {
  private WaybillShippingFragment target;

  /**
   * This view and the three below are kept only so unbind can detach their click listeners.
   */
  private View view7f0907cb;

  private View view7f09081e;

  private View view7f0906ac;

  private View view7f090788;

  public WaybillShippingFragment_ViewBinding(final WaybillShippingFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method because this view fills a field
    // and also receives a click handler; the string is used in the error report if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.shipping_time_text, "field 'mShippingTimeText' and method 'setShippingTime'");
    target.mShippingTimeText = Utils.castView(view, R.id.shipping_time_text, "field 'mShippingTimeText'", TextView.class);
    view7f0907cb = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts setShippingTime
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShippingTime();
      }
    });
    target.mGoodsWeightText = Utils.findRequiredViewAsType(source, R.id.goods_weight_text, "field 'mGoodsWeightText'", EditText.class);
    target.mGoodsWeightUnitText = Utils.findRequiredViewAsType(source, R.id.goods_weight_unit_text, "field 'mGoodsWeightUnitText'", TextView.class);
    target.mWaybillIdText = Utils.findRequiredViewAsType(source, R.id.waybill_id_text, "field 'mWaybillIdText'", TextView.class);
    target.mLinkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'mLinkText'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mShippingImgStar = Utils.findRequiredViewAsType(source, R.id.shipping_img_star, "field 'mShippingImgStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", TextView.class);
    view7f09081e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.mLoadImgRv = Utils.findRequiredViewAsType(source, R.id.shipping_img_rv, "field 'mLoadImgRv'", RecyclerView.class);
    // This row and the weight group are kept as plain View because the fragment only needs them as
    // containers, without a specific widget type.
    target.mDropBoxCodeRow = Utils.findRequiredView(source, R.id.drop_box_code_row, "field 'mDropBoxCodeRow'");
    target.mDropBoxCodeEt = Utils.findRequiredViewAsType(source, R.id.drop_box_code_et, "field 'mDropBoxCodeEt'", EditText.class);
    target.mShippingWeightGroup = Utils.findRequiredView(source, R.id.shippingWeightGroup, "field 'mShippingWeightGroup'");
    // The hint icon has no field on the fragment; it is looked up only to attach onHintClick,
    // which is the only handler here that receives the clicked view.
    view = Utils.findRequiredView(source, R.id.pick_hint_iv, "method 'onHintClick'");
    view7f0906ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHintClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onScanClick'");
    view7f090788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaybillShippingFragment target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind fail fast
    // instead of nulling fields on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the fragment drop its view references once its view is torn
    // down.
    target.mShippingTimeText = null;
    target.mGoodsWeightText = null;
    target.mGoodsWeightUnitText = null;
    target.mWaybillIdText = null;
    target.mLinkText = null;
    target.mCheckbox = null;
    target.mShippingImgStar = null;
    target.mSubmitButton = null;
    target.mLoadImgRv = null;
    target.mDropBoxCodeRow = null;
    target.mDropBoxCodeEt = null;
    target.mShippingWeightGroup = null;

    // The anonymous listeners capture target, so they are removed before the view fields are
    // cleared.
    view7f0907cb.setOnClickListener(null);
    view7f0907cb = null;
    view7f09081e.setOnClickListener(null);
    view7f09081e = null;
    view7f0906ac.setOnClickListener(null);
    view7f0906ac = null;
    view7f090788.setOnClickListener(null);
    view7f090788 = null;
  }
}
