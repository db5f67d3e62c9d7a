/*
 * Holds one selectable event entry: two int values set at construction plus a type code string,
 * all mutable through setters. The TYPE_ constants are the codes that the type field is meant to
 * hold.
 */
package cmt.bratavik.com.lite.entity;

public class EventItem {
    private int mNameRes;
    private int mImageRes;
    private String mEventType;

    /**
     * The codes are numeric strings from 101 to 108, so match them with String.equals, not ==, and
     * not as ints.
     */
    public static final String TYPE_JAM = "101";// 拥堵
    public static final String TYPE_WEATHER = "102";// 天气
    public static final String TYPE_CHECK = "103";// 检查
    public static final String TYPE_TRUCK_FAULT = "104";// 车辆失灵
    public static final String TYPE_ROAD_CLOSURE = "105";// 道路封闭
    public static final String TYPE_TRAFFIC_ACCIDENT = "106";// 交通事故
    public static final String TYPE_TRUCK_LOAD = "107";// 装车
    public static final String TYPE_TRUCK_UNLOAD = "108";// 卸车

    /**
     * The first argument becomes the value returned by getName, which is an int and not text.
     */
    public EventItem(int name, int imageRes, String eventType) {
        this.mNameRes = name;
        this.mImageRes = imageRes;
        this.mEventType = eventType;
    }

    public int getImageRes() {
        return mImageRes;
    }

    public void setImageRes(int imageRes) {
        this.mImageRes = imageRes;
    }

    public int getName() {
        return mNameRes;
    }

    public void setName(int name) {
        this.mNameRes = name;
    }

    public String getEventType() {
        return mEventType;
    }

    public void setEventType(String eventType) {
        this.mEventType = eventType;
    }
}
