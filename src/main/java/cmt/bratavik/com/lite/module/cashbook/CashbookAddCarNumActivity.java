/*
 * Shows a screen where the user picks an organisation from tabs and adds a car number to the
 * cashbook, either by typing it or by scanning a QR code that carries both the car number and the
 * org code. The organisation list comes in through the launching intent, and the selected tab
 * keeps mOrgCode current for the typed path. Both paths send the add request through addCarnum,
 * and a success then fetches the full car-number list. An empty list reopens this screen with the
 * returned organisations; a non-empty list updates the stored user's organisation and opens the
 * cashbook entry screen.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.chinaway.com.lite.module.cashbook.CashbookAddActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.google.android.material.tabs.TabLayout;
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
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 添加车牌号页面
 */

public class CashbookAddCarNumActivity extends BaseActivity {

    private static final boolean DEBUG = false;

    /**
     * Organisations read from the launching intent; each one becomes a tab. If this is null or
     * empty, no tabs are built and mOrgCode stays null.
     */
    private List<OrgInfoEntity> mOrgList;

    /**
     * Org code of the selected tab. The tab listener and initViews set it, and onConfirmClick
     * sends it with the typed car number.
     */
    private String mOrgCode;
    private List<CarNumInfoEntity> mCarnumList;

    /**
     * Intent extra key, used both to read the list in onCreate and to pass a fresh list when this
     * screen relaunches itself.
     */
    public static final String EXTRA_OBJ_ORGLIST = "orglist";

    @BindView(R.id.tablayout)
    TabLayout mTablayout;

    @BindView(R.id.carnum)
    EditText mCarNum;

    @BindView(R.id.scanBtn)
    TextView mScanBtn;

    @BindView(R.id.orgName)
    TextView mOrgName;

    @BindView(R.id.confirm)
    TextView mConfirm;

    /**
     * Request code that onActivityResult checks to recognise the scanner's reply.
     */
    private final int SCAN_REQUEST_CODE = 0xa0;

    /**
     * Result code the scanner must return before its data is read.
     */
    private final int SCAN_RESULT_OK = 0xa1;

