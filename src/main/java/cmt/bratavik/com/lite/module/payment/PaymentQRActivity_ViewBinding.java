/*
 * Binds PaymentQRActivity's TabLayout and ViewPager from a root view, which by default is the
 * window decor view. unbind sets both fields to null, and calling it a second time throws
 * IllegalStateException.
 */
package cmt.bratavik.com.lite.module.payment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.google.android.material.tabs.TabLayout;

public class PaymentQRActivity_ViewBinding implements Unbinder {
  private PaymentQRActivity target;

  public PaymentQRActivity_ViewBinding(PaymentQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentQRActivity_ViewBinding(PaymentQRActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // description names the field in that error.
    target.mToolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'mToolbarTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PaymentQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTab = null;
    target.mViewPager = null;
  }
}
