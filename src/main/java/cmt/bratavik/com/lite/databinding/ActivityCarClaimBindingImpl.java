/*
 * Keeps a TextView in step with the carPlateNumber LiveData of a CarClaimViewModel. The
 * constructor locates four views through mapBindings and marks everything dirty. setVm, LiveData
 * changes and invalidateAll each set a bit in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits and rewrites the text. Every read and write of mDirtyFlags
 * sits inside synchronized(this), so a bit set while a pass is running is not lost between the
 * read and the clear.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

public class ActivityCarClaimBindingImpl extends ActivityCarClaimBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids get fixed slots in the bindings array: btn_confirm at 2 and btn_cancel at
        // 3. Slot 0 is the root LinearLayout and slot 1 the remaining TextView, so the constructor
        // must ask for four slots.
        sViewsWithIds.put(R.id.btn_confirm, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCarClaimBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the slot array, the highest index used (3) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCarClaimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is the single LiveData that
        // executeBindings registers in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing these tags removes the markers that mapBindings used to find the views, so the
        // views keep no leftover tag.
        this.mboundView0.setTag(null);
        this.tvCarPlate.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single bit 0x4. That bit still passes the
        // 0x7 test, so the first pass reads the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 8 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.ui.idclaim.CarClaimViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable cmt.bratavik.com.lite.ui.idclaim.CarClaimViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read carPlateNumber from the new vm, which may be
            // null, and move the LiveData observation to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered in slot 0. Any other id falls through
                // to false.
                return onChangeVmCarPlateNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCarPlateNumber(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarPlateNumber, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying the flags and zeroing them under the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cmt.bratavik.com.lite.ui.idclaim.CarClaimViewModel vm = mVm;
        java.lang.String vmCarPlateNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCarPlateNumber = null;

        // Any of the three bits forces a full re-read. For example, a LiveData update gives
        // dirtyFlags 0x1, and 0x1 & 0x7 = 1, so the text is refreshed from getValue().
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.carPlateNumber
                    vmCarPlateNumber = vm.getCarPlateNumber();
                }
                // When there is no vm, registering slot 0 with null drops the old observation, so
                // a replaced view model no longer drives the text.
                updateLiveDataRegistration(0, vmCarPlateNumber);


                if (vmCarPlateNumber != null) {
                    // read vm.carPlateNumber.getValue()
                    vmCarPlateNumberGetValue = vmCarPlateNumber.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The value passed here is null when the vm, the LiveData or its value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarPlate, vmCarPlateNumberGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.carPlateNumber
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
