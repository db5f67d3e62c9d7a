/*
 * Connects TruckParamsActivity's annotated fields and click handler to its views and string
 * arrays. The constructor looks up each required view under the given root, keeps the three
 * clickable views in fields and routes their debounced clicks to onViewClicked. It then loads the
 * truck type and axle arrays from resources. unbind clears the target's view fields and the click
 * listeners, and may run only once.
 */
package cmt.bratavik.com.lite.module;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class TruckParamsActivity_ViewBinding implements Unbinder {
    private TruckParamsActivity target;

    private View view2131298485;
    private View view2131296708;
    private View view2131296419;

    public TruckParamsActivity_ViewBinding(TruckParamsActivity target) {
        // Uses the window's decor view as the root when none is given.
        this(target, target.getWindow().getDecorView());
    }

    public TruckParamsActivity_ViewBinding(final TruckParamsActivity target, View source) {
        this.target = target;

        View view;
        target.mCarnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'mCarnum'", TextView.class);
        // The truck_type view is kept in view2131298485 so unbind can remove its listener;
        // axis_num and confirm go to view2131296419 and view2131296708 the same way.
        view = Utils.findRequiredView(source, R.id.truck_type, "field 'mTruckType' and method 'onViewClicked'");
        target.mTruckType = Utils.castView(view, R.id.truck_type, "field 'mTruckType'", TextView.class);
        view2131298485 = view;
        // Clicks pass through DebouncingOnClickListener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSumWeight = Utils.findRequiredViewAsType(source, R.id.sum_weight, "field 'mSumWeight'", EditText.class);
        target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", EditText.class);
        target.mLength = Utils.findRequiredViewAsType(source, R.id.length, "field 'mLength'", EditText.class);
        target.mWidth = Utils.findRequiredViewAsType(source, R.id.width, "field 'mWidth'", EditText.class);
        target.mHeight = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeight'", EditText.class);
        view = Utils.findRequiredView(source, R.id.axis_num, "field 'mAxisNum' and method 'onViewClicked'");
        target.mAxisNum = Utils.castView(view, R.id.axis_num, "field 'mAxisNum'", TextView.class);
        view2131296419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
        view2131296708 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // The arrays are read from resources rather than views, and unbind leaves them set.
        target.mTruckTypes = res.getStringArray(R.array.truck_type);
        target.mAxisNums = res.getStringArray(R.array.axis_num);
    }

    @Override
    public void unbind() {
        TruckParamsActivity target = this.target;
        // A second call throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarnum = null;
        target.mTruckType = null;
        target.mSumWeight = null;
        target.mWeight = null;
        target.mLength = null;
        target.mWidth = null;
        target.mHeight = null;
        target.mAxisNum = null;
        target.mConfirm = null;

        // The listeners capture the activity, so removing them drops the views' references to it.
        view2131298485.setOnClickListener(null);
        view2131298485 = null;
        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
    }
}
