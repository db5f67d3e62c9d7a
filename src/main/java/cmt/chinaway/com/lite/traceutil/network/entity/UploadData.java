/*
 * Carries one trace record sent to the server, which Jackson writes straight from the fields under
 * the short JSON keys in their annotations. The constructor fills the app and device fields from
 * the shared builder that TraceUploader.getTraceInfo() returns and stamps the creation time, so
 * callers only set per-event fields such as level, category, message, URL, response time and
 * codes. Null fields are left out of the JSON and unknown keys are ignored when reading. equals
 * and hashCode work over the same subset of fields.
 */
package cmt.chinaway.com.lite.traceutil.network.entity;

import cmt.chinaway.com.lite.trace.TraceInfoBuilder;
import cmt.chinaway.com.lite.trace.upload.TraceUploader;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

/**
 * 向服务器发送数据的封装类.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UploadData {

    /**
     * 日志级别
     */
    @JsonProperty("level")
    private String mLevel;

    /**
     * 日志分类
     */
    @JsonProperty("cat")
    private String mCat;

    /**
     * 应用名称
     */
    @JsonProperty("appname")
    private String mAppName;

    /**
     * 客户端唯一标识
     */
    @JsonProperty("traceid")
    private String mTraceId;

    /**
     * 错误信息
     */
    @JsonProperty("msg")
    private String mMsg;

    /**
     * 查询条件
     */
    @JsonProperty("query")
    private String mQuery;

    /**
     * 响应时间
     */
    @JsonProperty("rt")
    private long mRt;

    /**
     * API url
     */
    @JsonProperty("euri")
    private String mEUri;

    /**
     * http 状态码
     */
    @JsonProperty("http_code")
    private int mHttpCode;

    /**
     * 自定义错误码
     */
    @JsonProperty("code")
    private int mCode;

    /**
     * 自定义子错误码
     */
    @JsonProperty("sub_code")
    private int mSubCode;

    /**
     * 客户端类型（android，ios）
     */
    @JsonProperty("os")
    private String mOs;

    /**
     * 包的标识
     */
    @JsonProperty("source")
    private String mSource;

    /**
     * 设备的系统版本（如 7.1.1）
     */
    @JsonProperty("osv")
    private String mOsv;

    /**
     * 设备名称
     */
    @JsonProperty("devicename")
    private String mDeviceName;

    /**
     * 版本名称（如：1.0.0）
     */
    @JsonProperty("clientversion")
    private String mClientVersion;

    /**
     * 设备的分辨率
     */
    @JsonProperty("resolution")
    private String mResolution;

    /**
     * uid
     */
    @JsonProperty("uid")
    private String mUid;

    /**
     * 时间戳
     */
    @JsonProperty("time")
    private long mTimeStamp;

    /**
     * 手机号
     */
    @JsonProperty("mobile")
    private String mPhone;

    /**
     * 事件id
     */
    @JsonProperty("eventid")
    private String mEventId;

    /**
     * 页面名称
     */
    @JsonProperty("pagename")
    private String mPageName;

    /**
     * Needs TraceUploader.getTraceInfo() to return a non-null builder, since its getters are
     * called without a check; each value is read once here, so later changes to the builder do not
     * reach this record, and any field can still be replaced through its setter.
     */
    public UploadData() {
        final TraceInfoBuilder traceInfoBuilder = TraceUploader.getTraceInfo();
        mAppName = traceInfoBuilder.getAppName();
        mOs = traceInfoBuilder.getOs();
        mSource = traceInfoBuilder.getSource();
        mOsv = traceInfoBuilder.getOsVersion();
        mDeviceName = traceInfoBuilder.getModel();
        mClientVersion = traceInfoBuilder.getAppVersion();
        mResolution = traceInfoBuilder.getResolution();
        mUid = traceInfoBuilder.getUserId();
        // Records the construction time in milliseconds since the epoch rather than the upload
        // time; setTimeStamp can overwrite it.
        mTimeStamp = System.currentTimeMillis();
        mPhone = traceInfoBuilder.getPhone();
    }

    /**
     * Compares 18 of the 22 fields; mHttpCode, mSubCode, mEventId and mPageName are left out, so
     * records that differ only in those compare equal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match rather than instanceof, so an instance of a subclass never equals a
        // plain UploadData, and the reverse holds as well.
        if (obj == null || UploadData.class != obj.getClass()) {
            return false;
        }
        final UploadData that = (UploadData) obj;
        // mCode is an int, so Objects.equals boxes both sides and gives the same result as a plain
        // == test.
        return mRt == that.mRt
                && mTimeStamp == that.mTimeStamp
                && Objects.equals(mCat, that.mCat)
                && Objects.equals(mAppName, that.mAppName)
                && Objects.equals(mTraceId, that.mTraceId)
                && Objects.equals(mLevel, that.mLevel)
                && Objects.equals(mEUri, that.mEUri)
                && Objects.equals(mQuery, that.mQuery)
                && Objects.equals(mCode, that.mCode)
                && Objects.equals(mMsg, that.mMsg)
                && Objects.equals(mOs, that.mOs)
                && Objects.equals(mSource, that.mSource)
                && Objects.equals(mOsv, that.mOsv)
                && Objects.equals(mDeviceName, that.mDeviceName)
                && Objects.equals(mClientVersion, that.mClientVersion)
                && Objects.equals(mResolution, that.mResolution)
                && Objects.equals(mUid, that.mUid)
                && Objects.equals(mPhone, that.mPhone);
    }

    public String getAppName() {
        return mAppName;
    }

    public String getCat() {
        return mCat;
    }

    public String getClientVersion() {
        return mClientVersion;
    }

    /**
     * Custom error code, separate from the HTTP status in getHttpCode; it is 0 when never set.
     */
    public int getCode() {
        return mCode;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getEUri() {
        return mEUri;
    }

    public String getEventId() {
        return mEventId;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getOs() {
        return mOs;
    }

    public String getOsv() {
        return mOsv;
    }

    public String getPageName() {
        return mPageName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getResolution() {
        return mResolution;
    }

    /**
     * Response time as set by the caller; it is 0 when never set, and unlike the device fields the
     * constructor does not fill it.
     */
    public long getRt() {
        return mRt;
    }

    public String getSource() {
        return mSource;
    }

    public int getSubCode() {
        return mSubCode;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public String getUid() {
        return mUid;
    }

    @Override
    public int hashCode() {
        // Hashes the same 18 fields that equals compares, in a different order, which keeps equal
        // records on equal hashes; Objects.hash boxes the long and int values into a varargs array
        // on every call.
        return Objects.hash(mCat, mAppName, mTraceId, mLevel, mRt, mEUri, mQuery, mCode, mMsg, mOs,
                mSource, mOsv, mDeviceName, mClientVersion, mResolution, mUid, mTimeStamp, mPhone);
    }

    public void setAppName(final String appName) {
        mAppName = appName;
    }

    public void setCat(final String cat) {
        mCat = cat;
    }

    public void setClientVersion(final String clientVersion) {
        mClientVersion = clientVersion;
    }

    public void setCode(final int code) {
        mCode = code;
    }

    public void setDeviceName(final String deviceName) {
        mDeviceName = deviceName;
    }

    public void setEUri(final String EUri) {
        mEUri = EUri;
    }

    public void setEventId(final String eventId) {
        mEventId = eventId;
    }

    public void setHttpCode(final int httpCode) {
        mHttpCode = httpCode;
    }

    public void setLevel(final String level) {
        mLevel = level;
    }

    public void setMsg(final String msg) {
        mMsg = msg;
    }

    public void setOs(final String os) {
        mOs = os;
    }

    public void setOsv(final String osv) {
        mOsv = osv;
    }

    public void setPageName(final String pageName) {
        mPageName = pageName;
    }

    public void setPhone(final String phone) {
        mPhone = phone;
    }

    public void setQuery(final String query) {
        mQuery = query;
    }

    public void setResolution(final String resolution) {
        mResolution = resolution;
    }

    public void setRt(final long rt) {
        mRt = rt;
    }

    public void setSource(final String source) {
        mSource = source;
    }

    public void setSubCode(final int subCode) {
        mSubCode = subCode;
    }

    /**
     * Replaces the construction-time stamp; the new value also takes part in equals and hashCode.
     */
    public void setTimeStamp(final long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setTraceId(final String traceId) {
        mTraceId = traceId;
    }

    /**
     * Replaces the user id read from the trace builder in the constructor.
     */
    public void setUid(final String uid) {
        mUid = uid;
    }
}
