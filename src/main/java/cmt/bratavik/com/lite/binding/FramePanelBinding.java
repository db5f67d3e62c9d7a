/*
 * Binds a frame-layout panel that has a single id-tagged description text view. It passes that
 * view to the ActivityBinding superclass and stores a StatusViewModel entity. Construction maps
 * two slots, the root and the text view, then marks the binding dirty and requests a rebind.
 * executeBindings only clears the dirty flag under the object's lock.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public class FramePanelBinding extends ActivityBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The text view fills slot 1 and slot 0 is left for the root, which is why mapBindings is
        // given a count of 2.
        sViewsWithIds.put(R.id.txtDescription, 1);
    }
    
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1;

    public FramePanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FramePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stays set, and hasPendingBindings stays true, until executeBindings
                // zeroes it.
                mDirtyFlags = 0x2L;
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
        // Variable id 2 is cast to StatusViewModel and stored through setEntity; any other id is
        // rejected with false.
        if (2 == variableId) {
            setEntity((cmt.bratavik.com.lite.base.common.StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntity(@Nullable cmt.bratavik.com.lite.base.common.StatusViewModel entity) {
        // Only the field is stored; no dirty bit is set and no rebind is requested, so this call
        // does not refresh any view.
        this.entity = entity;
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
}
