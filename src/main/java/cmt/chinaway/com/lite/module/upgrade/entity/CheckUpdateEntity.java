/*
 * Carries the result of an update check as Jackson maps it from JSON. Getter and setter
 * auto-detection is off, so only the annotated private fields are read and written. Unknown keys
 * are ignored, and null fields are left out when the object is written back.
 */
package cmt.chinaway.com.lite.module.upgrade.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 检测升级返回内容实体类
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CheckUpdateEntity {
    //需要更新
    public static final int CODE_NEED_UPDATE = 1;
    //强制更新
    public static final int CODE_FORCIBLE = 1;

    //描述
    @JsonProperty("desc")
    private String mDesc;
    //下载链接
    @JsonProperty("downloaduri")
    private String mDownloadUrl;
    //是否强制版本
    @JsonProperty("forcible")
    private int mForcible;
    //md5码
    @JsonProperty("md5str")
    private String mMd5;
    //是否需要更新
    @JsonProperty("needupgrade")
    private int mNeedUpgrade;
    //版本号
    @JsonProperty("versioncode")
    private int mVersionCode;

    public String getDesc() {
        return mDesc;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    /**
     * Raw integer flag from the "forcible" key. When the JSON lacks the key it stays 0, the int
     * default, which differs from CODE_FORCIBLE (1).
     */
    public int getForcible() {
        return mForcible;
    }

    /**
     * Checksum text from the "md5str" key; it is null when the reply omits it.
     */
    public String getMd5() {
        return mMd5;
    }

    /**
     * Raw integer flag from the "needupgrade" key. It is 0 when the key is missing;
     * CODE_NEED_UPDATE holds the value 1, the same number as CODE_FORCIBLE.
     */
    public int getNeedUpgrade() {
        return mNeedUpgrade;
    }

    /**
     * Integer from the "versioncode" key, 0 when absent.
     */
    public int getVersionCode() {
        return mVersionCode;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public void setForcible(int forcible) {
        this.mForcible = forcible;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    public void setNeedUpgrade(int needUpgrade) {
        this.mNeedUpgrade = needUpgrade;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }
}
