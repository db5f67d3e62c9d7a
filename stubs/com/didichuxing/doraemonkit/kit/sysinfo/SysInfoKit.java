// Stand-in for DoKit's built-in tool com.didichuxing.doraemonkit.kit.sysinfo.SysInfoKit (DoKit is
// not served): opens the system page of this app's details.
package com.didichuxing.doraemonkit.kit.sysinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.didichuxing.doraemonkit.kit.AbstractKit;

public class SysInfoKit extends AbstractKit {

    @Override
    public int getName() {
        return cmt.bratavik.com.lite.R.string.dk_kit_sys_info;
    }

    @Override
    public int getIcon() {
        return android.R.drawable.ic_menu_info_details;
    }

    @Override
    public boolean onClickWithReturn(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
        return true;
    }

    @Override
    public void onAppInit(Context context) {
    }
}
