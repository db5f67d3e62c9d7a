/*
 * Lists and deletes organisation state rows that belong to one user uid, logging any SQLException
 * and returning null or false instead of throwing.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.entity.OrgStateInfoEntity;
import cmt.bratavik.com.lite.utils.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class OrgStateInfoDao extends BaseDao<OrgStateInfoEntity, Integer> {

    public OrgStateInfoDao(Context context) {
        super(context, OrgStateInfoEntity.class);
    }

    public List<OrgStateInfoEntity> getOrgStateInfosByUid(String uid) {
        try {
            // All rows whose uid column equals the argument, or null after a logged error.
            return query(new String[]{"uid"}, new String[]{uid});
        } catch (SQLException e) {
            LogUtils.e(TAG, "getOrgStateInfosByUid occured exceptions", e);
            return null;
        }
    }

    public boolean delOrgStateInfosByUid(String uid) {
        try {
            int count = delete(new String[]{"uid"}, new String[]{uid});
            // A uid with no rows gives false, the same result as a failed delete.
            return count > 0;
        } catch (SQLException e) {
            LogUtils.e(TAG, "delOrgStateInfosByUid occured exceptions", e);
        }
        return false;
    }
}
