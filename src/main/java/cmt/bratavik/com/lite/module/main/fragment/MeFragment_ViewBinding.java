/*
 * Binds the views of the fragment's layout to fields on a MeFragment and routes their clicks to
 * its handler methods, then undoes all of it. The constructor takes the root view, finds each
 * child by resource id, casts it where the field needs a specific type, and stores it on the
 * target. For each clickable child it also keeps the view in a private field and attaches a
 * debouncing listener that calls a method on the target. unbind() reverses this once: it detaches
 * the target, nulls every bound field on it, and removes every listener this class set. The
 * binding must be built after the layout exists and unbound once; a second unbind() throws.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.MoneyView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the only links between the fragment and the listeners created here, so calling unbind() is
 * the sole way those links get cut.
 */
public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set back to null in unbind(); a null value means the bindings are
     * already cleared, and unbind() uses it to refuse a second call.
     */
    private MeFragment target;

    /**
     * Each of these fields keeps the exact view that received a click listener, so that unbind()
     * can still reach it to remove that listener after the target's own fields have been set to
     * null. Every view stored here is one that also had a listener attached in the constructor,
     * and unbind() clears each one in turn.
     */
    private View view7f09043c;
    private View view7f090952;
    private View view7f090341;
    private View view7f0908d0;
    private View view7f0908ca;
    private View view7f0908ea;
    private View view7f090343;
    private View view7f090344;
    private View view7f09041b;
    private View view7f090411;
    private View view7f090420;
    private View view7f09041a;
    private View view7f09040c;
    private View view7f090410;
    private View view7f09040e;
    private View view7f09041e;
    private View view7f090422;
    private View view7f09041d;
    private View view7f090413;
    private View view7f090417;
    private View view7f09082a;
    private View view7f09040d;
    private View view7f090419;
    private View view7f090412;
    private View view7f090418;
    private View view7f09040b;
    private View view7f090421;
    private View view7f09041c;
    private View view7f090414;
    private View view7f0904f8;
    private View view7f0904f7;
    private View view7f090415;

    /**
     * source must be a view whose hierarchy contains every id used below. When an id is missing or
     * a view has the wrong type, the lookup throws and the quoted description string appears in
     * the error. In that case the fields assigned so far stay set on the target, but no binding
     * object is returned, so there is nothing to unbind.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        // Stored before any lookup so that unbind() can find the fragment later. The listeners
        // below capture the final parameter, not this field.
        this.target = target;

        // Reused scratch variable for views that need both a typed field on the target and a click
        // listener. The raw View goes to the listener and to the private field, and the cast copy
        // goes to the target.
        View view;
        // Lookup and cast happen in one call here because this view only needs a field and has no
        // listener, so no raw reference has to be kept.
        target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'mHeadIcon'", ImageView.class);
        // Lookup and cast are split into two steps, unlike the line above, because the same view
        // must also be kept untyped for the listener and for unbind().
        view = Utils.findRequiredView(source, R.id.iv_envelope_entry, "field 'ivEnvelopeEntry' and method 'onEnvelopEntryClick'");
        target.ivEnvelopeEntry = Utils.castView(view, R.id.iv_envelope_entry, "field 'ivEnvelopeEntry'", ImageView.class);
        view7f09043c = view;
        // Debouncing listeners share one global enabled flag. After any debounced click, further
        // clicks on any of these views are dropped until the main thread runs the task that
        // re-enables the flag, so two fast taps on different rows start only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This handler takes no arguments, so the clicked view is not passed on; only the
                // envelope entry reaches this method.
                target.onEnvelopEntryClick();
            }
        });
        // From here on, many views route to the single onViewClick(v), so the target has to tell
        // them apart by the view it receives, for example by its id. Adding a view to this shared
        // handler also means adding a matching case there.
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClick'");
        target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
        view7f090952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v is what lets one handler serve the withdrawal text, the head name, the
                // bank card, the QR icon and the other views that share it.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_name, "field 'mHeadName' and method 'onViewClick'");
        target.mHeadName = Utils.castView(view, R.id.head_name, "field 'mHeadName'", TextView.class);
        view7f090341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // This run of views only gets a field and no listener, so no private field is kept for
        // them and unbind() only nulls them on the target.
        target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.fl_head_title, "field 'mHeadTitle'", FrameLayout.class);
        target.mAvatarSmall = Utils.findRequiredViewAsType(source, R.id.iv_avatar_small, "field 'mAvatarSmall'", ImageView.class);
        target.mNameSmall = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'mNameSmall'", TextView.class);
        target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
        target.slBody = Utils.findRequiredViewAsType(source, R.id.sl_body, "field 'slBody'", NestedScrollView.class);
        target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
        // This overload does no cast and hands the plain View to the field, so these three fields
        // get whatever view type the layout holds under each id.
        target.llHeadSmall = Utils.findRequiredView(source, R.id.ll_head_small, "field 'llHeadSmall'");
        target.titleMaskWhite = Utils.findRequiredView(source, R.id.title_mask_white, "field 'titleMaskWhite'");
        target.ivMsgBox = Utils.findRequiredView(source, R.id.iv_msg_box, "field 'ivMsgBox'");
        view = Utils.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard' and method 'onViewClick'");
        target.tvBankCard = Utils.castView(view, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
        view7f0908d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_detail, "field 'tvAccountDetail' and method 'onViewClick'");
        target.tvAccountDetail = Utils.castView(view, R.id.tv_account_detail, "field 'tvAccountDetail'", TextView.class);
        view7f0908ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClick'");
        target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
        view7f0908ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The wallet description and the money view are bound only as display targets;
        // llWalletContainer is again kept as a plain View.
        target.tvWalletDesc = Utils.findRequiredViewAsType(source, R.id.tv_wallet_desc, "field 'tvWalletDesc'", TextView.class);
        target.moneyView = Utils.findRequiredViewAsType(source, R.id.money_view, "field 'moneyView'", MoneyView.class);
        target.llWalletContainer = Utils.findRequiredView(source, R.id.ll_wallet_container, "field 'llWalletContainer'");
        view = Utils.findRequiredView(source, R.id.head_qr, "field 'mHeadQr' and method 'onViewClick'");
        target.mHeadQr = Utils.castView(view, R.id.head_qr, "field 'mHeadQr'", ImageView.class);
        view7f090343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The verify text gets its own handler with no arguments, separate from the shared
        // onViewClick.
        view = Utils.findRequiredView(source, R.id.head_to_verify, "field 'mHeadVerify' and method 'onVerifyClick'");
        target.mHeadVerify = Utils.castView(view, R.id.head_to_verify, "field 'mHeadVerify'", TextView.class);
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVerifyClick();
            }
        });
        // Menu rows from here on are assigned as plain View with no castView step. That means any
        // view type in the layout is accepted under these ids, and only the listener matters.
        view = Utils.findRequiredView(source, R.id.item_persion_info, "field 'mPersonInfoView' and method 'onPersonInfoClick'");
        target.mPersonInfoView = view;
        view7f09041b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPersonInfoClick();
            }
        });
        // Each row below follows the same four steps: find the view, assign it to the target, keep
        // it in the private field, attach a listener that calls that row's own no-argument
        // handler.
        view = Utils.findRequiredView(source, R.id.item_driver_sign, "field 'item_driver_sign' and method 'onDriverSignClick'");
        target.item_driver_sign = view;
        view7f090411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDriverSignClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_transport_contract, "field 'mTransportContract' and method 'onTransportContractClick'");
        target.mTransportContract = view;
        view7f090420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTransportContractClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_my_truck, "field 'mMyTruck' and method 'onMyTruckClick'");
        target.mMyTruck = view;
        view7f09041a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyTruckClick();
            }
        });
        // mCard is an exception among the rows because it goes to the shared onViewClick(v) and
        // not to a dedicated method.
        view = Utils.findRequiredView(source, R.id.item_card, "field 'mCard' and method 'onViewClick'");
        target.mCard = view;
        view7f09040c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_device, "field 'mMyDevice' and method 'onDeviceClick'");
        target.mMyDevice = view;
        view7f090410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeviceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_common_question, "field 'mCommonQuestion' and method 'onCommonQuestionClick'");
        target.mCommonQuestion = view;
        view7f09040e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommonQuestionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share_app, "field 'mShareApp' and method 'onShareAppClick'");
        target.mShareApp = view;
        view7f09041e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareAppClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_version_app, "field 'item_version_app' and method 'onAppUpdateClick'");
        target.item_version_app = view;
        view7f090422 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppUpdateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_settings, "field 'mSettings' and method 'onSettingClicked'");
        target.mSettings = view;
        view7f09041d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClicked();
            }
        });
        // The red dot is only looked up and never made clickable, so it has no private field.
        target.mRedDot = Utils.findRequiredView(source, R.id.red_dot, "field 'mRedDot'");
        view = Utils.findRequiredView(source, R.id.item_fleet_info, "field 'mLeaderFleetInfo' and method 'onFleetInfoClick'");
        target.mLeaderFleetInfo = view;
        view7f090413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFleetInfoClick();
            }
        });
        // The "my fleet" row also shares onViewClick(v), while the fleet info row above has its
        // own handler.
        view = Utils.findRequiredView(source, R.id.item_leader_my_fleet, "field 'mLeaderMyFleet' and method 'onViewClick'");
        target.mLeaderMyFleet = view;
        view7f090417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The driver row and leader row are bound without listeners; their clickable children are
        // bound separately above.
        target.mDriverRow = Utils.findRequiredView(source, R.id.driver_row, "field 'mDriverRow'");
        target.mLeaderRow = Utils.findRequiredView(source, R.id.leader_row, "field 'mLeaderRow'");
        target.mVerifiedIv = Utils.findRequiredViewAsType(source, R.id.verified_iv, "field 'mVerifiedIv'", ImageView.class);
        // The switch-role row is clickable through the shared handler, while the role text and the
        // role row container bound just after it are not.
        view = Utils.findRequiredView(source, R.id.switch_role_row, "field 'mSwitchRoleRow' and method 'onViewClick'");
        target.mSwitchRoleRow = view;
        view7f09082a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Both of these views are looked up as plain Views with no listener.
        target.ll_lsjsj = Utils.findRequiredView(source, R.id.ll_lsjsj, "field 'll_lsjsj'");
        target.view_ll_lsjsj = Utils.findRequiredView(source, R.id.view_ll_lsjsj, "field 'view_ll_lsjsj'");
        target.mRoleText = Utils.findRequiredViewAsType(source, R.id.row_text, "field 'mRoleText'", TextView.class);
        target.mRoleRow = Utils.findRequiredViewAsType(source, R.id.role_row, "field 'mRoleRow'", ConstraintLayout.class);
        // The collection, statement, fee and material rows all feed the shared onViewClick(v), so
        // each needs a distinct id for the handler to branch on.
        view = Utils.findRequiredView(source, R.id.item_collection_agent, "field 'mCollectionItem' and method 'onViewClick'");
        target.mCollectionItem = view;
        view7f09040d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_mine_statement, "field 'item_mine_statement' and method 'onViewClick'");
        target.item_mine_statement = view;
        view7f090419 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_fee_management, "field 'mFeeManagement' and method 'onViewClick'");
        target.mFeeManagement = view;
        view7f090412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_material_record, "field 'item_material_record' and method 'onViewClick'");
        target.item_material_record = view;
        view7f090418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Borrow-money, vehicle-record, repair and freight rows go back to dedicated no-argument
        // handlers.
        view = Utils.findRequiredView(source, R.id.item_borrow_money_management, "field 'item_borrow_money_management' and method 'onBorrowMoneyManagementClick'");
        target.item_borrow_money_management = view;
        view7f09040b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBorrowMoneyManagementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_vehicle_record, "field 'item_vehicle_record' and method 'onVehicleRecordClick'");
        target.item_vehicle_record = view;
        view7f090421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVehicleRecordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_repair_management, "field 'item_repair_management' and method 'onRepairManagementClick'");
        target.item_repair_management = view;
        view7f09041c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepairManagementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_freight, "field 'mItemFreight' and method 'onFreightClick'");
        target.mItemFreight = view;
        view7f090414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFreightClick();
            }
        });
        // The freight guide view is bound for display only; no click is wired to it here.
        target.mGuideFreight = Utils.findRequiredView(source, R.id.guide_freight, "field 'mGuideFreight'");
        // The refresh container is bound with its library type, so the target can call its refresh
        // API directly.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The upgrade image has no listener, while the tip text and upgrade text below both do,
        // and both go to the shared handler.
        target.ivUpgrade = Utils.findRequiredViewAsType(source, R.id.meIvUpgrade, "field 'ivUpgrade'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.meTvUpgradeTip, "field 'tvUpgradeTip' and method 'onViewClick'");
        target.tvUpgradeTip = Utils.castView(view, R.id.meTvUpgradeTip, "field 'tvUpgradeTip'", TextView.class);
        view7f0904f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.meTvUpgrade, "field 'tvUpgrade' and method 'onViewClick'");
        target.tvUpgrade = Utils.castView(view, R.id.meTvUpgrade, "field 'tvUpgrade'", TextView.class);
        view7f0904f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // These three views are display-only lookups that sit between the clickable upgrade views
        // and the last row.
        target.tv_get_gungda_money = Utils.findRequiredViewAsType(source, R.id.tv_get_gungda_money, "field 'tv_get_gungda_money'", TextView.class);
        target.llTipUpgrade = Utils.findRequiredViewAsType(source, R.id.meLlTipUpgrade, "field 'llTipUpgrade'", LinearLayout.class);
        target.meTvUnit = Utils.findRequiredViewAsType(source, R.id.meTvUnit, "field 'meTvUnit'", TextView.class);
        // Last binding: the fuel consumption row calls a handler whose name, unlike the others,
        // carries the field name as it stands.
        view = Utils.findRequiredView(source, R.id.item_fuel_consumption, "field 'item_fuel_consumption' and method 'onitem_fuel_consumptionClick'");
        target.item_fuel_consumption = view;
        view7f090415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onitem_fuel_consumptionClick();
            }
        });
    }

    /**
     * Must be called once, after the fragment is done with its views. A second call hits the null
     * check and throws IllegalStateException with the message shown.
     */
    @Override
    public void unbind() {
        // A local copy is taken so that the field can be cleared right away while the rest of the
        // method still reaches the fragment.
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before anything else makes any later call fail fast at the null
        // check, even though the view fields below are not yet cleared.
        this.target = null;

        // Every bound field on the fragment is set to null so the fragment stops holding the old
        // view tree. Code in the fragment that touches these fields after unbind() will see null
        // and must check for it first.
        target.mHeadIcon = null;
        target.ivEnvelopeEntry = null;
        target.tvWithdrawal = null;
        target.mHeadName = null;
        target.mHeadTitle = null;
        target.mAvatarSmall = null;
        target.mNameSmall = null;
        target.tv_app_version = null;
        target.slBody = null;
        target.llBody = null;
        target.llHeadSmall = null;
        target.titleMaskWhite = null;
        target.ivMsgBox = null;
        target.tvBankCard = null;
        target.tvAccountDetail = null;
        target.tvCustomerService = null;
        target.tvWalletDesc = null;
        target.moneyView = null;
        target.llWalletContainer = null;
        target.mHeadQr = null;
        target.mHeadVerify = null;
        target.mPersonInfoView = null;
        target.item_driver_sign = null;
        target.mTransportContract = null;
        target.mMyTruck = null;
        target.mCard = null;
        target.mMyDevice = null;
        target.mCommonQuestion = null;
        target.mShareApp = null;
        target.item_version_app = null;
        target.mSettings = null;
        target.mRedDot = null;
        target.mLeaderFleetInfo = null;
        target.mLeaderMyFleet = null;
        target.mDriverRow = null;
        target.mLeaderRow = null;
        target.mVerifiedIv = null;
        target.mSwitchRoleRow = null;
        target.ll_lsjsj = null;
        target.view_ll_lsjsj = null;
        target.mRoleText = null;
        target.mRoleRow = null;
        target.mCollectionItem = null;
        target.item_mine_statement = null;
        target.mFeeManagement = null;
        target.item_material_record = null;
        target.item_borrow_money_management = null;
        target.item_vehicle_record = null;
        target.item_repair_management = null;
        target.mItemFreight = null;
        target.mGuideFreight = null;
        target.refreshLayout = null;
        target.ivUpgrade = null;
        target.tvUpgradeTip = null;
        target.tvUpgrade = null;
        target.tv_get_gungda_money = null;
        target.llTipUpgrade = null;
        target.meTvUnit = null;
        target.item_fuel_consumption = null;

        // Removing each listener cuts the link from the view to the anonymous listener, which
        // holds both the fragment and this binding. The view field is then nulled. Every view that
        // got a listener in the constructor is cleared in this list, so a new clickable binding
        // needs a matching pair here.
        view7f09043c.setOnClickListener(null);
        view7f09043c = null;
        view7f090952.setOnClickListener(null);
        view7f090952 = null;
        view7f090341.setOnClickListener(null);
        view7f090341 = null;
        view7f0908d0.setOnClickListener(null);
        view7f0908d0 = null;
        view7f0908ca.setOnClickListener(null);
        view7f0908ca = null;
        view7f0908ea.setOnClickListener(null);
        view7f0908ea = null;
        view7f090343.setOnClickListener(null);
        view7f090343 = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
        view7f09041b.setOnClickListener(null);
        view7f09041b = null;
        view7f090411.setOnClickListener(null);
        view7f090411 = null;
        view7f090420.setOnClickListener(null);
        view7f090420 = null;
        view7f09041a.setOnClickListener(null);
        view7f09041a = null;
        view7f09040c.setOnClickListener(null);
        view7f09040c = null;
        view7f090410.setOnClickListener(null);
        view7f090410 = null;
        view7f09040e.setOnClickListener(null);
        view7f09040e = null;
        view7f09041e.setOnClickListener(null);
        view7f09041e = null;
        view7f090422.setOnClickListener(null);
        view7f090422 = null;
        view7f09041d.setOnClickListener(null);
        view7f09041d = null;
        view7f090413.setOnClickListener(null);
        view7f090413 = null;
        view7f090417.setOnClickListener(null);
        view7f090417 = null;
        view7f09082a.setOnClickListener(null);
        view7f09082a = null;
        view7f09040d.setOnClickListener(null);
        view7f09040d = null;
        view7f090419.setOnClickListener(null);
        view7f090419 = null;
        view7f090412.setOnClickListener(null);
        view7f090412 = null;
        view7f090418.setOnClickListener(null);
        view7f090418 = null;
        view7f09040b.setOnClickListener(null);
        view7f09040b = null;
        view7f090421.setOnClickListener(null);
        view7f090421 = null;
        view7f09041c.setOnClickListener(null);
        view7f09041c = null;
        view7f090414.setOnClickListener(null);
        view7f090414 = null;
        // The two upgrade text views shared onViewClick(v), but each still had its own listener
        // instance, so each is detached on its own.
        view7f0904f8.setOnClickListener(null);
        view7f0904f8 = null;
        view7f0904f7.setOnClickListener(null);
        view7f0904f7 = null;
        // Final pair; after this line, the target and the views hold no references to one another
        // that this class created.
        view7f090415.setOnClickListener(null);
        view7f090415 = null;
    }
}
