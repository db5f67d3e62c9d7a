/*
 * Concrete binding for the protocol layout: it locates the root, WebView, row and button, accepts
 * a CollectingProtocolVm under variable id 8, and binds no expressions. Because no view reads the
 * vm, setVm only stores it, and executeBindings just clears the dirty flags.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

public class ActivityCollectionProtocalBindingImpl extends ActivityCollectionProtocalBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // None of these views carries a binding expression, so they are found by id and take slots
        // 1 to 3 after the root at 0.
        sViewsWithIds.put(R.id.contentWv, 1);
        sViewsWithIds.put(R.id.add_row, 2);
        sViewsWithIds.put(R.id.add_collecting_agent_btn, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCollectionProtocalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCollectionProtocalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order: button from 3, row
        // from 2, WebView from 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 only; flag 0 is never set in this class.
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
        // Only variable id 8 is accepted; other ids return false and change nothing.
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.collectionAgent.vm.CollectingProtocolVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cmt.bratavik.com.lite.module.collectionAgent.vm.CollectingProtocolVm Vm) {
        // Stores the vm without setting a dirty flag or requesting a rebind, since nothing on
        // screen depends on it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, a pass only clears the flags so that hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
