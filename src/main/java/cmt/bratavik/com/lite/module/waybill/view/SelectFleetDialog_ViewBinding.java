/*
 * Binds SelectFleetDialog's three view fields by looking up their ids under a root view, and
 * clears them again on unbind. The one-argument constructor uses the dialog window's decor view as
 * that root, so the content view must already be set.
 */
package cmt.bratavik.com.lite.module.waybill.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SelectFleetDialog_ViewBinding implements Unbinder {
  private SelectFleetDialog target;

  @UiThread
  public SelectFleetDialog_ViewBinding(SelectFleetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFleetDialog_ViewBinding(SelectFleetDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mFleetRv = Utils.findRequiredViewAsType(source, R.id.fleet_rv, "field 'mFleetRv'", RecyclerView.class);
    target.mNotSelectTv = Utils.findRequiredViewAsType(source, R.id.not_select_tv, "field 'mNotSelectTv'", TextView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'mSelectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFleetDialog target = this.target;
    // A second unbind call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFleetRv = null;
    target.mNotSelectTv = null;
    target.mSelectTv = null;
  }
}
