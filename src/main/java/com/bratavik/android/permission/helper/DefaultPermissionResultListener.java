/*
 * No-op IPermissionResultListener: every callback is empty, so a caller can subclass it and
 * override only the outcomes it handles.
 */
package com.bratavik.android.permission.helper;

import java.util.List;

public class DefaultPermissionResultListener implements IPermissionResultListener{
    @Override
    public void grantedPermission(int requestCode) {

    }

    @Override
    public void deniedPermission(int requestCode, List<String> deniedPerms) {

    }

    @Override
    public void cancelToSettingSetUpPermissions() {

    }

    @Override
    public void successToSettingSetUpPermissions() {

    }

    @Override
    public void confirmTipDialog() {

    }

    @Override
    public void cancelTipDialog() {

    }
}
