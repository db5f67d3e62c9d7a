/*
 * Connects OldPersonalCenterActivity to its layout: the constructor looks up the required views,
 * assigns mHeadPic and mPhone, and attaches debouncing click listeners that call
 * onModifyHeadPicClicked and onModifyPhoneClicked. unbind undoes this by clearing the fields and
 * detaching both listeners. After unbind, the target's fields are null.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class OldPersonalCenterActivity_ViewBinding implements Unbinder {
    private OldPersonalCenterActivity target;

    /**
     * The clickable row views are kept so unbind can detach their listeners.
     */
    private View view2131297415;

    private View view2131297416;

    public OldPersonalCenterActivity_ViewBinding(final OldPersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is missing from the layout or
        // the view has another type.
        target.mHeadPic = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mHeadPic'", ImageView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_center_phone, "field 'mPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_person_center_modify_head_pic, "method 'onModifyHeadPicClicked'");
        view2131297415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyHeadPicClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modify_phone_num, "method 'onModifyPhoneClicked'");
        view2131297416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyPhoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OldPersonalCenterActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadPic = null;
        target.mPhone = null;

        view2131297415.setOnClickListener(null);
        view2131297415 = null;
        view2131297416.setOnClickListener(null);
        view2131297416 = null;
    }
}
