/*
 * Connects one view in a FaceCertificationActivity layout to the activity's onClick handler and
 * removes that link on unbind; the constructor must run first, since unbind relies on the stored
 * target and view.
 */
package cmt.chinaway.com.lite.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public final class FaceCertificationActivity_ViewBinding implements Unbinder {
    private FaceCertificationActivity target;

    private View clickView;

    public FaceCertificationActivity_ViewBinding(final FaceCertificationActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the view is absent from source, so a layout without it fails when
        // binding rather than on the first click.
        view = Utils.findRequiredView(source, 2131296894, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
