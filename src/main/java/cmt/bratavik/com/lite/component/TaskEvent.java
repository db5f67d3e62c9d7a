/*
 * Wraps a task change as a BusinessEvent carrying TaskMsgContent, typed by one of the add, modify
 * or delete codes in TYPE; the content may be omitted.
 */
package cmt.bratavik.com.lite.component;

import cmt.bratavik.com.lite.module.task.entity.TaskMsgContent;

public class TaskEvent extends BusinessEvent<TaskMsgContent>{
    public interface TYPE {
        int TASK_ADD = 0X0A;
        int TASK_MODIFY = 0X0B;
        int TASK_DELETE = 0X0C;
    }
    public TaskEvent(int type) {
        super(type);
    }

    public TaskEvent(int type, TaskMsgContent content) {
        super(type, content);
    }
}
