/*
 * Binds a WaybillDetailBottomFragment to its layout with ButterKnife. The constructor resolves
 * each required view by id beneath source, checks and casts its type, and stores it in the
 * fragment's fields. It also hooks debounced click listeners onto the time, weight and hint views,
 * and these call back into the fragment. Four containers serve both as fields and as click
 * sources, while four hint icons are click-only and share one handler that receives the tapped
 * view. Each clickable view is remembered here so that unbind can strip its listener, and unbind
 * also nulls every fragment field the constructor set.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillDetailBottomFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on it to refuse a
   * second release.
   */
  private WaybillDetailBottomFragment target;

  /**
   * These click sources are kept only for unbind. Each is either the same object as a container
   * field on the fragment or a hint icon that has no field.
   */
  private View timeContainerClickView;

  private View receiptTimeContainerClickView;

  private View receiptWeightContainerClickView;

  private View shippingWeightContainerClickView;

  /**
   * All four hint icons route to the single onHintClick(View) handler.
   */
  private View pickHintView;

  private View unloadHintView;

  private View pvgLoadHintView;

  private View pvgUnloadHintView;

  public WaybillDetailBottomFragment_ViewBinding(final WaybillDetailBottomFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming its description string, when the id is missing or the view is not
    // of the requested class. In that case binding aborts at the first bad view, and earlier
    // fields are left assigned.
    target.mShippingTimeText = Utils.findRequiredViewAsType(source, R.id.shipping_time_text, "field 'mShippingTimeText'", TextView.class);
    // Under this id the goods weight is a TextView, whereas the modify-shipping binding expects an
    // EditText under the same id. The two fragments therefore need layouts that differ in this
    // widget.
    target.mGoodsWeightText = Utils.findRequiredViewAsType(source, R.id.goods_weight_text, "field 'mGoodsWeightText'", TextView.class);
    target.mStartPlaceText = Utils.findRequiredViewAsType(source, R.id.start_place_text, "field 'mStartPlaceText'", TextView.class);
    target.mReceiptTimeText = Utils.findRequiredViewAsType(source, R.id.receipt_time_text, "field 'mReceiptTimeText'", TextView.class);
    target.mEndWeightText = Utils.findRequiredViewAsType(source, R.id.end_weight_text, "field 'mEndWeightText'", TextView.class);
    target.mToPlaceText = Utils.findRequiredViewAsType(source, R.id.to_place_text, "field 'mToPlaceText'", TextView.class);
    target.mWaybillFinishImg = Utils.findRequiredViewAsType(source, R.id.waybill_finish_img, "field 'mWaybillFinishImg'", ImageView.class);
    target.mNotLoadTv = Utils.findRequiredViewAsType(source, R.id.not_load_tv, "field 'mNotLoadTv'", TextView.class);
    target.mNotUnloadTv = Utils.findRequiredViewAsType(source, R.id.not_unload_tv, "field 'mNotUnloadTv'", TextView.class);
    target.mLoadImgRv = Utils.findRequiredViewAsType(source, R.id.load_img_rv, "field 'mLoadImgRv'", RecyclerView.class);
    target.mUnLoadImgRv = Utils.findRequiredViewAsType(source, R.id.unload_img_rv, "field 'mUnLoadImgRv'", RecyclerView.class);
    target.rvGroupPhotoLoad = Utils.findRequiredViewAsType(source, R.id.rv_group_photo_load, "field 'rvGroupPhotoLoad'", RecyclerView.class);
    target.rvGroupPhotoUnload = Utils.findRequiredViewAsType(source, R.id.rv_group_photo_unload, "field 'rvGroupPhotoUnload'", RecyclerView.class);
    // This view is typed as plain View, so any widget under this id passes.
    target.mArriveHintIv = Utils.findRequiredView(source, R.id.arrive_hint_iv, "field 'mArriveHintIv'");
    // One lookup yields both the container field and the click source for setShippingTime.
    // castView then requires the view to be a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.time_container, "field 'mShippingTimeContainer' and method 'setShippingTime'");
    target.mShippingTimeContainer = Utils.castView(view, R.id.time_container, "field 'mShippingTimeContainer'", ConstraintLayout.class);
    timeContainerClickView = view;
    // The debounced listener drops rapid repeat taps, so a double tap triggers setShippingTime
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShippingTime();
      }
    });
    // This follows the same pattern as the shipping time container: one ConstraintLayout serves as
    // both the field and the click source, and it forwards to setReceiptTime.
    view = Utils.findRequiredView(source, R.id.receipt_time_container, "field 'mReceiptTimeContainer' and method 'setReceiptTime'");
    target.mReceiptTimeContainer = Utils.castView(view, R.id.receipt_time_container, "field 'mReceiptTimeContainer'", ConstraintLayout.class);
    receiptTimeContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setReceiptTime();
      }
    });
    // The receipt weight container forwards to onReceiptWeightClick, while the shipping weight
    // container below forwards to onWeightClick.
    view = Utils.findRequiredView(source, R.id.receipt_weight_container, "field 'mReceiptWeightContainer' and method 'onReceiptWeightClick'");
    target.mReceiptWeightContainer = Utils.castView(view, R.id.receipt_weight_container, "field 'mReceiptWeightContainer'", ConstraintLayout.class);
    receiptWeightContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReceiptWeightClick();
      }
    });
    // Rows are typed as plain View, so the binding places no widget-class requirement on them.
    target.mBoxCodeRow = Utils.findRequiredView(source, R.id.boxCodeRow, "field 'mBoxCodeRow'");
    target.mBoxCodeTv = Utils.findRequiredViewAsType(source, R.id.boxCodeTv, "field 'mBoxCodeTv'", TextView.class);
    target.mUnloadWeightRow = Utils.findRequiredView(source, R.id.unload_weight_row, "field 'mUnloadWeightRow'");
    target.mLoadWeightRow = Utils.findRequiredView(source, R.id.load_weight_row, "field 'mLoadWeightRow'");
    target.mShippingWeightUnitText = Utils.findRequiredViewAsType(source, R.id.goods_shipping_weight_unit_text, "field 'mShippingWeightUnitText'", TextView.class);
    target.mReceiptWeightUnitText = Utils.findRequiredViewAsType(source, R.id.goods_receipt_weight_unit_text, "field 'mReceiptWeightUnitText'", TextView.class);
    // Bound last among the containers, but it follows the same rules: the view must be a
    // ConstraintLayout, and it is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.shipping_weight_container, "field 'mShippingWeightContainer' and method 'onWeightClick'");
    target.mShippingWeightContainer = Utils.castView(view, R.id.shipping_weight_container, "field 'mShippingWeightContainer'", ConstraintLayout.class);
    shippingWeightContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeightClick();
      }
    });
    // The four edit icons get fields but no listeners in this binding.
    target.mEditShippingTimeIc = Utils.findRequiredView(source, R.id.edit_shipping_time_ic, "field 'mEditShippingTimeIc'");
    target.mEditReceiptTimeIc = Utils.findRequiredView(source, R.id.edit_receipt_time_ic, "field 'mEditReceiptTimeIc'");
    target.mEditShippingWeightIc = Utils.findRequiredView(source, R.id.edit_shipping_weight_ic, "field 'mEditShippingWeightIc'");
    target.mEditReceiptWeightIc = Utils.findRequiredView(source, R.id.edit_receipt_weight_ic, "field 'mEditReceiptWeightIc'");
    // Each hint icon passes itself as v, so the shared onHintClick receives the exact icon that
    // was tapped.
    view = Utils.findRequiredView(source, R.id.pick_hint_iv, "method 'onHintClick'");
    pickHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHintClick(v);
      }
    });
    // The unload hint uses the same handler and the same debouncing as the pick hint.
    view = Utils.findRequiredView(source, R.id.unload_hint_iv, "method 'onHintClick'");
    unloadHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHintClick(v);
      }
    });
    // The load group-photo hint is click-only with no field, so its listener is released only in
    // unbind.
    view = Utils.findRequiredView(source, R.id.pvg_load_hint_iv, "method 'onHintClick'");
    pvgLoadHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHintClick(v);
      }
    });
    // The unload group-photo hint is the last click source bound. A missing id here throws after
    // every field above has already been set.
    view = Utils.findRequiredView(source, R.id.pvg_unload_hint_iv, "method 'onHintClick'");
    pvgUnloadHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHintClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WaybillDetailBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes a second unbind fail fast at the check above.
    this.target = null;

    // Every field assigned in the constructor is cleared, so the fragment no longer holds these
    // views after unbind.
    target.mShippingTimeText = null;
    target.mGoodsWeightText = null;
    target.mStartPlaceText = null;
    target.mReceiptTimeText = null;
    target.mEndWeightText = null;
    target.mToPlaceText = null;
    target.mWaybillFinishImg = null;
    target.mNotLoadTv = null;
    target.mNotUnloadTv = null;
    target.mLoadImgRv = null;
    target.mUnLoadImgRv = null;
    target.rvGroupPhotoLoad = null;
    target.rvGroupPhotoUnload = null;
    target.mArriveHintIv = null;
    target.mShippingTimeContainer = null;
    target.mReceiptTimeContainer = null;
    target.mReceiptWeightContainer = null;
    target.mBoxCodeRow = null;
    target.mBoxCodeTv = null;
    target.mUnloadWeightRow = null;
    target.mLoadWeightRow = null;
    target.mShippingWeightUnitText = null;
    target.mReceiptWeightUnitText = null;
    target.mShippingWeightContainer = null;
    target.mEditShippingTimeIc = null;
    target.mEditReceiptTimeIc = null;
    target.mEditShippingWeightIc = null;
    target.mEditReceiptWeightIc = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the fragment, so a view left holding one would keep the fragment reachable.
    timeContainerClickView.setOnClickListener(null);
    timeContainerClickView = null;
    receiptTimeContainerClickView.setOnClickListener(null);
    receiptTimeContainerClickView = null;
    receiptWeightContainerClickView.setOnClickListener(null);
    receiptWeightContainerClickView = null;
    shippingWeightContainerClickView.setOnClickListener(null);
    shippingWeightContainerClickView = null;
    // The hint icons have no fragment field, so these lines are the only place their listeners are
    // removed.
    pickHintView.setOnClickListener(null);
    pickHintView = null;
    unloadHintView.setOnClickListener(null);
    unloadHintView = null;
    pvgLoadHintView.setOnClickListener(null);
    pvgLoadHintView = null;
    pvgUnloadHintView.setOnClickListener(null);
    pvgUnloadHintView = null;
  }
}
