/*
 * Shows the cashbook entries of one category for one day and lets the user edit, delete, add
 * photos to and add entries, syncing each change with the server. The entry list comes from the
 * intent's cashbook object, and a JSON snapshot of it is kept so that cancelling edit mode can
 * restore it. Each successful add, delete or save updates that snapshot. The right title button
 * first enters edit mode and then saves. Back or the left button leaves edit mode and restores the
 * snapshot. Photo flows store the row index and file path in fields before launching the camera or
 * gallery, and onActivityResult reads them back to compress and upload the image.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.module.cashbook.adapter.CashbookDetailAdapter;
import cmt.chinaway.com.lite.module.cashbook.CashbookAddActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookPhotoResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Callers read the result code: RESULT_CODE_UPDATED after an add or a save, RESULT_CODE_DELETED
 * after a delete. Whichever setResult ran last is what the caller sees.
 */
public class CashbookDetailActivity extends BaseActivity {

    /**
     * key for intent extras<br>
     * type: {@link CashbookCategoryEntity}<br>
     * value: cashbook detail data
     */
    public static final String EXTRA_OBJ_CASHBOOK = "cashbook";
    /**
     * key for intent extras<br>
     * type: {@link String}<br>
     * value: date string
     */
    public static final String EXTRA_STR_DATE = "date";
    /**
     * key for intent extras<br>
     * type: {@link Boolean}<br>
     * value: true if it is from the cashbook history list.
     */
    public static final String EXTRA_BOOL_IS_FROM_HISTORY = "from_history";
    /** result code for {@link CashbookDetailActivity} */
    public static final int RESULT_CODE_DELETED = 1001;
    /** result code for {@link CashbookDetailActivity} */
    public static final int RESULT_CODE_UPDATED = 1002;
    /**
     * Request codes handled in onActivityResult. PHOTO_UPDATED expects "photo_list" and "index"
     * extras. PHOTO_ADD and PHOTO_SELECT are the camera and gallery launches from the picker
     * dialog. ADD_CASHBOOK is the add screen opened from the add button.
     */
    public static final int REQUEST_CODE_PHOTO_UPDATED = 1003;
    public static final int REQUEST_CODE_PHOTO_ADD = 1004;
    public static final int REQUEST_CODE_PHOTO_SELECT = 1005;
    public static final int REQUEST_CODE_ADD_CASHBOOK = 1006;
    @BindView(R.id.cashbook_item_total_amount)
    TextView mAmountView;
    @BindView(R.id.cashbook_item_count)
    TextView mCountView;
    @BindView(R.id.cashbook_item_date)
    TextView mDateView;

    @BindView(R.id.cashbook_detail_list_view)
    ListView mListView;
    @BindView(R.id.cashbook_detail_add_btn)
    Button mAddBtn;
    private CashbookDetailAdapter mAdapter;
    /**
     * The list the adapter shows. onCreate replaces it with the cashbook's own list, and
     * restoreModify and update reassign it; each reassignment is pushed to the adapter through
     * updateData.
     */
    private List<CashbookItemEntity> mData = new ArrayList<>();
    private boolean mEditMode = false;
    private CashbookCategoryEntity mCashbook;
    /**
     * Looked up by category in the factory's item map; only its name is used, for the title.
     */
    private CashbookTypeEntity mCashbookItem;
    /** data json for restore */
    private String mDataJson;
    /**
     * Date string in TimeUtils.SDF_YMD form. It is compared with new entries' end dates, used as a
     * substring filter in update, and converted back to SDF_YMDHM for the add screen.
     */
    private String mDate;
    /** 拍照/选图的文件路径 */
    private String mCurrentFilePath;
    /** 添加照片的条目位置 */
    private int mIndex;
    /**
     * When true, the add button stays hidden in every mode, and update does not filter entries by
     * date.
     */
    private boolean mIsFromHistory;

