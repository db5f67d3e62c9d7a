/*
 * Connects CytViewHolder's ten extra view fields to views in the row layout and nulls them again
 * on unbind. These cover the button containers, route and navigation rows, left and right buttons,
 * spot-check list and fee total. CommonViewHolder_ViewBinding handles the shared fields
 * underneath.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class CytViewHolder_ViewBinding extends CommonViewHolder_ViewBinding {
  private CytViewHolder target;

  public CytViewHolder_ViewBinding(CytViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message. ll_route_root is bound to the id ll_four.
    target.flBtnContainer = Utils.findRequiredViewAsType(source, R.id.fl_btn_container, "field 'flBtnContainer'", LinearLayout.class);
    target.ll_route_root = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'll_route_root'", LinearLayout.class);
    target.ll_exp_route_nav = Utils.findRequiredViewAsType(source, R.id.ll_exp_route_nav, "field 'll_exp_route_nav'", LinearLayout.class);
    target.flConfirmingLayout = Utils.findRequiredViewAsType(source, R.id.fl_type_confirming, "field 'flConfirmingLayout'", LinearLayout.class);
    target.llOtherLayout = Utils.findRequiredViewAsType(source, R.id.ll_type_other, "field 'llOtherLayout'", LinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rv_spot_check = Utils.findRequiredViewAsType(source, R.id.rv_spot_check, "field 'rv_spot_check'", RecyclerView.class);
    target.ll_spot_check = Utils.findRequiredViewAsType(source, R.id.ll_spot_check, "field 'll_spot_check'", LinearLayout.class);
        target.tv_onWayFeeTotal = Utils.findRequiredViewAsType(source,R.id.tv_onWayFeeTotal,"field "+
                "'tv_onWayFeeTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    CytViewHolder target = this.target;
    // Nulling the target first makes a second unbind throw. This class clears its own fields
    // before calling super, so the shared ones are cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBtnContainer = null;
    target.ll_route_root = null;
    target.ll_exp_route_nav = null;
    target.flConfirmingLayout = null;
    target.llOtherLayout = null;
    target.tvLeft = null;
    target.tvRight = null;
      target.rv_spot_check = null;
      target.ll_spot_check = null;
      target.tv_onWayFeeTotal = null;
    super.unbind();
  }
}
