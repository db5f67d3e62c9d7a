/*
 * Drives one permission request flow for a ComponentActivity over a fixed permission list.
 * startCheckPermission is the entry point: it reports a grant at once, shows an app-settings
 * dialog when some permission can no longer be prompted for, or otherwise shows a confirm dialog
 * whose positive button starts the system request through EasyPermissions. The host activity must
 * forward onRequestPermissionsResult and onActivityResult here. Outcomes then reach the optional
 * IPermissionResultListener, and each callback is skipped while that listener is null. Subclasses
 * such as GpsPermissionHelper only pass the permission list, dialog text and request code through
 * the constructor.
 */
package com.bratavik.android.permission.helper;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bratavik.android.permission.AfterPermissionDeniedV2;
import com.bratavik.android.permission.AfterPermissionGrantedV2;
import com.bratavik.android.permission.AppSettingsDialog;
import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.permission.R;

import java.util.Arrays;
import java.util.List;

/**
 * @description 权限申请基础库
 */

public abstract class BasePermissionHelper implements IPermissionAction {

    /**
     * Prefix for LogHelper messages, which print only when LogHelper's debug switch is on.
     */
    protected static final String TAG = "BasePermissionHelper";
    //s申请权限码
    public int REQUEST_CODE_PERMISSION;
    //必需权限申请框第一步提示框和权限被拒绝到设置页面提示框
    private int toSettingContentResId;

    /**
     * Host used for permission checks, requests, both dialogs and lifecycle observation.
     */
    protected ComponentActivity activity;
    /**
     * Permissions checked and requested together as one group.
     */
    protected String[] REQUIRED_PERMISSION;
    /**
     * Optional receiver of outcomes; while null, results are only logged.
     */
    private IPermissionResultListener iPermissionResultListener;
    /**
     * Kept so the button handlers and the ON_STOP observer close the same dialog; replaced on each
     * showRequestPermissionDialog call.
     */
    private AlertDialog confirmPermissionDialog;

    /**
     * Returns this for chaining; only dialogs built after the call see the new text, since both
     * dialogs read the field when built.
     */
    public BasePermissionHelper setToSettingContentResId(int toSettingContentResId) {
        this.toSettingContentResId = toSettingContentResId;
        return this;
    }

    /**
     * activityCode becomes REQUEST_CODE_PERMISSION, the code reported on an immediate grant and
     * used for the request started from the confirm dialog.
     */
    public BasePermissionHelper(ComponentActivity activity, String[] permission, int toSettingContentResId, int activityCode) {
        this.activity = activity;
        REQUIRED_PERMISSION = permission;
        this.toSettingContentResId = toSettingContentResId;
        REQUEST_CODE_PERMISSION = activityCode;
    }


    public IPermissionResultListener getiPermissionResultListener() {
        return iPermissionResultListener;
    }

    public BasePermissionHelper setiPermissionResultListener(IPermissionResultListener iPermissionResultListener) {
        this.iPermissionResultListener = iPermissionResultListener;
        return this;
    }

    public int getREQUEST_CODE_PERMISSION() {
        return REQUEST_CODE_PERMISSION;
    }

    public int getToSettingContentResId() {
        return toSettingContentResId;
    }

    /**
     * 判断当前app是否有权限
     *
     * @return
     */
    @Override
    public boolean hasBasePermissions() {
        boolean hasPermissions = EasyPermissions.hasPermissions(activity, REQUIRED_PERMISSION);
        LogHelper.i(TAG, "all permission if permit:" + hasPermissions);

        return hasPermissions;
    }

    /**
     * 这个方法要在所有权限申请的地方都要调用，并判断当前权限是否被拒绝且点击了不再提示
     */
    @Override
    public boolean hasDenyPermanentPermissions() {
        // startCheckPermission checks this only after hasBasePermissions has returned false.
        boolean someDenied = EasyPermissions.somePermissionDenied(activity, REQUIRED_PERMISSION);
        LogHelper.i(TAG, "some permission denied!");
        return someDenied;
    }

    /**
     * 权限弹窗申请，如果用户拒绝了但还能弹出权限申请框，用这种弹窗
     *
     * @param msg
     * @param requestCode
     */
    @Override
    public void requestBasePermission(int msg, int requestCode) {
        LogHelper.i(TAG, "requestBasePermission!");
        // msg is a string resource id resolved here into the rationale text; requestCode is passed
        // through so the result can be matched later.
        EasyPermissions.requestPermissions(activity, activity.getResources().getString(msg),
                requestCode, REQUIRED_PERMISSION);
    }

    /**
     * 提示框让用户去配置权限，如果用户没权限且点击了不再提示，就走这
     */
    @Override
    public void showAppSettingDialog() {
        LogHelper.i(TAG, "showAppSettingDialog!");
        // Rationale text comes from toSettingContentResId; the title and both buttons are fixed
        // library strings.
        new AppSettingsDialog.Builder(activity)
                .setTitle(R.string.label_user_permission)
                .setRationale(toSettingContentResId)
                .setNegativeButton(R.string.rational_cancel)
                .setPositiveButton(R.string.rational_to_setting)
                .build()
                .show();
    }

