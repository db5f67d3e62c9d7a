/*
 * Reads and writes cached organisation configuration rows through BaseDao's column-filter helpers.
 * Rows are keyed by user uid plus orgcode, and single lookups and flag updates also use scheme.
 * Every method catches SQLException, logs it and returns null or false, so a caller cannot tell a
 * database error from an empty result.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Entities have an Integer id, but every lookup here filters on string columns instead.
 */
public class OrgConfigInfoDao extends BaseDao<OrgConfigInfoEntity, Integer> {

    public OrgConfigInfoDao(Context context) {
        super(context, OrgConfigInfoEntity.class);
    }

    /**
     * 获取本地缓存的机构配置信息
     */
    public List<OrgConfigInfoEntity> getLocalOrgConfigs(String uid, String orgCode) {
        try {
            // Matches rows where both uid and orgcode equal the arguments, and passes localpos and
            // true to the four-argument query overload; the list that call yields is returned as
            // is.
            return query(new String[]{"uid", "orgcode"}, new String[]{uid, orgCode}, "localpos", true);
        } catch (SQLException e) {
            LogUtils.e(TAG, "getLocalOrgConfigs exceptions occured!", e);
        }
        // Reached only after a logged SQLException, so callers must handle null.
        return null;
    }

    public OrgConfigInfoEntity getOrgConfig(String uid, String orgCode, String scheme) {
        try {
            List<OrgConfigInfoEntity> list = query(new String[]{"uid", "orgcode", "scheme"},
                    new String[]{uid, orgCode, scheme});
            // When several rows share uid, orgcode and scheme, only the first in the returned list
            // is used; a null or empty result yields null.
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (SQLException e) {
            LogUtils.e(TAG, "getOrgConfig exceptions occured!", e);
        }
        return null;
    }

    public boolean delOrgConfigInfosByOrgCode(String uid, String orgCode) {
        try {
            int count = delete(new String[]{"uid", "orgcode"}, new String[]{uid, orgCode});
            // True only if at least one row was removed, so clearing an org with no cached configs
            // returns false without any error.
            return count > 0;
        } catch (SQLException e) {
            LogUtils.e(TAG, "getOrgInfosByUid occured exceptions", e);
            return false;
        }
    }

    public boolean updateModuleInfoIsNewByScheme(String uid, String scheme, int isNew) {
        try {
            UpdateBuilder<OrgConfigInfoEntity, Integer> updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("isNew", isNew);
            // The filter has only scheme and uid, not orgcode, so matching rows across all of the
            // user's orgs are updated.
            updateBuilder.where().eq("scheme", scheme).and()
                    .eq("uid", uid);
            updateBuilder.update();
            // Returns true whenever update() runs without throwing, even when it changed zero
            // rows.
            return true;
        } catch (SQLException e) {
            LogUtils.e(TAG, "updateOrgInfoIsNewByOrgCode occured exceptions", e);
        }
        return false;
    }
}
