/*
 * Reads and updates the logged-in user stored through OrmLite. Each lookup gets the
 * OpenHelperManager helper and releases it in a finally block, so every acquire is paired with a
 * release. The token, id and phone getters all go through getCurrentUser and return null when
 * there is no user.
 */
package cmt.bratavik.com.lite.util;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

/**
 * UserSession 用来管理现在登录的用户的session
 */

public class UserSession {

    /**
     * Uses the caller's helper only for the update, while the lookup gets and releases its own.
     * The caller keeps ownership of the helper. Does nothing when no user is current.
     */
    public static void clearCurrentUser(OrmDBHelper helper) {
        UserInfo userInfo = getCurrentUser();
        if (userInfo != null) {
            userInfo.setIsCurrent(0);
            OrmDBUtil.updateUserInfo(userInfo, helper);
        }
    }

    public static String getCurrentToken() {
        UserInfo userInfo = UserSession.getCurrentUser();
        String token = null;
        if (userInfo != null) {
            token = userInfo.getToken();
        }
        return token;
    }

    /**
     * A SQLException is logged and turned into null, so callers such as isLoggedIn treat a
     * database error the same as having no logged-in user.
     */
    public static UserInfo getCurrentUser() {
        OrmDBHelper helper = (OrmDBHelper) OpenHelperManager.getHelper(
                CmtApplication.instance,
                OrmDBHelper.class);
        try {
            return OrmDBUtil.getCurrentUser(helper);
        } catch (SQLException e) {
            LogUtils.error("EntityManager", "got SQLException where get user");
            return null;
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    public static String getCurrentUserId() {
        UserInfo userInfo = UserSession.getCurrentUser();
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        return userId;
    }

    public static String getCurrentPhone() {
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo == null) {
            return null;
        }
        return userInfo.getPhone();
    }

    /**
     * Prefers the phone from CmtApplication.getWxPhone when it is non-null, and otherwise falls
     * back to the stored user's phone, which may also be null.
     */
    public static String getUserAccount() {
        String phone = CmtApplication.getWxPhone();
        if (phone != null) {
            return phone;
        }

        phone = getCurrentPhone();
        return phone;
    }

    public static Boolean isLoggedIn() {
        UserInfo userInfo = getCurrentUser();
        return userInfo != null;
    }

    /**
     * The helper is released in finally even if the update throws, and the exception still reaches
     * the caller.
     */
    public static void saveUser(UserInfo userInfo) {
        OrmDBHelper helper = OpenHelperManager.getHelper(CmtApplication.instance, OrmDBHelper.class);
        try {
            OrmDBUtil.updateUserInfo(userInfo, helper);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Does nothing when no user is current. Otherwise it rereads the user and saves the change,
     * which gets the helper twice.
     */
    public static void updateHeadUrl(String headUrl) {
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            userInfo.setHeadUrl(headUrl);
            saveUser(userInfo);
        }
    }
}
