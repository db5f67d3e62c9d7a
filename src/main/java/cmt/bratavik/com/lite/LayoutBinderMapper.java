/*
 * Turns a layout id and an inflated root view into the ViewDataBinding object for one of this
 * module's 37 layouts. It also answers the reverse lookups that the data binding library asks of a
 * mapper. Data takes two steps: layoutIds turns the layout id into a small index from 1 to 37,
 * then a switch on that index checks the root view's tag string and constructs the binding class
 * paired with it. getLayoutId goes the other way, from a tag string back to a layout id, through a
 * separate map, and convertBrIdToString returns the name of a BR constant. All tables are static
 * and filled once, so a new layout needs matching entries in layoutIds, in the switch and in
 * InnerLayoutIdLookup.
 */
package cmt.bratavik.com.lite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import cmt.bratavik.com.lite.databinding.ActivityCarInfo2BindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCarNoInputBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityChangePhoneBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCollectingAgentBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCollectionContractBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCollectionProtocalBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityDriverClaimBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityDriverInfo2BindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityEnvConfigBindingImpl;
import cmt.bratavik.com.lite.binding.ActivityLoginNewBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityMultiLoginBindingImpl;
import cmt.bratavik.com.lite.binding.ActivityPwdSignUpBindingImpl;
import cmt.bratavik.com.lite.binding.ActivityPwdSignUpSetPwdBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivitySpecifiedBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityTakeDrivingLicenceBindingImpl;
import cmt.bratavik.com.lite.databinding.CarNoHintDialogBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCertVerifyPreview2BindingImpl;
import cmt.bratavik.com.lite.databinding.DialogCheckResultBindingImpl;
import cmt.bratavik.com.lite.databinding.CollectionAgentItemBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCreateNewCarBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityDeregisterBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogPhoneChangeVerifyCodeBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogSelectPlateColorBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogShowSampleBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogVerifyFailedBindingImpl;
import cmt.bratavik.com.lite.binding.FormInputBindingImpl;
import cmt.bratavik.com.lite.databinding.FragmentAccountConfigBindingImpl;
import cmt.bratavik.com.lite.binding.FramePanelBinding;
import cmt.bratavik.com.lite.binding.ItemInputBindingImpl;
import cmt.bratavik.com.lite.binding.ItemLabelBindingImpl;
import cmt.bratavik.com.lite.databinding.LayoutToolkitH5BindingImpl;
import cmt.bratavik.com.lite.binding.ListItemBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityReUploadBindingImpl;
import cmt.bratavik.com.lite.binding.TabbedFormBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. Every method only reads the static tables, which are filled during
 * class initialization, so all instances answer the same way.
 */
