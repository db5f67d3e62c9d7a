/*
 * Wraps an ORMLite Dao for one entity class so that each create, read, update and delete runs
 * inside its own transaction. Each operation gets the Dao from the helper, opens a thread
 * connection, turns auto-commit off, runs one call, then commits. On a caught exception it rolls
 * back, prints the stack trace and returns 0 or null. The finally block always ends the
 * connection. Both condition queries build an AND chain of equality tests from parallel field and
 * value arrays, and the condition delete reuses that query to find its rows. The constructor must
 * finish first, because it acquires the helper that every method uses.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;
import android.text.TextUtils;

import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.bratavik.com.lite.util.LogUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;

import java.security.InvalidParameterException;
import java.sql.SQLException;
import java.util.List;

/**
 * T is the mapped entity type and ID is the type of its primary key, matching the Dao that the
 * helper returns for entityClass.
 */
public class BaseDao<T, ID> {

    /**
     * Resolved at runtime from the concrete class, so log lines from a subclass carry the subclass
     * name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Raw class token passed to the helper's getDao to select the table and mapping.
     */
    protected Class entityClass;
    protected OrmDBHelper dbHelper;
    protected Context context;

    public BaseDao(Context context, Class entityClass) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null!");
        }
        this.entityClass = entityClass;
        // Only the application context is kept, so the helper and this object do not hold on to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        dbHelper = OpenHelperManager.getHelper(this.context, OrmDBHelper.class);
    }

    /**
     * Deletes the row whose id matches the entity and returns the number of rows removed, or 0
     * when an exception is caught.
     */
    public int delete(T t) throws  SQLException{
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            LogUtils.info(TAG, "delete " + JsonUtils.toJson(t));
            connection = dao.startThreadConnection();
            // With auto-commit off, the delete only takes effect at commit, which lets the
            // rollBack in the catch block undo it.
            dao.setAutoCommit(connection, false);
            int i = dao.delete(t);
            dao.commit(connection);
            return i;
        } catch (Exception e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the return inside try, so the thread connection
            // is always released.
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    /**
     * Finds rows with query and then deletes that list. For example, fields {"name","age"} with
     * params {"a",3} deletes rows where name = 'a' AND age = 3. A null or empty result returns 0
     * without opening a connection.
     */
    public int delete(String[] fields, Object[] params) throws SQLException, InvalidParameterException {
        List<T> ts = query(fields, params);
        if (ts == null || ts.isEmpty()){
            return 0;
        }
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            LogUtils.info(TAG, "delete " + JsonUtils.toJson(ts));
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            int i = dao.delete(ts);
            dao.commit(connection);
            return i;
        } catch (Exception e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    public int deleteById(ID id) throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            // The id must be non-null, since toString is called on it before the delete. Only
            // SQLException is caught here, so other exceptions propagate to the caller.
            LogUtils.info(TAG, "delete " + id.toString());
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            int i = dao.deleteById(id);
            dao.commit(connection);
            return i;
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    /**
     * Asks the helper for the Dao keyed by entityClass. On SQLException it prints the trace and
     * returns null.
     */
    public Dao<T, ID> getDao() {
        Dao<T, ID> dao = null;
        try {
            dao = dbHelper.getDao(entityClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    public List<T> query(String[] fields, Object[] params) throws SQLException {
        // Params may be longer than fields, and any extra values are ignored. A shorter params
        // array throws InvalidParameterException before any database work.
        if (params.length < fields.length) {
            throw new InvalidParameterException("params size is not equal");
        }
        QueryBuilder<T, ID> builder = getDao().queryBuilder();
        Where<T, ID> where = builder.where();
        for (int i = 0; i < fields.length; i++) {
            // The first test is added directly, and each later one is preceded by and(). Three
            // fields therefore give a = ? AND b = ? AND c = ?, evaluated in array order.
            if (i == 0) {
                where.eq(fields[i], params[i]);
            } else {
                where.and();
                where.eq(fields[i], params[i]);
            }
        }

        PreparedQuery<T> pq = builder.prepare();
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            // Even this read runs in the same manual transaction pattern. On SQLException the
            // method returns null, which callers must tell apart from an empty list.
            dao.setAutoCommit(connection, false);
            List<T> ts = dao.query(pq);
            dao.commit(connection);
            return ts;
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return null;
    }

    public List<T> query(String[] fields, Object[] params,
                                String orderByColumn, boolean ascending) throws SQLException {
        if (params.length < fields.length) {
            throw new InvalidParameterException("params size is not equal");
        }
        QueryBuilder<T, ID> builder = getDao().queryBuilder();
        Where<T, ID> where = builder.where();
        for (int i = 0; i < fields.length; i++) {
            if (i == 0) {
                where.eq(fields[i], params[i]);
            } else {
                where.and();
                where.eq(fields[i], params[i]);
            }
        }

        // TextUtils.isEmpty is true for both null and "", so either value skips ordering. Passing
        // "age" with ascending false gives ORDER BY age DESC.
        if (!TextUtils.isEmpty(orderByColumn)) {
            builder.orderBy(orderByColumn, ascending);
        }

        PreparedQuery<T> ptq = builder.prepare();
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            List<T> ts = dao.query(ptq);
            dao.commit(connection);
            return ts;
        } catch (SQLException e){
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return null;
    }

    /**
     * Inserts the entity and returns the row count reported by the Dao, or 0 if an exception is
     * caught.
     */
    public int create(T t) throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            int i = dao.create(t);
            dao.commit(connection);
            return i;
        } catch (Exception e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    /**
     * Every element goes through createOrUpdate in one transaction, so a failure on any element
     * rolls back the whole batch. The return value is list.size(), not the rows actually changed.
     * An empty list returns 0.
     */
    public int save(List<T> list) throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            for (T t : list){
                dao.createOrUpdate(t);
            }
            dao.commit(connection);
            return list.size();
        } catch (Exception e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    /**
     * Returns the Dao's status, which says whether the row was created or updated and how many
     * lines changed. Returns null if an exception is caught.
     */
    public Dao.CreateOrUpdateStatus save(T t) throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(t);
            dao.commit(connection);
            return status;
        } catch (Exception e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return null;
    }

    /**
     * Updates the stored row that matches the entity's id and returns the number of rows changed.
     */
    public int update(T t) throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            int i = dao.update(t);
            dao.commit(connection);
            return i;
        } catch (Exception e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    /**
     * Runs a delete statement the caller built elsewhere. Only SQLException is caught, so other
     * exceptions escape.
     */
    public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            int i = dao.delete(preparedDelete);
            dao.commit(connection);
            return i;
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return 0;
    }

    /**
     * Returns every row of the table. A table with no rows gives an empty list, while a caught
     * SQLException gives null.
     */
    public List<T> queryAll() throws SQLException {
        Dao<T, ID> dao = getDao();
        DatabaseConnection connection = null;
        try {
            connection = dao.startThreadConnection();
            dao.setAutoCommit(connection, false);
            List<T> ts = dao.queryForAll();
            dao.commit(connection);
            return ts;
        } catch (SQLException e) {
            dao.rollBack(connection);
            e.printStackTrace();
        } finally {
            dao.endThreadConnection(connection);
        }
        return null;
    }

}
