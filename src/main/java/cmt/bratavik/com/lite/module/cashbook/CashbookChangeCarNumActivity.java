/*
 * Lets the user pick, scan or type a vehicle plate for the cashbook, then returns the chosen plate
 * and the org and plate lists to the caller. onCreate reads the three lists and the current
 * selection from the launching intent, and updateViews builds one tab per org plus an optional
 * scan-history tab. Each tab selection filters the shared plate list into the RecyclerView. When
 * that filtered list is empty, an input form is shown instead. Adding a plate, by QR scan or by
 * typing, posts it to the server, reloads the full plate list, and finishes with that fresh data
 * as the result.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.chinaway.com.lite.module.cashbook.adapter.CarNumListAdapter;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CashbookChangeCarNumActivity extends BaseActivity {

    private static final boolean DEBUG = false;
    /**
     * Used in two places: as the org count at which tabs switch from fixed to scrollable mode, and
     * as the divisor of screen width for the maximum tab text width.
     */
    public static final int ORG_LIST_SCROLLABLE_LENTH = 4;

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.carnumEt)
    EditText mCarnumEt;
    @BindView(R.id.addView)
    LinearLayout mAddView;
    @BindView(R.id.carnum)
    TextView mCarnum;
    @BindView(R.id.orgName)
    TextView mOrgName;
    @BindView(R.id.orginfoView)
    LinearLayout mOrginfoView;
    @BindView(R.id.addBtn)
    LinearLayout mAddBtn;
    @BindView(R.id.carnumRv)
    RecyclerView mCarnumRv;
    @BindView(R.id.crtOrgName)
    TextView mCrtOrgName;
    @BindView(R.id.scanBtn)
    TextView mScanBtn;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.confirm)
    TextView mConfirm;

    private CarNumListAdapter mAdapter;
    /**
     * Request code passed to CaptureActivity; onActivityResult also requires the scanner's own
     * result code 161 rather than RESULT_OK.
     */
    private static final int SCAN_REQUEST_CODE = 160;
    private static final int SCAN_RESULT_OK = 161;
    private CustomAlertDialog mPermissionDialog;
    private CarNumInfoEntity mCarNumInfoEntity;
    /**
     * Tag of the current tab. It holds either an org's orgroot or the localized scan-history
     * label, and the manual add path sends it to the server as the orgcode.
     */
    private String mCrtOrgroot;
    private List<CarNumInfoEntity> mCarnumList;
    private List<OrgInfoEntity> mOrgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_carnum);

        // The same three extra keys are written back in every result intent, so the caller can
        // read its own launch data back in the same form.
        mCarnumList = (ArrayList<CarNumInfoEntity>) getIntent().getSerializableExtra("obj_carnums");
        mOrgList = (ArrayList<OrgInfoEntity>) getIntent().getSerializableExtra("obj_orglist");
        mCarNumInfoEntity = (CarNumInfoEntity) getIntent().getSerializableExtra("obj_select_carnum");
        updateViews();
    }

    private void updateViews() {
        // The header shows the currently selected plate and org before any tab is built, so it
        // stays filled even when no org list was passed.
        mCarnum.setText(mCarNumInfoEntity.getCarnum());
        mOrgName.setText(mCarNumInfoEntity.getOrgName());
        mCrtOrgName.setText(mCarNumInfoEntity.getOrgName());
        mCarnum.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Without an org list no tabs and no tab listener are created, and the list area keeps its
        // layout defaults.
        if (mOrgList == null) {
            return;
        }
        // Only org tabs are counted here, not the history tab. For example, 3 orgs give fixed tabs
        // and 4 orgs give scrollable tabs.
        if (mOrgList.size() < ORG_LIST_SCROLLABLE_LENTH) {
            mTablayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        mTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.C_7D57F6));
        mTablayout.setTabTextColors(getResources().getColor(R.color.C_94999D), getResources().getColor(R.color.C_7D57F6));
        // Reselection is handled like selection, so clickCancelBtn can refresh the current tab by
        // selecting it again.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                selectTab(tab);
            }
        });
        // A null orgroot with origin 1 collects every scanned plate, so the history tab is only
        // added when at least one scanned plate exists.
        List<CarNumInfoEntity> historyCarNumList = getCarNumsByOrgInfo(null, 1);
        if (historyCarNumList != null && !historyCarNumList.isEmpty()) {
            //有扫码记录的车牌才显示出来
            TabLayout.Tab historyTab = mTablayout.newTab();
            historyTab.setText(R.string.scan_history);
            // The tag is the localized label itself; selectTab and updateDetailViews recognize the
            // history tab by comparing against that same string.
            historyTab.setTag(getString(R.string.scan_history));
            mTablayout.addTab(historyTab);
        }

        for (int i = 0; i < mOrgList.size(); i++) {//手动输入的加到最后
            TabLayout.Tab newTab = mTablayout.newTab();
            newTab.setText(mOrgList.get(i).getOrgName());
            newTab.setTag(mOrgList.get(i).getOrgroot());
            mTablayout.addTab(newTab);
        }
        // Posted to run after layout, so the tabs added above already have views to adjust.
        setTablayoutIndicator(mTablayout);
        mTablayout.getTabAt(0).select();

        mCrtOrgroot = mTablayout.getTabAt(0).getTag().toString();
        // Called directly so the list for the first tab is filled even if the listener did not
        // fire for this first selection.
        selectTab(mTablayout.getTabAt(0));
    }

    private void selectTab(TabLayout.Tab tab) {
        List<CarNumInfoEntity> carNumsByOrgInfo;
        mCrtOrgName.setText(tab.getText());
        mCrtOrgroot = tab.getTag().toString();
        // The history tab lists scanned plates (origin 1); an org tab lists only typed-in plates
        // (origin 2) of that orgroot.
        if (mCrtOrgroot.equals(getString(R.string.scan_history))) {
            //扫码历史
            carNumsByOrgInfo = getCarNumsByOrgInfo(mCrtOrgroot, 1);
        } else {
            carNumsByOrgInfo = getCarNumsByOrgInfo(mCrtOrgroot, 2);
        }
        updateDetailViews(mCrtOrgroot, carNumsByOrgInfo);
    }

    /**
     * An empty or null list switches to the add form and hides the list. Passing null with
     * isAddNewCarnum true is how the add button opens the form with a cancel option.
     */
    private void updateDetailViews(String orgroot, List<CarNumInfoEntity> carNumList, boolean isAddNewCarnum) {
        final boolean isScanHistory = orgroot.equals(getString(R.string.scan_history));
        if (carNumList == null || carNumList.isEmpty()) {
            mCarnumRv.setVisibility(View.GONE);
            mAddBtn.setVisibility(View.GONE);
            mAddView.setVisibility(View.VISIBLE);
            // Cancel only appears when the form was opened from the add button, because an empty
            // tab has no list to return to.
            if (isAddNewCarnum) {
                mCancel.setVisibility(View.VISIBLE);
            } else {
                mCancel.setVisibility(View.GONE);
            }
        } else {
            mCarnumRv.setVisibility(View.VISIBLE);
            // Scanned plates come only from the scan button, so the history tab offers no manual
            // add button.
            if (orgroot.equals(getString(R.string.scan_history))) {
                mAddBtn.setVisibility(View.GONE);
            } else {
                mAddBtn.setVisibility(View.VISIBLE);
            }
            mAddView.setVisibility(View.GONE);
            // The adapter, divider and click listener are set up once. Later tab switches only
            // swap data, so decorations and listeners do not stack up.
            if (mAdapter == null) {
                mAdapter = new CarNumListAdapter(carNumList);
                mAdapter.setHistory(isScanHistory);
                mCarnumRv.setLayoutManager(new LinearLayoutManager(this));
                DividerItemDecoration line = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                line.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_line1));
                mCarnumRv.addItemDecoration(line);
                mAdapter.bindToRecyclerView(mCarnumRv);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mAdapter.setSelectIndex(position);
                        CarNumInfoEntity carnumEntity = ((CarNumInfoEntity) adapter.getItem(position));
                        // If the tapped plate's orgcode matches a known org, the stored user's org
                        // name and code are switched to it and saved before the result is
                        // returned.
                        for (OrgInfoEntity orgInfoEntity : mOrgList) {
                            if (orgInfoEntity.getOrgcode().equals(carnumEntity.getOrgcode())) {
                                UserInfo userInfo = UserInfoManager.getUser();
                                userInfo.setOrgName(carnumEntity.getOrgName());
                                userInfo.setOrgcode(carnumEntity.getOrgcode());
                                OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
                                break;
                            }
                        }

                        // The result carries the unchanged lists together with the tapped plate as
                        // the new selection.
                        Intent intent = new Intent();
                        intent.putExtra("obj_orglist", (Serializable) mOrgList);
                        intent.putExtra("obj_carnums", (Serializable) mCarnumList);
                        CarNumInfoEntity carNumEntity = (CarNumInfoEntity) adapter.getItem(position);
                        intent.putExtra("obj_select_carnum", carNumEntity);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                mAdapter.setHistory(isScanHistory);
                mAdapter.setNewData(carNumList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("obj_orglist", (Serializable) mOrgList);
        intent.putExtra("obj_carnums", (Serializable) mCarnumList);
        // Leaving by back or by the title button returns RESULT_OK with the first plate of the
        // current list as the selection.
        CarNumInfoEntity carNumEntity = mCarnumList.get(0);
        intent.putExtra("obj_select_carnum", carNumEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateDetailViews(String orgroot, List<CarNumInfoEntity> carNumList) {
        updateDetailViews(orgroot, carNumList, false);
    }

    /**
     * Filters mCarnumList. origin 1 takes every scanned entry, whatever its orgroot; any entry
     * also passes when its orgroot equals the argument and its own origin is 2. For example, given
     * A (scanned, root X), B (typed, root X) and C (typed, root Y), (null, 1) gives [A] and ("X",
     * 2) gives [B]. Returns null only when no plate list was passed in.
     */
    private List<CarNumInfoEntity> getCarNumsByOrgInfo(String orgroot, int origin) {
        if (mCarnumList == null) {
            return null;
        }
        List<CarNumInfoEntity> carNumInfoEntityList = new ArrayList<>();
        for (CarNumInfoEntity carNumInfoEntity : mCarnumList) {
            if (origin == 1 && carNumInfoEntity.getOrigin() == 1) {
                //扫码的
                carNumInfoEntityList.add(carNumInfoEntity);
            } else if (carNumInfoEntity.getOrgroot().equals(orgroot) && carNumInfoEntity.getOrigin() == 2) {
                //所有输入的,必须是输入的
                carNumInfoEntityList.add(carNumInfoEntity);
            }
        }
        return carNumInfoEntityList;
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.change_carnum);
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
        // Only a real scan result is processed here; a cancelled or other result is ignored.
        if (requestCode == SCAN_REQUEST_CODE && resultCode == SCAN_RESULT_OK && data != null) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            // This quick substring check rejects codes that cannot hold both parameters before any
            // parsing.
            if (TextUtils.isEmpty(scanResult) || !(scanResult.contains("carnum") && scanResult.contains("orgcode"))) {//进行基础校验
                ToastUtil.show(R.string.scan_err_qr);
                return;
            }
            Uri uri = Uri.parse(scanResult);
            String finalCarnum = "";
            String finalOrgcode = "";
            if (uri != null) {
                // The scanned code supplies both the plate and the org, unlike manual entry, which
                // uses the current tab's orgroot.
                finalCarnum = uri.getQueryParameter("carnum");
                finalOrgcode = uri.getQueryParameter("orgcode");

                // Both values must parse as non-empty query parameters; otherwise the scan is
                // dropped silently, with no toast.
                if (!TextUtils.isEmpty(finalCarnum) && !TextUtils.isEmpty(finalOrgcode)) {//再次校验车牌和组织是否解析成功
                    addCarnum(finalOrgcode, finalCarnum, 1);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.scanBtn)
    void scanQrcode() {
        RxPermissions rxPermissions = new RxPermissions(CashbookChangeCarNumActivity.this);

        // The camera permission must be granted before the scanner starts. On denial, a hint
        // dialog is shown, and the null or isShowing check keeps repeated taps from stacking
        // dialogs.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    Intent intent = new Intent(CashbookChangeCarNumActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, SCAN_REQUEST_CODE);
                } else {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showPermissionHintDialog(CashbookChangeCarNumActivity.this, R.string.permission_camera_desc,
                                R.string.open_camera_permission, false);
                    }
                }
            }
        });
    }

    @OnClick(R.id.addBtn)
    void addNewCarnum() {
        // A null list forces the empty-state add form, with cancel visible.
        updateDetailViews(mCrtOrgroot, null, true);
    }

    @OnClick(R.id.cancel)
    void clickCancelBtn() {
        boolean selected = false;
        // Finds the tab whose tag equals the current orgroot and selects it again. The reselect
        // callback then rebuilds that tab's list and hides the form.
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            if (tab.getTag().toString().equals(mCrtOrgroot)) {
                selected = true;
                tab.select();
                break;
            }
        }
        // With no matching tab, for example when no org list was passed and no tabs exist, the
        // form is reset to its state without a cancel option.
        if (!selected) {
            updateDetailViews(mCrtOrgroot, null);
        }
    }

    private void showInputMethodForEditView(View et) {
        et.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish from this screen plays the same exit animation.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    @OnClick(R.id.confirm)
    public void onViewClicked(View view) {
        // Only the confirm button is bound here; typed plates are always added as origin 2 under
        // the current tab's orgroot.
        switch (view.getId()) {
            case R.id.confirm:
                String carnum = mCarnumEt.getText().toString();
                if (TextUtils.isEmpty(carnum)) {
                    ToastUtil.show(getString(R.string.input_carnum_then_to_cashbook));
                    return;
                }
                addCarnum(mCrtOrgroot, carnum, 2);
                break;
        }
    }

    /**
     * Adds one plate, then reloads the whole list. The add call runs on the io scheduler and is
     * bound to the activity lifecycle through bindToLifecycle. The loading dialog opens on
     * subscribe and closes either when the add request completes or in the error handler.
     */
    @SuppressLint("CheckResult")
    private void addCarnum(String orgcode, final String carnum, int origin) {
        RequestUtils.getCashbookApi().addCarNum(orgcode, carnum, origin)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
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
                    public ObservableSource<BaseResponseEntity<CarnumListResponse>> apply(BaseResponseEntity baseResponseEntity) throws Exception {
                        // A non-zero subCode from the add call is turned into an error. Its
                        // message reaches the error consumer below, which clears the input and
                        // shows it as a toast.
                        if (baseResponseEntity == null || baseResponseEntity.getSubCode() != 0) {
                            return Observable.error(new Exception(baseResponseEntity.getSubMsg()));
                        }
                        // Only a successful add leads to fetching the full org and plate list, so
                        // the screen is rebuilt from server data rather than local edits.
                        return RequestUtils.getCashbookApi().getCarnumList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CarnumListResponse>>() {
                    @Override
                    public void accept(BaseResponseEntity<CarnumListResponse> carNumResponse) throws Exception {
                        // Here a non-zero subCode comes from the list request; the add itself
                        // already succeeded.
                        if (carNumResponse == null || carNumResponse.getSubCode() != 0) {
                            mCarnumEt.setText("");
                            mCarnumEt.setSelected(true);
                            ToastUtil.show(carNumResponse.getSubMsg());
                            return;
                        }

                        List<OrgInfoEntity> orgInfoEntityList = carNumResponse.getData().getOrgList();
                        List<CarNumInfoEntity> carNumInfoEntityList = carNumResponse.getData().getCarnumList();
                        // If the server returns no plates, the add-plate screen is opened with the
                        // org list under its own "orglist" key, and this screen finishes without
                        // setting a result.
                        if (carNumInfoEntityList == null || carNumInfoEntityList.isEmpty()) {
                            Intent intent = new Intent(CashbookChangeCarNumActivity.this, CashbookAddCarNumActivity.class);
                            intent.putExtra("orglist", (Serializable) orgInfoEntityList);
                            startActivity(intent);
                        } else {
                            for (CarNumInfoEntity carNumInfoEntity : carNumInfoEntityList) {
                                // Finds the plate just added in the fresh list; if its orgcode
                                // matches a returned org, that org becomes the stored user's
                                // current org.
                                if (carNumInfoEntity.getCarnum().equals(carnum)) {
                                    for (OrgInfoEntity orgInfoEntity : orgInfoEntityList) {
                                        if (orgInfoEntity.getOrgcode().equals(carNumInfoEntity.getOrgcode())) {
                                            UserInfo userInfo = UserInfoManager.getUser();
                                            userInfo.setOrgName(carNumInfoEntity.getOrgName());
                                            userInfo.setOrgcode(carNumInfoEntity.getOrgcode());
                                            OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra("obj_orglist", (Serializable) orgInfoEntityList);
                            intent.putExtra("obj_carnums", (Serializable) carNumInfoEntityList);
                            // The selection returned is the first entry of the fresh list, which
                            // is not necessarily the plate just added.
                            CarNumInfoEntity carNumEntity = carNumInfoEntityList.get(0);
                            intent.putExtra("obj_select_carnum", carNumEntity);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                        // Finishing also happens on the empty-list path, after the add screen has
                        // been started.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The loading dialog is closed here as well, because doOnComplete does not
                        // run on errors.
                        throwable.printStackTrace();
                        dismissLoading();
                        mCarnumEt.setText("");
                        mCarnumEt.setSelected(true);
                        ToastUtil.show(throwable.getMessage());
                    }
                });
    }

    /**
     * 设置tab的内边距、外边距和文字最大宽度
     */
    private void setTablayoutIndicator(final TabLayout tabs) {
        // Reads the private tab strip and each tab's text view by reflection. If either field name
        // is missing, the exception is printed and the tabs keep their default look.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = tabs.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout.getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);

                    LinearLayout linearLayout = (LinearLayout) tabStrip.get(tabs);
                    int dp16 = Utility.dip2px(getContext(), 16);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        View tabView = linearLayout.getChildAt(i);

                        Field textViewField = tabView.getClass().getDeclaredField("mTextView");
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(tabView);
                        // Padding is cleared so that spacing comes only from the fixed 16dp side
                        // margins set below.
                        tabView.setPadding(0, 0, 0, 0);

                        //设置最大宽度
                        mTextView.setEllipsize(TextUtils.TruncateAt.END);
                        mTextView.setMaxLines(2);
                        // Text wraps to at most two lines, with an ellipsis after that. Its width
                        // is capped at a quarter of the screen, for example 270px on a 1080px-wide
                        // screen.
                        mTextView.setMaxWidth(Utility.getScreenWidth(mContext) / ORG_LIST_SCROLLABLE_LENTH);

                        //测量宽度
                        int textWidth = mTextView.getWidth();
                        if (textWidth == 0) {
                            mTextView.measure(0, 0);
                            textWidth = mTextView.getMeasuredWidth();
                        }

                        // The cast assumes each tab view sits directly in the LinearLayout tab
                        // strip read above.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.leftMargin = dp16;
                        params.rightMargin = dp16;
                        tabView.setLayoutParams(params);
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
}
