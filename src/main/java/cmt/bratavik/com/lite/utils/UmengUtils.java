/*
 * Times named steps of a flow, such as login, card preparation, contract signing and filling in
 * bank, driver and truck details. Both startEvent and endEvent go through one lazily created
 * instance, so they share one duration map. startEvent stores the current time under an event id.
 * endEvent maps a success id back to its begin id, subtracts the stored time, drops the entry and
 * logs. onEvent with a map reads a "duration" value when the map has entries and otherwise falls
 * through to the single-argument onEvent.
 */
package cmt.bratavik.com.lite.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class UmengUtils {
    private static final String TAG = "UmengUtils";

    /**
     * app 登录事件
     */
    public static final String EVENT_LOGIN_BEGIN = "event_login_begin";
    public static final String EVENT_LOGIN_SUCCESS = "event_login_success";
    /**
     * 准备办卡
     */
    public static final String EVENT_PREPARE_CARD_START = "event_prepare_card_begin";
    public static final String EVENT_PREPARE_CARD_SUCCESS = "event_prepare_card_success";
    /**
     * 签约
     */
    public static final String EVENT_SIGN_CONTRACT_START = "event_sign_contract_begin";
    public static final String EVENT_SIGN_CONTRACT_SUCCESS = "event_sign_contract_success";

    public static final String EVENT_HAS_SIGN_CONTRACT = "event_hasSign_contract";
    public static final String EVENT_UN_SIGN_CONTRACT = "event_unSign_contract";

    public static final String EVENT_FILL_CARD_START = "event_fillin_bankinfo_begin";
    public static final String EVENT_FILL_CARD_SUCCESS = "event_fillin_bankinfo_success";
    /**
     * 开始填写司机信息
     */
    public static final String EVENT_FILL_DRIVER_INFO_START="event_fillin_driverinfo_begin";
    public static final String EVENT_FILL_DRIVER_INFO_SUCCESS="event_fillin_driverinfo_success";
    /**
     * 开始填写车辆信息
     */
    public static final String EVENT_FILL_CAR_INFO_START="event_fillin_truckinfo_begin";
    public static final String EVENT_FILL_CAR_INFO_SUCCESS="event_fillin_truckinfo_success";
    /**
     * Keyed by the begin-event id and valued in epoch milliseconds. An entry lives from startEvent
     * until the matching endEvent removes it. Starting the same id twice overwrites the first
     * time, so only the latest start is measured.
     */
    private Map<String, Long> mDurationMap = new HashMap<>();

    private UmengUtils() {
    }

    private static UmengUtils sInstance = null;

    /**
     * Created on first use and reused afterwards, so every static method reads and writes the same
     * duration map.
     */
    private static UmengUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UmengUtils();
        }
        return sInstance;
    }

    /**
     * 需要计算时长的 埋点打点起点事件
     *
     * @param eventId       事件id
     */
    public static void startEvent( String eventId) {
        long startMillis = System.currentTimeMillis();
        getInstance().mDurationMap.put(eventId, startMillis);
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", startMillis);
        Log.i(TAG, "startEvent   eventId = " + eventId);
    }

    public static void onEvent(String eventId,Map<String, Object> mapDuration) {
        //有计算单次时长的数据需要调用这个方法
        if (mapDuration!=null&&mapDuration.size()>0){
           int min=(Integer) mapDuration.get("duration");
        }else {
            // A null or empty map means there is no duration to report, so the call goes to the
            // plain event form.
            onEvent(eventId);
        }
    }
    public static void onEvent(String eventId) {
  }

    /**
     * 需要计算时长的 埋点打点结束事件(只需要在此调用)
     *
     * @param eventId       事件id
     */
    public static void endEvent( String eventId) {
        // 结束事件对应到记录起点时间的开始事件
        String startEventId = eventId;
        // Each success id is swapped for the begin id that startEvent recorded. Any other id is
        // kept as is and looks up a start stored under its own name. Example:
        // endEvent(EVENT_FILL_CARD_SUCCESS) reads the time saved by
        // startEvent(EVENT_FILL_CARD_START).
        switch (eventId){
            case EVENT_LOGIN_SUCCESS:
                startEventId = EVENT_LOGIN_BEGIN;
                break;
            case EVENT_PREPARE_CARD_SUCCESS:
                startEventId = EVENT_PREPARE_CARD_START;
                break;
            case EVENT_SIGN_CONTRACT_SUCCESS:
                startEventId = EVENT_SIGN_CONTRACT_START;
                break;
            case EVENT_FILL_CARD_SUCCESS:
                startEventId = EVENT_FILL_CARD_START;
                break;
            case EVENT_FILL_DRIVER_INFO_SUCCESS:
                startEventId = EVENT_FILL_DRIVER_INFO_START;
                break;
            case EVENT_FILL_CAR_INFO_SUCCESS:
                startEventId = EVENT_FILL_CAR_INFO_START;
                break;
        }
        Long startTime = getInstance().mDurationMap.get(startEventId);
        // Without a matching start nothing is measured or logged. Example: a start stored at 1000
        // and an end at 3500 give a duration of 2500 ms.
        if (startTime != null) {
            long endMillis = System.currentTimeMillis();
            long durationMillis = endMillis - startTime;
            Map<String, Object> map = new HashMap<>();
            // duration的单位为 毫秒
            map.put("duration", durationMillis);
            map.put("timestamp", endMillis);
            // Removing the start makes a second endEvent a no-op until the next startEvent for
            // that flow.
            getInstance().mDurationMap.remove(startEventId);
            Log.i(TAG, "endEvent   eventId = " + eventId);
        }
    }
}
