/*
 * Binds DriverListFragment's RecyclerView field from the inflated layout and nulls it in unbind;
 * binding fails if rv_driver is missing or is not a RecyclerView.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class DriverListFragment_ViewBinding implements Unbinder {
  private DriverListFragment target;

  public DriverListFragment_ViewBinding(DriverListFragment target, View source) {
    this.target = target;

    target.mDriverRv = Utils.findRequiredViewAsType(source, R.id.rv_driver, "field 'mDriverRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DriverListFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDriverRv = null;
  }
}
