/*
 * Static query and write helpers over the ORMLite DAOs that the open helper hands out, one group
 * per entity: users, events, punch history, cashbook rows and location records. Each method gets a
 * RuntimeExceptionDao from the helper and builds its query with QueryBuilder or DeleteBuilder.
 * Most per-user reads and clears filter on an id taken from Utility or UserInfoManager, not on one
 * passed in by the caller. Methods that build a where clause declare SQLException, while plain DAO
 * calls raise RuntimeException instead.
 */
package cmt.bratavik.com.lite.database;

import cmt.bratavik.com.lite.mqtt.LocationInfoDao;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class OrmDBUtil {
    private static final String TAG = "OrmDBUtil";

    public static final int INVALID_SIZE = -1;
    public static final int INVALID_USER = -2;
    public static final int INVALID_TASK_ID = -3;

    private final static String KEY_UPGRADE_NEED_UPDATE = "KeyUpgradeNeedUpdate";

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms.
     */
    private final static long TWO_DAYS_IN_MSEL = 2 * 24 * 60 * 60 * 1000L;
    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms.
     */
    private final static long THREE_DAYS_IN_MSEL = 3 * 24 * 60 * 60 * 1000L;
    private static final int OPERATION_LIMIT_SIZE = 20;

    /**
     * RuntimeExceptionDao rethrows SQLException as an unchecked RuntimeException, which is why
     * callers of plain create, update or delete declare no throws.
     */
    private static <T> RuntimeExceptionDao<T, Long> getDao(OrmLiteSqliteOpenHelper helper, Class<T> clazz) {
        return helper.getRuntimeExceptionDao(clazz);
    }

    private static <T> QueryBuilder<T, Long> getQueryBuilder(OrmLiteSqliteOpenHelper helper, Class<T> clazz) {
        return getDao(helper, clazz).queryBuilder();
    }

    private static <T> DeleteBuilder<T, Long> getDeleteBuilder(OrmLiteSqliteOpenHelper helper, Class<T> clazz) {
        return getDao(helper, clazz).deleteBuilder();
    }

    /**
     * UserInfo has a String primary key (uid), so it gets its own getter typed with String rather
     * than Long.
     */
    private static RuntimeExceptionDao<UserInfo, String> getUserDao(OrmLiteSqliteOpenHelper helper) {
        return helper.getRuntimeExceptionDao(UserInfo.class);
    }

    private static RuntimeExceptionDao<PunchHistory, Long> getPunchDao(OrmLiteSqliteOpenHelper helper) {
        return helper.getRuntimeExceptionDao(PunchHistory.class);
    }

    private static RuntimeExceptionDao<LocationInfoDao, Long> getLocationInfoDao(OrmLiteSqliteOpenHelper helper) {
        return helper.getRuntimeExceptionDao(LocationInfoDao.class);
    }

    /**
     * clazz only selects which DAO runs the batch; the callable does the real work, and the method
     * returns null every time.
     */
    public static <T> T batchOperations(OrmLiteSqliteOpenHelper helper, Class<T> clazz, Callable<Void> callable) {
        getDao(helper, clazz).callBatchTasks(callable);
        return null;
    }

    public static UserInfo getCurrentUser(OrmLiteSqliteOpenHelper helper) throws SQLException {
        // Returns the first row whose isCurrent is 1, or null when there is none.
        return getUserDao(helper).queryBuilder().where().eq("isCurrent", UserInfo.STATUS_CURRENT).queryForFirst();
    }

    public static UserInfo getUser(OrmLiteSqliteOpenHelper helper, String phoneNum) throws SQLException {
        // Matches the phone column, not the uid key, and returns the first match or null.
        return getUserDao(helper).queryBuilder().where().eq("phone", phoneNum).queryForFirst();
    }

    public static void saveUserInfo(final UserInfo user, OrmLiteSqliteOpenHelper helper) {
        // The flag is set on this object before the write, so the saved row is marked current;
        // other user rows are not changed here.
        user.setIsCurrent(UserInfo.STATUS_CURRENT);
        // createOrUpdate looks the row up by uid and inserts it when absent, otherwise overwrites
        // it.
        getDao(helper,UserInfo.class).createOrUpdate(user);
    }

    public static void updateUserInfo(UserInfo user, OrmLiteSqliteOpenHelper helper) {
        // update only changes an existing row with the same uid; it inserts nothing.
        getDao(helper,UserInfo.class).update(user);
    }

    public static void createOrUpdateEvent(OrmLiteSqliteOpenHelper helper, Event event) {
        getDao(helper, Event.class).createOrUpdate(event);
    }

    /**
     * Returns the events of the user id from Utility, newest create_time first.
     */
    public static List<Event> queryEvents(OrmLiteSqliteOpenHelper helper) throws SQLException {
        QueryBuilder<Event, Long> queryBuilder = getQueryBuilder(helper, Event.class);
        String phone =  Utility.getUserId();
        queryBuilder.orderBy("create_time", false);
        return queryBuilder.where().eq("user_id", phone).query();
    }

    public static Event queryEventByQueueId(OrmLiteSqliteOpenHelper helper, long queueDbId) throws SQLException {
        return getQueryBuilder(helper, Event.class).where().eq("queue_db_id", queueDbId).queryForFirst();
    }

    public static void savePunch(OrmLiteSqliteOpenHelper helper, final PunchHistory info) {
        // Inserts only when no row with the same id exists; otherwise it leaves the stored row as
        // it is.
        getDao(helper, PunchHistory.class).createIfNotExists(info);
    }

    public static List<PunchHistory> getPunchHistoryListByUser(OrmLiteSqliteOpenHelper helper, String emp) throws SQLException {
        // Ordered by id descending, so the highest generated id comes first.
        return getQueryBuilder(helper, PunchHistory.class).orderBy(PunchHistory.COLUMN_ID, false).
                where().eq(PunchHistory.COLUMN_USER_ID, emp).query();
    }

    /**
     * When needClear is true, this user's rows are deleted first; a failed delete is only logged
     * and the inserts still run.
     */
    public static void createCashbook(final List<CashbookDao> data, boolean needClear, OrmLiteSqliteOpenHelper helper) {
        // The user id is read from UserInfoManager.getUser() and passed to clearCashbook as phone;
        // it is compared against the uid column.
        String phone = UserInfoManager.getUser().getUserId();

        if (needClear) {
            try {
                clearCashbook(phone, helper);
            } catch (SQLException e) {
                LogUtils.e(TAG, "catch exception in createCashbook" ,e);
            }
        }
        // Writes every item inside one callBatchTasks call; an empty list writes nothing.
        getDao(helper, CashbookDao.class).callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (CashbookDao d : data) {
                    getDao(helper, CashbookDao.class).createOrUpdate(d);
                }
                return null;
            }
        });
    }

    public static void createCashbook(CashbookDao data, OrmLiteSqliteOpenHelper helper) {
        getDao(helper,CashbookDao.class).createOrUpdate(data);
    }

    public static List<CashbookDao> queryCashbook(OrmLiteSqliteOpenHelper helper) throws SQLException {
        QueryBuilder<CashbookDao, Long> queryBuilder = getQueryBuilder(helper, CashbookDao.class);
        String uid =  UserInfoManager.getUserId();
        // The uid here comes from UserInfoManager.getUserId(), while createCashbook reads
        // getUser().getUserId().
        return queryBuilder.where().eq("uid", uid).query();
    }

    public static void clearCashbook(String phone, OrmLiteSqliteOpenHelper helper) throws SQLException {
        DeleteBuilder<CashbookDao, Long> deleteBuilder = getDeleteBuilder(helper,CashbookDao.class);
        // Deletes every cashbook row whose uid equals the argument.
        deleteBuilder.where().eq("uid", phone);
        deleteBuilder.delete();
    }

    public static void deleteCashbookByBillId(String billId, OrmLiteSqliteOpenHelper helper) throws SQLException{
        DeleteBuilder<CashbookDao, Long> deleteBuilder = getDeleteBuilder(helper,CashbookDao.class);
        // The filter is only on bill_id, so matching rows of any uid are deleted.
        deleteBuilder.where().eq("bill_id", billId);
        deleteBuilder.delete();
    }

    public static void saveLocation(OrmLiteSqliteOpenHelper helper, final LocationInfoDao location) {
        // Plain create, so every call inserts a new row.
        getLocationInfoDao(helper).create(location);
    }

    /**
     * Returns null when there is no user id; otherwise returns up to count of that user's
     * locations, oldest createTime first. For example, count 50 gives the 50 oldest rows.
     */
    public static List<LocationInfoDao> queryLocationByCount(OrmLiteSqliteOpenHelper helper, long count) throws SQLException {
        String uid =  Utility.getUserId();
        if (uid == null) {
            return null;
        }

        QueryBuilder<LocationInfoDao, Long> queryBuilder = getLocationInfoDao(helper)
                .queryBuilder();
        // -1 means no limit, so every row of the user is returned.
        if (count != -1) {
            queryBuilder.limit(count);
        }
        queryBuilder.orderBy("createTime", true);
        return queryBuilder.where()
                .eq("uid", uid).query();
    }

    public static void deleteLocationInfos(OrmLiteSqliteOpenHelper helper, final List<LocationInfoDao> data) {
        // Deletes the given records by their id.
        getLocationInfoDao(helper).delete(data);
    }

}
