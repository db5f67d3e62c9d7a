/*
 * Collects one cashbook expense (amount, time, address, remark, photos, expense type, car) and
 * uploads it. Setup reads the cars and presets from the launching intent, looks up a stop point
 * for the preset time, and loads expense types. A font is downloaded when its MD5 differs from the
 * file on disk, and then the paged type grid is filled. The car can change through a picker, or
 * through a QR scan that registers the car and reloads the car list; a time picker may also choose
 * a stop point. Saving validates the form, uploads it and returns the entry's JSON to the caller.
 * mCarNumInfoEntity must be set before any lookup.
 */
package cmt.chinaway.com.lite.module.cashbook;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeResponse;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;
import cmt.chinaway.com.lite.module.cashbook.listener.NumberInputListener;
import cmt.bratavik.com.lite.module.cashbook.view.AddPhotoView;
import cmt.chinaway.com.lite.module.cashbook.view.PagingGridView;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.MD5Utils;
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

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Acts as the grid's item click listener, so a tapped type is both checked and used to switch the
 * form layout.
 */
public class CashbookAddActivity extends BaseActivity implements PagingGridView.OnItemClickedListener {
    //页宽
    public static final int COLUMN = 5;
    //页高
    public static final int RAW = 2;
    // 分页
    public static final int PAGE_SIZE = COLUMN * RAW;

    /**
     * Request code for the time picker. Its value 1 matches none of the cases in the first switch
     * of onActivityResult, so only the second switch handles it.
     */
    private static final int REQUEST_CODE_SELECT_TIME = 1;

    /**
     * Intent extra keys read from the launching intent. Some are also reused when starting the car
     * and time pickers and when reading the car picker's result.
     */
    public static final String EXTRA_STRING_TITLE_TEXT = "title_text";
    public static final String EXTRA_STRING_DATE = "date";
    public static final String EXTRA_STR_CAR_NUM = "car_num";
    public static final String EXTRA_STR_TASK_CODE = "task_code";

    public static final String EXTRA_STRING_CATEGORY = "category";
    public static final String EXTRA_OBJ_CARNUMS = "obj_carnums";
    public static final String EXTRA_OBJ_ORGLIST = "obj_orglist";
    public static final String EXTRA_OBJ_SEL_CARNUMS = "obj_select_carnum";
    /**
     * Key under which the saved entry's JSON is returned to the caller in the result intent after
     * a successful upload.
     */
    public static final String EXTRA_STRING_NEW_DATA_JSON = "new_data_json";
    public static final String EXTRA_BOOLEAN_MULTI = "multi_carnum";
    public static final String EXTRA_BOOLEAN_IS_FROM_TASK = "is_from_task";

    /**
     * Request code for the car picker, 0xa2 (162); it is handled in the first switch of
     * onActivityResult.
     */
    private static final int REQUEST_CHANGE_CAR_NUM = 0xa2;

    private static final boolean DEBUG = false;

    /**
     * Full path of the expense-type font. It is set from the server MD5 in getCashbookTypeList and
     * replaced by the path FileUtils.saveFontFile returns after a download.
     */
    private String mFontFilePath = "";

    @BindView(R.id.cashbook_add_photo_view) AddPhotoView mAddPhotoView;

    /**
     * Paged grid of expense types. Its checked position indexes mTypeItems and is read when
     * saving.
     */
    @BindView(R.id.cashbook_type_selector) PagingGridView mTypeSelector;
    @BindView(R.id.cashbook_add_time_container) View mTimeSelectContainer;
    /**
     * Check-in/check-out pair. When it is visible, saveCashbook validates both times instead of
     * the single date; updateView hides it for every non-empty type code.
     */
    @BindView(R.id.cashbook_add_time_select_container) View mHotelTimeSelectContainer;
    @BindView(R.id.cashbook_add_check_in_time) TextView mCheckInTime;
    @BindView(R.id.cashbook_add_check_out_time) TextView mCheckOutTime;


    @BindView(R.id.stop_point_address) TextView mStopPointAddressTv;
    @BindView(R.id.cashbook_add_address_container) View mAddressContainer;



