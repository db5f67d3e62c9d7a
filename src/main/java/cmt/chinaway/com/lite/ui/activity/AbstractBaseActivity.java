/*
 * Base activity that gives screens shared plumbing: a lazily opened OrmLite database helper, one
 * reusable non-cancelable loading dialog, runtime permission requests, status bar styling after
 * each setContentView(int), and a floating-window view driven by FloatingWindowManager. On create
 * it sends a cancel notice and then registers itself as an observer; on destroy it unregisters,
 * closes the dialog and releases the helper. The floating view is shown only on the activity the
 * application reports as topmost and is hidden elsewhere.
 */
package cmt.chinaway.com.lite.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.entity.floatingwindow.CancelFloatingWindow;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowData;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowManager;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowObserver;
import cmt.bratavik.com.lite.module.ADCommonWebActivity;
import cmt.chinaway.com.lite.module.SplashActivity;
import cmt.chinaway.com.lite.module.login.LoginActivity;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.bratavik.com.lite.util.StatusBarHelper;
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog;
import cmt.bratavik.com.lite.ui.view.FloatingWindowView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class AbstractBaseActivity extends RxAppCompatActivity implements FloatingWindowObserver {
    private LoadingDialog mLoadingDialog;
    protected OrmDBHelper mOrmDBHelper;

    /**
     * Returns true when any permission was still denied and a request for just those was started
     * with code 999, and false for null or empty input or when all are granted. Asking for camera
     * and storage with camera granted requests only storage and returns true.
     */
    protected boolean assertAndRequestPermission(String ... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }

        List<String> waitToCheck = new ArrayList<>();
        for (String per : permissions) {
            if (checkSelfPermission(per) == PackageManager.PERMISSION_DENIED) {
                waitToCheck.add(per);
            }
        }

        if (waitToCheck.size() > 0) {
            requestPermissions(waitToCheck.toArray(new String[0]), 999);
        }

        return waitToCheck.size() > 0;
    }

    /**
     * Skipped while finishing or destroyed; onDestroy dismisses the dialog on its own.
     */
    public void dismissLoading() {
        if (!isFinishing() && !isDestroyed() && mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Opens the helper on first use and returns the same instance until onDestroy releases it; a
     * later call then opens a new one.
     */
    public OrmDBHelper getHelper() {
        if (mOrmDBHelper == null) {
            initDBHelper();
        }
        return mOrmDBHelper;
    }

    private void initDBHelper() {
        if (mOrmDBHelper == null) {
            // OpenHelperManager counts each getHelper call, and the releaseHelper in onDestroy
            // balances this one.
            mOrmDBHelper = OpenHelperManager.getHelper(this, OrmDBHelper.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cancel notice goes out before this activity adds itself as an observer.
        FloatingWindowManager.getInstance().notifyFloatingWindow(new CancelFloatingWindow());
        FloatingWindowManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        FloatingWindowManager.getInstance().removeObserver(this);

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        if (mOrmDBHelper != null) {
            OpenHelperManager.releaseHelper();
            // Clearing the field makes a later getHelper open a fresh helper rather than return a
            // released one.
            mOrmDBHelper = null;
        }

        super.onDestroy();
    }

    @Override
    public void onFloatingWindow(FloatingWindowData data) {

        FloatingWindowView floatingWindowView = null;

        // Splash, advertising web and login screens ignore every notice, including cancels.
        if (this instanceof SplashActivity || this instanceof ADCommonWebActivity || this instanceof LoginActivity || this instanceof LoginNewActivity){

            return;

        }  else {

            // Finds a view this method added earlier under the fixed id; it is null if none has
            // been added yet.
            floatingWindowView = getWindow().getDecorView().findViewById(R.id.floatingWindowView);

        }

        // A cancel only hides an existing view and never creates one.
        if (data instanceof CancelFloatingWindow) {

            if (floatingWindowView != null) {
                floatingWindowView.dismiss();
            }

            return;
        }
        // Only the topmost activity creates the view when it first needs one and shows it; any
        // other activity hides its own view if it has one.
        if (CmtApplication.getInstance().getTopActivity() == this) {
            if (floatingWindowView == null) {
                floatingWindowView = new FloatingWindowView(this);
                floatingWindowView.setId(R.id.floatingWindowView);
                // The view goes into the decor view, full width and content height, rather than
                // into the layout set by setContentView.
                ViewGroup.LayoutParams layoutParams = new ViewGroup
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup)getWindow().getDecorView()).addView(floatingWindowView, layoutParams);
            }
            floatingWindowView.show(data);
        } else {
            if (floatingWindowView == null) {
                return;
            }
            floatingWindowView.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure the helper is open whenever the activity resumes; it does nothing if already
        // open.
        initDBHelper();
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);

        // Only this int overload applies the status bar styling after the layout is set.
        setStatusBar();

    }

    /**
     * Subclasses can override this to change or skip the default colour and light-mode status bar.
     */
    protected void setStatusBar() {

        StatusBarHelper.setColor(this, getResources().getColor(R.color.color_ffd13f));

        StatusBarHelper.setLightMode(this);

    }

    public LoadingDialog showLoadingDialog() {
        // Hides a dialog that is already showing before it is shown again.
        dismissLoading();
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            // These flags are set again on each call because the same dialog is returned to
            // callers and reused.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();

            return mLoadingDialog;
        } else {
            return null;
        }

    }
}
