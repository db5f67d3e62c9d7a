package com.bratavik.android.permission.helper;

import java.util.List;

/**
 * 相关权限授权的回调，根据自己的需求和授权结果的适当位置实现
 */
public interface IPermissionResultListener {

    /**
     * 点击去设置页面的提示框的取消按钮
     */
    void cancelTipDialog();

    /**
     * 快捷设置页面时的权限授权失败回调
     */
    void cancelToSettingSetUpPermissions();

    /**
     * 点击去设置页面的提示框的确定按钮
     */
    void confirmTipDialog();

    /**
     * 权限被拒绝时的授权回调
     * @param requestCode
     * @param deniedPerms
     */
    void deniedPermission(int requestCode, List<String> deniedPerms);

    /**
     * 有权限时的授权回调
     * @param requestCode
     */
    void grantedPermission(int requestCode);

    /**
     * 快捷设置页面时的权限授权成功回调
     * */
    void successToSettingSetUpPermissions();

}
