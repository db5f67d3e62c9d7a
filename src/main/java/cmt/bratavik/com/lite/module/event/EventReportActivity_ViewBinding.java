/*
 * Butter Knife binding for the event report screen. The constructor finds the event_type_menu
 * RecyclerView under the root view and stores it in mGridMenu, throwing if it is missing or of
 * another type. unbind clears that field.
 */
package cmt.bratavik.com.lite.module.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class EventReportActivity_ViewBinding implements Unbinder {
  private EventReportActivity target;

  public EventReportActivity_ViewBinding(EventReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventReportActivity_ViewBinding(EventReportActivity target, View source) {
    this.target = target;

    target.mGridMenu = Utils.findRequiredViewAsType(source, R.id.event_type_menu, "field 'mGridMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventReportActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridMenu = null;
  }
}
