/*
 * Looks up and removes the per-user manual settings row by uid; errors are logged and swallowed.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.entity.SettingManualEntity;
import cmt.bratavik.com.lite.utils.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class SettingManualDao extends BaseDao<SettingManualEntity, Integer> {

    public SettingManualDao(Context context) {
        super(context, SettingManualEntity.class);
    }

    public SettingManualEntity getSettingManualByUid(String uid) {
        try {
            List<SettingManualEntity> list = query(new String[]{"uid"}, new String[]{uid});
            // Only the first row is returned if the uid has several; no rows or an error gives
            // null.
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (SQLException e) {
            LogUtils.e(TAG, "getSettingManualByUid occured exceptions", e);
        }
        return null;
    }

    public void delSettingManualByUid(String uid) {
        try {
            // The deleted count is discarded and failures are only logged, so callers get no
            // signal of either.
            delete(new String[]{"uid"}, new String[]{uid});
        } catch (SQLException e) {
            LogUtils.e(TAG, "delSettingManualByUid occured exceptions", e);
        }
    }
}
