/*
 * Stores a signed-in user, ends the session again, and offers helpers for starting activities.
 * saveLoginInfo and onLoginSuccess both save the UserInfo through OrmDBUtil and pass its user id
 * to G7BuryEngineHelper; onLoginSuccess first clears the JsAppPlanStore prefs. logout undoes the
 * session and opens LoginNewActivity.
 */
package cmt.chinaway.com.lite.util;

import cmt.bratavik.com.lite.util.EventTracker2;
import cmt.bratavik.com.lite.util.UserSession;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.module.jsapp.JsAppPlanStore;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import com.g7.mylibrary.G7BuryEngineHelper;

public class LoginUtils {

  public static void saveLoginInfo(Context context, OrmDBHelper helper, UserInfo userInfo,
      boolean newLogin) {
    // "event_login_success" is started only for a fresh login, not when an existing session is
    // saved again.
    if (newLogin) {
      EventTracker2.startEvent("event_login_success");
    }
    // 持久化保存登录信息
    OrmDBUtil.saveUserInfo(userInfo, helper);
    G7BuryEngineHelper.INSTANCE.updateUserId(userInfo.getUserId());
  }

  public static void onLoginSuccess(Activity activity, OrmDBHelper helper, UserInfo user,
      boolean newSession) {
    JsAppPlanStore.INSTANCE.clearPrefs();
    if (newSession) {
      EventTracker2.startEvent("event_login_success");
    }
    // 持久化保存登录信息
    OrmDBUtil.saveUserInfo(user, helper);
    G7BuryEngineHelper.INSTANCE.updateUserId(user.getUserId());
  }

  public static void logout() {
    CmtApplication.getInstance().unbindUserId();
    // The helper obtained here is released on the next line, which keeps OpenHelperManager's
    // acquire and release calls balanced.
    UserSession
        .clearCurrentUser(OpenHelperManager.getHelper(CmtApplication.instance, OrmDBHelper.class));
    OpenHelperManager.releaseHelper();
    // Null values remove both driver keys, so getDriverCard and getDriverName fall back to "".
    PrefUtils.saveDriverInfo(null, null);
    CmtApplication.instance.exitActivity();
    CmtApplication prevInstance = CmtApplication.instance;
    CmtApplication.setLoginInfo(null);
    Intent loginIntent = new Intent(CmtApplication.instance, LoginNewActivity.class);
    // The login screen is started from the application context, which has no task, so NEW_TASK is
    // required. CLEAR_TOP removes activities above an existing login screen in that task.
    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    CmtApplication.instance.startActivity(loginIntent);
    G7BuryEngineHelper.INSTANCE.updateUserId(null);
  }

  public static <T extends Activity> void startIntentSafely(Context context, Intent intent) {
    // Starting an activity from a non-Activity Context without NEW_TASK throws
    // AndroidRuntimeException; startActivityWithBundle adds the same flag for the same reason.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public static <T extends Activity> void startActivityClass(Context context,
      Class<T> activityClass) {
    startActivityWithBundle(context, activityClass, null);
  }

  public static <T extends Activity> void startActivityWithBundle(Context context,
      Class<T> actiivtyClass, Bundle extras) {
    Intent intent = new Intent(context, actiivtyClass);
    if (extras != null) {
      intent.putExtras(extras);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
