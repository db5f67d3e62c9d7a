/*
 * Connects the two role images in ChooseVerifyRoleActivity to its onClick, and disconnects them
 * again in unbind. Both views are required, so a layout missing either id fails at bind time
 * instead of on tap.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class ChooseVerifyRoleActivity_ViewBinding implements Unbinder {
  private ChooseVerifyRoleActivity target;

  private View verifyAsDriverIv;

  private View verifyAsLeaderIv;

  @UiThread
  public ChooseVerifyRoleActivity_ViewBinding(ChooseVerifyRoleActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseVerifyRoleActivity_ViewBinding(final ChooseVerifyRoleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.verify_as_driver_iv, "method 'onClick'");
    verifyAsDriverIv = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_as_leader_iv, "method 'onClick'");
    verifyAsLeaderIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; clearing target first marks the binding as done.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    verifyAsDriverIv.setOnClickListener(null);
    verifyAsDriverIv = null;
    verifyAsLeaderIv.setOnClickListener(null);
    verifyAsLeaderIv = null;
  }
}
