/*
 * Connects CarTypeLengthActivity to its layout: the constructor looks up each bound view by id,
 * assigns it to the matching activity field, and attaches click listeners that call onClick and
 * onConfirmClick. unbind clears those fields and listeners, and it can run only once.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class CarTypeLengthActivity_ViewBinding implements Unbinder {
    private CarTypeLengthActivity target;

    /**
     * These fields keep the two clickable views so that unbind can detach their listeners.
     */
    private View view7f0903fc;
    private View view7f0901c8;

    public CarTypeLengthActivity_ViewBinding(CarTypeLengthActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public CarTypeLengthActivity_ViewBinding(final CarTypeLengthActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType fails when the id is missing from the layout or the view
        // has a different type, so layout changes must keep these ids.
        target.mCarLengthRv = Utils.findRequiredViewAsType(source, R.id.car_length_rv, "field 'mCarLengthRv'", RecyclerView.class);
        target.mCarTypeRv = Utils.findRequiredViewAsType(source, R.id.car_type_rv, "field 'mCarTypeRv'", RecyclerView.class);
        target.mCarLengthTv = Utils.findRequiredViewAsType(source, R.id.car_length_tv, "field 'mCarLengthTv'", TextView.class);
        target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
        target.mCarTypeTitle = Utils.findRequiredViewAsType(source, R.id.car_type_title, "field 'mCarTypeTitle'", TextView.class);
        target.car_new_type_title=Utils.findRequiredViewAsType(source, R.id.car_new_type_title, "field 'car_new_type_title'", TextView.class);
        target.tv_car_new_type=Utils.findRequiredViewAsType(source, R.id.tv_car_new_type, "field 'tv_car_new_type'", TextView.class);
        target.car_new_type_rv=Utils.findRequiredViewAsType(source, R.id.car_new_type_rv, "field 'car_new_type_rv'", RecyclerView.class);


        view = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
        view7f0903fc = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one
        // input dialog or runs one confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onConfirmClick'");
        view7f0901c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        CarTypeLengthActivity target = this.target;
        // A second call to unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarLengthRv = null;
        target.mCarTypeRv = null;
        target.mCarLengthTv = null;
        target.mCarTypeTv = null;
        target.mCarTypeTitle = null;
        target.car_new_type_title = null;
        target.tv_car_new_type = null;
        target.car_new_type_rv = null;

        // Detaching the listeners stops them from calling back into the released activity.
        view7f0903fc.setOnClickListener(null);
        view7f0903fc = null;
        view7f0901c8.setOnClickListener(null);
        view7f0901c8 = null;
    }
}
