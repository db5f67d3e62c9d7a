/*
 * Binds CarListActivity to its layout. It finds the required car_rv list into mCarRv and wires the
 * add_car view to addCar through a debouncing click listener. unbind clears the field and the
 * listener, and throws if called a second time.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cmt.chinaway.com.lite.R;

import com.aitsuki.swipe.SwipeMenuRecyclerView;

public class CarListActivity_ViewBinding implements Unbinder {
    private CarListActivity target;

    /**
     * Held only so unbind can remove the click listener, since add_car has no field in the
     * activity.
     */
    private View addCarView;


    public CarListActivity_ViewBinding(final CarListActivity target, final View view) {
        this.target = target;

        target.mCarRv = Utils.findRequiredViewAsType(view, R.id.car_rv, "field 'mCarRv'", SwipeMenuRecyclerView.class);
        View addCar = Utils.findRequiredView(view, R.id.add_car, "method 'addCar'");
        addCarView = addCar;
        addCar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCar();
            }
        });
    }

    @Override
    public void unbind() {
        CarListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCarRv = null;

        addCarView.setOnClickListener(null);
        addCarView = null;

    }
}
