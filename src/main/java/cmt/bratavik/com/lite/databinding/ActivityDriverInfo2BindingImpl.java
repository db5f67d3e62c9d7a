/*
 * Binds a driver-information screen to a DriverInfoVm. Sixteen MutableLiveData fields of the view
 * model feed text views, image loaders and the visibility of several containers. Setting the vm,
 * or a change in one of the LiveData fields, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads only the fields
 * whose bits are set, re-registers their observers and pushes the values into the views. Bits 0x1
 * through 0x8000 stand for the LiveData fields in localFieldId order, 0x10000 for the vm variable
 * and 0x20000 for a full invalidation. A click on one text view goes through a generated callback
 * to the view model's onReUploadClick.
 */
package cmt.bratavik.com.lite.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

/**
 * Implements the generated OnClickListener.Listener so that the OnClickListener built in the
 * constructor can call back into _internalCallbackOnClick with its source id.
 */
public class ActivityDriverInfo2BindingImpl extends ActivityDriverInfo2Binding implements cmt.bratavik.com.lite.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings gets no include information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that carry no binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 23 through 50 are filled by looking these ids up in the hierarchy. Slots 0 through
        // 22 hold the bound views, which mapBindings locates by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_id_start, 23);
        sViewsWithIds.put(R.id.include_id_end, 24);
        sViewsWithIds.put(R.id.topTv, 25);
        sViewsWithIds.put(R.id.topTv2, 26);
        sViewsWithIds.put(R.id.idCardInfoTv, 27);
        sViewsWithIds.put(R.id.divider, 28);
        sViewsWithIds.put(R.id.driverLicenceAndQualiCertTv, 29);
        sViewsWithIds.put(R.id.frontTv, 30);
        sViewsWithIds.put(R.id.info_id_card_label, 31);
        sViewsWithIds.put(R.id.info_divider_1, 32);
        sViewsWithIds.put(R.id.info_driver_name_label, 33);
        sViewsWithIds.put(R.id.tv_id_exception_info, 34);
        sViewsWithIds.put(R.id.info_divider_2, 35);
        sViewsWithIds.put(R.id.info_permit_car_type_label, 36);
        sViewsWithIds.put(R.id.info_divider_3, 37);
        sViewsWithIds.put(R.id.info_cert_authority_label, 38);
        sViewsWithIds.put(R.id.info_divider_4, 39);
        sViewsWithIds.put(R.id.info_driving_valid_from_label, 40);
        sViewsWithIds.put(R.id.info_divider_5, 41);
        sViewsWithIds.put(R.id.info_driving_valid_to_label, 42);
        sViewsWithIds.put(R.id.info_divider_6, 43);
        sViewsWithIds.put(R.id.info_phone_num_label, 44);
        sViewsWithIds.put(R.id.info_divider_7, 45);
        sViewsWithIds.put(R.id.info_authentication_way_container, 46);
        sViewsWithIds.put(R.id.info_authentication_way_label, 47);
        sViewsWithIds.put(R.id.info_divider_8, 48);
        sViewsWithIds.put(R.id.info_cert_photo_label, 49);
        sViewsWithIds.put(R.id.info_qualification_cert_no_label, 50);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The views in slots 0, 1, 2, 3 and 11 are kept in these private fields of this class. They
     * are not passed to the superclass constructor, which receives the other views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView11;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback30;

    /**
     * Public entry point for inflating code. It passes the root view and lets mapBindings build
     * the slot array.
     */
    public ActivityDriverInfo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 51 is the total slot count, indices 0 through 50. mapBindings walks the root hierarchy
        // once and fills the array that the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private ActivityDriverInfo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 16 is the number of observable local fields and matches localFieldId 0 through 15 in
        // onFieldChange and the indices passed to updateLiveDataRegistration. Each cast depends on
        // the slot holding that view type in the layout; a layout that puts another view type in a
        // slot makes the cast throw ClassCastException here.
        super(bindingComponent, root, 16
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (android.widget.TextView) bindings[17]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[47]
            , (android.widget.TextView) bindings[13]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[38]
            , (android.widget.ImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[49]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[48]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[40]
            , (android.widget.TextView) bindings[15]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[42]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[31]
            , (android.widget.TextView) bindings[12]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[44]
            , (android.widget.TextView) bindings[22]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[50]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[34]
            );
        // Clearing each bound view's tag removes the binding marker that mapBindings used to find
        // it, which leaves the tag free on the finished view.
        this.infoAuthenticationWayContent.setTag(null);
        this.infoCertAuthorityContent.setTag(null);
        this.infoCertPhoto.setTag(null);
        this.infoCertPhotoContainer.setTag(null);
        this.infoDriverCard.setTag(null);
        this.infoDriverNameContent.setTag(null);
        this.infoDrivingValidFromContent.setTag(null);
        this.infoDrivingValidToContent.setTag(null);
        this.infoIdCardBack.setTag(null);
        this.infoIdCardContent.setTag(null);
        this.infoIdCardFront.setTag(null);
        this.infoPermitCarTypeContent.setTag(null);
        this.infoPhoneNumContent.setTag(null);
        this.infoQualificationCertNoContent.setTag(null);
        this.llIdDate.setTag(null);
        // The root ScrollView in slot 0 is held here. Its tag is cleared like the others, and
        // setRootTag below then marks the root as owned by this binding.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (androidx.constraintlayout.widget.Group) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.qualiCertLabelTv.setTag(null);
        this.qualiCertRow.setTag(null);
        this.qualificationCertIv.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback30 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 1);
        // This must run after mCallback30 is created. The first executeBindings attaches that
        // listener under bit 0x20000, and a null field would be set as the listener otherwise.
        invalidateAll();
    }

    /**
     * Forces the next pass to recompute every binding, not just the changed ones.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so it replaces the initial all-ones value and any
                // pending bits with 0x20000 alone. That bit is part of every mask in
                // executeBindings, for example 0x30001, so a full pass still runs.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true before the first executeBindings, because mDirtyFlags starts as all
            // ones. It is also true whenever a change bit set by setVm, invalidateAll or a
            // LiveData handler is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the binding variable id of the vm. The same id is passed to notifyPropertyChanged
        // in setVm. Any other id leaves the binding unchanged and returns false, telling the
        // caller that this layout has no such variable.
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm Vm) {
        // mVm is written outside the lock, before the flag is set. executeBindings copies it into
        // a local once per pass, so a pass reads either the old vm or the new one throughout.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10000 is in every field mask in executeBindings. A new vm therefore causes all
            // sixteen LiveData fields to be read again and their observer registrations to be
            // replaced with those of the new vm.
            mDirtyFlags |= 0x10000L;
        }
        // Lets observers of this binding itself learn that the vm variable (id 8) changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the LiveData type registered at that index in executeBindings. The
        // handler returns true to make the base class schedule a rebind. An unknown index returns
        // false and nothing is redrawn.
        switch (localFieldId) {
            case 0 :
                return onChangeVmValidationTimeFrom((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmQualiCertNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmVerifyNewStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmDriverName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmDriverLicenceUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIdCardNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmIdBackUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmQualificationCertUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmIssuingAuthority((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmValidationTimeTo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmVerifyStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangeVmPhoneNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmAuthenType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmCertPhototUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeVmDriveCarType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmIdFrontUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Index 0, bit 0x1. All sixteen handlers below follow this same pattern, each with its own
     * bit.
     */
    private boolean onChangeVmValidationTimeFrom(androidx.lifecycle.MutableLiveData<java.lang.String> VmValidationTimeFrom, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. Any other field id returns
        // false and causes no rebind.
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQualiCertNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmQualiCertNo, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Index 2, bit 0x4. This bit also appears in the masks that compute the verifyStatus-based
     * visibility of mboundView1, because that visibility depends on verifyNewStatus as well.
     */
    private boolean onChangeVmVerifyNewStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmVerifyNewStatus, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDriverName(androidx.lifecycle.MutableLiveData<java.lang.String> VmDriverName, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDriverLicenceUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmDriverLicenceUri, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdCardNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmIdCardNo, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdBackUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmIdBackUri, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQualificationCertUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmQualificationCertUri, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIssuingAuthority(androidx.lifecycle.MutableLiveData<java.lang.String> VmIssuingAuthority, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmValidationTimeTo(androidx.lifecycle.MutableLiveData<java.lang.String> VmValidationTimeTo, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Index 10, bit 0x400. verifyStatus drives the authentication-way adapter, the qualification
     * rows and the visibility of mboundView1, so this bit reaches several blocks in
     * executeBindings.
     */
    private boolean onChangeVmVerifyStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmVerifyStatus, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhoneNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhoneNo, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Index 12, bit 0x1000. The authenType value feeds both the authentication adapter and the
     * cert-photo container visibility.
     */
    private boolean onChangeVmAuthenType(androidx.lifecycle.MutableLiveData<java.lang.String> VmAuthenType, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCertPhototUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmCertPhototUri, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDriveCarType(androidx.lifecycle.MutableLiveData<java.lang.String> VmDriveCarType, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIdFrontUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmIdFrontUri, int fieldId) {
        if (fieldId == cmt.bratavik.com.lite.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the binding's rebind pass and applies every pending change to the views in one go.
     */
    @Override
    protected void executeBindings() {
        // Starts at zero so that a concurrent change between the snapshot and the end of the pass
        // lands in mDirtyFlags, not in this local copy.
        long dirtyFlags = 0;
        // The flags are snapshot and cleared under the lock. Bits set while this pass runs survive
        // in mDirtyFlags and trigger a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmIdCardNoValue = null;
        java.lang.Integer vmVerifyStatusValue = null;
        boolean vmVerifyStatusInt3 = false;
        int vmVerifyStatusInt3Visibility = 0;
        java.lang.Boolean vmVerifyNewStatusValue = null;
        boolean vmVerifyStatusInt1 = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusValue = 0;
        java.lang.String vmValidationTimeFromValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue = false;
        boolean notVmVerifyNewStatusValue = false;
        boolean vmVerifyStatusInt1NotVmVerifyNewStatusValue = false;
        int vmVerifyStatusInt1NotVmVerifyNewStatusValueVisibility = 0;
        java.lang.String vmCertPhototUriValue = null;
        // mVm is read once into a local, so all sixteen fields in this pass come from the same
        // view model even if setVm runs on another thread meanwhile.
        cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm vm = mVm;
        java.lang.String vmValidationTimeToValue = null;
        java.lang.String vmIssuingAuthorityValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmQualiCertNo = null;
        java.lang.String vmDriverNameValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmQualificationCertUri = null;
        java.lang.String vmPhoneNoValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmValidationTimeTo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmValidationTimeFrom = null;
        java.lang.String vmAuthenTypeValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDriverLicenceUri = null;
        java.lang.String vmQualificationCertUriValue = null;
        java.lang.String vmQualiCertNoValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIdBackUri = null;
        int vmVerifyNewStatusGetVisibility = 0;
        java.lang.String vmIdBackUriValue = null;
        java.lang.String vmDriverLicenceUriValue = null;
        java.lang.String vmIdFrontUriValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCertPhototUri = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmVerifyStatus = null;
        java.lang.String vmDriveCarTypeValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIdCardNo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDriverName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmAuthenType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhoneNo = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmVerifyNewStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIdFrontUri = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIssuingAuthority = null;
        boolean vmAuthenTypeEqualsProfileId = false;
        int vmAuthenTypeEqualsProfileIdVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDriveCarType = null;

        // 0x3ffff covers the 16 field bits plus the vm and invalidate-all bits. Bits from 0x40000
        // upward are only OR-ed into the local copy below to record which branch a condition took.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // Each block's mask is its field bit plus 0x10000 (vm) plus 0x20000 (full
            // invalidation). For example, a driverName change sets 0x8. Then 0x8 & 0x30001 is zero
            // but 0x8 & 0x30008 is not, so only the driverName block and its setText run.
            if ((dirtyFlags & 0x30001L) != 0) {

                    // With a null vm the LiveData stays null. Registering null at index 0 drops
                    // any observer left from an earlier vm, the value stays null and the bound
                    // text view is given null text.
                    if (vm != null) {
                        // read vm.validationTimeFrom
                        vmValidationTimeFrom = vm.getValidationTimeFrom();
                    }
                    updateLiveDataRegistration(0, vmValidationTimeFrom);

                if (vmValidationTimeFrom != null) {
                    // read vm.validationTimeFrom.getValue()
                    vmValidationTimeFromValue = vmValidationTimeFrom.getValue();
                }
            }
            if ((dirtyFlags & 0x30002L) != 0) {

                    if (vm != null) {
                        // read vm.qualiCertNo
                        vmQualiCertNo = vm.getQualiCertNo();
                    }
                    updateLiveDataRegistration(1, vmQualiCertNo);

                if (vmQualiCertNo != null) {
                    // read vm.qualiCertNo.getValue()
                    vmQualiCertNoValue = vmQualiCertNo.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false, so a missing vm or an unset value makes
            // mboundView2 GONE.
            if ((dirtyFlags & 0x30004L) != 0) {

                    if (vm != null) {
                        // read vm.verifyNewStatus
                        vmVerifyNewStatus = vm.getVerifyNewStatus();
                    }
                    updateLiveDataRegistration(2, vmVerifyNewStatus);

                if (vmVerifyNewStatus != null) {
                    // read vm.verifyNewStatus.getValue()
                    vmVerifyNewStatusValue = vmVerifyNewStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyNewStatusValue);
                if((dirtyFlags & 0x30004L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) ? View.VISIBLE : View.GONE
                    vmVerifyNewStatusGetVisibility = ((androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // driverName, licence uri, id card number, id back uri, qualification cert uri,
            // issuing authority and validation-to blocks below all follow the validationTimeFrom
            // pattern with their own bit and registration index.
            if ((dirtyFlags & 0x30008L) != 0) {

                    if (vm != null) {
                        // read vm.driverName
                        vmDriverName = vm.getDriverName();
                    }
                    updateLiveDataRegistration(3, vmDriverName);

                if (vmDriverName != null) {
                    // read vm.driverName.getValue()
                    vmDriverNameValue = vmDriverName.getValue();
                }
            }
            if ((dirtyFlags & 0x30010L) != 0) {

                    if (vm != null) {
                        // read vm.driverLicenceUri
                        vmDriverLicenceUri = vm.getDriverLicenceUri();
                    }
                    updateLiveDataRegistration(4, vmDriverLicenceUri);

                if (vmDriverLicenceUri != null) {
                    // read vm.driverLicenceUri.getValue()
                    vmDriverLicenceUriValue = vmDriverLicenceUri.getValue();
                }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                    if (vm != null) {
                        // read vm.idCardNo
                        vmIdCardNo = vm.getIdCardNo();
                    }
                    updateLiveDataRegistration(5, vmIdCardNo);

                if (vmIdCardNo != null) {
                    // read vm.idCardNo.getValue()
                    vmIdCardNoValue = vmIdCardNo.getValue();
                }
            }
            if ((dirtyFlags & 0x30040L) != 0) {

                    if (vm != null) {
                        // read vm.idBackUri
                        vmIdBackUri = vm.getIdBackUri();
                    }
                    updateLiveDataRegistration(6, vmIdBackUri);

                if (vmIdBackUri != null) {
                    // read vm.idBackUri.getValue()
                    vmIdBackUriValue = vmIdBackUri.getValue();
                }
            }
            if ((dirtyFlags & 0x30080L) != 0) {

                    if (vm != null) {
                        // read vm.qualificationCertUri
                        vmQualificationCertUri = vm.getQualificationCertUri();
                    }
                    updateLiveDataRegistration(7, vmQualificationCertUri);

                if (vmQualificationCertUri != null) {
                    // read vm.qualificationCertUri.getValue()
                    vmQualificationCertUriValue = vmQualificationCertUri.getValue();
                }
            }
            if ((dirtyFlags & 0x30100L) != 0) {

                    if (vm != null) {
                        // read vm.issuingAuthority
                        vmIssuingAuthority = vm.getIssuingAuthority();
                    }
                    updateLiveDataRegistration(8, vmIssuingAuthority);

                if (vmIssuingAuthority != null) {
                    // read vm.issuingAuthority.getValue()
                    vmIssuingAuthorityValue = vmIssuingAuthority.getValue();
                }
            }
            if ((dirtyFlags & 0x30200L) != 0) {

                    if (vm != null) {
                        // read vm.validationTimeTo
                        vmValidationTimeTo = vm.getValidationTimeTo();
                    }
                    updateLiveDataRegistration(9, vmValidationTimeTo);

                if (vmValidationTimeTo != null) {
                    // read vm.validationTimeTo.getValue()
                    vmValidationTimeToValue = vmValidationTimeTo.getValue();
                }
            }
            // The mask 0x31404 adds the verifyNewStatus bit (0x4) and the authenType bit (0x1000)
            // to the verifyStatus bit. The verifyStatus value is needed when verifyNewStatus
            // changes, for mboundView1's visibility, and when authenType changes, because
            // DriverInfoVm.set takes both values.
            if ((dirtyFlags & 0x31404L) != 0) {

                    if (vm != null) {
                        // read vm.verifyStatus
                        vmVerifyStatus = vm.getVerifyStatus();
                    }
                    updateLiveDataRegistration(10, vmVerifyStatus);

                if (vmVerifyStatus != null) {
                    // read vm.verifyStatus.getValue()
                    vmVerifyStatusValue = vmVerifyStatus.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusValue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyStatusValue);
                // The == 3 test is skipped when only verifyNewStatus or authenType changed, since
                // the qualification rows depend on verifyStatus alone.
                if ((dirtyFlags & 0x30400L) != 0) {

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 3
                        vmVerifyStatusInt3 = (androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusValue) == (3);
                    if((dirtyFlags & 0x30400L) != 0) {
                        if(vmVerifyStatusInt3) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 3 ? View.VISIBLE : View.GONE
                        vmVerifyStatusInt3Visibility = ((vmVerifyStatusInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The == 1 result is also needed when only verifyNewStatus changed, because
                // mboundView1's visibility combines both fields.
                if ((dirtyFlags & 0x30404L) != 0) {

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 1
                        vmVerifyStatusInt1 = (androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusValue) == (1);
                    if((dirtyFlags & 0x30404L) != 0) {
                        if(vmVerifyStatusInt1) {
                                // 0x2000000 records in the local flags that verifyStatus is 1. It
                                // gates the block after the field reads that negates
                                // verifyNewStatus.
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                }
            }
            if ((dirtyFlags & 0x30800L) != 0) {

                    if (vm != null) {
                        // read vm.phoneNo
                        vmPhoneNo = vm.getPhoneNo();
                    }
                    updateLiveDataRegistration(11, vmPhoneNo);

                if (vmPhoneNo != null) {
                    // read vm.phoneNo.getValue()
                    vmPhoneNoValue = vmPhoneNo.getValue();
                }
            }
            // The mask includes the verifyStatus bit 0x400 because DriverInfoVm.set needs the
            // authenType value whenever verifyStatus changes too.
            if ((dirtyFlags & 0x31400L) != 0) {

                    if (vm != null) {
                        // read vm.authenType
                        vmAuthenType = vm.getAuthenType();
                    }
                    updateLiveDataRegistration(12, vmAuthenType);

                if (vmAuthenType != null) {
                    // read vm.authenType.getValue()
                    vmAuthenTypeValue = vmAuthenType.getValue();
                }
                // The cert-photo visibility depends on authenType only, so a verifyStatus change
                // alone does not recompute it.
                if ((dirtyFlags & 0x31000L) != 0) {

                        // read vm.authenType.getValue().equals("profileId")
                        vmAuthenTypeEqualsProfileId = (vmAuthenTypeValue != null) ? vmAuthenTypeValue.equals("profileId") : false;
                    if((dirtyFlags & 0x31000L) != 0) {
                        if(vmAuthenTypeEqualsProfileId) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }

                        // read vm.authenType.getValue().equals("profileId") ? View.VISIBLE : View.GONE
                        vmAuthenTypeEqualsProfileIdVisibility = ((vmAuthenTypeEqualsProfileId) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // The cert photo, permitted car type and id front uri blocks below follow the same
            // field-bit pattern, with bits 0x2000, 0x4000 and 0x8000.
            if ((dirtyFlags & 0x32000L) != 0) {

                    if (vm != null) {
                        // read vm.certPhototUri
                        vmCertPhototUri = vm.getCertPhototUri();
                    }
                    updateLiveDataRegistration(13, vmCertPhototUri);

                if (vmCertPhototUri != null) {
                    // read vm.certPhototUri.getValue()
                    vmCertPhototUriValue = vmCertPhototUri.getValue();
                }
            }
            if ((dirtyFlags & 0x34000L) != 0) {

                    if (vm != null) {
                        // read vm.driveCarType
                        vmDriveCarType = vm.getDriveCarType();
                    }
                    updateLiveDataRegistration(14, vmDriveCarType);

                if (vmDriveCarType != null) {
                    // read vm.driveCarType.getValue()
                    vmDriveCarTypeValue = vmDriveCarType.getValue();
                }
            }
            if ((dirtyFlags & 0x38000L) != 0) {

                    if (vm != null) {
                        // read vm.idFrontUri
                        vmIdFrontUri = vm.getIdFrontUri();
                    }
                    updateLiveDataRegistration(15, vmIdFrontUri);

                if (vmIdFrontUri != null) {
                    // read vm.idFrontUri.getValue()
                    vmIdFrontUriValue = vmIdFrontUri.getValue();
                }
            }
        }

        // only evaluated when vm.verifyStatus == 1
        if ((dirtyFlags & 0x2000000L) != 0) {

                if (vm != null) {
                    // read vm.verifyNewStatus
                    vmVerifyNewStatus = vm.getVerifyNewStatus();
                }
                // Registers the same LiveData at index 2 as the earlier block, so later
                // verifyNewStatus changes keep reaching onFieldChange.
                updateLiveDataRegistration(2, vmVerifyNewStatus);

            if (vmVerifyNewStatus != null) {
                // read vm.verifyNewStatus.getValue()
                vmVerifyNewStatusValue = vmVerifyNewStatus.getValue();
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyNewStatusValue);
            if((dirtyFlags & 0x30004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue())
                notVmVerifyNewStatusValue = !androidxDatabindingViewDataBindingSafeUnboxVmVerifyNewStatusValue;
        }
        // Example: verifyStatus 1 with verifyNewStatus false gives !false, which is true, so
        // mboundView1 is VISIBLE. verifyStatus 1 with verifyNewStatus null also gives VISIBLE,
        // because safeUnbox makes null false. verifyStatus 2 gives false and GONE, since
        // notVmVerifyNewStatusValue keeps its default false when the block above is skipped.
        if ((dirtyFlags & 0x30404L) != 0) {

                // read vm.verifyStatus == 1 ? !vm.verifyNewStatus : false
                vmVerifyStatusInt1NotVmVerifyNewStatusValue = ((vmVerifyStatusInt1) ? (notVmVerifyNewStatusValue) : (false));
            if((dirtyFlags & 0x30404L) != 0) {
                if(vmVerifyStatusInt1NotVmVerifyNewStatusValue) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read (vm.verifyStatus == 1 ? !vm.verifyNewStatus : false) ? View.VISIBLE : View.GONE
                vmVerifyStatusInt1NotVmVerifyNewStatusValueVisibility = ((vmVerifyStatusInt1NotVmVerifyNewStatusValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // View updates start here. Each is guarded by the same mask as the read that produced its
        // value, so a view is touched only when its inputs or the vm changed.
        if ((dirtyFlags & 0x31400L) != 0) {

            // Static DriverInfoVm.set adapter that receives the raw authenType string and the
            // boxed verifyStatus. Either value may be null when the vm or the field is missing.
            cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm.set(this.infoAuthenticationWayContent, vmAuthenTypeValue, vmVerifyStatusValue);
        }
        if ((dirtyFlags & 0x30100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoCertAuthorityContent, vmIssuingAuthorityValue);
        }
        // Image views get the uri string through BindingAdapterUtils.setImage. The string is null
        // when the vm or its value is missing, and how that is drawn is up to the adapter.
        if ((dirtyFlags & 0x32000L) != 0) {

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoCertPhoto, vmCertPhototUriValue);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            // VISIBLE only when authenType equals "profileId", otherwise GONE.
            this.infoCertPhotoContainer.setVisibility(vmAuthenTypeEqualsProfileIdVisibility);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoDriverCard, vmDriverLicenceUriValue);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoDriverNameContent, vmDriverNameValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoDrivingValidFromContent, vmValidationTimeFromValue);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoDrivingValidToContent, vmValidationTimeToValue);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoIdCardBack, vmIdBackUriValue);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoIdCardContent, vmIdCardNoValue);
        }
        if ((dirtyFlags & 0x38000L) != 0) {

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoIdCardFront, vmIdFrontUriValue);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoPermitCarTypeContent, vmDriveCarTypeValue);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoPhoneNumContent, vmPhoneNoValue);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoQualificationCertNoContent, vmQualiCertNoValue);
        }
        if ((dirtyFlags & 0x30404L) != 0) {

            // mboundView1 shows only for verifyStatus 1 with verifyNewStatus not true, as traced
            // in the combined computation above.
            this.mboundView1.setVisibility(vmVerifyStatusInt1NotVmVerifyNewStatusValueVisibility);
        }
        // The group, the label and the qualification cert row share one visibility, VISIBLE only
        // when verifyStatus is exactly 3.
        if ((dirtyFlags & 0x30400L) != 0) {

            this.mboundView11.setVisibility(vmVerifyStatusInt3Visibility);
            this.qualiCertLabelTv.setVisibility(vmVerifyStatusInt3Visibility);
            this.qualiCertRow.setVisibility(vmVerifyStatusInt3Visibility);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            // mboundView2 follows verifyNewStatus directly, independent of verifyStatus.
            this.mboundView2.setVisibility(vmVerifyNewStatusGetVisibility);
        }
        // The listener is attached only on a full invalidation. It does not depend on the vm,
        // because the callback reads mVm at click time.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.mboundView3.setOnClickListener(mCallback30);
        }
        // The qualification cert image is loaded by the same adapter as the other image views.
        if ((dirtyFlags & 0x30080L) != 0) {

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.qualificationCertIv, vmQualificationCertUriValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId is not checked, since this binding creates a single callback (id 1). The vm is
        // read at click time, so a click before any vm is set, or after it is set to null, does
        // nothing.
        vmJavaLangObjectNull = (vm != null);
        if (vmJavaLangObjectNull) {




            // Delegates the click to the view model's re-upload handler.
            vm.onReUploadClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
