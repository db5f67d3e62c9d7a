/*
 * Binds a list row whose root is a ConstraintLayout and has no child views to map. setVariable
 * sends the position, click listener and item ids to their setters, and item and position are kept
 * in the inherited fields. Nothing is written to views, so executeBindings only clears the dirty
 * flags.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener;

@SuppressWarnings("deprecation")
public class ListItemBindingImpl extends ListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 1 holds only the root, and the id table is null because no child view
        // is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 marks a full rebind. Its only effect is that hasPendingBindings returns true
            // until executeBindings runs.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 7, 6 and 3 select position, click listener and item. A value of the wrong type under
        // ids 7 or 6 throws ClassCastException at the cast.
        if (7 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (6 == variableId) {
            setClickListener((OnItemClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable OnItemClickListener clickListener) {
    }
    public void setItem(@Nullable java.lang.Object item) {
        // Stores the value without setting a dirty flag or requesting a rebind.
        this.item = item;
    }
    public void setPosition(@Nullable java.lang.Integer position) {
        // Stores the value as-is, so null is accepted, and no rebind follows.
        this.position = position;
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
