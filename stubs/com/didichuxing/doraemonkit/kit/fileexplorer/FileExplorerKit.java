// Stand-in for DoKit's built-in tool com.didichuxing.doraemonkit.kit.fileexplorer.FileExplorerKit
// (DoKit and its file browser page are not served): opens the system's file chooser.
package com.didichuxing.doraemonkit.kit.fileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.doraemonkit.kit.AbstractKit;

public class FileExplorerKit extends AbstractKit {

    @Override
    public int getName() {
        return cmt.bratavik.com.lite.R.string.dk_kit_file_explorer;
    }

    @Override
    public int getIcon() {
        return android.R.drawable.ic_menu_agenda;
    }

    @Override
    public boolean onClickWithReturn(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
        return true;
    }

    @Override
    public void onAppInit(Context context) {
    }
}
