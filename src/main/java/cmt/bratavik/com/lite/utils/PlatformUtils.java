package cmt.bratavik.com.lite.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.database.OrmDBHelper;

import com.g7.mylibrary.G7BuryEngineHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Screen starts that work from any context, and the logout that ends the session.
 */
public class PlatformUtils {

    /**
     * Ends the session: push is unbound, the stored user is no longer current, the driver card and
     * name and the login info are cleared, every open screen is finished, and the login screen
     * opens.
     */
    public static void logout() {
        CmtApplication app = CmtApplication.getInstance();
        app.unbindUserId();
        OrmDBHelper helper = OpenHelperManager.getHelper(app, OrmDBHelper.class);
        try {
            UserInfoManager.clearUser(helper);
        } finally {
            OpenHelperManager.releaseHelper();
        }
        PrefUtils.saveDriverInfo(null, null);
        CmtApplication.setLoginInfo(null);
        app.exitActivity();
        G7CLoginEngineBySxb.Companion.getMInstance().navigateLoginActivity(null);
        G7BuryEngineHelper.INSTANCE.updateUserId(null);
    }

    public static void startActivity(Context context, Class<? extends Activity> activityClass) {
        startActivity(context, activityClass, null);
    }

    /**
     * extras may be null; the screen then starts without extras.
     */
    public static void startActivity(Context context, Class<? extends Activity> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(context, intent);
    }

    /**
     * A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, so it is added there.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
