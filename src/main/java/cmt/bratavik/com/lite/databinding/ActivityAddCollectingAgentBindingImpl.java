/*
 * Binds five EditText fields of a layout to seven MutableLiveData values of an
 * AddCollectingAgentVm, in both directions. setVm and the LiveData change callbacks set bits in
 * the shared mDirtyFlags word and request a rebind. executeBindings later takes and clears that
 * word under the instance lock, re-reads only the LiveData whose own bit, the vm bit or the
 * initial bit is set, and pushes text and enabled state into the views. Going the other way, five
 * InverseBindingListener fields copy edited text back into the matching LiveData. The constructor
 * ends with invalidateAll so that the first pass also installs the text watchers that feed those
 * listeners.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

public class ActivityAddCollectingAgentBindingImpl extends ActivityAddCollectingAgentBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that has no binding expression to its slot in the bindings array.
        // Slots 6 to 13 come after the root in slot 0 and the five bound EditTexts in slots 1 to
        // 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_ll, 6);
        sViewsWithIds.put(R.id.info_id_card_no_label, 7);
        sViewsWithIds.put(R.id.info_bank_name_label, 8);
        sViewsWithIds.put(R.id.info_bank_card_no_label, 9);
        sViewsWithIds.put(R.id.info_bank_label, 10);
        sViewsWithIds.put(R.id.info_phone_num_label, 11);
        sViewsWithIds.put(R.id.add_row, 12);
        sViewsWithIds.put(R.id.add_collecting_agent_btn, 13);
    }
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the view tree once with mapBindings into a 14-slot array (the root, five tagged
     * EditTexts and eight id-mapped views) and hands that array to the private constructor.
     */
    public ActivityAddCollectingAgentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAddCollectingAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields are reserved, one for each LiveData slot 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[9]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[10]
            , (android.widget.EditText) bindings[2]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[11]
            );
        // The EditTexts and the root carried layout tags only so that mapBindings could find them.
        // The tags are cleared once the views are stored in their fields.
        this.infoBank.setTag(null);
        this.infoBankCardNo.setTag(null);
        this.infoBankName.setTag(null);
        this.infoIdCardNo.setTag(null);
        this.infoPhoneNum.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can retrieve it.
        setRootTag(root);
        // Sets only the 0x100 bit, which every mask in executeBindings contains. The first pass
        // therefore reads all seven LiveData values and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced rather than ORed with 0x100, because that bit alone already
        // selects every block in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning executeBindings has not yet consumed the latest
        // changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 8, the same id that setVm notifies with, is accepted. Any other id
        // returns false and leaves the binding untouched. A value of the wrong type for id 8
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is part of every per-field mask. The next pass therefore fetches each
            // LiveData afresh from the new vm and moves all seven observers onto it. With a null
            // vm, every field reads as null, so the views get null text and are disabled.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 phone-enable, 1 bank
        // name, 2 ID card number, 3 bank card number, 4 phone, 5 name, 6 enable-edit. A true
        // result tells the base binding to schedule a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPhoneEnableEdit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmBankName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmIdCardNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmBankCardNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmEnableEdit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) of the slot 0 LiveData sets bit 0x1; other field ids are
     * ignored. The six handlers below follow the same pattern, with bits 0x2 through 0x40 for
     * slots 1 to 6.
     */
    private boolean onChangeVmPhoneEnableEdit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPhoneEnableEdit, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBankName(androidx.lifecycle.MutableLiveData<java.lang.String> VmBankName, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdCardNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmIdCardNo, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBankCardNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmBankCardNo, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(androidx.lifecycle.MutableLiveData<java.lang.String> VmName, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEnableEdit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEnableEdit, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives while the
        // views are being updated sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm vm = mVm;
        java.lang.String VmBankNameGet = null;
        java.lang.String vmIdCardNoGet = null;
        java.lang.String vmBankCardNoGet = null;
        boolean vmPhoneEnableEditGet = false;
        java.lang.String vmPhoneGet = null;
        java.lang.String vmNameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmPhoneEnableEdit = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmBankName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIdCardNo = null;
        boolean vmEnableEditGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmBankCardNo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEnableEdit = null;

        // 0x1ff covers all nine bits. With none set, no LiveData is read here.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask combines one field bit with the vm bit 0x80 and the initial bit 0x100.
            // Example: a phone update alone leaves 0x10, so only the 0x190 block runs, re-reading
            // vm.getPhone() and later calling setText on infoPhoneNum.
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (vm != null) {
                        vmPhoneEnableEdit = vm.getPhoneEnableEdit();
                    }
                    // Re-registers slot 0 on the current LiveData, replacing any observer on a
                    // previous one. A null LiveData just drops the registration.
                    updateLiveDataRegistration(0, vmPhoneEnableEdit);


                    if (vmPhoneEnableEdit != null) {
                        // safeUnbox turns a null Boolean into false, so an unset phone-enable
                        // value disables the phone field.
                        vmPhoneEnableEditGet = androidx.databinding.ViewDataBinding.safeUnbox(vmPhoneEnableEdit.getValue());
                    }
                }
            if (((dirtyFlags & 0x182L) != 0)) {

                    if (vm != null) {
                        vmBankName = vm.getBankName();
                    }
                    updateLiveDataRegistration(1, vmBankName);


                    if (vmBankName != null) {
                        VmBankNameGet = vmBankName.getValue();
                    }
                }
            if (((dirtyFlags & 0x184L) != 0)) {

                    if (vm != null) {
                        vmIdCardNo = vm.getIdCardNo();
                    }
                    updateLiveDataRegistration(2, vmIdCardNo);


                    if (vmIdCardNo != null) {
                        vmIdCardNoGet = vmIdCardNo.getValue();
                    }
                }
            if (((dirtyFlags & 0x188L) != 0)) {

                    if (vm != null) {
                        vmBankCardNo = vm.getBankCardNo();
                    }
                    updateLiveDataRegistration(3, vmBankCardNo);


                    if (vmBankCardNo != null) {
                        vmBankCardNoGet = vmBankCardNo.getValue();
                    }
                }
            if (((dirtyFlags & 0x190L) != 0)) {

                    if (vm != null) {
                        vmPhone = vm.getPhone();
                    }
                    updateLiveDataRegistration(4, vmPhone);


                    if (vmPhone != null) {
                        vmPhoneGet = vmPhone.getValue();
                    }
                }
            if (((dirtyFlags & 0x1a0L) != 0)) {

                    if (vm != null) {
                        vmName = vm.getName();
                    }
                    updateLiveDataRegistration(5, vmName);


                    if (vmName != null) {
                        vmNameGet = vmName.getValue();
                    }
                }
            // The slot 6 value read here drives the enabled state of three fields at once, below.
            if (((dirtyFlags & 0x1c0L) != 0)) {

                    if (vm != null) {
                        vmEnableEdit = vm.getEnableEdit();
                    }
                    updateLiveDataRegistration(6, vmEnableEdit);


                    if (vmEnableEdit != null) {
                        vmEnableEditGet = androidx.databinding.ViewDataBinding.safeUnbox(vmEnableEdit.getValue());
                    }
                }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // One shared enable-edit value gates the bank, bank card number and bank name fields
            // together. The ID card field has no enabled binding.
            this.infoBank.setEnabled(vmEnableEditGet);
            this.infoBankCardNo.setEnabled(vmEnableEditGet);
            this.infoBankName.setEnabled(vmEnableEditGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // infoBank shows the bank name LiveData, while infoBankName shows the name LiveData
            // (0x1a0 block). The inverse listeners pair them the same way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoBank, VmBankNameGet);
        }
        // Watchers are installed only on the initial bit. Each listener reads mVm at the moment of
        // the edit, so a vm change needs no new watcher.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoBank, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoBankandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoBankCardNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoBankCardNoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoBankName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoBankNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoIdCardNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoIdCardNoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoPhoneNum, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoPhoneNumandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoBankCardNo, vmBankCardNoGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoBankName, vmNameGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoIdCardNo, vmIdCardNoGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // The phone field follows its own enable flag, not the shared one.
            this.infoPhoneNum.setEnabled(vmPhoneEnableEditGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoPhoneNum, vmPhoneGet);
        }
    }
    /**
     * Runs after infoBank's text changes. It reads the text and writes it into the bank name
     * LiveData; with no vm, or a null LiveData, the edit is dropped. The write triggers
     * onChangeVmBankName and a rebind. That rebind's setText finds the same text and leaves the
     * view as it is, so the round trip stops there.
     */
    private androidx.databinding.InverseBindingListener infoBankandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getBankName().getValue()
            //         is infoBank.getText()
            java.lang.String vmBankNameGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoBank);
            // vm.getBankName()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmBankName = null;

            cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm vm = mVm;
            if (vm != null) {
                vmBankName = vm.getBankName();
                if (vmBankName != null) {
                    vmBankName.setValue(vmBankNameGet);
                }
            }
        }
    };
    /**
     * Same round trip, from infoBankCardNo into the bank card number LiveData.
     */
    private androidx.databinding.InverseBindingListener infoBankCardNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getBankCardNo().getValue()
            //         is infoBankCardNo.getText()
            java.lang.String vmBankCardNoGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoBankCardNo);
            // vm.getBankCardNo()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmBankCardNo = null;

            cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm vm = mVm;
            if (vm != null) {
                vmBankCardNo = vm.getBankCardNo();
                if (vmBankCardNo != null) {
                    vmBankCardNo.setValue(vmBankCardNoGet);
                }
            }
        }
    };
    /**
     * infoBankName writes into vm.getName(), not into the bank name LiveData, matching the forward
     * binding in the 0x1a0 block.
     */
    private androidx.databinding.InverseBindingListener infoBankNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getName().getValue()
            //         is infoBankName.getText()
            java.lang.String vmNameGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoBankName);
            // vm.getName()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmName = null;

            cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm vm = mVm;
            if (vm != null) {
                vmName = vm.getName();
                if (vmName != null) {
                    vmName.setValue(vmNameGet);
                }
            }
        }
    };
    /**
     * Copies infoIdCardNo's text into the ID card number LiveData, with the same null checks on
     * the vm and the LiveData.
     */
    private androidx.databinding.InverseBindingListener infoIdCardNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getIdCardNo().getValue()
            //         is infoIdCardNo.getText()
            java.lang.String vmIdCardNoGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoIdCardNo);
            // vm.getIdCardNo()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmIdCardNo = null;

            cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm vm = mVm;
            if (vm != null) {
                vmIdCardNo = vm.getIdCardNo();
                if (vmIdCardNo != null) {
                    vmIdCardNo.setValue(vmIdCardNoGet);
                }
            }
        }
    };
    /**
     * Copies infoPhoneNum's text into the phone LiveData, which in turn marks bit 0x10 for the
     * next pass.
     */
    private androidx.databinding.InverseBindingListener infoPhoneNumandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getPhone().getValue()
            //         is infoPhoneNum.getText()
            java.lang.String vmPhoneGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoPhoneNum);
            // vm.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;

            cmt.bratavik.com.lite.module.collectionAgent.vm.AddCollectingAgentVm vm = mVm;
            if (vm != null) {
                vmPhone = vm.getPhone();
                if (vmPhone != null) {
                    vmPhone.setValue(vmPhoneGet);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VmPhoneEnableEdit
        flag 1 (0x2L): VmBankName
        flag 2 (0x4L): VmIdCardNo
        flag 3 (0x8L): VmBankCardNo
        flag 4 (0x10L): VmPhone
        flag 5 (0x20L): VmName
        flag 6 (0x40L): VmEnableEdit
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
