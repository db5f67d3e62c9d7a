/*
 * Implements two-way binding between the change-phone layout's two EditTexts and the view model's
 * newPhone and oldPhone MutableLiveData strings. setVm and LiveData change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings later snapshots those bits, re-registers
 * observers, and copies the current values into the views. Edits in the views flow back through
 * two InverseBindingListeners that write the typed text into the same LiveData, and the text
 * watchers carrying them are installed only on a full rebind.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public class ActivityChangePhoneBindingImpl extends ActivityChangePhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the two hint labels are found by resource id, in slots 3 and 4. The root and both
        // EditTexts carry binding tags and fill slots 0 to 2.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hintTv1, 3);
        sViewsWithIds.put(R.id.hintTv2, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bits 0-1: vm.newPhone / vm.oldPhone, bit 2: vm, bit 3: full rebind
    private long mDirtyFlags = -1L;

    /**
     * The 5 passed to mapBindings is the size of the view slot array. Slot 0 is the root, slot 1
     * is oldPhoneEt, slot 2 is newPhoneEt, and slots 3 and 4 are the hints.
     */
    public ActivityChangePhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityChangePhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 reserves two observer slots: 0 for vm.newPhone and 1 for vm.oldPhone,
        // matching the ids used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags left on the views after mapBindings has used them to locate the
        // views.
        this.mboundView0.setTag(null);
        this.newPhoneEt.setTag(null);
        this.oldPhoneEt.setTag(null);
        setRootTag(root);
        // Instance field initializers run right after the super call, so both inverse listeners
        // already exist when this first full rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. That loses nothing, because bit 3 is part of every mask
                // executeBindings tests, so a full rebind refreshes both fields and the watchers.
                mDirtyFlags = 0x8L;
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
        // Only variable id 8 maps to the view model. Any other id returns false so the caller can
        // tell the variable does not belong to this layout.
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm Vm) {
        // No equality check: setting the same view model again still marks bit 2 and forces both
        // fields to be re-read.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, 0 for newPhone and 1 for
        // oldPhone. A true return tells the base class to schedule executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmNewPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmOldPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmNewPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmNewPhone, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id is ignored and reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOldPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmOldPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock. A change that arrives while binding runs
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmNewPhoneGetValue = null;
        cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm Vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmNewPhone = null;
        java.lang.String vmOldPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmOldPhone = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. A newPhone change (0x1), a new vm (0x4), or a full rebind
            // (0x8) re-reads newPhone, while an oldPhone change (0x2 & 0xd = 0) skips it.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Vm != null) {
                        // read Vm.newPhone
                        vmNewPhone = Vm.getNewPhone();
                    }
                    // Called even when vmNewPhone is null, so a previously observed LiveData is
                    // unregistered when the view model or its field goes away.
                    updateLiveDataRegistration(0, vmNewPhone);


                    if (vmNewPhone != null) {
                        // read Vm.newPhone.getValue()
                        vmNewPhoneGetValue = vmNewPhone.getValue();
                    }
            }
            // 0xe is bits 1, 2 and 3, the oldPhone counterpart of the mask above.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Vm != null) {
                        // read Vm.oldPhone
                        vmOldPhone = Vm.getOldPhone();
                    }
                    updateLiveDataRegistration(1, vmOldPhone);


                    if (vmOldPhone != null) {
                        // read Vm.oldPhone.getValue()
                        vmOldPhoneGetValue = vmOldPhone.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When the value is null the field receives null text. TextViewBindingAdapter.setText
            // leaves the view alone if the text already matches, which stops the edit → setValue →
            // rebind loop from resetting the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPhoneEt, vmNewPhoneGetValue);
        }
        // Watchers are attached only on a full rebind (0x8). A new view model (0x4) reuses them,
        // since the listeners read mVm afresh on every change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPhoneEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPhoneEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.oldPhoneEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPhoneEtandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPhoneEt, vmOldPhoneGetValue);
        }
    }
    /**
     * Runs on each text change in newPhoneEt. It writes the typed string into vm.newPhone and
     * silently drops the edit when the view model or its LiveData is null.
     */
    private InverseBindingListener newPhoneEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Vm.newPhone.getValue()
            //         is Vm.newPhone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPhoneEt);
            // localize variables for thread safety
            // Vm.newPhone != null
            boolean VmNewPhoneJavaLangObjectNull = false;
            // Vm
            cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm Vm = mVm;
            // Vm.newPhone
            androidx.lifecycle.MutableLiveData<java.lang.String> vmNewPhone = null;
            // Vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {


                vmNewPhone = Vm.getNewPhone();

                VmNewPhoneJavaLangObjectNull = (vmNewPhone) != (null);
                if (VmNewPhoneJavaLangObjectNull) {




                    // setValue notifies observers, including this binding through observer slot 0.
                    // That marks bit 0 and rebinds the same text back into the view.
                    vmNewPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the newPhone listener for oldPhoneEt and vm.oldPhone, observed through slot 1.
     */
    private InverseBindingListener oldPhoneEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Vm.oldPhone.getValue()
            //         is Vm.oldPhone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oldPhoneEt);
            // localize variables for thread safety
            // Vm.oldPhone != null
            boolean VmOldPhoneJavaLangObjectNull = false;
            // Vm
            cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm Vm = mVm;
            // Vm.oldPhone
            androidx.lifecycle.MutableLiveData<java.lang.String> vmOldPhone = null;
            // Vm != null
            boolean VmJavaLangObjectNull = false;



            VmJavaLangObjectNull = (Vm) != (null);
            if (VmJavaLangObjectNull) {


                vmOldPhone = Vm.getOldPhone();

                VmOldPhoneJavaLangObjectNull = (vmOldPhone) != (null);
                if (VmOldPhoneJavaLangObjectNull) {




                    vmOldPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
