package com.bratavik.android.permission.helper;

/**
 * The steps BasePermissionHelper.startCheckPermission chains: check, detect a permanent denial,
 * then either request or send the user to settings.
 */
public interface IPermissionAction {
    /**
     * 判断申请的权限的使用权是否都被同意了
     * @return true:都同意了，false 只要有一个不同意就是false
     */
    boolean hasBasePermissions();

    /**
     * 权限被拒绝了且勾选了不再提示
     * @return true是，false 不是
     */
    boolean hasDenyPermanentPermissions();

    /**
     * 权限申请框
     * @param msg
     * @param requestCode
     */
    void requestBasePermission(int msg, int requestCode);

    /**
     * 权限弹窗告知用户手动到应用设置页面开启权限
     */
    void showAppSettingDialog();
}
