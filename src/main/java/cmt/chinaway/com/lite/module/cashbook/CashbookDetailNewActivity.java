/*
 * Edits or deletes one existing cashbook entry passed in through the intent. The screen first
 * waits for CashbookFactory to supply the expense type list, then fills the form from the entry.
 * It also starts a stop-point lookup for the entry's time. The user can change the type grid
 * selection, the time (through CashBookTimeSelectActivity), the amount, the address, the remark
 * and the photos. Each camera or gallery image is compressed and uploaded at once, and the
 * returned URL is appended to the entry. Submitting copies the form back into the same
 * CashbookItemEntity and sends it with RequestUtils.updateCashbook; deleting sends its bill id.
 * Both set a result code and finish.
 */
package cmt.chinaway.com.lite.module.cashbook;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.CashBookTimeSelectActivity;
import cmt.bratavik.com.lite.module.cashbook.adapter.CashbookItemSelectAdapter;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookPhotoResponseEntity;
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
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the grid's click listener so that taps on the type selector arrive in onItemClicked
 * with the index of the tapped type.
 */
public class CashbookDetailNewActivity extends BaseActivity implements PagingGridView.OnItemClickedListener {
    /**
     * Key of the serializable CashbookItemEntity extra. initView requires it, because every field
     * of the form is filled from it.
     */
    public static final String EXTRA_OBJ_CASHBOOK_ITEM = "cashbook_item";
    /**
     * Boolean extra read in initView, defaulting to false when absent.
     */
    public static final String EXTRA_BOOLEAN_IS_FROM_TASK = "is_from_task";
    public static final String EXTRA_STR_TASK_CODE = "task_code";
    /**
     * Passed together with RAW to the CashbookItemSelectAdapter constructor, which builds the type
     * grid.
     */
    public static final int COLUMN = 5;
    public static final int RAW = 2;
    /**
     * Request code for CashBookTimeSelectActivity; its result is handled in the
     * REQUEST_CODE_SELECT_TIME case of onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_TIME = 1;
    /**
     * Request code used to start CaptureActivity once the camera permission has been granted.
     */
    private static final int SCAN_REQUEST_CODE = 160;
    private static final int SCAN_RESULT_OK = 161;

    @BindView(R.id.cashbook_add_type)
    TextView mAddType;
    @BindView(R.id.cashbook_type_selector)
    PagingGridView mTypeSelector;
    @BindView(R.id.cashbook_add_address_container)
    View mAddressContainer;
    @BindView(R.id.cashbook_add_time_container)
    View mTimeSelectContainer;
    @BindView(R.id.cashbook_add_time_select_container)
    View mHotelTimeSelectContainer;
    @BindView(R.id.cashbook_add_address)
    EditText mAddress;
    @BindView(R.id.cashbook_add_time)
    TextView mDate;
    @BindView(R.id.cashbook_add_amount)
    EditText mAmount;
    @BindView(R.id.cashbook_add_remark)
    EditText mRemark;
    @BindView(R.id.cashbook_add_photo_view)
    AddPhotoView mAddPhotoView;
    @BindView(R.id.cashbook_add_check_in_time)
    TextView mCheckInTime;
    @BindView(R.id.cashbook_add_check_out_time)
    TextView mCheckOutTime;
    @BindView(R.id.scanBtn)
    TextView mScanBtn;
    @BindView(R.id.carnumView)
    View mCarnumView;
    @BindView(R.id.carnum)
    TextView mCarnum;
    @BindView(R.id.orgName)
    TextView mOrgName;
    @BindView(R.id.stop_point_address)
    TextView mStopPointAddressTv;

    private static final int REQUEST_CHANGE_CAR_NUM = 162;

