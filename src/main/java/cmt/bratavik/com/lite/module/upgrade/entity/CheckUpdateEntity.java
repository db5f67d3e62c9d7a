/*
 * Holds the update-check result: whether an upgrade is needed or forced, its notes, download
 * address, MD5 and version code. Jackson binds the annotated fields directly, since getter and
 * setter detection is turned off, ignores unknown keys, and leaves out null fields when
 * serializing.
 */
package cmt.bratavik.com.lite.module.upgrade.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CheckUpdateEntity {
    /**
     * Both constants equal 1, so needupgrade and forcible each use 1 as their "yes" value.
     */
    public static final int CODE_NEED_UPDATE = 1;       // 需要更新
    public static final int CODE_FORCIBLE = 1;          // 强制升级

    @JsonProperty("needupgrade")
    private int mNeedUpgrade;
    /**
     * The desc value is itself a JSON string, which the dialog parses into DescEntity.
     */
    @JsonProperty("desc")
    private String mDesc;
    /**
     * The JSON key is "downloaduri", while the field and its accessors use the Url spelling.
     */
    @JsonProperty("downloaduri")
    private String mDownloadUrl;
    @JsonProperty("forcible")
    private int mForcible;
    /**
     * The dialog stores this value in preferences under the downloader's MD5 key.
     */
    @JsonProperty("md5str")
    private String mMd5;
    @JsonProperty("versioncode")
    private int mVersionCode;

    public int getNeedUpgrade() {
        return mNeedUpgrade;
    }

    public void setNeedUpgrade(int needUpgrade) {
        this.mNeedUpgrade = needUpgrade;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public int getForcible() {
        return mForcible;
    }

    public void setForcible(int forcible) {
        this.mForcible = forcible;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
    }
}
