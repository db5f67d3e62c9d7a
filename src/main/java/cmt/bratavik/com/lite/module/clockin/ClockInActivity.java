/*
 * Runs a clock-in and clock-out screen with a live clock, a car number field and two punch
 * buttons. onCreate registers this activity as an application-wide location listener, and
 * onLocationChanged keeps the latest converted fix in mLocation for clock to send. getClockNum
 * fills mCarNums, which is the same list the drop-down adapter from initPopupWindow shows, and
 * prefills the first number. clock checks its input, shows a loading dialog and sends the punch
 * through RequestUtils. The result goes to operateSuccess or operateFail, which share
 * mAlertDialog. onDestroy unregisters the listener and stops the one-second ticker.
 */
package cmt.bratavik.com.lite.module.clockin;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.GuidViewDialog;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.chinaway.com.lite.module.clockin.adapter.TextListAdapter;
import cmt.bratavik.com.lite.module.clockin.entity.ClockNumResponseEntity;
import cmt.bratavik.com.lite.module.clockin.entity.ClockResponseEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.api.ClockInApi;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述： 打卡
 */
public class ClockInActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Assigned by ClockInActivity_ViewBinding when views are bound and set back to null by its
     * unbind, as are the three fields below.
     */
    @BindView(R.id.punch_time)
    TextView mTimeView;

    @BindView(R.id.punch_car_num_input)
    EditText mCarNumView;

    /**
     * Arrow image beside the car number field; animateArrow rotates it, and getClockNum hides it
     * when the server returns no car numbers.
     */
    @BindView(R.id.punchSpinner)
    ImageView mPunchSpinner;

    /**
     * Anchor view that showDropDown places the car number list below.
     */
    @BindView(R.id.punchLine)
    View mPunchLine;


    private Activity mActivity;

    /**
     * Subscription of the one-second clock ticker, disposed in onDestroy.
     */
    private Disposable mDisposable;

    //地址接口返回的location保存在这里
    private AMapLocation mLocation;

    /**
     * Shared by the success and failure dialogs; each new dialog replaces this reference, and its
     * confirm button dismisses it and sets the field to null.
     */
    private Dialog mAlertDialog;

    /**
     * Title-bar menu, rebuilt on every showPopupMenu call.
     */
    private PopupWindow mPopupWindow;

    /**
     * Kept so checkPermissions opens a new hint dialog only when none is showing.
     */
    private CustomAlertDialog mPermissionDialog;

    public static final String PREF_KEY_CLOCK_CAR_NUM = "clock_car_num_list";

    /**
     * Punch type codes sent to the server; they also choose the on-car or off-car wording in the
     * result dialogs.
     */
    public static final String TYPE_CLOCK_IN = "21";
    public static final String TYPE_CLOCK_OUT = "22";

    /**
     * One instance for the whole activity: the adapter is built over it, and getClockNum clears
     * and refills it in place.
     */
    private List<String> mCarNums = new ArrayList<>();

    /**
     * Car number drop-down, separate from the title-bar menu in mPopupWindow.
     */
    private PopupWindow popupWindow;

    private TextListAdapter mSpinnerBaseAdapter;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and subtitle setup run after setContentView, and updateTimeText writes to
        // mTimeView, so the views must already be bound here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch);
        mActivity = this;
        setTitleRightImgResource(R.mipmap.dot_btn);
        CmtApplication.getInstance().registerLocationListener(this);
        // Sets the time immediately, because the interval in updateTime first emits only after one
        // second.
        updateTimeText();
        updateTime();
        // getClockNum delivers its result through the main-thread scheduler, so it runs after
        // onCreate returns, by which time initPopupWindow has created mSpinnerBaseAdapter.
        getClockNum();
        initPopupWindow();
        setSubTitleName(UserInfoManager.getUser().getOrgName());
    }

    /**
     * 检查定位权限，没有打开的话就弹窗提醒打开
     */
    private void checkPermissions() {
        // Requests coarse location; on refusal it shows the hint dialog only if no earlier one is
        // still showing.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        if (!result) {
                            if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showPermissionHintDialog(ClockInActivity.this,
                                        R.string.permission_location,
                                        R.string.open_location_permission, true);
                            }
                        }
                    }
                });
    }

    /**
     * 获得焦点时检查精确定位权限，未授权则先提示再申请
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs each time the window regains focus, so a refusal leads to the tip flow again on
        // every return to this screen.
        if (hasFocus) {
            boolean denied = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED;
            // Once fine location is granted, the preference flag is written a single time; later
            // calls find it set and skip the write.
            if (!denied && !PrefUtils.isCheckedLocPermission(this)) {
                PrefUtils.setIsCheckedLocPermission(this, true);
            }
            if (!denied) {
                return;
            }
            // The helper receives a message, a key string for this screen and the action to run;
            // that action makes the actual system request for fine location.
            PermissionRequestBeforeTip.INSTANCE.checkPermissionDoubleAgreeAtTime(this,
                    "\u8bf7\u70b9\u51fb\u300c\u540c\u610f\u300d\u5f00\u542f\u4f4d\u7f6e\u6743\u9650\uff0c\u907f\u514d\u5f71\u6253\u5361\u7b49\u64cd\u4f5c\u3002",
                    "ClockInActivity_LOCATION_PERMISSION",
                    () -> {
                        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .callback((isAllGranted, granted, deniedForever, deniedList) -> {
                                    // Full grant records the flag, and a permanent denial opens
                                    // the settings page. An ordinary denial does nothing, so the
                                    // next focus gain tries again.
                                    if (isAllGranted) {
                                        PrefUtils.setIsCheckedLocPermission(this, true);
                                    } else if (!deniedForever.isEmpty()) {
                                        // 被永久拒绝时跳转到设置页
                                        Utility.gotoSettingPage(this);
                                    }
                                }).request();
                    }, () -> null, () -> true);
        }
    }

    /**
     * Inflates a fresh two-item menu each time and keeps it in mPopupWindow.
     */
    private void showPopupMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_pop_menu, null);
        contentView.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                UserInfo user = UserInfoManager.getUser();
                OrgConfigInfoDao dao = new OrgConfigInfoDao(ClockInActivity.this);
                OrgConfigInfoEntity infoEntity = dao.getOrgConfig(user.getUserId(), user.getOrgcode(), "punch_card://");
                if (infoEntity != null) {
                    Intent intent = new Intent(ClockInActivity.this, CommonWebActivity.class);
                    intent.putExtra("url", infoEntity.getGuideUrl());
                    intent.putExtra("title", getString(R.string.rule_description));
                    intent.putExtra("need_subtitlebar", true);
                    startActivity(intent);
                }
            }
        });
        ((TextView) contentView.findViewById(R.id.item2)).setText(R.string.clock_history);
        contentView.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(ClockInActivity.this, CommonWebActivity.class);
                intent.putExtra("url", JsApp.CLICK_IN_HISTORY_DETAIL_URL);
                intent.putExtra("title", getString(R.string.clock_history));
                startActivity(intent);
            }
        });
        // The window is 86 by 128 dp and focusable, so touches outside it close it.
        mPopupWindow = new PopupWindow(contentView,
                Utility.dip2px(this, 86), Utility.dip2px(this, 128), true);

        mPopupWindow.setOutsideTouchable(true);
        // Both branches set the same transparent background; only elevation is limited to API 21
        // and up, where setElevation exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopupWindow.setElevation(2.0f);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        } else {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }

        // Aligns the menu's end edge with the title-bar image and raises it by 50 pixels.
        mPopupWindow.showAsDropDown(getTitleRightImg(), 0, -50, Gravity.END);
    }

    private void updateTime() {
        // Ticks once per second and refreshes the time on the main thread; bindToLifecycle also
        // ends the stream with the activity's lifecycle.
        mDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        updateTimeText();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so the application stops delivering locations to a destroyed
        // activity.
        CmtApplication.getInstance().unRegisterLocationListener(this);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initPopupWindow() {
        listView = new ListView(this);
        listView.setItemsCanFocus(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        // Copies the tapped car number into the input field and closes the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                mCarNumView.setText(mSpinnerBaseAdapter.getItem(position).toString());
                dismissDropDown();
            }
        });


        // Wraps mCarNums, which is still empty at this point; getClockNum supplies the items
        // later.
        mSpinnerBaseAdapter = new TextListAdapter<>(this, mCarNums);
        listView.setAdapter(mSpinnerBaseAdapter);
        // Full width and focusable, so an outside touch dismisses it.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(2.0f);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.C_0E161B)));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.C_0E161B)));
        }

        // Resets the arrow however the list closes, including an outside touch that bypasses
        // dismissDropDown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                animateArrow(false);
            }
        });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.punch);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        showPopupMenu();
    }

    @OnClick({R.id.clock_in_btn, R.id.clock_off_btn, R.id.punchSpinner})
    public void onViewClicked(View view) {
        // Disables the tapped view for 2000 ms so a quick double tap cannot send two punches; the
        // posted runnable turns it back on whatever happened.
        view.setClickable(false);
        switch (view.getId()) {
            case R.id.clock_in_btn:
                clock(TYPE_CLOCK_IN);
                break;
            case R.id.clock_off_btn:
                clock(TYPE_CLOCK_OUT);
                break;
            case R.id.punchSpinner:
                // Tapping the arrow toggles the car number list.
                if (!popupWindow.isShowing()) {
                    showDropDown();
                } else {
                    dismissDropDown();
                }
                break;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 2000);
    }

    private void updateTimeText() {
        // 24-hour local time, for example 14:05:09.
        mTimeView.setText(new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime()));
    }

    private void clock(final String type) {
        // Checks in order and stops at the first failure with a toast, before any loading dialog:
        // an empty car number, then a missing fix or one that Utility.isValidLocation rejects.
        String carNum = mCarNumView.getText().toString();
        if (TextUtils.isEmpty(carNum)) {
            Utility.showToast(this, R.string.input_car_num);
            return;
        }
        if (null == mLocation || !Utility.isValidLocation(mLocation.getLatitude(), mLocation.getLongitude())) {
            Utility.showToast(this, R.string.invalid_location);
            return;
        }
        // Every later path closes this loading dialog: onSuccess, onFailure and operateFail on the
        // SQLException path.
        showLoadingDialog();
        try {
            // Sends the coordinates held in mLocation, which are the converted values stored by
            // onLocationChanged.
            RequestUtils.clock(carNum, type, mLocation.getLatitude(), mLocation.getLongitude(), mOrmDBHelper, new RequestUtils.RequestResultHandler<BaseResponseEntity<ClockResponseEntity>>() {

                @Override
                public void onSuccess(BaseResponseEntity<ClockResponseEntity> responseEntity) {
                    dismissLoading();
                    if (null != responseEntity) {
                        // Success needs both codes to be 0; for example code 0 with subCode 3
                        // shows the failure dialog with subMsg.
                        if (responseEntity.getCode() == 0 && responseEntity.getSubCode() == 0) {
                            // 上车/下车打卡成功
                            operateSuccess(responseEntity.getData(), type);
                            // The guide dialog is handled after the success dialog has been
                            // created and shown.
                            GuidViewDialog guidViewDialog = new GuidViewDialog(ClockInActivity.this);
                            guidViewDialog.dealGuidViewDialog();
                        } else {
                            // 其它异常
                            operateFail(responseEntity.getSubMsg(), type);
                        }
                    } else {
                        // A null response is treated like a network failure.
                        showNetworkHint();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    showNetworkHint();
                    dismissLoading();
                }
            });

        } catch (SQLException e) {
            // Reaches operateFail directly with the exception message, which is why operateFail
            // dismisses the loading dialog itself.
            LogUtils.e(TAG, "catch exception in clock", e);
            operateFail(e.getMessage(), type);
        }
    }

    /**
     * 获取打卡车牌
     */
    private void getClockNum() {
        // Fetches the current user's car numbers on the io scheduler and handles the reply on the
        // main thread, for as long as the lifecycle binding allows.
        RequestUtils.getBaseApi(ClockInApi.class)
                .punchCarnum(UserInfoManager.getUserId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<List<ClockNumResponseEntity>>>() {
                    @Override
                    public void accept(BaseResponseEntity<List<ClockNumResponseEntity>> baseResponseEntity) throws Exception {
                        // Acts only when code is 0 and data is non-null; otherwise the list and
                        // the field stay as they were.
                        if (null != baseResponseEntity && baseResponseEntity.getCode() == 0 && null != baseResponseEntity.getData()) {
                            mCarNums.clear();
                            for (ClockNumResponseEntity entity : baseResponseEntity.getData()) {
                                mCarNums.add(entity.getCarNum());
                            }
                            // Prefills the first number and shows the arrow only when at least one
                            // number came back.
                            if (!mCarNums.isEmpty()) {
                                mCarNumView.setText(mCarNums.get(0));
                                mPunchSpinner.setVisibility(View.VISIBLE);
                            } else {
                                mPunchSpinner.setVisibility(View.GONE);
                            }
                            // Passes the refilled list, which is the same instance the adapter was
                            // built with, to setItems.
                            mSpinnerBaseAdapter.setItems(mCarNums);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed fetch is only logged; the field keeps whatever the user typed.
                        throwable.printStackTrace();
                        LogUtils.e(TAG, "getClockedNums exception in clock");
                    }
                });
    }

    /**
     * 实现接口，拿到地址返回的地址
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stores the converted location; a null result is ignored, so mLocation keeps the previous
        // fix, which may be old.
        AMapLocation newAMapLoc = GCJ2WGSUtils.replaceLocationLatLng(aMapLocation);
        if (null != newAMapLoc) {
            mLocation = newAMapLoc;
        }
    }

    /**
     * 打卡成功
     */
    private void operateSuccess(ClockResponseEntity responseEntity, String type) {
        // Builds the success dialog from the server's car number, address and time; it is 300 dp
        // wide with wrap-content height.
        View view = View.inflate(this, R.layout.clock_ok_tip_dialog, null);//设置dialog的view布局文件
        view.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            }
        });
        // Any type other than TYPE_CLOCK_IN gets the off-car wording.
        if (TYPE_CLOCK_IN.equals(type)) {
            ((TextView) view.findViewById(R.id.msg0)).setText(getString(R.string.get_on_car) + getString(R.string.clock_success));
        } else {
            ((TextView) view.findViewById(R.id.msg0)).setText(getString(R.string.get_off_car) + getString(R.string.clock_success));
        }
        ((TextView) view.findViewById(R.id.msg1)).setText(responseEntity.getCarNum());
        ((TextView) view.findViewById(R.id.msg2)).setText(responseEntity.getAddr());
        ((TextView) view.findViewById(R.id.msg3)).setText(responseEntity.getCurrentTime());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utility.dip2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertDialog = new Dialog(this, R.style.alert_dialog);//创建dialog，指定style
        mAlertDialog.setContentView(view, layoutParams);//设置dialog展示view，以及布局
        mAlertDialog.show();
    }

    /**
     * 打卡失败，弹出打卡失弹框
     */
    private void operateFail(String errMsg, String type) {
        // Dismisses loading here because the SQLException path in clock reaches this method
        // without passing through onSuccess.
        dismissLoading();
        View view = View.inflate(this, R.layout.clock_err_tip_dialog, null);
        view.findViewById(R.id.errConfirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            }
        });
        if (TYPE_CLOCK_IN.equals(type)) {
            ((TextView) view.findViewById(R.id.errMsg0)).setText(getString(R.string.get_on_car) + getString(R.string.clock_failed));
        } else {
            ((TextView) view.findViewById(R.id.errMsg0)).setText(getString(R.string.get_off_car) + getString(R.string.clock_failed));
        }
        // An empty message leaves errMsg1 with the text from the layout.
        if (!TextUtils.isEmpty(errMsg)) {
            ((TextView) view.findViewById(R.id.errMsg1)).setText(errMsg);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Utility.dip2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertDialog = new Dialog(this, R.style.alert_dialog);
        mAlertDialog.setContentView(view, layoutParams);
        mAlertDialog.show();
    }

    /**
     * Animates the arrow back, then closes the list; the dismiss listener animates it once more.
     */
    public void dismissDropDown() {
        animateArrow(false);
        popupWindow.dismiss();
    }

    /**
     * Shows the list below mPunchLine, shifted 40 pixels left and 10 pixels down.
     */
    public void showDropDown() {
        animateArrow(true);
        popupWindow.showAsDropDown(mPunchLine, -40, 10, Gravity.CENTER_HORIZONTAL);
    }

    private void measurePopUpDimension() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mCarNumView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mCarNumView.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
        popupWindow.setWidth(widthSpec);
        popupWindow.setHeight(heightSpec * 5 + 20);
    }

    /**
     * Always animates between fixed angles: 0 to 180 when opening and 180 to 0 when closing,
     * whatever the arrow's current rotation.
     */
    private void animateArrow(boolean shouldRotateUp) {
        int start = shouldRotateUp ? 0 : 180;
        int end = shouldRotateUp ? 180 : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPunchSpinner, "rotation", start, end);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.start();
    }

    @Override
    protected AppCompatActivity getContext() {
        return this;
    }
}