public class LayoutBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to the local indices used in getDataBinder
    private static final SparseIntArray layoutIds;

    static {
        // Sized for the 37 entries below, so the array does not have to grow while the static
        // block fills it.
        SparseIntArray sparseIntArray = new SparseIntArray(37);
        // The field is assigned before the puts. The first put goes through the local variable and
        // the rest through the field, but both refer to the same array.
        layoutIds = sparseIntArray;
        // Indices run from 1 to 37 without gaps and never use 0, because SparseIntArray.get
        // returns 0 for a missing key and getDataBinder reads 0 as "not one of these layouts". A
        // new layout takes the next index, 38, and needs a case with that number in the switch.
        sparseIntArray.put(R.layout.activity_account_config, 1);
        layoutIds.put(R.layout.activity_add_collecting_agent, 2);
        layoutIds.put(R.layout.activity_basic_info, 3);
        layoutIds.put(R.layout.activity_car_claim, 4);
        layoutIds.put(R.layout.activity_car_info2, 5);
        layoutIds.put(R.layout.activity_car_no_input, 6);
        layoutIds.put(R.layout.activity_cert_verify_preview2, 7);
        layoutIds.put(R.layout.activity_change_phone, 8);
        layoutIds.put(R.layout.activity_collecting_agent, 9);
        layoutIds.put(R.layout.activity_collection_contract, 10);
        layoutIds.put(R.layout.activity_collection_protocal, 11);
        layoutIds.put(R.layout.activity_create_new_car, 12);
        layoutIds.put(R.layout.activity_deregister, 13);
        layoutIds.put(R.layout.activity_driver_claim, 14);
        layoutIds.put(R.layout.activity_driver_info2, 15);
        layoutIds.put(R.layout.activity_env_config, 16);
        layoutIds.put(R.layout.activity_face_recon, 17);
        layoutIds.put(R.layout.activity_jiaotong_test, 18);
        layoutIds.put(R.layout.activity_login_new, 19);
        layoutIds.put(R.layout.activity_multi_login, 20);
        layoutIds.put(R.layout.activity_pwd_sign_up, 21);
        layoutIds.put(R.layout.activity_pwd_sign_up_set_pwd, 22);
        layoutIds.put(R.layout.activity_re_upload, 23);
        layoutIds.put(R.layout.activity_specified, 24);
        layoutIds.put(R.layout.activity_take_driving_licence, 25);
        layoutIds.put(R.layout.base_activity_root2, 26);
        layoutIds.put(R.layout.base_bind_item, 27);
        layoutIds.put(R.layout.car_no_hint_dialog, 28);
        layoutIds.put(R.layout.collection_agent_item, 29);
        layoutIds.put(R.layout.dialog_check_result, 30);
        layoutIds.put(R.layout.dialog_multi_login, 31);
        layoutIds.put(R.layout.dialog_phone_change_verify_code, 32);
        layoutIds.put(R.layout.dialog_select_plate_color, 33);
        layoutIds.put(R.layout.dialog_show_sample, 34);
        layoutIds.put(R.layout.dialog_verify_failed, 35);
        layoutIds.put(R.layout.fragment_account_config, 36);
        // Last of the 37 entries; its index matches the final case of the switch and the capacity
        // given above.
        layoutIds.put(R.layout.layout_toolkit_h5, 37);
    }

    /**
     * Returns the mapper from androidx.databinding.library.baseAdapters so the data binding
     * library consults it alongside this one. A new list holding exactly that one mapper is built
     * on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single mapper added below.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. For a layout id held in layoutIds, the view must
     * carry the tag "layout/<layout name>_0". A null tag throws RuntimeException, and any other
     * tag throws IllegalArgumentException naming the tag received. For an id not in the table, the
     * method returns null without reading the tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
        // Example: R.layout.activity_env_config yields 16, which selects the
        // ActivityEnvConfigBindingImpl case. An id that was never put yields the default 0.
        int localizedLayoutId = layoutIds.get(internalId);
        // A positive index means the id is one of the 37 layouts. No stored index is 0 or
        // negative, so every other id fails this test.
        if(localizedLayoutId > 0) {
            // The tag is read only after the id is known to be mapped, so an untagged view of an
            // unmapped layout gets null here instead of an exception.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each index stored in layoutIds, 1 through 37, has a case here, and each case either
            // returns or throws. The final return null is therefore reached only when
            // localizedLayoutId is 0.
            switch(localizedLayoutId) {
                case 1: {
                    // The string literal is the receiver of equals, so a tag that is not a String,
                    // or a String with another suffix such as "_1", fails the test and falls
                    // through to the throw.
                    if ("layout/activity_account_config_0".equals(tag)) {
                        // The class constructed is the one paired with this layout, whatever its
                        // name. Here activity_account_config is bound by TabbedFormBindingImpl, so
                        // find a layout's binding through its case, not by matching class names.
                        return new TabbedFormBindingImpl(component, view);
                    }
                    // The message carries the tag actually received next to the expected layout
                    // name, so the mismatch can be read straight from the exception.
                    throw new IllegalArgumentException("The tag for activity_account_config is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_add_collecting_agent_0".equals(tag)) {
                        // Written with its full package name because this class is not among the
                        // imports. Cases 3 and 4 do the same.
                        return new cmt.bratavik.com.lite.databinding.ActivityAddCollectingAgentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_collecting_agent is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_basic_info_0".equals(tag)) {
                        return new cmt.bratavik.com.lite.databinding.ActivityBasicInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_basic_info is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_car_claim_0".equals(tag)) {
                        return new cmt.bratavik.com.lite.databinding.ActivityCarClaimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_car_claim is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_car_info2_0".equals(tag)) {
                        return new ActivityCarInfo2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_car_info2 is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_car_no_input_0".equals(tag)) {
                        return new ActivityCarNoInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_car_no_input is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_cert_verify_preview2_0".equals(tag)) {
                        return new ActivityCertVerifyPreview2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cert_verify_preview2 is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_change_phone_0".equals(tag)) {
                        return new ActivityChangePhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/activity_collecting_agent_0".equals(tag)) {
                        return new ActivityCollectingAgentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_collecting_agent is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/activity_collection_contract_0".equals(tag)) {
                        return new ActivityCollectionContractBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_collection_contract is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/activity_collection_protocal_0".equals(tag)) {
                        return new ActivityCollectionProtocalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_collection_protocal is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/activity_create_new_car_0".equals(tag)) {
                        return new ActivityCreateNewCarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_create_new_car is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/activity_deregister_0".equals(tag)) {
                        return new ActivityDeregisterBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_deregister is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/activity_driver_claim_0".equals(tag)) {
                        return new ActivityDriverClaimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_driver_claim is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/activity_driver_info2_0".equals(tag)) {
                        return new ActivityDriverInfo2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_driver_info2 is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/activity_env_config_0".equals(tag)) {
                        return new ActivityEnvConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_env_config is invalid. Received: " + tag);
                }
                // Together with cases 1, 18, 26, 27 and 31, this case constructs a class from the
                // binding package whose name does not follow the layout's name. Cases 19, 21 and
                // 22 also use that package but keep names based on their layouts.
                case 17: {
                    if ("layout/activity_face_recon_0".equals(tag)) {
                        return new FormInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_face_recon is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/activity_jiaotong_test_0".equals(tag)) {
                        return new ItemInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_jiaotong_test is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/activity_login_new_0".equals(tag)) {
                        return new ActivityLoginNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/activity_multi_login_0".equals(tag)) {
                        return new ActivityMultiLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_multi_login is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/activity_pwd_sign_up_0".equals(tag)) {
                        return new ActivityPwdSignUpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pwd_sign_up is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/activity_pwd_sign_up_set_pwd_0".equals(tag)) {
                        return new ActivityPwdSignUpSetPwdBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pwd_sign_up_set_pwd is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/activity_re_upload_0".equals(tag)) {
                        return new ActivityReUploadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_re_upload is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/activity_specified_0".equals(tag)) {
                        return new ActivitySpecifiedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_specified is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/activity_take_driving_licence_0".equals(tag)) {
                        return new ActivityTakeDrivingLicenceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_take_driving_licence is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/base_activity_root2_0".equals(tag)) {
                        // The only class here without the Impl suffix. It is built the same way,
                        // from the component and the root view.
                        return new FramePanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for base_activity_root2 is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/base_bind_item_0".equals(tag)) {
                        return new ListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for base_bind_item is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/car_no_hint_dialog_0".equals(tag)) {
                        return new CarNoHintDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for car_no_hint_dialog is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/collection_agent_item_0".equals(tag)) {
                        return new CollectionAgentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for collection_agent_item is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/dialog_check_result_0".equals(tag)) {
                        return new DialogCheckResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_check_result is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/dialog_multi_login_0".equals(tag)) {
                        return new ItemLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_multi_login is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/dialog_phone_change_verify_code_0".equals(tag)) {
                        return new DialogPhoneChangeVerifyCodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_phone_change_verify_code is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/dialog_select_plate_color_0".equals(tag)) {
                        return new DialogSelectPlateColorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_plate_color is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/dialog_show_sample_0".equals(tag)) {
                        return new DialogShowSampleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_sample is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/dialog_verify_failed_0".equals(tag)) {
                        return new DialogVerifyFailedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_verify_failed is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/fragment_account_config_0".equals(tag)) {
                        return new FragmentAccountConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_account_config is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/layout_toolkit_h5_0".equals(tag)) {
                        return new LayoutToolkitH5BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolkit_h5 is invalid. Received: " + tag);
                }
            }
        }
        // Null means this mapper has no layout for internalId. It is returned only when
        // layoutIds.get gave 0.
        return null;
    }

    /**
     * The variant for several root views maps no id to a binding, so it returns null for every
     * input. Its only effect is the tag check, which runs for a mapped id when the array is
     * non-null and non-empty. A null or empty array, or an unmapped id, skips the check.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int internalId) {
        // no layout binds multiple views; only the first view's tag is checked
        if(view != null && view.length != 0 && layoutIds.get(internalId) > 0 && view[0].getTag() == null) {
            // Thrown before returning, so a mapped layout whose first view has no tag fails with
            // the same rule as the single-view method instead of quietly getting null.
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * The layout id of a root tag such as "layout/activity_env_config_0", or 0 for a tag that is
     * not one of these layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching InnerLayoutIdLookup, so that map is not built for
        // it.
        if (tag == null) {
            return 0;
        }
        // The first access here runs InnerLayoutIdLookup's static block, which builds the 37-entry
        // map once; later calls reuse it.
        Integer id = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test keeps an unknown tag from unboxing null into a NullPointerException. For
        // example, "layout/other_0" gives 0, while "layout/activity_env_config_0" gives
        // R.layout.activity_env_config.
        return id == null ? 0 : id;
    }

    /**
     * The name of a BR id of this module, or null for an unknown id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a key it does not hold, so any id outside the nine
        // constants in InnerBrLookup gives null. The first call also runs that nested class's
        // static block.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holds the id-to-name table for convertBrIdToString. Because it is a nested class, its static
     * block runs on the first use of sKeys, not when the mapper itself is initialized.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 9 matches the nine entries below, one per BR constant.
         */
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(9);

        static {
            // Each value is the constant's own field name, for example BR.vm maps to "vm". A new
            // bindable name needs its own put here, or convertBrIdToString returns null for it.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.activity, "activity");
            sKeys.put(BR.baseVm, "baseVm");
            sKeys.put(BR.data, "data");
            sKeys.put(BR.dialog, "dialog");
            sKeys.put(BR.isSelectionMode, "isSelectionMode");
            sKeys.put(BR.onClickListener, "onClickListener");
            sKeys.put(BR.position, "position");
            sKeys.put(BR.vm, "vm");
        }
    }

    /**
     * Tag-to-layout-id table for getLayoutId, built lazily on the first lookup with a non-null
     * tag. Its keys must be the same strings the switch in getDataBinder compares against, or a
     * tag that getLayoutId resolves could still be rejected by getDataBinder.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 38 for 37 entries: HashMap rounds the table up to 64 buckets, and
         * with the default load factor of 0.75 the threshold is 48, so filling it never resizes.
         */
        static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(38);

        static {
            // Each key is "layout/" plus the layout name plus "_0", the form getDataBinder expects
            // on a root view's tag. The keys and values mirror layoutIds one for one, 37 in all.
            sKeys.put("layout/activity_account_config_0", R.layout.activity_account_config);
            sKeys.put("layout/activity_add_collecting_agent_0", R.layout.activity_add_collecting_agent);
            sKeys.put("layout/activity_basic_info_0", R.layout.activity_basic_info);
            sKeys.put("layout/activity_car_claim_0", R.layout.activity_car_claim);
            sKeys.put("layout/activity_car_info2_0", R.layout.activity_car_info2);
            sKeys.put("layout/activity_car_no_input_0", R.layout.activity_car_no_input);
            sKeys.put("layout/activity_cert_verify_preview2_0", R.layout.activity_cert_verify_preview2);
            sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
            sKeys.put("layout/activity_collecting_agent_0", R.layout.activity_collecting_agent);
            sKeys.put("layout/activity_collection_contract_0", R.layout.activity_collection_contract);
            sKeys.put("layout/activity_collection_protocal_0", R.layout.activity_collection_protocal);
            sKeys.put("layout/activity_create_new_car_0", R.layout.activity_create_new_car);
            sKeys.put("layout/activity_deregister_0", R.layout.activity_deregister);
            sKeys.put("layout/activity_driver_claim_0", R.layout.activity_driver_claim);
            sKeys.put("layout/activity_driver_info2_0", R.layout.activity_driver_info2);
            sKeys.put("layout/activity_env_config_0", R.layout.activity_env_config);
            sKeys.put("layout/activity_face_recon_0", R.layout.activity_face_recon);
            sKeys.put("layout/activity_jiaotong_test_0", R.layout.activity_jiaotong_test);
            sKeys.put("layout/activity_login_new_0", R.layout.activity_login_new);
            sKeys.put("layout/activity_multi_login_0", R.layout.activity_multi_login);
            sKeys.put("layout/activity_pwd_sign_up_0", R.layout.activity_pwd_sign_up);
            sKeys.put("layout/activity_pwd_sign_up_set_pwd_0", R.layout.activity_pwd_sign_up_set_pwd);
            sKeys.put("layout/activity_re_upload_0", R.layout.activity_re_upload);
            sKeys.put("layout/activity_specified_0", R.layout.activity_specified);
            sKeys.put("layout/activity_take_driving_licence_0", R.layout.activity_take_driving_licence);
            sKeys.put("layout/base_activity_root2_0", R.layout.base_activity_root2);
            sKeys.put("layout/base_bind_item_0", R.layout.base_bind_item);
            sKeys.put("layout/car_no_hint_dialog_0", R.layout.car_no_hint_dialog);
            sKeys.put("layout/collection_agent_item_0", R.layout.collection_agent_item);
            sKeys.put("layout/dialog_check_result_0", R.layout.dialog_check_result);
            sKeys.put("layout/dialog_multi_login_0", R.layout.dialog_multi_login);
            sKeys.put("layout/dialog_phone_change_verify_code_0", R.layout.dialog_phone_change_verify_code);
            sKeys.put("layout/dialog_select_plate_color_0", R.layout.dialog_select_plate_color);
            sKeys.put("layout/dialog_show_sample_0", R.layout.dialog_show_sample);
            sKeys.put("layout/dialog_verify_failed_0", R.layout.dialog_verify_failed);
            sKeys.put("layout/fragment_account_config_0", R.layout.fragment_account_config);
            sKeys.put("layout/layout_toolkit_h5_0", R.layout.layout_toolkit_h5);
        }
    }
}
