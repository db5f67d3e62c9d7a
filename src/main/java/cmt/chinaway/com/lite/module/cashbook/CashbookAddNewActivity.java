/*
 * Runs the screen for entering one expense record for a car and sending it to the server. onCreate
 * loads the expense types through CashbookFactory, and only then does initView read the car, org
 * lists, date, task code and category from the intent and build the type grid. The user fills in
 * the amount, address, remark and photos, and may pick a time and stop point, another car, or a
 * scanned car number through child screens whose replies arrive in onActivityResult.
 * mCarNumInfoEntity is shared by the stop-point search, the time picker and save. Save validates
 * the form, builds a CashbookItemEntity and then either finishes or resets the form.
 */
package cmt.chinaway.com.lite.module.cashbook;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.component.GuidViewDialog;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.module.cashbook.CashBookTimeSelectActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookChangeCarNumActivity;
import cmt.bratavik.com.lite.module.cashbook.adapter.CashbookItemSelectAdapter;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;
import cmt.chinaway.com.lite.module.cashbook.listener.NumberInputListener;
import cmt.bratavik.com.lite.module.cashbook.view.AddPhotoView;
import cmt.chinaway.com.lite.module.cashbook.view.PagingGridView;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.util.CashbookTypeFilter;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 报销凭证新增界面
 *
 */

public class CashbookAddNewActivity extends BaseActivity implements PagingGridView.OnItemClickedListener {

    private static final boolean DEBUG = false;

    /**
     * Shows the name of the chosen type; set by onItemClicked and cleared after save-and-new.
     */
    @BindView(R.id.cashbook_add_type)
    TextView mAddType;

    /**
     * Holds the entry time in SDF_YMDHM2 form. Save checks it and converts it to SDF_YMDHM for
     * both the start and the end time.
     */
    @BindView(R.id.cashbook_add_time)
    TextView mDate;

    @BindView(R.id.cashbook_add_check_in_time)
    TextView mCheckInTime;

    @BindView(R.id.cashbook_add_check_out_time)
    TextView mCheckOutTime;

    /**
     * Grid of expense types whose checked position indexes mTypeItems; -1 means nothing is
     * checked, which onViewClicked rejects and the save-and-new reset restores.
     */
    @BindView(R.id.cashbook_type_selector)
    PagingGridView mTypeSelector;

    /**
     * Amount text in yuan; save passes it through Utility.yuan2Fen, and initView attaches a
     * NumberInputListener to it.
     */
    @BindView(R.id.cashbook_add_amount)
    EditText mAmount;

    @BindView(R.id.cashbook_add_address)
    EditText mAddress;

    @BindView(R.id.cashbook_add_remark)
    EditText mRemark;

    /**
     * Receives the photo results for request codes 1001 to 1003 and supplies the photo list that
     * save attaches.
     */
    @BindView(R.id.cashbook_add_photo_view)
    AddPhotoView mAddPhotoView;

    /**
     * Hidden or shown by updateView once a type with a non-empty code is chosen.
     */
    @BindView(R.id.cashbook_add_address_container)
    View mAddressContainer;

    @BindView(R.id.cashbook_add_time_container)
    View mTimeSelectContainer;

    @BindView(R.id.cashbook_add_time_select_container)
    View mHotelTimeSelectContainer;

    /**
     * Shows the selected car number; it gets a down arrow only when mCarNumList holds more than
     * one car.
     */
    @BindView(R.id.carnum)
    TextView mCarnum;

    @BindView(R.id.orgName)
    TextView mOrgName;

    /**
     * Tapping it opens the car change screen; initView makes it unclickable when the screen is
     * opened from a task.
     */
    @BindView(R.id.carnumView)
    View mCarnumView;

    @BindView(R.id.scanBtn)
    TextView mScanBtn;

    /**
     * Shows the stop point address, a searching hint, or a not-found hint, as set by
     * searchStopPointByTime and the time picker result.
     */
    @BindView(R.id.stop_point_address)
    TextView mStopPointAddressTv;

    /**
     * Types from CashbookFactory after removeFirstIfInvalid, so grid positions and list indexes
     * refer to the same entries.
     */
    private List<CashbookTypeEntity> mTypeItems = new ArrayList<>();


    /**
     * Kept so that a repeated camera denial does not open a second hint dialog while one is still
     * showing.
     */
    private CustomAlertDialog mPermissionDialog;

