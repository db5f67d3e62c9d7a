/*
 * Caches organisation rows per user uid. It looks rows up by name, lists or bulk-deletes them for
 * a uid, and updates the isNew column for one orgcode. SQL failures are logged and turned into
 * null or false.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class OrgInfoDao extends BaseDao<OrgInfoEntity, Integer> {

    public OrgInfoDao(Context context) {
        super(context, OrgInfoEntity.class);
    }

    public OrgInfoEntity getOrgInfoByOrgName(String uid, String orgName) {
        try {
            // Filters on the column named orgName by exact match; the first matching row wins if
            // names repeat.
            List<OrgInfoEntity> list = query(new String[]{"uid", "orgName"}, new String[]{uid, orgName});
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (SQLException e) {
            LogUtils.e(TAG, "getOrgInfoByOrgName occured exceptions", e);
        }
        return null;
    }

    public List<OrgInfoEntity> getOrgInfosByUid(String uid) {
        try {
            // Returns every row for the uid; null means a SQLException was logged, not that the
            // user has no orgs.
            return query(new String[]{"uid"}, new String[]{uid});
        } catch (SQLException e) {
            LogUtils.e(TAG, "getOrgInfosByUid occured exceptions", e);
            return null;
        }
    }

    public boolean delOrgInfosByUid(String uid) {
        try {
            int count = delete(new String[]{"uid"}, new String[]{uid});
            // False both on error and when the user had no rows to delete.
            return count > 0;
        } catch (SQLException e) {
            LogUtils.e(TAG, "getOrgInfosByUid occured exceptions", e);
            return false;
        }
    }

    public boolean updateOrgInfoIsNewByOrgCode(String uid, String orgCode, int isNew) {
        try {
            UpdateBuilder<OrgInfoEntity, Integer> updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("isNew", isNew);
            updateBuilder.where().eq("orgcode", orgCode).and()
                    .eq("uid", uid);
            // The row count returned by update() is ignored, so a true result only means the
            // statement ran.
            updateBuilder.update();
            return true;
        } catch (SQLException e) {
            LogUtils.e(TAG, "updateOrgInfoIsNewByOrgCode occured exceptions", e);
        }
        return false;
    }

}
