/*
 * Reads and writes the logged-in user's record through an ORM helper. Each database access gets
 * the helper from OpenHelperManager and releases it in a finally block. The getters for phone, id
 * and token each call getUser, so every call queries the database again. They return null when
 * there is no current user or the query fails.
 */
package cmt.bratavik.com.lite.utils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import javax.annotation.Nullable;

/**
 * 获取登录 用户信息，注意从数据库获取。
 */

public class UserInfoManager {
    private static final String TAG = "EntityManager";

    /**
     * 获取用户信息，返回实体，注意从数据库获取。
     */
    public static UserInfo getUser() {
        // Acquired on each call and released in finally, so the helper's reference count stays
        // balanced even when the query throws.
        OrmDBHelper mOrmDBHelper = OpenHelperManager.getHelper(CmtApplication.sApplication,
                OrmDBHelper.class);
        UserInfo entity = null;
        try {
            entity = OrmDBUtil.getCurrentUser(mOrmDBHelper);
        } catch (SQLException e) {
            // The exception is logged and swallowed, so a failed query looks to callers like
            // having no logged-in user.
            LogUtils.e(TAG, "got SQLException where get user");
        } finally {
            OpenHelperManager.releaseHelper();
        }
        return entity;
    }

    public static Boolean ifLogin() {
        return getUser() != null;
    }

    /**
     * 当是登录微信时返回的数据的手机号
     */
    public static String getWxUserPhone() {
        // A phone held by the application for a WeChat login takes priority. Only when it is null
        // does the stored user's phone get used.
        String phone = CmtApplication.getWxPhone();
        if (phone != null) {
            // wx login
            return phone;
        }
        return getUserPhone();
    }

    /**
     * 返回用户手机号
     */
    public static String getUserPhone() {
        UserInfo user = getUser();
        if (user == null) {
            return null;
        }
        return user.getPhone();
    }
    /**
     *返回用户userId
     */
    public static String getUserId(){
        UserInfo user=getUser();
        if (user!=null){
            return user.getUserId();
        }
        return null;
    }
    /**
     *返回用户token
     */
    @Nullable
    public static String getToken(){
        UserInfo user=getUser();
        if (user!=null){
            return user.getToken();
        }
        return null;
    }

    /**
     * 更新用户信息到数据库，这个更新用户信息在用户表操作
     *
     * @param userInfo 用户信息
     */
    public static void updateUser(UserInfo userInfo) {
        // The release in finally runs even if the update throws.
        OrmDBHelper helper = OpenHelperManager.getHelper(CmtApplication.sApplication,
                OrmDBHelper.class);
        try {
            OrmDBUtil.updateUserInfo(userInfo, helper);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * 设置当前用户非当前用户
     *
     * @param helper 数据库
     */
    public static void clearUser(OrmDBHelper helper) {
        // The user is read with a helper obtained internally, but it is written back through the
        // helper the caller passed in.
        UserInfo user = getUser();
        if (user == null) {
            return;
        }
        // An isCurrent value of 0 marks the record as no longer the current user.
        user.setIsCurrent(0);
        OrmDBUtil.updateUserInfo(user, helper);
    }

    public static void updateUserHeadPic(String path) {
        // With no current user this does nothing. Otherwise the record is re-read, changed and
        // saved through updateUser.
        UserInfo user = getUser();
        if (user != null) {
            user.setHeadUrl(path);
            updateUser(user);
        }
    }

}