    /**
     * Created on the first updateTypeView call; later calls only hand it the new list.
     */
    private CashbookItemSelectAdapter mAdapter;

    public static final String EXTRA_STR_CAR_NUM = "car_num";
    public static final String EXTRA_STR_TASK_CODE = "task_code";
    /**
     * The selected car, the car list and the org list travel under these three keys both to
     * CashbookChangeCarNumActivity and back in its result.
     */
    public static final String EXTRA_OBJ_SEL_CARNUMS = "obj_select_carnum";
    public static final String EXTRA_OBJ_CARNUMS = "obj_carnums";
    public static final String EXTRA_OBJ_ORGLIST = "obj_orglist";
    public static final String EXTRA_BOOLEAN_IS_FROM_TASK = "is_from_task";
    public static final String EXTRA_BOOLEAN_IS_SHOW_DETAIL = "is_show_detail";
    public static final String EXTRA_BOOLEAN_MULTI = "multi_carnum";
    /**
     * Request code for the car change screen, checked in onActivityResult.
     */
    private static final int REQUEST_CHANGE_CAR_NUM = 162;
    /**
     * Passed on unchanged to the car change screen and replaced by its result or by a refreshed
     * list after a scan.
     */
    private List<CarNumInfoEntity> mCarNumList;
    private List<OrgInfoEntity> mOrgList;
    /**
     * The current car, whose number and org code are used by the stop-point search, the time
     * picker and save; initView takes it from the intent.
     */
    private CarNumInfoEntity mCarNumInfoEntity;


    public static final String EXTRA_STRING_DATE = "date";
    public static final String EXTRA_STRING_TITLE_TEXT = "title_text";
    public static final String EXTRA_STRING_NEW_DATA_JSON = "new_data_json";
    public static final String EXTRA_STRING_CATEGORY = "category";

    private String mFontFilePath = "";

    /**
     * Type code from the intent; updateTypeView checks the first grid entry whose code equals it.
     */
    private String mCategory = "";
    public static final String EXTRA_OBJ_CASHBOOK_ITEM = "cashbook_item";
    /**
     * COLUMN times RAW gives 5 × 2 = 10 grid cells, the same as PAGE_SIZE.
     */
    public static final int PAGE_SIZE = 10;
    public static final int RAW = 2;
    public static final int COLUMN = 5;

    /**
     * REQUEST_CODE_SELECT_TIME is an activity request code, while REQUEST_SAVE and
     * REQUEST_SAVE_AND_NEW are only save modes passed to save, so their shared value 1 is never
     * compared across the two uses.
     */
    private static final int REQUEST_CODE_SELECT_TIME = 1;
    private static final int REQUEST_SAVE = 1;
    private static final int REQUEST_SAVE_AND_NEW = 2;

    private static final int SCAN_REQUEST_CODE = 160;
    /**
     * Result code that the scan branch expects from CaptureActivity in place of RESULT_OK.
     */
    private static final int SCAN_RESULT_OK = 161;