    /**
     * Replaced by CashbookFactory.getTypes in updateTypeView. Grid positions index straight into
     * this list, so it must hold the same items, in the same order, as the adapter.
     */
    private List<CashbookTypeEntity> mTypeItems = new ArrayList<>();
    private CashbookItemSelectAdapter mAdapter;
    private boolean mIsFromTask;
    private String mFontFilePath = "";
    /**
     * Category code of the entry. It is set before updateTypeView runs, so that the matching grid
     * cell can be checked.
     */
    private String mCategory = "";
    private String mTaskCode = "";
    /**
     * The entry being edited. It is changed in place by the photo results, the photo upload and
     * the submit, and then the same object is sent to the server.
     */
    private CashbookItemEntity mCashbookItemEntity;
    /**
     * Set by a successful stop-point search or by the time picker. On submit its lat, lng and
     * address are copied into the entry; while it stays null, the entry keeps its own values.
     */
    private StopPointEntity mSelectedStopPoint;
    /**
     * Kept so that repeated camera-permission denials reuse the dialog that is already showing
     * instead of stacking new ones.
     */
    private CustomAlertDialog mPermissionDialog;

    /**
     * Result codes passed to setResult just before finish, so the caller can tell a deleted entry
     * from an updated one.
     */
    public static final int RESULT_CODE_DELETED = 10001;
    public static final int RESULT_CODE_UPDATED = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook_detail_new);
        // The loading dialog is shown only when the factory has no cached type list. The success
        // callback dismisses it in either case.
        if (!CashbookFactory.getInstance().isCached()) {
            showLoadingDialog();
        }
        CashbookFactory.getInstance().getAllCashbookTypeList(
                new Consumer<String>() {
                    @Override
                    public void accept(String typefacePath) throws Exception {
                        // initView runs only once the type list is available, because
                        // updateTypeView reads CashbookFactory's cached types. If loading fails,
                        // the hint shows and the screen, with no entry filled in, closes.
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

    @Override
    protected String getCurrentTitleName() {
        // No title at this point; initView sets it later through setTitleName, using the entry's
        // category name.
        return null;
    }

    private void initView() {
        // Reads all three extras. A missing task code leaves mTaskCode null, replacing its empty
        // default.
        mCashbookItemEntity = (CashbookItemEntity) getIntent().getSerializableExtra(EXTRA_OBJ_CASHBOOK_ITEM);
        mIsFromTask = getIntent().getBooleanExtra(EXTRA_BOOLEAN_IS_FROM_TASK, false);
        mTaskCode = getIntent().getStringExtra(EXTRA_STR_TASK_CODE);
        // The car number row is made inert and the scan button hidden, so the car and organisation
        // taken from the entry cannot be changed on this screen.
        mCarnumView.setClickable(false);
        mCarnumView.setFocusable(false);
        mScanBtn.setVisibility(View.GONE);
        setTitleName(getString(R.string.cashbook_title_label, mCashbookItemEntity.getCategoryName()));
        mCarnum.setText(mCashbookItemEntity.getCarnum());
        mOrgName.setText(mCashbookItemEntity.getOrgName());
        // Removes the car number's compound drawables, so the row no longer shows an indicator
        // beside it.
        mCarnum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The entry stores the amount in fen, and it is shown in yuan; for example, 1250 fen is
        // 12.50 yuan.
        mAmount.setText(Utility.fen2Yuan(mCashbookItemEntity.getAmount()));
        // The watcher is added after setText, so the prefilled amount is not passed through it;
        // only the user's later edits are.
        mAmount.addTextChangedListener(new NumberInputListener(mAmount));
        mAddType.setText(mCashbookItemEntity.getCategoryName());
        // mCategory must be assigned before updateTypeView, because that method uses it to pick
        // the checked grid cell.
        mCategory = mCashbookItemEntity.getCategory();
        updateTypeView();
        updateView(mCategory);

        // Converts the stored end time from SDF_YMDHM to SDF_YMDHM2 for display. When the result
        // is empty, the current time is shown instead, and the stop point is searched for the
        // current time.
        String currentTime = TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM, TimeUtils.SDF_YMDHM2, mCashbookItemEntity.getEndTime());
        if (TextUtils.isEmpty(currentTime)) {
            currentTime = TimeUtils.getDate(TimeUtils.SDF_YMDHM2, System.currentTimeMillis());
            // The search first puts a "searching" text in the address view. Lines below then
            // replace that text with the stored address at once, and the search callback replaces
            // it again when its answer arrives.
            searchStopPointByTime(TimeUtils.getTime());
        } else {
            searchStopPointByTime(mCashbookItemEntity.getEndTime());
        }
        mDate.setText(currentTime);
        if (TextUtils.isEmpty(mCashbookItemEntity.getStopPointAddr())) {
            mStopPointAddressTv.setText(R.string.cant_find_stop_point);
        } else {
            mStopPointAddressTv.setText(mCashbookItemEntity.getStopPointAddr());
        }
        // Shows the entry's existing bill photos and allows adding more from the gallery, in
        // addition to the camera.
        mAddPhotoView.onUpdatePhoto(mCashbookItemEntity.getBillPhoto());
        mAddPhotoView.setCanSelectFromGallery(true);
        mAddress.setText(mCashbookItemEntity.getAddress());
        mRemark.setText(mCashbookItemEntity.getRemark());
    }

    /**
     * Refreshes the type grid from the factory's current list. The first call builds the adapter,
     * registers the click listener and checks the entry's category. Later calls only hand the new
     * list to the existing adapter.
     */
    private void updateTypeView() {
        mTypeItems = CashbookFactory.getInstance().getTypes();
        if (mTypeItems != null) {
            CashbookTypeFilter.removeFirstIfInvalid(mTypeItems);
            if (mAdapter == null) {
                mAdapter = new CashbookItemSelectAdapter(mTypeItems, this, COLUMN, RAW);
                mTypeSelector.setAdapter(mAdapter);
                mTypeSelector.setOnItemClickedListener(this);

                if (!TextUtils.isEmpty(mCategory)) {
                    // Linear search on the type code. If no code matches, nothing is checked, and
                    // the submit then stops at the type-required check until the user taps a type.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 1001 loads the image the camera wrote to mAddPhotoView.photoPath. Case 1002 loads
        // the image behind the returned content URI. Case 1003 replaces the bill photo list with
        // the "photo_list" extra.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // 获取屏幕宽高
                    int expectedWidth = Utility.getScreenWidth(this);
                    int expectedHeight = Utility.getScreenHeight(this);
                    // 处理相机返回的图片
                    Bitmap bitmap = ImageUtils.getBitmapFromFile(mAddPhotoView.photoPath, expectedWidth, expectedHeight);
                    if (bitmap == null) {
                        DialogUtils.showHardwareErrorDialog(mContext, R.string.take_picture_failure, R.string.camera_error);
                    } else {
                        compressAndUploadPhoto(bitmap, mAddPhotoView.photoPath);
                    }
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Resolves the gallery URI to a file path through the content
                            // resolver's DATA column.
                            String imgPath = getPhotoPath(uri);
                            // 获取屏幕宽高
                            int width = Utility.getScreenWidth(this);
                            int height = Utility.getScreenHeight(this);
                            // 按屏幕大小加载bitmap
                            Bitmap bitmap = ImageUtils.getBitmapFromFile(imgPath, width, height);
                            if (bitmap != null) {
                                compressAndUploadPhoto(bitmap, imgPath);
                            } else {
                                DialogUtils.showHardwareErrorDialog(mContext, R.string.cannot_open_album, R.string.cannot_use_album_msg);
                            }
                        }
                    }
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Replaces the entry's whole photo list with the returned one, then redraws
                    // the photo view from it.
                    ArrayList<String> photoList = data.getStringArrayListExtra("photo_list");
                    mCashbookItemEntity.setBillPhoto(photoList);
                    mAddPhotoView.onUpdatePhoto(mCashbookItemEntity.getBillPhoto());
                }
                break;
            case REQUEST_CODE_SELECT_TIME:
                if (resultCode == Activity.RESULT_OK) {
                    StopPointEntity stopPoint = data.getParcelableExtra("stop_point");
                    // A select_type of 1 starts a fresh stop-point search for the chosen time. Any
                    // other value, including the -1 default, takes the returned stop point as it
                    // is. In both cases the stop point's time becomes the displayed date.
                    int selectType = data.getIntExtra("select_type", -1);
                    if (selectType == 1) {
                        searchStopPointByTime(stopPoint.getTime());
                    } else {
                        mSelectedStopPoint = stopPoint;
                        mStopPointAddressTv.setText(stopPoint.getAddr());
                    }
                    // This text is what submit later parses with SDF_YMDHM2, so the picker's time
                    // string has to use that format.
                    mDate.setText(stopPoint.getTime());
                }
                break;
        }
    }

    @OnClick(R.id.scanBtn)
    void scanQrcode() {
        // Asks for the camera permission at run time. If it is granted the scanner opens; if it is
        // refused, a permission hint dialog appears unless one is already on screen.
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(CashbookDetailNewActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, SCAN_REQUEST_CODE);
                        } else {
                            if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showPermissionHintDialog(CashbookDetailNewActivity.this, R.string.permission_camera_desc, R.string.open_camera_permission, false);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.cashbook_add_amount)
    void editAmount() {
        showInputMethodForEditView(mAmount);
    }

    @OnClick(R.id.cashbook_add_address)
    void editAddress() {
        showInputMethodForEditView(mAddress);
    }

    @OnClick(R.id.cashbook_add_remark)
    void editRemark() {
        showInputMethodForEditView(mRemark);
    }

    @OnClick(R.id.del_cashbook)
    void delCashItem() {
        // Nothing is deleted here: the request is sent only when the dialog's right button is
        // pressed.
        showDeleteDialog();
    }

    @OnClick(R.id.submit_add_cashbook_btn)
    public void onViewClicked(View view) {
        // 信息的检查
        int selectedPos = mTypeSelector.getCheckedItemPosition();

        if (TextUtils.isEmpty(mAmount.getText())) {
            Utility.showToast(this, R.string.amount_required);
            return;
        }
        if (Double.parseDouble(mAmount.getText().toString()) == 0) {
            Utility.showToast(this, R.string.no_zero_value);
            return;
        }
        // When the check-in/out container is visible, both times must parse with SDF_YMDHM.
        // Otherwise, if the single time row is visible, the date must parse with SDF_YMDHM2.
        if (mHotelTimeSelectContainer.getVisibility() == View.VISIBLE) {
            String startTime = mCheckInTime.getText().toString();
            String endTime = mCheckOutTime.getText().toString();
            if (!TimeUtils.isValidDate(startTime, TimeUtils.SDF_YMDHM) || !TimeUtils.isValidDate(endTime, TimeUtils.SDF_YMDHM)) {
                Utility.showToast(this, R.string.valid_time_required);
                return;
            }
            long startTimeValue = TimeUtils.str2Long(TimeUtils.SDF_YMDHM, startTime);
            long endTimeValue = TimeUtils.str2Long(TimeUtils.SDF_YMDHM, endTime);
            // Equal check-in and check-out times pass; only a check-in later than the check-out is
            // refused.
            if (startTimeValue > endTimeValue) {
                // 入住时间需小于退房时间
                Utility.showToast(this, R.string.check_in_time_error_hint);
                return;
            }
        } else if (mTimeSelectContainer.getVisibility() == View.VISIBLE) {
            if (!TimeUtils.isValidDate(mDate.getText().toString(), TimeUtils.SDF_YMDHM2)) {
                Utility.showToast(this, R.string.valid_time_required);
                return;
            }
        }
        if (selectedPos < 0) {
            Utility.showToast(this, R.string.cashbook_type_required);
            return;
        }

        // The checked grid position indexes mTypeItems, which is why the list and the adapter must
        // stay in step.
        CashbookTypeEntity selectedType = mTypeItems.get(selectedPos);
        mCashbookItemEntity.setBillPhoto(mAddPhotoView.getPhotoList());
        // Converts the entered yuan text back to fen; for example, "12.5" becomes 1250.
        mCashbookItemEntity.setAmount(Utility.yuan2Fen(mAmount.getText().toString()));
        // Start and end times both come from the one displayed date, converted from SDF_YMDHM2
        // back to the stored SDF_YMDHM format.
        mCashbookItemEntity.setEndTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM2, TimeUtils.SDF_YMDHM, mDate.getText().toString()));
        mCashbookItemEntity.setStartTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM2, TimeUtils.SDF_YMDHM, mDate.getText().toString()));
        mCashbookItemEntity.setAddress(mAddress.getText().toString());
        mCashbookItemEntity.setRemark(mRemark.getText().toString());
        mCashbookItemEntity.setCategory(selectedType.getCode());
        mCashbookItemEntity.setCategoryName(selectedType.getName());
        // Without a selected stop point, the entry keeps its earlier coordinates and stop-point
        // address.
        if (mSelectedStopPoint != null) {
            mCashbookItemEntity.setLat(mSelectedStopPoint.getLat());
            mCashbookItemEntity.setLng(mSelectedStopPoint.getLng());
            mCashbookItemEntity.setStopPointAddr(mSelectedStopPoint.getAddr());
        }
        // Exceptions thrown while starting the update are only logged; the user sees no message
        // for them.
        try {
            update(mCashbookItemEntity);
        } catch (Exception e) {
            LogUtils.e(TAG, "catch exception in saveCashbook", e);
        }
    }

    @OnClick(R.id.cashbook_add_time_container)
    void selectTime() {
        // Passes the displayed time, car number and organisation code of the entry to the picker.
        Intent intent = new Intent(this, CashBookTimeSelectActivity.class);
        intent.putExtra("time", mDate.getText().toString());
        intent.putExtra("car_num", mCashbookItemEntity.getCarnum());
        intent.putExtra("car_org", mCashbookItemEntity.getOrgCode());
        startActivityForResult(intent, REQUEST_CODE_SELECT_TIME);
    }

    private void showInputMethodForEditView(View targetView) {
        // The field takes focus first so the keyboard attaches to it. toggleSoftInput flips the
        // keyboard's visibility rather than forcing it to show.
        targetView.requestFocus(); // 请求焦点
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, 2);
    }

    @Override
    public void onItemClicked(int position) {
        // Updates the label, the checked cell and the visible containers. The type itself is
        // written to the entry only on submit, from the checked position.
        mAddType.setText(mTypeItems.get(position).getName());
        mTypeSelector.setItemChecked(position);
        updateView(mTypeItems.get(position).getCode());
    }

    /**
     * An empty code leaves the layout as it is. Any non-empty code shows the address and
     * single-time rows and hides the check-in/out row.
     */
    private void updateView(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        mAddressContainer.setVisibility(View.VISIBLE);
        mTimeSelectContainer.setVisibility(View.VISIBLE);
        mHotelTimeSelectContainer.setVisibility(View.GONE);
    }

    private String getPhotoPath(Uri uri) {
        ContentResolver cr = this.getContentResolver();
        // Returns null when the resolver gives no cursor, no row or no DATA column. Otherwise the
        // first row's DATA column is returned.
        Cursor cursor = cr.query(uri, null, null, null, null, null);

        if (cursor == null) {
            return null;
        }
        String photoPath = null;
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index >= 0) {
                    photoPath = cursor.getString(index);
                }
            }
        } finally {
            cursor.close();
        }
        return photoPath;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    private void searchStopPointByTime(String time) {
        mStopPointAddressTv.setText(R.string.searching_stop_point);
        RequestUtils.getStopPointByTime(time, mCashbookItemEntity.getCarnum(), mCashbookItemEntity.getOrgCode(),
                new Consumer<BaseResponseEntity<StopPointEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<StopPointEntity> entity) throws Exception {
                        // A non-zero subCode, missing data or an empty address all show the "not
                        // found" text. mSelectedStopPoint is not cleared in these cases, so an
                        // earlier selection is still used on submit.
                        if (entity.getSubCode() != 0 || entity.getData() == null) {
                            mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                        } else {
                            StopPointEntity stopPoint = entity.getData();
                            if (TextUtils.isEmpty(stopPoint.getAddr())) {
                                mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                            } else {
                                mStopPointAddressTv.setText(stopPoint.getAddr());
                                mSelectedStopPoint = stopPoint;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                    }
                });
    }

    private void showDeleteDialog() {
        // The dialog is created with the confirm message; a right-button press runs delete.
        CustomAlertDialog dialog = DialogUtils.showCustomDialog(this, R.string.hint, R.string.cashbook_delete_confirm);
        dialog.setTitle(getString(R.string.delete_record));
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                delete();
            }
        });
    }

    private void delete() {
        try {
            showLoadingDialog();
            RequestUtils.deleteCashbookByBillId(mCashbookItemEntity.getBillId(), new RequestUtils.RequestResultHandler<BaseResponseEntity>() {
                @Override
                public void onSuccess(BaseResponseEntity response) {
                    // Success requires both code and subCode to be 0. A non-zero subCode with a
                    // message shows that message. Other combinations do nothing apart from
                    // dismissing the loading dialog: for example, code 0 with subCode 3 and an
                    // empty subMsg, or a non-zero code with a non-empty msg.
                    if (response.getCode() == 0 || TextUtils.isEmpty(response.getMsg())) {
                        if (response.getSubCode() != 0 && !TextUtils.isEmpty(response.getSubMsg())) {
                            Utility.showToast(mContext, response.getSubMsg());
                        } else if (response.getCode() == 0 && response.getSubCode() == 0) {
                            // 请求成功
                            setResult(RESULT_CODE_DELETED);
                            Utility.showToast(mContext, R.string.cashbook_delete_success);
                            finish();
                        }
                    }
                    dismissLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    showNetworkHint();
                    dismissLoading();
                }
            });
        } catch (SQLException e) {
            LogUtils.e(TAG, "catch exception in delete", e);
        }
    }

    /**
     * The single entry is wrapped in a list because updateCashbook takes a list of entries.
     */
    private void update(final CashbookItemEntity cashbook) throws IOException, SQLException {
        showLoadingDialog();
        List<CashbookItemEntity> list = new ArrayList<>();
        list.add(cashbook);

        RequestUtils.updateCashbook(list, new RequestUtils.RequestResultHandler<BaseResponseEntity>() {
            @Override
            public void onSuccess(BaseResponseEntity response) {
                // Uses the same response rule as delete; only a fully successful response sets
                // RESULT_CODE_UPDATED and closes the screen.
                if (response.getCode() == 0 || TextUtils.isEmpty(response.getMsg())) {
                    if (response.getSubCode() != 0 && !TextUtils.isEmpty(response.getSubMsg())) {
                        Utility.showToast(mContext, response.getSubMsg());
                    } else if (response.getCode() == 0 && response.getSubCode() == 0) {
                        // 请求成功
                        setResult(RESULT_CODE_UPDATED);
                        Utility.showToast(mContext, R.string.update_success);
                        finish();
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                showNetworkHint();
                dismissLoading();
            }
        });
    }

    private void compressAndUploadPhoto(Bitmap originBitmap, String filePath) {
        showLoadingDialog();
        // Compresses the bitmap and saves it to a file based on the source path. If saving returns
        // no path, the loading dialog is dismissed, a failure toast is shown and nothing is
        // uploaded.
        Bitmap bitmap = ImageUtils.compressImageQuality(originBitmap, 800);
        String tempPath = FileUtils.saveBitmap(bitmap, filePath);
        if (tempPath == null) {
            dismissLoading();
            Toast.makeText(this, R.string.take_picture_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        // The photo is uploaded under the entry's bill id.
        String billId = mCashbookItemEntity.getBillId();
        try {
            RequestUtils.saveCashbookPhoto(tempPath, billId, new RequestUtils.RequestResultHandler<BaseResponseEntity<CashbookPhotoResponseEntity>>() {
                @Override
                public void onSuccess(BaseResponseEntity<CashbookPhotoResponseEntity> response) {
                    if (response.getCode() == 0 || TextUtils.isEmpty(response.getMsg())) {
                        if (response.getSubCode() != 0 && !TextUtils.isEmpty(response.getSubMsg())) {
                            Utility.showToast(mContext, response.getSubMsg());
                        } else if (response.getCode() == 0 && response.getSubCode() == 0) {
                            // 请求成功
                            if (response.getData().getUrl() != null && response.getData().getUrl().size() >= 1) {
                                mCashbookItemEntity.getBillPhoto().add(response.getData().getUrl().get(0));
                                mAddPhotoView.onUpdatePhoto(mCashbookItemEntity.getBillPhoto());
                            }
                        }
                    }
                    dismissLoading();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failed upload leaves the photo list unchanged and shows the network hint.
                    dismissLoading();
                    showNetworkHint();
                }
            });
        } catch (SQLException e) {
            LogUtils.e(TAG, "catch LogUtils when compassAndUploadPhoto", e);
        }
    }
}
