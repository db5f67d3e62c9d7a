// ButterKnife looks this class up as <activity class>_ViewBinding, and CashbookDetailNewActivity stands in
// cmt.chinaway.com.lite.module.cashbook, so this binding declares that package.
package cmt.chinaway.com.lite.module.cashbook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.view.AddPhotoView;
import cmt.chinaway.com.lite.module.cashbook.view.PagingGridView;

/**
 * Fills CashbookDetailNewActivity's view fields and wires seven click handlers to views in the
 * source layout. Each required lookup fails with its description string when the id is missing
 * from the layout.
 */
public class CashbookDetailNewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here means the bindings were already
     * cleared.
     */
    private CashbookDetailNewActivity target;
    /**
     * One field per click-bound view, kept so that unbind can detach exactly the listeners
     * attached here.
     */
    private View viewScanQrcode;
    private View viewEditAddress;
    private View viewSelectTime;
    private View viewEditAmount;
    private View viewEditRemark;
    private View viewDelCashItem;
    private View viewOnViewClicked;

    public CashbookDetailNewActivity_ViewBinding(CashbookDetailNewActivity target, View source) {
        this.target = target;

        View view;
        target.mCarnum = Utils.findRequiredViewAsType(source, R.id.carnum, "field 'mCarnum'", TextView.class);
        target.mOrgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'mOrgName'", TextView.class);
        // The scan button is both a field and the trigger for scanQrcode, so the same view is cast
        // and wired in one step.
        view = Utils.findRequiredView(source, R.id.scanBtn, "field 'mScanBtn' and method 'scanQrcode'");
        target.mScanBtn = Utils.castView(view, R.id.scanBtn, "field 'mScanBtn'", TextView.class);
        this.viewScanQrcode = view;
        // Each click binding uses a debounced listener, so a rapid second tap is dropped instead
        // of running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scanQrcode();
            }
        });
        target.mCarnumView = Utils.findRequiredView(source, R.id.carnumView, "field 'mCarnumView'");
        target.mDate = Utils.findRequiredViewAsType(source, R.id.cashbook_add_time, "field 'mDate'", TextView.class);
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.cashbook_add_amount, "field 'mAmount'", EditText.class);
        target.mTypeSelector = Utils.findRequiredViewAsType(source, R.id.cashbook_type_selector, "field 'mTypeSelector'", PagingGridView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.cashbook_add_address, "field 'mAddress'", EditText.class);
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.cashbook_add_remark, "field 'mRemark'", EditText.class);
        target.mAddPhotoView = Utils.findRequiredViewAsType(source, R.id.cashbook_add_photo_view, "field 'mAddPhotoView'", AddPhotoView.class);
        target.mAddressContainer = Utils.findRequiredView(source, R.id.cashbook_add_address_container, "field 'mAddressContainer'");
        // cashbook_add_address was already bound as mAddress, and this second lookup only attaches
        // editAddress to that same view. The amount and remark fields follow the same pattern
        // below.
        view = Utils.findRequiredView(source, R.id.cashbook_add_address, "method 'editAddress'");
        this.viewEditAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editAddress();
            }
        });
        target.mCheckInTime = Utils.findRequiredViewAsType(source, R.id.cashbook_add_check_in_time, "field 'mCheckInTime'", TextView.class);
        target.mCheckOutTime = Utils.findRequiredViewAsType(source, R.id.cashbook_add_check_out_time, "field 'mCheckOutTime'", TextView.class);
        target.mHotelTimeSelectContainer = Utils.findRequiredView(source, R.id.cashbook_add_time_select_container, "field 'mHotelTimeSelectContainer'");
        // The time container is stored as a plain View field and also opens selectTime when
        // tapped.
        view = Utils.findRequiredView(source, R.id.cashbook_add_time_container, "field 'mTimeSelectContainer' and method 'selectTime'");
        target.mTimeSelectContainer = view;
        this.viewSelectTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTime();
            }
        });
        target.mStopPointAddressTv = Utils.findRequiredViewAsType(source, R.id.stop_point_address, "field 'mStopPointAddressTv'", TextView.class);
        target.mAddType = Utils.findRequiredViewAsType(source, R.id.cashbook_add_type, "field 'mAddType'", TextView.class);
        // Same view as mAmount; tapping it calls editAmount.
        view = Utils.findRequiredView(source, R.id.cashbook_add_amount, "method 'editAmount'");
        this.viewEditAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.cashbook_add_remark, "method 'editRemark'");
        this.viewEditRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editRemark();
            }
        });
        // del_cashbook and submit_add_cashbook_btn have no fields and are looked up only for their
        // click handlers.
        view = Utils.findRequiredView(source, R.id.del_cashbook, "method 'delCashItem'");
        this.viewDelCashItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delCashItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_add_cashbook_btn, "method 'onViewClicked'");
        this.viewOnViewClicked = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, onViewClicked receives the tapped view.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CashbookDetailNewActivity target = this.target;
        // The target was nulled on the first call, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every field below is null, so any activity code that reads them later
        // gets null.
        target.mCarnum = null;
        target.mOrgName = null;
        target.mScanBtn = null;
        target.mCarnumView = null;
        target.mDate = null;
        target.mAmount = null;
        target.mTypeSelector = null;
        target.mAddress = null;
        target.mRemark = null;
        target.mAddPhotoView = null;
        target.mAddressContainer = null;
        target.mCheckInTime = null;
        target.mCheckOutTime = null;
        target.mHotelTimeSelectContainer = null;
        target.mTimeSelectContainer = null;
        target.mStopPointAddressTv = null;
        target.mAddType = null;

        // Removing each listener drops that listener's reference to the target, so the views no
        // longer call into the activity.
        this.viewScanQrcode.setOnClickListener(null);
        this.viewScanQrcode = null;
        this.viewEditAddress.setOnClickListener(null);
        this.viewEditAddress = null;
        this.viewSelectTime.setOnClickListener(null);
        this.viewSelectTime = null;
        this.viewEditAmount.setOnClickListener(null);
        this.viewEditAmount = null;
        this.viewEditRemark.setOnClickListener(null);
        this.viewEditRemark = null;
        this.viewDelCashItem.setOnClickListener(null);
        this.viewDelCashItem = null;
        this.viewOnViewClicked.setOnClickListener(null);
        this.viewOnViewClicked = null;
    }
}
