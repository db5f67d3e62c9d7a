/*
 * Binds the collecting-agent screen's views to a CollectionAgentVM: a button's enabled state, an
 * empty-state layout's visibility, and a TextView's message. Setting the vm sets bits in
 * mDirtyFlags and requests a rebind, and so does a change in either of its two observed LiveData
 * values. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views whose masks overlap them. isSelectMode is read as a plain value, so the message changes
 * only when the vm itself is set or everything is invalidated.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

public class ActivityCollectingAgentBindingImpl extends ActivityCollectingAgentBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to their slot in the bindings array;
        // slots 0 to 3 hold the tagged views, so these take 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.collectionRv, 4);
        sViewsWithIds.put(R.id.add_row, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * mapBindings walks root and fills a six-slot array (indices 0 to 5); the private constructor
     * then casts each slot to its view type.
     */
    public ActivityCollectingAgentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCollectingAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, the isEnableAdd and mIsEmpty LiveData
        // registered under ids 0 and 1 in executeBindings. Slots are passed in the superclass's
        // parameter order: button 1, add row 5, list 4, empty view 2.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.addCollectingAgentBtn.setTag(null);
        this.emptyView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, but it lies in every mask executeBindings checks (0xd, 0xe,
                // 0xc), so all three views refresh; for example 0x8 & 0xd = 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, whether it came from the vm, a LiveData
            // change or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled; any other id returns false and changes nothing, and a
        // value of the wrong type makes the cast throw.
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 2 lies in all three masks, so setting a new vm, or null, refreshes the button,
            // empty view and text together.
            mDirtyFlags |= 0x4L;
        }
        // Reports the change under the same id 8 that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for isEnableAdd, 1 for
        // mIsEmpty. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsEnableAdd((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMIsEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsEnableAdd(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsEnableAdd, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty; other ids return false.
            case 0: {
                synchronized(this) {
                        // Flag 0 overlaps only mask 0xd (0x1 & 0xe and 0x1 & 0xc are both 0), so
                        // only the button's enabled state is recomputed.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMIsEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMIsEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Flag 1 overlaps only mask 0xe, so only the empty view's visibility is
                        // recomputed.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the same lock the setters use, so a change arriving during this
        // pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsEnableAddGet = false;
        cmt.bratavik.com.lite.module.collectionAgent.vm.CollectionAgentVM vm = mVm;
        java.lang.String vmIsSelectModeVmSeNoCollectingAgentVmNoCollectingAgentGetEmptyViewAndroidStringNoValidCollectingAgentAndroidStringNoCollectingAgent = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsEnableAdd = null;
        int vmMIsEmptyViewGONE = 0;
        boolean vmMIsEmptyGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMIsEmpty = null;
        boolean vmIsSelectModeGet = false;

        // 0xf covers the four input flags; nothing is computed unless at least one is set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.isEnableAdd
                        vmIsEnableAdd = vm.isEnableAdd();
                    }
                    // Called even when vmIsEnableAdd is null, so switching vm moves the observer
                    // off the old LiveData or drops it.
                    updateLiveDataRegistration(0, vmIsEnableAdd);


                    if (vmIsEnableAdd != null) {
                        // read vm.isEnableAdd.getValue()
                        vmIsEnableAddGet = safeUnbox(vmIsEnableAdd.getValue());
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.mIsEmpty
                        vmMIsEmpty = vm.getMIsEmpty();
                    }
                    updateLiveDataRegistration(1, vmMIsEmpty);


                    if (vmMIsEmpty != null) {
                        // read vm.mIsEmpty.getValue()
                        vmMIsEmptyGet = safeUnbox(vmMIsEmpty.getValue());
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(vmMIsEmptyGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read vm.mIsEmpty.getValue() ? View.VISIBLE : View.GONE
                    vmMIsEmptyViewGONE = ((vmMIsEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isSelectMode has no observer, so this text follows it only when the vm is set or all
            // is invalidated (0xc = 0x4 | 0x8); a change in select mode alone leaves the text
            // stale.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm.isSelectMode()
                        vmIsSelectModeGet = vm.isSelectMode();
                    }
                if((dirtyFlags & 0xcL) != 0) {
                    if(vmIsSelectModeGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.isSelectMode() ? @string/no_valid_collecting_agent : @string/no_collecting_agent
                    vmIsSelectModeVmSeNoCollectingAgentVmNoCollectingAgentGetEmptyViewAndroidStringNoValidCollectingAgentAndroidStringNoCollectingAgent = ((vmIsSelectModeGet) ? (mboundView3.getResources().getString(R.string.no_valid_collecting_agent)) : (mboundView3.getResources().getString(R.string.no_collecting_agent)));
            }
        }
        // Each view is written only when its own mask overlaps the snapshot; with only 0x2 set,
        // 0x2 & 0xd = 0 skips the button and only the visibility is applied.
        if ((dirtyFlags & 0xdL) != 0) {

            this.addCollectingAgentBtn.setEnabled(vmIsEnableAddGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.emptyView.setVisibility(vmMIsEmptyViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmIsSelectModeVmSeNoCollectingAgentVmNoCollectingAgentGetEmptyViewAndroidStringNoValidCollectingAgentAndroidStringNoCollectingAgent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isEnableAdd
        flag 1 (0x2L): vm.mIsEmpty
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.isSelectMode() ? @string/no_valid_collecting_agent : @string/no_collecting_agent
        flag 5 (0x20L): vm.isSelectMode() ? @string/no_valid_collecting_agent : @string/no_collecting_agent
        flag 6 (0x40L): vm.mIsEmpty.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): vm.mIsEmpty.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
