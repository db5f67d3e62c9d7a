package cmt.chinaway.com.lite.utils.navi.util;

import com.amap.api.navi.enums.PathPlanningErrCode;

/**
 * The message of an AMap route planning error code (PathPlanningErrCode).
 */
public class NaviErrorUtils {

    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case PathPlanningErrCode.ERROR_CONNECTION:
                return "网络超时或网络失败，请检查网络连接";
            case PathPlanningErrCode.ERROR_STARTPOINT:
                return "起点错误，请检查起点坐标";
            case PathPlanningErrCode.ERROR_PROTOCOL:
                return "协议解析错误，请稍后再试";
            case PathPlanningErrCode.ERROR_ENDPOINT:
                return "终点错误，请检查终点坐标";
            case PathPlanningErrCode.ERROR_ENCODER:
                return "算路服务端编码失败";
            case PathPlanningErrCode.ERROR_PREVIEW:
                return "数据缺失异常";
            case PathPlanningErrCode.ERROR_BUF:
                return "算路服务端请求失败";
            case PathPlanningErrCode.ERROR_NOROADFORSTARTPOINT:
                return "起点附近没有找到可行道路，请调整起点";
            case PathPlanningErrCode.ERROR_NOROADFORENDPOINT:
                return "终点附近没有找到可行道路，请调整终点";
            case PathPlanningErrCode.ERROR_NOROADFORWAYPOINT:
                return "途经点附近没有找到可行道路，请调整途经点";
            case PathPlanningErrCode.INVALID_USER_KEY:
                return "用户key非法或过期";
            case PathPlanningErrCode.SERVICE_NOT_EXIST:
                return "请求服务不存在";
            case PathPlanningErrCode.SERVICE_RESPONSE_ERROR:
                return "请求服务响应错误";
            case PathPlanningErrCode.INSUFFICIENT_PRIVILEGES:
                return "无权限访问此服务";
            case PathPlanningErrCode.OVER_QUOTA:
                return "请求超出配额";
            case PathPlanningErrCode.INVALID_PARAMS:
                return "请求参数非法";
            case PathPlanningErrCode.ERROR_DISTANCE:
                return "起点、终点或途经点的距离太长";
            case PathPlanningErrCode.ERROR_WAYPOINT:
                return "途经点错误";
            case PathPlanningErrCode.ACCESS_TOO_FREQUENT:
                return "访问过于频繁";
            case PathPlanningErrCode.OUT_OF_SERVICE:
                return "规划点（起点、终点、途经点）不在中国陆地范围内";
            default:
                return "未知错误";
        }
    }
}
