/*
 * Signed upload settings read by Jackson. OssImageUploader sends policy, signature and accessId as
 * form fields, prefixes object keys with dir and posts to host.
 */
package cmt.chinaway.com.lite.oss.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * policy data
 */
public class OssConfigData {

    @JsonProperty("accessId")
    public String accessId;
    @JsonProperty("dir")
    public String dir;
    @JsonProperty("expire")
    public long expire;
    @JsonProperty("host")
    public String host;
    @JsonProperty("policy")
    public String policy;
    @JsonProperty("signature")
    public String signature;

    /**
     * Scales expire by 1000, so 1500 gives 1500000; JsonIgnore keeps it out of JSON.
     */
    @JsonIgnore
    public long getExpireTime() {
        return expire * 1000;
    }
}
