/*
 * Maps entity classes to tables in the SQLite database "cmt_new" and keeps that schema in step
 * with the app's schema version. On a fresh install, onCreate creates every table. When the stored
 * version is older than the current one (10), onUpgrade picks a starting step from the stored
 * version and lets the switch cases fall through, running each later step in turn. Full rebuilds
 * go through rebuildAllTables, which drops each table and then calls onCreate again. For that
 * reason the drop list and the create list have to name the same entities.
 */
package cmt.bratavik.com.lite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.entity.OrgStateInfoEntity;
import cmt.bratavik.com.lite.entity.PushMsg;
import cmt.bratavik.com.lite.entity.SettingManualEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskNaviTipsEntity;
import cmt.bratavik.com.lite.mqtt.LocationInfoDao;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class OrmDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "OrmDBHelper";
    /**
     * Name of the database file; changing it makes the app open a new, empty database instead of
     * upgrading the existing one.
     */
    private static final String DB_NAME = "cmt_new";

    // 每次更新都需要修改这个值，并且新增遍历。
    private static final int DB_VERSION_1_0 = 1;
    private static final int DB_VERSION_2_0 = 2;
    private static final int DB_VERSION_2_0_3 = 3;
    private static final int DB_VERSION_2_1_0 = 4;
    private static final int DB_VERSION_2_1_1 = 5;
    private static final int DB_VERSION_2_2_0 = 6;
    private static final int DB_VERSION_2_2_1 = 7;
    /**
     * No case in onUpgrade uses this value, so a stored version of 8, or of 9, reaches the default
     * branch and every table is rebuilt.
     */
    private static final int DB_VERSION_3_1_0 = 8;
    /**
     * Current schema version, passed in by the short constructor; any database stored with a lower
     * version goes through onUpgrade on open.
     */
    private static final int DB_VERSION_3_1_1 = 10;


    /**
     * Lets a caller choose the name and version, for example to open a separate database file; the
     * default path is the one-argument constructor below.
     */
    public OrmDBHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public OrmDBHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION_3_1_1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A SQLException stops creation at the failing table and is only logged, so tables later
        // in the list are not created and the caller gets no exception.
        try {
            TableUtils.createTable(connectionSource, UserInfo.class);
            TableUtils.createTable(connectionSource, Event.class);
            TableUtils.createTable(connectionSource, PunchHistory.class);
            TableUtils.createTable(connectionSource, OrgInfoEntity.class);
            TableUtils.createTable(connectionSource, OrgConfigInfoEntity.class);
            TableUtils.createTable(connectionSource, CashbookDao.class);
            TableUtils.createTable(connectionSource, G7Message.class);
            TableUtils.createTable(connectionSource, OrgStateInfoEntity.class);
            TableUtils.createTable(connectionSource, SettingManualEntity.class);
            TableUtils.createTable(connectionSource, TaskNaviTipsEntity.class);
            TableUtils.createTable(connectionSource, PushMsg.class);
            TableUtils.createTable(connectionSource, LocationInfoDao.class);
        } catch (SQLException e) {
            LogUtils.e(TAG, "got SQLException when create table", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // cases fall through so that each later upgrade step is applied as well
            switch(oldVersion) {
                case DB_VERSION_1_0:
                    // Rebuilds every table from scratch, and then the fall-through runs the later
                    // steps as well.
                    rebuildAllTables(sqLiteDatabase, connectionSource);
                case DB_VERSION_2_0:
                    TableUtils.createTable(connectionSource, SettingManualEntity.class);
                case DB_VERSION_2_0_3:
                case DB_VERSION_2_1_0:
                    // ignoreErrors=true lets the drop go ahead when the table is missing; every
                    // stored organization config row is lost and the table is created again empty.
                    TableUtils.dropTable(connectionSource, OrgConfigInfoEntity.class, true);
                    TableUtils.createTable(connectionSource, OrgConfigInfoEntity.class);//组织配置信息
                case DB_VERSION_2_1_1:
                    TableUtils.createTable(connectionSource, TaskNaviTipsEntity.class);
                    TableUtils.dropTable(connectionSource, G7Message.class, true);//清空G7表
                    TableUtils.createTable(connectionSource, G7Message.class);
                    // Leaving by break, rather than return, is what leads on to the PushMsg
                    // creation after the switch.
                    break;
                case DB_VERSION_2_2_0:
                    break;
                case DB_VERSION_2_2_1: //加上位置信息表
                    TableUtils.createTable(connectionSource, LocationInfoDao.class);
                    // Returning here skips the PushMsg creation after the switch.
                    return;
                default:
                    rebuildAllTables(sqLiteDatabase, connectionSource);
                    return;
            }
            // Reached only through a break, that is, from an old version of 1 to 6.
            TableUtils.createTable(connectionSource, PushMsg.class);
        } catch (SQLException e) {
            // The exception is swallowed, so onUpgrade returns normally; any steps after the
            // failing one are not run.
            LogUtils.e(TAG, "got SQLException when rebuildAllTables", e);
        }

    }

    /**
     * Drops each of the twelve tables, ignoring errors for missing ones, and then recreates them
     * through onCreate, so every stored row is lost; sqLiteDatabase is only passed on to onCreate.
     */
    private void rebuildAllTables(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) throws SQLException {
        TableUtils.dropTable(connectionSource, PunchHistory.class, true);
        TableUtils.dropTable(connectionSource, UserInfo.class, true);
        TableUtils.dropTable(connectionSource, Event.class, true);
        TableUtils.dropTable(connectionSource, OrgInfoEntity.class, true);
        TableUtils.dropTable(connectionSource, OrgConfigInfoEntity.class, true);
        TableUtils.dropTable(connectionSource, CashbookDao.class, true);
        TableUtils.dropTable(connectionSource, G7Message.class, true);
        TableUtils.dropTable(connectionSource, OrgStateInfoEntity.class, true);
        TableUtils.dropTable(connectionSource, SettingManualEntity.class, true);
        TableUtils.dropTable(connectionSource, TaskNaviTipsEntity.class, true);
        TableUtils.dropTable(connectionSource, PushMsg.class, true);
        TableUtils.dropTable(connectionSource, LocationInfoDao.class, true);
        //删除所有表后重新新建表
        onCreate(sqLiteDatabase, connectionSource);
    }
}
