package cmt.bratavik.com.lite.module.task.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of the task unread-count call: how many tasks the driver has not opened yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskUnreadEntity {

    @JsonProperty("unread")
    private int mUnread;

    public int getUnread() {
        return mUnread;
    }

    public void setUnread(int unread) {
        mUnread = unread;
    }
}
