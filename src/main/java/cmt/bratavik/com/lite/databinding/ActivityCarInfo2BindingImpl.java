/*
 * Binds a car-information screen to a CarInfoVm by mapping 69 layout views into fields, observing
 * 17 LiveData values on the view model and writing their values into text, images, enabled state
 * and visibility. Each observed value owns one bit in mDirtyFlags. A change sets that bit through
 * onFieldChange, requestRebind schedules executeBindings, and executeBindings snapshots and clears
 * the bits, then reads and writes only what depends on them. Eight editable fields also flow back
 * into the view model through text watchers installed on the first full bind. Until setVm supplies
 * a view model, every value reads as null, false or 0.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import cmt.bratavik.com.lite.R;

/**
 * Keeps the view references its parent class does not hold, the eight text-change callbacks for
 * two-way fields, and the dirty-bit word shared by setVm, invalidateAll, the change handlers and
 * executeBindings. All of the view-model reading happens in executeBindings.
 */
public class ActivityCarInfo2BindingImpl extends ActivityCarInfo2Binding  {

    /**
     * Null because this layout maps no included layouts, so mapBindings receives no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Pairs each view id that carries no binding expression with its slot in the bindings array;
     * slots 26 to 68 sit after slots 0 to 25, which are filled without this table, so the array
     * size handed to mapBindings is 69.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id topTv lands in bindings[26], which the private constructor
        // casts to TextView and passes to the parent class.
        sViewsWithIds.put(R.id.topTv, 26);
        sViewsWithIds.put(R.id.topTv2, 27);
        sViewsWithIds.put(R.id.tv_re_upload, 28);
        sViewsWithIds.put(R.id.idDrivingLicenceInfoTv, 29);
        sViewsWithIds.put(R.id.frontTv, 30);
        sViewsWithIds.put(R.id.divider, 31);
        sViewsWithIds.put(R.id.road_cert_info, 32);
        sViewsWithIds.put(R.id.roadCertTv, 33);
        sViewsWithIds.put(R.id.divider1, 34);
        sViewsWithIds.put(R.id.roadBisCertTv, 35);
        sViewsWithIds.put(R.id.otherCertTv, 36);
        sViewsWithIds.put(R.id.photoWithCarTv, 37);
        sViewsWithIds.put(R.id.insureCardTv, 38);
        sViewsWithIds.put(R.id.info_car_no_label, 39);
        sViewsWithIds.put(R.id.info_divider_1, 40);
        sViewsWithIds.put(R.id.carNoColorLabel, 41);
        sViewsWithIds.put(R.id.info_divider_2, 42);
        sViewsWithIds.put(R.id.info_car_length_label, 43);
        sViewsWithIds.put(R.id.info_divider_3, 44);
        sViewsWithIds.put(R.id.info_frame_no_label, 45);
        sViewsWithIds.put(R.id.info_divider_5, 46);
        sViewsWithIds.put(R.id.info_energy_type_label, 47);
        sViewsWithIds.put(R.id.info_divider_6, 48);
        sViewsWithIds.put(R.id.info_car_owner_label, 49);
        sViewsWithIds.put(R.id.info_divider_7, 50);
        sViewsWithIds.put(R.id.info_usage_label, 51);
        sViewsWithIds.put(R.id.info_divider_8, 52);
        sViewsWithIds.put(R.id.info_cert_authority_label, 53);
        sViewsWithIds.put(R.id.info_divider_0, 54);
        sViewsWithIds.put(R.id.info_register_date_label, 55);
        sViewsWithIds.put(R.id.info_divider_9, 56);
        sViewsWithIds.put(R.id.info_issue_date_label, 57);
        sViewsWithIds.put(R.id.info_divider_10, 58);
        sViewsWithIds.put(R.id.info_approve_load_label, 59);
        sViewsWithIds.put(R.id.info_approve_load_unit, 60);
        sViewsWithIds.put(R.id.info_divider_11, 61);
        sViewsWithIds.put(R.id.info_total_quality_label, 62);
        sViewsWithIds.put(R.id.info_total_quality_unit, 63);
        sViewsWithIds.put(R.id.info_divider_12, 64);
        sViewsWithIds.put(R.id.info_road_transport_cert_no_label, 65);
        sViewsWithIds.put(R.id.info_divider_13, 66);
        sViewsWithIds.put(R.id.info_road_transport_license_no_label, 67);
        // The fragment container takes slot 68, the last slot, and the constructor casts it to
        // FrameLayout; a new id-only view would need the next slot and a larger size in the
        // mapBindings call.
        sViewsWithIds.put(R.id.fl_fragment_container, 68);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    /**
     * A ConstraintLayout without its own id field; executeBindings shows it only when verifyStatus
     * reads 0 and verifyNewStatus reads false, and hides it in every other case.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Shown only when verifyStatus unboxes to exactly 2; any other status, including a null one
     * that unboxes to 0, hides it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView12;
    /**
     * Shown only when verifyNewStatus is true; a null LiveData or null value counts as false and
     * hides it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Its visibility copies that of infoViceDrivingLicense, so it disappears whenever the car info
     * has no side driving-licence image string.
     */
    private final android.widget.TextView mboundView5;
    // Inverse Binding Event Handlers
    private InverseBindingListener infoApproveLoadContentandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher installed on infoApproveLoadContent and copies the field's
        // current text into vm.ldModApprovedLoadCapacity on every edit, so the view model holds
        // the typed value without a separate save step.
        @Override
        public void onChange() {
            // Inverse of vm.ldModApprovedLoadCapacity.getValue()
            //         is vm.ldModApprovedLoadCapacity.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoApproveLoadContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModApprovedLoadCapacity != null
            boolean vmLdModApprovedLoadCapacityJavaLangObjectNull = false;
            // vm.ldModApprovedLoadCapacity
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModApprovedLoadCapacity = null;



            // With no view model bound yet, nothing is written and the typed text lives only in
            // the view.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // The getter may return null, for example before the view model creates its
                // LiveData, so the result is checked before writing.
                vmLdModApprovedLoadCapacity = vm.getLdModApprovedLoadCapacity();

                vmLdModApprovedLoadCapacityJavaLangObjectNull = (vmLdModApprovedLoadCapacity) != (null);
                if (vmLdModApprovedLoadCapacityJavaLangObjectNull) {




                    // The write fires the observer on slot 5, which sets bit 0x20 and rebinds the
                    // same text into the field; the library's setText adapter leaves a view alone
                    // when its text is unchanged, which ends the round trip there.
                    vmLdModApprovedLoadCapacity.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the car-owner field, installed by executeBindings only on a full
     * invalidation.
     */
    private InverseBindingListener infoCarOwnerContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoCarOwnerContent's text into vm.ldModCarOwner, whose slot 13 change sets bit
        // 0x2000 and feeds the same text back on the next pass.
        @Override
        public void onChange() {
            // Inverse of vm.ldModCarOwner.getValue()
            //         is vm.ldModCarOwner.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoCarOwnerContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModCarOwner != null
            boolean vmLdModCarOwnerJavaLangObjectNull = false;
            // vm.ldModCarOwner
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModCarOwner = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Read fresh on each edit rather than cached, so after setVm swaps the model the
                // next keystroke goes to the new model's LiveData.
                vmLdModCarOwner = vm.getLdModCarOwner();

                vmLdModCarOwnerJavaLangObjectNull = (vmLdModCarOwner) != (null);
                if (vmLdModCarOwnerJavaLangObjectNull) {




                    // Skipped when the LiveData is null, in which case the edit is kept only by
                    // the view.
                    vmLdModCarOwner.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the certificate-authority field; note that it writes to ldModIssueOrg, not
     * to a field named after the authority.
     */
    private InverseBindingListener infoCertAuthorityContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoCertAuthorityContent's text into vm.ldModIssueOrg; that LiveData sits in slot
        // 7, so the resulting change sets bit 0x80.
        @Override
        public void onChange() {
            // Inverse of vm.ldModIssueOrg.getValue()
            //         is vm.ldModIssueOrg.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoCertAuthorityContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModIssueOrg != null
            boolean vmLdModIssueOrgJavaLangObjectNull = false;
            // vm.ldModIssueOrg
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModIssueOrg = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // A null view model skips this read and leaves the edit unstored.
                vmLdModIssueOrg = vm.getLdModIssueOrg();

                vmLdModIssueOrgJavaLangObjectNull = (vmLdModIssueOrg) != (null);
                if (vmLdModIssueOrgJavaLangObjectNull) {




                    // Triggers onChangeVmLdModIssueOrg, which marks bit 0x80 so executeBindings
                    // rewrites infoCertAuthorityContent from the value just stored.
                    vmLdModIssueOrg.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the frame-number field, paired with the VIN LiveData.
     */
    private InverseBindingListener infoFrameNoContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoFrameNoContent's text into vm.ldModVIN, observed in slot 11 with bit 0x800.
        @Override
        public void onChange() {
            // Inverse of vm.ldModVIN.getValue()
            //         is vm.ldModVIN.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoFrameNoContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModVIN != null
            boolean vmLdModVINJavaLangObjectNull = false;
            // vm.ldModVIN
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModVIN = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Fetched on each call through the current mVm, so no stale reference survives a
                // model change.
                vmLdModVIN = vm.getLdModVIN();

                vmLdModVINJavaLangObjectNull = (vmLdModVIN) != (null);
                if (vmLdModVINJavaLangObjectNull) {




                    // The stored string is exactly what getTextString returned for the field; no
                    // trimming or validation happens here.
                    vmLdModVIN.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the road-transport certificate number field.
     */
    private InverseBindingListener infoRoadTransportCertNoContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoRoadTransportCertNoContent's text into vm.ldModTransportationCerNo, observed
        // in slot 10 with bit 0x400.
        @Override
        public void onChange() {
            // Inverse of vm.ldModTransportationCerNo.getValue()
            //         is vm.ldModTransportationCerNo.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoRoadTransportCertNoContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModTransportationCerNo != null
            boolean vmLdModTransportationCerNoJavaLangObjectNull = false;
            // vm.ldModTransportationCerNo
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModTransportationCerNo = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Null view model or null LiveData both end the callback without writing.
                vmLdModTransportationCerNo = vm.getLdModTransportationCerNo();

                vmLdModTransportationCerNoJavaLangObjectNull = (vmLdModTransportationCerNo) != (null);
                if (vmLdModTransportationCerNoJavaLangObjectNull) {




                    // Sets bit 0x400 through the slot 10 observer, so only the certificate-number
                    // field is rewritten on the next pass.
                    vmLdModTransportationCerNo.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the road-transport licence number field, which feeds the
     * business-certificate LiveData.
     */
    private InverseBindingListener infoRoadTransportLicenseNoContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoRoadTransportLicenseNoContent's text into
        // vm.ldModTransportationBusinessCerNo, observed in slot 6 with bit 0x40.
        @Override
        public void onChange() {
            // Inverse of vm.ldModTransportationBusinessCerNo.getValue()
            //         is vm.ldModTransportationBusinessCerNo.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoRoadTransportLicenseNoContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModTransportationBusinessCerNo != null
            boolean vmLdModTransportationBusinessCerNoJavaLangObjectNull = false;
            // vm.ldModTransportationBusinessCerNo
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModTransportationBusinessCerNo = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Looked up per edit through the current mVm, so swapping the model needs no
                // re-installed watcher.
                vmLdModTransportationBusinessCerNo = vm.getLdModTransportationBusinessCerNo();

                vmLdModTransportationBusinessCerNoJavaLangObjectNull = (vmLdModTransportationBusinessCerNo) != (null);
                if (vmLdModTransportationBusinessCerNoJavaLangObjectNull) {




                    // The slot 6 observer marks bit 0x40, and executeBindings writes the value
                    // back into infoRoadTransportLicenseNoContent.
                    vmLdModTransportationBusinessCerNo.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the total-quality field, which feeds the gross-mass LiveData.
     */
    private InverseBindingListener infoTotalQualityContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoTotalQualityContent's text into vm.ldModGrossMass, observed in slot 8 with
        // bit 0x100.
        @Override
        public void onChange() {
            // Inverse of vm.ldModGrossMass.getValue()
            //         is vm.ldModGrossMass.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoTotalQualityContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModGrossMass != null
            boolean vmLdModGrossMassJavaLangObjectNull = false;
            // vm.ldModGrossMass
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModGrossMass = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Null checks here mean a missing LiveData never throws; the edit is simply not
                // stored.
                vmLdModGrossMass = vm.getLdModGrossMass();

                vmLdModGrossMassJavaLangObjectNull = (vmLdModGrossMass) != (null);
                if (vmLdModGrossMassJavaLangObjectNull) {




                    // Stores the raw text with no numeric parsing, so non-numeric input reaches
                    // the view model unchanged.
                    vmLdModGrossMass.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text callback for the usage field, paired with the car-use-type LiveData.
     */
    private InverseBindingListener infoUsageContentandroidTextAttrChanged = new InverseBindingListener() {
        // Copies infoUsageContent's text into vm.ldModCarUseType, observed in slot 3 with bit 0x8.
        @Override
        public void onChange() {
            // Inverse of vm.ldModCarUseType.getValue()
            //         is vm.ldModCarUseType.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(infoUsageContent);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
            // vm.ldModCarUseType != null
            boolean vmLdModCarUseTypeJavaLangObjectNull = false;
            // vm.ldModCarUseType
            androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModCarUseType = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // Read through mVm at call time, like the other seven callbacks.
                vmLdModCarUseType = vm.getLdModCarUseType();

                vmLdModCarUseTypeJavaLangObjectNull = (vmLdModCarUseType) != (null);
                if (vmLdModCarUseTypeJavaLangObjectNull) {




                    // Marks bit 0x8 through the slot 3 observer, so executeBindings rewrites
                    // infoUsageContent from this stored value.
                    vmLdModCarUseType.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };


    /**
     * Walks the root view with mapBindings into a 69-slot array, using sViewsWithIds for the
     * id-only views, then hands the array to the private constructor.
     */
    public ActivityCarInfo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 69 here must stay one greater than the highest slot used anywhere in this class,
        // which is 68.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 17 as the number of observed slots, matching onFieldChange cases 0 to 16, and casts
     * each array slot to the view type the parent constructor expects. A layout change that puts a
     * different view type in a slot makes these casts throw ClassCastException.
     */
    private ActivityCarInfo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 17
            , (android.widget.TextView) bindings[25]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[41]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[34]
            , (android.widget.FrameLayout) bindings[68]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.EditText) bindings[21]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[13]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[43]
            , (android.widget.TextView) bindings[10]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[39]
            , (android.widget.EditText) bindings[16]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[49]
            , (android.widget.EditText) bindings[18]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[53]
            , (android.view.View) bindings[54]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[58]
            , (android.view.View) bindings[61]
            , (android.view.View) bindings[64]
            , (android.view.View) bindings[66]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[50]
            , (android.view.View) bindings[52]
            , (android.view.View) bindings[56]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[47]
            , (android.widget.EditText) bindings[14]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[45]
            , (android.widget.TextView) bindings[20]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[57]
            , (android.widget.TextView) bindings[19]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[55]
            , (android.widget.EditText) bindings[23]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[65]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[24]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[67]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.EditText) bindings[22]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.EditText) bindings[17]
            , (cmt.bratavik.com.lite.ui.view.FormLabel) bindings[51]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            );
        // Resets the tag on each bound view to null once the view is held in a field.
        this.btnCommit.setTag(null);
        this.carNoTv.setTag(null);
        this.infoApproveLoadContent.setTag(null);
        this.infoCarLengthAndTypeContent.setTag(null);
        this.infoCarNoContent.setTag(null);
        this.infoCarOwnerContent.setTag(null);
        this.infoCertAuthorityContent.setTag(null);
        this.infoDrivingLicense.setTag(null);
        this.infoEnergyTypeContent.setTag(null);
        this.infoFrameNoContent.setTag(null);
        this.infoIssueDateContent.setTag(null);
        this.infoRegisterDateContent.setTag(null);
        this.infoRoadTransportCertNoContent.setTag(null);
        this.infoRoadTransportCertPhoto.setTag(null);
        this.infoRoadTransportLicenseNoContent.setTag(null);
        this.infoRoadTransportLicensePhoto.setTag(null);
        this.infoTotalQualityContent.setTag(null);
        this.infoUsageContent.setTag(null);
        this.infoViceDrivingLicense.setTag(null);
        this.insureCardIv.setTag(null);
        // Slot 0 is the root FrameLayout, held here because the parent class gets no reference to
        // it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.photoWithCarIv.setTag(null);
        // Records this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, because it schedules executeBindings, which
        // touches all of them; it also replaces the all-ones starting value of mDirtyFlags with
        // just flag 18.
        invalidateAll();
    }

    /**
     * Forces a complete rebind by setting flag 18 alone, then requests a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices because every value check in executeBindings also
                // tests 0x40000: masks such as 0x60001 and 0x70200 contain it. On its own it is
                // the only bit that installs the text watchers.
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including from construction until the first
     * executeBindings clears the word.
     */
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
        if (8 == variableId) {
            setVm((cmt.bratavik.com.lite.module.verification.vm.CarInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable cmt.bratavik.com.lite.module.verification.vm.CarInfoVm Vm) {
        // Assigned before the lock; the text callbacks read mVm when they run, so they follow the
        // new model at once.
        this.mVm = Vm;
        synchronized(this) {
            // Flag 17 is part of every value mask but not of the watcher check, which tests only
            // 0x40000. A new model therefore re-reads and re-registers all 17 LiveData, while the
            // installed watchers stay as they are.
            mDirtyFlags |= 0x20000L;
        }
        // Notifies callbacks registered on this binding that property 8 changed, before the rebind
        // runs.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast matches what slot 0 was registered with in executeBindings;
                // registering a different type in a slot would break these casts.
                return onChangeVmVerifyNewStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCarInfo((androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity>) object, fieldId);
            case 2 :
                return onChangeVmLdModRegisterDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmLdModCarUseType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmVerifyStatus((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmLdModApprovedLoadCapacity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmLdModTransportationBusinessCerNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmLdModIssueOrg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmLdModGrossMass((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmLdModCarLength((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmLdModTransportationCerNo((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmLdModVIN((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmEditResult((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeVmLdModCarOwner((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeVmLdModIssueDate((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeVmLdModEnergyType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeVmLdModCarType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Reached only for slots outside 0 to 16, none of which executeBindings registers.
        return false;
    }
    /**
     * Slot 0, bit 0x1. The value drives mboundView2 and, together with verifyStatus, mboundView1.
     * Only fieldId 0 marks the bit; any other id returns false.
     */
    private boolean onChangeVmVerifyNewStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmVerifyNewStatus, int fieldId) {
        if (fieldId == 0) {
            // The lock is shared with the snapshot-and-clear step in executeBindings, so a bit set
            // here is never erased unseen by a pass that is already running.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2. It drives the plate colour text and background, the car number, six image
     * views and the side-image visibility of two views.
     */
    private boolean onChangeVmCarInfo(androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity> VmCarInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4; only infoRegisterDateContent depends on it.
     */
    private boolean onChangeVmLdModRegisterDate(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModRegisterDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8; rewrites infoUsageContent, the same field whose watcher sets this LiveData.
     */
    private boolean onChangeVmLdModCarUseType(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModCarUseType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10. It drives mboundView12 through the equals-2 test and mboundView1 through
     * the equals-0 test.
     */
    private boolean onChangeVmVerifyStatus(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmVerifyStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20; rewrites infoApproveLoadContent.
     */
    private boolean onChangeVmLdModApprovedLoadCapacity(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModApprovedLoadCapacity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40; rewrites infoRoadTransportLicenseNoContent.
     */
    private boolean onChangeVmLdModTransportationBusinessCerNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModTransportationBusinessCerNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80; rewrites infoCertAuthorityContent.
     */
    private boolean onChangeVmLdModIssueOrg(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModIssueOrg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100; rewrites infoTotalQualityContent.
     */
    private boolean onChangeVmLdModGrossMass(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModGrossMass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200; shares the combined length-and-type text with slot 16, so both bits sit
     * in mask 0x70200.
     */
    private boolean onChangeVmLdModCarLength(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModCarLength, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400; rewrites infoRoadTransportCertNoContent.
     */
    private boolean onChangeVmLdModTransportationCerNo(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModTransportationCerNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800; rewrites infoFrameNoContent.
     */
    private boolean onChangeVmLdModVIN(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModVIN, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000. It switches btnCommit visibility and the enabled state of twelve
     * content views at once.
     */
    private boolean onChangeVmEditResult(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEditResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000; rewrites infoCarOwnerContent.
     */
    private boolean onChangeVmLdModCarOwner(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModCarOwner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000; rewrites the read-only infoIssueDateContent, which has no watcher.
     */
    private boolean onChangeVmLdModIssueDate(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModIssueDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000; rewrites the read-only infoEnergyTypeContent.
     */
    private boolean onChangeVmLdModEnergyType(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModEnergyType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16, bit 0x10000. A change to the car type alone re-reads the car length as well,
     * because both feed one string.
     */
    private boolean onChangeVmLdModCarType(androidx.lifecycle.MutableLiveData<java.lang.String> VmLdModCarType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under one lock, so a change that arrives during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmVerifyNewStatusGetValue = null;
        java.lang.String vmCarInfoRoadTransportCertificateImage = null;
        int vmVerifyNewStatusGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModRegisterDate = null;
        java.lang.Boolean vmEditResultGetValue = null;
        java.lang.String vmCarInfoDriverCarImage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModApprovedLoadCapacity = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEditResult = null;
        java.lang.String vmLdModCarLengtGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModGrossMass = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmVerifyNewStatus = null;
        java.lang.String vmCarInfoDrivingLicenseSideImage = null;
        androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity> vmCarInfo = null;
        cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity carInfo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModCarOwner = null;
        int mboundView1Visibility = 0;
        java.lang.String vmCarInfoLicenseNumber = null;
        java.lang.String vmLdModCarLengtGetValueStringSlash = null;
        java.lang.String vmLdModCarLengtGetValueStringSlashVmLdModCarType = null;
        java.lang.String vmLdModTransportationCerNoGetValue = null;
        java.lang.String vmLdModCarTypeGetValue = null;
        java.lang.String vmCarInfoInsuranceCardImage = null;
        java.lang.String vmLdModTransportationBusinessCerNoGetValue = null;
        java.lang.String vmCarInfoDrivingLicenseImage = null;
        java.lang.String vmLdModCarUseTypeGetValue = null;
        java.lang.String vmCarInfoLicensePlateColor = null;
        // mVm is read once, so the whole pass uses one model even if setVm runs meanwhile.
        cmt.bratavik.com.lite.module.verification.vm.CarInfoVm vm = mVm;
        java.lang.String vmCarInfoRoadOperatingPermitImage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModCarType = null;
        int vmCarInfoDrivingLicenseSideImageViewGONEViewVISIBLE = 0;
        boolean carInfoDrivingLicenseSideImageJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModCarUseType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModTransportationBusinessCerNo = null;
        java.lang.String vmLdModVINGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModTransportationCerNo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModEnergyType = null;
        java.lang.String vmLdModGrossMassGetValue = null;
        java.lang.String vmLdModRegisterDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModIssueDate = null;
        java.lang.String vmLdModIssueOrgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmVerifyStatus = null;
        java.lang.Integer vmVerifyStatusGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModCarLength = null;
        java.lang.String vmLdModApprovedLoadCapacityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModVIN = null;
        java.lang.String vmLdModIssueDateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLdModIssueOrg = null;
        java.lang.String vmLdModEnergyTypeGetValue = null;
        boolean vmVerifyNewStatusGetValueBooleanTrue = false;
        boolean notVmVerifyNewStatusGetValueBooleanTrue = false;
        int safeUnboxVmVerifyStatusGetValue = 0;
        boolean vmVerifyStatusGetValueIntegerZero = false;
        boolean vmVerifyStatusGetValueIntegerZeroNotVmVerifyNewStatusFalse = false;
        java.lang.String vmLdModCarOwnerGetValue = null;
        int vmVerifyStatusGetValueIntegerTwoViewVISIBLEViewGONE = 0;
        int editResultGetValueViewVISIBLEViewGONE = 0;
        boolean editResultGetValue = false;
        boolean vmVerifyStatusGetValueIntegerTwo = false;

        // 0x7ffff covers flags 0 to 18. With none of them set, no value is read, and the write
        // checks below compare against locals that still hold their defaults.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // Entered for a model change (0x20000), a full invalidation (0x40000) or a
            // verifyNewStatus change (0x1). For example, a snapshot of only 0x20 skips this block
            // entirely.
            if ((dirtyFlags & 0x60001L) != 0) {
                    if (vm != null) {
                        // read vm.verifyNewStatus
                        vmVerifyNewStatus = vm.getVerifyNewStatus();
                    }
                // Points slot 0 at the LiveData just read so its later changes reach onFieldChange
                // case 0. It runs even when vm is null, in which case the slot is given null.
                updateLiveDataRegistration(0, vmVerifyNewStatus);


                // A null LiveData or a null value leaves the Boolean null, and safeUnbox turns
                // that into false, so mboundView2 ends up GONE.
                if (vmVerifyNewStatus != null) {
                    // read vm.verifyNewStatus.getValue()
                    vmVerifyNewStatusGetValue = vmVerifyNewStatus.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue())
                vmVerifyNewStatusGetValueBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyNewStatusGetValue);
                // These branch bits are added only to the local copy and are never stored back
                // into mDirtyFlags.
                if((dirtyFlags & 0x60001L) != 0) {
                    if(vmVerifyNewStatusGetValueBooleanTrue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) ? View.VISIBLE : View.GONE
                vmVerifyNewStatusGetValueViewVISIBLEViewGONE = ((vmVerifyNewStatusGetValueBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Entered for a car-info change (0x2) or for a model change or full invalidation.
            if ((dirtyFlags & 0x60002L) != 0) {

                    if (vm != null) {
                        // read vm.carInfo
                        vmCarInfo = vm.getCarInfo();
                    }
                // Slot 1 now follows the carInfo LiveData of the current model.
                updateLiveDataRegistration(1, vmCarInfo);


                if (vmCarInfo != null) {
                    // read vm.carInfo.getValue()
                    carInfo = vmCarInfo.getValue();
                }


                // When the LiveData or its value is null, all eight strings stay null: the image
                // adapters receive null and the side-image views become GONE.
                if (carInfo != null) {
                    // read vm.carInfo.getValue().roadTransportCertificateImage
                    vmCarInfoRoadTransportCertificateImage = carInfo.roadTransportCertificateImage;
                    // read vm.carInfo.getValue().driverCarImage
                    vmCarInfoDriverCarImage = carInfo.driverCarImage;
                    // read vm.carInfo.getValue().drivingLicenseImage
                    vmCarInfoDrivingLicenseImage = carInfo.drivingLicenseImage;
                    // read vm.carInfo.getValue().licenseNumber
                    vmCarInfoLicenseNumber = carInfo.licenseNumber;
                    // read vm.carInfo.getValue().drivingLicenseSideImage
                    vmCarInfoDrivingLicenseSideImage = carInfo.drivingLicenseSideImage;
                    // read vm.carInfo.getValue().licensePlateColor
                    vmCarInfoLicensePlateColor = carInfo.licensePlateColor;
                    // read vm.carInfo.getValue().roadOperatingPermitImage
                    vmCarInfoRoadOperatingPermitImage = carInfo.roadOperatingPermitImage;
                    // read vm.carInfo.getValue().insuranceCardImage
                    vmCarInfoInsuranceCardImage = carInfo.insuranceCardImage;
                }


                // read (vm.carInfo.getValue().drivingLicenseSideImage) == (null)
                carInfoDrivingLicenseSideImageJavaLangObjectNull = (vmCarInfoDrivingLicenseSideImage) == (null);
                // For example, a CarInfoEntity whose drivingLicenseSideImage is null yields GONE
                // for both infoViceDrivingLicense and mboundView5, and any non-null string yields
                // VISIBLE.
                if((dirtyFlags & 0x60002L) != 0) {
                    if(carInfoDrivingLicenseSideImageJavaLangObjectNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // read (vm.carInfo.getValue().drivingLicenseSideImage) == (null) ? View.GONE : View.VISIBLE
                vmCarInfoDrivingLicenseSideImageViewGONEViewVISIBLE = ((carInfoDrivingLicenseSideImageJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Entered for a register-date change (0x4), a model change or a full invalidation.
            if ((dirtyFlags & 0x60004L) != 0) {

                    if (vm != null) {
                        // read vm.ldModRegisterDate
                        vmLdModRegisterDate = vm.getLdModRegisterDate();
                    }
                updateLiveDataRegistration(2, vmLdModRegisterDate);


                if (vmLdModRegisterDate != null) {
                    // read vm.ldModRegisterDate.getValue()
                    vmLdModRegisterDateGetValue = vmLdModRegisterDate.getValue();
                }
            }
            // Entered for a car-use-type change (0x8), a model change or a full invalidation.
            if ((dirtyFlags & 0x60008L) != 0) {

                    if (vm != null) {
                        // read vm.ldModCarUseType
                        vmLdModCarUseType = vm.getLdModCarUseType();
                    }
                updateLiveDataRegistration(3, vmLdModCarUseType);


                if (vmLdModCarUseType != null) {
                    // read vm.ldModCarUseType.getValue()
                    vmLdModCarUseTypeGetValue = vmLdModCarUseType.getValue();
                }
            }
            // The mask includes the verifyNewStatus bit 0x1 as well as 0x10, because mboundView1
            // depends on both values; a change to verifyNewStatus alone therefore recomputes the
            // equals-0 test too.
            if ((dirtyFlags & 0x60011L) != 0) {

                    if (vm != null) {
                        // read vm.verifyStatus
                        vmVerifyStatus = vm.getVerifyStatus();
                    }
                // Slot 4 follows the current model's verifyStatus LiveData.
                updateLiveDataRegistration(4, vmVerifyStatus);


                // A null value unboxes to 0 below, so an unset status behaves exactly like status
                // 0.
                if (vmVerifyStatus != null) {
                    // read vm.verifyStatus.getValue()
                    vmVerifyStatusGetValue = vmVerifyStatus.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue())
                safeUnboxVmVerifyStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyStatusGetValue);


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0
                vmVerifyStatusGetValueIntegerZero = (safeUnboxVmVerifyStatusGetValue) == (0);
                // When the status is 0, this adds 0x40000000 to the local copy, and that bit is
                // what later opens the block that reads verifyNewStatus for mboundView1.
                if((dirtyFlags & 0x60011L) != 0) {
                    if(vmVerifyStatusGetValueIntegerZero) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // The mask leaves out 0x1, so a change to verifyNewStatus alone does not recompute
                // the equals-2 test or rewrite mboundView12.
                if ((dirtyFlags & 0x60010L) != 0) {

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 2
                        vmVerifyStatusGetValueIntegerTwo = (safeUnboxVmVerifyStatusGetValue) == (2);
                        if((dirtyFlags & 0x60010L) != 0) {
                            if(vmVerifyStatusGetValueIntegerTwo) {
                                    dirtyFlags |= 0x10000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000000L;
                            }
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 2 ? View.VISIBLE : View.GONE
                        vmVerifyStatusGetValueIntegerTwoViewVISIBLEViewGONE = ((vmVerifyStatusGetValueIntegerTwo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            // Entered for an approved-load change (0x20), a model change or a full invalidation;
            // the string is passed on unparsed.
            if ((dirtyFlags & 0x60020L) != 0) {

                    if (vm != null) {
                        // read vm.ldModApprovedLoadCapacity
                        vmLdModApprovedLoadCapacity = vm.getLdModApprovedLoadCapacity();
                    }
                updateLiveDataRegistration(5, vmLdModApprovedLoadCapacity);


                if (vmLdModApprovedLoadCapacity != null) {
                    // read vm.ldModApprovedLoadCapacity.getValue()
                    vmLdModApprovedLoadCapacityGetValue = vmLdModApprovedLoadCapacity.getValue();
                }
            }
            // Entered for a business-certificate number change (0x40), a model change or a full
            // invalidation.
            if ((dirtyFlags & 0x60040L) != 0) {

                    if (vm != null) {
                        // read vm.ldModTransportationBusinessCerNo
                        vmLdModTransportationBusinessCerNo = vm.getLdModTransportationBusinessCerNo();
                    }
                updateLiveDataRegistration(6, vmLdModTransportationBusinessCerNo);


                if (vmLdModTransportationBusinessCerNo != null) {
                    // read vm.ldModTransportationBusinessCerNo.getValue()
                    vmLdModTransportationBusinessCerNoGetValue = vmLdModTransportationBusinessCerNo.getValue();
                }
            }
            // Entered for an issue-organisation change (0x80), a model change or a full
            // invalidation.
            if ((dirtyFlags & 0x60080L) != 0) {

                    if (vm != null) {
                        // read vm.ldModIssueOrg
                        vmLdModIssueOrg = vm.getLdModIssueOrg();
                    }
                updateLiveDataRegistration(7, vmLdModIssueOrg);


                if (vmLdModIssueOrg != null) {
                    // read vm.ldModIssueOrg.getValue()
                    vmLdModIssueOrgGetValue = vmLdModIssueOrg.getValue();
                }
            }
            // Entered for a gross-mass change (0x100), a model change or a full invalidation.
            if ((dirtyFlags & 0x60100L) != 0) {

                    if (vm != null) {
                        // read vm.ldModGrossMass
                        vmLdModGrossMass = vm.getLdModGrossMass();
                    }
                updateLiveDataRegistration(8, vmLdModGrossMass);


                if (vmLdModGrossMass != null) {
                    // read vm.ldModGrossMass.getValue()
                    vmLdModGrossMassGetValue = vmLdModGrossMass.getValue();
                }
            }
            // 0x70200 joins the car length bit 0x200 and the car type bit 0x10000, because one
            // text shows both; a change to either re-reads both LiveData in this block.
            if ((dirtyFlags & 0x70200L) != 0) {

                    if (vm != null) {
                        // read vm.ldModCarLength
                        vmLdModCarLength = vm.getLdModCarLength();
                    }
                updateLiveDataRegistration(9, vmLdModCarLength);


                // For example, a length of 9.6 and a type of T give the text 9.6米/T. Java string
                // concatenation writes a null value as the four letters null in place of the
                // value.
                if (vmLdModCarLength != null) {
                    // read vm.ldModCarLength.getValue()
                    vmLdModCarLengtGetValue = vmLdModCarLength.getValue();
                }
                // read vm.ldModCarLength.getValue() + ('米/')
                vmLdModCarLengtGetValueStringSlash = (vmLdModCarLengtGetValue) + ("米/");

                    // Read here rather than in a block of its own, so the combined text always
                    // uses the current pair of values.
                    if (vm != null) {
                        // read vm.ldModCarType
                        vmLdModCarType = vm.getLdModCarType();
                    }
                // This is the only place slot 16 is registered, which is why onFieldChange case 16
                // must feed mask 0x70200.
                updateLiveDataRegistration(16, vmLdModCarType);


                if (vmLdModCarType != null) {
                    // read vm.ldModCarType.getValue()
                    vmLdModCarTypeGetValue = vmLdModCarType.getValue();
                }
                // read vm.ldModCarLength.getValue() + ('米/') + (vm.ldModCarType.getValue())
                vmLdModCarLengtGetValueStringSlashVmLdModCarType = (vmLdModCarLengtGetValueStringSlash) + (vmLdModCarTypeGetValue);
            }
            // Entered for a transport-certificate number change (0x400), a model change or a full
            // invalidation.
            if ((dirtyFlags & 0x60400L) != 0) {

                    if (vm != null) {
                        // read vm.ldModTransportationCerNo
                        vmLdModTransportationCerNo = vm.getLdModTransportationCerNo();
                    }
                updateLiveDataRegistration(10, vmLdModTransportationCerNo);


                if (vmLdModTransportationCerNo != null) {
                    // read vm.ldModTransportationCerNo.getValue()
                    vmLdModTransportationCerNoGetValue = vmLdModTransportationCerNo.getValue();
                }
            }
            // Entered for a VIN change (0x800), a model change or a full invalidation.
            if ((dirtyFlags & 0x60800L) != 0) {

                    if (vm != null) {
                        // read vm.ldModVIN
                        vmLdModVIN = vm.getLdModVIN();
                    }
                updateLiveDataRegistration(11, vmLdModVIN);


                if (vmLdModVIN != null) {
                    // read vm.ldModVIN.getValue()
                    vmLdModVINGetValue = vmLdModVIN.getValue();
                }
            }
            // Entered for an edit-result change (0x1000), a model change or a full invalidation.
            if ((dirtyFlags & 0x61000L) != 0) {

                    if (vm != null) {
                        // read vm.editResult
                        vmEditResult = vm.getEditResult();
                    }
                updateLiveDataRegistration(12, vmEditResult);


                // A null value unboxes to false, which hides btnCommit and disables all twelve
                // content views.
                if (vmEditResult != null) {
                    // read vm.editResult.getValue()
                    vmEditResultGetValue = vmEditResult.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.editResult.getValue())
                editResultGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmEditResultGetValue);
                if((dirtyFlags & 0x61000L) != 0) {
                    if(editResultGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.editResult.getValue()) ? View.VISIBLE : View.GONE
                editResultGetValueViewVISIBLEViewGONE = ((editResultGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Entered for a car-owner change (0x2000), a model change or a full invalidation.
            if ((dirtyFlags & 0x62000L) != 0) {

                    if (vm != null) {
                        // read vm.ldModCarOwner
                        vmLdModCarOwner = vm.getLdModCarOwner();
                    }
                updateLiveDataRegistration(13, vmLdModCarOwner);


                if (vmLdModCarOwner != null) {
                    // read vm.ldModCarOwner.getValue()
                    vmLdModCarOwnerGetValue = vmLdModCarOwner.getValue();
                }
            }
            // Entered for an issue-date change (0x4000), a model change or a full invalidation.
            if ((dirtyFlags & 0x64000L) != 0) {

                    if (vm != null) {
                        // read vm.ldModIssueDate
                        vmLdModIssueDate = vm.getLdModIssueDate();
                    }
                updateLiveDataRegistration(14, vmLdModIssueDate);


                if (vmLdModIssueDate != null) {
                    // read vm.ldModIssueDate.getValue()
                    vmLdModIssueDateGetValue = vmLdModIssueDate.getValue();
                }
            }
            // Entered for an energy-type change (0x8000), a model change or a full invalidation.
            if ((dirtyFlags & 0x68000L) != 0) {

                    if (vm != null) {
                        // read vm.ldModEnergyType
                        vmLdModEnergyType = vm.getLdModEnergyType();
                    }
                updateLiveDataRegistration(15, vmLdModEnergyType);


                if (vmLdModEnergyType != null) {
                    // read vm.ldModEnergyType.getValue()
                    vmLdModEnergyTypeGetValue = vmLdModEnergyType.getValue();
                }
            }
        }

        // 0x40000000 is set only during this pass, and only when verifyStatus reads 0. The negated
        // verifyNewStatus is needed only in that case, and it is read again here because a
        // snapshot holding just 0x10 never entered the verifyNewStatus block above.
        if ((dirtyFlags & 0x40000000L) != 0) {

                if (vm != null) {
                    // read vm.verifyNewStatus
                    vmVerifyNewStatus = vm.getVerifyNewStatus();
                }
                // Registering slot 0 again in the same pass is harmless when the first block
                // already did so, since it points at the same LiveData.
                updateLiveDataRegistration(0, vmVerifyNewStatus);


                if (vmVerifyNewStatus != null) {
                    // read vm.verifyNewStatus.getValue()
                    vmVerifyNewStatusGetValue = vmVerifyNewStatus.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue())
                vmVerifyNewStatusGetValueBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(vmVerifyNewStatusGetValue);
                // Adds these branch bits only when the verifyNewStatus mask also meets the
                // snapshot; either way they stay in the local copy.
                if((dirtyFlags & 0x60001L) != 0) {
                    if(vmVerifyNewStatusGetValueBooleanTrue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue())
                notVmVerifyNewStatusGetValueBooleanTrue = !vmVerifyNewStatusGetValueBooleanTrue;
        }

        // Examples: status 0 with verifyNewStatus false gives VISIBLE; status 0 with true gives
        // GONE; status 2 gives GONE without consulting verifyNewStatus, because the test falls to
        // false.
        if ((dirtyFlags & 0x60011L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) : false
                vmVerifyStatusGetValueIntegerZeroNotVmVerifyNewStatusFalse = ((vmVerifyStatusGetValueIntegerZero) ? (notVmVerifyNewStatusGetValueBooleanTrue) : (false));
                // Branch bits 0x400000 and 0x200000 are added to the local copy only and are not
                // read again in this pass.
                if((dirtyFlags & 0x60011L) != 0) {
                    if(vmVerifyStatusGetValueIntegerZeroNotVmVerifyNewStatusFalse) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) : false) ? View.VISIBLE : View.GONE
                mboundView1Visibility = ((vmVerifyStatusGetValueIntegerZeroNotVmVerifyNewStatusFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x61000L) != 0) {

            // btnCommit is visible only while editResult is true.
            this.btnCommit.setVisibility(editResultGetValueViewVISIBLEViewGONE);
            // The same flag gates all twelve content views, including the four that are
            // display-only TextViews with no watcher.
            this.infoApproveLoadContent.setEnabled(editResultGetValue);
            this.infoCarLengthAndTypeContent.setEnabled(editResultGetValue);
            this.infoCarOwnerContent.setEnabled(editResultGetValue);
            this.infoCertAuthorityContent.setEnabled(editResultGetValue);
            this.infoEnergyTypeContent.setEnabled(editResultGetValue);
            this.infoFrameNoContent.setEnabled(editResultGetValue);
            this.infoIssueDateContent.setEnabled(editResultGetValue);
            this.infoRegisterDateContent.setEnabled(editResultGetValue);
            this.infoRoadTransportCertNoContent.setEnabled(editResultGetValue);
            this.infoRoadTransportLicenseNoContent.setEnabled(editResultGetValue);
            this.infoTotalQualityContent.setEnabled(editResultGetValue);
            this.infoUsageContent.setEnabled(editResultGetValue);
        }
        // Every write in this block uses values from the car-info read, so a null CarInfoEntity
        // sends null to each of these views.
        if ((dirtyFlags & 0x60002L) != 0) {

            // carNoTv shows the plate colour string itself.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carNoTv, vmCarInfoLicensePlateColor);
            // The same plate colour string is handed to BasicInfoVm.setPlateBg together with
            // infoCarNoContent.
            cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm.setPlateBg(this.infoCarNoContent, vmCarInfoLicensePlateColor);
            // The car-number field shows licenseNumber and has no watcher, so it is one-way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoCarNoContent, vmCarInfoLicenseNumber);
            // Each image string goes through BindingAdapterUtils.setImage into its ImageView, with
            // null passed as it is.
            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoDrivingLicense, vmCarInfoDrivingLicenseImage);
            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoRoadTransportCertPhoto, vmCarInfoRoadTransportCertificateImage);
            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoRoadTransportLicensePhoto, vmCarInfoRoadOperatingPermitImage);
            // The side image is still handed to setImage when it is null, and the next line hides
            // the view in that case.
            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.infoViceDrivingLicense, vmCarInfoDrivingLicenseSideImage);
            this.infoViceDrivingLicense.setVisibility(vmCarInfoDrivingLicenseSideImageViewGONEViewVISIBLE);
            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.insureCardIv, vmCarInfoInsuranceCardImage);
            // Reuses the same visibility value, so this label and the side image always show or
            // hide together.
            this.mboundView5.setVisibility(vmCarInfoDrivingLicenseSideImageViewGONEViewVISIBLE);
            cmt.bratavik.com.lite.utils.BindingAdapterUtils.setImage(this.photoWithCarIv, vmCarInfoDriverCarImage);
        }
        // Runs whenever bit 0x20 or a model-level bit is set, including just after the
        // approve-load callback stored this same text.
        if ((dirtyFlags & 0x60020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoApproveLoadContent, vmLdModApprovedLoadCapacityGetValue);
        }
        // Only flag 18, set by invalidateAll, installs the watchers. setVm does not reinstall
        // them, which is not needed because each callback reads mVm when it runs.
        if ((dirtyFlags & 0x40000L) != 0) {

            // The before, on and after hooks are null, so only the text-change listener is
            // attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoApproveLoadContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoApproveLoadContentandroidTextAttrChanged);
            // Attaches the car-owner callback to infoCarOwnerContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoCarOwnerContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoCarOwnerContentandroidTextAttrChanged);
            // Attaches the issue-organisation callback to infoCertAuthorityContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoCertAuthorityContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoCertAuthorityContentandroidTextAttrChanged);
            // Attaches the VIN callback to infoFrameNoContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoFrameNoContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoFrameNoContentandroidTextAttrChanged);
            // Attaches the transport-certificate number callback to
            // infoRoadTransportCertNoContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoRoadTransportCertNoContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoRoadTransportCertNoContentandroidTextAttrChanged);
            // Attaches the business-certificate number callback to
            // infoRoadTransportLicenseNoContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoRoadTransportLicenseNoContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoRoadTransportLicenseNoContentandroidTextAttrChanged);
            // Attaches the gross-mass callback to infoTotalQualityContent.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoTotalQualityContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoTotalQualityContentandroidTextAttrChanged);
            // Attaches the car-use-type callback to infoUsageContent; after this, typing in any of
            // the eight fields updates the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.infoUsageContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, infoUsageContentandroidTextAttrChanged);
        }
        // Rewrites the combined text whenever the length or the type changes, or on a model change
        // or full invalidation.
        if ((dirtyFlags & 0x70200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoCarLengthAndTypeContent, vmLdModCarLengtGetValueStringSlashVmLdModCarType);
        }
        // Writes the owner back into the field whose callback may have just set it.
        if ((dirtyFlags & 0x62000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoCarOwnerContent, vmLdModCarOwnerGetValue);
        }
        if ((dirtyFlags & 0x60080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoCertAuthorityContent, vmLdModIssueOrgGetValue);
        }
        // One-way: edits to infoEnergyTypeContent never reach the view model because no watcher is
        // attached to it.
        if ((dirtyFlags & 0x68000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoEnergyTypeContent, vmLdModEnergyTypeGetValue);
        }
        if ((dirtyFlags & 0x60800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoFrameNoContent, vmLdModVINGetValue);
        }
        // One-way, like the energy-type field.
        if ((dirtyFlags & 0x64000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoIssueDateContent, vmLdModIssueDateGetValue);
        }
        // One-way; the register date only flows from the view model into the view.
        if ((dirtyFlags & 0x60004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoRegisterDateContent, vmLdModRegisterDateGetValue);
        }
        if ((dirtyFlags & 0x60400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoRoadTransportCertNoContent, vmLdModTransportationCerNoGetValue);
        }
        if ((dirtyFlags & 0x60040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoRoadTransportLicenseNoContent, vmLdModTransportationBusinessCerNoGetValue);
        }
        if ((dirtyFlags & 0x60100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoTotalQualityContent, vmLdModGrossMassGetValue);
        }
        if ((dirtyFlags & 0x60008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoUsageContent, vmLdModCarUseTypeGetValue);
        }
        // Uses the combined equals-0 and verifyNewStatus result, so changes to either LiveData
        // reach this write.
        if ((dirtyFlags & 0x60011L) != 0) {

            this.mboundView1.setVisibility(mboundView1Visibility);
        }
        // Follows only the equals-2 test on verifyStatus.
        if ((dirtyFlags & 0x60010L) != 0) {

            this.mboundView12.setVisibility(vmVerifyStatusGetValueIntegerTwoViewVISIBLEViewGONE);
        }
        // Follows verifyNewStatus directly and is written for that bit, a model change or a full
        // invalidation.
        if ((dirtyFlags & 0x60001L) != 0) {

            this.mboundView2.setVisibility(vmVerifyNewStatusGetValueViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.verifyNewStatus
        flag 1 (0x2L): vm.carInfo
        flag 2 (0x4L): vm.ldModRegisterDate
        flag 3 (0x8L): vm.ldModCarUseType
        flag 4 (0x10L): vm.verifyStatus
        flag 5 (0x20L): vm.ldModApprovedLoadCapacity
        flag 6 (0x40L): vm.ldModTransportationBusinessCerNo
        flag 7 (0x80L): vm.ldModIssueOrg
        flag 8 (0x100L): vm.ldModGrossMass
        flag 9 (0x200L): vm.ldModCarLength
        flag 10 (0x400L): vm.ldModTransportationCerNo
        flag 11 (0x800L): vm.ldModVIN
        flag 12 (0x1000L): vm.editResult
        flag 13 (0x2000L): vm.ldModCarOwner
        flag 14 (0x4000L): vm.ldModIssueDate
        flag 15 (0x8000L): vm.ldModEnergyType
        flag 16 (0x10000L): vm.ldModCarType
        flag 17 (0x20000L): vm
        flag 18 (0x40000L): null
        flag 19 (0x80000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): (androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) : false) ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): (androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) : false) ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.editResult.getValue()) ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.editResult.getValue()) ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): (vm.carInfo.getValue().drivingLicenseSideImage) == (null) ? View.GONE : View.VISIBLE
        flag 26 (0x4000000L): (vm.carInfo.getValue().drivingLicenseSideImage) == (null) ? View.GONE : View.VISIBLE
        flag 27 (0x8000000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 2 ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 2 ? View.VISIBLE : View.GONE
        flag 29 (0x20000000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) : false
        flag 30 (0x40000000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyStatus.getValue()) == 0 ? !androidx.databinding.ViewDataBinding.safeUnbox(vm.verifyNewStatus.getValue()) : false
    flag mapping end*/
}
