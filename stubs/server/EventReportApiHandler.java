/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): road and
 * loading events a driver reports, cmt.chinaway.com.lite.network.api.EventReportApi.
 *
 * State (Events, per run): the events by id, each with its photos, voice and the fields of the
 * report. The app uploads an event in three steps under one eventid: the photos, then the voice
 * (when recorded), then the body; the body is refused while fewer photos or voices arrived than it
 * announces.
 *
 *   event/report/photo  multipart files file_0.. ; eventid and uid in the query.
 *   event/report/voice  multipart file; eventid, uid, duration (s) in the query.
 *   event/report/info   uid, eventid, event_type (101 traffic jam .. 106 accident, 107 loading,
 *                       108 unloading), event_lng, event_lat, event_time ("yyyy-MM-dd HH:mm:ss"),
 *                       remark, photo_num, voice_num, weight, carnum, taskcode.
 *   geo/addr            lat, lng (uid): {formatAddress} (GeoNames).
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class EventReportApiHandler implements Module {

    /** Event types and their names, as the app's event menu lists them. */
    static final String[][] TYPES = {
            {"101", "交通拥堵"}, {"102", "天气恶劣"}, {"103", "检查站"}, {"104", "车辆故障"},
            {"105", "道路封闭"}, {"106", "交通事故"}, {"107", "装货"}, {"108", "卸货"},
    };

    /** The reported events of one run of the server. */
    public static final class Events {
        /** eventid -> event (photos, voice, then the body fields once reported). */
        final Map<String, Map<String, Object>> byId = new LinkedHashMap<>();

        synchronized Map<String, Object> open(String eventid, Store.User u) {
            Map<String, Object> e = byId.computeIfAbsent(eventid, k -> Json.obj("eventid", k, "uid", u.uid,
                    "photos", new ArrayList<Object>(), "voices", new ArrayList<Object>()));
            if (!u.uid.equals(e.get("uid"))) {
                throw ApiError.invalid("事件不属于当前用户");
            }
            return e;
        }

        /** The reported events (body received) of the user, oldest first. */
        public synchronized List<Map<String, Object>> reported(Store.User u) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : byId.values()) {
                if (u.uid.equals(e.get("uid")) && Boolean.TRUE.equals(e.get("reported"))) {
                    list.add(new LinkedHashMap<>(e));
                }
            }
            return list;
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/event/report/photo", req -> {
            Store.User u = req.user();
            String eventid = req.require("eventid");
            if (req.files.isEmpty()) {
                throw ApiError.missing("file");
            }
            Events events = s.part(Events.class);
            List<String> urls = new ArrayList<>();
            for (Request.Part p : req.files) {
                urls.add(s.files.saveUpload(req, p));
            }
            synchronized (events) {
                Map<String, Object> e = events.open(eventid, u);
                if (Boolean.TRUE.equals(e.get("reported"))) {
                    throw ApiError.invalid("事件已上报");
                }
                list(e, "photos").addAll(urls);
            }
            return Envelope.ok(Json.obj("eventid", eventid, "url", urls));
        });

        r.on("v1/truck-driver-lite/event/report/voice", req -> {
            Store.User u = req.user();
            String eventid = req.require("eventid");
            if (req.files.isEmpty()) {
                throw ApiError.missing("file");
            }
            int duration = req.intParam(0, "duration");
            String url = s.files.saveUpload(req, req.files.get(0));
            Events events = s.part(Events.class);
            synchronized (events) {
                Map<String, Object> e = events.open(eventid, u);
                list(e, "voices").add(Json.obj("url", url, "duration", duration));
            }
            return Envelope.ok(Json.obj("eventid", eventid, "url", url));
        });

        r.on("v1/truck-driver-lite/event/report/info", req -> {
            Store.User u = req.user();
            String eventid = req.require("eventid");
            String type = req.require("event_type");
            if (typeName(type) == null) {
                throw ApiError.invalid("事件类型不正确");
            }
            String time = req.require("event_time");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            f.setLenient(false);
            try {
                f.parse(time);
            } catch (ParseException ex) {
                throw ApiError.invalid("事件时间格式不正确");
            }
            int photoNum = req.intParam(0, "photo_num");
            int voiceNum = req.intParam(0, "voice_num");
            String weight = req.bodyParam("weight");
            if (!Request.isEmpty(weight)) {
                try {
                    if (Double.parseDouble(weight) <= 0) {
                        throw ApiError.invalid("重量必须大于0");
                    }
                } catch (NumberFormatException ex) {
                    throw ApiError.invalid("重量格式不正确");
                }
            }
            Events events = s.part(Events.class);
            synchronized (events) {
                Map<String, Object> e = events.open(eventid, u);
                if (Boolean.TRUE.equals(e.get("reported"))) {
                    throw ApiError.invalid("事件已上报");
                }
                if (list(e, "photos").size() < photoNum || list(e, "voices").size() < voiceNum) {
                    throw ApiError.invalid("图片或语音未上传完成");
                }
                e.put("event_type", type);
                e.put("event_name", typeName(type));
                e.put("event_lng", number(req.param("event_lng")));
                e.put("event_lat", number(req.param("event_lat")));
                e.put("event_time", time);
                e.put("remark", req.bodyParam("remark"));
                e.put("weight", weight);
                e.put("carnum", req.bodyParam("carnum"));
                e.put("taskcode", req.bodyParam("taskcode"));
                e.put("addr", GeoNames.describe(number(req.param("event_lat")), number(req.param("event_lng"))));
                e.put("reported", true);
            }
            return Envelope.ok(null);
        });

        r.on("v1/truck-driver-lite/geo/addr", req -> {
            double lat = number(req.require("lat"));
            double lng = number(req.require("lng"));
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw ApiError.invalid("经纬度不正确");
            }
            return Envelope.ok(Json.obj("formatAddress", GeoNames.describe(lat, lng)));
        });
    }

    static String typeName(String code) {
        for (String[] t : TYPES) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> e, String key) {
        return (List<Object>) e.get(key);
    }

    private static double number(String v) {
        try {
            return Request.isEmpty(v) ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid("经纬度不正确");
        }
    }
}
