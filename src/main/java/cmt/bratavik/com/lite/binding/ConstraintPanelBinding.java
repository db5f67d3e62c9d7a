/*
 * Binds a constraint-layout panel's views to a data-binding object. The public constructor maps
 * the root view and four id-tagged views into a five-slot array, then passes the four child views
 * to the DeregisterBinding superclass. It then marks the binding dirty so that a rebind is
 * requested. The dirty flag is read and written under the object's lock: executeBindings clears
 * it, and hasPendingBindings reports it until then.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public class ConstraintPanelBinding extends DeregisterBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each view id maps to its slot in the bindings array; slot 0 is kept for the root, so the
        // count of 5 passed to mapBindings covers these four plus the root.
        sViewsWithIds.put(R.id.img_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.btn_do, 4);
    }
    
    private final ConstraintLayout mboundView0;

    /**
     * Starts at -1, so hasPendingBindings is true even before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public ConstraintPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ConstraintPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            );
        // Slot 0 holds the root layout; its tag is cleared before setRootTag records this binding
        // on the root.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 keeps hasPendingBindings true until executeBindings resets the flags to
                // 0.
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
        // Only variable id 8 is accepted, and its value is cast to DeregisterVm, so an object of
        // another type throws ClassCastException; any other id returns false.
        if (8 == variableId) {
            setData((cmt.bratavik.com.lite.module.deregister.vm.DeregisterVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable cmt.bratavik.com.lite.module.deregister.vm.DeregisterVm data) {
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
