/*
 * Declares the create-new-car layout's views and its two bindable variables, a CreateCarActivity
 * and a CreateCarVm. The concrete binding passes every view into the constructor, which only
 * stores them in public final fields that callers use directly. Static factories inflate or bind
 * R.layout.activity_create_new_car. The overloads without a component fetch DataBindingUtil's
 * default and delegate to the ones that take it.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CreateCarActivity;
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm;

/**
 * Abstract; the layout's concrete binding implements setActivity and setVm and supplies every
 * view.
 */
public abstract class ActivityCreateNewCarBinding extends ViewDataBinding {
    /**
     * Each field holds a view taken from the inflated layout; the constructor is the only place
     * they are set.
     */
    @NonNull
    public final TextView bisCertErrorTv;
    @NonNull
    public final TextView carNoTv;
    @NonNull
    public final TextView carPlateTv;
    @NonNull
    public final TextView drivingLicenceErrorInfoTv;
    @NonNull
    public final TextView drivingLicenceTv;
    /**
     * The one EditText among these fields, so text entry on this screen reads from here.
     */
    @NonNull
    public final EditText etRoadManageNumber;
    @NonNull
    public final ImageView icNext;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView img10;
    @NonNull
    public final ImageView img10Check;
    @NonNull
    public final ImageView img11;
    /**
     * Typed as plain View, so callers reach only View methods on it without a cast.
     */
    @NonNull
    public final View infoTakenGuide;
    @NonNull
    public final ImageView insuranceIv;
    @NonNull
    public final ImageView ivTrailerNext;
    @NonNull
    public final TextView otherCertLabel;
    @NonNull
    public final TextView otherCertLabelTip;
    @NonNull
    public final ImageView peopleWithCarIv;
    @NonNull
    public final TextView plateColor;
    @NonNull
    public final TextView plateColorHintTv;
    /**
     * These three rows are exposed as whole ConstraintLayouts, so code can show or hide a row
     * together with all its children.
     */
    @NonNull
    public final ConstraintLayout roadBisCertNoRow;
    @NonNull
    public final ConstraintLayout roadBisCertRow;
    @NonNull
    public final TextView roadBizCertNoTv;
    @NonNull
    public final TextView roadCertErrorTv;
    @NonNull
    public final ConstraintLayout roadCertRow;
    @NonNull
    public final TextView transportBisCert;
    @NonNull
    public final TextView transportCert;
    @NonNull
    public final TextView tvTrailer;
    @NonNull
    public final TextView verifyNext;
    @NonNull
    public final ImageView verifyToCheckDrivingLicense;
    @NonNull
    public final ImageView verifyToDrivingLicense;
    @NonNull
    public final ImageView verifyToDrivingViceLicense;
    @Bindable
    protected CreateCarActivity mActivity;
    @Bindable
    protected CreateCarVm mVm;

    /**
     * Views are positional, and the concrete binding must pass them in exactly this order; because
     * many share a type, a swapped TextView or ImageView argument would still compile.
     */
    protected ActivityCreateNewCarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bisCertErrorTv, TextView carNoTv, TextView carPlateTv, TextView drivingLicenceErrorInfoTv
        , TextView drivingLicenceTv, EditText etRoadManageNumber, ImageView icNext, ImageView imageView12
        , ImageView imageView9, ImageView img10, ImageView img10Check, ImageView img11, View infoTakenGuide
        , ImageView insuranceIv, ImageView ivTrailerNext, TextView otherCertLabel, TextView otherCertLabelTip
        , ImageView peopleWithCarIv, TextView plateColor, TextView plateColorHintTv
        , ConstraintLayout roadBisCertNoRow, ConstraintLayout roadBisCertRow, TextView roadBizCertNoTv
        , TextView roadCertErrorTv, ConstraintLayout roadCertRow, TextView transportBisCert, TextView transportCert
        , TextView tvTrailer, TextView verifyNext, ImageView verifyToCheckDrivingLicense
        , ImageView verifyToDrivingLicense, ImageView verifyToDrivingViceLicense) {
        // Hands the root and local field count to ViewDataBinding before the fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.bisCertErrorTv = bisCertErrorTv;
        this.carNoTv = carNoTv;
        this.carPlateTv = carPlateTv;
        this.drivingLicenceErrorInfoTv = drivingLicenceErrorInfoTv;
        this.drivingLicenceTv = drivingLicenceTv;
        this.etRoadManageNumber = etRoadManageNumber;
        this.icNext = icNext;
        this.imageView12 = imageView12;
        this.imageView9 = imageView9;
        this.img10 = img10;
        this.img10Check = img10Check;
        this.img11 = img11;
        this.infoTakenGuide = infoTakenGuide;
        this.insuranceIv = insuranceIv;
        this.ivTrailerNext = ivTrailerNext;
        this.otherCertLabel = otherCertLabel;
        this.otherCertLabelTip = otherCertLabelTip;
        this.peopleWithCarIv = peopleWithCarIv;
        this.plateColor = plateColor;
        this.plateColorHintTv = plateColorHintTv;
        this.roadBisCertNoRow = roadBisCertNoRow;
        this.roadBisCertRow = roadBisCertRow;
        this.roadBizCertNoTv = roadBizCertNoTv;
        this.roadCertErrorTv = roadCertErrorTv;
        this.roadCertRow = roadCertRow;
        this.transportBisCert = transportBisCert;
        this.transportCert = transportCert;
        this.tvTrailer = tvTrailer;
        this.verifyNext = verifyNext;
        this.verifyToCheckDrivingLicense = verifyToCheckDrivingLicense;
        this.verifyToDrivingLicense = verifyToDrivingLicense;
        this.verifyToDrivingViceLicense = verifyToDrivingViceLicense;
    }
    /**
     * Abstract, so its effect on the views depends on the concrete binding; getActivity below only
     * reads mActivity.
     */
    public abstract void setActivity(@Nullable CreateCarActivity activity);
    @Nullable
    public CreateCarActivity getActivity() {
        return mActivity;
    }
    /**
     * Same pattern for the view model: the concrete binding sets it and getVm only reads mVm.
     */
    public abstract void setVm(@Nullable CreateCarVm vm);
    @Nullable
    public CreateCarVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityCreateNewCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateNewCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout under root and casts the binding; attachToRoot decides whether the
        // view is added to root or root only supplies layout parameters.
        return (ActivityCreateNewCarBinding)ViewDataBinding.<ActivityCreateNewCarBinding>inflateInternal(inflater, R.layout.activity_create_new_car, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCreateNewCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateNewCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller must add the returned root to a hierarchy.
        return (ActivityCreateNewCarBinding)ViewDataBinding.<ActivityCreateNewCarBinding>inflateInternal(inflater, R.layout.activity_create_new_car, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityCreateNewCarBinding bind(@NonNull View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateNewCarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of an inflated activity_create_new_car layout.
        return (ActivityCreateNewCarBinding)bind(bindingComponent, view, R.layout.activity_create_new_car);
    }
}
