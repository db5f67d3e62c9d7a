/*
 * Shows a two-column grid of event categories. Tapping a cell requests the camera permission,
 * takes a photo, shrinks it in the background, then opens EventEditActivity with the saved path,
 * the tapped position and the category mode. The show_category extra chooses which lists from
 * CategoryIconHelper fill the shared menuNames and menuIcons lists: 0 gives both levels, 1 only
 * the first, and any other value only the second. mCurrentFilePath and mClickPos carry state
 * across the camera round trip and are saved in the instance state. Location permission is checked
 * whenever the window gains focus, and a title-bar popup opens a guide page and the submission
 * history.
 */
package cmt.chinaway.com.lite.module.event;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.BindView;

import cmt.chinaway.com.lite.CategoryIconHelper;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.event.adapter.EventMenuAdapter;
import cmt.chinaway.com.lite.module.event.decoration.GridSpacingItemDecoration;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.BitmapUtils;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.chinaway.com.lite.util.FileStorage;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.ui.dialog.CustomAlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class EventReportActivity extends BaseActivity {
    private static final int CAPTURE_REQUEST_CODE = 1;
    /**
     * This is the number of rows that fit in the grid's height when the item height is computed.
     */
    private static final int RAW_COUNT = 3;
    private static final int COLUMN_COUNT = 2;
    /**
     * This value is in pixels. It serves both as the spacing given to the decoration and as the
     * gap term in the item-height formula.
     */
    private static final int COLUMN_DIVIDER_WIDTH = 2;
    public static final String EXT_INT_SHOW_CATEGORY = "show_category";
    private static final String STATE_FILE_PATH = "state_file_path";
    private static final String STATE_CLICK_POS = "state_click_pos";
    private String mCurrentFilePath;
    private PopupWindow mPopupWindow;
    @BindView(R.id.rv_grid_menu)
    RecyclerView mGridMenu;
    private Activity mActivity;
    private boolean isFirstLoad = true;
    private EventMenuAdapter mAdapter;
    private CustomAlertDialog mPermissionDialog;
    /**
     * A value of -1 means no cell has been tapped yet; otherwise it holds the adapter position,
     * which is later passed on as event_index.
     */
    private int mClickPos = -1;
    private RxPermissions mRxPermissions;
    private int mShowCategory = 0; //0:默认，显示2层， 1:只显示第一层，2:只显示2层.

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.event_report);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_report);
        mActivity = this;
        // Restores the photo path and tapped cell when the activity is recreated, for example
        // while the camera app was in front, so the result can still be handled.
        if (savedInstanceState != null) {
            mCurrentFilePath = savedInstanceState.getString(STATE_FILE_PATH);
            mClickPos = savedInstanceState.getInt(STATE_CLICK_POS, -1);
        }
        mShowCategory = getIntent().getIntExtra(EXT_INT_SHOW_CATEGORY, 0);
        setTitleRightBtnText(getString(R.string.submit_history));
        setTitleRightImgResource(R.mipmap.more);
        initView();
        // Requires a logged-in user; the org name comes from the current session.
        setSubTitleName(UserSession.getCurrentUser().getOrgName());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are needed when the camera result arrives, so they must survive a process
        // restart.
        outState.putString(STATE_FILE_PATH, mCurrentFilePath);
        outState.putInt(STATE_CLICK_POS, mClickPos);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after every dialog or activity on top closes, so the location request is
        // repeated each time.
        if (hasFocus) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        RxPermissions permissionsRx = new RxPermissions(EventReportActivity.this);
        permissionsRx
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isGranted) throws Exception {
                if (!isGranted) {
                    // Prevents a second dialog from stacking on one that is still showing.
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showFinishDialog(EventReportActivity.this, R.string.permission_location, R.string.location_rationale_permission, true);
                    }
                }
            }
        });
    }

    private void initView() {
        // These lists are static and outlive this activity, so they are cleared before refilling
        // to avoid duplicates from an earlier launch.
        CategoryIconHelper.menuNames.clear();
        CategoryIconHelper.menuIcons.clear();
        if (mShowCategory == 0) {
            CategoryIconHelper.menuNames.addAll(CategoryIconHelper.firstCategoryNames);
            CategoryIconHelper.menuNames.addAll(CategoryIconHelper.secondCategoryNames);
            CategoryIconHelper.menuIcons.addAll(CategoryIconHelper.firstCategoryIcons);
            CategoryIconHelper.menuIcons.addAll(CategoryIconHelper.secondCategoryIcons);
        } else if (mShowCategory == 1) {
            CategoryIconHelper.menuNames.addAll(CategoryIconHelper.firstCategoryNames);
            CategoryIconHelper.menuIcons.addAll(CategoryIconHelper.firstCategoryIcons);
            // Single-level modes hide the title-bar "more" image, so its popup menu is not shown
            // there.
            setRightImgVisibility(View.GONE);
        } else {
            CategoryIconHelper.menuNames.addAll(CategoryIconHelper.secondCategoryNames);
            CategoryIconHelper.menuIcons.addAll(CategoryIconHelper.secondCategoryIcons);
            setRightImgVisibility(View.GONE);
            setTitleName(getString(R.string.info_report));
        }
        mGridMenu.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
        mAdapter = new EventMenuAdapter(this, CategoryIconHelper.menuNames, mGridMenu);
        mGridMenu.setAdapter(mAdapter);

        /**
         设置GridView的间隔，支持横竖间隔
         */
        mGridMenu.addItemDecoration(new GridSpacingItemDecoration(COLUMN_COUNT, COLUMN_DIVIDER_WIDTH,
                getResources().getColor(R.color.white_color)));

        // Stores the tapped position first, because it is read only after the camera returns.
        mAdapter.setOnItemClickListener(new EventMenuAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                mClickPos = position;
                takePhotoByCheckPermission();
            }
        });

        // This listener runs on every layout pass; isFirstLoad limits the sizing to the first
        // pass, when the RecyclerView already has its real height.
        mGridMenu.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isFirstLoad) {
                            // Example with a 1000 px grid: 6 or fewer items give (1000 - 8) / 3 =
                            // 330 px each. More items give 992 / 3.3 = 300.6, truncated to 300, so
                            // three rows fill 900 px and part of a fourth shows.
                            if (mAdapter.getItemCount() <= 6) {
                                mAdapter.setItemHeight((mGridMenu.getHeight() - COLUMN_DIVIDER_WIDTH * 4) / RAW_COUNT);
                            } else {
                                mAdapter.setItemHeight((int) ((mGridMenu.getHeight() - COLUMN_DIVIDER_WIDTH * 4) / (RAW_COUNT + 0.3)));

                            }
                            // Any later relayout keeps the height computed here.
                            isFirstLoad = false;
                        }
                    }
                });
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        showPopupMenu();
    }

    private void showPopupMenu() {

        // Inflated with no parent because the PopupWindow becomes its container.
        View contentView = getLayoutInflater().inflate(R.layout.event_report_right_menu, null);
        //事件上报指南
        contentView.findViewById(R.id.tv_event_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before navigating, so it is not left open behind the next
                // screen.
                mPopupWindow.dismiss();
                UserInfo info = UserSession.getCurrentUser();
                OrgConfigInfoEntity entity = new OrgConfigInfoDao(getApplicationContext()).getOrgConfig(info.getUserId(), info.getOrgcode(), "event_report://");
                if (entity != null) {
                    Intent it = new Intent(EventReportActivity.this, CommonWebActivity.class);
                    it.putExtra("url", entity.getGuideUrl());
                    it.putExtra("title", getString(R.string.event_manual));
                    it.putExtra("need_subtitlebar", true);
                    startActivity(it);
                }
            }
        });
        //事件上报记录
        ((TextView) contentView.findViewById(R.id.tv_event_history))
                .setText(R.string.event_report_history);
        contentView.findViewById(R.id.tv_event_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                Intent it = new Intent(EventReportActivity.this, CommonWebActivity.class);
                it.putExtra("url", JsApp.EVENT_REPORT_HISTORY_URL);
                // The right-button extra is passed as a text string rather than a flag.
                it.putExtra("need_rightBtn", getString(R.string.route_transport_title_left));
                it.putExtra("title", getString(R.string.event_report_history));
                startActivity(it);
            }
        });
        // The size is 86 × 128 dp converted to pixels; the last argument makes the popup focusable
        // so it takes touches first.
        mPopupWindow = new PopupWindow(contentView,
                AppUtils.dpToPx(this, 86), AppUtils.dpToPx(this, 128),
                true);
        mPopupWindow.setOutsideTouchable(true);
        // Elevation is set only on API 21 and above; the background color is applied on every
        // version.
        if (Build.VERSION.SDK_INT >= 21) {
            mPopupWindow.setElevation(2);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg)));
        } else {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popupwindow_bg)));
        }
        // Anchored below the title's right image, aligned to its end edge and raised by 50 px.
        mPopupWindow.showAsDropDown(getTitleRightImg(), 0, -50, Gravity.END);

    }

    /**
     * On grant, the camera opens and the returned file path is stored for onActivityResult; on
     * denial, a dialog is shown and no photo is taken.
     */
    private void takePhotoByCheckPermission() {
        mRxPermissions = new RxPermissions(mActivity);
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isGranted) throws Exception {
                if (!isGranted) {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showFinishDialog(EventReportActivity.this, R.string.permission_camera_desc, R.string.camera_rationale_permission, false);
                    }
                } else {
                    // The path is stored before the camera returns and is saved in
                    // onSaveInstanceState, in case the activity is recreated meanwhile.
                    mCurrentFilePath = AppUtils.takePhoto(EventReportActivity.this, CAPTURE_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other results, such as a cancelled capture, are ignored and no edit screen opens.
        if (requestCode == CAPTURE_REQUEST_CODE && resultCode == RESULT_OK) {
            //处理bitmap
            Observable.just(mCurrentFilePath)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String fileName) throws Exception {
                            // Decodes the photo scaled to the screen size, compresses it with a
                            // limit of 800, and writes it back; the field is updated to the path
                            // that is returned.
                            Bitmap bitmap = BitmapUtils.dealOOMBitmapWithName(mCurrentFilePath, AppUtils.getScreenWidth(EventReportActivity.this),
                                    AppUtils.getScreenHeight(EventReportActivity.this));
                            bitmap = BitmapUtils.compressByMinSizes(bitmap, 800.0);
                            mCurrentFilePath = FileStorage.saveBitmap(bitmap, mCurrentFilePath);
                            return mCurrentFilePath;
                        }
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showLoadingDialog();
                        }
                    })
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissLoading();
                        }
                    })
                    .subscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String s) throws Exception {
                                       gotoEvent(s);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // Any failure while decoding, compressing or saving ends up
                                       // here.
                                       DialogUtils.showHardwareErrorDialog(EventReportActivity.this, R.string.camera_error_title, R.string.camera_error_msg);
                                   }
                               }
                    );
        }
    }

    /**
     * Reuses the launching intent, so its extras, such as car_num, travel on to EventEditActivity
     * along with the new ones.
     */
    private void gotoEvent(String path) {
        Intent intent;
        if (getIntent() != null) {
            intent = getIntent();
        } else {
            intent = new Intent();
        }
        intent.setClass(this, EventEditActivity.class);
        intent.putExtra("EXT_STR_FILE_PATH", path);
        intent.putExtra("event_index", mClickPos);
        intent.putExtra("event_category", mShowCategory);
        intent.putExtra("car_num", getIntent().getStringExtra("car_num"));
        startActivity(intent);
        // Single-level modes close this screen after launching the editor; mode 0 keeps it in the
        // back stack.
        if (mShowCategory > 0) {
            finish();
        }
        overridePendingTransition(R.anim.anim_enter, android.R.anim.fade_out);
    }
}