    /**
     * Stop point sent with the entry; null means save leaves out lat, lng and stop point address.
     */
    private StopPointEntity mSelectedStopPoint;
    /**
     * Sent with the entry and used as the key for the per-task report counter in CmtApplication;
     * initView overwrites it with the intent extra.
     */
    private String mTaskCode = "";
    /**
     * When true, the car can be changed neither by tapping nor by scanning.
     */
    private boolean mIsFromTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cashbook_new);
        // The loading dialog is shown only when the type list has to be fetched. initView runs
        // only from the success callback, because the type grid needs that list. The error path
        // dismisses the dialog, shows the hint and closes the screen, which has no car without it.
        if (!CashbookFactory.getInstance().isCached()) {
            showLoadingDialog();
        }
        CashbookFactory.getInstance().getAllCashbookTypeList(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismissLoading();
                initView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                dismissLoading();
                showNetworkHint();
                finish();
            }
        });
    }

    /**
     * Reads the extras from the intent. The selected car must be present, because its number and
     * org name are shown at once and the stop-point search below needs them.
     */
    private void initView() {
        mCarNumList = (ArrayList<CarNumInfoEntity>) getIntent().getSerializableExtra(EXTRA_OBJ_CARNUMS);
        mOrgList = (ArrayList<OrgInfoEntity>) getIntent().getSerializableExtra(EXTRA_OBJ_ORGLIST);
        mCarNumInfoEntity = (CarNumInfoEntity) getIntent().getSerializableExtra(EXTRA_OBJ_SEL_CARNUMS);
        mIsFromTask = getIntent().getBooleanExtra(EXTRA_BOOLEAN_IS_FROM_TASK, false);
        mTaskCode = getIntent().getStringExtra(EXTRA_STR_TASK_CODE);
        // A task entry stays bound to the car it came with, so the car row is locked and the scan
        // button hidden.
        if (mIsFromTask) {
            mCarnumView.setClickable(false);
            mCarnumView.setFocusable(false);
            mScanBtn.setVisibility(View.GONE);
        }
        mCarnum.setText(mCarNumInfoEntity.getCarnum());
        mOrgName.setText(mCarNumInfoEntity.getOrgName());
        // The down arrow hints that the car can be switched. For example, a list of one car shows
        // no drawable, and a null list is treated the same way.
        if (mCarNumList != null && mCarNumList.size() > 1) {
            mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, getResources().getDrawable(R.mipmap.ic_down_black), null);
        } else {
            mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
        String date = getIntent().getStringExtra(EXTRA_STRING_DATE);
        // A missing or empty date falls back to the current time in the same SDF_YMDHM2 format the
        // save check expects.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getDate(TimeUtils.SDF_YMDHM2, System.currentTimeMillis());
        }
        mDate.setText(date);

        mAddPhotoView.setCanSelectFromGallery(true);
        // Starts the stop-point lookup for the initial time, so an address can be ready before the
        // user saves.
        searchStopPointByTime(date);
        mAmount.addTextChangedListener(new NumberInputListener(mAmount));
        // mCategory is read from the intent before updateTypeView, so this first call can
        // pre-check the matching type. updateView below also uses the category extra.
        mCategory = getIntent().getStringExtra(EXTRA_STRING_CATEGORY);
        updateTypeView();
        updateView(mCategory);
    }

    /**
     * A null type list leaves the grid untouched. Only the first call builds the adapter, sets the
     * click listener and pre-checks the category; later calls just swap the data without checking
     * any item again.
     */
    private void updateTypeView() {
        mTypeItems = CashbookFactory.getInstance().getTypes();
        if (mTypeItems != null) {
            // Filtered before the adapter sees the list, so checked positions still index
            // mTypeItems correctly.
            CashbookTypeFilter.removeFirstIfInvalid(mTypeItems);
            if (mAdapter == null) {
                mAdapter = new CashbookItemSelectAdapter(mTypeItems, this, COLUMN, RAW);
                mTypeSelector.setAdapter(mAdapter);
                mTypeSelector.setOnItemClickedListener(this);
                if (!TextUtils.isEmpty(mCategory)) {
                    for (int i = 0; i < mTypeItems.size(); i++) {
                        if (mTypeItems.get(i).getCode().equals(mCategory)) {
                            mTypeSelector.setItemChecked(i);
                            break;
                        }
                    }
                }
            } else {
                mAdapter.setData(mTypeItems);
            }
        }
    }

    @Override
    protected String getCurrentTitleName() {
        // Falls back to the generic addition title when no title extra was passed.
        String title = getIntent().getStringExtra(EXTRA_STRING_TITLE_TEXT);
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.addition);
        }
        return title;
    }


    /**
     * Codes 1001, 1002 and 1003 feed the photo view: a camera capture, a single picked image, and
     * an updated path list. The other cases handle the time picker, the car change screen and the
     * QR scan.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // No data is read here; the photo view is only told that a capture finished.
                    mAddPhotoView.onNewCapturePhoto();
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        // The picked content URI is resolved to a file path through the "_data"
                        // column. The path may be null when the query returns no cursor, no row
                        // or no such column.
                        String imagePath = getPhotoPath(data.getData());
                        mAddPhotoView.onNewSelectPhoto(imagePath);
                    }
                }
                break;
            case 1003:
                if (resultCode == RESULT_OK && data != null) {
                    // The list may be null if the extra is absent, and it is passed on as it is.
                    ArrayList<String> pathList = data.getStringArrayListExtra("photo_list");
                    mAddPhotoView.onUpdatePhoto(pathList);
                }
                break;
            case REQUEST_CODE_SELECT_TIME:
                if (resultCode == RESULT_OK) {
                    // For this request code a RESULT_OK reply is read without a null check on
                    // data. select_type 1 starts a new search by the returned time; any other
                    // value takes the returned stop point as chosen.
                    StopPointEntity stopPointEntity = data.getParcelableExtra("stop_point");
                    int selectType = data.getIntExtra("select_type", -1);
                    if (selectType == 1) {
                        searchStopPointByTime(stopPointEntity.getTime());
                    } else {
                        mSelectedStopPoint = stopPointEntity;
                        mStopPointAddressTv.setText(stopPointEntity.getAddr());
                    }
                    // The date label follows the returned time in both branches.
                    mDate.setText(stopPointEntity.getTime());
                }
                break;
            case REQUEST_CHANGE_CAR_NUM:
                if (resultCode == RESULT_OK && data != null) {
                    // The change screen returns all three values, so the lists and the selection
                    // are replaced together and the arrow rule is applied again.
                    mCarNumList = (ArrayList<CarNumInfoEntity>) data.getSerializableExtra(EXTRA_OBJ_CARNUMS);
                    mOrgList = (ArrayList<OrgInfoEntity>) data.getSerializableExtra(EXTRA_OBJ_ORGLIST);
                    mCarNumInfoEntity = (CarNumInfoEntity) data.getSerializableExtra(EXTRA_OBJ_SEL_CARNUMS);
                    mCarnum.setText(mCarNumInfoEntity.getCarnum());
                    mOrgName.setText(mCarNumInfoEntity.getOrgName());
                    if (mCarNumList != null && mCarNumList.size() > 1) {
                        mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, getResources().getDrawable(R.mipmap.ic_down_black), null);
                    } else {
                        mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, null, null);
                    }
                }
                break;
            case SCAN_REQUEST_CODE:
                if (resultCode == SCAN_RESULT_OK && data != null) {
                    String uriString = data.getExtras().getString("qr_scan_result");
                    // The text must contain both "carnum" and "orgcode" and is then read as a URI
                    // with those query parameters. If either parameter is empty, nothing happens
                    // and no toast is shown.
                    if (!TextUtils.isEmpty(uriString) && uriString.contains("carnum") && uriString.contains("orgcode")) {
                        Uri uri = Uri.parse(uriString);
                        if (uri != null) {
                            String carnum = uri.getQueryParameter("carnum");
                            String orgcode = uri.getQueryParameter("orgcode");
                            if (!TextUtils.isEmpty(carnum) && !TextUtils.isEmpty(orgcode)) {
                                // The scanned car is added with inspected set to 1.
                                addCarnum(orgcode, carnum, 1);
                            }
                        }
                    } else {
                        ToastUtil.show(R.string.scan_err_qr);
                    }
                }
                break;
        }

    }

    /**
     * Adds a car on the server, then reloads the car and org lists. A non-zero subCode on the add
     * reply becomes an error carrying subMsg, so the list request is skipped and the error
     * consumer shows the message. bindToLifecycle ties the request to the activity's lifecycle.
     */
    private void addCarnum(String orgCode, String carnum, int inspected) {
        RequestUtils.getCashbookApi().addCarNum(orgCode, carnum, inspected).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoadingDialog();
            }
        }).doOnComplete(new Action() {
            // Placed before flatMap, so it runs when the add request's stream completes; the error
            // consumer dismisses the dialog too.
            @Override
            public void run() throws Exception {
                dismissLoading();
            }
        }).flatMap(new Function<BaseResponseEntity, ObservableSource<BaseResponseEntity<CarnumListResponse>>>() {
            @Override
            public ObservableSource<BaseResponseEntity<CarnumListResponse>> apply(BaseResponseEntity baseResponseEntity) throws Exception {
                if (baseResponseEntity == null || baseResponseEntity.getSubCode() != 0) {
                    return Observable.error(new Exception(baseResponseEntity.getSubMsg()));
                }
                return RequestUtils.getCashbookApi().getCarnumList();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponseEntity<CarnumListResponse>>() {
            @Override
            public void accept(BaseResponseEntity<CarnumListResponse> carnumListResponseBaseResponseEntity) throws Exception {
                // Only a zero subCode replaces the lists; otherwise the old lists and selection
                // stay and subMsg is shown.
                if (carnumListResponseBaseResponseEntity.getSubCode() == 0) {
                    List<OrgInfoEntity> orgList = carnumListResponseBaseResponseEntity.getData().getOrgList();
                    List<CarNumInfoEntity> carList = carnumListResponseBaseResponseEntity.getData().getCarnumList();
                    mCarNumList = carList;
                    mOrgList = orgList;
                    mCarNumInfoEntity = null;
                    // mCarNumInfoEntity was just cleared. It is set again only if the scanned
                    // number matches an entry in the fresh mCarNumList. Only then are the user's org
                    // name and code stored and the header refreshed. With no match it stays null.
                    if (mCarNumList != null && !mCarNumList.isEmpty()) {
                        for (CarNumInfoEntity carNumInfo: mCarNumList){
                            // Matches by car number only, so the first entry with that number wins
                            // even if it exists under more than one org.
                            if (carNumInfo.getCarnum().equals(carnum)){
                                mCarNumInfoEntity = carNumInfo;
                                break;
                            }
                        }
                        if (mCarNumInfoEntity!=null){
                            // The matched car's org becomes the user's current org, stored through
                            // OrmDBUtil and shown as the subtitle.
                            UserInfo userInfo = UserInfoManager.getUser();
                            userInfo.setOrgName(mCarNumInfoEntity.getOrgName());
                            userInfo.setOrgcode(mCarNumInfoEntity.getOrgcode());
                            OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
                            mCarnum.setText(mCarNumInfoEntity.getCarnum());
                            mOrgName.setText(mCarNumInfoEntity.getOrgName());
                            if (mCarNumList.size() > 1) {
                                mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,
                                        null, getResources().getDrawable(R.mipmap.ic_down_black), null);
                            } else {
                                mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,
                                        null, null, null);
                            }
                            setSubTitleName(mCarNumInfoEntity.getOrgName());
                        }
                    }
                } else {
                    ToastUtil.show(carnumListResponseBaseResponseEntity.getSubMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                dismissLoading();
                ToastUtil.show(throwable.getMessage());
            }
        });
    }

    @OnClick(R.id.scanBtn)
    void scanQrcode() {
        // Camera permission is requested on every tap; the reply decides between opening the
        // scanner and showing the permission hint.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(CashbookAddNewActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCAN_REQUEST_CODE);
                } else {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showPermissionHintDialog(
                                CashbookAddNewActivity.this,
                                R.string.permission_camera_desc,
                                R.string.open_camera_permission,
                                false);
                    }
                }
            }
        });
    }

    @OnClick(R.id.carnumView)
    void changeCarnum() {
        // Sends the current lists and selection so the change screen can start from them; its
        // reply arrives under REQUEST_CHANGE_CAR_NUM.
        Intent intent = new Intent(this, CashbookChangeCarNumActivity.class);
        intent.putExtra(EXTRA_OBJ_ORGLIST, (Serializable) mOrgList);
        intent.putExtra(EXTRA_OBJ_CARNUMS, (Serializable) mCarNumList);
        intent.putExtra(EXTRA_OBJ_SEL_CARNUMS, mCarNumInfoEntity);
        startActivityForResult(intent, REQUEST_CHANGE_CAR_NUM);
    }

    @OnClick(R.id.amountView)
    void editAmount() {
        // Tapping the row around a field focuses that field and toggles the soft keyboard.
        showInputMethodForEditView(mAmount);
    }

    @OnClick(R.id.addressView)
    void editAddress() {
        showInputMethodForEditView(mAddress);
    }

    @OnClick(R.id.remarkView)
    void editRemark() {
        showInputMethodForEditView(mRemark);
    }

    @OnClick({R.id.cashbook_save_btn, R.id.cashbook_save_and_new_btn})
    public void onViewClicked(View view) {
        // Read before any check, but used only after the amount and date checks pass.
        int id = mTypeSelector.getCheckedItemPosition();
        if (TextUtils.isEmpty(mAmount.getText())) {
            Utility.showToast(this, R.string.amount_required);
            return;
        }
        // An amount that parses to zero is rejected; for example "0.00" gives 0.0 and shows the
        // no-zero hint.
        if (Double.parseDouble(mAmount.getText().toString()) == 0) {
            Utility.showToast(this, R.string.no_zero_value);
            return;
        }
        // The time label must parse in SDF_YMDHM2, the format that save converts from.
        if (!TimeUtils.isValidDate(mDate.getText().toString(), TimeUtils.SDF_YMDHM2)) {
            Utility.showToast(this, R.string.valid_time_required);
            return;
        }

        if (id < 0) {
            Utility.showToast(this, R.string.cashbook_type_required);
            return;
        }
        // Valid because the grid adapter was built over this same list.
        CashbookTypeEntity typeEntity = mTypeItems.get(id);
        // Both buttons share the validation above and differ only in the save mode. A SQLException
        // from save is logged, the loading dialog is dismissed and its message is shown.
        switch (view.getId()) {
            case R.id.cashbook_save_btn:
                try {
                    save(typeEntity, REQUEST_SAVE);
                } catch (SQLException e) {
                    LogUtils.e(TAG, "catch exception in saveCashbook", e);
                    dismissLoading();
                    ToastUtil.show(e.getMessage());
                }
                break;

            case R.id.cashbook_save_and_new_btn:
                try {
                    save(typeEntity, REQUEST_SAVE_AND_NEW);
                } catch (SQLException e) {
                    LogUtils.e(TAG, "catch exception in saveCashbook", e);
                    dismissLoading();
                    ToastUtil.show(e.getMessage());
                }
                break;
        }
    }

    @OnClick(R.id.cashbook_add_time_container)
    void selectTime() {
        // Hands the picker the current time, the shown car number and the selected car's org code;
        // its reply comes back under REQUEST_CODE_SELECT_TIME.
        Intent intent = new Intent(this, CashBookTimeSelectActivity.class);
        intent.putExtra("time", mDate.getText().toString());
        intent.putExtra("car_num", mCarnum.getText().toString());
        intent.putExtra("car_org", mCarNumInfoEntity.getOrgcode());
        startActivityForResult(intent, REQUEST_CODE_SELECT_TIME);
    }

    private void showInputMethodForEditView(View editView) {
        // Focus is moved first so that the keyboard toggle applies to this field; a second tap
        // toggles the keyboard off again.
        editView.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shows the loading dialog before building the entry. Each callback dismisses it, and the
     * caller dismisses it if a SQLException escapes. Start and end time are both the single chosen
     * time, converted from SDF_YMDHM2 to SDF_YMDHM.
     */
    private void save(final CashbookTypeEntity typeEntity, final int requsetType) throws SQLException {
        showLoadingDialog();
        CashbookItemEntity itemEntity = new CashbookItemEntity();
        itemEntity.setBillPhoto(mAddPhotoView.getPhotoList());
        itemEntity.setAmount(Utility.yuan2Fen(mAmount.getText().toString()));
        itemEntity.setEndTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM2, TimeUtils.SDF_YMDHM, mDate.getText().toString()));
        itemEntity.setStartTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM2, TimeUtils.SDF_YMDHM, mDate.getText().toString()));
        itemEntity.setAddress(mAddress.getText().toString());
        itemEntity.setRemark(mRemark.getText().toString());
        itemEntity.setCategory(typeEntity.getCode());
        itemEntity.setCarnum(mCarNumInfoEntity.getCarnum());
        itemEntity.setOrgCode(mCarNumInfoEntity.getOrgcode());
        // The stop point fields are filled only when a search or the time picker supplied a stop
        // point.
        if (mSelectedStopPoint != null) {
            itemEntity.setLat(mSelectedStopPoint.getLat());
            itemEntity.setLng(mSelectedStopPoint.getLng());
            itemEntity.setStopPointAddr(mSelectedStopPoint.getAddr());
        }
        itemEntity.setTaskCode(mTaskCode);

        RequestUtils.saveCashbook(itemEntity, mOrmDBHelper, new RequestUtils.RequestResultHandler<BaseResponseEntity<CashbookItemEntity>>() {
            @Override
            public void onSuccess(BaseResponseEntity<CashbookItemEntity> result) {
                dismissLoading();
                // A non-zero code or subCode with a message shows that message and stops. With an
                // empty message the flow falls through; resultCode stays RESULT_CANCELED, message
                // stays -1, and nothing is shown.
                if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMsg())) {
                    Utility.showToast(CashbookAddNewActivity.this, result.getMsg());
                    return;
                }
                if (result.getSubCode() != 0 &&
                        !TextUtils.isEmpty(result.getSubMsg())) {
                    Utility.showToast(CashbookAddNewActivity.this, result.getSubMsg());
                    return;
                }
                int resultCode = RESULT_CANCELED;
                int message = -1;
                if (result.getCode() == 0 && result.getSubCode() == 0) {
                    resultCode = RESULT_OK;
                    // Counts the saved entries per task code: a missing or non-positive count
                    // becomes 1, and otherwise it goes up by one, for example 2 becomes 3.
                    Integer num = CmtApplication.getInstance().mTaskReportNum.get(mTaskCode);
                    if (num != null && num > 0) {
                        CmtApplication.getInstance().mTaskReportNum.put(mTaskCode, num + 1);
                    } else {
                        CmtApplication.getInstance().mTaskReportNum.put(mTaskCode, 1);
                    }
                    // Save-and-new keeps the screen, the car and the task. When the guide dialog
                    // is dismissed, the fields are cleared, the time is reset to now, a new
                    // stop-point search starts, the photos are cleared and no type is checked.
                    if (REQUEST_SAVE_AND_NEW == requsetType) {
                        //弹窗提示继续新增报销单
                        message = R.string.add_another_cashbook_hint;
                        GuidViewDialog guidViewDialog = new GuidViewDialog(CashbookAddNewActivity.this);
                        guidViewDialog.dealGuidViewDialog(new GuidViewDialog.DealOnDismissListener() {
                            @Override
                            public void dealDismiss() {
                                mAmount.setText("");
                                mAddType.setText("");
                                mAddress.setText("");
                                mRemark.setText("");
                                String date = TimeUtils.getTime(TimeUtils.SDF_YMDHM2, System.currentTimeMillis());
                                mDate.setText(date);
                                searchStopPointByTime(date);
                                mAddPhotoView.onUpdatePhoto(null);
                                mTypeSelector.setItemChecked(-1);
                            }
                        });
                    } else {
                        // A plain save returns RESULT_OK to the caller and closes the screen.
                        message = R.string.cashbook_uplaod_success;
                        setResult(resultCode);
                        finish();
                    }
                }
                if (message != -1) {
                    Utility.showToast(CashbookAddNewActivity.this, message);
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoading();
                showNetworkHint();
            }
        });
    }


    @Override
    public void onItemClicked(int position) {
        // Shows the type name, checks the cell, and lets updateView reveal the address and time
        // rows.
        mAddType.setText(mTypeItems.get(position).getName());
        mTypeSelector.setItemChecked(position);
        updateView(mTypeItems.get(position).getCode());
    }

    /**
     * 选中报销类别后显示地址栏和时间栏
     *
     */
    private void updateView(String selectedCashbook) {
        // An empty code changes nothing, so the containers keep their layout visibility until a
        // type is chosen.
        if (TextUtils.isEmpty(selectedCashbook)) {
            return;
        }
        //显示底部地址栏
        mAddressContainer.setVisibility(View.VISIBLE);

        //显示右侧时间栏，隐藏酒店时间栏
        mTimeSelectContainer.setVisibility(View.VISIBLE);
        mHotelTimeSelectContainer.setVisibility(View.GONE);
    }

    private String getPhotoPath(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String data = null;
        // getColumnIndex returns -1 when the provider has no "_data" column, which leaves the path
        // null.
        int index = cursor.getColumnIndex("_data");
        if (cursor.moveToFirst() && index >= 0) {
            data = cursor.getString(index);
        }
        // The cursor is closed on every path that gets one.
        cursor.close();
        return data;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the failed type load in onCreate and a completed
        // save.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /**
     * Clears mSelectedStopPoint and shows a searching hint, then sets mSelectedStopPoint only when
     * the reply has subCode 0 and a non-empty address. On every other outcome only the label
     * changes, and no stop point is sent by save.
     */
    private void searchStopPointByTime(String time) {
        mSelectedStopPoint = null;
        mStopPointAddressTv.setText(R.string.searching_stop_point);
        // The lookup uses the selected car's number and org code, so it follows whatever car is
        // current when it is called.
        RequestUtils.getStopPointByTime(time, mCarNumInfoEntity.getCarnum(), mCarNumInfoEntity.getOrgcode(), new Consumer<BaseResponseEntity<StopPointEntity>>() {
            @Override
            public void accept(BaseResponseEntity<StopPointEntity> stopPointEntityBaseResponseEntity) throws Exception {
                if (stopPointEntityBaseResponseEntity.getSubCode() == 0 && stopPointEntityBaseResponseEntity.getData() != null) {
                    StopPointEntity stopPointEntity = stopPointEntityBaseResponseEntity.getData();
                    if (TextUtils.isEmpty(stopPointEntity.getAddr())) {
                        mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                    } else {
                        mStopPointAddressTv.setText(stopPointEntity.getAddr());
                        mSelectedStopPoint = stopPointEntity;
                    }

                } else {
                    mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mStopPointAddressTv.setText(R.string.cant_find_stop_point);
            }
        });
    }


}
