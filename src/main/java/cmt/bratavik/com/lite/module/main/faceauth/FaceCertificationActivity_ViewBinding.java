/*
 * Uses ButterKnife to wire the activity's faceTvCertification view to its onClick method, and
 * unbind releases that wiring.
 */
package cmt.bratavik.com.lite.module.main.faceauth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public final class FaceCertificationActivity_ViewBinding implements Unbinder {
  private FaceCertificationActivity target;

  private View faceTvCertificationView;

  public FaceCertificationActivity_ViewBinding(FaceCertificationActivity target) {
    // Looks the view up inside the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FaceCertificationActivity_ViewBinding(final FaceCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout rather than returning null.
    view = Utils.findRequiredView(source, R.id.faceTvCertification, "method 'onClick'");
    faceTvCertificationView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    faceTvCertificationView.setOnClickListener(null);
    faceTvCertificationView = null;
  }
}
