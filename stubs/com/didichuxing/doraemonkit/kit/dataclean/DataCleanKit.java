// Stand-in for DoKit's built-in tool com.didichuxing.doraemonkit.kit.dataclean.DataCleanKit (DoKit
// is not served): empties the app's cache folders.
package com.didichuxing.doraemonkit.kit.dataclean;

import android.app.Activity;
import android.content.Context;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.io.File;

public class DataCleanKit extends AbstractKit {

    @Override
    public int getName() {
        return cmt.bratavik.com.lite.R.string.dk_kit_data_clean;
    }

    @Override
    public int getIcon() {
        return android.R.drawable.ic_menu_delete;
    }

    @Override
    public boolean onClickWithReturn(Activity activity) {
        emptyFolder(activity.getCacheDir());
        emptyFolder(activity.getExternalCacheDir());
        return true;
    }

    @Override
    public void onAppInit(Context context) {
    }

    private static void emptyFolder(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                emptyFolder(child);
            }
            child.delete();
        }
    }
}
