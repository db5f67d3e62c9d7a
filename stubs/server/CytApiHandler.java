/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * transport-plan (CYT) service of cmt.bratavik.com.lite.module.waybill.cyt.net.api.CytApi and
 * cyt.net.apis.CytApi (the same service reached through NetTask on the CYT host, "cyt-batch"
 * paths, and through the BASE host, "cmm-batch" paths; both spellings are served). CYT answers are
 * {errno, errmsg, res} (the app's CytResponse, errno 0 on success); the cmm-driver-adapter calls
 * answer the gateway envelope. Requests carry one form field "req" holding a JSON text.
 *
 * A plan task is a waybill of WaybillApiHandler.Waybills with waybillSource "CMTX", its cytData
 * (bBasicId: the batch id, companyId, groupId, bDrName, ...) and the operation buttons of its
 * state (operationButtons [{key, fourName}], keys of the app's CytOperationType). Plans.add makes
 * one. Per batch, Plans keeps what the service is configured with: the operations that need the
 * driver's location (driver_check_location_operations), the pre-order settings (note_dr_required:
 * cert_required, g7s_cert, payee_required), the settings of getSetting4Dr, the orders of the batch
 * (order_st), and check failures a test sets (failures: check type to message).
 *
 *   getTaskTable            req {b_basic_id}: {driver_check_location_operations, driver_operation_settings}.
 *   getNoteDrRequired       req {b_basic_id, setting_key}: the pre-order settings.
 *   getSetting4Dr           req {company_id, setting_key}: {setting: {key, value}}.
 *   alterStatusWithCheck    req {type receiveOrder|dispatch, batch_ids, lat/lng}: takes the order
 *                           (6 -> 0) or departs (0 -> 1); a failure (wrong state, location missing
 *                           where the batch needs it, a failure set by a test) is answered in
 *                           res.failed_detail [{msg}].
 *   departCheck, reachSpotPlatformValid (type reachSignValid, platformValid, spotCheckValid):
 *                           res.failed_detail as above.
 *   driverCanDepartCheck    req {b_basic_id}: res true, false while another of the driver's tasks
 *                           is in transport, errno 100431 while the departure spot check is due.
 *   deletePlanTask          req {ids}: the tasks are cancelled (status 7).
 *   listOfBatch             b_basic_id: the orders of the batch [{order_st}].
 *   quickCreateWithoutCert  req {driverName, idCard, truckNum, truckType, truckLength, ...}:
 *                           records the driver's name, ID card and truck (plate, type, length) on
 *                           the account.
 *   clacFps                 companyId, trNums: CalcFpsRst {group_name, need_fps}.
 *   checkDriverForPlan      dispatchCompanyId, planId: CheckDriverForPlanRst.
 *   checkVehicleModel / saveVehicleModel   the truck's vehicle model that a batch asks for.
 *   waybillPayeeConfirmingList   {total}: the caller's plan tasks whose payee is to be confirmed.
 *   batchAddAntiCounterfeitCode  items (JSON [{code, file, md5, lat, lng, time, address, type}],
 *                           one per watermarked photo): each code is bound to its photo
 *                           (AntiCounterfeitCodes); a code already bound keeps its first photo.
 *                           PhotoAuthRes {items: [{code, file, status}]}, status 0 bound, 1 for an
 *                           item without code or file.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CytApiHandler implements Module {

    /** The operation buttons of each state of a plan task (key, text). */
    static final String[][] BUTTONS_TO_CONFIRM = {{"receiver", "接单"}, {"reject", "拒单"}};
    static final String[][] BUTTONS_WAITING = {{"depart", "发车"}, {"abnormal", "异常登记"},
            {"reportOnWayFee", "费用上报"}, {"cancelPlanTransport", "取消运单"}};
    static final String[][] BUTTONS_IN_TRANSIT = {{"arrive", "到达"}, {"unload", "卸车"},
            {"finish", "完成"}, {"abnormal", "异常登记"}};
    static final String[][] BUTTONS_DONE = {{"uploadReceipt", "上传回单"}};

    public static final class Batch {
        public final String bBasicId;
        public final List<String> locationOperations = new ArrayList<>();
        /** cert_required, g7s_cert, payee_required. */
        public final Map<String, Object> orderBeforeConfig = Json.obj("cert_required", 0, "g7s_cert", 0, "payee_required", 0);
        /** setting_key to its value (a list). */
        public final Map<String, Object> settings = new LinkedHashMap<>();
        /** order_st of each order of the batch. */
        public final List<Integer> orders = new ArrayList<>();
        /** check type ("receiveOrder", "dispatch", "spotCheckValid", ...) to the message it fails with. */
        public final Map<String, String> failures = new LinkedHashMap<>();
        public volatile boolean payeeToConfirm;
        /**
         * The fields the departure H5 page asks for (driver_departure_operation_field); empty: the
         * app confirms the departure itself.
         */
        public final List<String> departFields = new ArrayList<>();
        /** The driver must do the departure spot check first (driverCanDepartCheck errno 100430/1). */
        public volatile boolean departSpotCheckRequired;
        /**
         * The standard route of the batch that route navigation can follow (CommonCytApi
         * route_recovery): access_code, mp_id, end_point, line_id, std_route_id, group_id; null:
         * none.
         */
        public volatile Map<String, Object> route;

        Batch(String bBasicId) {
            this.bBasicId = bBasicId;
        }
    }

    /** The anti-counterfeit codes of watermarked photos: code to its item {code, file, md5, ..., uid}. */
    public static final class AntiCounterfeitCodes {
        final Map<String, Map<String, Object>> byCode = new LinkedHashMap<>();

        /** The item whose code is bound to the photo stored under this key, or null. */
        public synchronized Map<String, Object> ofFile(String file) {
            for (Map<String, Object> item : byCode.values()) {
                if (file.equals(item.get("file"))) {
                    return item;
                }
            }
            return null;
        }
    }

    public static final class Plans {
        final Map<String, Batch> batches = new LinkedHashMap<>();
        /** companyId to its fleet group name and the plates that need a fuel permit (need_fps). */
        public final Map<String, String> groupNames = new LinkedHashMap<>();
        Store store;

        public synchronized Batch batch(String bBasicId) {
            return batches.computeIfAbsent(bBasicId, Batch::new);
        }

        /**
         * A plan task of the driver: waybill waybillId of batch bBasicId (company 9001, group 1),
         * in the given waybillStatus, with the buttons of that state.
         */
        public WaybillApiHandler.Waybill add(Store.User driver, String waybillId, String bBasicId, int status) {
            WaybillApiHandler.Waybills ws = store.part(WaybillApiHandler.Waybills.class);
            WaybillApiHandler.Waybill w = ws.add(driver, waybillId, status);
            synchronized (ws) {
                w.data.put("waybillSource", "CMTX");
                w.data.put("cytBatchId", bBasicId);
                Map<String, Object> cyt = Json.obj("bBasicId", bBasicId, "bDrName",
                        driver.driverName == null ? "王司机" : driver.driverName, "bLinkId", "L" + bBasicId,
                        "bscStatus", 1, "companyId", 9001, "groupId", 1, "carBatch", "批次" + bBasicId,
                        "transtaskFlag", 0, "companyName", "承运商甲", "projectName", "项目一",
                        "lineName", "上海-杭州", "groupName", "一组", "customerName", "客户乙",
                        "waybillNo", waybillId, "orgCode", "ORG001", "noteRequire", 0);
                cyt.put("routeCustom", Json.list(
                        Json.obj("node_address", Json.obj("adcode", "310115", "poi", "121.54,31.22", "show_val", "上海市浦东新区")),
                        Json.obj("node_address", Json.obj("adcode", "330106", "poi", "120.13,30.27", "show_val", "杭州市西湖区"))));
                w.data.put("cytData", cyt);
                setButtons(w);
            }
            batch(bBasicId);
            return w;
        }
    }

    @Override
    public void register(Router r, Store s) {
        Plans plans = s.part(Plans.class);
        plans.store = s;
        WaybillApiHandler.Waybills ws = s.part(WaybillApiHandler.Waybills.class);

        r.on("cyt/api/Driver/DrBatch/getTaskTable", req -> {
            Batch b = batchOf(plans, req);
            return cytOk(Json.obj("driver_check_location_operations", new ArrayList<>(b.locationOperations),
                    "driver_operation_settings", Json.obj("driver_departure_operation_field", new ArrayList<>(b.departFields))));
        });

        r.on("cyt/api/Driver/DrOrder/getNoteDrRequired", req -> cytOk(new LinkedHashMap<>(batchOf(plans, req).orderBeforeConfig)));

        r.on("cyt/api/Driver/DrOrder/getSetting4Dr", req -> {
            Map<String, Object> q = reqJson(req);
            String key = str(q.get("setting_key"));
            Object value = null;
            synchronized (plans) {
                for (Batch b : plans.batches.values()) {
                    if (b.settings.containsKey(key)) {
                        value = b.settings.get(key);
                    }
                }
            }
            return cytOk(Json.obj("setting", Json.obj("key", key, "value", value == null ? Json.list() : value)));
        });

        Router.Handler alter = req -> {
            Map<String, Object> q = reqJson(req);
            String type = str(q.get("type"));
            List<String> failed = new ArrayList<>();
            for (Object id : listOf(q.get("batch_ids"))) {
                Batch b = plans.batch(str(id));
                String fail = b.failures.get(type);
                if (fail != null) {
                    failed.add(fail);
                    continue;
                }
                String op = "receiveOrder".equals(type) ? "receiveOrder" : "depart";
                if (b.locationOperations.contains(op) && (q.get("lat") == null || q.get("lng") == null)) {
                    failed.add("请打开定位后重试");
                    continue;
                }
                for (WaybillApiHandler.Waybill w : tasks(ws, req.user(), b.bBasicId)) {
                    synchronized (ws) {
                        if ("receiveOrder".equals(type)) {
                            if (!w.toBeConfirmed()) {
                                failed.add("任务已被接单");
                                continue;
                            }
                            String trailer = str(q.get("tr_num_ext"));
                            if (!trailer.isEmpty()) {
                                w.data.put("trailerNum", trailer);
                            }
                            w.setStatus(0);
                        } else if ("dispatch".equals(type)) {
                            if (w.status() != 0) {
                                failed.add("任务不是待发车状态");
                                continue;
                            }
                            w.data.put("actualShippingTime", s.now());
                            w.setStatus(1);
                        } else {
                            failed.add("不支持的操作");
                            continue;
                        }
                        setButtons(w);
                    }
                }
            }
            return cytOk(failedDetail(failed));
        };
        r.on("cyt/japi/cyt-batch/batch/alterStatusWithCheck", alter);
        r.on("cyt/japi/cmm-batch/batch/alterStatusWithCheck", alter);

        Router.Handler check = req -> {
            Map<String, Object> q = reqJson(req);
            List<String> failed = new ArrayList<>();
            String type = q.containsKey("type") ? str(q.get("type")) : req.path.substring(req.path.lastIndexOf('/') + 1);
            List<Object> ids = new ArrayList<>();
            if (q.get("b_basic_id") != null) {
                ids.add(q.get("b_basic_id"));
            }
            for (Object info : listOf(q.get("infos"))) {
                if (info instanceof Map) {
                    ids.add(((Map<?, ?>) info).get("b_basic_id"));
                }
            }
            for (Object id : ids) {
                String fail = plans.batch(str(id)).failures.get(type);
                if (fail != null) {
                    failed.add(fail);
                }
            }
            return cytOk(failedDetail(failed));
        };
        r.on("cyt/japi/cyt-batch/batch/reachSpotPlatformValid", check);
        r.on("cyt/japi/cmm-batch/batch/reachSpotPlatformValid", check);
        r.on("cyt/japi/cyt-batch/batch/departCheck", check);

        // Whether the driver may depart now: res true, false while another task of the driver is
        // in transport; errno 100431 while the batch's departure spot check is not done.
        Router.Handler canDepart = req -> {
            Batch b = batchOf(plans, req);
            if (b.departSpotCheckRequired) {
                return cytFail(100431, "请先完成发车点检");
            }
            for (WaybillApiHandler.Waybill w : ws.all()) {
                if (w.uid.equals(req.user().uid) && w.status() == 1 && !b.bBasicId.equals(WaybillApiHandler.cytBatchId(w))) {
                    return cytOk(false);
                }
            }
            return cytOk(true);
        };
        r.on("cyt/japi/cyt-batch/batch/driverCanDepartCheck", canDepart);
        r.on("cyt/japi/cmm-batch/batch/driverCanDepartCheck", canDepart);

        Router.Handler delete = req -> {
            Map<String, Object> q = reqJson(req);
            int n = 0;
            for (Object id : listOf(q.get("ids"))) {
                for (WaybillApiHandler.Waybill w : tasks(ws, req.user(), str(id))) {
                    synchronized (ws) {
                        if (w.status() == 7 || w.data.get("actualShippingTime") != null) {
                            return cytFail(1, "任务已发车或已取消，不能取消");
                        }
                        w.setStatus(7);
                        setButtons(w);
                        n++;
                    }
                }
            }
            if (n == 0) {
                return cytFail(1, "任务不存在");
            }
            return cytOk(Json.obj("count", n));
        };
        r.on("cyt/japi/cyt-batch/batchPlan/deletePlanTask", delete);
        r.on("cyt/japi/cmm-batch/batchPlan/deletePlanTask", delete);

        Router.Handler listOfBatch = req -> {
            Batch b = plans.batch(req.require("b_basic_id"));
            List<Object> out = new ArrayList<>();
            synchronized (plans) {
                for (Integer st : b.orders) {
                    out.add(Json.obj("order_st", st));
                }
            }
            return cytOk(out);
        };
        r.on("cyt/japi/cyt-batch/order/listOfBatch", listOfBatch);
        r.on("cyt/japi/cmm-batch/order/listOfBatch", listOfBatch);

        r.on("cyt/api/h5/driverAuth/quickCreateWithoutCert", req -> {
            Map<String, Object> q = reqJson(req);
            String name = str(q.get("driverName"));
            String idCard = str(q.get("idCard"));
            String truck = str(q.get("truckNum"));
            if (name.isEmpty() || idCard.isEmpty() || truck.isEmpty()) {
                return cytFail(1, "请填写完整的司机和车辆信息");
            }
            if (!idCard.matches("\\d{17}[\\dXx]")) {
                return cytFail(1, "身份证号格式不正确");
            }
            Store.User u = req.user();
            u.driverName = name;
            u.driverCard = idCard;
            u.extra.put("licenseNumber", truck);
            u.extra.put("truckType", str(q.get("truckType")));
            u.extra.put("truckLength", str(q.get("truckLength")));
            return cytOk(Json.obj("driverName", name, "truckNum", truck));
        });

        r.on("cyt/api/h5/truckAuth/clacFps", req -> {
            String company = req.require("companyId");
            String plates = req.require("trNums");
            Map<String, Object> need = new LinkedHashMap<>();
            for (String p : plates.split(",")) {
                if (!p.trim().isEmpty()) {
                    need.put(p.trim(), 1);
                }
            }
            String group;
            synchronized (plans) {
                group = plans.groupNames.getOrDefault(company, "");
            }
            return Envelope.ok(Json.obj("group_name", group, "need_fps", need));
        });

        r.on("v1/cmm-driver-adapter/driver/checkDriverForPlan", req -> {
            String company = req.require("dispatchCompanyId");
            Store.User u = req.user();
            boolean exists = !Request.isEmpty(u.driverName) && !Request.isEmpty(u.driverCard);
            boolean needContract = false;
            String planId = req.param("planId");
            if (planId != null) {
                for (WaybillApiHandler.Waybill w : ws.all()) {
                    if (planId.equals(WaybillApiHandler.cytBatchId(w)) && !w.contractSigned) {
                        needContract = true;
                    }
                }
            }
            return Envelope.ok(Json.obj("checked", exists && !needContract, "contractReferer", needContract ? "cytTakeOrder" : "",
                    "needContract", needContract, "syncDriver", exists, "driverExists", exists,
                    "dispatchCompanyId", company));
        });

        // The vehicle model a batch needs for the plate (CertMapHelper before taking a plan task):
        // needSelect while the truck has no model recorded (User.extra "vehicleModel") and the
        // batch asks for one (Batch.settings "vehicle_models").
        r.on("v1/cmm-driver-adapter/driver/checkVehicleModel", req -> {
            String plate = req.require("licenseNumber");
            Object models = plans.batch(req.param("batchBasicId") == null ? "" : req.param("batchBasicId"))
                    .settings.get("vehicle_models");
            Object model = req.user().extra.get("vehicleModel");
            boolean need = models instanceof List && !((List<?>) models).isEmpty() && model == null;
            return Envelope.ok(Json.obj("licenseNumber", plate, "needSelect", need, "canSelect", need,
                    "vehicleModel", model, "vehicleModelList", models instanceof List ? models : Json.list()));
        });

        r.on("v1/cmm-driver-adapter/driver/saveVehicleModel", req -> {
            String plate = req.require("licenseNumber");
            String model = req.require("vehicleModel");
            req.user().extra.put("vehicleModel", model);
            return Envelope.ok(Json.obj("licenseNumber", plate, "carModel", model));
        });

        r.on("v1/cmm-driver-adapter/driver/waybillPayeeConfirmingList", req -> {
            int n = 0;
            synchronized (plans) {
                for (WaybillApiHandler.Waybill w : ws.all()) {
                    String batch = WaybillApiHandler.cytBatchId(w);
                    if (w.uid.equals(req.user().uid) && batch != null && plans.batches.containsKey(batch)
                            && plans.batches.get(batch).payeeToConfirm) {
                        n++;
                    }
                }
            }
            return Envelope.ok(Json.obj("total", n));
        });

        r.on("v1/cmm-driver-adapter/driver/batchAddAntiCounterfeitCode", req -> {
            Store.User u = req.user();
            Object items = Json.parse(req.require("items"));
            if (!(items instanceof List)) {
                throw ApiError.invalid("items 格式不正确");
            }
            AntiCounterfeitCodes codes = s.part(AntiCounterfeitCodes.class);
            List<Object> answer = new ArrayList<>();
            synchronized (codes) {
                for (Object o : (List<?>) items) {
                    Map<?, ?> item = o instanceof Map ? (Map<?, ?>) o : new LinkedHashMap<>();
                    Object code = item.get("code");
                    Object file = item.get("file");
                    if (code == null || file == null || Request.isEmpty(code.toString()) || Request.isEmpty(file.toString())) {
                        answer.add(Json.obj("code", code, "file", file, "status", 1));
                        continue;
                    }
                    Map<String, Object> sent = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> e : item.entrySet()) {
                        sent.put(String.valueOf(e.getKey()), e.getValue());
                    }
                    sent.put("uid", u.uid);
                    Map<String, Object> bound = codes.byCode.computeIfAbsent(code.toString(), k -> sent);
                    answer.add(Json.obj("code", code, "file", bound.get("file"), "status", 0));
                }
            }
            return Envelope.ok(Json.obj("items", answer));
        });
    }

    // ------------------------------------------------------------------ helpers

    static void setButtons(WaybillApiHandler.Waybill w) {
        String[][] set;
        switch (w.status()) {
            case 6:
                set = BUTTONS_TO_CONFIRM;
                break;
            case 0:
                set = BUTTONS_WAITING;
                break;
            case 1:
                set = BUTTONS_IN_TRANSIT;
                break;
            case 2:
            case 5:
                set = BUTTONS_DONE;
                break;
            default:
                set = new String[0][];
        }
        List<Object> buttons = new ArrayList<>();
        for (String[] b : set) {
            buttons.add(Json.obj("key", b[0], "fourName", b[1]));
        }
        w.data.put("operationButtons", buttons);
    }

    static List<WaybillApiHandler.Waybill> tasks(WaybillApiHandler.Waybills ws, Store.User u, String bBasicId) {
        List<WaybillApiHandler.Waybill> out = new ArrayList<>();
        for (WaybillApiHandler.Waybill w : ws.all()) {
            if (w.uid.equals(u.uid) && bBasicId.equals(WaybillApiHandler.cytBatchId(w))) {
                out.add(w);
            }
        }
        return out;
    }

    static Batch batchOf(Plans plans, Request req) {
        Object id = reqJson(req).get("b_basic_id");
        if (id == null) {
            throw ApiError.missing("b_basic_id");
        }
        return plans.batch(str(id));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> reqJson(Request req) {
        String text = req.param("req");
        if (Request.isEmpty(text)) {
            return req.jsonObject();
        }
        Object o;
        try {
            o = Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw ApiError.invalid("req格式不正确");
        }
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> listOf(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o.toString();
    }

    static Map<String, Object> failedDetail(List<String> failed) {
        List<Object> detail = new ArrayList<>();
        for (String m : failed) {
            detail.add(Json.obj("msg", m));
        }
        return Json.obj("failed_detail", detail);
    }

    static Map<String, Object> cytOk(Object res) {
        // No errmsg on success: the app shows errmsg, else the failed_detail message.
        Map<String, Object> m = Json.obj("errno", 0);
        m.put("res", res);
        return m;
    }

    static Map<String, Object> cytFail(int errno, String msg) {
        Map<String, Object> m = Json.obj("errno", errno, "errmsg", msg);
        m.put("res", null);
        return m;
    }
}