    /**
     * Held so that repeated camera-permission denials do not stack another hint dialog over one
     * that is still showing.
     */
    private CustomAlertDialog mPermissionDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook_detail);
        setTitleLeftBtnOnlyTxt(R.string.cancel);
        final Intent intent = getIntent();
        // The extra must be present: the next line dereferences the cashbook without a null check.
        mCashbook = (CashbookCategoryEntity) intent.getSerializableExtra(EXTRA_OBJ_CASHBOOK);
        mData = mCashbook.getList();
        mCashbookItem = (CashbookTypeEntity) CashbookFactory.getInstance().getCashbookItemMap()
                .get(mCashbook.getCategory());
        try {
            // Taken before any edit, so restoreModify can bring the rows back to this state.
            mDataJson = JsonUtils.toString(mData);
        } catch (IOException e) {
            LogUtils.e(TAG, "catch exception in onCreate", e);
        }
        // Runs after the data fields are set, because the adapter and the title totals are built
        // from mData.
        initView();
    }

    private void initView() {
        setTitleName(getString(R.string.cashbook_title_label, mCashbookItem.getName()));
        final Intent intent = getIntent();
        mDate = intent.getStringExtra(EXTRA_STR_DATE);
        // A date string longer than 20 characters leaves the date label blank; otherwise it is
        // reformatted from SDF_YMD into the year-month-day pattern built on the next line.
        if (mDate.length() > 20) {
            mDateView.setText("");
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            mDateView.setText(TimeUtils.changeFormatter(TimeUtils.SDF_YMD, format, mDate));
        }
        // The adapter receives the same list object as mData, plus the activity's DB helper.
        mAdapter = new CashbookDetailAdapter(this, mData, mOrmDBHelper);
        mListView.setAdapter(mAdapter);
        // Row actions come back here: delete asks for confirmation first, and a new photo opens
        // the camera/gallery picker for that row.
        mAdapter.setOnItemModifiedListener(new CashbookDetailAdapter.OnItemModifiedListener() {
            @Override
            public void onItemDelete(int index) {
                showDeleteDialog(index);
            }

            @Override
            public void onItemNewPhoto(int index) {
                showPhotoSelectDialog(index);
            }
        });
        // May finish the activity right away if the cashbook has no entries.
        updateTitleView();
        // mIsFromHistory is still false at this point, so this shows the add button; the next
        // lines hide it again for history entries.
        setEditMode(mEditMode);
        mIsFromHistory = intent.getBooleanExtra(EXTRA_BOOL_IS_FROM_HISTORY, false);
        if (mIsFromHistory) {
            mAddBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void titleLeftBtnOnClick() {
        // Routes through onBackPressed, so in edit mode the left button cancels edits instead of
        // closing the screen.
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // In view mode the press only switches to edit mode. In edit mode it saves, but only when
        // no entry has a zero amount; IO and SQL errors are just logged.
        if (mEditMode) {
            try {
                if (checkData()) {
                    update();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "catch IOException when update", e);
            } catch (SQLException e) {
                LogUtils.e(TAG, "catch LogUtils in update", e);
            }
        } else {
            setEditMode(true);
        }
    }

    /**
     * 判断当前的数据是否有金额为0的事件
     */
    private boolean checkData() {
        // Stops at the first zero amount with a single toast. An empty list passes.
        for (CashbookItemEntity entity : mData) {
            if (entity.getAmount() == 0) {
                ToastUtil.show(R.string.no_zero_value);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaving edit mode discards unsaved changes by reloading the snapshot; only a back press
        // outside edit mode closes the screen.
        if (mEditMode) {
            setEditMode(false);
            restoreModify();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PHOTO_UPDATED:
                if (resultCode == RESULT_OK) {
                    // The index defaults to -1 when the extra is absent.
                    final List<String> photoList = data.getStringArrayListExtra("photo_list");
                    final int index = data.getIntExtra("index", -1);
                    // Replaces the row's photo list, sets the count to its size, and flags the row
                    // so the next save sends it.
                    mData.get(index).setBillPhoto(photoList);
                    mData.get(index).setBillNum(photoList.size());
                    mData.get(index).setDataChanged(true); //单据照片修改
                    mAdapter.updateData(mData);
                }
                break;
            case REQUEST_CODE_PHOTO_ADD: // 从相机选择照片
                if (resultCode == RESULT_OK) {
                    // Decodes the file the camera wrote to the path saved at launch, scaled to the
                    // screen size.
                    Bitmap bitmap = ImageUtils.getBitmapFromFile(mCurrentFilePath,
                            Utility.getScreenWidth(this),
                            Utility.getScreenHeight(this));
                    if (bitmap == null) {
                        DialogUtils.showHardwareErrorDialog(this, R.string.take_picture_failure, R.string.camera_error);
                        return;
                    } else {
                        // mIndex is the row chosen in showPhotoSelectDialog.
                        compressAndUploadPhoto(bitmap, mIndex);
                    }
                }
                break;
            case REQUEST_CODE_PHOTO_SELECT: // 从相册选择照片
                if (resultCode == RESULT_OK && data != null) {
                    // A result with no URI is ignored silently.
                    if (data.getData() != null) {
                        // getPhotoPath returns null below JELLY_BEAN or when the query gives no
                        // cursor, no row or no DATA column.
                        final String photoPath = getPhotoPath(data.getData());
                        Bitmap bitmap = ImageUtils.getBitmapFromFile(photoPath,
                                Utility.getScreenWidth(this),
                                Utility.getScreenHeight(this));
                        if (bitmap == null) {
                            DialogUtils.showHardwareErrorDialog(this, R.string.cannot_open_album, R.string.cannot_use_album_msg);
                            return;
                        } else {
                            compressAndUploadPhoto(bitmap, mIndex);
                        }
                    }
                }
                break;
            case REQUEST_CODE_ADD_CASHBOOK: {
                if (resultCode == RESULT_OK && data != null) {
                    // Marked as updated as soon as the add screen returns OK, even if the new
                    // entry is not shown on this screen.
                    setResult(RESULT_CODE_UPDATED);
                    try {
                        // The add screen returns the new entry as JSON under "new_data_json"; an
                        // empty value adds nothing.
                        final String newJson = data.getStringExtra("new_data_json");
                        if (!TextUtils.isEmpty(newJson)) {
                            CashbookItemEntity item = JsonUtils.parse(newJson, CashbookItemEntity.class);
                            // The entry's end time is converted from SDF_YMDHM to SDF_YMD so it
                            // can be compared with mDate.
                            final String date = TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM,
                                    TimeUtils.SDF_YMD, item.getEndTime());
                            // Only an entry for this same day and category is inserted. An entry
                            // ending on another day is not shown here, although the result is
                            // already set to updated.
                            if (item != null
                                    && !TextUtils.isEmpty(item.getEndTime())
                                    && date.equals(mDate)
                                    && item.getCategory().equals(mCashbook.getCategory())) {
                                // Inserted at position 0 in both mData and the snapshot, so
                                // index-based removal of the snapshot in delete stays aligned with
                                // the list.
                                mData.add(0, item);
                                mAdapter.updateData(mData);
                                List<CashbookItemEntity> json = (List<CashbookItemEntity>) JsonUtils.parseToArrayList(mDataJson, CashbookItemEntity.class);
                                json.add(0, item);
                                mDataJson = JsonUtils.toString(json);
                                // Refreshes the total amount and the entry count.
                                updateTitleView();
                            }
                        }
                    } catch (IOException e) {
                        LogUtils.e(TAG, "catch LogUtils when onActivityResult", e);
                    }
                }
            }

        }
    }

    /**
     * 压缩照片并上传服务器
     *
     * @param bitmap  bitmap
     * @param index list index of mData
     */
    private void compressAndUploadPhoto(Bitmap bitmap, int index) {
        // Dismissed on a failed save and in both network callbacks.
        showLoadingDialog();
        final double quality = 800.0;
        bitmap = ImageUtils.compressImageQuality(bitmap, quality);

        // Writes the compressed bitmap to mCurrentFilePath; a null return means the write failed
        // and nothing is uploaded.
        final String filePath = FileUtils.saveBitmap(bitmap, mCurrentFilePath);
        if (filePath == null) {
            dismissLoading();
            Toast.makeText(this, R.string.take_picture_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        // The bill id tells the server which entry the photo belongs to.
        String billId = mData.get(index).getBillId();
        // Flagged before the upload finishes, so the next save includes this row even if the
        // upload fails.
        mData.get(index).setDataChanged(true); //单据照片添加
        try {
                RequestUtils.saveCashbookPhoto(filePath, billId, new RequestUtils.RequestResultHandler<BaseResponseEntity<CashbookPhotoResponseEntity>>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<CashbookPhotoResponseEntity> responseEntity) {
                        // The same response test appears in delete and update. A nonzero code with
                        // a message skips everything. A nonzero subCode with a subMsg shows that
                        // message as a toast. Only a zero code and zero subCode with at least one
                        // URL appends the first URL to the row's photos.
                        if (!(responseEntity.getCode() != 0 && !TextUtils.isEmpty(responseEntity.getMsg()))) {
                            if (responseEntity.getSubCode() != 0 && !TextUtils.isEmpty(responseEntity.getSubMsg())) {
                                Utility.showToast(CashbookDetailActivity.this, responseEntity.getSubMsg());
                            } else if (responseEntity.getCode() == 0 && responseEntity.getSubCode() == 0
                                    && responseEntity.getData().getUrl() != null
                                    && responseEntity.getData().getUrl().size() >= 1) {
                                mData.get(index).getBillPhoto().add(responseEntity.getData().getUrl().get(0));
                                mAdapter.updateData(mData);
                            }
                        }
                        // Runs whatever branch the response took.
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoading();
                        showNetworkHint();
                    }
                });
        } catch (SQLException e) {
            LogUtils.e(TAG, "catch LogUtils when compassAndUploadPhoto", e);
        }
    }


    private void showPhotoSelectDialog(final int index) {
        // Saved first, because the camera and gallery results only come back through
        // onActivityResult.
        mIndex = index;
        final View selectDialog = LayoutInflater.from(this).inflate(R.layout.photo_select_dialog, null);
        final Dialog selectModelDialog = new Dialog(this, R.style.time_dialog);
        selectModelDialog.setCancelable(false);
        selectModelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
        selectModelDialog.setContentView(selectDialog);
        selectModelDialog.setCanceledOnTouchOutside(true); //点击对话框之外可关闭
        final Window dlgWindow = selectModelDialog.getWindow();
        // Anchors the dialog to the bottom and stretches it to the full display width measured
        // below.
        dlgWindow.setGravity(Gravity.BOTTOM);  //下对齐
        final WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = dlgWindow.getAttributes();      //获取对话框当前的布局参数
        params.width = metrics.widthPixels;       //设置宽度
        dlgWindow.setAttributes(params);     //设置生效
        selectDialog.findViewById(R.id.capture_opt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the camera permission at runtime. If it is granted, the camera is
                // launched and the path it will write to is stored. If it is denied, a hint dialog
                // is shown unless one is already visible.
                RxPermissions rxPermissions = new RxPermissions(CashbookDetailActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            mCurrentFilePath = Utility.takePhoto(CashbookDetailActivity.this, REQUEST_CODE_PHOTO_ADD);
                        } else {
                            if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showPermissionHintDialog(CashbookDetailActivity.this, R.string.permission_camera_desc, R.string.open_camera_permission,
                                        false);
                            }
                        }
                    }
                });
                // The picker closes immediately without waiting for the permission answer.
                selectModelDialog.dismiss();
            }
        });
        selectDialog.findViewById(R.id.gallery_opt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery flow also needs this path, since compressAndUploadPhoto saves the
                // compressed copy there.
                mCurrentFilePath = Utility.selectPhoto(CashbookDetailActivity.this, REQUEST_CODE_PHOTO_SELECT);
                selectModelDialog.dismiss();
            }
        });
        selectModelDialog.show();
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the picked image, or
     * null when there is no row or no DATA column.
     */
    private String getPhotoPath(Uri path) {
        String photoPath;
        final ContentResolver resolver = getContentResolver();
        Cursor cursor = null;
        // The six-argument query with a cancellation signal exists only from Jelly Bean on; below
        // that the cursor stays null and the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cursor = resolver.query(path, null, null, null, null, null);
        }
        if (cursor == null) {
            return null;
        }
        int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        // getColumnIndex gives -1 when the provider has no DATA column, and moveToFirst fails on
        // an empty cursor; either case yields null.
        photoPath = (idx >= 0 && cursor.moveToFirst()) ? cursor.getString(idx) : null;
        cursor.close();

        return photoPath;
    }

    private void restoreModify() {
        try {
            // Parsing the snapshot yields new objects, so changes made to the old row objects,
            // such as photos or amounts, are dropped. If parsing fails, mData keeps the edited
            // rows.
            List<CashbookItemEntity> json = (List<CashbookItemEntity>) JsonUtils.parseToArrayList(mDataJson, CashbookItemEntity.class);
            mAdapter.updateData(json);
            mData = json;
            for (CashbookItemEntity entity : mData) {
                // The fresh copies could still carry the flags that were serialized into the
                // snapshot.
                entity.setDataChanged(false); //恢复数据，则客户端也要恢复
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "catch LogUtils when parseToArrayList", e);
        }
    }

    /**
     * Edit mode turns the right button into save and swaps the left image button for the text
     * button set in onCreate; view mode reverses this.
     */
    private void setEditMode(boolean editMode) {
        mEditMode = editMode;
        if (mEditMode) {
            setTitleRightBtnText(getString(R.string.save));
            getTitleLeftImageBtn().setVisibility(View.GONE);
            getTitleLeftTextView().setVisibility(View.VISIBLE);
        } else {
            setTitleRightBtnText(getString(R.string.edit));
            getTitleLeftImageBtn().setVisibility(View.VISIBLE);
            getTitleLeftTextView().setVisibility(View.GONE);
        }
        if (!mIsFromHistory) {
            // During edit the add button is hidden. For history entries it stays gone in both
            // modes.
            mAddBtn.setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        }
        // The adapter shows or hides its per-row edit controls, such as delete and add photo.
        mAdapter.setEditMode(mEditMode);
    }

    private void showDeleteDialog(final int index) {
        // Only the right button triggers the delete; the other choice just closes the dialog.
        CustomAlertDialog dialog = DialogUtils.showCustomDialog(this,
                R.string.hint,
                R.string.cashbook_delete_confirm);
        dialog.setTitle(getString(R.string.delete_record));
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete(index);
            }
        });
    }

    private void delete(final int index) {
        try {
            showLoadingDialog();
            // The server delete runs first. Only on full success are the local database row, the
            // list entry and the snapshot entry removed, at the same index.
            RequestUtils.deleteCashbookByBillId(mData.get(index).getBillId(), new RequestUtils.RequestResultHandler<BaseResponseEntity>() {
                @Override
                public void onSuccess(BaseResponseEntity responseEntity) {
                    if (!(responseEntity.getCode() != 0 && !TextUtils.isEmpty(responseEntity.getMsg()))) {
                        if (responseEntity.getSubCode() != 0 && !TextUtils.isEmpty(responseEntity.getSubMsg())) {
                            Utility.showToast(CashbookDetailActivity.this, responseEntity.getSubMsg());
                        } else if (responseEntity.getCode() == 0 && responseEntity.getSubCode() == 0) {
                            try {
                                // A local database error is only logged; the row is still removed
                                // from the screen.
                                OrmDBUtil.deleteCashbookByBillId(mData.get(index).getBillId(), mOrmDBHelper);
                            } catch (SQLException e) {
                                LogUtils.e(TAG, "catch exception in showDeleteDialog", e);
                            }
                            mData.remove(index);
                            mAdapter.updateData(mData);
                            try {
                                List<CashbookItemEntity> json = (List<CashbookItemEntity>) JsonUtils.parseToArrayList(mDataJson, CashbookItemEntity.class);
                                // Relies on the snapshot having the same order as mData, which
                                // holds because adds go to position 0 in both and update rebuilds
                                // the snapshot from mData.
                                json.remove(index);
                                mDataJson = JsonUtils.toString(json);
                            } catch (IOException e) {
                                LogUtils.e(TAG, "catch exception in delete", e);
                            }
                            setResult(RESULT_CODE_DELETED);
                            // Finishes the activity if that was the last entry.
                            updateTitleView();
                            Utility.showToast(CashbookDetailActivity.this, R.string.cashbook_delete_success);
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

    private void update() throws IOException, SQLException {
        showLoadingDialog();
        // Only rows flagged as changed are sent, by a photo result or presumably by the adapter's
        // edits.
        List<CashbookItemEntity> list = new ArrayList<>();
        for (CashbookItemEntity item : mData) {
            if (item.isDataChanged()) {
                list.add(item);
            }
        }
        RequestUtils.updateCashbook(list, new RequestUtils.RequestResultHandler<BaseResponseEntity>() {
            @Override
            public void onSuccess(BaseResponseEntity responseEntity) {
                if (!(responseEntity.getCode() != 0 && !TextUtils.isEmpty(responseEntity.getMsg()))) {
                    if (responseEntity.getSubCode() != 0 && !TextUtils.isEmpty(responseEntity.getSubMsg())) {
                        Utility.showToast(CashbookDetailActivity.this, responseEntity.getSubMsg());
                    } else if (responseEntity.getCode() == 0 && responseEntity.getSubCode() == 0) {
                        // After success, keeps only rows still in this category and, unless opened
                        // from history, whose end time contains mDate. A row moved to another day
                        // or category therefore drops off this screen.
                        List<CashbookItemEntity> list = new ArrayList<>();
                        for (CashbookItemEntity item : mData) {
                            if (item.getCategory().equals(mCashbook.getCategory())) {
                                if (mIsFromHistory) {
                                    list.add(item);
                                } else if (item.getEndTime().contains(mDate)) {
                                    list.add(item);
                                }
                            }
                        }
                        mData = list;
                        // Collections.sort is stable, so changed rows move to the front and each
                        // group keeps its order: [A unchanged, B changed, C unchanged] becomes [B,
                        // A, C].
                        Collections.sort(mData, new Comparator<CashbookItemEntity>() {
                            @Override
                            public int compare(CashbookItemEntity o1, CashbookItemEntity o2) {
                                if (o1.isDataChanged() && !o2.isDataChanged()) {
                                    return -1;
                                } else if (!o1.isDataChanged() && o2.isDataChanged()) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        // Every kept entry's flag is cleared after sorting, so nothing is sent
                        // again on the next save.
                        for (CashbookItemEntity item : mData) {
                            item.setDataChanged(false); //提交完成，设置为不变
                        }

                        mAdapter.updateData(mData);
                        try {
                            // The saved state becomes the new restore point for later cancels.
                            mDataJson = JsonUtils.toString(mData);
                        } catch (IOException e) {
                            LogUtils.e(TAG, "catch exception when parse json", e);
                        }
                        setResult(RESULT_CODE_UPDATED);
                        setEditMode(false);
                        // Finishes the activity if the filter left no rows.
                        updateTitleView();
                        Utility.showToast(CashbookDetailActivity.this, R.string.update_success);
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
    }

    private void updateTitleView() {
        // An empty list closes the screen, whether at start, after the last delete or after a save
        // moved every row away.
        if (mData.size() == 0) {
            finish();
            return;
        }
        long total = 0;
        for (CashbookItemEntity item : mData) {
            // Amounts are summed in a long and passed to Utility.fen2Yuan for display.
            total += item.getAmount();
        }
        mAmountView.setText(getString(R.string.expand_label2, Utility.fen2Yuan(total)));
        mCountView.setText(getString(R.string.child_count_label, mData.size()));
    }

    @Override
    protected String getCurrentTitleName() {
        // Returns null here.
        return null;
    }

    @OnClick(R.id.cashbook_detail_add_btn)
    void getCarnumList() {
        RequestUtils.getCashbookApi().getCarnumList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CarnumListResponse>>() {
                    @Override
                    public void accept(BaseResponseEntity<CarnumListResponse> responseEntity) throws Exception {
                        // Only subCode 0 counts as success; any other response shows its subMsg as
                        // a toast.
                        if (responseEntity != null && responseEntity.getSubCode() == 0) {
                            List<OrgInfoEntity> orgInfo = responseEntity.getData().getOrgList();
                            List<CarNumInfoEntity> carnumList = responseEntity.getData().getCarnumList();
                            // With cars available, the add screen opens for a result with the
                            // first car preselected, this category and mDate converted to
                            // SDF_YMDHM. With no cars, the add-car-number screen opens without a
                            // result.
                            if (carnumList != null && !carnumList.isEmpty()) {
                                Intent intent = new Intent(mContext, CashbookAddActivity.class);
                                intent.putExtra("obj_orglist", (Serializable) orgInfo);
                                intent.putExtra("obj_carnums", (Serializable) carnumList);
                                intent.putExtra("obj_select_carnum", carnumList.get(0));
                                intent.putExtra("date", TimeUtils.changeFormatter(TimeUtils.SDF_YMD, TimeUtils.SDF_YMDHM, mDate));
                                intent.putExtra("category", mCashbook.getCategory());
                                intent.putExtra("title_text", getString(R.string.write_a_note));
                                startActivityForResult(intent, REQUEST_CODE_ADD_CASHBOOK);
                            } else {
                                Intent intent = new Intent(mContext, CashbookAddCarNumActivity.class);
                                intent.putExtra("orglist", (Serializable) orgInfo);
                                startActivity(intent);
                            }
                            // Applies the slide-up transition to whichever screen was started.
                            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        } else {
                            ToastUtil.show(responseEntity.getSubMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error, the loading dialog is dismissed and a
                        // failure toast is shown.
                        throwable.printStackTrace();
                        dismissLoading();
                        ToastUtil.show(R.string.get_carnum_failed);
                    }
                });
    }
}
