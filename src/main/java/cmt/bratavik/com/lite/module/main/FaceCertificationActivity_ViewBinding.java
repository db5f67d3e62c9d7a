/*
 * Connects a required view in the source layout to the activity's onClick through a debouncing
 * listener; unbind then drops the listener and both references, and a second unbind throws.
 */
package cmt.bratavik.com.lite.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public final class FaceCertificationActivity_ViewBinding implements Unbinder {
  private FaceCertificationActivity target;

  private View clickView;

  public FaceCertificationActivity_ViewBinding(final FaceCertificationActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the layout lacks this view; the description string is used in that
    // error message.
    clickView = Utils.findRequiredView(source, R.id.tv_certification_immediately, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
