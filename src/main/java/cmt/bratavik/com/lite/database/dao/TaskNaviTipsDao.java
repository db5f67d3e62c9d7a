/*
 * Answers whether a navigation tips row exists for a given user uid and taskcode.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.module.task.entity.TaskNaviTipsEntity;
import cmt.bratavik.com.lite.utils.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class TaskNaviTipsDao extends BaseDao<TaskNaviTipsEntity, Integer> {

    public TaskNaviTipsDao(Context context) {
        super(context, TaskNaviTipsEntity.class);
    }

    public boolean hasTips(String uid, String taskCode) {
        try {
            List<TaskNaviTipsEntity> list = query(new String[]{"uid", "taskcode"}, new String[]{uid, taskCode});
            // True if at least one row matches both columns; a null or empty result, and any
            // SQLException, give false.
            return null != list && !list.isEmpty();
        } catch (SQLException e) {
            LogUtils.e(TAG, "hasTips occured exceptions", e);
        }
        return false;
    }
}
