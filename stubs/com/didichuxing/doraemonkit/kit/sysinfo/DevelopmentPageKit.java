// Stand-in for DoKit's built-in tool com.didichuxing.doraemonkit.kit.sysinfo.DevelopmentPageKit
// (DoKit is not served): opens the system's developer options.
package com.didichuxing.doraemonkit.kit.sysinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.didichuxing.doraemonkit.kit.AbstractKit;

public class DevelopmentPageKit extends AbstractKit {

    @Override
    public int getName() {
        return cmt.bratavik.com.lite.R.string.dk_kit_develop;
    }

    @Override
    public int getIcon() {
        return android.R.drawable.ic_menu_manage;
    }

    @Override
    public boolean onClickWithReturn(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        return true;
    }

    @Override
    public void onAppInit(Context context) {
    }
}
