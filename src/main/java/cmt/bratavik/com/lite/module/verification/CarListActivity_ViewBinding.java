/*
 * Binds CarListActivity's views. It looks up the recycler view into mCarRv and connects the
 * add-car button to addCar through a debouncing click listener. unbind reverses both.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.aitsuki.swipe.SwipeMenuRecyclerView;

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  private View addCarView;

  public CarListActivity_ViewBinding(CarListActivity target, View source) {
    this.target = target;

    View view;
    target.mCarRv = Utils.findRequiredViewAsType(source, R.id.car_list_rv, "field \'mCarRv\'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_car_tv, "method \'addCar\'");
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
  }

  @Override
  public void unbind() {
    CarListActivity target = this.target;
    // Because target is set to null on the next line, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarRv = null;

    // The listener is removed so the button no longer calls into the activity after unbinding.
    addCarView.setOnClickListener(null);
    addCarView = null;
  }
}