    /**
     * Kept so a denied camera request does not stack a second permission dialog on top of one that
     * is still showing.
     */
    private CustomAlertDialog mPermissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_carnum);
        // Unchecked cast of the serialized extra; a missing extra gives null, which initViews
        // treats as having no organisations.
        mOrgList = (List<OrgInfoEntity>) getIntent().getSerializableExtra(EXTRA_OBJ_ORGLIST);
        initViews();
        // Shows a hint toast 500 ms after creation on the main thread; bindToLifecycle ties the
        // timer to this activity's lifecycle.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastUtil.show(getString(R.string.input_carnum_to_cashbook));
                    }
                });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.input_carnum);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's own reply with its success code and a non-null intent is handled;
        // other results are ignored.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == SCAN_RESULT_OK && data != null) {
            String str = data.getExtras().getString("qr_scan_result");
            // The substring checks are a quick filter, and Uri.parse then pulls the real query
            // values. For a scan whose query is carnum=A1&orgcode=7, carNum is "A1" and orgCode is
            // "7". If either parameter is empty after parsing, nothing happens and no toast is
            // shown.
            if (!TextUtils.isEmpty(str) && str.contains("carnum") && str.contains("orgcode")) {
                Uri uri = Uri.parse(str);
                if (uri != null) {
                    String carNum = uri.getQueryParameter("carnum");
                    String orgCode = uri.getQueryParameter("orgcode");
                    if (!TextUtils.isEmpty(carNum) && !TextUtils.isEmpty(orgCode)) {
                        // The value 1 marks the scan path, and the typed path passes 2. The
                        // scanned org code is used in place of the selected tab's code.
                        addCarnum(orgCode, carNum, 1);
                    }
                }
            } else {
                ToastUtil.show(R.string.scan_err_qr);
            }


        }
    }

    @OnClick(R.id.scanBtn)
    void scanQrcode() {
        // Asks for the camera permission first. Only a grant starts the scanner, and its result
        // comes back to onActivityResult.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(CashbookAddCarNumActivity.this, CaptureActivity.class);
                            startActivityForResult(intent, SCAN_REQUEST_CODE);
                        } else {
                            // A new hint dialog is shown only when no earlier one is still
                            // visible.
                            if (null == mPermissionDialog || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showPermissionHintDialog(CashbookAddCarNumActivity.this,
                                        R.string.permission_camera_desc,
                                        R.string.open_camera_permission,
                                        false);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick() {
        String carnum = mCarNum.getText().toString();
        // An empty field stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(carnum)) {
            ToastUtil.show(getString(R.string.input_carnum_then_to_cashbook));
            return;
        }
        addCarnum(mOrgCode, carnum, 2);
    }

    private void showInputMethodForEditView(View mEditView) {
        mEditView.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void initViews() {
        if (null == mOrgList || mOrgList.isEmpty())
            return;
        // Fewer than four organisations fit as fixed tabs, and four or more scroll. For example, 3
        // orgs give MODE_FIXED and 4 give MODE_SCROLLABLE.
        if (mOrgList.size() < 4)
            mTablayout.setTabMode(TabLayout.MODE_FIXED);
        else
            mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.C_7D57F6));
        mTablayout.setTabTextColors(getResources().getColor(R.color.C_94999D),
                getResources().getColor(R.color.C_7D57F6));
        for (OrgInfoEntity orgInfoEntity : mOrgList) {
            TabLayout.Tab tab = mTablayout.newTab();
            tab.setText(orgInfoEntity.getOrgName());
            // The tag holds the org code, which the listener reads back when a tab is selected.
            tab.setTag(orgInfoEntity.getOrgcode());
            mTablayout.addTab(tab);
        }
        // The listener is added after the tabs so that later user selections update the org name
        // label and mOrgCode.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mOrgName.setText(tab.getText());
                mOrgCode = tab.getTag().toString();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Name and code are also set directly below, so they hold the first organisation even if
        // select() fires no onTabSelected callback.
        mTablayout.getTabAt(0).select();
        mTablayout.setSelected(true);
        mOrgName.setText(mTablayout.getTabAt(0).getText());
        mOrgCode = mTablayout.getTabAt(0).getTag().toString();
        // Tab styling is adjusted after layout, through a posted runnable.
        setTabLayoutIndicator(mTablayout);
    }

    /**
     * Sends the add request and, only if it succeeds, fetches the full car-number list. Here from
     * is 1 for scans and 2 for typed input. A non-zero subCode on either response shows the server
     * message.
     */
    private void addCarnum(final String orgCode, final String carnum, final int from) {
        RequestUtils.getCashbookApi()
                .addCarNum(orgCode, carnum, from)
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
                .flatMap(new Function<BaseResponseEntity, ObservableSource<BaseResponseEntity<CarnumListResponse>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<CarnumListResponse>> apply(BaseResponseEntity entity) throws Exception {
                        // A subCode of 0 counts as success and chains the list request. Any other
                        // code becomes an error, which goes to the error consumer.
                        if (entity != null && entity.getSubCode() == 0)
                            return RequestUtils.getCashbookApi().getCarnumList();
                        return Observable.error(new Exception(entity.getSubMsg()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CarnumListResponse>>() {
                               @Override
                               public void accept(final BaseResponseEntity<CarnumListResponse> entity) throws Exception {
                                   if (null != entity && entity.getSubCode() == 0) {
                                       List<OrgInfoEntity> orgList = entity.getData().getOrgList();
                                       List<CarNumInfoEntity> carnumList = entity.getData().getCarnumList();

                                       // An empty car-number list reopens this screen with the
                                       // organisation list returned by the server.
                                       if (carnumList == null || carnumList.isEmpty()) {
                                           Intent intent = new Intent(CashbookAddCarNumActivity.this, CashbookAddCarNumActivity.class);
                                           intent.putExtra(EXTRA_OBJ_ORGLIST, (Serializable) orgList);
                                           startActivity(intent);
                                       } else {
                                           for (CarNumInfoEntity carNumInfoEntity : carnumList) {
                                               // Finds the entry matching the car number just
                                               // added, copies its organisation onto the stored
                                               // user and saves it, then stops at the first match.
                                               if (carNumInfoEntity.getCarnum().equals(carnum)) {
                                                   UserInfo user = UserInfoManager.getUser();
                                                   user.setOrgName(carNumInfoEntity.getOrgName());
                                                   user.setOrgcode(carNumInfoEntity.getOrgcode());
                                                   OrmDBUtil.updateUserInfo(user, mOrmDBHelper);
                                                   break;
                                               }
                                           }
                                           Intent intent = new Intent(CashbookAddCarNumActivity.this, CashbookAddActivity.class);
                                           intent.putExtra("obj_orglist", (Serializable) orgList);
                                           intent.putExtra("obj_carnums", (Serializable) carnumList);
                                           // The first car number in the list is passed as the
                                           // preselected one, whether or not it is the one just
                                           // added.
                                           intent.putExtra("obj_select_carnum", carnumList.get(0));
                                           startActivity(intent);
                                       }
                                       // Applies the slide animation to whichever screen was just
                                       // started.
                                       overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                                   } else {
                                       // On a non-zero subCode, the input is cleared and the
                                       // server's message is shown.
                                       mCarNum.setText("");
                                       mCarNum.setSelected(true);
                                       ToastUtil.show(entity.getSubMsg());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable server) throws Exception {
                                server.printStackTrace();
                                // The loading dialog has to be closed here because doOnComplete
                                // does not run when the stream errors.
                                dismissLoading();
                                ToastUtil.show(server.getMessage());
                            }
                        });
    }

    /**
     * Restyles each tab through reflection, reading the private fields mTabStrip and mTextView by
     * name. If either field is missing or unreadable, the exception is printed and the tabs keep
     * their default look. Each tab gets zero padding, 16 dp side margins, at most two ellipsized
     * lines, and a text width capped at a quarter of the screen. For example, a 1080 px screen
     * gives 270 px.
     */
    private void setTabLayoutIndicator(final TabLayout tabLayout) {
        // Posted so the tab views exist before they are measured and changed.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Field field = null;
                try {
                    field = tabLayout.getClass().getDeclaredField("mTabStrip");
                    field.setAccessible(true);
                    LinearLayout linearLayout = (LinearLayout) field.get(tabLayout);
                    int dp16 = Utility.dip2px(getContext(), 16);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View tabView = linearLayout.getChildAt(i);
                        Field textviewField = tabView.getClass().getDeclaredField("mTextView");
                        textviewField.setAccessible(true);
                        TextView textView = (TextView) textviewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setMaxLines(2);
                        textView.setMaxWidth(Utility.getScreenWidth(mContext) / 4);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        layoutParams.leftMargin = dp16;
                        layoutParams.rightMargin = dp16;
                        tabView.setLayoutParams(layoutParams);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Closing uses a fade-in with a slide out to the bottom.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

}
