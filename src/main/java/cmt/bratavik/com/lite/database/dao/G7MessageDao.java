/*
 * Keeps the stored messages for each uid string. Reads go through the base DAO's column query.
 * saveMsgList swaps all of a uid's rows for a new list inside one ORMLite thread connection with
 * auto-commit turned off, so the delete and the insert are committed together or rolled back
 * together.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;

import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.util.List;

public class G7MessageDao extends BaseDao<G7Message, Integer> {

	public G7MessageDao(Context context) {
		super(context, G7Message.class);
	}

	private static final boolean DEBUG = false;

	/**
	 * 通过uid获取消息
	 * @param uid
	 * @return
	 */
	public List<G7Message> getMsgListByUid(String uid) {
		try {
			// On a SQLException this returns null, not an empty list, so callers must check for
			// null.
			return query(new String[] { "uid" }, new String[] { uid });
		} catch (SQLException e) {
			LogUtils.e(TAG, "getMsgListByUid occured exceptions", e);
			return null;
		}
	}

	/**
	 * 保存消息
	 * @param uid
	 * @param list
	 * @throws SQLException
	 */
	public void saveMsgList(String uid, List<G7Message> list) throws SQLException {
		Dao<G7Message, Integer> dao = getDao();
		DatabaseConnection connection = null;
		try {
			connection = dao.startThreadConnection();
			// Auto-commit is off, so a failure after the delete cannot leave the uid with no
			// messages.
			dao.setAutoCommit(connection, false);

			DeleteBuilder<G7Message, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("uid", uid);
			dao.delete(deleteBuilder.prepare());
			// This replaces the rows rather than merging with them. If a uid had 3 rows and a
			// 2-item list is passed, it has exactly those 2 rows after the commit.
			dao.create(list);

			dao.commit(connection);
		} catch (Exception e) {
			// Failures are rolled back here and then rethrown to the caller.
			dao.rollBack(connection);
			e.printStackTrace();
			if (e instanceof SQLException) {
				throw (SQLException) e;
			}
			// Other exceptions are wrapped so callers only ever see a SQLException.
			throw new SQLException(e);
		} finally {
			// The thread connection is released on every path, including after a rethrow.
			dao.endThreadConnection(connection);
		}
	}
}
