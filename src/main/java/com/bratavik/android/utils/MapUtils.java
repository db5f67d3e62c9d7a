/*
 * String identifiers for the coordinate systems a location can be expressed in, held as public
 * constants with no behaviour.
 */
package com.bratavik.android.utils;

public class MapUtils {

    /**
     * WGS84坐标系，GPS原始坐标
     */
    public static final String TYPE_WGS84 = "wgs84";

    /**
     * GCJ02坐标系
     */
    public static final String TYPE_GCJ02 = "gcj02";

    /**
     * 百度09经纬度坐标系
     */
    public static final String TYPE_BD09LL = "bd09ll";

    /**
     * 百度09墨卡托坐标系，百度经纬度转墨卡托之后的坐标
     */
    public static final String TYPE_BD09MC = "bd09mc";

}
