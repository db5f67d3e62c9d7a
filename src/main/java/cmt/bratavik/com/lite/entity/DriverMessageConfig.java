package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A message that the main screen pops up: msType 1 is a text dialog (title and content), 2 an
 * image dialog (imageUrl). It is shown while force is set, it is unread, and the current time
 * lies in [validTime, invalidTime), both in epoch milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverMessageConfig {

    @JsonProperty("messageId")
    private String messageId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("imageUrl")
    private String imageUrl;

    @JsonProperty("msType")
    private int msType;

    @JsonProperty("force")
    private boolean force;

    @JsonProperty("read")
    private boolean read;

    @JsonProperty("validTime")
    private long validTime;

    @JsonProperty("invalidTime")
    private long invalidTime;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getMsType() {
        return msType;
    }

    public void setMsType(int msType) {
        this.msType = msType;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public long getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(long invalidTime) {
        this.invalidTime = invalidTime;
    }
}
