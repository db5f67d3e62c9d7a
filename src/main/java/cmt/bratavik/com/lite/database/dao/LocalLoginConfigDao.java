/*
 * Stores local login address configurations and lists them by environment flag. The constructor
 * makes sure the table exists. Save and delete print any SQLException and return normally. Each
 * getter filters on one boolean column and falls back to an empty list when the query fails.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.database.LocalLoginConfig;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LocalLoginConfigDao extends BaseDao<LocalLoginConfig, Integer> {

	public LocalLoginConfigDao(Context context) {
		super(context, LocalLoginConfig.class);
		try {
			// This runs on every construction, and the if-not-exists form makes repeated runs
			// harmless. A failure is only printed, so later calls would fail inside their own
			// catch blocks.
			TableUtils.createTableIfNotExists(getDao().getConnectionSource(), LocalLoginConfig.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveConfig(LocalLoginConfig localLoginConfig) {
		try {
			// Failures are printed and swallowed, so the caller gets no sign that the write did
			// not happen.
			save(localLoginConfig);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteConfig(LocalLoginConfig localLoginConfig) {
		try {
			// As with saveConfig, a failed delete is only printed.
			delete(localLoginConfig);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取测试用的地址
	 *
	 * @return 本地地址配置
	 */
	public List<LocalLoginConfig> getTestList() {
		try {
			// Matches rows whose is_test column is true. An error returns an empty list, so
			// callers cannot tell a failure apart from having no rows.
			return query(new String[]{"is_test"}, new Boolean[]{true});
		} catch (SQLException e) {
			LogUtils.e(TAG, "getTestList occured exceptions", e);
			return new ArrayList<>();
		}
	}

	/**
	 * 获取预发布地址
	 *
	 * @return 本地地址配置
	 */
	public List<LocalLoginConfig> getGrayList() {
		try {
			// Same pattern on the is_gray column, with the same empty-list fallback.
			return query(new String[]{"is_gray"}, new Boolean[]{true});
		} catch (SQLException e) {
			LogUtils.e(TAG, "COLUMN_IS_GRAY occured exceptions", e);
			return new ArrayList<>();
		}
	}

	/**
	 * 获取测试地址
	 *
	 * @return 本地地址配置
	 */
	public List<LocalLoginConfig> getDemoList() {
		try {
			// Filters on is_demo in the same way.
			return query(new String[]{"is_demo"}, new Boolean[]{true});
		} catch (SQLException e) {
			LogUtils.e(TAG, "getDemoList occured exceptions", e);
			return new ArrayList<>();
		}
	}

	/**
	 * 获取生产地址
	 *
	 * @return 本地地址配置
	 */
	public List<LocalLoginConfig> getProdList() {
		try {
			// Filters on is_prod in the same way.
			return query(new String[]{"is_prod"}, new Boolean[]{true});
		} catch (SQLException e) {
			LogUtils.e(TAG, "getProdList occured exceptions", e);
			return new ArrayList<>();
		}
	}
}
