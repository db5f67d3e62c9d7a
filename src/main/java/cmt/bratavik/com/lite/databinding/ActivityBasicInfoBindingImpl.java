/*
 * Keeps the views of a basic-information verification screen in step with the LiveData fields of a
 * BasicInfoVm, and sends taps on five views to a BasicInfoActivity. Setting the vm or the
 * activity, or a change in any observed LiveData, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits, re-reads only the fields whose bits are set,
 * renews the LiveData observers and writes text, images, visibility and enabled states to the
 * views. Text typed into three EditTexts and into tvFirstCompany flows back into the vm through
 * inverse-binding listeners, and taps reach the activity through _internalCallbackOnClick. The
 * methods here change the shared mDirtyFlags inside synchronized(this).
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

/**
 * Binds two variables, vm and activity, to one layout. Implementing the click Listener interface
 * lets the five click listeners built in the constructor call back into _internalCallbackOnClick,
 * each with its own source id.
 */
public class ActivityBasicInfoBindingImpl extends ActivityBasicInfoBinding implements cmt.bratavik.com.lite.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other layouts, so sIncludes stays null and mapBindings receives no
     * include information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout id of each view that has an android:id but no binding expression to its slot
     * in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 22 to 38 come after the expression-bound slots 0 to 21, which is why the public
        // constructor asks mapBindings for 39 slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id view_f_dot is stored in bindings[22], and the private
        // constructor hands that slot to the base class as one of its named fields.
        sViewsWithIds.put(R.id.view_f_dot, 22);
        sViewsWithIds.put(R.id.tv_first_prefix, 23);
        sViewsWithIds.put(R.id.view_second_dot, 24);
        sViewsWithIds.put(R.id.basicInfoTv, 25);
        sViewsWithIds.put(R.id.basicInfoRow, 26);
        sViewsWithIds.put(R.id.driverNameTv, 27);
        sViewsWithIds.put(R.id.idCarNoTv, 28);
        sViewsWithIds.put(R.id.phoneNoTv, 29);
        sViewsWithIds.put(R.id.authenWayTv, 30);
        sViewsWithIds.put(R.id.authenTypeTv, 31);
        sViewsWithIds.put(R.id.carBasicInfoTv, 32);
        sViewsWithIds.put(R.id.carNoTv, 33);
        sViewsWithIds.put(R.id.type2card_hint_tv, 34);
        sViewsWithIds.put(R.id.divider, 35);
        sViewsWithIds.put(R.id.otherCertLabel, 36);
        sViewsWithIds.put(R.id.otherCertLabelTip, 37);
        sViewsWithIds.put(R.id.uploadPhotoWithCarTv, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN field holds an expression-bound view that has no id, so the base class has
     * no named field for it. N is the view's slot in the bindings array: mboundView3 is
     * bindings[3], the EditText bound two-way to vm.driverName, and mboundView12 is the TextView
     * whose text comes from carLength, MContract and MNewCarType.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView21;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback field is an OnClickListener that carries a source id from 1 to 5.
     * executeBindings attaches mCallback1 to tv1, mCallback2 to infoCertPhoto, mCallback3 to
     * plateTv, mCallback4 to peopleWithCarIv and mCallback5 to insuranceIv. A tap calls
     * _internalCallbackOnClick with that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the text of mboundView3 changes, because executeBindings installs this
        // listener through setTextWatcher. It copies the current text into vm.driverName, so the
        // vm follows what the user types without waiting for a submit step.
        @Override
        public void onChange() {
            // Inverse of vm.driverName.getValue()
            //         is vm.driverName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // vm.driverName
            androidx.lifecycle.MutableLiveData<java.lang.String> vmDriverName = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm vm = mVm;
            // vm.driverName != null
            boolean vmDriverNameJavaLangObjectNull = false;



            // The vm and its LiveData are both checked, because either may be absent. When vm is
            // null, or getDriverName returns null, the edit is dropped and no vm state changes.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmDriverName = vm.getDriverName();

                vmDriverNameJavaLangObjectNull = (vmDriverName) != (null);
                if (vmDriverNameJavaLangObjectNull) {




                    // setValue notifies the observer registered under local field id 2, so
                    // onFieldChange sets dirty bit 0x4 and the next pass writes the text back to
                    // mboundView3. TextViewBindingAdapter.setText leaves the view alone when the
                    // text already matches, so this round trip does not loop or move the cursor.
                    vmDriverName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same two-way pattern as the driverName listener, for mboundView4 and vm.idCardNo. The
     * write-back arrives through local field id 4 and dirty bit 0x10, and the rebind step under
     * mask 0x280010 sets the text again.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.idCardNo.getValue()
            //         is vm.idCardNo.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm.idCardNo
            androidx.lifecycle.MutableLiveData<java.lang.String> vmIdCardNo = null;
            // vm.idCardNo != null
            boolean vmIdCardNoJavaLangObjectNull = false;
            // vm
            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmIdCardNo = vm.getIdCardNo();

                vmIdCardNoJavaLangObjectNull = (vmIdCardNo) != (null);
                // A null vm or a null idCardNo LiveData drops the typed text without any write.
                if (vmIdCardNoJavaLangObjectNull) {




                    vmIdCardNo.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same two-way pattern for mboundView5 and vm.phoneNo. The write-back comes through local
     * field id 8 and dirty bit 0x100, and the step under mask 0x280100 sets the text again.
     */
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.phoneNo.getValue()
            //         is vm.phoneNo.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // vm.phoneNo != null
            boolean vmPhoneNoJavaLangObjectNull = false;
            // vm
            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.phoneNo
            androidx.lifecycle.MutableLiveData<java.lang.String> vmPhoneNo = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPhoneNo = vm.getPhoneNo();

                vmPhoneNoJavaLangObjectNull = (vmPhoneNo) != (null);
                // A null vm or a null phoneNo LiveData drops the typed text without any write.
                if (vmPhoneNoJavaLangObjectNull) {




                    vmPhoneNo.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same two-way pattern for tvFirstCompany and vm.group_name, except that the watched view is a
     * TextView rather than an EditText. The text watcher fires on any text change, including one
     * made by code, so a setText on that view also writes group_name.
     */
    private androidx.databinding.InverseBindingListener tvFirstCompanyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.group_name.getValue()
            //         is vm.group_name.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvFirstCompany);
            // localize variables for thread safety
            // vm
            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm vm = mVm;
            // vm.group_name != null
            boolean vmGroupNameJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.group_name
            androidx.lifecycle.MutableLiveData<java.lang.String> vmGroupName = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmGroupName = vm.getGroup_name();

                vmGroupNameJavaLangObjectNull = (vmGroupName) != (null);
                // A null vm or a null group_name LiveData means the text is read but goes nowhere.
                if (vmGroupNameJavaLangObjectNull) {




                    // This write reaches onFieldChange as local field id 14, sets bit 0x4000, and
                    // the step under mask 0x284000 then sets the same text on tvFirstCompany.
                    vmGroupName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * The public constructor lets mapBindings walk the root view tree and fill a 39-slot array.
     * Views with binding expressions are found by their tags, and id-only views through
     * sViewsWithIds; the array then goes to the private constructor.
     */
    public ActivityBasicInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type. A layout change that moves a view to another slot must
     * move the matching cast, or the cast fails at runtime.
     */
    private ActivityBasicInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observed LiveData local field ids, 0 to 18. These match the cases of
        // onFieldChange and the first argument of every updateLiveDataRegistration call. The cast
        // views after it become the base class's named fields, such as cbProtocolAgree and
        // verifyNext.
        super(bindingComponent, root, 19
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            );
        // These setTag(null) calls clear the tags that marked the views as bound, so the views'
        // tags are free once the bindings array has been built.
        this.cbProtocolAgree.setTag(null);
        this.clBtmProtocol.setTag(null);
        this.idFrontErrorInfoTv.setTag(null);
        this.infoCertPhoto.setTag(null);
        this.insuranceIv.setTag(null);
        this.llTopProtocol.setTag(null);
        // Slot 0 is the root LinearLayout of the layout, kept as mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView21 = (android.widget.ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.peopleWithCarIv.setTag(null);
        this.plateTv.setTag(null);
        this.tv1.setTag(null);
        this.tvFirstCompany.setTag(null);
        this.verifyNext.setTag(null);
        // Stores this binding on the root view, so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback2 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 2);
        // The ids given here must match the cases of the switch in _internalCallbackOnClick.
        // Changing one without the other sends a tap to the wrong activity method, for example
        // opening the car-number dialog from a photo view.
        mCallback1 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 1);
        mCallback5 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 5);
        mCallback4 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 4);
        mCallback3 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 3);
        // Sets only the full-rebind bit. The first executeBindings therefore reads every field and
        // also attaches the click listeners and text watchers, which no other bit does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x200000 alone is part of every
                // view-writing mask in executeBindings. This also replaces the all-ones starting
                // value of mDirtyFlags. Bits 0x1 to 0x40000 stand for LiveData ids 0 to 18 (bit =
                // 1 << id), 0x80000 for vm and 0x100000 for activity. Higher bits are only set on
                // executeBindings' local copy.
                mDirtyFlags = 0x200000L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // made in a row are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a bit from a change that arrived after the
            // last pass began.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was not taken.
        boolean variableSet = true;
        // Id 8 is the id setVm reports through notifyPropertyChanged, and id 1 the one setActivity
        // reports; the cast fails if an object of another type is passed under these ids.
        if (8 == variableId) {
            setVm((cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm) variable);
        }
        else if (1 == variableId) {
            setActivity((cmt.bratavik.com.lite.module.verification.BasicInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm Vm) {
        // The vm is stored before bit 0x80000 is set. Every read block in executeBindings includes
        // that bit, so the next pass re-reads each LiveData from the new vm and moves each
        // observer over to it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable cmt.bratavik.com.lite.module.verification.BasicInfoActivity Activity) {
        // Bit 0x100000 is in neither the 0x2fffff read mask nor any view-writing mask. A new
        // activity therefore changes no view; it only changes the object that later taps reach,
        // since _internalCallbackOnClick reads mActivity at tap time.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id under which executeBindings registered the LiveData, and fieldId
        // is 0 for a change of its whole value. Each case casts object to the LiveData type that
        // id was registered with, so ids and casts must stay paired with the registration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCarNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmInsuranceCardUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmDriverName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmPhotoWithCarUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIdCardNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmMContract((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmVerifyStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmIsGoingToBankCard((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeVmPhoneNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmCarPhotoAndInsuranceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmIfAgreeProctol((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeVmCarLength((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmInsuranceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeVmIsAuthenFailed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeVmGroupName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmIfShowFpsWarn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeVmAuthenType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 17 :
                return onChangeVmCertPhototUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeVmMNewCarType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An id outside 0 to 18 reports no change, so no rebind is scheduled for it.
        return false;
    }
    /**
     * Every onChangeVm method below follows one rule. A whole-value change (fieldId 0) ORs in bit
     * 1 << localFieldId, here 0x1 for carNo, and returns true so that the base class schedules a
     * rebind. Any other fieldId is ignored and returns false. Bit 0x1 leads to plateTv's text.
     */
    private boolean onChangeVmCarNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 (id 1) refreshes the insuranceIv image. Together with insuranceErrorInfo, it also
     * refreshes the visibility of mboundView17.
     */
    private boolean onChangeVmInsuranceCardUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmInsuranceCardUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 (id 2) refreshes the text of mboundView3, including after the driverName inverse
     * listener wrote to it.
     */
    private boolean onChangeVmDriverName(androidx.lifecycle.MutableLiveData<java.lang.String> VmDriverName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 (id 3) refreshes the peopleWithCarIv image. Together with insuranceErrorInfo, it
     * also refreshes the visibility of mboundView14.
     */
    private boolean onChangeVmPhotoWithCarUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhotoWithCarUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 (id 4) refreshes the text of mboundView4.
     */
    private boolean onChangeVmIdCardNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmIdCardNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 (id 5) re-reads MContract along with carLength and MNewCarType, since all three
     * form the text passed to setCarLen for mboundView12.
     */
    private boolean onChangeVmMContract(androidx.lifecycle.MutableLiveData<java.lang.String> VmMContract, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 (id 6) refreshes the enabled state of the photo views, plateTv, the three EditTexts
     * and mboundView12.
     */
    private boolean onChangeVmVerifyStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmVerifyStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 (id 7) refreshes mboundView21's visibility and the label on verifyNext.
     */
    private boolean onChangeVmIsGoingToBankCard(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsGoingToBankCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 (id 8) refreshes the text of mboundView5.
     */
    private boolean onChangeVmPhoneNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhoneNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 (id 9) refreshes both the text and the visibility of idFrontErrorInfoTv.
     */
    private boolean onChangeVmCarPhotoAndInsuranceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarPhotoAndInsuranceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 (id 10) refreshes the checked state of cbProtocolAgree.
     */
    private boolean onChangeVmIfAgreeProctol(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIfAgreeProctol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 (id 11) re-reads carLength together with the other two parts of mboundView12's
     * text.
     */
    private boolean onChangeVmCarLength(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 (id 12) refreshes the visibility of both mboundView14 and mboundView17, because
     * each is shown only while this error value is null.
     */
    private boolean onChangeVmInsuranceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmInsuranceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 (id 13) refreshes mboundView7's visibility and whether tv1 is enabled.
     */
    private boolean onChangeVmIsAuthenFailed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsAuthenFailed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 (id 14) refreshes the text of tvFirstCompany.
     */
    private boolean onChangeVmGroupName(androidx.lifecycle.MutableLiveData<java.lang.String> VmGroupName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 (id 15) refreshes the visibility of clBtmProtocol and llTopProtocol. It also
     * refreshes mboundView12's enabled state, which depends on this flag whenever verifyStatus is
     * not 0.
     */
    private boolean onChangeVmIfShowFpsWarn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIfShowFpsWarn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 (id 16) refreshes mboundView8's visibility and the setAuthenType call on tv1.
     */
    private boolean onChangeVmAuthenType(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmAuthenType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 (id 17) refreshes the infoCertPhoto image and mboundView10's visibility.
     */
    private boolean onChangeVmCertPhototUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmCertPhototUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 (id 18) re-reads MNewCarType together with carLength and MContract for
     * mboundView12.
     */
    private boolean onChangeVmMNewCarType(androidx.lifecycle.MutableLiveData<java.lang.String> VmMNewCarType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and cleared under the lock. A change that arrives while the
        // views are being written sets a bit in the cleared field and leads to another pass, so it
        // is never lost. The local copy then gains high bits (0x400000 and above) that record
        // which side of a condition was taken; later steps test those bits.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once into a local, so the whole pass works on one object even if setVm runs
        // meanwhile.
        cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm vm = mVm;
        cmt.bratavik.com.lite.module.verification.BasicInfoActivity activity = mActivity;
        // Derived values start at null, false or 0. As a rule, the step that writes a value to a
        // view tests the same bits as the block that computes it, so a value left at its default
        // is not written.
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCarNo = null;
        java.lang.String vmCarNoGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmInsuranceCardUri = null;
        java.lang.String vmInsuranceCardUriGetValue = null;
        boolean vmInsuranceCardUriGetValueNotNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDriverName = null;
        java.lang.String vmDriverNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhotoWithCarUri = null;
        java.lang.String vmPhotoWithCarUriGetValue = null;
        boolean vmPhotoWithCarUriGetValueNotNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIdCardNo = null;
        java.lang.String vmIdCardNoGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMContract = null;
        java.lang.String vmMContractGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCarLength = null;
        java.lang.String vmCarLengthGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMNewCarType = null;
        java.lang.String vmMNewCarTypeGetValue = null;
        java.lang.String vmCarLengthGetValueVmMContractGetValue = null;
        java.lang.String vmCarLengthGetValueVmMContractGetValueVmMNewCarTypeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmVerifyStatus = null;
        java.lang.Integer vmVerifyStatusGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusGetValue = 0;
        boolean vmVerifyStatusGetValueInt0 = false;
        boolean vmVerifyStatusGetValueNotInt1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsGoingToBankCard = null;
        java.lang.Boolean vmIsGoingToBankCardGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsGoingToBankCardGetValue = false;
        int vmIsGoingToBankCardViewVISIBLEViewGONE = 0;
        java.lang.String vmIsGoingToBankCardNextToCardInfo2Submit = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPhoneNo = null;
        java.lang.String vmPhoneNoGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCarPhotoAndInsuranceErrorInfo = null;
        java.lang.String vmCarPhotoAndInsuranceErrorInfoGetValue = null;
        boolean vmCarPhotoAndInsuranceErrorInfoGetValueIsNull = false;
        int vmCarPhotoAndInsuranceErrorInfoViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIfAgreeProctol = null;
        java.lang.Boolean vmIfAgreeProctolGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIfAgreeProctolGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmInsuranceErrorInfo = null;
        java.lang.String vmInsuranceErrorInfoGetValue = null;
        boolean vmInsuranceErrorInfoGetValueIsNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsAuthenFailed = null;
        java.lang.Boolean vmIsAuthenFailedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenFailedGetValue = false;
        int vmIsAuthenFailedViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmGroupName = null;
        java.lang.String vmGroupNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIfShowFpsWarn = null;
        java.lang.Boolean vmIfShowFpsWarnGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue = false;
        int vmIfShowFpsWarnGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAuthenType = null;
        java.lang.Integer vmAuthenTypeGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmAuthenTypeGetValue = 0;
        boolean vmAuthenTypeGetValueInt6 = false;
        int vmAuthenTypeInt6ViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCertPhototUri = null;
        java.lang.String vmCertPhototUriGetValue = null;
        boolean vmCertPhototUriGetValueNotNull = false;
        int vmCertPhototUriViewVISIBLEViewGONE = 0;
        boolean vmVerifyStatusGetValueInt0VmIfShowFpsWarnGetValue = false;
        boolean vmInsuranceErrorInfoIsNullVmPhotoWithCarUriNotNull = false;
        int mboundView14Visibility = 0;
        boolean vmInsuranceErrorInfoIsNullVmInsuranceCardUriNotNull = false;
        int mboundView17Visibility = 0;

        // Mask 0x2fffff covers the LiveData bits, vm and the full-rebind bit, but not the activity
        // bit 0x100000. A change of only the activity skips every read below.
        if ((dirtyFlags & 0x2fffffL) != 0) {


            // Each read block tests the full-rebind bit 0x200000, the vm bit 0x80000 and the bit
            // of its own LiveData. For example, 0x280001 = 0x200000 + 0x80000 + 0x1 for carNo, so
            // the block runs on a full rebind, on a new vm, or when carNo changes.
            if ((dirtyFlags & 0x280001L) != 0) {
                    if (vm != null) {
                        // read vm.carNo
                        vmCarNo = vm.getCarNo();
                    }
                // Re-registering each time the block runs moves the observer to the LiveData of a
                // new vm. When vm is null, vmCarNo stays null, the registration for id 0 is
                // dropped, and plateTv later receives null text.
                updateLiveDataRegistration(0, vmCarNo);


                if (vmCarNo != null) {
                    // read vm.carNo.getValue()
                    vmCarNoGetValue = vmCarNo.getValue();
                }
            }
            if ((dirtyFlags & 0x280002L) != 0) {
                    if (vm != null) {
                        // read vm.insuranceCardUri
                        vmInsuranceCardUri = vm.getInsuranceCardUri();
                    }
                // Id 1 must match case 1 of onFieldChange, which casts to a String LiveData and
                // sets bit 0x2.
                updateLiveDataRegistration(1, vmInsuranceCardUri);


                if (vmInsuranceCardUri != null) {
                    // read vm.insuranceCardUri.getValue()
                    vmInsuranceCardUriGetValue = vmInsuranceCardUri.getValue();
                }
            }
            // When vm or its driverName LiveData is null, mboundView3 receives null text, so an
            // absent vm blanks the field.
            if ((dirtyFlags & 0x280004L) != 0) {
                    if (vm != null) {
                        // read vm.driverName
                        vmDriverName = vm.getDriverName();
                    }
                updateLiveDataRegistration(2, vmDriverName);


                if (vmDriverName != null) {
                    // read vm.driverName.getValue()
                    vmDriverNameGetValue = vmDriverName.getValue();
                }
            }
            // Reads the URI for the peopleWithCarIv image; its null test for mboundView14 is made
            // later, and only when insuranceErrorInfo is null.
            if ((dirtyFlags & 0x280008L) != 0) {
                    if (vm != null) {
                        // read vm.photoWithCarUri
                        vmPhotoWithCarUri = vm.getPhotoWithCarUri();
                    }
                updateLiveDataRegistration(3, vmPhotoWithCarUri);


                if (vmPhotoWithCarUri != null) {
                    // read vm.photoWithCarUri.getValue()
                    vmPhotoWithCarUriGetValue = vmPhotoWithCarUri.getValue();
                }
            }
            if ((dirtyFlags & 0x280010L) != 0) {
                    if (vm != null) {
                        // read vm.idCardNo
                        vmIdCardNo = vm.getIdCardNo();
                    }
                updateLiveDataRegistration(4, vmIdCardNo);


                if (vmIdCardNo != null) {
                    // read vm.idCardNo.getValue()
                    vmIdCardNoGetValue = vmIdCardNo.getValue();
                }
            }
            // carLength, MContract and MNewCarType feed one text, so a change in any of the three
            // (0x800, 0x20, 0x40000) re-reads and re-registers all of them.
            if ((dirtyFlags & 0x2c0820L) != 0) {
                    if (vm != null) {
                        // read vm.MContract
                        vmMContract = vm.getMContract();
                        // read vm.carLength
                        vmCarLength = vm.getCarLength();
                        // read vm.MNewCarType
                        vmMNewCarType = vm.getMNewCarType();
                    }
                updateLiveDataRegistration(5, vmMContract);
                updateLiveDataRegistration(11, vmCarLength);
                updateLiveDataRegistration(18, vmMNewCarType);


                if (vmMContract != null) {
                    // read vm.MContract.getValue()
                    vmMContractGetValue = vmMContract.getValue();
                }
                // Each part stays null when vm or its LiveData is absent, and that null takes part
                // in the concatenation below.
                if (vmCarLength != null) {
                    // read vm.carLength.getValue()
                    vmCarLengthGetValue = vmCarLength.getValue();
                }
                if (vmMNewCarType != null) {
                    // read vm.MNewCarType.getValue()
                    vmMNewCarTypeGetValue = vmMNewCarType.getValue();
                }


                // read ((vm.carLength.getValue()) + (vm.MContract.getValue()))
                vmCarLengthGetValueVmMContractGetValue = ((vmCarLengthGetValue) + (vmMContractGetValue));


                // read (((vm.carLength.getValue()) + (vm.MContract.getValue())) + (vm.MNewCarType.getValue()))
                vmCarLengthGetValueVmMContractGetValueVmMNewCarTypeGetValue = ((vmCarLengthGetValueVmMContractGetValue) + (vmMNewCarTypeGetValue));
            }
            // Also runs when only ifShowFpsWarn (0x8000) changed, because mboundView12's enabled
            // state combines verifyStatus with that flag. verifyStatus is therefore needed in both
            // cases.
            if ((dirtyFlags & 0x288040L) != 0) {
                    if (vm != null) {
                        // read vm.verifyStatus
                        vmVerifyStatus = vm.getVerifyStatus();
                    }
                updateLiveDataRegistration(6, vmVerifyStatus);


                // safeUnbox below maps a null Integer to 0, so an unset verifyStatus counts as 0
                // and leaves the editable views enabled.
                if (vmVerifyStatus != null) {
                    // read vm.verifyStatus.getValue()
                    vmVerifyStatusGetValue = vmVerifyStatus.getValue();
                }


                // read safeUnbox(vm.verifyStatus.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyStatusGetValue);


                // read safeUnbox(vm.verifyStatus.getValue()) == 0
                vmVerifyStatusGetValueInt0 = (androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusGetValue) == (0);
                // 0x80000000 records that verifyStatus is 0, and 0x40000000 the other case. The
                // latter makes a later step read ifShowFpsWarn, which decides mboundView12's
                // enabled state only when the status is not 0.
                if((dirtyFlags & 0x288040L) != 0) {
                    if(vmVerifyStatusGetValueInt0) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // The not-1 test feeds only mboundView5, whose write step uses mask 0x280040
                // without the ifShowFpsWarn bit. For example, status 1 gives false, while status
                // 2, or a null status that unboxes to 0, gives true.
                if ((dirtyFlags & 0x280040L) != 0) {

                    // read safeUnbox(vm.verifyStatus.getValue()) != 1
                    vmVerifyStatusGetValueNotInt1 = (androidxDatabindingViewDataBindingSafeUnboxVmVerifyStatusGetValue) != (1);
                }
            }
            // A null value unboxes to false, so mboundView21 is hidden and verifyNext shows the
            // submit string. True shows mboundView21 and the next_to_card_info2 string, both read
            // through verifyNext's resources.
            if ((dirtyFlags & 0x280080L) != 0) {
                    if (vm != null) {
                        // read vm.isGoingToBankCard
                        vmIsGoingToBankCard = vm.isGoingToBankCard();
                    }
                updateLiveDataRegistration(7, vmIsGoingToBankCard);


                if (vmIsGoingToBankCard != null) {
                    // read vm.isGoingToBankCard.getValue()
                    vmIsGoingToBankCardGetValue = vmIsGoingToBankCard.getValue();
                }


                // read safeUnbox(vm.isGoingToBankCard.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsGoingToBankCardGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsGoingToBankCardGetValue);
                // Each branch sets two bits, one for each of the two conditional expressions
                // computed from this value just after.
                if((dirtyFlags & 0x280080L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIsGoingToBankCardGetValue) {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                // read safeUnbox(vm.isGoingToBankCard.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                vmIsGoingToBankCardViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmIsGoingToBankCardGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read safeUnbox(vm.isGoingToBankCard.getValue()) ? @string/next_to_card_info2 : @string/submit
                vmIsGoingToBankCardNextToCardInfo2Submit = ((androidxDatabindingViewDataBindingSafeUnboxVmIsGoingToBankCardGetValue) ? (verifyNext.getResources().getString(R.string.next_to_card_info2)) : (verifyNext.getResources().getString(R.string.submit)));
            }
            // Reads phoneNo for mboundView5; a null vm or LiveData leaves the text null.
            if ((dirtyFlags & 0x280100L) != 0) {
                    if (vm != null) {
                        // read vm.phoneNo
                        vmPhoneNo = vm.getPhoneNo();
                    }
                updateLiveDataRegistration(8, vmPhoneNo);


                if (vmPhoneNo != null) {
                    // read vm.phoneNo.getValue()
                    vmPhoneNoGetValue = vmPhoneNo.getValue();
                }
            }
            // idFrontErrorInfoTv is gone while this error value is null and visible as soon as it
            // holds any string.
            if ((dirtyFlags & 0x280200L) != 0) {
                    if (vm != null) {
                        // read vm.carPhotoAndInsuranceErrorInfo
                        vmCarPhotoAndInsuranceErrorInfo = vm.getCarPhotoAndInsuranceErrorInfo();
                    }
                updateLiveDataRegistration(9, vmCarPhotoAndInsuranceErrorInfo);


                if (vmCarPhotoAndInsuranceErrorInfo != null) {
                    // read vm.carPhotoAndInsuranceErrorInfo.getValue()
                    vmCarPhotoAndInsuranceErrorInfoGetValue = vmCarPhotoAndInsuranceErrorInfo.getValue();
                }


                // read vm.carPhotoAndInsuranceErrorInfo.getValue() == null
                vmCarPhotoAndInsuranceErrorInfoGetValueIsNull = (vmCarPhotoAndInsuranceErrorInfoGetValue) == (null);
                // 0x20000000000 records the null case and 0x10000000000 the non-null case of the
                // visibility choice below.
                if((dirtyFlags & 0x280200L) != 0) {
                    if(vmCarPhotoAndInsuranceErrorInfoGetValueIsNull) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                // read vm.carPhotoAndInsuranceErrorInfo.getValue() == null ? android.view.View.GONE : android.view.View.VISIBLE
                vmCarPhotoAndInsuranceErrorInfoViewGONEViewVISIBLE = ((vmCarPhotoAndInsuranceErrorInfoGetValueIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // A null agreement flag unboxes to false, leaving cbProtocolAgree unchecked.
            if ((dirtyFlags & 0x280400L) != 0) {
                    if (vm != null) {
                        // read vm.ifAgreeProctol
                        vmIfAgreeProctol = vm.getIfAgreeProctol();
                    }
                updateLiveDataRegistration(10, vmIfAgreeProctol);


                if (vmIfAgreeProctol != null) {
                    // read vm.ifAgreeProctol.getValue()
                    vmIfAgreeProctolGetValue = vmIfAgreeProctol.getValue();
                }


                // read safeUnbox(vm.ifAgreeProctol.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIfAgreeProctolGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIfAgreeProctolGetValue);
            }
            // The mask holds insuranceErrorInfo (0x1000) plus insuranceCardUri (0x2) and
            // photoWithCarUri (0x8). mboundView14 and mboundView17 are each shown only when the
            // error is null and one of those URIs is set, so a change in any of the three must
            // re-read the error.
            if ((dirtyFlags & 0x28100aL) != 0) {
                    if (vm != null) {
                        // read vm.insuranceErrorInfo
                        vmInsuranceErrorInfo = vm.getInsuranceErrorInfo();
                    }
                updateLiveDataRegistration(12, vmInsuranceErrorInfo);


                if (vmInsuranceErrorInfo != null) {
                    // read vm.insuranceErrorInfo.getValue()
                    vmInsuranceErrorInfoGetValue = vmInsuranceErrorInfo.getValue();
                }


                // read vm.insuranceErrorInfo.getValue() == null
                vmInsuranceErrorInfoGetValueIsNull = (vmInsuranceErrorInfoGetValue) == (null);
                // When the error is null and the photo-with-car visibility is being refreshed,
                // 0x2000000000 makes a later step test photoWithCarUri for null. A non-null error
                // sets 0x1000000000 instead, and the URI is not tested.
                if((dirtyFlags & 0x281008L) != 0) {
                    if(vmInsuranceErrorInfoGetValueIsNull) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                // In the same way, 0x80000000000 makes a later step test insuranceCardUri for
                // null, while 0x40000000000 skips that test because the error alone hides
                // mboundView17.
                if((dirtyFlags & 0x281002L) != 0) {
                    if(vmInsuranceErrorInfoGetValueIsNull) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
            }
            // A null value unboxes to false, so mboundView7 is gone and tv1 is disabled until the
            // vm reports true.
            if ((dirtyFlags & 0x282000L) != 0) {
                    if (vm != null) {
                        // read vm.isAuthenFailed
                        vmIsAuthenFailed = vm.isAuthenFailed();
                    }
                updateLiveDataRegistration(13, vmIsAuthenFailed);


                if (vmIsAuthenFailed != null) {
                    // read vm.isAuthenFailed.getValue()
                    vmIsAuthenFailedGetValue = vmIsAuthenFailed.getValue();
                }


                // read safeUnbox(vm.isAuthenFailed.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenFailedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsAuthenFailedGetValue);
                if((dirtyFlags & 0x282000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenFailedGetValue) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                // read safeUnbox(vm.isAuthenFailed.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                vmIsAuthenFailedViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenFailedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Reads group_name for tvFirstCompany; this is the same LiveData the tvFirstCompany
            // inverse listener writes.
            if ((dirtyFlags & 0x284000L) != 0) {
                    if (vm != null) {
                        // read vm.group_name
                        vmGroupName = vm.getGroup_name();
                    }
                updateLiveDataRegistration(14, vmGroupName);


                if (vmGroupName != null) {
                    // read vm.group_name.getValue()
                    vmGroupNameGetValue = vmGroupName.getValue();
                }
            }
            // Reads ifShowFpsWarn for the two protocol containers. A null value unboxes to false
            // and hides both.
            if ((dirtyFlags & 0x288000L) != 0) {
                    if (vm != null) {
                        // read vm.ifShowFpsWarn
                        vmIfShowFpsWarn = vm.getIfShowFpsWarn();
                    }
                updateLiveDataRegistration(15, vmIfShowFpsWarn);


                if (vmIfShowFpsWarn != null) {
                    // read vm.ifShowFpsWarn.getValue()
                    vmIfShowFpsWarnGetValue = vmIfShowFpsWarn.getValue();
                }


                // read safeUnbox(vm.ifShowFpsWarn.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIfShowFpsWarnGetValue);
                // 0x20000000 and 0x10000000 record which side of the ifShowFpsWarn choice was
                // taken.
                if((dirtyFlags & 0x288000L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }


                // read safeUnbox(vm.ifShowFpsWarn.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
                vmIfShowFpsWarnGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null authenType unboxes to 0. mboundView8 is visible only for the value 6, and any
            // other value, including a null one, hides it.
            if ((dirtyFlags & 0x290000L) != 0) {
                    if (vm != null) {
                        // read vm.authenType
                        vmAuthenType = vm.getAuthenType();
                    }
                updateLiveDataRegistration(16, vmAuthenType);


                if (vmAuthenType != null) {
                    // read vm.authenType.getValue()
                    vmAuthenTypeGetValue = vmAuthenType.getValue();
                }


                // read safeUnbox(vm.authenType.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmAuthenTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmAuthenTypeGetValue);


                // read safeUnbox(vm.authenType.getValue()) == 6
                vmAuthenTypeGetValueInt6 = (androidxDatabindingViewDataBindingSafeUnboxVmAuthenTypeGetValue) == (6);
                if((dirtyFlags & 0x290000L) != 0) {
                    if(vmAuthenTypeGetValueInt6) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read safeUnbox(vm.authenType.getValue()) == 6 ? android.view.View.VISIBLE : android.view.View.GONE
                vmAuthenTypeInt6ViewVISIBLEViewGONE = ((vmAuthenTypeGetValueInt6) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The certificate URI drives both the infoCertPhoto image and mboundView10, which is
            // visible only while the URI is not null.
            if ((dirtyFlags & 0x2a0000L) != 0) {
                    if (vm != null) {
                        // read vm.certPhototUri
                        vmCertPhototUri = vm.getCertPhototUri();
                    }
                updateLiveDataRegistration(17, vmCertPhototUri);


                if (vmCertPhototUri != null) {
                    // read vm.certPhototUri.getValue()
                    vmCertPhototUriGetValue = vmCertPhototUri.getValue();
                }


                // read vm.certPhototUri.getValue() != null
                vmCertPhototUriGetValueNotNull = (vmCertPhototUriGetValue) != (null);
                // 0x200000000000 records a non-null URI and 0x100000000000 a null one.
                if((dirtyFlags & 0x2a0000L) != 0) {
                    if(vmCertPhototUriGetValueNotNull) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }


                // read vm.certPhototUri.getValue() != null ? android.view.View.VISIBLE : android.view.View.GONE
                vmCertPhototUriViewVISIBLEViewGONE = ((vmCertPhototUriGetValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // read vm.insuranceCardUri.getValue() != null only when vm.insuranceErrorInfo.getValue() == null
        if ((dirtyFlags & 0x80000000000L) != 0) {
                // Runs only when insuranceErrorInfo was null, since a non-null error hides
                // mboundView17 whatever the URI is. The LiveData is read and registered again here
                // so the test has its value even when the insuranceCardUri block above was
                // skipped, for example when only insuranceErrorInfo changed.
                if (vm != null) {
                    // read vm.insuranceCardUri
                    vmInsuranceCardUri = vm.getInsuranceCardUri();
                }
            updateLiveDataRegistration(1, vmInsuranceCardUri);


            if (vmInsuranceCardUri != null) {
                // read vm.insuranceCardUri.getValue()
                vmInsuranceCardUriGetValue = vmInsuranceCardUri.getValue();
            }


            // read vm.insuranceCardUri.getValue() != null
            vmInsuranceCardUriGetValueNotNull = (vmInsuranceCardUriGetValue) != (null);
        }
        // read vm.photoWithCarUri.getValue() != null only when vm.insuranceErrorInfo.getValue() == null
        if ((dirtyFlags & 0x2000000000L) != 0) {
                // The same late read for photoWithCarUri, done only when insuranceErrorInfo was
                // null. It covers the case where only the error changed and the photo block above
                // did not run.
                if (vm != null) {
                    // read vm.photoWithCarUri
                    vmPhotoWithCarUri = vm.getPhotoWithCarUri();
                }
            updateLiveDataRegistration(3, vmPhotoWithCarUri);


            if (vmPhotoWithCarUri != null) {
                // read vm.photoWithCarUri.getValue()
                vmPhotoWithCarUriGetValue = vmPhotoWithCarUri.getValue();
            }


            // read vm.photoWithCarUri.getValue() != null
            vmPhotoWithCarUriGetValueNotNull = (vmPhotoWithCarUriGetValue) != (null);
        }
        // read safeUnbox(vm.ifShowFpsWarn.getValue()) only when vm.verifyStatus.getValue() != 0
        if ((dirtyFlags & 0x40000000L) != 0) {
                // Runs when verifyStatus is not 0. mboundView12's enabled state then follows
                // ifShowFpsWarn, and the ifShowFpsWarn block above may have been skipped if only
                // verifyStatus changed.
                if (vm != null) {
                    // read vm.ifShowFpsWarn
                    vmIfShowFpsWarn = vm.getIfShowFpsWarn();
                }
            updateLiveDataRegistration(15, vmIfShowFpsWarn);


            if (vmIfShowFpsWarn != null) {
                // read vm.ifShowFpsWarn.getValue()
                vmIfShowFpsWarnGetValue = vmIfShowFpsWarn.getValue();
            }


            // read safeUnbox(vm.ifShowFpsWarn.getValue())
            androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIfShowFpsWarnGetValue);
            // Records the warning branch again on the local flags after this late read.
            if((dirtyFlags & 0x288000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }

        // A status of 0 enables mboundView12 outright; otherwise ifShowFpsWarn decides. For
        // example, status 0 gives enabled, status 2 with the warning true gives enabled, and
        // status 2 with the warning false or null gives disabled.
        if ((dirtyFlags & 0x288040L) != 0) {

            // read safeUnbox(vm.verifyStatus.getValue()) == 0 ? true : safeUnbox(vm.ifShowFpsWarn.getValue())
            vmVerifyStatusGetValueInt0VmIfShowFpsWarnGetValue = ((vmVerifyStatusGetValueInt0) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxVmIfShowFpsWarnGetValue));
        }
        // mboundView14 is visible only when insuranceErrorInfo is null and photoWithCarUri is not.
        // For example, a null error with a set URI shows it, while any non-null error hides it
        // whatever the URI is.
        if ((dirtyFlags & 0x281008L) != 0) {

            // read vm.insuranceErrorInfo.getValue() == null ? vm.photoWithCarUri.getValue() != null : false
            vmInsuranceErrorInfoIsNullVmPhotoWithCarUriNotNull = ((vmInsuranceErrorInfoGetValueIsNull) ? (vmPhotoWithCarUriGetValueNotNull) : (false));
            if((dirtyFlags & 0x281008L) != 0) {
                if(vmInsuranceErrorInfoIsNullVmPhotoWithCarUriNotNull) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }


            // read (vm.insuranceErrorInfo.getValue() == null ? vm.photoWithCarUri.getValue() != null : false) ? android.view.View.VISIBLE : android.view.View.GONE
            mboundView14Visibility = ((vmInsuranceErrorInfoIsNullVmPhotoWithCarUriNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // mboundView17 follows the same rule with insuranceCardUri: visible only when
        // insuranceErrorInfo is null and the card URI is set.
        if ((dirtyFlags & 0x281002L) != 0) {

            // read vm.insuranceErrorInfo.getValue() == null ? vm.insuranceCardUri.getValue() != null : false
            vmInsuranceErrorInfoIsNullVmInsuranceCardUriNotNull = ((vmInsuranceErrorInfoGetValueIsNull) ? (vmInsuranceCardUriGetValueNotNull) : (false));
            if((dirtyFlags & 0x281002L) != 0) {
                if(vmInsuranceErrorInfoIsNullVmInsuranceCardUriNotNull) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }


            // read (vm.insuranceErrorInfo.getValue() == null ? vm.insuranceCardUri.getValue() != null : false) ? android.view.View.VISIBLE : android.view.View.GONE
            mboundView17Visibility = ((vmInsuranceErrorInfoIsNullVmInsuranceCardUriNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x280400L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbProtocolAgree, androidxDatabindingViewDataBindingSafeUnboxVmIfAgreeProctolGetValue);
        }
        // Both protocol containers share one visibility, so they appear and disappear together.
        if ((dirtyFlags & 0x288000L) != 0) {
            // api target 1

            this.clBtmProtocol.setVisibility(vmIfShowFpsWarnGetValueViewVISIBLEViewGONE);
            this.llTopProtocol.setVisibility(vmIfShowFpsWarnGetValueViewVISIBLEViewGONE);
        }
        // The error text and its visibility are written together, so the view is hidden exactly
        // when it would show null text.
        if ((dirtyFlags & 0x280200L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idFrontErrorInfoTv, vmCarPhotoAndInsuranceErrorInfoGetValue);
            this.idFrontErrorInfoTv.setVisibility(vmCarPhotoAndInsuranceErrorInfoViewGONEViewVISIBLE);
        }
        // BindingAdapterUtils.setImage loads the certificate URI into infoCertPhoto, and
        // mboundView10 is shown only while that URI is set.
        if ((dirtyFlags & 0x2a0000L) != 0) {
            // api target 1

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoCertPhoto, vmCertPhototUriGetValue);
            this.mboundView10.setVisibility(vmCertPhototUriViewVISIBLEViewGONE);
        }
        // Status 0 enables every listed view; mboundView5 instead stays enabled for any status but
        // 1. For example, status 2 locks the photos, plateTv and the name and ID fields, but
        // leaves the phone field editable.
        if ((dirtyFlags & 0x280040L) != 0) {
            // api target 1

            this.infoCertPhoto.setEnabled(vmVerifyStatusGetValueInt0);
            this.insuranceIv.setEnabled(vmVerifyStatusGetValueInt0);
            this.mboundView3.setEnabled(vmVerifyStatusGetValueInt0);
            this.mboundView4.setEnabled(vmVerifyStatusGetValueInt0);
            this.mboundView5.setEnabled(vmVerifyStatusGetValueNotInt1);
            this.peopleWithCarIv.setEnabled(vmVerifyStatusGetValueInt0);
            this.plateTv.setEnabled(vmVerifyStatusGetValueInt0);
        }
        // Only the full-rebind bit triggers this block, so the listeners and text watchers are
        // attached once per invalidateAll and do not depend on vm. A later setVm does not need to
        // re-attach them, because the listeners read mVm and mActivity when they fire.
        if ((dirtyFlags & 0x200000L) != 0) {
            // api target 1

            this.infoCertPhoto.setOnClickListener(mCallback2);
            this.insuranceIv.setOnClickListener(mCallback5);
            // Passing only the inverse listener means each text change on mboundView3 runs
            // mboundView3androidTextAttrChanged, which writes the text into vm.driverName. The two
            // lines after this do the same for mboundView4 and mboundView5.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            this.peopleWithCarIv.setOnClickListener(mCallback4);
            this.plateTv.setOnClickListener(mCallback3);
            this.tv1.setOnClickListener(mCallback1);
            // tvFirstCompany also gets a watcher whose inverse listener writes into vm.group_name.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvFirstCompany, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvFirstCompanyandroidTextAttrChanged);
        }
        // The insurance image is set from the URI alone; whether mboundView17 shows is decided
        // separately together with insuranceErrorInfo.
        if ((dirtyFlags & 0x280002L) != 0) {
            // api target 1

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.insuranceIv, vmInsuranceCardUriGetValue);
        }
        // setCarLen is a static method on BasicInfoVm that receives mboundView12 and the
        // concatenated carLength, MContract and MNewCarType text.
        if ((dirtyFlags & 0x2c0820L) != 0) {
            // api target 1

            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm.setCarLen(this.mboundView12, vmCarLengthGetValueVmMContractGetValueVmMNewCarTypeGetValue);
        }
        // Uses the combined status-and-warning value computed after the late ifShowFpsWarn read.
        if ((dirtyFlags & 0x288040L) != 0) {
            // api target 1

            this.mboundView12.setEnabled(vmVerifyStatusGetValueInt0VmIfShowFpsWarnGetValue);
        }
        if ((dirtyFlags & 0x281008L) != 0) {
            // api target 1

            this.mboundView14.setVisibility(mboundView14Visibility);
        }
        if ((dirtyFlags & 0x281002L) != 0) {
            // api target 1

            this.mboundView17.setVisibility(mboundView17Visibility);
        }
        // The same bank-card flag drives mboundView21's visibility and the label of verifyNext, so
        // the two always change together.
        if ((dirtyFlags & 0x280080L) != 0) {
            // api target 1

            this.mboundView21.setVisibility(vmIsGoingToBankCardViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.verifyNext, vmIsGoingToBankCardNextToCardInfo2Submit);
        }
        // Writes driverName back into mboundView3; this also runs after the view's own inverse
        // listener changed the value.
        if ((dirtyFlags & 0x280004L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmDriverNameGetValue);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmIdCardNoGetValue);
        }
        if ((dirtyFlags & 0x280100L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmPhoneNoGetValue);
        }
        // tv1 is enabled only while isAuthenFailed is true. Its mCallback1 tap, which opens the
        // authentication-way dialog, therefore only arrives in that state, since a disabled view
        // does not deliver clicks.
        if ((dirtyFlags & 0x282000L) != 0) {
            // api target 1

            this.mboundView7.setVisibility(vmIsAuthenFailedViewVISIBLEViewGONE);
            this.tv1.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmIsAuthenFailedGetValue);
        }
        // setAuthenType on BasicInfoVm receives tv1 and the unboxed authenType, which is 0 when
        // the value is null.
        if ((dirtyFlags & 0x290000L) != 0) {
            // api target 1

            this.mboundView8.setVisibility(vmAuthenTypeInt6ViewVISIBLEViewGONE);
            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm.setAuthenType(this.tv1, androidxDatabindingViewDataBindingSafeUnboxVmAuthenTypeGetValue);
        }
        // The peopleWithCarIv image follows photoWithCarUri directly, while mboundView14's
        // visibility also depends on insuranceErrorInfo.
        if ((dirtyFlags & 0x280008L) != 0) {
            // api target 1

            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.peopleWithCarIv, vmPhotoWithCarUriGetValue);
        }
        // plateTv shows carNo; a tap on it goes through mCallback3 to the car-number input dialog.
        if ((dirtyFlags & 0x280001L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plateTv, vmCarNoGetValue);
        }
        // Writes group_name to tvFirstCompany, whose own watcher then runs and sets the same value
        // on vm.group_name again.
        if ((dirtyFlags & 0x284000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstCompany, vmGroupNameGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        cmt.bratavik.com.lite.module.verification.BasicInfoActivity activity = mActivity;

        // sourceId is the id each OnClickListener received in the constructor. mActivity is read
        // when the tap happens, and while it is null a tap does nothing.
        switch(sourceId) {
            case 1: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // activity != null
        if (activityJavaLangObjectNull) {


            // Id 1 comes from tv1, which is enabled only while isAuthenFailed is true.
            activity.showAuthenWayDialog(1, "");
        }
                break;
            }
            case 2: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // activity != null
        if (activityJavaLangObjectNull) {


            // Id 2 comes from infoCertPhoto, which is enabled only while verifyStatus is 0, so the
            // activity receives the string "3" only in that state.
            activity.onPhotoClicked("3");
        }
                break;
            }
            case 3: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // activity != null
        if (activityJavaLangObjectNull) {


            // Id 3 comes from plateTv, which is also enabled only while verifyStatus is 0.
            activity.showCarNoInputDialog();
        }
                break;
            }
            case 4: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // activity != null
        if (activityJavaLangObjectNull) {


            // Id 4 comes from peopleWithCarIv and passes the string "9" to the same onPhotoClicked
            // method used by ids 2 and 5.
            activity.onPhotoClicked("9");
        }
                break;
            }
            case 5: {
        // activity != null
        activityJavaLangObjectNull = (activity) != (null);
        // activity != null
        if (activityJavaLangObjectNull) {


            // Id 5 comes from insuranceIv and passes "10"; like the other photo views, it takes
            // taps only while verifyStatus is 0.
            activity.onPhotoClicked("10");
        }
                break;
            }
        }
    }
}
