/*
 * Represents one user's membership in a channel. Ids, status, role, member number and last change
 * time are read from JSON, and two boolean flags are set through their own setters.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class ChannelUsersEntity implements Serializable {
    /**
     * This is a boxed Long, so it is null rather than 0 when the id is absent.
     */
    @JsonProperty("id")
    private Long mId;
    @JsonProperty("channelId")
    private String mChannelId;
    @JsonProperty("userId")
    private String mUserId;
    @JsonProperty("userStatus")
    private int mUserStatus;
    @JsonProperty("userRole")
    private int mUserRole;
    @JsonProperty("memberId")
    private int mMemberId;
    /**
     * Filled by Jackson's Date conversion of the modifyTime value.
     */
    @JsonProperty("modifyTime")
    private Date mModifyTime;

    private boolean isKeepAlive;//保活状态失效
    private boolean isGrabing;//是否正在抢单

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getUserStatus() {
        return mUserStatus;
    }

    public void setUserStatus(int mUserStatus) {
        this.mUserStatus = mUserStatus;
    }

    public int getUserRole() {
        return mUserRole;
    }

    public void setUserRole(int mUserRole) {
        this.mUserRole = mUserRole;
    }

    public int getMemberId() {
        return mMemberId;
    }

    public void setMemberId(int mMemberId) {
        this.mMemberId = mMemberId;
    }

    public Date getModifyTime() {
        return mModifyTime;
    }

    public void setModifyTime(Date mModifyTime) {
        this.mModifyTime = mModifyTime;
    }

    public boolean isKeepAlive() {
        return isKeepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        isKeepAlive = keepAlive;
    }

    public boolean isGrabing() {
        return isGrabing;
    }

    public void setGrabing(boolean grabing) {
        isGrabing = grabing;
    }
}
