/*
 * Jackson model of a face-verification token response: the token, a biz id, and two boolean flags.
 * Both flags default to false when missing from the JSON.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FaceTokenEntity {

    @JsonProperty("verifyToken")
    public String verifyToken;

    @JsonProperty("bizId")
    public String id;

    /**
     * 历史认证是否成功
     */
    @JsonProperty("historyAuthSuccess")
    public boolean historyAuthSuccess;

    /**
     * 是否超出认证失败次数限制
     */
    @JsonProperty("moreAuthFailedLimit")
    public boolean moreAuthFailedLimit;
}
