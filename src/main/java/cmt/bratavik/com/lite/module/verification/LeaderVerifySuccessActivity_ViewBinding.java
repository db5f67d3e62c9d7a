/*
 * Wires the leader success screen to its views and clicks. The constructor finds the hint text and
 * the fill-up link by id, stores them in the activity's fields, and attaches debounced click
 * listeners that call goFillUpInfo and goManageFleet. unbind undoes this by nulling the activity
 * fields and detaching both listeners, and it may run only once per binding.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class LeaderVerifySuccessActivity_ViewBinding implements Unbinder {
  private LeaderVerifySuccessActivity target;

  private View goFillUpDriverInfoView;

  private View manageFleetView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the activity's
   * whole content.
   */
  public LeaderVerifySuccessActivity_ViewBinding(LeaderVerifySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaderVerifySuccessActivity_ViewBinding(final LeaderVerifySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mVerifySuccessTv = Utils.findRequiredViewAsType(source, R.id.verify_success_tv, "field 'mVerifySuccessTv'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast to TextView for
    // the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.go_fill_up_driver_info, "field 'mGoFillUpDriverInfoTv' and method 'goFillUpInfo'");
    target.mGoFillUpDriverInfoTv = Utils.castView(view, R.id.go_fill_up_driver_info, "field 'mGoFillUpDriverInfoTv'", TextView.class);
    goFillUpDriverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFillUpInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_manage_tv, "method 'goManageFleet'");
    manageFleetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goManageFleet();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderVerifySuccessActivity target = this.target;
    // Because target is nulled on the first call, a second unbind call throws instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerifySuccessTv = null;
    target.mGoFillUpDriverInfoTv = null;

    goFillUpDriverInfoView.setOnClickListener(null);
    goFillUpDriverInfoView = null;
    manageFleetView.setOnClickListener(null);
    manageFleetView = null;
  }
}
