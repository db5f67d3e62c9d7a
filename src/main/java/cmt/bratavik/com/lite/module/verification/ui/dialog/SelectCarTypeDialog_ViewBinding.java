/*
 * Connects SelectCarTypeDialog's mCarTypeRv field to the car_type_rv view found under a given
 * root, by default the dialog window's decor view, and sets the field back to null on unbind.
 */
package cmt.bratavik.com.lite.module.verification.ui.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

/**
 * Bind views in {@link SelectCarTypeDialog}.
 */
public class SelectCarTypeDialog_ViewBinding implements Unbinder {

    private SelectCarTypeDialog target;

    public SelectCarTypeDialog_ViewBinding(SelectCarTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectCarTypeDialog_ViewBinding(SelectCarTypeDialog target, View source) {
        this.target = target;

        // Throws if car_type_rv is absent or is not a RecyclerView, so the dialog's layout must be
        // set before binding.
        target.mCarTypeRv = Utils.findRequiredViewAsType(source, R.id.car_type_rv, "field 'mCarTypeRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectCarTypeDialog target = this.target;
        if (target == null) {
            // unbind may run only once; a second call finds target already null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mCarTypeRv = null;
    }
}
