/*
 * Binds views from a layout into a ModifyReceiptInfoFragment and sends clicks on four of them to
 * its methods, then undoes both on unbind. The constructor looks up each view by id under the
 * given source view, stores it in the target's fields, and keeps each clickable view here after
 * giving it a debouncing listener. The anonymous listeners reference the target, so unbind must
 * clear them along with the target's fields. unbind works once per instance; a second call throws.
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

public class ModifyReceiptInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ModifyReceiptInfoFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View view2131297177;

  private View view2131296364;

  private View view2131296840;

  private View view2131296839;

  public ModifyReceiptInfoFragment_ViewBinding(final ModifyReceiptInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is missing or the
    // view has another type.
    target.mWaybillIdText = Utils.findRequiredViewAsType(source, R.id.waybill_id_text, "field 'mWaybillIdText'", TextView.class);
    target.mGoodsWeightText = Utils.findRequiredViewAsType(source, R.id.goods_weight_text, "field 'mGoodsWeightText'", TextView.class);
    target.mGoodsWeightUnitText = Utils.findRequiredViewAsType(source, R.id.goods_weight_unit_text, "field 'mGoodsWeightUnitText'", TextView.class);
    target.mEndWeightText = Utils.findRequiredViewAsType(source, R.id.end_weight_text, "field 'mEndWeightText'", EditText.class);
    target.mEndWeightUnitText = Utils.findRequiredViewAsType(source, R.id.end_weight_unit_text, "field 'mEndWeightUnitText'", TextView.class);
    // The receipt time view is both a field and a click target, so it is found once as a plain
    // View and then cast.
    view = Utils.findRequiredView(source, R.id.receipt_time_text, "field 'mReceiptTimeText' and method 'setReceiptTime'");
    target.mReceiptTimeText = Utils.castView(view, R.id.receipt_time_text, "field 'mReceiptTimeText'", TextView.class);
    view2131297177 = view;
    // The debouncing listener stops quick repeated taps from starting several time pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReceiptTime();
      }
    });
    target.mReceiptImgStar = Utils.findRequiredViewAsType(source, R.id.receipt_img_star, "field 'mReceiptImgStar'", TextView.class);
    target.mShippingImgStar = Utils.findRequiredViewAsType(source, R.id.shipping_img_star, "field 'mShippingImgStar'", TextView.class);
    target.mLoadImgRv = Utils.findRequiredViewAsType(source, R.id.load_img_rv, "field 'mLoadImgRv'", RecyclerView.class);
    target.mUnLoadImgRv = Utils.findRequiredViewAsType(source, R.id.unload_img_rv, "field 'mUnLoadImgRv'", RecyclerView.class);
    target.mShippingTimeTv = Utils.findRequiredViewAsType(source, R.id.shipping_time_text, "field 'mShippingTimeTv'", TextView.class);
    // Kept as a plain View with no cast, since only View behaviour is needed.
    target.mReceiptWeightGroup = Utils.findRequiredView(source, R.id.receiptWeightGroup, "field 'mReceiptWeightGroup'");
    // The submit button needs only a handler, so it gets no field on the target.
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'onSubmitClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // Both hint icons call onHintClick and pass the clicked view, so one handler can tell the pick
    // and unload icons apart.
    view = Utils.findRequiredView(source, R.id.pick_hint_iv, "method 'onHintClick'");
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unload_hint_iv, "method 'onHintClick'");
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyReceiptInfoFragment target = this.target;
    // A second unbind finds target null and fails here instead of touching cleared fields.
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

    // Removing the listeners breaks their link to the fragment, so retained views no longer keep
    // it alive.
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
  }
}
