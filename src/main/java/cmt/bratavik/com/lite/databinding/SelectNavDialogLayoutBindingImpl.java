/*
 * Connects the select_nav_dialog_layout views to the fields of SelectNavDialogLayoutBinding.
 * mapBindings walks the inflated tree once and fills an array indexed by the ids registered in
 * sViewsWithIds, and the constructor casts each slot into the parent's fields. No variables or
 * expressions are bound, so the single dirty bit only marks a pending rebind; invalidateAll sets
 * it and executeBindings clears it.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SelectNavDialogLayoutBindingImpl extends SelectNavDialogLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, and slot 0 is kept for the root
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tv_title, 1);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.iv_close, 2);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.divider1, 3);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.rv_list, 4);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.ll_exp_route_nav, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SelectNavDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelectNavDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order. For example,
        // tv_title sits in slot 1 but is passed last as tvTitle, and divider1 comes from slot 3
        // but is passed first.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
