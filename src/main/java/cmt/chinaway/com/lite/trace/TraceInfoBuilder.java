/*
 * Holds the identity fields attached to trace entries (user, device, app, channel, session) and
 * fills them through chained setters that each return this. os is fixed at "android" and has no
 * setter. setMaskedPhone stores only a masked copy of the number it is given, leaving phone to
 * setPhone. TraceUploader reads the channel to pick its remote on/off switch.
 */
package cmt.chinaway.com.lite.trace;

public class TraceInfoBuilder {
    private String phone;
    /**
     * Set only through setMaskedPhone, which masks the number before storing it.
     */
    private String maskedPhone;
    private String userId;
    private String deviceId;
    private String channel;
    private String model;
    private String osVersion;
    private String appVersion;
    private String sessionId;
    private String appName;
    private String os = "android";
    private String source;
    private String resolution;

    public static TraceInfoBuilder create() {
        return new TraceInfoBuilder();
    }

    /**
     * Keeps the first three characters, replaces indices 3 to 6 with "****" and keeps the rest
     * from index 7, so "12345678901" gives "123****8901". Four to seven characters give the first
     * three plus "****", so "12345" gives "123****". Shorter strings are returned as is, and a
     * null argument throws NullPointerException.
     */
    public static String maskPhone(String originPhone) {
        StringBuilder sb = new StringBuilder();
        if (originPhone.length() >= 8) {
            sb.append(originPhone, 0, 3);
            sb.append("****");
            sb.append(originPhone.substring(7));
        } else if (originPhone.length() >= 4) {
            sb.append(originPhone, 0, 3);
            sb.append("****");
        } else {
            sb.append(originPhone);
        }
        return sb.toString();
    }

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getAppName() {
        return appName;
    }

    /** 客户端类型，"android" */
    public String getOs() {
        return os;
    }

    /** 包的标识 */
    public String getSource() {
        return source;
    }

    /** 屏幕分辨率，如 "1080x2340" */
    public String getResolution() {
        return resolution;
    }

    public TraceInfoBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TraceInfoBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public TraceInfoBuilder setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public TraceInfoBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TraceInfoBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public TraceInfoBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public TraceInfoBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public TraceInfoBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * The raw number is not kept here; setPhone must be called separately to store it.
     */
    public TraceInfoBuilder setMaskedPhone(String originPhone) {
        this.maskedPhone = maskPhone(originPhone);
        return this;
    }

    public TraceInfoBuilder setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public TraceInfoBuilder setModel(String model) {
        this.model = model;
        return this;
    }

    public TraceInfoBuilder setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

}
