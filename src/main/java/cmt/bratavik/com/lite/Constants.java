/*
 * Collects app-wide string keys, numeric codes and flags, and builds the event-report tables when
 * the class loads. Two static blocks run in source order. The first fills EVENT_LIST1 and
 * EVENT_LIST2 with EventItem rows for codes 101–106 and 107–108. The second fills the matching
 * icon lists and then joins each pair into EVENT_LIST and EVENT_ICON_LIST. getEventIcon returns
 * the same plain icons by code through a switch and never reads the lists.
 */
package cmt.bratavik.com.lite;

import cmt.bratavik.com.lite.entity.EventItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * 根路径
     */
    public static final String APP_PATH = "/cmt/lite/app";

    /**
     * 配置使用的SharedPreferences文件名
     */
    public static final String CONFIG = "cmt_prefs";

    /**
     * 客服电话
     */
    public static final String CUSTOM_SERVICE_PHONE = "4000000000";

    public static final String TAG_LOG_TRACK = "URI_LAUNCH";

    /**
     * Carries its leading dot, so it is appended straight to a base name: "photo" + SUFFIX_JPG
     * gives "photo.jpg".
     */
    public static final String SUFFIX_JPG = ".jpg";

    /**
     * 日期格式：年月日
     */
    public static final String YYYY_MM_DD_FORMAT = "yyyy年MM月dd日";

    /**
     * Fixed start value for a date picker, larger than CUSTOM_DATE_PICKER_START_TIME below.
     */
    public static final long CASH_BOOK_DATE_PICKER_START_TIME = 1529424000000L;

    public static final long CUSTOM_DATE_PICKER_START_TIME = 1451577600000L;
    /**
     * 配置页_跳转标识：打卡页面
     */
    public static final String CONFIG_CLOCK = "punch_card://";
    /**
     * 配置页_跳转标识：事件上报页面
     */
    public static final String CONFIG_EVENT_REPORT = "event_report://";

    /**
     * Unlike the other markers it has no "://", so a prefix test against it matches "http" and
     * "https" addresses alike.
     */
    public static final String CONFIG_HTTP = "http";

    public static final String CONFIG_TASK = "task://";

    public static final String CONFIG_BOOK = "bill://";

    /**
     * 页面跳转：语音助手
     */
    public static final String CONFIG_VOICE = "3";

    /**
     * 页面跳转：支付
     */
    public static final String CONFIG_PAYMENT = "4";
    /**
     * 首次进入支付
     */
    public static final String IS_FIRST_ENTER_PAYMENT = "is_first_enter_payment";

    /**
     * 支付详情参数
     */
    public static String EXT_STR_PAYMENT_DETAIL = "EXT_STR_PAYMENT_DETAIL";


    /**
     * 获取坐标失败的标志值
     */
    public static final BigDecimal INVALID_BAIDU_LOCATION_VALUE = new BigDecimal(Double.MIN_VALUE);

    /**
     * Boolean型，0 false，1 true
     */
    public static final int FALSE = 0;
    /**
     * Pairs with FALSE to carry booleans as ints; a value other than 0 or 1 matches neither
     * constant.
     */
    public static final int TRUE = 1;
    /**
     * 设备类型
     */
    public static final int DEVICE_TYPE = 1;
    /**
     * 服务器错误码--success
     */
    public static final int SERVER_CODE_NORMAL = 0;
    /**
     * 服务器错误码--令牌过期
     */
    public static final int SERVER_CODE_EXPIRED = 25;
    /**
     * 服务器错误码--已存在的手机号
     */
    public static final int SERVER_CODE_PHONE_EXIST = 12037;
    /**
     * 事件业务标识
     */
    public static String KEY_EVENT_BUSINESS = "KEY_EVENT_BUSINESS";
    /**
     * 扫码类型：扫条形码和二维码
     */
    public static final int SCAN_QR_BAR = 1;
    /**
     * 扫码类型：扫条形码
     */
    public static final int SCAN_BAR = 2;
    /**
     * 扫码类型：扫二维码
     */
    public static final int SCAN_QR = 3;

    /**
     * Distinct status codes; FAIL alone is negative, so a code below zero marks failure while 0
     * marks success.
     */
    public final static int KEY_EVENT_BUSINESS_SUC = 0;
    public final static int KEY_EVENT_BUSINESS_FINDING = 1;
    public final static int KEY_EVENT_BUSINESS_FOUND = 2;
    public final static int KEY_EVENT_BUSINESS_PAIRING = 3;
    public final static int KEY_EVENT_BUSINESS_BOUND = 4;
    public final static int KEY_EVENT_BUSINESS_FAIL = -1;
    /**
     * 通知上次显示时间
     */
    public final static String NOTIFICATION_SETTING_SEC_SHOW_TIME = "NOTIFICATION_SETTING_SEC_SHOW_TIME";
    public final static String IS_FROM_NOTIFICATION = "IS_FROM_NOTIFICATION";//是否来自通知栏
    public final static String IS_FROM_NOTIFICATION_TASKCODE = "IS_FROM_NOTIFICATION_TASKCODE";//是否来自通知栏携带的单号
    /**
     * Task event codes 12 and 13 lie outside the 101–108 range of the report event codes below, so
     * the two sets do not overlap.
     */
    public static final int TASK_EVENT_DID_NOT_START = 12;
    public static final int TASK_EVENT_DID_NOT_ARRIVE = 13;
    /**
     * 图片最大尺寸 kb
     */
    public static final long MAX_PHOTO_SIZE_IN_KB = 800;
    /**
     * 微信app_id
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * 电话
     */
    public static final String EXTRA_STR_PHONE = "phone";
    /**
     * 用户Id
     */
    public static final String CS1_KEY_USER_ID = "user_id";
    /**
     * 用户姓名
     */
    public static final String CS3_KEY_USER_NAME = "user_name";
    /**
     * 本地缓存的key
     */
    public static final String MANAGER_KEY_REGISTER = "register";
    /**
     * 渠道
     * value = 1-app
     */
    public static final int TYPE_APP = 1;

    public static final String DOWN_APP_SIZE = "downAppSize";
    /**
     * 隐私政策是否同意
     *
     */
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    /**
     * 隐私政策同意时间
     */
    public static final String KEY_PRIVACY_AGREED_TIME = "privacy_agreed_time";
    /**
     * 首次打开APP
     */
    public static final String FIRST_OPEN = "first_open";

    /**
     * Combined list, filled only by the second static block. It is not final, so reassigning it
     * drops that content, and a reader holding the old reference keeps the old list.
     */
    public static List<EventItem> EVENT_LIST = new ArrayList<>();//事件上报的列表

    /**
     * Road-condition events with codes 101 to 106, each holding a title string, a "_g" icon and
     * its code.
     */
    public static final List<EventItem> EVENT_LIST1 = new ArrayList<>();
    /**
     * Loading and unloading events, codes 107 and 108.
     */
    public static final List<EventItem> EVENT_LIST2 = new ArrayList<>();

    static {
        // 101-交通拥堵  102-天气恶劣  103-检查站  104-车辆故障  105-道路封闭  106-交通事故  107-装货  108-卸货
        EVENT_LIST1.add(new EventItem(R.string.traffic_jam, R.mipmap.ic_jam_g, "101"));
        EVENT_LIST1.add(new EventItem(R.string.bad_weather, R.mipmap.ic_weather_home_g, "102"));
        EVENT_LIST1.add(new EventItem(R.string.check_truck, R.mipmap.ic_check_truck_home_g, "103"));
        EVENT_LIST1.add(new EventItem(R.string.truck_fault, R.mipmap.ic_truck_fault_home_g, "104"));
        EVENT_LIST1.add(new EventItem(R.string.road_closure, R.mipmap.ic_road_closure_home_g, "105"));
        EVENT_LIST1.add(new EventItem(R.string.traffic_accident, R.mipmap.ic_traffic_accident_home_g, "106"));
        EVENT_LIST2.add(new EventItem(R.string.truck_load, R.mipmap.ic_truck_loading_g, "107"));
        EVENT_LIST2.add(new EventItem(R.string.truck_unload, R.mipmap.ic_truck_unload_g, "108"));
    }

    /**
     * Raw lists of boxed mipmap ids. Entry i is the plain icon for entry i of the matching
     * EventItem list, so both lists must be appended in the same order.
     */
    public static List EVENT_ICON_LIST = new ArrayList();
    public static final List EVENT_ICON_LIST1 = new ArrayList();
    public static final List EVENT_ICON_LIST2 = new ArrayList();

    static {
        // Same order as EVENT_LIST1: ic_jam pairs with traffic_jam, ic_weather_home with
        // bad_weather, and so on.
        EVENT_ICON_LIST1.add(R.mipmap.ic_jam);
        EVENT_ICON_LIST1.add(R.mipmap.ic_weather_home);
        EVENT_ICON_LIST1.add(R.mipmap.ic_check_truck_home);
        EVENT_ICON_LIST1.add(R.mipmap.ic_truck_fault_home);
        EVENT_ICON_LIST1.add(R.mipmap.ic_road_closure_home);
        EVENT_ICON_LIST1.add(R.mipmap.ic_traffic_accident_home);
        EVENT_ICON_LIST2.add(R.mipmap.ic_truck_loading);
        EVENT_ICON_LIST2.add(R.mipmap.ic_truck_unload);

        // This runs after the first static block because static initializers execute in source
        // order; placed above that block, EVENT_LIST would stay empty. addAll copies element
        // references, so EVENT_LIST ends with 8 entries that share the EventItem objects of the
        // two source lists.
        EVENT_LIST.addAll(EVENT_LIST1);
        EVENT_LIST.addAll(EVENT_LIST2);
        EVENT_ICON_LIST.addAll(EVENT_ICON_LIST1);
        EVENT_ICON_LIST.addAll(EVENT_ICON_LIST2);
    }

    /**
     * Maps an event code to its plain icon by a string switch. A null code throws
     * NullPointerException, and any unknown code falls back to ic_jam, the same icon as "101".
     * Example: "105" returns ic_road_closure_home, which is also EVENT_ICON_LIST entry 105 − 101 =
     * 4.
     */
    public static int getEventIcon(String code) {
        switch (code) {
            case "101":
                return R.mipmap.ic_jam;
            case "102":
                return R.mipmap.ic_weather_home;
            case "103":
                return R.mipmap.ic_check_truck_home;
            case "104":
                return R.mipmap.ic_truck_fault_home;
            case "105":
                return R.mipmap.ic_road_closure_home;
            case "106":
                return R.mipmap.ic_traffic_accident_home;
            case "107":
                return R.mipmap.ic_truck_loading;
            case "108":
                return R.mipmap.ic_truck_unload;
            default:
                return R.mipmap.ic_jam;
        }
    }

    /**
     * 隐私政策是否显示过
     */
    @Deprecated
    public static final String POLICY_SHOWED = "POLICY_SHOWED";

    /**
     * Instance method returning value + 1; at Integer.MAX_VALUE the sum wraps to
     * Integer.MIN_VALUE.
     */
    public int test2(int value){
        return value + 1;
    }
}
