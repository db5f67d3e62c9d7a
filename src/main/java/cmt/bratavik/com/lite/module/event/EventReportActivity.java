/*
 * Shows a two-column grid of event types and turns a tapped type plus a fresh photo into a request
 * to EventEditActivity. The show_category extra decides which shared static lists in Constants
 * fill the grid. A tap records the position, asks for the camera permission and starts a capture
 * whose path is kept in mCurrentFilePath. onActivityResult then shrinks and re-saves the photo off
 * the main thread and forwards the path, position, category and car number. The title's right
 * button opens a popup leading to web pages, and the location permission is requested whenever the
 * window gains focus.
 */
package cmt.bratavik.com.lite.module.event;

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

import butterknife.BindView;

import cmt.bratavik.com.lite.Constants;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.event.adapter.EventMenuAdapter;
import cmt.bratavik.com.lite.module.event.view.RecyclerViewItemDecoration;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class EventReportActivity extends BaseActivity {

    /**
     * Lets the layout listener size the grid items only on its first call; later layouts keep that
     * height.
     */
    private boolean isFirstLoad = true;

    /**
     * Request code that onActivityResult matches to recognize the camera result.
     */
    private static final int CAPTURE_REQUEST_CODE = 1;
    private static final int COLUMN_COUNT = 2;
    /**
     * Rows meant to fit on screen. Together with COLUMN_COUNT it sets the six-item limit used when
     * sizing items.
     */
    private static final int RAW_COUNT = 3;
    private static final int COLUMN_DIVIDER_WIDTH = 2;

    /**
     * Intent extra read in onCreate into mShowCategory, with 0 as the default. Any value other
     * than 0 or 1 falls to the second-list branch in initView.
     */
    public static final String EXT_INT_SHOW_CATEGORY = "show_category";

    private EventMenuAdapter mAdapter;

    private Activity mActivity;

    /**
     * Set when the camera is launched and read back in onActivityResult. It is saved in instance
     * state because the activity can be recreated while the camera app is in front.
     */
    private String mCurrentFilePath;

    private RxPermissions mRxPermissions;

    /**
     * Position of the last tapped grid item, or -1 until a tap. It is sent to the edit screen as
     * event_index.
     */
    private int mClickPos = -1;

    @BindView(R.id.event_type_menu)
    RecyclerView mGridMenu;

    /**
     * Recreated each time the popup opens; its item handlers dismiss it through this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the last permission hint dialog, which is checked so a second one is not stacked on a
     * visible one.
     */
    private CustomAlertDialog mPermissionDialog;

    // show category, 0 = rise and fall all, 1= only riseOrFall,2 = only load and unload
    private int mShowCategory = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_report);
        mActivity = this;
        // Restores the photo path and tapped position so a capture result delivered after
        // recreation can still be processed.
        if (savedInstanceState != null) {
            mCurrentFilePath = savedInstanceState.getString("current_file_path");
            mClickPos = savedInstanceState.getInt("click_pos", -1);
        }
        mShowCategory = getIntent().getIntExtra(EXT_INT_SHOW_CATEGORY, 0);
        setTitleRightBtnText(getString(R.string.history));
        setTitleRightImgResource(R.mipmap.dot_btn);
        initView();
        setSubTitleName(UserInfoManager.getUser().getOrgName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_file_path", mCurrentFilePath);
        outState.putInt("click_pos", mClickPos);
    }

    private void initView() {
        // The shared lists are cleared first; otherwise each creation of this screen would append
        // the category entries again and duplicate the menu items.
        Constants.EVENT_LIST.clear();
        Constants.EVENT_ICON_LIST.clear();
        if (mShowCategory == 0) {
            (Constants.EVENT_LIST).addAll(Constants.EVENT_LIST1);
            (Constants.EVENT_LIST).addAll(Constants.EVENT_LIST2);
            (Constants.EVENT_ICON_LIST).addAll(Constants.EVENT_ICON_LIST1);
            (Constants.EVENT_ICON_LIST).addAll(Constants.EVENT_ICON_LIST2);
        } else if (mShowCategory == 1) {
            (Constants.EVENT_LIST).addAll(Constants.EVENT_LIST1);
            (Constants.EVENT_ICON_LIST).addAll(Constants.EVENT_ICON_LIST1);
            setRightImgVisibility(View.GONE);
        } else {
            (Constants.EVENT_LIST).addAll(Constants.EVENT_LIST2);
            (Constants.EVENT_ICON_LIST).addAll(Constants.EVENT_ICON_LIST2);
            setRightImgVisibility(View.GONE);
            setTitleName(getString(R.string.loading_and_unloading));
        }

        mGridMenu.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
        mAdapter = new EventMenuAdapter(this, Constants.EVENT_LIST, mGridMenu);
        mGridMenu.setAdapter(mAdapter);
        mGridMenu.addItemDecoration(new RecyclerViewItemDecoration
                (COLUMN_COUNT, COLUMN_DIVIDER_WIDTH, getResources().getColor(R.color.C_DEDEDE)));
        mAdapter.setOnItemClickListener(new EventMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mClickPos = position;
                takePhotoByCheckPermission();
            }
        });
        // The grid's height is known only after layout, so item height is set from the first
        // layout pass.
        mGridMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (isFirstLoad) {
                    // Up to six items split the height, less four divider widths, into three rows:
                    // a 1000 px grid gives (1000 - 8) / 3 = 330. With more items the divisor 3.3
                    // gives 300, which leaves part of a fourth row visible.
                    if (mAdapter.getItemCount() <= (COLUMN_COUNT * RAW_COUNT)) {
                        mAdapter.setItemHeight((mGridMenu.getHeight() - COLUMN_DIVIDER_WIDTH * 4) / 3);
                    } else {
                        mAdapter.setItemHeight((int) ((mGridMenu.getHeight() - COLUMN_DIVIDER_WIDTH * 4) / 3.3));
                    }
                    isFirstLoad = false;
                }
            }
        });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.event_report);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        showPopupMenu();
    }

    /**
     * Builds a new popup each time with two entries. Each entry dismisses the popup before opening
     * a web page in CommonWebActivity.
     */
    private void showPopupMenu() {
        View view = getLayoutInflater().inflate(R.layout.layout_pop_menu, null);
        view.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                UserInfo user = UserInfoManager.getUser();
                OrgConfigInfoDao orgConfigInfoDao = new OrgConfigInfoDao(getApplicationContext());
                OrgConfigInfoEntity orgConfig = orgConfigInfoDao.getOrgConfig(user.getUserId(),
                        user.getOrgcode(), "event_report://");
                if (orgConfig != null) {
                    Intent intent = new Intent(EventReportActivity.this, CommonWebActivity.class);
                    intent.putExtra("url", orgConfig.getGuideUrl());
                    intent.putExtra("title", getString(R.string.rule_description));
                    intent.putExtra("need_subtitlebar", true);
                    startActivity(intent);
                }
            }
        });
        TextView textView = view.findViewById(R.id.item2);
        textView.setText(R.string.event_report_history);
        view.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(EventReportActivity.this, CommonWebActivity.class);
                intent.putExtra("url", JsApp.EVENT_REPORT_HISTORY_URL);
                intent.putExtra("need_rightBtn", getString(R.string.filter));
                intent.putExtra("title", getString(R.string.event_report_history));
                startActivity(intent);
            }
        });
        // Sets a fixed size of 86 by 128 dp, converted to pixels. The last argument makes the
        // popup focusable, so it takes touches and the back key.
        mPopupWindow = new PopupWindow(view, Utility.dip2px(this, 86),
                Utility.dip2px(this, 128), true);
        mPopupWindow.setOutsideTouchable(true);
        // Both branches set a transparent background; API 21 and up also add elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            mPopupWindow.setElevation(2f);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        } else {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
        // Drops from the title's right image, end-aligned and raised 50 px.
        mPopupWindow.showAsDropDown(getTitleRightImg(), 0, -50, Gravity.END);
    }

    /**
     * Creates a fresh RxPermissions on each tap. If the permission is denied, a hint dialog
     * appears unless one is already showing. If granted, Utility.takePhoto starts the capture and
     * its returned path is kept for onActivityResult.
     */
    private void takePhotoByCheckPermission() {
        mRxPermissions = new RxPermissions(mActivity);
        mRxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showPermissionHintDialog(EventReportActivity.this,
                                R.string.permission_camera_desc,
                                R.string.open_camera_permission, false);
                    }
                } else {
                    mCurrentFilePath = Utility.takePhoto(EventReportActivity.this, CAPTURE_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture, or any other request code, does nothing and leaves
        // mCurrentFilePath as it was.
        if (requestCode == CAPTURE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The work starts from mCurrentFilePath. Decoding and compression run on the
            // computation scheduler, results come back on the main thread, and the chain is bound
            // to the activity lifecycle.
            Observable.just(mCurrentFilePath)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) throws Exception {
                            // Decodes the photo bounded by the screen size, compresses it and
                            // writes it with FileUtils.saveBitmap. The returned path is stored in
                            // mCurrentFilePath and emitted; the incoming value s is not used.
                            Bitmap bitmap = ImageUtils.getBitmapFromFile(mCurrentFilePath,
                                    Utility.getScreenWidth(EventReportActivity.this),
                                    Utility.getScreenHeight(EventReportActivity.this));
                            bitmap = ImageUtils.compressImageQuality(bitmap, 800.0);
                            mCurrentFilePath = FileUtils.saveBitmap(bitmap, mCurrentFilePath);
                            return mCurrentFilePath;
                        }
                    })
                    .compose(this.<String>bindToLifecycle())
                    .subscribeOn(Schedulers.computation())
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
                            // Fires on success and on error, so the loading dialog closes either
                            // way.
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
                            // Any failure in decoding, compressing or saving ends here with a
                            // camera error dialog and no navigation.
                            DialogUtils.showHardwareErrorDialog(
                                    EventReportActivity.this, R.string.take_picture_failure, R.string.camera_error);
                        }
                    });
        }
    }

    /**
     * Reuses the launching intent so its extras, car_num among them, carry on to EventEditActivity
     * with the new path, position and category added.
     */
    private void gotoEvent(String fileName) {
        Intent intent;
        if (getIntent() != null) {
            intent = getIntent();
        } else {
            intent = new Intent();
        }
        intent.setClass(this, EventEditActivity.class);

        intent.putExtra("EXT_STR_FILE_PATH", fileName);
        intent.putExtra("event_index", mClickPos);
        intent.putExtra("event_category", mShowCategory);
        intent.putExtra("car_num", getIntent().getStringExtra("car_num"));
        startActivity(intent);
        // In a single-category mode this screen finishes after handing off; in mode 0 it stays on
        // the back stack.
        if (mShowCategory > 0) {
            finish();
        }
        overridePendingTransition(R.anim.slide_bottom_in, android.R.anim.fade_out);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after every dialog and after the camera, so the location permission
        // request repeats. The isShowing check keeps hint dialogs from piling up.
        if (hasFocus) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showPermissionHintDialog(EventReportActivity.this,
                                R.string.permission_location,
                                R.string.open_location_permission, true);
                    }
                }
            }
        });
    }
}
