/*
 * Wires a ModifyShippingInfoFragment to the views of its layout using ButterKnife. The constructor
 * looks up each required view by id beneath source and stores it in the fragment's fields. It also
 * attaches debounced click listeners that forward to the fragment's handler methods. Four
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. Construct it after the layout exists, and call unbind at most once, because a
 * second call throws.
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

public class ModifyShippingInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, so a null value marks the binding as
   * already released.
   */
  private ModifyShippingInfoFragment target;

  private View shippingTimeClickView;

  private View submitButtonClickView;

  private View pickHintView;

  private View scanButtonView;

  public ModifyShippingInfoFragment_ViewBinding(final ModifyShippingInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, if the id is absent, so binding
    // stops at the first missing view and earlier fields stay assigned. This one view is stored as
    // the field and is also the click source for setShippingTime.
    view = Utils.findRequiredView(source, R.id.shipping_time_text, "field 'mShippingTimeText' and method 'setShippingTime'");
    target.mShippingTimeText = Utils.castView(view, R.id.shipping_time_text, "field 'mShippingTimeText'", TextView.class);
    shippingTimeClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // setShippingTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShippingTime();
      }
    });
    // findRequiredViewAsType also checks the view's class, so a widget of another type under this
    // id fails here rather than at first use.
    target.mGoodsWeightText = Utils.findRequiredViewAsType(source, R.id.goods_weight_text, "field 'mGoodsWeightText'", EditText.class);
    target.mGoodsWeightUnitText = Utils.findRequiredViewAsType(source, R.id.goods_weight_unit_text, "field 'mGoodsWeightUnitText'", TextView.class);
    target.mWaybillIdText = Utils.findRequiredViewAsType(source, R.id.waybill_id_text, "field 'mWaybillIdText'", TextView.class);
    target.mShippingImgStar = Utils.findRequiredViewAsType(source, R.id.shipping_img_star, "field 'mShippingImgStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", TextView.class);
    submitButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.mLoadImgRv = Utils.findRequiredViewAsType(source, R.id.shipping_img_rv, "field 'mLoadImgRv'", RecyclerView.class);
    target.mDropBoxCodeRow = Utils.findRequiredView(source, R.id.drop_box_code_row, "field 'mDropBoxCodeRow'");
    target.mDropBoxCodeEt = Utils.findRequiredViewAsType(source, R.id.drop_box_code_et, "field 'mDropBoxCodeEt'", EditText.class);
    target.mShippingWeightGroup = Utils.findRequiredView(source, R.id.shippingWeightGroup, "field 'mShippingWeightGroup'");
    // The hint icon is bound only for its click, and no fragment field receives it. onHintClick is
    // handed the clicked view itself.
    view = Utils.findRequiredView(source, R.id.pick_hint_iv, "method 'onHintClick'");
    pickHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHintClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onScanClick'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyShippingInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind hit the check above instead of
    // touching the views again.
    this.target = null;

    target.mShippingTimeText = null;
    target.mGoodsWeightText = null;
    target.mGoodsWeightUnitText = null;
    target.mWaybillIdText = null;
    target.mShippingImgStar = null;
    target.mSubmitButton = null;
    target.mLoadImgRv = null;
    target.mDropBoxCodeRow = null;
    target.mDropBoxCodeEt = null;
    target.mShippingWeightGroup = null;

    // Each anonymous listener captures the fragment, so a listener left on a view would keep the
    // fragment reachable through that view. Listeners therefore come off before the references are
    // dropped.
    shippingTimeClickView.setOnClickListener(null);
    shippingTimeClickView = null;
    submitButtonClickView.setOnClickListener(null);
    submitButtonClickView = null;
    pickHintView.setOnClickListener(null);
    pickHintView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
  }
}
