/*
 * Binds a layout whose root is a LinearLayout holding one TextView with id tv_tips, and hands that
 * TextView to the parent binding class. The layout has no variables or expressions, so the dirty
 * flag only records whether a rebind is pending: invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reports it.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MarkerRiskExpRouteBindingImpl extends MarkerRiskExpRouteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The view found with this id goes into slot 1 of the array that mapBindings fills; slot 0
        // is the root.
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tv_tips, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MarkerRiskExpRouteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes that array: the root plus tv_tips.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MarkerRiskExpRouteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root once it has been mapped; setRootTag below then stores this
        // binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and, through requestRebind, asks the library to run executeBindings,
        // which only clears it.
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
