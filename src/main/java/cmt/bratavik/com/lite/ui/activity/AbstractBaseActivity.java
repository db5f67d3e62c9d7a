/*
 * Base screen behaviour shared by the app's activities: it keeps the floating window in step with
 * the current activity, starts location once GPS turns on, and opens and releases a shared ORMLite
 * helper. It also owns a reusable loading dialog, sets the status bar after content is set, and
 * batches runtime permission requests. Lifecycle ties the parts together: onCreate seeds the GPS
 * state and registers for floating-window updates, and onResume acquires the database helper,
 * rechecks GPS and attaches the bubble. onPause detaches the bubble, and onDestroy unregisters the
 * observer and releases what was acquired.
 */
package cmt.bratavik.com.lite.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.entity.floatingwindow.CancelFloatingWindow;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowData;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowManager;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowObserver;
import cmt.bratavik.com.lite.module.ADCommonWebActivity;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartyBubble;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySilentLoginActivity;
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper;
import cmt.bratavik.com.lite.ui.IExtraDataDefiner;
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog;
import cmt.bratavik.com.lite.ui.view.FloatingWindowView;
import cmt.bratavik.com.lite.utils.StatusBarUtil;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class AbstractBaseActivity extends RxAppCompatActivity implements IExtraDataDefiner, FloatingWindowObserver {

    private LoadingDialog mLoadingDialog;
    protected OrmDBHelper mOrmDBHelper;
    /**
     * Off by default; when set, every onResume rechecks GPS through startTryGetGps.
     */
    private boolean needRetryGps = false;
    /**
     * GPS state from the previous check, seeded in onCreate so that GPS already on at entry does
     * not trigger a location start.
     */
    boolean lastGpsEnable = false;

    public void setUpRetryGps(boolean needRetryGps) {
        this.needRetryGps = needRetryGps;
    }

    /**
     * Edge-triggered: location starts only when GPS goes from off to on. For example, last=false
     * and now=true starts location and shows a toast; true then true does nothing. The new state
     * is stored either way and returned.
     */
    public boolean startTryGetGps() {
        boolean enable = NewLocationHelper.INSTANCE.checkGpsIfEnable(this, false);
        if (!lastGpsEnable && enable) {
            CmtApplication.getInstance().startLocationImmediately();
            ToastUtil.show("开始获取经纬度");
        }
        lastGpsEnable = enable;
        return enable;
    }

    /**
     * Observer callback. The window is found by id in the decor view, so one instance per activity
     * is created once and then reused.
     */
    @Override
    public void onFloatingWindow(FloatingWindowData floatingWindowData) {
        if (this instanceof SplashActivity || this instanceof ADCommonWebActivity) {
            // 启动相关页面不加floating window
            return;
        }
        FloatingWindowView window = getWindow().getDecorView().findViewById(R.id.floating_window);
        if (floatingWindowData instanceof CancelFloatingWindow) {
            if (window != null) {
                window.dismiss();
            }
        } else {
            // Only the foreground activity shows the window; any other activity hides its own
            // copy.
            if (CmtApplication.getInstance().getCurrentActivity() == this) {
                if (window == null) {
                    window = new FloatingWindowView(this);
                    window.setId(R.id.floating_window);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((ViewGroup) getWindow().getDecorView()).addView(window, layoutParams);
                }
                window.show(floatingWindowData);
            } else {
                if (window == null) {
                    return;
                }
                window.dismiss();
            }
        }
    }

    /**
     * The null check keeps the helper from being acquired twice, so the single releaseHelper in
     * onDestroy balances the one acquisition.
     */
    private void initDBHelper() {
        if (mOrmDBHelper == null) {
            mOrmDBHelper = OpenHelperManager.getHelper(this, OrmDBHelper.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 进入页面默认检测一次
        lastGpsEnable = NewLocationHelper.INSTANCE.checkGpsIfEnable(this, false);
        // 先去除悬浮窗
        FloatingWindowManager.getInstance().notifyFloatingWindow(new CancelFloatingWindow());
        // Registers only after the cancel is sent.
        FloatingWindowManager.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The helper is acquired lazily on every resume, and the call does nothing once a helper
        // is held.
        initDBHelper();

        if (needRetryGps) {
            startTryGetGps();
        }

        // The bubble is attached on resume and detached on pause, so only the visible activity
        // carries it.
        if (!(this instanceof ThirdPartySilentLoginActivity)) {
            ThirdPartyBubble.INSTANCE.attach(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        ThirdPartyBubble.INSTANCE.detach(this);
    }

    public OrmDBHelper getHelper() {
        if (mOrmDBHelper == null) {
            initDBHelper();
        }
        return mOrmDBHelper;
    }

    /**
     * Any dialog already showing is dismissed first, then the single cached instance is shown
     * again. Back cancels it, but an outside touch does not. Returns null when the activity is
     * finishing.
     */
    public LoadingDialog showLoadingDialog() {
        dismissLoading();
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
            return mLoadingDialog;
        }
        return null;
    }

    public void dismissLoading() {
        // Skipped on a dying activity, which is why onDestroy dismisses the dialog directly.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The status bar is applied after the layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Returns true when at least one permission was denied and has been requested with code 999,
     * and false when all are granted or none is given.
     */
    protected boolean assertAndRequestPermission(String... permissions) {
        if (permissions != null && permissions.length != 0) {
            List<String> requestPermissions = new ArrayList<>();
            for (String s : permissions) {
                if (checkSelfPermission(s) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions.add(s);
                }
            }
            if (requestPermissions.size() > 0) {
                // The result arrives in onRequestPermissionsResult with request code 999.
                requestPermissions(requestPermissions.toArray(new String[0]), 999);
            }
            return requestPermissions.size() > 0;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removed first so no floating-window callback reaches an activity that is being torn
        // down.
        FloatingWindowManager.getInstance().removeObserver(this);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mOrmDBHelper != null) {
            // Released only if onResume or getHelper acquired a helper, so the acquire and release
            // stay paired.
            OpenHelperManager.releaseHelper();
        }
        super.onDestroy();
    }

}
