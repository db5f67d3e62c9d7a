/*
 * Binds DriverFleetActivity's RecyclerView field, connects its join button to onJoinClick, and
 * clears both in unbind. The lookups require their views, so a layout without fleet_rv or
 * join_fleet_btn, or with fleet_rv of another type, fails at bind time.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class DriverFleetActivity_ViewBinding implements Unbinder {
  private DriverFleetActivity target;

  private View joinFleetBtn;

  @UiThread
  public DriverFleetActivity_ViewBinding(DriverFleetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverFleetActivity_ViewBinding(final DriverFleetActivity target, View source) {
    this.target = target;

    View view;
    // Writes the package-private mRv field directly, which is why mRv cannot be private.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fleet_rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join_fleet_btn, "method 'onJoinClick'");
    joinFleetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be nulled first, so a repeated unbind throws, while the fields
    // can still be cleared through it.
    DriverFleetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    joinFleetBtn.setOnClickListener(null);
    joinFleetBtn = null;
  }
}