    /**
     * 权限申请的结果回调
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        LogHelper.i(TAG, "onRequestPermissionsResult! requestCode：" + requestCode);
        // Must be called from the host's own result callback; this helper is passed as the object
        // EasyPermissions reports to, matching the result annotations on grantedPermission and
        // deniedPermission.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity, this);
    }

    @AfterPermissionGrantedV2
    public void grantedPermission(int requestCode) {
        LogHelper.i(TAG, "grantedPermission! requestCode：" + requestCode);
        if(iPermissionResultListener!=null){
            iPermissionResultListener.grantedPermission(requestCode);
        }
    }

    /**
     * 权限申请返回deny回调
     *
     * @param requestCode
     */
    @AfterPermissionDeniedV2
    public void deniedPermission(int requestCode, List<String> deniedPerms) {
        // deniedPerms must be non-null, because it is turned into an array for logging before the
        // listener is checked.
        LogHelper.i(TAG, "deniedPermission! requestCode：" + requestCode + ",denied:" + Arrays.toString(deniedPerms.toArray()));
        if(iPermissionResultListener!=null){
            iPermissionResultListener.deniedPermission(requestCode, deniedPerms);
        }
    }

    /**
     * 设置界面返回
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.i(TAG, "onActivityResult! requestCode：" + requestCode + ",resultCode:" + resultCode);
        // Results for any other request code are ignored here and left to the host.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Any result code other than RESULT_CODE_CANCEL is reported as success.
            if (resultCode == AppSettingsDialog.RESULT_CODE_CANCEL) {//设置界面返回且权限没有被允许
                if(iPermissionResultListener!=null){
                    iPermissionResultListener.cancelToSettingSetUpPermissions();
                }
            } else {//设置界面返回且权限允许
                if(iPermissionResultListener!=null){
                    iPermissionResultListener.successToSettingSetUpPermissions();
                }
            }
        }
    }


    /**
     * 提示去设置页面，提示框点击取消或者确定
     */
    protected void showRequestPermissionDialog() {
        LogHelper.i(TAG, "showRequestPermissionDialog!");
        confirmPermissionDialog = new AlertDialog.Builder(activity, R.style.dialog_app_compact_style)
                .setCancelable(false)
                .setTitle(R.string.label_user_permission)
                .setMessage(toSettingContentResId)
                .setPositiveButton(activity.getString(R.string.rational_confirm),
                        (dialog, which) -> {
                            // Dismissing first closes the dialog before the system permission
                            // prompt appears.
                            dismissConfirmPermission();
                            if(iPermissionResultListener!=null){
                                iPermissionResultListener.confirmTipDialog();
                            }
                            // Uses REQUEST_CODE_PERMISSION, so the result arrives with the same
                            // code that an immediate grant reports.
                            requestBasePermission(R.string.hint_request_sdk_permission_by_x5, REQUEST_CODE_PERMISSION);
                        })
                .setNegativeButton(activity.getString(R.string.rational_cancel),
                        (dialog, which) -> {
                            dismissConfirmPermission();
                            if(iPermissionResultListener!=null){
                                iPermissionResultListener.cancelTipDialog();
                            }
                        })
                .show();

        // A new observer is added on each call; on the first ON_STOP it unregisters itself and
        // closes the dialog, so the dialog is not left on a stopped activity.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onDismiss() {
                activity.getLifecycle().removeObserver(this);
                dismissConfirmPermission();
            }
        });
    }

    private void dismissConfirmPermission() {
        // Does nothing when no dialog was built or it is already closed, so the buttons and the
        // ON_STOP observer may both call it.
        if (confirmPermissionDialog != null && confirmPermissionDialog.isShowing()) {
            confirmPermissionDialog.dismiss();
        }
    }

    /**
     * 权限申请的入口
     *
     * @return
     */
    public boolean startCheckPermission() {
        LogHelper.i(TAG, "startCheckPermission");
        // Example: for GpsPermissionHelper with location granted, the listener gets
        // grantedPermission(1) and true is returned with no dialog shown.
        if (hasBasePermissions()) {
            //有权限就调用授权通过回调
            if(iPermissionResultListener!=null){
                iPermissionResultListener.grantedPermission(getREQUEST_CODE_PERMISSION());
            }
            return true;
        } else {
            //权限被拒绝了且勾选了不再提示，就提示用户去手动到设置页面配置权限
            if (hasDenyPermanentPermissions()) {
                showAppSettingDialog();
            } else {
                //权限未申请被拒绝或被允许，弹出申请弹框请求权限
                showRequestPermissionDialog();
            }
            // false only means a dialog was shown; the real outcome arrives later through the
            // listener.
            return false;
        }
    }
}
