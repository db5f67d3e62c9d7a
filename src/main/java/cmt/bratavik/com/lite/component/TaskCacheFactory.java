/*
 * Keeps one shared, lazily created holder for a list of task details and a timestamp that callers
 * can read and reset. getInstance builds the object on its first call and returns that same object
 * afterwards. The list changes only through setTaskDetails, and destory clears only the timestamp,
 * so a list set earlier still counts as cached.
 */
package cmt.bratavik.com.lite.component;

import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;

import java.util.List;

public class TaskCacheFactory {

    private final String TAG = getClass().getSimpleName();
    private List<TaskDetailEntity> mTaskDetails;
    static TaskCacheFactory mTaskCacheFactory;
    long mCreateTime;

    private TaskCacheFactory() {
        destory();

        mCreateTime = System.currentTimeMillis();
    }

    public List<TaskDetailEntity> getTaskDetails() {
        return mTaskDetails;
    }

    public void setTaskDetails(List<TaskDetailEntity> taskAssignEntity) {
        mTaskDetails = taskAssignEntity;
    }

    public static TaskCacheFactory getInstance() {
        if (mTaskCacheFactory == null) {
            mTaskCacheFactory = new TaskCacheFactory();
        }

        return mTaskCacheFactory;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;

    }

    public void destory() {
        mCreateTime = 0;
    }

    /**
     * Null and empty lists both report false.
     */
    public boolean isCached() {
        return mTaskDetails != null && !mTaskDetails.isEmpty();
    }
}