    /**
     * Shows the chosen expense time in SDF_YMDHM format. Its text is the source of both the start
     * and end time when saving.
     */
    @BindView(R.id.cashbook_add_time) TextView mDate;
    @BindView(R.id.cashbook_add_address) EditText mAddress;
    @BindView(R.id.cashbook_add_amount) EditText mAmount;
    @BindView(R.id.cashbook_add_remark) EditText mRemark;

    @BindView(R.id.carnumView)
    View mCarnumView;

    @BindView(R.id.carnum)
    TextView mCarnum;

    @BindView(R.id.orgName)
    TextView mOrgName;

    @BindView(R.id.scanBtn) TextView mScanBtn;


    /**
     * Car the entry is recorded against. It is read from the intent in initView and replaced by
     * the car picker or a QR scan. searchStopPointByTime, selectTime and save all dereference it,
     * so it must be non-null.
     */
    private CarNumInfoEntity mCarNumInfoEntity;

    /**
     * Org and car lists passed on to the car picker. A car list with more than one car adds a
     * drop-down arrow to the car label.
     */
    private List<OrgInfoEntity> mOrgList;
    private List<CarNumInfoEntity> mCarNumList;

    private CashbookItemSelectAdapter mAdapter;

    /**
     * Type code preselected from the intent. It is used once, to check the matching grid item when
     * the adapter is first built.
     */
    private String mCategory = "";
    /**
     * Expense types from the server. They are assigned on the io thread inside getCashbookTypeList
     * and read on the main thread, and stay null until that request returns a zero sub-code.
     */
    private List<CashbookTypeEntity> mTypeItems;
    /**
     * Task code from the intent. It is sent with the entry and used as the key in the
     * application's task report map after a successful save.
     */
    private String mTaskCode = "";

    /**
     * Kept so that a second camera denial does not open another hint while one is still showing.
     */
    private CustomAlertDialog mPermissionDialog;

    /**
     * When true, the car label is made non-clickable and the scan button is hidden, so the car
     * passed in cannot be changed.
     */
    private boolean mIsFromTask;

    /**
     * Stop point whose coordinates and address are saved with the entry. It is set by a successful
     * lookup or by picking one in the time picker, and left unchanged when a lookup finds nothing.
     */
    private StopPointEntity mSelectedStopPoint;

    /**
     * The loading dialog is shown only when CashbookFactory has no cached types. Once the factory
     * reports its list, getCashbookTypeList fetches the types and font. initView runs right after
     * the call is registered, so the views are set up before or while that request runs.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cashbook);
        setTitleLeftBtnOnlyTxt(R.string.cancel);
        setTitleRightBtnText(getString(R.string.submit));
        if (!CashbookFactory.getInstance().isCached()) showLoadingDialog();
        CashbookFactory.getInstance().getAllCashbookTypeList(new Consumer() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                getCashbookTypeList();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // On failure the type grid stays empty and only the dialog is closed.
                throwable.printStackTrace();
                dismissLoading();
            }
        });
        initView();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    /**
     * Request and result codes for the QR scanner: 0xa0 (160) is sent with the request, and 0xa1
     * (161) marks a scan that produced a result.
     */
    private static final int SCAN_REQUEST_CODE = 0xa0;
    private static final int SCAN_RESULT_OK = 0xa1;

