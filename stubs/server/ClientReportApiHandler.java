/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * client report service of cmt.bratavik.com.lite.network.api.ClientReportApi
 * (router?method=waybill-app.clientReportService.report), where mqtt/log/MqttLogUploadService
 * sends the MQTT connection log. A report is a form of type, sxbVersion, sxbPlatform and data;
 * data must be a JSON array of sessions ({sessionId, uniqueKey, uuid, deviceInfo, steps: [...]}).
 * Accepted reports are kept in Reports, in the order they came, with the caller's uid; a report
 * whose data is not such an array is refused.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ClientReportApiHandler implements Module {

    public static final class Report {
        public final String uid;
        public final int type;
        public final String version;
        public final String platform;
        /** The sessions of the report, each a JSON object. */
        public final List<Map<String, Object>> sessions;

        Report(String uid, int type, String version, String platform, List<Map<String, Object>> sessions) {
            this.uid = uid;
            this.type = type;
            this.version = version;
            this.platform = platform;
            this.sessions = sessions;
        }

        /** The steps of all sessions of this report, in order. */
        @SuppressWarnings("unchecked")
        public List<Map<String, Object>> steps() {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> session : sessions) {
                for (Object step : (List<Object>) session.get("steps")) {
                    out.add((Map<String, Object>) step);
                }
            }
            return out;
        }
    }

    public static final class Reports {
        public final List<Report> list = new ArrayList<>();

        synchronized void add(Report r) {
            list.add(r);
        }

        /** The reports kept so far (a copy). */
        public synchronized List<Report> all() {
            return new ArrayList<>(list);
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=waybill-app.clientReportService.report", req -> {
            int type = req.intParam(-1, "type");
            if (type < 0) {
                throw ApiError.missing("type");
            }
            String version = req.require("sxbVersion");
            String platform = req.require("sxbPlatform");
            List<Map<String, Object>> sessions = sessions(req.require("data"));
            s.part(Reports.class).add(new Report(req.user().uid, type, version, platform, sessions));
            return Envelope.ok(null);
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> sessions(String data) {
        Object parsed;
        try {
            parsed = Json.parse(data);
        } catch (RuntimeException e) {
            throw ApiError.invalid("data 不是 JSON");
        }
        if (!(parsed instanceof List) || ((List<Object>) parsed).isEmpty()) {
            throw ApiError.invalid("data 应为会话数组");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) parsed) {
            if (!(o instanceof Map) || Request.isEmpty(stringOf(((Map<String, Object>) o).get("sessionId")))
                    || !(((Map<String, Object>) o).get("steps") instanceof List)) {
                throw ApiError.invalid("会话缺少 sessionId 或 steps");
            }
            out.add((Map<String, Object>) o);
        }
        return out;
    }

    private static String stringOf(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
