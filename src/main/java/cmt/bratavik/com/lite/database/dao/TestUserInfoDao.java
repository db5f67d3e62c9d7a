/*
 * Keeps test user records in their own table, which is created on construction if it does not
 * already exist. The save, delete and list operations print SQL errors instead of throwing them.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.database.TestUserInfo;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TestUserInfoDao extends BaseDao<TestUserInfo, Integer> {

    public TestUserInfoDao(Context context) {
        super(context, TestUserInfo.class);
        try {
            // Runs on every construction; createTableIfNotExists leaves an existing table
            // untouched, so building several instances does no harm.
            TableUtils.createTableIfNotExists(getDao().getConnectionSource(), TestUserInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveTestUserInfo(TestUserInfo info){
        try {
            save(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTestUserInfo(TestUserInfo info){
        try {
            delete(info);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<TestUserInfo> getList() {
        try {
            return queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // Unlike save and delete, which return nothing, a failure here still hands callers a
            // usable empty list.
            return new ArrayList<>();
        }
    }
}
