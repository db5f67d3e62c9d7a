/*
 * Maps Android layout resource ids and root-view tags to the binding class for each layout, and
 * answers the data binding runtime's lookups by resource id, by tag and by binding-variable index.
 * A static SparseIntArray first turns an R.layout id into a local number from 1 to 48.
 * getDataBinder switches on that number, checks the root view's tag against the one string
 * expected for that layout, and builds the matching BindingImpl. getLayoutId runs the other way,
 * from a tag string back to the R.layout id, through a HashMap in a nested class, while
 * convertBrIdToString names a binding variable by its index. The tables are filled in static
 * initializers and nothing shown here changes them later, so a layout added to one table has to be
 * added to the constants, the id table, the switch and the tag table together.
 */
package cmt.bratavik.com.lite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.databinding.ActivityAccountConfigBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityAddCollectingAgentBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityBasicInfoBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCarClaimBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCarInfo2BindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCarListBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCarNoInputBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCertVerifyPreview2BindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityChangePhoneBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCollectingAgentBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCollectionContractBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCollectionProtocalBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityCreateNewCarBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityDeregisterBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityDriverClaimBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityDriverInfo2BindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityEnvConfigBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityExpRoutePreviewBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityFaceReconBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityJiaotongTestBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityMultiLoginBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityReUploadBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivitySpecifiedBindingImpl;
import cmt.bratavik.com.lite.databinding.ActivityTakeDrivingLicenceBindingImpl;
import cmt.bratavik.com.lite.databinding.BaseActivityRoot2BindingImpl;
import cmt.bratavik.com.lite.databinding.BaseBindItemBindingImpl;
import cmt.bratavik.com.lite.databinding.CarNoHintDialogBindingImpl;
import cmt.bratavik.com.lite.databinding.CollectionAgentItemBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogCheckResultBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogMultiLoginBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogPhoneChangeVerifyCodeBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogSelectPlateColorBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogSelectTrailerCarBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogSelectTrailerCarListBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogShowSampleBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogTrailerCarNoInputBindingImpl;
import cmt.bratavik.com.lite.databinding.DialogVerifyFailedBindingImpl;
import cmt.bratavik.com.lite.databinding.FragCarListBindingImpl;
import cmt.bratavik.com.lite.databinding.FragDriverTakeOrderDialogBindingImpl;
import cmt.bratavik.com.lite.databinding.FragFaceAuthDialogBindingImpl;
import cmt.bratavik.com.lite.databinding.FragPersonalDataTipsDialogBindingImpl;
import cmt.bratavik.com.lite.databinding.FragPrivacyRevokeDialogBindingImpl;
import cmt.bratavik.com.lite.databinding.FragTrailerCarListBindingImpl;
import cmt.bratavik.com.lite.databinding.FragmentAccountConfigBindingImpl;
import cmt.bratavik.com.lite.databinding.ItemSelectTrailerCarBindingImpl;
import cmt.bratavik.com.lite.databinding.LayoutToolkitH5BindingImpl;
import cmt.bratavik.com.lite.databinding.MarkerRiskExpRouteBindingImpl;
import cmt.bratavik.com.lite.databinding.SelectNavDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method overrides the androidx DataBinderMapper base type. Across these methods,
 * returning null or 0 means the input is not a layout, tag or index this mapper knows. An
 * exception means a known layout was found with a missing or unexpected tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers are used only as SparseIntArray values and switch labels, never as array
   * indices. Each one must be unique and have a matching case in getDataBinder. They start at 1
   * because 0 is what a lookup returns for an id that is not in the table.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTCONFIG = 1;

  private static final int LAYOUT_ACTIVITYADDCOLLECTINGAGENT = 2;

  private static final int LAYOUT_ACTIVITYBASICINFO = 3;

  private static final int LAYOUT_ACTIVITYCARCLAIM = 4;

  private static final int LAYOUT_ACTIVITYCARINFO2 = 5;

  private static final int LAYOUT_ACTIVITYCARLIST = 6;

  private static final int LAYOUT_ACTIVITYCARNOINPUT = 7;

  private static final int LAYOUT_ACTIVITYCERTVERIFYPREVIEW2 = 8;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 9;

  private static final int LAYOUT_ACTIVITYCOLLECTINGAGENT = 10;

  private static final int LAYOUT_ACTIVITYCOLLECTIONCONTRACT = 11;

  private static final int LAYOUT_ACTIVITYCOLLECTIONPROTOCAL = 12;

  private static final int LAYOUT_ACTIVITYCREATENEWCAR = 13;

  private static final int LAYOUT_ACTIVITYDEREGISTER = 14;

  private static final int LAYOUT_ACTIVITYDRIVERCLAIM = 15;

  private static final int LAYOUT_ACTIVITYDRIVERINFO2 = 16;

  private static final int LAYOUT_ACTIVITYENVCONFIG = 17;

  private static final int LAYOUT_ACTIVITYEXPROUTEPREVIEW = 18;

  private static final int LAYOUT_ACTIVITYFACERECON = 19;

  private static final int LAYOUT_ACTIVITYJIAOTONGTEST = 20;

  private static final int LAYOUT_ACTIVITYMULTILOGIN = 21;

  private static final int LAYOUT_ACTIVITYREUPLOAD = 22;

  private static final int LAYOUT_ACTIVITYSPECIFIED = 23;

  private static final int LAYOUT_ACTIVITYTAKEDRIVINGLICENCE = 24;

  private static final int LAYOUT_BASEACTIVITYROOT2 = 25;

  private static final int LAYOUT_BASEBINDITEM = 26;

  private static final int LAYOUT_CARNOHINTDIALOG = 27;

  private static final int LAYOUT_COLLECTIONAGENTITEM = 28;

  private static final int LAYOUT_DIALOGCHECKRESULT = 29;

  private static final int LAYOUT_DIALOGMULTILOGIN = 30;

  private static final int LAYOUT_DIALOGPHONECHANGEVERIFYCODE = 31;

  private static final int LAYOUT_DIALOGSELECTPLATECOLOR = 32;

  private static final int LAYOUT_DIALOGSELECTTRAILERCAR = 33;

  private static final int LAYOUT_DIALOGSELECTTRAILERCARLIST = 34;

  private static final int LAYOUT_DIALOGSHOWSAMPLE = 35;

  private static final int LAYOUT_DIALOGTRAILERCARNOINPUT = 36;

  private static final int LAYOUT_DIALOGVERIFYFAILED = 37;

  private static final int LAYOUT_FRAGCARLIST = 38;

  private static final int LAYOUT_FRAGDRIVERTAKEORDERDIALOG = 39;

  private static final int LAYOUT_FRAGFACEAUTHDIALOG = 40;

  /**
   * Declared out of numeric order: fragment_account_config takes 44, while the three frag_ layouts
   * declared after it take 41 to 43. Only uniqueness matters, because neither the switch nor the
   * lookup table depends on declaration order.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTCONFIG = 44;

  private static final int LAYOUT_FRAGPERSONALDATATIPSDIALOG = 41;

  private static final int LAYOUT_FRAGPRIVACYREVOKEDIALOG = 42;

  private static final int LAYOUT_FRAGTRAILERCARLIST = 43;

  private static final int LAYOUT_ITEMSELECTTRAILERCAR = 45;

  private static final int LAYOUT_LAYOUTTOOLKITH5 = 46;

  private static final int LAYOUT_MARKERRISKEXPROUTE = 47;

  /**
   * This is the highest local number, and it equals the capacity of 48 given to both lookup
   * tables, one slot per layout.
   */
  private static final int LAYOUT_SELECTNAVDIALOGLAYOUT = 48;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The capacity of 48 only
   * sizes the array at the start, since SparseIntArray grows when more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Worked example: R.layout.activity_account_config maps to 1, so getDataBinder with that
    // resource id lands in the first switch case. A resource id left out of this block reads back
    // as 0, and getDataBinder returns null for it without looking at the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_config, LAYOUT_ACTIVITYACCOUNTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_collecting_agent, LAYOUT_ACTIVITYADDCOLLECTINGAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_info, LAYOUT_ACTIVITYBASICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_claim, LAYOUT_ACTIVITYCARCLAIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_info2, LAYOUT_ACTIVITYCARINFO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_list, LAYOUT_ACTIVITYCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_no_input, LAYOUT_ACTIVITYCARNOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cert_verify_preview2, LAYOUT_ACTIVITYCERTVERIFYPREVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collecting_agent, LAYOUT_ACTIVITYCOLLECTINGAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_contract, LAYOUT_ACTIVITYCOLLECTIONCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_protocal, LAYOUT_ACTIVITYCOLLECTIONPROTOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_new_car, LAYOUT_ACTIVITYCREATENEWCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deregister, LAYOUT_ACTIVITYDEREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_claim, LAYOUT_ACTIVITYDRIVERCLAIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_info2, LAYOUT_ACTIVITYDRIVERINFO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_env_config, LAYOUT_ACTIVITYENVCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exp_route_preview, LAYOUT_ACTIVITYEXPROUTEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_recon, LAYOUT_ACTIVITYFACERECON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jiaotong_test, LAYOUT_ACTIVITYJIAOTONGTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_multi_login, LAYOUT_ACTIVITYMULTILOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_re_upload, LAYOUT_ACTIVITYREUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_specified, LAYOUT_ACTIVITYSPECIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_driving_licence, LAYOUT_ACTIVITYTAKEDRIVINGLICENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_root2, LAYOUT_BASEACTIVITYROOT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_bind_item, LAYOUT_BASEBINDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_no_hint_dialog, LAYOUT_CARNOHINTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collection_agent_item, LAYOUT_COLLECTIONAGENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_result, LAYOUT_DIALOGCHECKRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_login, LAYOUT_DIALOGMULTILOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_phone_change_verify_code, LAYOUT_DIALOGPHONECHANGEVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_plate_color, LAYOUT_DIALOGSELECTPLATECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_trailer_car, LAYOUT_DIALOGSELECTTRAILERCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_trailer_car_list, LAYOUT_DIALOGSELECTTRAILERCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_show_sample, LAYOUT_DIALOGSHOWSAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_trailer_car_no_input, LAYOUT_DIALOGTRAILERCARNOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_verify_failed, LAYOUT_DIALOGVERIFYFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_car_list, LAYOUT_FRAGCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_driver_take_order_dialog, LAYOUT_FRAGDRIVERTAKEORDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_face_auth_dialog, LAYOUT_FRAGFACEAUTHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_personal_data_tips_dialog, LAYOUT_FRAGPERSONALDATATIPSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_privacy_revoke_dialog, LAYOUT_FRAGPRIVACYREVOKEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_trailer_car_list, LAYOUT_FRAGTRAILERCARLIST);
    // Registered after the frag_ entries and mapped to 44, matching its constant rather than its
    // position in this list.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_config, LAYOUT_FRAGMENTACCOUNTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_trailer_car, LAYOUT_ITEMSELECTTRAILERCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolkit_h5, LAYOUT_LAYOUTTOOLKITH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marker_risk_exp_route, LAYOUT_MARKERRISKEXPROUTE);
    // The static block runs once, when the class is initialised, so the table is complete before
    // any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_nav_dialog_layout, LAYOUT_SELECTNAVDIALOGLAYOUT);
  }

  /**
   * Resolves a binding for a layout with a single root view. The resource id becomes a local
   * number, and an id that is not in the table falls straight through to the null return. For a
   * known layout, the root view must carry exactly the tag string for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. A layout id this mapper does not
    // own, such as one from another module, therefore skips the whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so views from other
      // layouts are never required to have a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws a plain RuntimeException, while a wrong tag throws the
        // IllegalArgumentException in each case below, so the two failures can be told apart by
        // type.
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal, so a tag that is not a String, or a String
      // for a different layout, fails the match and reaches that case's throw.
      switch(localizedLayoutId) {
        // Worked case: layoutId R.layout.activity_account_config gives local 1. A view tagged
        // layout/activity_account_config_0 yields a new ActivityAccountConfigBindingImpl. Any
        // other non-null tag throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYACCOUNTCONFIG: {
          if ("layout/activity_account_config_0".equals(tag)) {
            // The binding is constructed with the component and the root view exactly as passed
            // in, and that view is the one whose tag was just checked.
            return new ActivityAccountConfigBindingImpl(component, view);
          }
          // Reaching this throw means the resource id matched but the view's tag did not. The
          // message names the expected layout and includes the tag actually received, to help
          // trace which view was inflated.
          throw new IllegalArgumentException("The tag for activity_account_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDCOLLECTINGAGENT: {
          if ("layout/activity_add_collecting_agent_0".equals(tag)) {
            return new ActivityAddCollectingAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_collecting_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASICINFO: {
          if ("layout/activity_basic_info_0".equals(tag)) {
            return new ActivityBasicInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basic_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARCLAIM: {
          if ("layout/activity_car_claim_0".equals(tag)) {
            return new ActivityCarClaimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_claim is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARINFO2: {
          if ("layout/activity_car_info2_0".equals(tag)) {
            return new ActivityCarInfo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_info2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARLIST: {
          if ("layout/activity_car_list_0".equals(tag)) {
            return new ActivityCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARNOINPUT: {
          if ("layout/activity_car_no_input_0".equals(tag)) {
            return new ActivityCarNoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_no_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCERTVERIFYPREVIEW2: {
          if ("layout/activity_cert_verify_preview2_0".equals(tag)) {
            return new ActivityCertVerifyPreview2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cert_verify_preview2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPHONE: {
          if ("layout/activity_change_phone_0".equals(tag)) {
            return new ActivityChangePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTINGAGENT: {
          if ("layout/activity_collecting_agent_0".equals(tag)) {
            return new ActivityCollectingAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collecting_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONCONTRACT: {
          if ("layout/activity_collection_contract_0".equals(tag)) {
            return new ActivityCollectionContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONPROTOCAL: {
          if ("layout/activity_collection_protocal_0".equals(tag)) {
            return new ActivityCollectionProtocalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_protocal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATENEWCAR: {
          if ("layout/activity_create_new_car_0".equals(tag)) {
            return new ActivityCreateNewCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_new_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEREGISTER: {
          if ("layout/activity_deregister_0".equals(tag)) {
            return new ActivityDeregisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deregister is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVERCLAIM: {
          if ("layout/activity_driver_claim_0".equals(tag)) {
            return new ActivityDriverClaimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_driver_claim is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVERINFO2: {
          if ("layout/activity_driver_info2_0".equals(tag)) {
            return new ActivityDriverInfo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_driver_info2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENVCONFIG: {
          if ("layout/activity_env_config_0".equals(tag)) {
            return new ActivityEnvConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_env_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPROUTEPREVIEW: {
          if ("layout/activity_exp_route_preview_0".equals(tag)) {
            return new ActivityExpRoutePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exp_route_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACERECON: {
          if ("layout/activity_face_recon_0".equals(tag)) {
            return new ActivityFaceReconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_recon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJIAOTONGTEST: {
          if ("layout/activity_jiaotong_test_0".equals(tag)) {
            return new ActivityJiaotongTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jiaotong_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTILOGIN: {
          if ("layout/activity_multi_login_0".equals(tag)) {
            return new ActivityMultiLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREUPLOAD: {
          if ("layout/activity_re_upload_0".equals(tag)) {
            return new ActivityReUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_re_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPECIFIED: {
          if ("layout/activity_specified_0".equals(tag)) {
            return new ActivitySpecifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_specified is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAKEDRIVINGLICENCE: {
          if ("layout/activity_take_driving_licence_0".equals(tag)) {
            return new ActivityTakeDrivingLicenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_take_driving_licence is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEACTIVITYROOT2: {
          if ("layout/base_activity_root2_0".equals(tag)) {
            return new BaseActivityRoot2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_root2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDITEM: {
          if ("layout/base_bind_item_0".equals(tag)) {
            return new BaseBindItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_bind_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CARNOHINTDIALOG: {
          if ("layout/car_no_hint_dialog_0".equals(tag)) {
            return new CarNoHintDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for car_no_hint_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_COLLECTIONAGENTITEM: {
          if ("layout/collection_agent_item_0".equals(tag)) {
            return new CollectionAgentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collection_agent_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHECKRESULT: {
          if ("layout/dialog_check_result_0".equals(tag)) {
            return new DialogCheckResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_check_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMULTILOGIN: {
          if ("layout/dialog_multi_login_0".equals(tag)) {
            return new DialogMultiLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHONECHANGEVERIFYCODE: {
          if ("layout/dialog_phone_change_verify_code_0".equals(tag)) {
            return new DialogPhoneChangeVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_phone_change_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTPLATECOLOR: {
          if ("layout/dialog_select_plate_color_0".equals(tag)) {
            return new DialogSelectPlateColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_plate_color is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTRAILERCAR: {
          if ("layout/dialog_select_trailer_car_0".equals(tag)) {
            return new DialogSelectTrailerCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_trailer_car is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTTRAILERCARLIST: {
          if ("layout/dialog_select_trailer_car_list_0".equals(tag)) {
            return new DialogSelectTrailerCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_trailer_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOWSAMPLE: {
          if ("layout/dialog_show_sample_0".equals(tag)) {
            return new DialogShowSampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_show_sample is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRAILERCARNOINPUT: {
          if ("layout/dialog_trailer_car_no_input_0".equals(tag)) {
            return new DialogTrailerCarNoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_trailer_car_no_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERIFYFAILED: {
          if ("layout/dialog_verify_failed_0".equals(tag)) {
            return new DialogVerifyFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_verify_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGCARLIST: {
          if ("layout/frag_car_list_0".equals(tag)) {
            return new FragCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDRIVERTAKEORDERDIALOG: {
          if ("layout/frag_driver_take_order_dialog_0".equals(tag)) {
            return new FragDriverTakeOrderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_driver_take_order_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGFACEAUTHDIALOG: {
          if ("layout/frag_face_auth_dialog_0".equals(tag)) {
            return new FragFaceAuthDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_face_auth_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPERSONALDATATIPSDIALOG: {
          if ("layout/frag_personal_data_tips_dialog_0".equals(tag)) {
            return new FragPersonalDataTipsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_personal_data_tips_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPRIVACYREVOKEDIALOG: {
          if ("layout/frag_privacy_revoke_dialog_0".equals(tag)) {
            return new FragPrivacyRevokeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_privacy_revoke_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGTRAILERCARLIST: {
          if ("layout/frag_trailer_car_list_0".equals(tag)) {
            return new FragTrailerCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_trailer_car_list is invalid. Received: " + tag);
        }
        // Case 44 sits between 43 and 45 here, although its constant is declared before 41. The
        // order of cases has no effect on which one a value selects.
        case  LAYOUT_FRAGMENTACCOUNTCONFIG: {
          if ("layout/fragment_account_config_0".equals(tag)) {
            return new FragmentAccountConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTTRAILERCAR: {
          if ("layout/item_select_trailer_car_0".equals(tag)) {
            return new ItemSelectTrailerCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_trailer_car is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLKITH5: {
          if ("layout/layout_toolkit_h5_0".equals(tag)) {
            return new LayoutToolkitH5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolkit_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKERRISKEXPROUTE: {
          if ("layout/marker_risk_exp_route_0".equals(tag)) {
            return new MarkerRiskExpRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for marker_risk_exp_route is invalid. Received: " + tag);
        }
        // This is the last case, local 48. Every value from 1 to 48 has a case, and each case
        // either returns a binding or throws, so a matched id never falls out of the switch.
        case  LAYOUT_SELECTNAVDIALOGLAYOUT: {
          if ("layout/select_nav_dialog_layout_0".equals(tag)) {
            return new SelectNavDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_nav_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, so null here means
    // the layout belongs to no entry of this mapper.
    return null;
  }

  /**
   * Overload that takes an array of root views for a layout id. Only the first view's tag is
   * examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] read
    // below within bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout in the table, a first view with no tag throws RuntimeException, just as in
      // the single-view overload. Every path that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id through InnerLayoutIdLookup. 0 is
   * returned both for a null tag and for a tag that is not a key.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null tag returns before the nested lookup class is touched, so that table is not built
    // for such a call.
    if (tag == null) {
      return 0;
    }
    // Example: layout/activity_basic_info_0 yields R.layout.activity_basic_info. A tag that
    // differs in any character, including the trailing part after the layout name, is not a key
    // and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before returning avoids auto-unboxing a missing entry, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for an index from 0 to 8 through InnerBrLookup; for example,
   * 8 gives vm and 2 gives baseVm. Any other index returns null, which is what SparseArray.get
   * gives for a key it does not hold. No default name is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, sized for the three mappers added below. Callers may keep or
    // modify it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The androidx base adapters mapper comes first. The other two are mapper classes of the same
    // name from other packages, each created fresh on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.g7e6.g7jsbridgelib.DataBinderMapperImpl());
    result.add(new com.g7e6.mylibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the index-to-name table in its own nested class. By Java class initialisation rules, the
   * table is built on first use, on the first convertBrIdToString call, rather than when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 9 covers indices 0 through 8, one name each.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Index 0 is _all. The names from index 1 onward run in alphabetical order, from activity up
      // to vm.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "baseVm");
      sKeys.put(3, "data");
      sKeys.put(4, "dialog");
      sKeys.put(5, "isSelectionMode");
      sKeys.put(6, "onClickListener");
      sKeys.put(7, "position");
      sKeys.put(8, "vm");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, built lazily in the same way as InnerBrLookup. Each key
   * matches a tag literal checked in getDataBinder, and each value is the resource id whose switch
   * case checks that literal.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 48 equals the number of entries put below, one per layout in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // For example, layout/activity_account_config_0 maps back to
      // R.layout.activity_account_config, the same resource id that INTERNAL_LAYOUT_ID_LOOKUP maps
      // to local number 1.
      sKeys.put("layout/activity_account_config_0", R.layout.activity_account_config);
      sKeys.put("layout/activity_add_collecting_agent_0", R.layout.activity_add_collecting_agent);
      sKeys.put("layout/activity_basic_info_0", R.layout.activity_basic_info);
      sKeys.put("layout/activity_car_claim_0", R.layout.activity_car_claim);
      sKeys.put("layout/activity_car_info2_0", R.layout.activity_car_info2);
      sKeys.put("layout/activity_car_list_0", R.layout.activity_car_list);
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
      sKeys.put("layout/activity_exp_route_preview_0", R.layout.activity_exp_route_preview);
      sKeys.put("layout/activity_face_recon_0", R.layout.activity_face_recon);
      sKeys.put("layout/activity_jiaotong_test_0", R.layout.activity_jiaotong_test);
      sKeys.put("layout/activity_multi_login_0", R.layout.activity_multi_login);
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
      sKeys.put("layout/dialog_select_trailer_car_0", R.layout.dialog_select_trailer_car);
      sKeys.put("layout/dialog_select_trailer_car_list_0", R.layout.dialog_select_trailer_car_list);
      sKeys.put("layout/dialog_show_sample_0", R.layout.dialog_show_sample);
      sKeys.put("layout/dialog_trailer_car_no_input_0", R.layout.dialog_trailer_car_no_input);
      sKeys.put("layout/dialog_verify_failed_0", R.layout.dialog_verify_failed);
      sKeys.put("layout/frag_car_list_0", R.layout.frag_car_list);
      sKeys.put("layout/frag_driver_take_order_dialog_0", R.layout.frag_driver_take_order_dialog);
      sKeys.put("layout/frag_face_auth_dialog_0", R.layout.frag_face_auth_dialog);
      sKeys.put("layout/frag_personal_data_tips_dialog_0", R.layout.frag_personal_data_tips_dialog);
      sKeys.put("layout/frag_privacy_revoke_dialog_0", R.layout.frag_privacy_revoke_dialog);
      sKeys.put("layout/frag_trailer_car_list_0", R.layout.frag_trailer_car_list);
      // fragment_account_config follows the frag_ entries here as well. Insertion order has no
      // effect on HashMap lookups.
      sKeys.put("layout/fragment_account_config_0", R.layout.fragment_account_config);
      sKeys.put("layout/item_select_trailer_car_0", R.layout.item_select_trailer_car);
      sKeys.put("layout/layout_toolkit_h5_0", R.layout.layout_toolkit_h5);
      sKeys.put("layout/marker_risk_exp_route_0", R.layout.marker_risk_exp_route);
      // Last of the 48 entries. A tag with no entry in this table makes getLayoutId return 0.
      sKeys.put("layout/select_nav_dialog_layout_0", R.layout.select_nav_dialog_layout);
    }
  }
}