    private void initView() {

        // EXTRA_OBJ_SEL_CARNUMS must be present, because its car number and org name are shown
        // right below.
        mCarNumList = (List<CarNumInfoEntity>) getIntent().getSerializableExtra(EXTRA_OBJ_CARNUMS);
        mOrgList = (List<OrgInfoEntity>) getIntent().getSerializableExtra(EXTRA_OBJ_ORGLIST);
        mCarNumInfoEntity = (CarNumInfoEntity) getIntent().getSerializableExtra(EXTRA_OBJ_SEL_CARNUMS);

        mIsFromTask = getIntent().getBooleanExtra(EXTRA_BOOLEAN_IS_FROM_TASK,false);
        mTaskCode = getIntent().getStringExtra(EXTRA_STR_TASK_CODE);

        if (mIsFromTask) {
            mCarnumView.setClickable(false);
            mCarnumView.setFocusable(false);
            mScanBtn.setVisibility(View.GONE);
        }

        mCarnum.setText(mCarNumInfoEntity.getCarnum());
        mOrgName.setText(mCarNumInfoEntity.getOrgName());

        // The arrow appears only for two or more cars; a null or one-item list shows none. The
        // same rule is repeated after the car picker and after a scan.
        if (mCarNumList != null  && mCarNumList.size() > 1) {
            mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_down_black),null);
        }
        else {
            mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        // With no date in the intent, the current time is used. It is formatted with SDF_YMDHM, so
        // saveCashbook's isValidDate check accepts it.
        String date = getIntent().getStringExtra(EXTRA_STRING_DATE);
        if (TextUtils.isEmpty(date)) {
            date = TimeUtils.getDate(TimeUtils.SDF_YMDHM, System.currentTimeMillis());
        }
        mDate.setText(date);
        mAddPhotoView.setCanSelectFromGallery(true);
        // Must follow the car assignment above, because the lookup sends the current car number
        // and org code.
        searchStopPointByTime(date);
        mAmount.addTextChangedListener(new NumberInputListener(mAmount));
        mCategory = getIntent().getStringExtra(EXTRA_STRING_CATEGORY);
        // Applies the layout for the preset type. With no category, the containers keep their
        // layout defaults.
        updateView(mCategory);
    }

    /**
     * Builds the grid adapter on the first call and only swaps in new data on later calls, so the
     * preselection from mCategory happens once. With COLUMN 5 and RAW 2, each page holds 10 types.
     * The first item whose code equals mCategory is checked; a code that is not found leaves
     * nothing checked. The method returns early until the type list has arrived.
     */
    private void updateTypeView() {
        if (mTypeItems == null) return;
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

    /**
     * Chains three steps: fetch the type list (argument 0), make sure the font named by the
     * returned MD5 exists on disk, then rebuild the grid on the main thread. The dialog shown on
     * subscribe is dismissed when the type request completes. The error consumer also dismisses it
     * and ends the chain on a non-zero sub-code, a null response or a failed download.
     */
    void getCashbookTypeList() {
        RequestUtils.getCashbookApi().getTypeList(0).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable)
                            throws Exception {
                        showLoadingDialog();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .flatMap(new Function<BaseResponseEntity<CashbookTypeResponse>,
                        Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> apply(
                            @io.reactivex.annotations.NonNull
                            BaseResponseEntity<CashbookTypeResponse> baseResponseEntity)
                            throws Exception {
                        if (baseResponseEntity != null ) {
                            if (baseResponseEntity.getSubCode() == 0) {
                                // Types are stored before the font check, so they are kept even if
                                // the later download fails, but only the success path updates the
                                // grid.
                                mTypeItems = baseResponseEntity.getData().getType();
                                String md5 = baseResponseEntity.getData().getMd5();
                                // The font file is named after the server MD5; an MD5 of abc gives
                                // <fontDir>/abc.ttf. A new MD5 from the server therefore points to
                                // a new file.
                                mFontFilePath =
                                        FileUtils.getFontDir().getAbsolutePath() + File
                                                .separator + md5 + ".ttf";
                                // This value is kept when the file is missing or empty, so the
                                // comparison below fails and a download starts, unless the server
                                // sent this very string.
                                String curMd5 = "~!@#$%^&*()";
                                File tmpFile = new File(mFontFilePath);
                                if (tmpFile.exists() && tmpFile.length() > 0) {
                                    curMd5 = MD5Utils.md5sum(mFontFilePath);
                                }
                                // Downloads only when the file on disk hashes to something other
                                // than the server MD5. Otherwise a ten-byte body with the text
                                // downloaded is passed on, and the next step does not save it.
                                if (!md5.equals(curMd5)) {
                                    String fontUrl = baseResponseEntity.getData().getFontUrl();
                                    return RequestUtils.getCashbookApi().download(fontUrl);
                                }
                                else {
                                    return Observable.just(ResponseBody.create(MediaType.parse("UTF-8"),"downloaded"));
                                }
                            }
                            // A non-zero sub-code becomes an error carrying the server's
                            // sub-message; a null response uses the generic network failure text.
                            return Observable.error(new Exception(baseResponseEntity.getSubMsg()));
                        }
                        return Observable.error(new Exception(getString(R.string.network_failed_hint)));
                    }
                })
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull ResponseBody body) throws Exception {
                        // Bodies of 10 bytes or less are not written. The body built from the text
                        // downloaded is exactly 10 bytes, so a font already on disk keeps its
                        // path. A real download replaces mFontFilePath with whatever path
                        // saveFontFile returns.
                        if (body != null && body.contentLength() > 10) {
                            mFontFilePath = FileUtils.saveFontFile(body, mFontFilePath);
                        }
                        return mFontFilePath;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull
                                               String path)
                            throws Exception {
                        // An empty path skips the grid update; after a download, saveFontFile's
                        // result decides this.
                        if (!TextUtils.isEmpty(path))
                            updateTypeView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dismissLoading();
                    }
                });
    }

    /**
     * Uses the title passed by the caller and falls back to the generic addition text when none is
     * given.
     */
    @Override protected String getCurrentTitleName() {
        String title = getIntent().getStringExtra(EXTRA_STRING_TITLE_TEXT);
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.addition);
        }
        return title;
    }

    @Override protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    /**
     * The title bar's submit button runs the same validation and upload as the save button.
     */
    @Override protected void titleRightBtnOnClick() {
        saveCashbook();
    }

    /**
     * Results are handled in two switches over the same request code. The first covers photo
     * results (1001 to 1003, passed to mAddPhotoView) and the car picker; the second covers the
     * time picker and the QR scanner. No code appears in both, so each result is processed once.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        switch (requestCode) {
        case 1001:
            if (resultCode == Activity.RESULT_OK) {
                mAddPhotoView.onNewCapturePhoto();
            }
            break;
        case 1002:
            // A gallery pick is resolved to a file path through MediaStore before it reaches the
            // photo view; that path may be null.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                mAddPhotoView.onNewSelectPhoto(getPhotoPath(data.getData()));
            }
            break;
        case 1003:
            if (resultCode == Activity.RESULT_OK && data != null) {
                mAddPhotoView.onUpdatePhoto(data.getStringArrayListExtra("photo_list"));

            }
            break;
        case REQUEST_CHANGE_CAR_NUM:
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picker returns all three objects, which replace the lists and the current
                // car. The selected car must be present, because it is shown right away.
                mCarNumList = (List<CarNumInfoEntity>) data.getSerializableExtra(EXTRA_OBJ_CARNUMS);
                mOrgList = (List<OrgInfoEntity>) data.getSerializableExtra(EXTRA_OBJ_ORGLIST);
                mCarNumInfoEntity = (CarNumInfoEntity) data.getSerializableExtra(EXTRA_OBJ_SEL_CARNUMS);

                mCarnum.setText(mCarNumInfoEntity.getCarnum());
                mOrgName.setText(mCarNumInfoEntity.getOrgName());

                if (mCarNumList != null  && mCarNumList.size() > 1) {
                    mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_down_black),null);
                }
                else {
                    mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
            }
            break;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_TIME:
                // data is read here without a null check, so a RESULT_OK from the time picker must
                // carry a stop_point extra.
                if (resultCode == RESULT_OK) {
                    StopPointEntity stopPointEntity = data.getParcelableExtra("stop_point");
                    int selectType = data.getIntExtra("select_type",-1);
                    // select_type 1 means only a time was chosen, so a stop point is looked up for
                    // that time. Any other value, including the default -1, takes the returned
                    // stop point as the chosen one. Either way, the date label shows the stop
                    // point's time.
                    if (selectType == 1) {
                        searchStopPointByTime(stopPointEntity.getTime());
                    }
                    else {
                        mSelectedStopPoint = stopPointEntity;
                        mStopPointAddressTv.setText(stopPointEntity.getAddr());
                    }
                    mDate.setText(stopPointEntity.getTime());
                }
                break;
            case SCAN_REQUEST_CODE:
                // Only the scanner's own 0xa1 result is accepted; RESULT_OK is ignored here.
                if (resultCode == SCAN_RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("qr_scan_result");
                    // A substring check comes first: the text must contain both parameter names
                    // before it is parsed as a URI. A result ending in ?carnum=A1&orgcode=B2
                    // passes and calls addCarnum(B2, A1, 1). A result with only carnum shows the
                    // scan error toast.
                    if (TextUtils.isEmpty(scanResult) || !scanResult.contains("carnum") || !scanResult.contains("orgcode")) {
                        ToastUtil.show(R.string.scan_err_qr);
                    }
                    else {
                        Uri uri = Uri.parse(scanResult);
                        if (uri != null) {
                            String carnum = uri.getQueryParameter("carnum");
                            String orgCode = uri.getQueryParameter("orgcode");

                            // Parameters that are named but empty end the handling without any
                            // message.
                            if (TextUtils.isEmpty(carnum) || TextUtils.isEmpty(orgCode)) {
                                return;
                            }
                            else {
                                addCarnum(orgCode,carnum,1);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Adds the scanned car on the server, then fetches the car list. The matching step searches
     * the fetched car list, which replaces the one this screen held.
     */
    private void addCarnum(final String orgCode, final String carnum,int type) {

        // The loading dialog closes when the add request completes, which can be before the car
        // list request finishes. The error consumer closes it if either request fails. The
        // sub-message of a rejected add becomes the error text shown in the toast.
        RequestUtils.getCashbookApi().addCarNum(orgCode,carnum,type).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable)
                            throws Exception {
                        showLoadingDialog();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                }).flatMap(new Function<BaseResponseEntity, ObservableSource<BaseResponseEntity<CarnumListResponse>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<CarnumListResponse>> apply(@io.reactivex.annotations.NonNull BaseResponseEntity baseResponseEntity) throws Exception {
                        if ( baseResponseEntity != null && (baseResponseEntity.getSubCode() == 0) ) {
                            return RequestUtils.getCashbookApi().getCarnumList();
                        }
                        else {
                            return Observable.error(new Exception(baseResponseEntity.getSubMsg()));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CarnumListResponse>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull BaseResponseEntity<CarnumListResponse> entity) throws Exception {
                        // A car-list response with a non-zero sub-code leaves the lists and the
                        // car untouched and only shows the server's sub-message.
                        if (entity.getSubCode() == 0) {

                            mOrgList = entity.getData().getOrgList();
                            mCarNumList = entity.getData().getCarnumList();
                            // 在当前车牌列表中查找扫描到的车牌
                            final CarNumInfoEntity previous = mCarNumInfoEntity;
                            mCarNumInfoEntity = null;
                            // mCarNumInfoEntity was cleared above; if no car here has a matching
                            // number, the previous car is kept and the header is not changed.
                            if (mCarNumList != null && !mCarNumList.isEmpty()) {
                                for (CarNumInfoEntity carNumInfoEntity : mCarNumList) {
                                    // Cars are matched by car number only, so the first car with
                                    // that number wins, whatever its org.
                                    if (carNumInfoEntity.getCarnum().equals(carnum)) {
                                        mCarNumInfoEntity = carNumInfoEntity;
                                        break;
                                    }
                                }

                                if (mCarNumInfoEntity != null) {
                                    // A match also becomes the user's current org. The stored user
                                    // record gets the car's org name and code and is written back
                                    // through OrmDBUtil before the header and subtitle are
                                    // updated.
                                    UserInfo userInfo = UserInfoManager.getUser();
                                    userInfo.setOrgName(mCarNumInfoEntity.getOrgName());
                                    userInfo.setOrgcode(mCarNumInfoEntity.getOrgcode());
                                    OrmDBUtil.updateUserInfo(userInfo,mOrmDBHelper);

                                    mCarnum.setText(mCarNumInfoEntity.getCarnum());
                                    mOrgName.setText(mCarNumInfoEntity.getOrgName());

                                    if (mCarNumList.size() > 1) {
                                        mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.ic_down_black),null);
                                    }
                                    else {
                                        mCarnum.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                    }

                                    setSubTitleName(mCarNumInfoEntity.getOrgName());
                                }
                            }
                            if (mCarNumInfoEntity == null) {
                                mCarNumInfoEntity = previous;
                            }
                        }
                        else {
                            ToastUtil.show(entity.getSubMsg());
                        }
                    }
                }, new
                        Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws
                                    Exception {
                                throwable.printStackTrace();
                                dismissLoading();
                                ToastUtil.show(throwable.getMessage());
                            }
                        });

    }

    // 扫描二维码
    @OnClick(R.id.scanBtn)
    void scanQrcode() {
        // The camera permission is requested on every tap, and the scanner opens only when it is
        // granted. A denial shows a hint dialog, unless one from an earlier denial is still on
        // screen.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted)
                            throws Exception {
                        if (granted) {
                            Intent intent = new Intent(CashbookAddActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, SCAN_REQUEST_CODE);
                        }
                        else {
                            if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showPermissionHintDialog(
                                        CashbookAddActivity.this,
                                        R.string.permission_camera_desc,
                                        R.string.open_camera_permission,false);
                            }
                        }
                    }
                });

    }

    @OnClick(R.id.carnumView)
    void changeCarnum() {
        // Hands the current lists and car to the picker; its result replaces all three in
        // onActivityResult.
        Intent intent = new Intent(this,CashbookChangeCarNumActivity.class);
        intent.putExtra(EXTRA_OBJ_ORGLIST,(Serializable) mOrgList);
        intent.putExtra(EXTRA_OBJ_CARNUMS,(Serializable) mCarNumList);
        intent.putExtra(EXTRA_OBJ_SEL_CARNUMS,mCarNumInfoEntity);
        startActivityForResult(intent,REQUEST_CHANGE_CAR_NUM);
    }





    /**
     * Tapping a field focuses it and forces the keyboard up.
     */
    @OnClick(R.id.cashbook_add_amount) void editAmount() {
        showInputMethodForEditView(mAmount);
    }

    @OnClick(R.id.cashbook_add_address) void editAddress() {
        showInputMethodForEditView(mAddress);
    }

    @OnClick(R.id.cashbook_add_remark) void editRemark() {
        showInputMethodForEditView(mRemark);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: amount present, amount not zero,
     * times valid, type chosen. For example, 0.00 parses to 0 and is rejected. A missing type is
     * reported only once the amount and time pass. An SQLException from save is only logged.
     */
    @OnClick(R.id.cashbook_add_save_btn) void saveCashbook() {
        final int typePos = mTypeSelector.getCheckedItemPosition();
        if (TextUtils.isEmpty(mAmount.getText())) {
            Utility.showToast(this, R.string.amount_required);
            return;
        }
        if (Double.parseDouble(mAmount.getText().toString()) == 0) {
            Utility.showToast(this, R.string.no_zero_value);
            return;
        }
        // The hotel pair takes precedence. The single date is checked only when the pair is hidden
        // and the time row is visible.
        if (mHotelTimeSelectContainer.getVisibility() == View.VISIBLE) {
            String checkInTime = mCheckInTime.getText().toString();
            String checkOutTime = mCheckOutTime.getText().toString();
            if (!TimeUtils.isValidDate(checkInTime, TimeUtils.SDF_YMDHM)
                    || !TimeUtils.isValidDate(checkOutTime, TimeUtils.SDF_YMDHM)) {
                Utility.showToast(this, R.string.valid_time_required);
                return;
            }
            // Equal times pass; only a check-in strictly after the check-out fails.
            if (TimeUtils.str2Long(TimeUtils.SDF_YMDHM,checkInTime) > TimeUtils.str2Long(TimeUtils.SDF_YMDHM,checkOutTime)) {
                Utility.showToast(this, R.string.check_in_time_error_hint);
                return;
            }
        }
        else if (mTimeSelectContainer.getVisibility() == View.VISIBLE) {
            if (!TimeUtils.isValidDate(mDate.getText().toString(), TimeUtils.SDF_YMDHM)) {
                Utility.showToast(this, R.string.valid_time_required);
                return;
            }
        }
        if (typePos < 0) {
            Utility.showToast(this, R.string.cashbook_type_required);
            return;
        }

        // typePos indexes mTypeItems directly, so the grid and the list must hold the same items
        // in the same order.
        CashbookTypeEntity itemSelect = mTypeItems.get(typePos);
        try {
            save(itemSelect);
        } catch (SQLException e) {
            LogUtils.e(TAG, "catch exception in saveCashbook", e);
        }
    }

    @OnClick(R.id.cashbook_add_time_container)
    void selectTime() {
        // The picker receives the shown time, the shown car number and the org code of the current
        // car; its result returns under REQUEST_CODE_SELECT_TIME.
        Intent intent = new Intent(this,CashBookTimeSelectActivity.class);
        intent.putExtra("time",mDate.getText().toString());
        intent.putExtra(EXTRA_STR_CAR_NUM,mCarnum.getText().toString());
        intent.putExtra("car_org",mCarNumInfoEntity.getOrgcode());
        startActivityForResult(intent,REQUEST_CODE_SELECT_TIME);
    }

    private void showInputMethodForEditView(View editView) {
        // Focus is requested first so the forced keyboard attaches to this field. toggleSoftInput
        // switches the keyboard's current state.
        editView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 强制显示键盘
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Builds the entry from the current views and the selected car, then uploads it through
     * RequestUtils.saveCashbook, which also receives the ORM helper. The loading dialog opened
     * here is closed in both result callbacks.
     */
    private void save(CashbookTypeEntity type) throws SQLException {
        showLoadingDialog();
        CashbookItemEntity entity = new CashbookItemEntity();
        entity.setBillPhoto(mAddPhotoView.getPhotoList());
        // The amount typed in yuan is converted by Utility.yuan2Fen before it is stored.
        entity.setAmount(Utility.yuan2Fen(mAmount.getText().toString()));
        // Start and end time both come from the single date label. Reformatting with the same
        // SDF_YMDHM pattern on both sides only normalizes the text. The check-in and check-out
        // labels are not read here.
        entity.setEndTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM, TimeUtils.SDF_YMDHM,
                mDate.getText().toString()));
        entity.setStartTime(TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM, TimeUtils.SDF_YMDHM,
                mDate.getText().toString()));
        entity.setAddress(mAddress.getText().toString());
        entity.setRemark(mRemark.getText().toString());
        entity.setCategory(type.getCode());
        entity.setCarnum(mCarNumInfoEntity.getCarnum());
        entity.setOrgCode(mCarNumInfoEntity.getOrgcode());
        // Coordinates and the stop-point address are sent only when a stop point has been found or
        // picked.
        if (mSelectedStopPoint != null) {
            entity.setLat(mSelectedStopPoint.getLat());
            entity.setLng(mSelectedStopPoint.getLng());
            entity.setStopPointAddr(mSelectedStopPoint.getAddr());
        }
        entity.setTaskCode(mTaskCode);

        RequestUtils.saveCashbook(entity, mOrmDBHelper,
                new RequestUtils.RequestResultHandler<BaseResponseEntity<CashbookItemEntity>>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<CashbookItemEntity> entity) {
                        dismissLoading();
                        // Outcome rules apply only when the code is 0 or the message is empty.
                        // Then a non-zero sub-code with a sub-message shows that sub-message, and
                        // code 0 with sub-code 0 counts as success. Any other combination closes
                        // the dialog and does nothing else; for example, code 1 with an empty
                        // message and sub-code 0.
                        if (entity.getCode() == 0 || TextUtils.isEmpty(entity.getMsg())) {
                            if (entity.getSubCode() != 0
                                    && !TextUtils.isEmpty(entity.getSubMsg())) {
                                Utility.showToast(CashbookAddActivity.this, entity.getSubMsg());
                            } else if (entity.getCode() == 0 && entity.getSubCode() == 0) {
                                try {
                                    String jsonString = JsonUtils.toString(entity.getData());
                                    // The result intent is the launching intent with the saved
                                    // entry's JSON added. If serialization fails, no result is
                                    // set, but the toast and the finish still happen.
                                    setResult(Activity.RESULT_OK,
                                            getIntent().putExtra(EXTRA_STRING_NEW_DATA_JSON,
                                                    jsonString));
                                } catch (IOException e) {
                                    LogUtils.e(TAG, "catch exception in save", e);
                                }
                                Utility.showToast(CashbookAddActivity.this,
                                        R.string.cashbook_uplaod_success);

                                // Marks this task as reported in the application-wide map, keyed
                                // by the task code.
                                CmtApplication.getInstance().mTaskReportNum.put(mTaskCode, 1);

                                // The screen finishes only after the guide dialog's dismiss
                                // callback runs.
                                new GuidViewDialog(CashbookAddActivity.this).dealGuidViewDialog(new GuidViewDialog.DealOnDismissListener() {
                                    @Override
                                    public void dealDismiss() {
                                        finish();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Network or upload failures close the dialog and show the generic network
                        // hint, and the form stays filled for another try.
                        dismissLoading();
                        showNetworkHint();
                    }
                });
    }

    /**
     * Checks the tapped cell and switches the form layout to that type's code.
     */
    @Override public void onItemClicked(int position) {
        mTypeSelector.setItemChecked(position);
        updateView(mTypeItems.get(position).getCode());
    }

    /**
     * Every non-empty code gets the same layout: address and single time visible, hotel time pair
     * hidden. Because the pair is hidden, saveCashbook skips the check-in checks. An empty code
     * leaves visibility as it was.
     */
    private void updateView(String code) {
        if (TextUtils.isEmpty(code)) return;
        mAddressContainer.setVisibility(View.VISIBLE);
        mTimeSelectContainer.setVisibility(View.VISIBLE);
        mHotelTimeSelectContainer.setVisibility(View.GONE);
    }


    /**
     * Returns the MediaStore DATA path from the first row of the query on the picked image, or
     * null when the query returns no cursor, no rows or no DATA column.
     */
    private String getPhotoPath(Uri selectedImage){
        String path = null;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = getContentResolver().query(selectedImage,
                null, null, null, null,null);
        if(cursor == null){
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
        } finally {
            cursor.close();
        }
        return path;
    }

    @Override public void finish() {
        // Adds a fade-in and slide-down exit animation to every finish, including the one after a
        // successful save.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    private void searchStopPointByTime(String time) {
        // Shows the searching text, then asks the server for the current car's stop point at the
        // given time. A found address is shown and selected. An empty address, a non-zero
        // sub-code, missing data or an error shows the not-found text but keeps any earlier
        // mSelectedStopPoint, which save still sends.
        mStopPointAddressTv.setText(R.string.searching_stop_point);
        RequestUtils.getStopPointByTime(time, mCarNumInfoEntity.getCarnum(), mCarNumInfoEntity.getOrgcode(), new Consumer<BaseResponseEntity<StopPointEntity>>() {
            @Override public void accept(BaseResponseEntity<StopPointEntity> stopPointEntityBaseResponseEntity) throws Exception {
                if (stopPointEntityBaseResponseEntity.getSubCode() == 0 && stopPointEntityBaseResponseEntity.getData() != null) {
                    StopPointEntity stopPointEntity = stopPointEntityBaseResponseEntity.getData();
                    if (TextUtils.isEmpty(stopPointEntity.getAddr())) {
                        mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                    }
                    else {
                        mStopPointAddressTv.setText(stopPointEntity.getAddr());
                        mSelectedStopPoint = stopPointEntity;
                    }
                }
                else {
                    mStopPointAddressTv.setText(R.string.cant_find_stop_point);
                }
            }
        }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
                mStopPointAddressTv.setText(R.string.cant_find_stop_point);
            }
        });
    }


}
