/*
 * Carries the signed-in user's phone, current role, role list, driver details and WeChat details,
 * and answers role questions from them. hasDriver and hasLeader search the allRole text, while
 * isDriver and isLeader compare the current role exactly.
 */
package cmt.bratavik.com.lite.module.login.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginInfoEntity {

    public static final String ROLE_DRIVER = "DRIVER";
    public static final String ROLE_LEADER = "CAPTAIN";

    @JsonProperty("phone")
    public String phone;

    @JsonProperty("currentRole")
    public String role;

    @JsonProperty("allRole")
    private String roles;

    @JsonProperty("driverCard")
    public String driverCard;

    @JsonProperty("driverName")
    public String driverName;

    @JsonProperty("nickName")
    public String nickName;

    @JsonProperty("weChatBind")
    public boolean weChatBind;

    @JsonProperty("weChatHeadImage")
    public String weChatHeadImage;

    /**
     * True when allRole has any text, whatever the current role is.
     */
    public boolean isIdentified() {
        return !TextUtils.isEmpty(roles);
    }

    public boolean hasDriver() {
        // Both the current role and the role list must be present, so with no current role this
        // returns false even if allRole names DRIVER.
        if (TextUtils.isEmpty(role) || TextUtils.isEmpty(roles)) {
            return false;
        }

        // This is a substring test, so an allRole of DRIVER,CAPTAIN gives true here and in
        // hasLeader.
        return roles.contains(ROLE_DRIVER);
    }

    public boolean hasLeader() {
        if (TextUtils.isEmpty(role) || TextUtils.isEmpty(roles)) {
            return false;
        }

        return roles.contains(ROLE_LEADER);
    }

    public boolean isDriver() {
        // This is an exact, case-sensitive match: a role of driver in lower case gives false here,
        // unlike LoginInfoManager.isDriver.
        return ROLE_DRIVER.equals(role);
    }

    public boolean isLeader() {
        return ROLE_LEADER.equals(role);
    }
}
