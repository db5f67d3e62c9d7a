/*
 * Stores push messages per user and runs its reads and writes on one shared single-thread
 * executor. Queued saves, deletes and first-message lookups therefore execute one at a time, in
 * the order they were submitted. Each task opens a fresh PushMsgDao on the application context,
 * and the current user id comes from UserInfoManager. getFirstMsg hands its result back on the
 * main thread through a consumer.
 */
package cmt.bratavik.com.lite.database.dao;

import android.content.Context;
import android.util.Log;

import androidx.core.util.Consumer;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.entity.PushMsg;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.bratavik.android.thread.MainHandler;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PushMsgDao extends BaseDao<PushMsg, Integer> {

    private static final boolean DEBUG = false;
    private static String TAG = "PushMsgDao";

    /**
     * Shared by every static method; with one worker thread, a save queued before a getFirstMsg
     * finishes before that lookup reads.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    public PushMsgDao(Context context) {
        super(context, PushMsg.class);
    }

    public static synchronized List<PushMsg> getMsgList() {
        try {
            PushMsgDao dao = new PushMsgDao(CmtApplication.getInstance());
            String userId = UserInfoManager.getUserId();
            // Filters on the current user's uid and passes msg_id with true to the four-argument
            // query overload; returns null after a logged SQLException.
            List<PushMsg> pushMsgs = dao.query(new String[]{"uid"}, new String[]{userId}, "msg_id", true);
            return pushMsgs;
        } catch (SQLException e) {
            LogUtils.e(TAG, "getMsgList occured exceptions", e);
        }
        return null;
    }

    /**
     * Always returns null at once. The first message of getMsgList reaches consumer later on the
     * main thread, and nothing is delivered when the list is null or empty.
     */
    public static synchronized PushMsg getFirstMsg(Consumer<PushMsg> consumer) {
        executor.execute(() -> {
            List<PushMsg> pushMsgs = getMsgList();
            if (null != pushMsgs && pushMsgs.size() > 0) {
                PushMsg pushMsg = pushMsgs.get(0);
                MainHandler.postToMainThread(() -> consumer.accept(pushMsg));
            }
        });
        return null;
    }

    public static synchronized void asyncSave(PushMsg entity) {
        Log.i(TAG, "asyncSave");
        // Read on the calling thread, so the uid is fixed when asyncSave is called, not when the
        // task later runs.
        String userId = UserInfoManager.getUserId();
        executor.execute(() -> {
            try {
                PushMsgDao dao = new PushMsgDao(CmtApplication.getInstance());

                // a non-manual message replaces the user's previous non-manual ones
                if (!entity.isManual()) {
                    DeleteBuilder<PushMsg, Integer> deleteBuilder = dao.getDao().deleteBuilder();
                    deleteBuilder.where().eq("uid", userId).and().eq("manual", 0);
                    dao.delete(deleteBuilder.prepare());
                }

                // Saving after the delete keeps the new non-manual message from being removed
                // along with the old ones. If the delete throws, this save is skipped, since both
                // share one try.
                dao.save(entity);
            } catch (SQLException e) {
                LogUtils.e(TAG, "asyncSave occured exceptions", e);
                e.printStackTrace();
            }
        });
    }

    public static synchronized void asyncDelete(int id) {
        Log.i(TAG, "asyncDelete");
        executor.execute(() -> {
            try {
                PushMsgDao dao = new PushMsgDao(CmtApplication.getInstance());
                // Runs after every earlier queued task, so a delete issued right after asyncSave
                // sees the saved row.
                dao.deleteById(id);
            } catch (SQLException e) {
                LogUtils.e(TAG, "asyncDelete occured exceptions", e);
                e.printStackTrace();
            }
        });
    }
}
