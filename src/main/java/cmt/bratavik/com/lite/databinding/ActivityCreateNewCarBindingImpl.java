/*
 * Binds a layout's views to a CreateCarVm and routes taps to a CreateCarActivity or to the vm.
 * Thirty LiveData getters on the vm each own one bit of mDirtyFlags. onFieldChange sets a bit when
 * its LiveData changes, and setVm, setActivity and invalidateAll set bits 30, 31 and 32.
 * executeBindings then snapshots and clears the bits, re-reads only the LiveData whose bits are
 * set, derives texts and visibilities, and writes them to the views. Eleven click callbacks funnel
 * into _internalCallbackOnClick by source id, and edits to etRoadManageNumber flow back into
 * vm.roadBisCertNo through an inverse listener.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst;
import cmt.bratavik.com.lite.module.verification.vm.BaseOcrVm;
import cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm;
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm;
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM;
import cmt.bratavik.com.lite.utils.BindingAdapterUtils;

/**
 * Serves as the Listener for its own click callback objects, so every tap on a bound view comes
 * back into _internalCallbackOnClick carrying that callback's source id. The views handed to the
 * superclass and the mboundView fields below are all taken from the single bindings array that the
 * public constructor fills.
 */
public class ActivityCreateNewCarBindingImpl extends ActivityCreateNewCarBinding implements cmt.bratavik.com.lite.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that are reached by id; mapBindings stores each one at the slot given here.
     * For example, R.id.carNoTv ends up in bindings[45], which the private constructor passes to
     * the superclass as its second view. These id-found views fill slots 42 to 55 of the 56-slot
     * array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_taken_guide, 42);
        sViewsWithIds.put(R.id.drivingLicenceTv, 43);
        sViewsWithIds.put(R.id.imageView9, 44);
        sViewsWithIds.put(R.id.carNoTv, 45);
        sViewsWithIds.put(R.id.car_plate_tv, 46);
        sViewsWithIds.put(R.id.imageView12, 47);
        sViewsWithIds.put(R.id.ic_next, 48);
        sViewsWithIds.put(R.id.tv_trailer, 49);
        sViewsWithIds.put(R.id.iv_trailer_next, 50);
        sViewsWithIds.put(R.id.transport_cert, 51);
        sViewsWithIds.put(R.id.transport_bis_cert, 52);
        sViewsWithIds.put(R.id.road_biz_cert_no_tv, 53);
        sViewsWithIds.put(R.id.otherCertLabel, 54);
        sViewsWithIds.put(R.id.otherCertLabelTip, 55);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Each mboundView number is the bindings slot the view came from, so mboundView11 is
     * bindings[11]. This one shows vm.carNo, and a tap on it reaches
     * activity.showCarNoInputDialog() through source id 4.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Visible only while vm.carPlateColor holds null. plateColor always gets the opposite
     * visibility, so after each bind of flag 29 exactly one of the two is shown.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Receives the joined string carLength + mContract + mNewCarType through
     * BasicInfoVm.setCarLen. It is rewritten whenever any of those three LiveData changes.
     */
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * Visible only when vm.isTrailer holds true; a null Boolean is unboxed as false, so the view
     * is GONE.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView16;
    /**
     * Shows vm.trailerLicenseNumber as plain text, rewritten on flag 23.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * Shown only when the CertShowPermit held by vm.roadTransportCertificateImageLD reports
     * required. roadCertRow follows the show flag of the same value.
     */
    @NonNull
    private final android.widget.ImageView mboundView19;
    /**
     * Visible exactly when vm.drivingLicenceErrorInfo holds a non-null string. This is the mirror
     * image of the first half of mboundView3's rule.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Visible when vm.roadCertErrorInfo is non-null; it always shares its computed visibility with
     * mboundView24.
     */
    @NonNull
    private final android.widget.TextView mboundView21;
    /**
     * Visible only when vm.roadCertErrorInfo is null and vm.roadCertUri holds a non-null value;
     * otherwise GONE.
     */
    @NonNull
    private final android.widget.TextView mboundView22;
    /**
     * Carries the same visibility value as mboundView21, so the two always appear and vanish
     * together.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    /**
     * Visible only when vm.roadCertCheckErrorInfo is null and vm.roadCertCheckUri holds a non-null
     * value.
     */
    @NonNull
    private final android.widget.TextView mboundView25;
    /**
     * Follows the required flag of the CertShowPermit in vm.roadOperatingPermitImageLD. With a
     * null permit the flag reads false and the view is GONE.
     */
    @NonNull
    private final android.widget.ImageView mboundView28;
    /**
     * Visible only when vm.drivingLicenceErrorInfo is null and vm.drivingLicenceUri is non-null.
     * So an error hides it even when a uri exists.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shares bisCertErrorTv's visibility, which is VISIBLE whenever vm.roadBisCertErrorInfo is
     * non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView30;
    /**
     * Visible only when vm.roadBisCertErrorInfo is null and vm.roadBisCertUri is non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView31;
    /**
     * Follows the required flag of vm.roadOperatingPermitLD's value. roadBisCertNoRow follows its
     * show flag.
     */
    @NonNull
    private final android.widget.ImageView mboundView34;
    /**
     * Has no bound data. A tap reaches activity.showSampleDialog with SampleType.ROAD_BIS_CERT
     * through source id 8.
     */
    @NonNull
    private final android.widget.TextView mboundView35;
    /**
     * Only its visibility is bound: VISIBLE when vm.carPhotoErrorInfo is non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView38;
    /**
     * VISIBLE when vm.insuranceErrorInfo is non-null, GONE otherwise.
     */
    @NonNull
    private final android.widget.TextView mboundView40;
    /**
     * VISIBLE when vm.drivingViceLicenceErrorInfo is non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Stays VISIBLE only when the vice licence error is null and the vice licence uri is non-null;
     * any other combination makes it GONE.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * VISIBLE when vm.drivingCheckLicenceErrorInfo is non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Visible only when vm.drivingCheckLicenceErrorInfo is null and vm.drivingCheckLicenceUri is
     * non-null.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each callback wraps this binding together with a source id, and that id picks the switch
     * case in _internalCallbackOnClick, not the number in the field name. For example, mCallback15
     * carries id 10, sits on insuranceIv, and calls activity.onPhotoClicked("10").
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // listeners
    private InverseBindingListener etRoadManageNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher that setTextWatcher attaches to etRoadManageNumber, after the
        // user edits the text. It copies the current text into vm.roadBisCertNo, which completes
        // the two-way link with the setText call in executeBindings.
        @Override
        public void onChange() {
            // Inverse of vm.roadBisCertNo.getValue()
            //         is vm.roadBisCertNo.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRoadManageNumber);
            // localize variables for thread safety
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CreateCarVm vm = mVm;
            // vm.roadBisCertNo
            androidx.lifecycle.MutableLiveData<java.lang.String> vmRoadBisCertNo = null;
            // vm.roadBisCertNo != null
            boolean vmRoadBisCertNoJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            // Reads mVm into a local first so the null check and the write use the same vm. With
            // no vm, or no roadBisCertNo LiveData, the typed text is simply not stored.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Fetches the LiveData through the getter each time, so an edit lands in whatever
                // LiveData the current vm exposes at that moment.
                vmRoadBisCertNo = vm.getRoadBisCertNo();

                vmRoadBisCertNoJavaLangObjectNull = (vmRoadBisCertNo) != (null);
                if (vmRoadBisCertNoJavaLangObjectNull) {




                    // setValue makes the observer in slot 0 fire, which sets bit 0x1 and schedules
                    // a bind that writes the same text back. The adapter's setText leaves the
                    // field alone when the text is unchanged, so the edit does not loop or move
                    // the cursor. setValue runs here on the main thread, as MutableLiveData
                    // requires.
                    vmRoadBisCertNo.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Builds a 56-slot array: id-found views go to the slots in sViewsWithIds, and the remaining
     * views are placed by mapBindings. The result is then handed to the private constructor.
     */
    public ActivityCreateNewCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * The 30 passed to the superclass is the number of observer slots, one for each LiveData field
     * 0 to 29 in onFieldChange. Raising the number of observed fields requires raising this count
     * too.
     */
    private ActivityCreateNewCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 30
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[43]
            , (android.widget.EditText) bindings[36]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[29]
            , (android.view.View) bindings[42]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clearing the tags after mapping means the markers used to locate views are not left on
        // the views once they are bound.
        this.bisCertErrorTv.setTag(null);
        this.drivingLicenceErrorInfoTv.setTag(null);
        this.etRoadManageNumber.setTag(null);
        this.img10.setTag(null);
        this.img10Check.setTag(null);
        this.img11.setTag(null);
        this.insuranceIv.setTag(null);
        // bindings[0] is the root FrameLayout that holds every other view.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView28 = (android.widget.ImageView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView34 = (android.widget.ImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView40 = (android.widget.TextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.peopleWithCarIv.setTag(null);
        this.plateColor.setTag(null);
        this.plateColorHintTv.setTag(null);
        this.roadBisCertNoRow.setTag(null);
        this.roadBisCertRow.setTag(null);
        this.roadCertErrorTv.setTag(null);
        this.roadCertRow.setTag(null);
        this.verifyNext.setTag(null);
        this.verifyToCheckDrivingLicense.setTag(null);
        this.verifyToDrivingLicense.setTag(null);
        this.verifyToDrivingViceLicense.setTag(null);
        // Tags the root so the binding can later be found from its root view.
        setRootTag(root);
        // listeners
        mCallback15 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 10);
        // Source ids 1 to 11 are spread over eleven callbacks. Each callback dispatches back to
        // this object with its id when its view is clicked.
        mCallback16 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 11);
        mCallback9 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 4);
        mCallback13 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 8);
        mCallback8 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 3);
        mCallback14 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 9);
        mCallback7 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 2);
        mCallback11 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 6);
        mCallback6 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 1);
        mCallback12 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 7);
        mCallback10 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 5);
        // Sets the full-rebind bit so the first executeBindings reads every LiveData, registers
        // every observer and attaches the listeners.
        invalidateAll();
    }

    /**
     * Replaces both flag words rather than OR-ing into them. That drops any pending single bits
     * safely, because bit 32 is part of every mask in executeBindings and so covers all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules a bind pass instead of binding at once, so several changes made in a row are
        // handled by one executeBindings run.
        requestRebind();
    }

    /**
     * Reports pending work whenever either word holds any bit. That includes bit 31 (activity)
     * even though that bit changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the layout's variable ids to setters: 8 means the vm and 1 means the activity. Any
     * other id returns false so a caller can tell the variable belongs to another binding. The
     * casts throw ClassCastException for a wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.verification.vm.CreateCarVm) variable);
        }
        else if (1 == variableId) {
            setActivity((cmt.bratavik.com.lite.module.verification.CreateCarActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the vm before setting bit 30 so the next bind reads the new one. Every
     * executeBindings mask includes 0x40000000, so a new vm (or null) makes each observer slot
     * move to that vm's LiveData, and every view is recomputed.
     */
    @Override
    public void setVm(@Nullable cmt.bratavik.com.lite.module.verification.vm.CreateCarVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40000000L;
        }
        // Tells observers of this binding, as an Observable, that variable 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 31 appears in none of executeBindings' masks, so a new activity updates no view. It is
     * read only when a click arrives, and a null activity turns those clicks into no-ops.
     */
    @Override
    public void setActivity(@Nullable cmt.bratavik.com.lite.module.verification.CreateCarActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x80000000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, so slot n reaches case
     * n. Returning true tells the superclass the binding is dirty and needs a rebind. Adding a new
     * observed field needs a new case here, a new bit, and a matching slot in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmRoadBisCertNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCarNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmRoadOperatingPermitLD((androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst.CertShowPermit>) object, fieldId);
            case 3 :
                return onChangeVmInsuranceCardUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmDrivingLicenceUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmRoadBisCertErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmPhotoWithCarUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmDrivingLicenceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmRoadOperatingPermitImageLD((androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst.CertShowPermit>) object, fieldId);
            case 9 :
                return onChangeVmDrivingViceLicenceUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmDrivingCommonLicenceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmCarPhotoErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmIsShowPlateColorHint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeVmRoadCertCheckErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeVmMContract((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmRoadCertErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeVmPlateColorHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeVmDrivingViceLicenceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeVmIsTrailer((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeVmCarLength((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onChangeVmRoadTransportCertificateImageLD((androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst.CertShowPermit>) object, fieldId);
            case 21 :
                return onChangeVmRoadBisCertUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 22 :
                return onChangeVmDrivingCheckLicenceUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeVmTrailerLicenseNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 24 :
                return onChangeVmRoadCertCheckUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 25 :
                return onChangeVmDrivingCheckLicenceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 26 :
                return onChangeVmMNewCarType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 27 :
                return onChangeVmRoadCertUri((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 28 :
                return onChangeVmInsuranceErrorInfo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 29 :
                return onChangeVmCarPlateColor((androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM.PlateColor>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is scheduled.
        return false;
    }
    /**
     * fieldId 0 is the id a LiveData change arrives with. Bit 0x1 then makes the mask 0x140000001
     * re-read roadBisCertNo and reset etRoadManageNumber's text.
     */
    private boolean onChangeVmRoadBisCertNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadBisCertNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 (flag 1) leads to carNo being re-read and mboundView11's text being rewritten.
     */
    private boolean onChangeVmCarNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-evaluates the required and show flags of the permit, which drive mboundView34 and
     * roadBisCertNoRow.
     */
    private boolean onChangeVmRoadOperatingPermitLD(androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst.CertShowPermit> VmRoadOperatingPermitLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reloads insuranceIv's image from the new uri string.
     */
    private boolean onChangeVmInsuranceCardUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmInsuranceCardUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reloads verifyToDrivingLicense's image. Through mask 0x140000090 it also re-checks
     * mboundView3's visibility.
     */
    private boolean onChangeVmDrivingLicenceUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingLicenceUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 updates bisCertErrorTv's text and visibility, mboundView30, and mboundView31
     * together.
     */
    private boolean onChangeVmRoadBisCertErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadBisCertErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reloads peopleWithCarIv's image.
     */
    private boolean onChangeVmPhotoWithCarUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmPhotoWithCarUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 flips mboundView2 and re-derives mboundView3, since both depend on whether this
     * error is null.
     */
    private boolean onChangeVmDrivingLicenceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingLicenceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 re-evaluates mboundView28 and roadBisCertRow from the permit's required and show
     * flags.
     */
    private boolean onChangeVmRoadOperatingPermitImageLD(androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst.CertShowPermit> VmRoadOperatingPermitImageLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 reloads verifyToDrivingViceLicense's image and re-derives mboundView6's
     * visibility.
     */
    private boolean onChangeVmDrivingViceLicenceUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingViceLicenceUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 rebuilds drivingLicenceErrorInfoTv's combined text and visibility together with
     * the check-licence error.
     */
    private boolean onChangeVmDrivingCommonLicenceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingCommonLicenceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 changes only mboundView38's visibility.
     */
    private boolean onChangeVmCarPhotoErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarPhotoErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 toggles plateColorHintTv's visibility.
     */
    private boolean onChangeVmIsShowPlateColorHint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsShowPlateColorHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 rebuilds roadCertErrorTv and re-derives mboundView25.
     */
    private boolean onChangeVmRoadCertCheckErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadCertCheckErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 is one of three inputs to mboundView15's joined text.
     */
    private boolean onChangeVmMContract(androidx.lifecycle.MutableLiveData<java.lang.String> VmMContract, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 feeds roadCertErrorTv, mboundView21, mboundView24 and mboundView22.
     */
    private boolean onChangeVmRoadCertErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadCertErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 rewrites plateColorHintTv's text.
     */
    private boolean onChangeVmPlateColorHint(androidx.lifecycle.MutableLiveData<java.lang.String> VmPlateColorHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 toggles mboundView5 and re-derives mboundView6.
     */
    private boolean onChangeVmDrivingViceLicenceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingViceLicenceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 toggles the mboundView16 container.
     */
    private boolean onChangeVmIsTrailer(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsTrailer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 is the first of the three parts joined into mboundView15's text.
     */
    private boolean onChangeVmCarLength(androidx.lifecycle.MutableLiveData<java.lang.String> VmCarLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000 re-evaluates mboundView19 and roadCertRow.
     */
    private boolean onChangeVmRoadTransportCertificateImageLD(androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst.CertShowPermit> VmRoadTransportCertificateImageLD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000 reloads img11 and re-derives mboundView31.
     */
    private boolean onChangeVmRoadBisCertUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadBisCertUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000 reloads verifyToCheckDrivingLicense and re-derives mboundView9.
     */
    private boolean onChangeVmDrivingCheckLicenceUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingCheckLicenceUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000 rewrites mboundView17's text.
     */
    private boolean onChangeVmTrailerLicenseNumber(androidx.lifecycle.MutableLiveData<java.lang.String> VmTrailerLicenseNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000 reloads img10Check and re-derives mboundView25.
     */
    private boolean onChangeVmRoadCertCheckUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadCertCheckUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000000 affects mboundView8, mboundView9 and drivingLicenceErrorInfoTv.
     */
    private boolean onChangeVmDrivingCheckLicenceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmDrivingCheckLicenceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000000 is the last part of mboundView15's joined text.
     */
    private boolean onChangeVmMNewCarType(androidx.lifecycle.MutableLiveData<java.lang.String> VmMNewCarType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000000 reloads img10 and re-derives mboundView22.
     */
    private boolean onChangeVmRoadCertUri(androidx.lifecycle.MutableLiveData<java.lang.String> VmRoadCertUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000000 toggles mboundView40.
     */
    private boolean onChangeVmInsuranceErrorInfo(androidx.lifecycle.MutableLiveData<java.lang.String> VmInsuranceErrorInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000000 swaps mboundView13 and plateColor and passes the new value to
     * BaseOcrVm.setPlateInfo.
     */
    private boolean onChangeVmCarPlateColor(androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM.PlateColor> VmCarPlateColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two passes over a snapshot of the dirty bits. The first pass handles each LiveData
     * whose own bit, bit 30 or bit 32 is set: it re-registers the slot, reads the value, and
     * records null tests plus branch bits in the high bits of the local words. The second pass
     * reads further values only on the branches that need them and combines results. Finally each
     * view is written only when its mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Taking and zeroing both words under the lock means a change that arrives while views are
        // being written sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Reading mVm once keeps every step working on one vm even if setVm runs during the pass.
        // With a null vm every read gives null, false or GONE.
        CreateCarVm vm = mVm;
        java.lang.String vmRoadBisCertNoGetValue = null;
        java.lang.String vmCarNoGetValue = null;
        java.lang.String vmInsuranceCardUriGetValue = null;
        MutableLiveData<java.lang.String> vmDrivingLicenceUri = null;
        java.lang.String vmDrivingLicenceUriGetValue = null;
        java.lang.String vmRoadBisCertErrorInfoGetValue = null;
        boolean roadBisCertErrorInfoJavaLangObjectNull = false;
        int roadBisCertErrorInfoViewGONEViewVISIBLE = 0;
        java.lang.String vmPhotoWithCarUriGetValue = null;
        boolean drivingLicenceErrorInfoJavaLangObjectNull = false;
        int drivingLicenceErrorInfoViewGONEViewVISIBLE = 0;
        int vmRoadOperatingPermitLDRequiredViewVISIBLEViewGONE = 0;
        int vmRoadOperatingPermitLDShowViewVISIBLEViewGONE = 0;
        int vmRoadOperatingPermitImageLDRequiredViewVISIBLEViewGONE = 0;
        int vmRoadOperatingPermitImageLDShowViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.String> vmDrivingViceLicenceUri = null;
        java.lang.String vmDrivingViceLicenceUriGetValue = null;
        java.lang.String vmDrivingCommonLicenceErrorInfoGetValue = null;
        boolean drivingCommonLicenceErrorInfoJavaLangObjectNull = false;
        int carPhotoErrorInfoViewGONEViewVISIBLE = 0;
        int vmIsShowPlateColorHintViewVISIBLEViewGONE = 0;
        java.lang.String vmRoadCertCheckErrorInfoGetValue = null;
        boolean roadCertCheckErrorInfoJavaLangObjectNull = false;
        java.lang.String vmCarLengthGetValueVmMContractGetValueVmMNewCarTypeGetValue = null;
        java.lang.String vmRoadCertErrorInfoGetValue = null;
        boolean roadCertErrorInfoJavaLangObjectNull = false;
        int roadCertErrorInfoViewGONEViewVISIBLE = 0;
        java.lang.String vmPlateColorHintGetValue = null;
        boolean drivingViceLicenceErrorInfoJavaLangObjectNull = false;
        int drivingViceLicenceErrorInfoViewGONEViewVISIBLE = 0;
        int vmIsTrailerViewVISIBLEViewGONE = 0;
        int vmRoadTransportCertificateImageLDRequiredViewVISIBLEViewGONE = 0;
        int vmRoadTransportCertificateImageLDShowViewVISIBLEViewGONE = 0;
        MutableLiveData<java.lang.String> vmRoadBisCertUri = null;
        java.lang.String vmRoadBisCertUriGetValue = null;
        MutableLiveData<java.lang.String> vmDrivingCheckLicenceUri = null;
        java.lang.String vmDrivingCheckLicenceUriGetValue = null;
        java.lang.String vmTrailerLicenseNumberGetValue = null;
        MutableLiveData<java.lang.String> vmRoadCertCheckUri = null;
        java.lang.String vmRoadCertCheckUriGetValue = null;
        java.lang.String vmDrivingCheckLicenceErrorInfoGetValue = null;
        boolean drivingCheckLicenceErrorInfoJavaLangObjectNull = false;
        int drivingCheckLicenceErrorInfoViewGONEViewVISIBLE = 0;
        MutableLiveData<java.lang.String> vmRoadCertUri = null;
        java.lang.String vmRoadCertUriGetValue = null;
        int insuranceErrorInfoViewGONEViewVISIBLE = 0;
        SelectPlateDialogVM.PlateColor vmCarPlateColorGetValue = null;
        int carPlateColorViewVISIBLEViewGONE = 0;
        int carPlateColorViewGONEViewVISIBLE = 0;

        // 0x17fffffff covers bits 0 to 30 and bit 32 but not bit 31, so a change of activity alone
        // skips all value reads.
        if ((dirtyFlags & 0x17fffffffL) != 0) {


            // Each block's mask is its own flag bit plus 0x140000000, which is bit 30 and bit 32.
            // Here 0x140000001 fires for a change of vm.roadBisCertNo, a new vm, or a full rebind.
            if ((dirtyFlags & 0x140000001L) != 0) {
                    MutableLiveData<java.lang.String> vmRoadBisCertNo = null;
                    if (vm != null) {
                        // read vm.roadBisCertNo
                        vmRoadBisCertNo = vm.getRoadBisCertNo();
                    }
                    // Points observer slot 0 at the current LiveData and replaces what the slot
                    // watched before. A later setValue on that LiveData comes back as
                    // onFieldChange(0, ...). Passing null, as happens with no vm, stops the
                    // watching.
                    updateLiveDataRegistration(0, vmRoadBisCertNo);


                    if (vmRoadBisCertNo != null) {
                        // read vm.roadBisCertNo.getValue()
                        vmRoadBisCertNoGetValue = vmRoadBisCertNo.getValue();
                    }
            }
            if ((dirtyFlags & 0x140000002L) != 0) {
                    MutableLiveData<java.lang.String> vmCarNo = null;
                    if (vm != null) {
                        // read vm.carNo
                        vmCarNo = vm.getCarNo();
                    }
                    updateLiveDataRegistration(1, vmCarNo);


                    if (vmCarNo != null) {
                        // read vm.carNo.getValue()
                        vmCarNoGetValue = vmCarNo.getValue();
                    }
            }
            // One permit value drives two visibilities. With no vm, no LiveData, or a null value,
            // both required and show stay false, so mboundView34 and roadBisCertNoRow go GONE.
            if ((dirtyFlags & 0x140000004L) != 0) {
                    MutableLiveData<TruckCertShowRst.CertShowPermit> vmRoadOperatingPermitLD = null;
                    TruckCertShowRst.CertShowPermit vmRoadOperatingPermitLDGetValue = null;
                    boolean vmRoadOperatingPermitLDRequired = false;
                    boolean vmRoadOperatingPermitLDShow = false;
                    if (vm != null) {
                        // read vm.roadOperatingPermitLD
                        vmRoadOperatingPermitLD = vm.getRoadOperatingPermitLD();
                    }
                    updateLiveDataRegistration(2, vmRoadOperatingPermitLD);


                    if (vmRoadOperatingPermitLD != null) {
                        // read vm.roadOperatingPermitLD.getValue()
                        vmRoadOperatingPermitLDGetValue = vmRoadOperatingPermitLD.getValue();
                    }


                    if (vmRoadOperatingPermitLDGetValue != null) {
                        vmRoadOperatingPermitLDRequired = vmRoadOperatingPermitLDGetValue.getRequired();
                        vmRoadOperatingPermitLDShow = vmRoadOperatingPermitLDGetValue.getShow();
                    }
                // Branch bits record which side of a ternary was taken. They sit above bit 32 in
                // the local copies only and are never written back to the fields.
                if((dirtyFlags & 0x140000004L) != 0) {
                    if(vmRoadOperatingPermitLDRequired) {
                            dirtyFlags_1 |= 0x400000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x140000004L) != 0) {
                    if(vmRoadOperatingPermitLDShow) {
                            dirtyFlags_1 |= 0x4L;
                    }
                    else {
                            dirtyFlags_1 |= 0x2L;
                    }
                }


                    // read vm.roadOperatingPermitLD.getValue().required ? View.VISIBLE : View.GONE
                    vmRoadOperatingPermitLDRequiredViewVISIBLEViewGONE = ((vmRoadOperatingPermitLDRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.roadOperatingPermitLD.getValue().show ? View.VISIBLE : View.GONE
                    vmRoadOperatingPermitLDShowViewVISIBLEViewGONE = ((vmRoadOperatingPermitLDShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only the raw string is needed here; BindingAdapterUtils.setImage receives it as is,
            // including null.
            if ((dirtyFlags & 0x140000008L) != 0) {
                    MutableLiveData<java.lang.String> vmInsuranceCardUri = null;
                    if (vm != null) {
                        // read vm.insuranceCardUri
                        vmInsuranceCardUri = vm.getInsuranceCardUri();
                    }
                    updateLiveDataRegistration(3, vmInsuranceCardUri);


                    if (vmInsuranceCardUri != null) {
                        // read vm.insuranceCardUri.getValue()
                        vmInsuranceCardUriGetValue = vmInsuranceCardUri.getValue();
                    }
            }
            // The LiveData is kept in the outer variable so the second pass can fall back to it
            // when vm is null.
            if ((dirtyFlags & 0x140000010L) != 0) {


                    if (vm != null) {
                        // read vm.drivingLicenceUri
                        vmDrivingLicenceUri = vm.getDrivingLicenceUri();
                    }
                    updateLiveDataRegistration(4, vmDrivingLicenceUri);


                    if (vmDrivingLicenceUri != null) {
                        // read vm.drivingLicenceUri.getValue()
                        vmDrivingLicenceUriGetValue = vmDrivingLicenceUri.getValue();
                    }
            }
            // The mask also includes bit 21 (vm.roadBisCertUri). mboundView31 needs this error's
            // null test as well as the uri, so a new uri alone re-runs the error read.
            if ((dirtyFlags & 0x140200020L) != 0) {
                    MutableLiveData<java.lang.String> vmRoadBisCertErrorInfo = null;
                    if (vm != null) {
                        // read vm.roadBisCertErrorInfo
                        vmRoadBisCertErrorInfo = vm.getRoadBisCertErrorInfo();
                    }
                    updateLiveDataRegistration(5, vmRoadBisCertErrorInfo);


                    if (vmRoadBisCertErrorInfo != null) {
                        // read vm.roadBisCertErrorInfo.getValue()
                        vmRoadBisCertErrorInfoGetValue = vmRoadBisCertErrorInfo.getValue();
                    }


                    // read vm.roadBisCertErrorInfo.getValue() == null
                    roadBisCertErrorInfoJavaLangObjectNull = (vmRoadBisCertErrorInfoGetValue) == (null);
                // Only the error bit, without bit 21, reaches this choice and the GONE/VISIBLE
                // value below, so bisCertErrorTv and mboundView30 are rewritten only for error
                // changes.
                if((dirtyFlags & 0x140000020L) != 0) {
                    if(roadBisCertErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                // 0x1000000000 in dirtyFlags_1 marks a null error. The second pass reads
                // vm.roadBisCertUri only under that bit, because the uri matters only when no
                // error is shown.
                if((dirtyFlags & 0x140200020L) != 0) {
                    if(roadBisCertErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x800000000L;
                    }
                }

                if ((dirtyFlags & 0x140000020L) != 0) {
                    // read vm.roadBisCertErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    roadBisCertErrorInfoViewGONEViewVISIBLE = ((roadBisCertErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x140000040L) != 0) {
                    MutableLiveData<java.lang.String> vmPhotoWithCarUri = null;
                    if (vm != null) {
                        // read vm.photoWithCarUri
                        vmPhotoWithCarUri = vm.getPhotoWithCarUri();
                    }
                    updateLiveDataRegistration(6, vmPhotoWithCarUri);


                    if (vmPhotoWithCarUri != null) {
                        // read vm.photoWithCarUri.getValue()
                        vmPhotoWithCarUriGetValue = vmPhotoWithCarUri.getValue();
                    }
            }
            // Mask 0x140000090 joins bits 4 and 7, because mboundView3 depends on both this error
            // and vm.drivingLicenceUri.
            if ((dirtyFlags & 0x140000090L) != 0) {
                    MutableLiveData<java.lang.String> vmDrivingLicenceErrorInfo = null;
                    java.lang.String vmDrivingLicenceErrorInfoGetValue = null;
                    if (vm != null) {
                        // read vm.drivingLicenceErrorInfo
                        vmDrivingLicenceErrorInfo = vm.getDrivingLicenceErrorInfo();
                    }
                    updateLiveDataRegistration(7, vmDrivingLicenceErrorInfo);


                    if (vmDrivingLicenceErrorInfo != null) {
                        // read vm.drivingLicenceErrorInfo.getValue()
                        vmDrivingLicenceErrorInfoGetValue = vmDrivingLicenceErrorInfo.getValue();
                    }


                    // read vm.drivingLicenceErrorInfo.getValue() == null
                    drivingLicenceErrorInfoJavaLangObjectNull = (vmDrivingLicenceErrorInfoGetValue) == (null);
                if((dirtyFlags & 0x140000080L) != 0) {
                    if(drivingLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x100000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000000L;
                    }
                }
                // Bit 0x40 in dirtyFlags_1 marks a null error and lets the second pass check
                // vm.drivingLicenceUri for mboundView3.
                if((dirtyFlags & 0x140000090L) != 0) {
                    if(drivingLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x40L;
                    }
                    else {
                            dirtyFlags_1 |= 0x20L;
                    }
                }

                if ((dirtyFlags & 0x140000080L) != 0) {
                    // read vm.drivingLicenceErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    drivingLicenceErrorInfoViewGONEViewVISIBLE = ((drivingLicenceErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x140000100L) != 0) {
                    MutableLiveData<TruckCertShowRst.CertShowPermit> vmRoadOperatingPermitImageLD = null;
                    TruckCertShowRst.CertShowPermit vmRoadOperatingPermitImageLDGetValue = null;
                    boolean vmRoadOperatingPermitImageLDRequired = false;
                    boolean vmRoadOperatingPermitImageLDShow = false;
                    if (vm != null) {
                        // read vm.roadOperatingPermitImageLD
                        vmRoadOperatingPermitImageLD = vm.getRoadOperatingPermitImageLD();
                    }
                    updateLiveDataRegistration(8, vmRoadOperatingPermitImageLD);


                    if (vmRoadOperatingPermitImageLD != null) {
                        // read vm.roadOperatingPermitImageLD.getValue()
                        vmRoadOperatingPermitImageLDGetValue = vmRoadOperatingPermitImageLD.getValue();
                    }


                    // A null CertShowPermit leaves both flags false, so mboundView28 and
                    // roadBisCertRow are hidden.
                    if (vmRoadOperatingPermitImageLDGetValue != null) {
                        vmRoadOperatingPermitImageLDRequired = vmRoadOperatingPermitImageLDGetValue.getRequired();
                        vmRoadOperatingPermitImageLDShow = vmRoadOperatingPermitImageLDGetValue.getShow();
                    }
                if((dirtyFlags & 0x140000100L) != 0) {
                    if(vmRoadOperatingPermitImageLDRequired) {
                            dirtyFlags_1 |= 0x100000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x80000000L;
                    }
                }
                if((dirtyFlags & 0x140000100L) != 0) {
                    if(vmRoadOperatingPermitImageLDShow) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }


                    // read vm.roadOperatingPermitImageLD.getValue().required ? View.VISIBLE : View.GONE
                    vmRoadOperatingPermitImageLDRequiredViewVISIBLEViewGONE = ((vmRoadOperatingPermitImageLDRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.roadOperatingPermitImageLD.getValue().show ? View.VISIBLE : View.GONE
                    vmRoadOperatingPermitImageLDShowViewVISIBLEViewGONE = ((vmRoadOperatingPermitImageLDShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // As with the driving licence uri, the LiveData is kept outside the block for the
            // second pass to reuse.
            if ((dirtyFlags & 0x140000200L) != 0) {


                    if (vm != null) {
                        // read vm.drivingViceLicenceUri
                        vmDrivingViceLicenceUri = vm.getDrivingViceLicenceUri();
                    }
                    updateLiveDataRegistration(9, vmDrivingViceLicenceUri);


                    if (vmDrivingViceLicenceUri != null) {
                        // read vm.drivingViceLicenceUri.getValue()
                        vmDrivingViceLicenceUriGetValue = vmDrivingViceLicenceUri.getValue();
                    }
            }
            // Mask 0x142000400 covers bits 25 and 10. Only the null test is made here;
            // drivingLicenceErrorInfoTv's text and visibility are built in the second pass
            // together with the check-licence error.
            if ((dirtyFlags & 0x142000400L) != 0) {
                    MutableLiveData<java.lang.String> vmDrivingCommonLicenceErrorInfo = null;
                    if (vm != null) {
                        // read vm.drivingCommonLicenceErrorInfo
                        vmDrivingCommonLicenceErrorInfo = vm.getDrivingCommonLicenceErrorInfo();
                    }
                    updateLiveDataRegistration(10, vmDrivingCommonLicenceErrorInfo);


                    if (vmDrivingCommonLicenceErrorInfo != null) {
                        // read vm.drivingCommonLicenceErrorInfo.getValue()
                        vmDrivingCommonLicenceErrorInfoGetValue = vmDrivingCommonLicenceErrorInfo.getValue();
                    }


                    // read vm.drivingCommonLicenceErrorInfo.getValue() == null
                    drivingCommonLicenceErrorInfoJavaLangObjectNull = (vmDrivingCommonLicenceErrorInfoGetValue) == (null);
                // 0x10000000 in dirtyFlags_1 marks a null common error. It is one of four bits
                // that make the second pass fetch vm.getEmpty() as the text used in its place.
                if((dirtyFlags & 0x142000400L) != 0) {
                    if(drivingCommonLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x10000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x8000000L;
                    }
                }
            }
            // Nothing writes this error's text here; only mboundView38's visibility depends on it.
            if ((dirtyFlags & 0x140000800L) != 0) {
                    MutableLiveData<java.lang.String> vmCarPhotoErrorInfo = null;
                    java.lang.String vmCarPhotoErrorInfoGetValue = null;
                    boolean carPhotoErrorInfoJavaLangObjectNull = false;
                    if (vm != null) {
                        // read vm.carPhotoErrorInfo
                        vmCarPhotoErrorInfo = vm.getCarPhotoErrorInfo();
                    }
                    updateLiveDataRegistration(11, vmCarPhotoErrorInfo);


                    if (vmCarPhotoErrorInfo != null) {
                        // read vm.carPhotoErrorInfo.getValue()
                        vmCarPhotoErrorInfoGetValue = vmCarPhotoErrorInfo.getValue();
                    }


                    // read vm.carPhotoErrorInfo.getValue() == null
                    carPhotoErrorInfoJavaLangObjectNull = (vmCarPhotoErrorInfoGetValue) == (null);
                if((dirtyFlags & 0x140000800L) != 0) {
                    if(carPhotoErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x10000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000000L;
                    }
                }


                    // read vm.carPhotoErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    carPhotoErrorInfoViewGONEViewVISIBLE = ((carPhotoErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x140001000L) != 0) {
                    MutableLiveData<java.lang.Boolean> vmIsShowPlateColorHint = null;
                    java.lang.Boolean vmIsShowPlateColorHintGetValue = null;
                    boolean vmIsShowPlateColorHintGetValueBoolean = false;
                    if (vm != null) {
                        // read vm.isShowPlateColorHint
                        vmIsShowPlateColorHint = vm.isShowPlateColorHint();
                    }
                    updateLiveDataRegistration(12, vmIsShowPlateColorHint);


                    if (vmIsShowPlateColorHint != null) {
                        // read vm.isShowPlateColorHint.getValue()
                        vmIsShowPlateColorHintGetValue = vmIsShowPlateColorHint.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing value hides
                    // plateColorHintTv instead of throwing.
                    vmIsShowPlateColorHintGetValueBoolean = ViewDataBinding.safeUnbox(vmIsShowPlateColorHintGetValue);
                if((dirtyFlags & 0x140001000L) != 0) {
                    if(vmIsShowPlateColorHintGetValueBoolean) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }


                    // read vm.isShowPlateColorHint.getValue() ? View.VISIBLE : View.GONE
                    vmIsShowPlateColorHintViewVISIBLEViewGONE = ((vmIsShowPlateColorHintGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x14100a000 joins bits 24, 15 and 13. This error's null test feeds both
            // mboundView25, together with vm.roadCertCheckUri, and roadCertErrorTv, together with
            // vm.roadCertErrorInfo.
            if ((dirtyFlags & 0x14100a000L) != 0) {
                    MutableLiveData<java.lang.String> vmRoadCertCheckErrorInfo = null;
                    if (vm != null) {
                        // read vm.roadCertCheckErrorInfo
                        vmRoadCertCheckErrorInfo = vm.getRoadCertCheckErrorInfo();
                    }
                    updateLiveDataRegistration(13, vmRoadCertCheckErrorInfo);


                    if (vmRoadCertCheckErrorInfo != null) {
                        // read vm.roadCertCheckErrorInfo.getValue()
                        vmRoadCertCheckErrorInfoGetValue = vmRoadCertCheckErrorInfo.getValue();
                    }


                    // read vm.roadCertCheckErrorInfo.getValue() == null
                    roadCertCheckErrorInfoJavaLangObjectNull = (vmRoadCertCheckErrorInfoGetValue) == (null);
                // A null check error sets 0x40000000000000 in dirtyFlags, which lets the second
                // pass read vm.roadCertCheckUri.
                if((dirtyFlags & 0x141002000L) != 0) {
                    if(roadCertCheckErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000000L;
                    }
                }
                // 0x100 in dirtyFlags_1 marks the null branch that needs vm.getEmpty() when
                // building roadCertErrorText.
                if((dirtyFlags & 0x14000a000L) != 0) {
                    if(roadCertCheckErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x100L;
                            dirtyFlags_1 |= 0x1000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x80L;
                            dirtyFlags_1 |= 0x800000L;
                    }
                }
            }
            // Three LiveData feed one string, so a change in any of bits 14, 19 or 26 re-reads all
            // three. Java concatenation joins them in order, for example "4.2", "A" and "B" give
            // "4.2AB", and it writes a null part as the text null.
            if ((dirtyFlags & 0x144084000L) != 0) {
                    MutableLiveData<java.lang.String> vmMContract = null;
                    MutableLiveData<java.lang.String> vmCarLength = null;
                    MutableLiveData<java.lang.String> vmMNewCarType = null;
                    java.lang.String vmMContractGetValue = null;
                    java.lang.String vmCarLengthGetValue = null;
                    java.lang.String vmMNewCarTypeGetValue = null;
                    if (vm != null) {
                        // read vm.mContract
                        vmMContract = vm.getMContract();
                        // read vm.carLength
                        vmCarLength = vm.getCarLength();
                        // read vm.mNewCarType
                        vmMNewCarType = vm.getMNewCarType();
                    }
                    // All three slots are re-registered together, so a new vm re-points each of
                    // them even if only one changed.
                    updateLiveDataRegistration(14, vmMContract);
                    updateLiveDataRegistration(19, vmCarLength);
                    updateLiveDataRegistration(26, vmMNewCarType);


                    if (vmMContract != null) {
                        // read vm.mContract.getValue()
                        vmMContractGetValue = vmMContract.getValue();
                    }
                    if (vmCarLength != null) {
                        // read vm.carLength.getValue()
                        vmCarLengthGetValue = vmCarLength.getValue();
                    }
                    if (vmMNewCarType != null) {
                        // read vm.mNewCarType.getValue()
                        vmMNewCarTypeGetValue = vmMNewCarType.getValue();
                    }


                    // read vm.carLength.getValue() + vm.mContract.getValue()
                    java.lang.String vmCarLengthGetValueVmMContractGetValue = (vmCarLengthGetValue) + (vmMContractGetValue);
                    // read vm.carLength.getValue() + vm.mContract.getValue() + vm.mNewCarType.getValue()
                    vmCarLengthGetValueVmMContractGetValueVmMNewCarTypeGetValue = (vmCarLengthGetValueVmMContractGetValue) + (vmMNewCarTypeGetValue);
            }
            // Mask 0x14800a000 joins bits 27, 15 and 13 because three outputs depend on this
            // error.
            if ((dirtyFlags & 0x14800a000L) != 0) {
                    MutableLiveData<java.lang.String> vmRoadCertErrorInfo = null;
                    if (vm != null) {
                        // read vm.roadCertErrorInfo
                        vmRoadCertErrorInfo = vm.getRoadCertErrorInfo();
                    }
                    updateLiveDataRegistration(15, vmRoadCertErrorInfo);


                    if (vmRoadCertErrorInfo != null) {
                        // read vm.roadCertErrorInfo.getValue()
                        vmRoadCertErrorInfoGetValue = vmRoadCertErrorInfo.getValue();
                    }


                    // read vm.roadCertErrorInfo.getValue() == null
                    roadCertErrorInfoJavaLangObjectNull = (vmRoadCertErrorInfoGetValue) == (null);
                // There are three branch records, one per output: 0x400 for roadCertErrorText's
                // use of vm.getEmpty(), 0x400000000 for the second-pass read of vm.roadCertUri for
                // mboundView22, and 0x4000000000 alongside the visibility of mboundView21 and
                // mboundView24.
                if((dirtyFlags & 0x14000a000L) != 0) {
                    if(roadCertErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x400L;
                    }
                    else {
                            dirtyFlags_1 |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x148008000L) != 0) {
                    if(roadCertErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x400000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x200000000L;
                    }
                }
                if((dirtyFlags & 0x140008000L) != 0) {
                    if(roadCertErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x2000000000L;
                    }
                }

                // Computed only when the error's own bit, bit 30 or bit 32 is set; a change of
                // roadCertUri alone leaves mboundView21 and mboundView24 untouched.
                if ((dirtyFlags & 0x140008000L) != 0) {
                    // read vm.roadCertErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    roadCertErrorInfoViewGONEViewVISIBLE = ((roadCertErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x140010000L) != 0) {
                    MutableLiveData<java.lang.String> vmPlateColorHint = null;
                    if (vm != null) {
                        // read vm.plateColorHint
                        vmPlateColorHint = vm.getPlateColorHint();
                    }
                    updateLiveDataRegistration(16, vmPlateColorHint);


                    if (vmPlateColorHint != null) {
                        // read vm.plateColorHint.getValue()
                        vmPlateColorHintGetValue = vmPlateColorHint.getValue();
                    }
            }
            // Mask 0x140020200 covers bits 17 and 9, because mboundView6 depends on both this
            // error and the vice licence uri.
            if ((dirtyFlags & 0x140020200L) != 0) {
                    MutableLiveData<java.lang.String> vmDrivingViceLicenceErrorInfo = null;
                    java.lang.String vmDrivingViceLicenceErrorInfoGetValue = null;
                    if (vm != null) {
                        // read vm.drivingViceLicenceErrorInfo
                        vmDrivingViceLicenceErrorInfo = vm.getDrivingViceLicenceErrorInfo();
                    }
                    updateLiveDataRegistration(17, vmDrivingViceLicenceErrorInfo);


                    if (vmDrivingViceLicenceErrorInfo != null) {
                        // read vm.drivingViceLicenceErrorInfo.getValue()
                        vmDrivingViceLicenceErrorInfoGetValue = vmDrivingViceLicenceErrorInfo.getValue();
                    }


                    // read vm.drivingViceLicenceErrorInfo.getValue() == null
                    drivingViceLicenceErrorInfoJavaLangObjectNull = (vmDrivingViceLicenceErrorInfoGetValue) == (null);
                if((dirtyFlags & 0x140020000L) != 0) {
                    if(drivingViceLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // A null vice error sets 0x4000000000000 in dirtyFlags, and the second pass then
                // reads vm.drivingViceLicenceUri.
                if((dirtyFlags & 0x140020200L) != 0) {
                    if(drivingViceLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }

                if ((dirtyFlags & 0x140020000L) != 0) {
                    // read vm.drivingViceLicenceErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    drivingViceLicenceErrorInfoViewGONEViewVISIBLE = ((drivingViceLicenceErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x140040000L) != 0) {
                    MutableLiveData<java.lang.Boolean> vmIsTrailer = null;
                    java.lang.Boolean vmIsTrailerGetValue = null;
                    boolean vmIsTrailerGetValueBoolean = false;
                    if (vm != null) {
                        // read vm.isTrailer
                        vmIsTrailer = vm.isTrailer();
                    }
                    updateLiveDataRegistration(18, vmIsTrailer);


                    if (vmIsTrailer != null) {
                        // read vm.isTrailer.getValue()
                        vmIsTrailerGetValue = vmIsTrailer.getValue();
                    }


                    // A null Boolean becomes false through safeUnbox, hiding mboundView16.
                    vmIsTrailerGetValueBoolean = ViewDataBinding.safeUnbox(vmIsTrailerGetValue);
                if((dirtyFlags & 0x140040000L) != 0) {
                    if(vmIsTrailerGetValueBoolean) {
                            dirtyFlags_1 |= 0x10L;
                    }
                    else {
                            dirtyFlags_1 |= 0x8L;
                    }
                }


                    // read vm.isTrailer.getValue() ? View.VISIBLE : View.GONE
                    vmIsTrailerViewVISIBLEViewGONE = ((vmIsTrailerGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This block follows the same pattern as the other permits: a null value means
            // required and show are both false, so mboundView19 and roadCertRow are GONE.
            if ((dirtyFlags & 0x140100000L) != 0) {
                    MutableLiveData<TruckCertShowRst.CertShowPermit> vmRoadTransportCertificateImageLD = null;
                    TruckCertShowRst.CertShowPermit vmRoadTransportCertificateImageLDGetValue = null;
                    boolean vmRoadTransportCertificateImageLDRequired = false;
                    boolean vmRoadTransportCertificateImageLDShow = false;
                    if (vm != null) {
                        // read vm.roadTransportCertificateImageLD
                        vmRoadTransportCertificateImageLD = vm.getRoadTransportCertificateImageLD();
                    }
                    updateLiveDataRegistration(20, vmRoadTransportCertificateImageLD);


                    if (vmRoadTransportCertificateImageLD != null) {
                        // read vm.roadTransportCertificateImageLD.getValue()
                        vmRoadTransportCertificateImageLDGetValue = vmRoadTransportCertificateImageLD.getValue();
                    }


                    if (vmRoadTransportCertificateImageLDGetValue != null) {
                        vmRoadTransportCertificateImageLDRequired = vmRoadTransportCertificateImageLDGetValue.getRequired();
                        vmRoadTransportCertificateImageLDShow = vmRoadTransportCertificateImageLDGetValue.getShow();
                    }
                if((dirtyFlags & 0x140100000L) != 0) {
                    if(vmRoadTransportCertificateImageLDRequired) {
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                if((dirtyFlags & 0x140100000L) != 0) {
                    if(vmRoadTransportCertificateImageLDShow) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }


                    // read vm.roadTransportCertificateImageLD.getValue().required ? View.VISIBLE : View.GONE
                    vmRoadTransportCertificateImageLDRequiredViewVISIBLEViewGONE = ((vmRoadTransportCertificateImageLDRequired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.roadTransportCertificateImageLD.getValue().show ? View.VISIBLE : View.GONE
                    vmRoadTransportCertificateImageLDShowViewVISIBLEViewGONE = ((vmRoadTransportCertificateImageLDShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The LiveData reference is kept outside the block for the second-pass null test on
            // roadBisCertUri.
            if ((dirtyFlags & 0x140200000L) != 0) {


                    if (vm != null) {
                        // read vm.roadBisCertUri
                        vmRoadBisCertUri = vm.getRoadBisCertUri();
                    }
                    updateLiveDataRegistration(21, vmRoadBisCertUri);


                    if (vmRoadBisCertUri != null) {
                        // read vm.roadBisCertUri.getValue()
                        vmRoadBisCertUriGetValue = vmRoadBisCertUri.getValue();
                    }
            }
            if ((dirtyFlags & 0x140400000L) != 0) {


                    if (vm != null) {
                        // read vm.drivingCheckLicenceUri
                        vmDrivingCheckLicenceUri = vm.getDrivingCheckLicenceUri();
                    }
                    updateLiveDataRegistration(22, vmDrivingCheckLicenceUri);


                    if (vmDrivingCheckLicenceUri != null) {
                        // read vm.drivingCheckLicenceUri.getValue()
                        vmDrivingCheckLicenceUriGetValue = vmDrivingCheckLicenceUri.getValue();
                    }
            }
            // Only the text is needed; a null value is passed straight to setText.
            if ((dirtyFlags & 0x140800000L) != 0) {
                    MutableLiveData<java.lang.String> vmTrailerLicenseNumber = null;
                    if (vm != null) {
                        // read vm.trailerLicenseNumber
                        vmTrailerLicenseNumber = vm.getTrailerLicenseNumber();
                    }
                    updateLiveDataRegistration(23, vmTrailerLicenseNumber);


                    if (vmTrailerLicenseNumber != null) {
                        // read vm.trailerLicenseNumber.getValue()
                        vmTrailerLicenseNumberGetValue = vmTrailerLicenseNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x141000000L) != 0) {


                    if (vm != null) {
                        // read vm.roadCertCheckUri
                        vmRoadCertCheckUri = vm.getRoadCertCheckUri();
                    }
                    updateLiveDataRegistration(24, vmRoadCertCheckUri);


                    if (vmRoadCertCheckUri != null) {
                        // read vm.roadCertCheckUri.getValue()
                        vmRoadCertCheckUriGetValue = vmRoadCertCheckUri.getValue();
                    }
            }
            // Mask 0x142400400 joins bits 25, 22 and 10. A new check-licence uri or common error
            // re-runs this error read, because mboundView9 and drivingLicenceErrorInfoTv both need
            // its null test.
            if ((dirtyFlags & 0x142400400L) != 0) {
                    MutableLiveData<java.lang.String> vmDrivingCheckLicenceErrorInfo = null;
                    if (vm != null) {
                        // read vm.drivingCheckLicenceErrorInfo
                        vmDrivingCheckLicenceErrorInfo = vm.getDrivingCheckLicenceErrorInfo();
                    }
                    updateLiveDataRegistration(25, vmDrivingCheckLicenceErrorInfo);


                    if (vmDrivingCheckLicenceErrorInfo != null) {
                        // read vm.drivingCheckLicenceErrorInfo.getValue()
                        vmDrivingCheckLicenceErrorInfoGetValue = vmDrivingCheckLicenceErrorInfo.getValue();
                    }


                    // read vm.drivingCheckLicenceErrorInfo.getValue() == null
                    drivingCheckLicenceErrorInfoJavaLangObjectNull = (vmDrivingCheckLicenceErrorInfoGetValue) == (null);
                // The same null test is recorded against three masks: 0x142400000 with the check
                // uri for mboundView9, 0x142000400 with the common error for
                // drivingLicenceErrorInfoTv, and 0x142000000 alone for mboundView8.
                if((dirtyFlags & 0x142400000L) != 0) {
                    if(drivingCheckLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000000L;
                    }
                }
                if((dirtyFlags & 0x142000400L) != 0) {
                    if(drivingCheckLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags |= 0x1000000000000000L;
                            // 0x40000000 in dirtyFlags_1 is another bit that triggers the
                            // vm.getEmpty() read.
                            dirtyFlags_1 |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000000L;
                            dirtyFlags_1 |= 0x20000000L;
                    }
                }
                if((dirtyFlags & 0x142000000L) != 0) {
                    if(drivingCheckLicenceErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x40000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x20000L;
                    }
                }

                if ((dirtyFlags & 0x142000000L) != 0) {
                    // read vm.drivingCheckLicenceErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    drivingCheckLicenceErrorInfoViewGONEViewVISIBLE = ((drivingCheckLicenceErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x148000000L) != 0) {


                    if (vm != null) {
                        // read vm.roadCertUri
                        vmRoadCertUri = vm.getRoadCertUri();
                    }
                    updateLiveDataRegistration(27, vmRoadCertUri);


                    if (vmRoadCertUri != null) {
                        // read vm.roadCertUri.getValue()
                        vmRoadCertUriGetValue = vmRoadCertUri.getValue();
                    }
            }
            // Only mboundView40's visibility uses this value; the error text itself is not written
            // here.
            if ((dirtyFlags & 0x150000000L) != 0) {
                    MutableLiveData<java.lang.String> vmInsuranceErrorInfo = null;
                    java.lang.String vmInsuranceErrorInfoGetValue = null;
                    boolean insuranceErrorInfoJavaLangObjectNull = false;
                    if (vm != null) {
                        // read vm.insuranceErrorInfo
                        vmInsuranceErrorInfo = vm.getInsuranceErrorInfo();
                    }
                    updateLiveDataRegistration(28, vmInsuranceErrorInfo);


                    if (vmInsuranceErrorInfo != null) {
                        // read vm.insuranceErrorInfo.getValue()
                        vmInsuranceErrorInfoGetValue = vmInsuranceErrorInfo.getValue();
                    }


                    // read vm.insuranceErrorInfo.getValue() == null
                    insuranceErrorInfoJavaLangObjectNull = (vmInsuranceErrorInfoGetValue) == (null);
                if((dirtyFlags & 0x150000000L) != 0) {
                    if(insuranceErrorInfoJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x20000000000L;
                    }
                }


                    // read vm.insuranceErrorInfo.getValue() == null ? View.GONE : View.VISIBLE
                    insuranceErrorInfoViewGONEViewVISIBLE = ((insuranceErrorInfoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // One null test yields two opposite visibilities, VISIBLE/GONE for mboundView13 and
            // GONE/VISIBLE for plateColor.
            if ((dirtyFlags & 0x160000000L) != 0) {
                    MutableLiveData<SelectPlateDialogVM.PlateColor> vmCarPlateColor = null;
                    boolean carPlateColorJavaLangObjectNull = false;
                    if (vm != null) {
                        // read vm.carPlateColor
                        vmCarPlateColor = vm.getCarPlateColor();
                    }
                    updateLiveDataRegistration(29, vmCarPlateColor);


                    if (vmCarPlateColor != null) {
                        // read vm.carPlateColor.getValue()
                        vmCarPlateColorGetValue = vmCarPlateColor.getValue();
                    }


                    // read vm.carPlateColor.getValue() == null
                    carPlateColorJavaLangObjectNull = (vmCarPlateColorGetValue) == (null);
                if((dirtyFlags & 0x160000000L) != 0) {
                    if(carPlateColorJavaLangObjectNull) {
                            dirtyFlags_1 |= 0x10000L;
                            dirtyFlags_1 |= 0x100000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x8000L;
                            dirtyFlags_1 |= 0x80000L;
                    }
                }


                    // read vm.carPlateColor.getValue() == null ? View.VISIBLE : View.GONE
                    carPlateColorViewVISIBLEViewGONE = ((carPlateColorJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read vm.carPlateColor.getValue() == null ? View.GONE : View.VISIBLE
                    carPlateColorViewGONEViewVISIBLE = ((carPlateColorJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished

        // vm.drivingLicenceUri.getValue() != null
        boolean vmDrivingLicenceUriJavaLangObjectNotNull = false;
        // The second pass starts here. vm.drivingLicenceUri is read only when its error is null.
        // The getter is called again if vm is set; otherwise the first-pass reference is used,
        // which is null without a vm. Re-registering slot 4 with the same LiveData keeps the
        // single observer.
        if ((dirtyFlags_1 & 0x40L) != 0) {
                MutableLiveData<java.lang.String> data = (vm != null) ? (vm.getDrivingLicenceUri()) : (vmDrivingLicenceUri);
                updateLiveDataRegistration(4, data);
                if (data != null) {
                    vmDrivingLicenceUriGetValue = data.getValue();
                }
                vmDrivingLicenceUriJavaLangObjectNotNull = (vmDrivingLicenceUriGetValue) != (null);
        }
        // vm.drivingViceLicenceUri.getValue() != null
        boolean vmDrivingViceLicenceUriJavaLangObjectNotNull = false;
        if ((dirtyFlags & 0x4000000000000L) != 0) {
                MutableLiveData<java.lang.String> data = (vm != null) ? (vm.getDrivingViceLicenceUri()) : (vmDrivingViceLicenceUri);
                updateLiveDataRegistration(9, data);
                if (data != null) {
                    vmDrivingViceLicenceUriGetValue = data.getValue();
                }
                vmDrivingViceLicenceUriJavaLangObjectNotNull = (vmDrivingViceLicenceUriGetValue) != (null);
        }
        // drivingLicenceErrorInfoTv is GONE only when both the check and the common error are
        // null. For example, check null with common "A" leaves it VISIBLE.
        int drivingLicenceErrorInfoTvVisibility = 0;
        if ((dirtyFlags & 0x142000400L) != 0) {
                // both the check and the common licence errors are missing
                boolean drivingCheckAndCommonErrorNull = (drivingCheckLicenceErrorInfoJavaLangObjectNull) ? (drivingCommonLicenceErrorInfoJavaLangObjectNull) : (false);
            if((dirtyFlags & 0x142000400L) != 0) {
                if(drivingCheckAndCommonErrorNull) {
                        dirtyFlags |= 0x4000000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000000L;
                }
            }
                drivingLicenceErrorInfoTvVisibility = ((drivingCheckAndCommonErrorNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // vm.getEmpty() is read only on branches that use it. It is a plain getter with no
        // observer slot, so a change to it alone does not trigger a rebind. Without a vm it stays
        // null.
        java.lang.String vmEmpty = null;
        if ((dirtyFlags_1 & 0x50000500L) != 0) {
            if (vm != null) {
                // read vm.empty
                vmEmpty = vm.getEmpty();
            }
        }
        // vm.roadBisCertUri.getValue() != null
        boolean vmRoadBisCertUriJavaLangObjectNotNull = false;
        // Reached only when roadBisCertErrorInfo is null. The result decides mboundView31's
        // visibility.
        if ((dirtyFlags_1 & 0x1000000000L) != 0) {
                MutableLiveData<java.lang.String> data = (vm != null) ? (vm.getRoadBisCertUri()) : (vmRoadBisCertUri);
                updateLiveDataRegistration(21, data);
                if (data != null) {
                    vmRoadBisCertUriGetValue = data.getValue();
                }
                vmRoadBisCertUriJavaLangObjectNotNull = (vmRoadBisCertUriGetValue) != (null);
        }
        // vm.drivingCheckLicenceUri.getValue() != null
        boolean vmDrivingCheckLicenceUriJavaLangObjectNotNull = false;
        // Reached only when the check-licence error is null. The result decides mboundView9's
        // visibility.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
                MutableLiveData<java.lang.String> data = (vm != null) ? (vm.getDrivingCheckLicenceUri()) : (vmDrivingCheckLicenceUri);
                updateLiveDataRegistration(22, data);
                if (data != null) {
                    vmDrivingCheckLicenceUriGetValue = data.getValue();
                }
                vmDrivingCheckLicenceUriJavaLangObjectNotNull = (vmDrivingCheckLicenceUriGetValue) != (null);
        }
        // roadCertErrorTv is hidden only when both the check error and the road error are null;
        // one non-null error is enough to show it.
        int roadCertErrorTvVisibility = 0;
        if ((dirtyFlags & 0x14000a000L) != 0) {
                // both the road cert check and the road cert errors are missing
                boolean roadCertCheckAndRoadCertErrorNull = (roadCertCheckErrorInfoJavaLangObjectNull) ? (roadCertErrorInfoJavaLangObjectNull) : (false);
            if((dirtyFlags & 0x14000a000L) != 0) {
                if(roadCertCheckAndRoadCertErrorNull) {
                        dirtyFlags_1 |= 0x10000000000L;
                }
                else {
                        dirtyFlags_1 |= 0x8000000000L;
                }
            }
                roadCertErrorTvVisibility = ((roadCertCheckAndRoadCertErrorNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // vm.roadCertCheckUri.getValue() != null
        boolean vmRoadCertCheckUriJavaLangObjectNotNull = false;
        // Reached only when the road cert check error is null. The result feeds mboundView25.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
                MutableLiveData<java.lang.String> data = (vm != null) ? (vm.getRoadCertCheckUri()) : (vmRoadCertCheckUri);
                updateLiveDataRegistration(24, data);
                if (data != null) {
                    vmRoadCertCheckUriGetValue = data.getValue();
                }
                vmRoadCertCheckUriJavaLangObjectNotNull = (vmRoadCertCheckUriGetValue) != (null);
        }
        // vm.roadCertUri.getValue() != null
        boolean vmRoadCertUriJavaLangObjectNotNull = false;
        // Reached only when vm.roadCertErrorInfo is null. The result feeds mboundView22.
        if ((dirtyFlags_1 & 0x400000000L) != 0) {
                MutableLiveData<java.lang.String> data = (vm != null) ? (vm.getRoadCertUri()) : (vmRoadCertUri);
                updateLiveDataRegistration(27, data);
                if (data != null) {
                    vmRoadCertUriGetValue = data.getValue();
                }
                vmRoadCertUriJavaLangObjectNotNull = (vmRoadCertUriGetValue) != (null);
        }
        int drivingViceLicenceUriVisibility = 0;
        // View.VISIBLE is 0, so the starting value means visible. mboundView6 keeps it only when
        // the vice error is null and the vice uri is non-null; any other case under the mask sets
        // GONE.
        if ((dirtyFlags & 0x140020200L) != 0 && !((drivingViceLicenceErrorInfoJavaLangObjectNull) ? (vmDrivingViceLicenceUriJavaLangObjectNotNull) : (false))) {
                drivingViceLicenceUriVisibility = android.view.View.GONE;
        }
        int roadCertCheckUriVisibility = 0;
        // Visible requires both a null check error and a non-null check uri. For example, error
        // "E" with any uri gives GONE.
        if ((dirtyFlags & 0x141002000L) != 0) {
                boolean roadCertCheckUriShown = (roadCertCheckErrorInfoJavaLangObjectNull) ? (vmRoadCertCheckUriJavaLangObjectNotNull) : (false);
            if((dirtyFlags & 0x141002000L) != 0) {
                if(roadCertCheckUriShown) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
                roadCertCheckUriVisibility = ((roadCertCheckUriShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int drivingCheckLicenceUriVisibility = 0;
        // This is the same rule for mboundView9: a null check-licence error and a non-null
        // check-licence uri.
        if ((dirtyFlags & 0x142400000L) != 0) {
                drivingCheckLicenceUriVisibility = ((((drivingCheckLicenceErrorInfoJavaLangObjectNull) ? (vmDrivingCheckLicenceUriJavaLangObjectNotNull) : (false))) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int drivingLicenceUriVisibility = 0;
        // The same rule for mboundView3: a null driving licence error and a non-null driving
        // licence uri.
        if ((dirtyFlags & 0x140000090L) != 0) {
                boolean drivingLicenceUriShown = (drivingLicenceErrorInfoJavaLangObjectNull) ? (vmDrivingLicenceUriJavaLangObjectNotNull) : (false);
            if((dirtyFlags & 0x140000090L) != 0) {
                if(drivingLicenceUriShown) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
                drivingLicenceUriVisibility = ((drivingLicenceUriShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        java.lang.String roadCertErrorText = null;
        // Each null part is replaced by vm.getEmpty(). For example, check error "A" and road error
        // null give "A" followed by the getEmpty value. When both are null the view is GONE
        // whatever text it holds.
        if ((dirtyFlags & 0x14000a000L) != 0) {
                // read (roadCertCheckErrorInfo == null ? vm.empty : roadCertCheckErrorInfo) + (roadCertErrorInfo == null ? vm.empty : roadCertErrorInfo)
                roadCertErrorText = (((roadCertCheckErrorInfoJavaLangObjectNull) ? (vmEmpty) : (vmRoadCertCheckErrorInfoGetValue))) + (((roadCertErrorInfoJavaLangObjectNull) ? (vmEmpty) : (vmRoadCertErrorInfoGetValue)));
        }
        java.lang.String drivingLicenceErrorText = null;
        // The common error comes first and the check error second. For example, common "A" and
        // check "B" give "AB", and the view is VISIBLE.
        if ((dirtyFlags & 0x142000400L) != 0) {
                // read (drivingCommonLicenceErrorInfo == null ? vm.empty : drivingCommonLicenceErrorInfo) + (drivingCheckLicenceErrorInfo == null ? vm.empty : drivingCheckLicenceErrorInfo)
                drivingLicenceErrorText = (((drivingCommonLicenceErrorInfoJavaLangObjectNull) ? (vmEmpty) : (vmDrivingCommonLicenceErrorInfoGetValue))) + (((drivingCheckLicenceErrorInfoJavaLangObjectNull) ? (vmEmpty) : (vmDrivingCheckLicenceErrorInfoGetValue)));
        }
        int roadCertUriVisibility = 0;
        // Visible requires a null road cert error and a non-null road cert uri.
        if ((dirtyFlags & 0x148008000L) != 0) {
                boolean roadCertUriShown = (roadCertErrorInfoJavaLangObjectNull) ? (vmRoadCertUriJavaLangObjectNotNull) : (false);
            if((dirtyFlags & 0x148008000L) != 0 && !roadCertUriShown) {
                    dirtyFlags |= 0x8000000000000000L;
            }
                roadCertUriVisibility = ((roadCertUriShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int roadBisCertUriVisibility = 0;
        // The same rule for mboundView31: a null road business certificate error and a non-null
        // road business certificate uri.
        if ((dirtyFlags & 0x140200020L) != 0) {
                roadBisCertUriVisibility = ((((roadBisCertErrorInfoJavaLangObjectNull) ? (vmRoadBisCertUriJavaLangObjectNotNull) : (false))) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x140000020L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.bisCertErrorTv, vmRoadBisCertErrorInfoGetValue);
            // bisCertErrorTv and mboundView30 share one visibility, so they always appear and
            // disappear together.
            this.bisCertErrorTv.setVisibility(roadBisCertErrorInfoViewGONEViewVISIBLE);
            this.mboundView30.setVisibility(roadBisCertErrorInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x142000400L) != 0) {
            TextViewBindingAdapter.setText(this.drivingLicenceErrorInfoTv, drivingLicenceErrorText);
            this.drivingLicenceErrorInfoTv.setVisibility(drivingLicenceErrorInfoTvVisibility);
        }
        // Text written here returns through the inverse listener only when the user edits the
        // field. The adapter skips text that is already equal.
        if ((dirtyFlags & 0x140000001L) != 0) {
            TextViewBindingAdapter.setText(this.etRoadManageNumber, vmRoadBisCertNoGetValue);
        }
        // Bit 32 is set only by invalidateAll. So the text watcher and the eleven click listeners
        // are attached on full binds and not on a vm change. They still work with a new vm because
        // the callbacks read mVm and mActivity at click time.
        if ((dirtyFlags & 0x100000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etRoadManageNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etRoadManageNumberandroidTextAttrChanged);
            this.img10.setOnClickListener(mCallback10);
            this.img10Check.setOnClickListener(mCallback11);
            this.img11.setOnClickListener(mCallback12);
            this.insuranceIv.setOnClickListener(mCallback15);
            this.mboundView11.setOnClickListener(mCallback9);
            this.mboundView35.setOnClickListener(mCallback13);
            this.peopleWithCarIv.setOnClickListener(mCallback14);
            this.verifyNext.setOnClickListener(mCallback16);
            this.verifyToCheckDrivingLicense.setOnClickListener(mCallback8);
            this.verifyToDrivingLicense.setOnClickListener(mCallback6);
            this.verifyToDrivingViceLicense.setOnClickListener(mCallback7);
        }
        // Each image view is reloaded only when its own uri bit, bit 30 or bit 32 is set.
        // BindingAdapterUtils.setImage receives the raw string, which may be null.
        if ((dirtyFlags & 0x148000000L) != 0) {
            BindingAdapterUtils.setImage(this.img10, vmRoadCertUriGetValue);
        }
        if ((dirtyFlags & 0x141000000L) != 0) {
            BindingAdapterUtils.setImage(this.img10Check, vmRoadCertCheckUriGetValue);
        }
        if ((dirtyFlags & 0x140200000L) != 0) {
            BindingAdapterUtils.setImage(this.img11, vmRoadBisCertUriGetValue);
        }
        if ((dirtyFlags & 0x140000008L) != 0) {
            BindingAdapterUtils.setImage(this.insuranceIv, vmInsuranceCardUriGetValue);
        }
        if ((dirtyFlags & 0x140000002L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, vmCarNoGetValue);
        }
        // Both views flip together, and BaseOcrVm.setPlateInfo fills plateColor from the
        // PlateColor value, which may be null.
        if ((dirtyFlags & 0x160000000L) != 0) {
            this.mboundView13.setVisibility(carPlateColorViewVISIBLEViewGONE);
            BaseOcrVm.setPlateInfo(this.plateColor, vmCarPlateColorGetValue);
            this.plateColor.setVisibility(carPlateColorViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x144084000L) != 0) {
            BasicInfoVm.setCarLen(this.mboundView15, vmCarLengthGetValueVmMContractGetValueVmMNewCarTypeGetValue);
        }
        if ((dirtyFlags & 0x140040000L) != 0) {
            this.mboundView16.setVisibility(vmIsTrailerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140800000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, vmTrailerLicenseNumberGetValue);
        }
        // Both values come from the same CertShowPermit snapshot, so the required marker and the
        // row cannot disagree within one pass.
        if ((dirtyFlags & 0x140100000L) != 0) {
            this.mboundView19.setVisibility(vmRoadTransportCertificateImageLDRequiredViewVISIBLEViewGONE);
            this.roadCertRow.setVisibility(vmRoadTransportCertificateImageLDShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140000080L) != 0) {
            this.mboundView2.setVisibility(drivingLicenceErrorInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x140008000L) != 0) {
            this.mboundView21.setVisibility(roadCertErrorInfoViewGONEViewVISIBLE);
            this.mboundView24.setVisibility(roadCertErrorInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x148008000L) != 0) {
            this.mboundView22.setVisibility(roadCertUriVisibility);
        }
        if ((dirtyFlags & 0x141002000L) != 0) {
            this.mboundView25.setVisibility(roadCertCheckUriVisibility);
        }
        if ((dirtyFlags & 0x140000100L) != 0) {
            this.mboundView28.setVisibility(vmRoadOperatingPermitImageLDRequiredViewVISIBLEViewGONE);
            this.roadBisCertRow.setVisibility(vmRoadOperatingPermitImageLDShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140000090L) != 0) {
            this.mboundView3.setVisibility(drivingLicenceUriVisibility);
        }
        if ((dirtyFlags & 0x140200020L) != 0) {
            this.mboundView31.setVisibility(roadBisCertUriVisibility);
        }
        if ((dirtyFlags & 0x140000004L) != 0) {
            this.mboundView34.setVisibility(vmRoadOperatingPermitLDRequiredViewVISIBLEViewGONE);
            this.roadBisCertNoRow.setVisibility(vmRoadOperatingPermitLDShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140000800L) != 0) {
            this.mboundView38.setVisibility(carPhotoErrorInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x150000000L) != 0) {
            this.mboundView40.setVisibility(insuranceErrorInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x140020000L) != 0) {
            this.mboundView5.setVisibility(drivingViceLicenceErrorInfoViewGONEViewVISIBLE);
        }
        // The mask matches the one used to compute drivingViceLicenceUriVisibility, so the
        // computed value is always the one applied.
        if ((dirtyFlags & 0x140020200L) != 0) {
            this.mboundView6.setVisibility(drivingViceLicenceUriVisibility);
        }
        if ((dirtyFlags & 0x142000000L) != 0) {
            this.mboundView8.setVisibility(drivingCheckLicenceErrorInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x142400000L) != 0) {
            this.mboundView9.setVisibility(drivingCheckLicenceUriVisibility);
        }
        if ((dirtyFlags & 0x140000040L) != 0) {
            BindingAdapterUtils.setImage(this.peopleWithCarIv, vmPhotoWithCarUriGetValue);
        }
        if ((dirtyFlags & 0x140010000L) != 0) {
            TextViewBindingAdapter.setText(this.plateColorHintTv, vmPlateColorHintGetValue);
        }
        if ((dirtyFlags & 0x140001000L) != 0) {
            this.plateColorHintTv.setVisibility(vmIsShowPlateColorHintViewVISIBLEViewGONE);
        }
        // The text and the visibility of roadCertErrorTv are written together under one mask, so
        // they always reflect the same pair of errors.
        if ((dirtyFlags & 0x14000a000L) != 0) {
            TextViewBindingAdapter.setText(this.roadCertErrorTv, roadCertErrorText);
            this.roadCertErrorTv.setVisibility(roadCertErrorTvVisibility);
        }
        if ((dirtyFlags & 0x140400000L) != 0) {
            BindingAdapterUtils.setImage(this.verifyToCheckDrivingLicense, vmDrivingCheckLicenceUriGetValue);
        }
        if ((dirtyFlags & 0x140000010L) != 0) {
            BindingAdapterUtils.setImage(this.verifyToDrivingLicense, vmDrivingLicenceUriGetValue);
        }
        if ((dirtyFlags & 0x140000200L) != 0) {
            BindingAdapterUtils.setImage(this.verifyToDrivingViceLicense, vmDrivingViceLicenceUriGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids come from the callbacks built in the constructor; ids 1 to 11 each have
        // one case. Every case reads the field into a local first and does nothing when it is
        // null.
        switch(sourceId) {
            case 10: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 10 belongs to insuranceIv. It passes the fixed code "10" to
                    // onPhotoClicked, and that code is all the activity receives.
                    activity.onPhotoClicked("10");
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // vm
                cmt.bratavik.com.lite.module.verification.vm.CreateCarVm vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // Source 11 belongs to verifyNext. It is the only case that calls the vm
                    // rather than the activity.
                    vm.onSubmit();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 4 belongs to mboundView11, which also shows the car number.
                    activity.showCarNoInputDialog();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 8 belongs to mboundView35 and requests the ROAD_BIS_CERT sample.
                    activity.showSampleDialog(cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleDialog.SampleType.ROAD_BIS_CERT);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 3 belongs to verifyToCheckDrivingLicense and sends "13".
                    activity.onPhotoClicked("13");
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 9 belongs to peopleWithCarIv and sends "9".
                    activity.onPhotoClicked("9");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 2 belongs to verifyToDrivingViceLicense and sends "11".
                    activity.onPhotoClicked("11");
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 6 belongs to img10Check and sends "14".
                    activity.onPhotoClicked("14");
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 1 belongs to verifyToDrivingLicense and sends "6".
                    activity.onPhotoClicked("6");
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 7 belongs to img11 and sends "8".
                    activity.onPhotoClicked("8");
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // activity
                cmt.bratavik.com.lite.module.verification.CreateCarActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Source 5 belongs to img10 and sends "7".
                    activity.onPhotoClicked("7");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * These are the two pending-flag words, guarded by synchronized(this). After the constructor,
     * the setters and onFieldChange handlers set only bits 0 to 32 of mDirtyFlags, as the mapping
     * below lists. The all-ones start value is overwritten by the constructor's invalidateAll.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.roadBisCertNo
        flag 1 (0x2L): vm.carNo
        flag 2 (0x4L): vm.roadOperatingPermitLD
        flag 3 (0x8L): vm.insuranceCardUri
        flag 4 (0x10L): vm.drivingLicenceUri
        flag 5 (0x20L): vm.roadBisCertErrorInfo
        flag 6 (0x40L): vm.photoWithCarUri
        flag 7 (0x80L): vm.drivingLicenceErrorInfo
        flag 8 (0x100L): vm.roadOperatingPermitImageLD
        flag 9 (0x200L): vm.drivingViceLicenceUri
        flag 10 (0x400L): vm.drivingCommonLicenceErrorInfo
        flag 11 (0x800L): vm.carPhotoErrorInfo
        flag 12 (0x1000L): vm.isShowPlateColorHint
        flag 13 (0x2000L): vm.roadCertCheckErrorInfo
        flag 14 (0x4000L): vm.mContract
        flag 15 (0x8000L): vm.roadCertErrorInfo
        flag 16 (0x10000L): vm.plateColorHint
        flag 17 (0x20000L): vm.drivingViceLicenceErrorInfo
        flag 18 (0x40000L): vm.isTrailer
        flag 19 (0x80000L): vm.carLength
        flag 20 (0x100000L): vm.roadTransportCertificateImageLD
        flag 21 (0x200000L): vm.roadBisCertUri
        flag 22 (0x400000L): vm.drivingCheckLicenceUri
        flag 23 (0x800000L): vm.trailerLicenseNumber
        flag 24 (0x1000000L): vm.roadCertCheckUri
        flag 25 (0x2000000L): vm.drivingCheckLicenceErrorInfo
        flag 26 (0x4000000L): vm.mNewCarType
        flag 27 (0x8000000L): vm.roadCertUri
        flag 28 (0x10000000L): vm.insuranceErrorInfo
        flag 29 (0x20000000L): vm.carPlateColor
        flag 30 (0x40000000L): vm
        flag 31 (0x80000000L): activity
        flag 32 (0x100000000L): full rebind
    flag mapping end*/
}
