/*
 * Binds the rv_grid_menu RecyclerView into EventReportActivity.mGridMenu, throwing if the view is
 * missing or of another type, and clears that field on unbind.
 */
package cmt.chinaway.com.lite.module.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class EventReportActivity_ViewBinding implements Unbinder {
  private EventReportActivity target;

  public EventReportActivity_ViewBinding(EventReportActivity target, View source) {
    this.target = target;

    target.mGridMenu = Utils.findRequiredViewAsType(source, R.id.rv_grid_menu, "field 'mGridMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventReportActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridMenu = null;
  }
}
