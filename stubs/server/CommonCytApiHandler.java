/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the route
 * service of cmt.bratavik.com.lite.module.waybill.net.CommonCytApi that the waybill list calls
 * (the navigation part adds the navigation calls here). Answers are BaseCytResponseEntity: the
 * gateway envelope.
 *
 *   line/std_route/route_recovery   req {b_basic_ids, driver_phone}: ExpRouteRst {mps: [{b_basic_id,
 *                                   access_code, mp_id, end_point, line_id, std_route_id,
 *                                   group_id}]}, one for each of the caller's batches that has a
 *                                   standard route (CytApiHandler.Batch.route).
 *
 * Route navigation (state Navigation, per run: each standard route's track, risk points
 * and nodes, the fleet groups with deviation alarms on, each batch's goods nature, and what the
 * app reported). Its answers carry the payload under "res", where BaseCytResponseEntity reads it:
 *   line/std_route/get_std_route_track_and_risk_points  req {b_basic_id, line_id, std_route_id,
 *                                   installation_id}: ExpRoutePreViewRst {track_points [{lng,lat}],
 *                                   risk_points [{name, type, points, address_name}], map_nodes
 *                                   [{lng, lat, is_line_node}]}; refuses a route that was not
 *                                   planned (Navigation.route) or that another line owns.
 *   line/std_route/mark_navigated   req {waybill_ids [...]}: the waybills are marked as navigated.
 *   app_event/get_alarm_config      req {group_id}: {navigate_app_alarm_enabled}.
 *   app_truck/get_navigate_info     req {batch_id}: {using_nature} ("普通货物" unless set).
 *   app_event/navigate_start        req {driver_phone, b_basic_id, line_id, std_route_id,
 *                                   installation_id, device_id}: opens the driver's navigation
 *                                   session; refuses a missing phone or route id.
 *   app_event/navigate_end          req {driver_phone, installation_id}: closes it; refuses when
 *                                   the driver has none open.
 *   app_event/generate_app_deviation_event  req {b_basic_id, start_time, longitude, latitude,
 *                                   speed, driver_phone, installation_id}: records a deviation;
 *                                   refuses it when the batch's group has alarms off or no
 *                                   navigation session is open.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CommonCytApiHandler implements Module {

    /** sub_code of a refused navigation call. */
    public static final int NAVI_REFUSED = 40101;

    /** The route navigation of one run of the server. */
    public static final class Navigation {
        /** std_route_id to {line_id, track_points, risk_points, map_nodes}. */
        final Map<String, Map<String, Object>> routes = new java.util.LinkedHashMap<>();
        /** The fleet groups whose deviation alarm is on. */
        public final java.util.Set<String> alarmGroups = new java.util.LinkedHashSet<>();
        /** b_basic_id to its goods nature ("危化品" turns hazardous-goods routing on). */
        public final Map<String, String> usingNature = new java.util.LinkedHashMap<>();
        /** b_basic_id to its fleet group. */
        public final Map<String, String> groupOfBatch = new java.util.LinkedHashMap<>();
        /** driver_phone to the open session {b_basic_id, line_id, std_route_id, device_id, started}. */
        public final Map<String, Map<String, Object>> sessions = new java.util.LinkedHashMap<>();
        /** Every session, open or closed, in order. */
        public final List<Map<String, Object>> history = new ArrayList<>();
        public final List<Map<String, Object>> deviations = new ArrayList<>();
        public final java.util.Set<String> navigatedWaybills = new java.util.LinkedHashSet<>();

        /**
         * Plans a standard route of the line: its track from start to end (each point {lng, lat}),
         * the nodes the navigation follows (the track's ends) and the risk points along it.
         */
        public synchronized void route(String stdRouteId, String lineId, List<double[]> trackLngLat,
                                       List<Map<String, Object>> riskPoints) {
            List<Object> track = new ArrayList<>();
            for (double[] p : trackLngLat) {
                track.add(Json.obj("lng", p[0], "lat", p[1]));
            }
            List<Object> nodes = new ArrayList<>();
            if (!trackLngLat.isEmpty()) {
                double[] first = trackLngLat.get(0);
                double[] last = trackLngLat.get(trackLngLat.size() - 1);
                nodes.add(Json.obj("lng", first[0], "lat", first[1], "is_line_node", true));
                nodes.add(Json.obj("lng", last[0], "lat", last[1], "is_line_node", true));
            }
            routes.put(stdRouteId, Json.obj("line_id", lineId, "track_points", track,
                    "risk_points", riskPoints == null ? new ArrayList<>() : riskPoints, "map_nodes", nodes));
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("cyt/japi/zngc2-service/line/std_route/route_recovery", req -> {
            Map<String, Object> q = CytApiHandler.reqJson(req);
            CytApiHandler.Plans plans = s.part(CytApiHandler.Plans.class);
            WaybillApiHandler.Waybills ws = s.part(WaybillApiHandler.Waybills.class);
            List<Object> mps = new ArrayList<>();
            for (Object id : CytApiHandler.listOf(q.get("b_basic_ids"))) {
                String batchId = CytApiHandler.str(id);
                if (CytApiHandler.tasks(ws, req.user(), batchId).isEmpty()) {
                    continue;
                }
                Map<String, Object> route = plans.batch(batchId).route;
                if (route != null) {
                    Map<String, Object> mp = Json.obj("b_basic_id", batchId);
                    mp.putAll(route);
                    mps.add(mp);
                }
            }
            return res(Json.obj("mps", mps));
        });

        r.on("cyt/japi/cyt-basic/line/std_route/get_std_route_track_and_risk_points", req -> {
            Map<String, Object> q = CytApiHandler.reqJson(req);
            String routeId = need(q, "std_route_id");
            String lineId = need(q, "line_id");
            need(q, "b_basic_id");
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                Map<String, Object> route = n.routes.get(routeId);
                if (route == null || !lineId.equals(route.get("line_id"))) {
                    throw new ApiError(NAVI_REFUSED, "未找到标准路线: " + routeId);
                }
                return res(Json.obj("track_points", route.get("track_points"),
                        "risk_points", route.get("risk_points"), "map_nodes", route.get("map_nodes")));
            }
        });

        r.on("cyt/japi/zngc2-service/line/std_route/mark_navigated", req -> {
            Map<String, Object> q = CytApiHandler.reqJson(req);
            List<Object> ids = CytApiHandler.listOf(q.get("waybill_ids"));
            if (ids.isEmpty()) {
                throw ApiError.missing("waybill_ids");
            }
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                for (Object id : ids) {
                    n.navigatedWaybills.add(CytApiHandler.str(id));
                }
            }
            return res(true);
        });

        r.on("cyt/japi/zngc2-service/app_event/get_alarm_config", req -> {
            String group = need(CytApiHandler.reqJson(req), "group_id");
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                return res(Json.obj("navigate_app_alarm_enabled", n.alarmGroups.contains(group)));
            }
        });

        r.on("cyt/japi/zngc2-service/app_truck/get_navigate_info", req -> {
            String batch = need(CytApiHandler.reqJson(req), "batch_id");
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                return res(Json.obj("using_nature", n.usingNature.getOrDefault(batch, "普通货物")));
            }
        });

        r.on("cyt/japi/zngc2-service/app_event/navigate_start", req -> {
            Map<String, Object> q = CytApiHandler.reqJson(req);
            String phone = need(q, "driver_phone");
            Map<String, Object> session = Json.obj("b_basic_id", need(q, "b_basic_id"), "line_id", need(q, "line_id"),
                    "std_route_id", need(q, "std_route_id"), "installation_id", q.get("installation_id"),
                    "device_id", q.get("device_id"), "started", s.now(), "ended", null);
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                n.sessions.put(phone, session);
                n.history.add(session);
            }
            return res(null);
        });

        r.on("cyt/japi/zngc2-service/app_event/navigate_end", req -> {
            String phone = need(CytApiHandler.reqJson(req), "driver_phone");
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                Map<String, Object> session = n.sessions.remove(phone);
                if (session == null) {
                    throw new ApiError(NAVI_REFUSED, "没有进行中的导航");
                }
                session.put("ended", s.now());
            }
            return res(null);
        });

        r.on("cyt/japi/zngc2-service/app_event/generate_app_deviation_event", req -> {
            Map<String, Object> q = CytApiHandler.reqJson(req);
            String phone = need(q, "driver_phone");
            String batch = need(q, "b_basic_id");
            Navigation n = s.part(Navigation.class);
            synchronized (n) {
                if (!n.sessions.containsKey(phone)) {
                    throw new ApiError(NAVI_REFUSED, "没有进行中的导航");
                }
                String group = n.groupOfBatch.get(batch);
                if (group == null || !n.alarmGroups.contains(group)) {
                    throw new ApiError(NAVI_REFUSED, "该车队未开启偏航预警");
                }
                n.deviations.add(Json.obj("b_basic_id", batch, "driver_phone", phone,
                        "start_time", q.get("start_time"), "longitude", q.get("longitude"),
                        "latitude", q.get("latitude"), "speed", q.get("speed")));
            }
            return res(null);
        });
    }

    private static String need(Map<String, Object> q, String field) {
        String v = CytApiHandler.str(q.get(field));
        if (v.isEmpty()) {
            throw ApiError.missing(field);
        }
        return v;
    }

    /** Success as BaseCytResponseEntity reads it: the gateway envelope with the payload in "res". */
    private static Map<String, Object> res(Object payload) {
        Map<String, Object> m = Envelope.ok(null);
        m.put("res", payload);
        return m;
    }
}
