/*
 * Sends user-flow events to the trace uploader and times paired begin and success events.
 * startEvent stores the current time under the event id in a lazily created singleton's map and
 * uploads the event with zero duration. endEvent finds the matching begin id, uploads the elapsed
 * milliseconds under the end id, and then removes the start time, so a repeated end uploads
 * nothing.
 */
package cmt.bratavik.com.lite.util;

import android.util.Log;

import cmt.chinaway.com.lite.trace.upload.TraceUploader;

import java.util.HashMap;
import java.util.Map;

public class EventTracker2 {

    private static EventTracker2 instance;

    /**
     * Start times in epoch milliseconds, keyed by the begin event id; a second startEvent with the
     * same id overwrites the first.
     */
    private Map<String, Long> startTimes = new HashMap<>();

    private EventTracker2() {

    }

    public static void endEvent(String eventId) {
        String startEventId;
        // Each success id is paired with its begin id, and any other id ends an event started
        // under that same id. For example, a begin at 1000 ms and "event_login_success" at 4500 ms
        // uploads 3500.
        switch (eventId) {
            case "event_login_success":
                startEventId = "event_login_begin";
                break;
            case "event_prepare_card_success":
                startEventId = "event_prepare_card_begin";
                break;
            case "event_fillin_truckinfo_success":
                startEventId = "event_fillin_truckinfo_begin";
                break;
            case "event_fillin_driverinfo_success":
                startEventId = "event_fillin_driverinfo_begin";
                break;
            case "event_fillin_bankinfo_success":
                startEventId = "event_fillin_bankinfo_begin";
                break;
            case "event_sign_contract_success":
                startEventId = "event_sign_contract_begin";
                break;
            default:
                startEventId = eventId;
        }

        Long startTime = getInstance().startTimes.get(startEventId);
        if (startTime != null) {
            long time = System.currentTimeMillis();
            long duration = time - startTime;
            Map<String, Object> maps = new HashMap<>();
            maps.put("duration", duration);
            maps.put("timestamp", time);
            TraceUploader.getInstance().upload(eventId, duration);
            getInstance().startTimes.remove(startEventId);
            Log.i("UmengUtils", "endEvent   eventId = " + eventId);

        }
    }

    private static EventTracker2 getInstance() {
        if (instance == null) {
            instance = new EventTracker2();
        }
        return instance;
    }


    public static void onEvent(String eventId) {
        TraceUploader.getInstance().upload(eventId, 0L);
    }

    public static void onEventWithMap(String eventId, Map<String, Object> map) {
        int duration = 0;
        if (map != null && map.size() > 0) {
            // A non-empty map must hold an Integer under "duration" for this unboxing cast; a null
            // or empty map falls back to a zero-duration upload.
            duration = (int) map.get("duration");
        } else {
            onEvent(eventId);
            return;
        }
        TraceUploader.getInstance().upload(eventId, duration);
    }

    public static void startEvent(String eventId) {
        Long currentTime = System.currentTimeMillis();
        getInstance().startTimes.put(eventId, currentTime);
        Map<String, Object> maps = new HashMap<>();
        maps.put("timestamp", currentTime);
        Log.i("UmengUtils", "startEvent   eventId = " + eventId);
        TraceUploader.getInstance().upload(eventId, 0L);
    }

}
