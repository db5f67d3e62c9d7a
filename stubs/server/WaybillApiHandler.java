/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * waybill service of cmt.bratavik.com.lite.module.waybill.net.WaybillApi. The app calls the same
 * interface on two hosts (RequestUtils.getWaybillApi on VETA_W: the waybill-app router methods;
 * getCytWaybillApi on BASE: the cmm-driver-adapter lists), so the routes take any host.
 *
 * State (Waybills, per run): each waybill as the app reads it (data: the JSON fields of the app's
 * Waybill entity), its driver (uid) and captain (captainUid, may be null), plus the number of CYT
 * waybills each driver has not discharged, where a test set one (setUnDischarged; otherwise the
 * caller's CYT waybills in transport are counted). Tests add waybills with Waybills.add(driver,
 * waybillId, status) and change data as they need.
 *
 * waybillStatus (the app's Waybill.getWaybillTypeEnum): 6 to be confirmed, 0 waiting to depart, 1
 * in transport, 2 discharged, 5 finished, 7 voided. The list filter waybillStatus is the app's
 * WaybillType value: 6 to be confirmed (status 6 or tobeConfirmed), -11 waiting to depart, 10
 * shipping (0, 1), 5 finished (2, 5), 7 voided; the captain list takes the WaybillType tab name.
 *
 *   driver/waybillList              pageNum, waybillStatus, routeId, sortKey/sortType ("asc"), or
 *                                   query + cytWaybillStatus (search in that bucket): the caller's
 *                                   waybills as PagedResultEntity, 20 a page.
 *   driver/captain/waybillList      tab, query, routeId, startCreateTime/endCreateTime (days,
 *                                   inclusive), settlementStatus (0 all, 10 unpaid, 20 part, 30
 *                                   paid), pageNum, pageSize: the waybills of the caller's fleet.
 *   driver/transportCalendarCount   monthStr "yyyy-MM": [{dateStr, count}] of days with waybills
 *                                   (by planned departure), driver/transportCalendar dateStr: those.
 *   driver/unDischargeWaybillTotal  the caller's count (see above).
 *   WaybillDetailService.detail4S   waybillId: the waybill; refuses another user's.
 *   TransportService.confirmOrRepudiateCarrier   waybillId, confirmCarrier 0 (a complaint: not
 *                                   the driver's waybill) or 1 (withdrawn), operateSource (FROM_S):
 *                                   stored as the waybill's confirmCarrier; any waybill of the
 *                                   caller, status unchanged.
 *   TransportService.driverReceiveWaybill, ReceivingWaybillService.receivingWaybill4S   take the
 *                                   order: status 0 (trailerNum kept); only while to be confirmed.
 *   WaybillCancelService.cancelWaybillByDriver   waybillId, cancelReason: status 7; only with
 *                                   cancelFlag and before departure.
 *   WaybillScoreService.evaluationWaybillSXB   the five scores (1..5) and opinion: waybillScore is
 *                                   their mean; only finished waybills, once.
 *   TransportService.ship4S / discharge4S   depart (status 1, actualShippingTime, goodsWeight,
 *                                   photos) / discharge (status 2, receiptTime, endWeight).
 *   WaybillEditService.editWaybillShip4S / editWaybillDischarge4S   change the departure
 *                                   (shipNumber, shipTime) or discharge (receiptNumber,
 *                                   dischargeTime) data. type VALIDATE refuses a number that differs
 *                                   by more than a fifth from the waybill's goods weight with
 *                                   CODE_NEED_CONFIRM (the app asks and resends with CONFIRM); a
 *                                   number of 0 or less is CODE_WRONG_WEIGHT; a time before the
 *                                   departure (discharge) is CODE_CONFLICT.
 *   WaybillUpdateService.updateSXB  waybillId, goodsWeight, shipTime: the same change, without checks.
 *   ntocc-waybill.wechat.uploadReceiptImages   waybillId and the photo fields.
 *   QueryService.driverToConfirmListSXB   {total, list}: the caller's waybills to be confirmed.
 *   WaybillEditService.edit4WaybillAndCaptain   waybillId, carCaptainId (a fleet's id, as the
 *                                   driver's fleet list gives it): moves it to that fleet (its
 *                                   captain, and the fleet's and captain's fields of the waybill);
 *                                   without carCaptainId it takes the waybill out of its fleet. An
 *                                   unknown fleet is refused.
 *   QuestionService.isArrivalExpiredException   waybillId: the arrival report deadline passed.
 *   driver/needSignContract         bBasicId (CYT batch) or waybillId: TBContractRst {needSign,
 *                                   orgcode, baseCode}; needSign until Waybills.signContract.
 *   WaybillExpiredService.checkWaybillIsExpired   waybillId: 0 open, 1 voided, 2 the arrival
 *                                   report deadline has passed; refuses another user's waybill.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class WaybillApiHandler implements Module {

    /** The edit needs the driver's confirmation (the app resends with type CONFIRM). */
    public static final long CODE_NEED_CONFIRM = 200201000L;
    /** The weight is not accepted. */
    public static final long CODE_WRONG_WEIGHT = 220100124L;
    /** The time conflicts with the waybill's other times. */
    public static final long CODE_CONFLICT = 160100050L;
    /** The waybill is not in a state that allows the operation. */
    public static final long CODE_STATE = 400010L;

    public static final int PAGE_SIZE = 20;

    public static final class Waybill {
        public final String waybillId;
        public final String uid;
        /** The captain of the fleet that carries it, or null. */
        public volatile String captainUid;
        public volatile boolean voided;
        public volatile long arriveDeadline;
        public volatile boolean contractSigned;
        public final long createdAt;
        /** The JSON fields of the app's Waybill entity. */
        public final Map<String, Object> data = new LinkedHashMap<>();

        Waybill(String waybillId, String uid, long createdAt) {
            this.waybillId = waybillId;
            this.uid = uid;
            this.createdAt = createdAt;
            data.put("waybillId", waybillId);
        }

        public int status() {
            Object s = data.get("waybillStatus");
            return s instanceof Number ? ((Number) s).intValue() : -1;
        }

        public void setStatus(int status) {
            data.put("waybillStatus", status);
            data.put("tobeConfirmed", status == 6);
            voided = status == 7;
        }

        boolean toBeConfirmed() {
            return status() == 6 || Boolean.TRUE.equals(data.get("tobeConfirmed"));
        }

        boolean isCyt() {
            return "CMTX".equals(data.get("waybillSource"));
        }
    }

    public static final class Waybills {
        final Map<String, Waybill> byId = new LinkedHashMap<>();
        final Map<String, Integer> unDischarged = new LinkedHashMap<>();
        Store store;

        /** A waybill of the driver (made when there is none with this id). */
        public synchronized Waybill add(Store.User u, String waybillId) {
            return byId.computeIfAbsent(waybillId, k -> new Waybill(waybillId, u.uid, now()));
        }

        /**
         * A waybill of the driver in the given status, with the fields the list and detail show: a
         * route from Shanghai to Hangzhou, 30 t of goods at 2000 yuan, planned departure now.
         */
        public synchronized Waybill add(Store.User u, String waybillId, int status) {
            Waybill w = add(u, waybillId);
            Map<String, Object> d = w.data;
            d.put("orgcode", "ORG001");
            d.put("orgName", "测试物流公司");
            d.put("baseCode", "B" + waybillId);
            d.put("licenseNumber", "沪A12345");
            d.put("startPlaceCity", "上海市");
            d.put("startPlace", "上海市浦东新区");
            d.put("toPlaceCity", "杭州市");
            d.put("toPlace", "杭州市西湖区");
            d.put("routeId", "R001");
            d.put("routeName", "上海市 → 杭州市");
            d.put("goodsName", "钢材");
            d.put("goodsWeight", 30.0);
            d.put("shippingPrice", 2000.0);
            d.put("salesUnit", 1);
            d.put("loadUnit", 1);
            d.put("plannedDepartureDate", now());
            d.put("contactTel", "021-12345678");
            d.put("sender", "张发货");
            d.put("consignee", "李收货");
            d.put("driverName", u.driverName == null ? "王司机" : u.driverName);
            d.put("driverPhone", u.phone);
            d.put("invoiceFlag", 1);
            d.put("payComplete", 0);
            d.put("cancelFlag", Boolean.TRUE);
            d.put("waybillScore", 0);
            d.put("appShow", 10);
            d.put("settlementWay", 1);
            w.setStatus(status);
            return w;
        }

        public synchronized Waybill get(String waybillId) {
            return byId.get(waybillId);
        }

        public synchronized List<Waybill> all() {
            return new ArrayList<>(byId.values());
        }

        public synchronized void setUnDischarged(Store.User u, int count) {
            unDischarged.put(u.uid, count);
        }

        /** The driver signed the contract of the waybill (or of the CYT batch with this id). */
        public synchronized void signContract(String waybillIdOrBatchId) {
            for (Waybill w : byId.values()) {
                if (w.waybillId.equals(waybillIdOrBatchId) || waybillIdOrBatchId.equals(cytBatchId(w))) {
                    w.contractSigned = true;
                }
            }
        }

        long now() {
            return store == null ? System.currentTimeMillis() : store.now();
        }
    }

    @Override
    public void register(Router r, Store s) {
        Waybills ws = s.part(Waybills.class);
        ws.store = s;

        r.on("router?method=waybill-core.WaybillExpiredService.checkWaybillIsExpired", req -> {
            Waybill w = own(ws, req);
            if (w.voided) {
                return Envelope.ok(1);
            }
            if (w.arriveDeadline > 0 && w.arriveDeadline < s.now()) {
                return Envelope.ok(2);
            }
            return Envelope.ok(0);
        });

        r.on("v1/cmm-driver-adapter/driver/unDischargeWaybillTotal", req -> {
            synchronized (ws) {
                Integer set = ws.unDischarged.get(req.user().uid);
                if (set != null) {
                    return Envelope.ok(set);
                }
                int n = 0;
                for (Waybill w : ws.byId.values()) {
                    if (w.uid.equals(req.user().uid) && w.isCyt() && (w.status() == 0 || w.status() == 1)) {
                        n++;
                    }
                }
                return Envelope.ok(n);
            }
        });

        r.on("v1/cmm-driver-adapter/driver/waybillList", req -> {
            Store.User u = req.user();
            int page = Math.max(1, req.intParam(1, "pageNum"));
            String query = req.param("query");
            int bucket = req.param("cytWaybillStatus") != null
                    ? req.intParam(6, "cytWaybillStatus") : req.intParam(Integer.MIN_VALUE, "waybillStatus");
            if (bucket == Integer.MIN_VALUE) {
                throw ApiError.missing("waybillStatus");
            }
            String routeId = req.param("routeId");
            List<Waybill> list = new ArrayList<>();
            for (Waybill w : ws.all()) {
                if (w.uid.equals(u.uid) && inBucket(w, bucket)
                        && (Request.isEmpty(routeId) || routeId.equals(w.data.get("routeId")))
                        && (query == null || matches(w, query))) {
                    list.add(w);
                }
            }
            String sortKey = req.param("sortKey");
            if ("planned_departure_date".equals(sortKey)) {
                Comparator<Waybill> c = Comparator.comparingLong(w -> longOf(w.data.get("plannedDepartureDate")));
                list.sort("desc".equals(req.param("sortType")) ? c.reversed() : c);
            }
            return Envelope.ok(page(list, page, PAGE_SIZE));
        });

        r.on("v1/cmm-driver-adapter/driver/captain/waybillList", req -> {
            Store.User u = req.user();
            String tab = req.require("tab");
            int page = Math.max(1, req.intParam(1, "pageNum"));
            int size = Math.max(1, req.intParam(PAGE_SIZE, "pageSize"));
            String query = req.param("query");
            String routeId = req.param("routeId");
            String start = day(req.param("startCreateTime"));
            String end = day(req.param("endCreateTime"));
            int settlement = req.intParam(0, "settlementStatus");
            List<Waybill> list = new ArrayList<>();
            for (Waybill w : ws.all()) {
                if (!u.uid.equals(w.captainUid) || !inTab(w, tab)) {
                    continue;
                }
                if (!Request.isEmpty(routeId) && !routeId.equals(w.data.get("routeId"))) {
                    continue;
                }
                if (!Request.isEmpty(query) && !matches(w, query)) {
                    continue;
                }
                String created = formatDay(w.createdAt);
                if ((start != null && created.compareTo(start) < 0) || (end != null && created.compareTo(end) > 0)) {
                    continue;
                }
                if (settlement != 0 && settlement != settlementOf(w)) {
                    continue;
                }
                list.add(w);
            }
            return Envelope.ok(page(list, page, size));
        });

        r.on("v1/cmm-driver-adapter/driver/transportCalendarCount", req -> {
            String month = req.require("monthStr");
            Map<String, Integer> counts = new java.util.TreeMap<>();
            for (Waybill w : ws.all()) {
                if (w.uid.equals(req.user().uid)) {
                    String d = formatDay(longOf(w.data.get("plannedDepartureDate")));
                    if (d.startsWith(month)) {
                        counts.merge(d, 1, Integer::sum);
                    }
                }
            }
            List<Object> out = new ArrayList<>();
            counts.forEach((d, n) -> out.add(Json.obj("dateStr", d, "count", n)));
            return Envelope.ok(out);
        });

        r.on("v1/cmm-driver-adapter/driver/transportCalendar", req -> {
            String day = req.require("dateStr");
            List<Object> out = new ArrayList<>();
            for (Waybill w : ws.all()) {
                if (w.uid.equals(req.user().uid)
                        && day.equals(formatDay(longOf(w.data.get("plannedDepartureDate"))))) {
                    out.add(view(w));
                }
            }
            return Envelope.ok(out);
        });

        r.on("router?method=waybill-app.WaybillDetailService.detail4S", req -> Envelope.ok(view(visible(ws, req))));

        r.on("router?method=waybill-app.TransportService.confirmOrRepudiateCarrier", req -> {
            Waybill w = own(ws, req);
            int confirm = req.intParam(-1, "confirmCarrier");
            req.require("operateSource");
            if (confirm != 0 && confirm != 1) {
                throw ApiError.invalid("confirmCarrier不正确");
            }
            synchronized (ws) {
                w.data.put("confirmCarrier", confirm);
            }
            return Envelope.ok(Json.obj("waybillId", w.waybillId));
        });

        Router.Handler take = req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                requireToBeConfirmed(w);
                String trailer = req.bodyParam("trailerNum");
                if (!Request.isEmpty(trailer)) {
                    w.data.put("trailerNum", trailer);
                }
                w.data.put("driverConfirmed", true);
                w.setStatus(0);
            }
            return Envelope.ok(Json.obj("waybillId", w.waybillId));
        };
        r.on("router?method=waybill-app.TransportService.driverReceiveWaybill", take);
        r.on("router?method=waybill-app.ReceivingWaybillService.receivingWaybill4S", take);

        r.on("router?method=waybill-app.WaybillCancelService.cancelWaybillByDriver", req -> {
            Waybill w = own(ws, req);
            String reason = req.require("cancelReason");
            synchronized (ws) {
                if (!Boolean.TRUE.equals(w.data.get("cancelFlag")) || w.status() == 7) {
                    throw new ApiError(CODE_STATE, "该运单不能取消");
                }
                if (w.data.get("actualShippingTime") != null) {
                    throw new ApiError(CODE_STATE, "运单已发车，不能取消");
                }
                w.data.put("cancelReason", reason);
                w.setStatus(7);
            }
            return Envelope.ok(Json.obj("waybillId", w.waybillId));
        });

        r.on("router?method=waybill-app.WaybillScoreService.evaluationWaybillSXB", req -> {
            Waybill w = own(ws, req);
            String[] names = {"shipperStartScore", "shipperToScore", "shipperPayScore",
                    "shipperRealScore", "shipperCommunicateScore"};
            double sum = 0;
            for (String n : names) {
                String v = req.require(n);
                double score;
                try {
                    score = Double.parseDouble(v);
                } catch (NumberFormatException e) {
                    throw ApiError.invalid(n + "格式不正确");
                }
                if (score < 1 || score > 5) {
                    throw ApiError.invalid("评分应在1到5分之间");
                }
                sum += score;
            }
            synchronized (ws) {
                if (w.status() != 2 && w.status() != 5) {
                    throw new ApiError(CODE_STATE, "运单未完成，不能评价");
                }
                if (doubleOf(w.data.get("waybillScore")) > 0) {
                    throw new ApiError(CODE_STATE, "运单已评价");
                }
                w.data.put("waybillScore", Math.round(sum / names.length * 10) / 10.0);
                w.data.put("opinion", req.param("opinion"));
            }
            return Envelope.ok(view(w));
        });

        r.on("router?method=waybill-app.TransportService.ship4S", req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                if (w.status() != 0) {
                    throw new ApiError(CODE_STATE, "运单不是待发车状态");
                }
                double number = positive(req.require("shipNumber"));
                w.data.put("goodsWeight", number);
                w.data.put("actualShippingTime", longParam(req, "shipTime", s.now()));
                putIfPresent(w, req, "shipImage", "actualShippingImgs");
                putIfPresent(w, req, "dropBoxCode", "dropBoxCode");
                w.setStatus(1);
            }
            return Envelope.ok(null);
        });

        r.on("router?method=waybill-app.TransportService.discharge4S", req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                if (w.status() != 1) {
                    throw new ApiError(CODE_STATE, "运单不是运输中状态");
                }
                double number = positive(req.require("receiptNumber"));
                long time = longParam(req, "dischargeTime", s.now());
                if (time < longOf(w.data.get("actualShippingTime"))) {
                    throw new ApiError(CODE_CONFLICT, "卸货时间不能早于发车时间");
                }
                w.data.put("endWeight", number);
                w.data.put("receiptTime", time);
                putIfPresent(w, req, "receiptImage", "receiptImages");
                w.setStatus(2);
            }
            return Envelope.ok(null);
        });

        r.on("router?method=waybill-app.WaybillEditService.editWaybillShip4S", req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                if (w.data.get("actualShippingTime") == null) {
                    throw new ApiError(CODE_STATE, "运单未发车");
                }
                String number = req.param("shipNumber");
                if (number != null) {
                    checkNumber(number, doubleOf(w.data.get("goodsWeight")), req.param("type"));
                    w.data.put("goodsWeight", Double.parseDouble(number));
                }
                String time = req.param("shipTime");
                if (!Request.isEmpty(time)) {
                    long t = Long.parseLong(time);
                    Object receipt = w.data.get("receiptTime");
                    if (receipt != null && t > longOf(receipt)) {
                        throw new ApiError(CODE_CONFLICT, "发车时间不能晚于卸货时间");
                    }
                    w.data.put("actualShippingTime", t);
                }
                putIfPresent(w, req, "shipImage", "actualShippingImgs");
            }
            return Envelope.ok(null);
        });

        r.on("router?method=waybill-app.WaybillEditService.editWaybillDischarge4S", req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                if (w.data.get("receiptTime") == null) {
                    throw new ApiError(CODE_STATE, "运单未卸货");
                }
                String number = req.param("receiptNumber");
                if (number != null) {
                    checkNumber(number, doubleOf(w.data.get("goodsWeight")), req.param("type"));
                    w.data.put("endWeight", Double.parseDouble(number));
                }
                String time = req.param("dischargeTime");
                if (!Request.isEmpty(time)) {
                    long t = Long.parseLong(time);
                    if (t < longOf(w.data.get("actualShippingTime"))) {
                        throw new ApiError(CODE_CONFLICT, "卸货时间不能早于发车时间");
                    }
                    w.data.put("receiptTime", t);
                }
                putIfPresent(w, req, "receiptImage", "receiptImages");
            }
            return Envelope.ok(null);
        });

        r.on("router?method=waybill-app.WaybillUpdateService.updateSXB", req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                String weight = req.param("goodsWeight", "shipNumber");
                if (weight != null) {
                    w.data.put("goodsWeight", positive(weight));
                }
                String time = req.param("shipTime");
                if (!Request.isEmpty(time)) {
                    w.data.put("actualShippingTime", Long.parseLong(time));
                }
            }
            return Envelope.ok(null);
        });

        r.on("router?method=ntocc-waybill.wechat.uploadReceiptImages", req -> {
            Waybill w = own(ws, req);
            synchronized (ws) {
                putIfPresent(w, req, "actualShippingImgs", "actualShippingImgs");
                putIfPresent(w, req, "receiptImages", "receiptImages");
                putIfPresent(w, req, "actualShippingPvgGroupPhotos", "actualShippingPvgGroupPhotos");
                putIfPresent(w, req, "receiptPvgGroupPhotos", "receiptPvgGroupPhotos");
            }
            return Envelope.ok(null);
        });

        r.on("router?method=waybill-app.QueryService.driverToConfirmListSXB", req -> {
            List<Object> list = new ArrayList<>();
            for (Waybill w : ws.all()) {
                if (w.uid.equals(req.user().uid) && w.toBeConfirmed()) {
                    list.add(view(w));
                }
            }
            return Envelope.ok(Json.obj("total", list.size(), "list", list));
        });

        r.on("router?method=waybill-app.WaybillEditService.edit4WaybillAndCaptain", req -> {
            Waybill w = own(ws, req);
            String fleetId = req.param("carCaptainId");
            // the fleet's own id (VerificationApiFleetHandler.listRow); none clears the fleet
            VerificationApiFleetHandler.Fleet f = fleetId == null ? null
                    : VerificationApiFleetHandler.fleet(s, fleetId);
            synchronized (ws) {
                if (f == null) {
                    w.captainUid = null;
                    for (String key : new String[] {"carCaptainId", "carCaptainName", "captainId", "captainName",
                            "captainPhone", "captainCard", "captainCode"}) {
                        w.data.remove(key);
                    }
                } else {
                    w.captainUid = f.ownerUid;
                    w.data.put("carCaptainId", f.id);
                    w.data.put("carCaptainName", f.name);
                    w.data.put("captainId", f.id);
                    w.data.put("captainName", f.captainName);
                    w.data.put("captainPhone", f.captainPhone);
                    w.data.put("captainCard", f.captainCard);
                    w.data.put("captainCode", f.code);
                }
            }
            return Envelope.ok(null);
        });

        Router.Handler arrival = req -> {
            Waybill w = own(ws, req);
            return Envelope.ok(w.arriveDeadline > 0 && w.arriveDeadline < s.now());
        };
        r.on("router?method=waybill-core.QuestionService.isArrivalExpiredException", arrival);

        r.on("v1/cmm-driver-adapter/driver/needSignContract", req -> {
            String batch = req.param("bBasicId");
            String waybillId = req.param("waybillId");
            Waybill found = null;
            for (Waybill w : ws.all()) {
                if (w.uid.equals(req.user().uid) && ((batch != null && batch.equals(cytBatchId(w)))
                        || (waybillId != null && waybillId.equals(w.waybillId)))) {
                    found = w;
                    break;
                }
            }
            if (found == null) {
                throw ApiError.notFound("运单不存在");
            }
            return Envelope.ok(Json.obj("needSign", !found.contractSigned,
                    "orgcode", found.data.get("orgcode"), "baseCode", found.data.get("baseCode")));
        });
    }

    // ------------------------------------------------------------------ helpers

    /** The caller's waybill named by waybillId; refuses a missing or another user's one. */
    static Waybill own(Waybills ws, Request req) {
        Waybill w = ws.get(req.require("waybillId"));
        if (w == null || !w.uid.equals(req.user().uid)) {
            throw ApiError.notFound("运单不存在");
        }
        return w;
    }

    /** Like own(), but the captain of the waybill's fleet may read it too. */
    static Waybill visible(Waybills ws, Request req) {
        Waybill w = ws.get(req.require("waybillId"));
        String uid = req.user().uid;
        if (w == null || !(w.uid.equals(uid) || uid.equals(w.captainUid))) {
            throw ApiError.notFound("运单不存在");
        }
        return w;
    }

    static void requireToBeConfirmed(Waybill w) {
        if (!w.toBeConfirmed()) {
            throw new ApiError(CODE_STATE, "运单已处理，请刷新后重试");
        }
    }

    static boolean inBucket(Waybill w, int bucket) {
        int st = w.status();
        switch (bucket) {
            case 6:
                return w.toBeConfirmed();
            case -11:
                return st == 0 && !w.toBeConfirmed();
            case 10:
                return (st == 0 || st == 1) && !w.toBeConfirmed();
            case 5:
                return st == 2 || st == 5;
            case 7:
                return st == 7;
            default:
                return false;
        }
    }

    static boolean inTab(Waybill w, String tab) {
        switch (tab) {
            case "to_be_confirmed":
                return inBucket(w, 6);
            case "waiting_for_depart":
                return inBucket(w, -11);
            case "in_transit":
                return w.status() == 1;
            case "completed":
                return inBucket(w, 5);
            default:
                return false;
        }
    }

    static boolean matches(Waybill w, String query) {
        String q = query.trim();
        if (q.isEmpty()) {
            return true;
        }
        for (String k : new String[]{"waybillId", "baseCode", "licenseNumber", "startPlaceCity",
                "toPlaceCity", "goodsName", "routeName", "driverName"}) {
            Object v = w.data.get(k);
            if (v != null && v.toString().contains(q)) {
                return true;
            }
        }
        return false;
    }

    /** 10 unpaid, 20 partly paid, 30 paid (payComplete 0, 2, 1). */
    static int settlementOf(Waybill w) {
        int pay = (int) longOf(w.data.get("payComplete"));
        return pay == 1 ? 30 : pay == 2 ? 20 : 10;
    }

    static String cytBatchId(Waybill w) {
        Object cyt = w.data.get("cytData");
        if (cyt instanceof Map) {
            Object id = ((Map<?, ?>) cyt).get("bBasicId");
            if (id != null) {
                return id.toString();
            }
        }
        Object b = w.data.get("cytBatchId");
        return b == null ? null : b.toString();
    }

    static Map<String, Object> view(Waybill w) {
        synchronized (w) {
            return new LinkedHashMap<>(w.data);
        }
    }

    static Map<String, Object> page(List<Waybill> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        int to = Math.min(list.size(), from + size);
        List<Object> data = new ArrayList<>();
        for (Waybill w : list.subList(from, to)) {
            data.add(view(w));
        }
        int totalPage = (list.size() + size - 1) / size;
        Map<String, Object> m = Json.obj("countTotal", true, "total", list.size(), "currentPage", page,
                "totalPage", totalPage, "pageSize", size, "code", 0, "success", true);
        m.put("data", data);
        return m;
    }

    static void checkNumber(String number, double goodsWeight, String type) {
        double n;
        try {
            n = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new ApiError(CODE_WRONG_WEIGHT, "请输入正确的数量");
        }
        if (n <= 0) {
            throw new ApiError(CODE_WRONG_WEIGHT, "数量必须大于0");
        }
        if (!"CONFIRM".equals(type) && goodsWeight > 0 && Math.abs(n - goodsWeight) > goodsWeight / 5) {
            throw new ApiError(CODE_NEED_CONFIRM, "填写的数量与运单货物数量相差较大，确定提交吗？");
        }
    }

    static double positive(String number) {
        double n;
        try {
            n = Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new ApiError(CODE_WRONG_WEIGHT, "请输入正确的数量");
        }
        if (n <= 0) {
            throw new ApiError(CODE_WRONG_WEIGHT, "数量必须大于0");
        }
        return n;
    }

    static void putIfPresent(Waybill w, Request req, String param, String field) {
        String v = req.param(param);
        if (v != null) {
            w.data.put(field, v);
        }
    }

    static long longParam(Request req, String name, long fallback) {
        String v = req.param(name);
        if (Request.isEmpty(v)) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name + "格式不正确");
        }
    }

    static long longOf(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0L;
    }

    static double doubleOf(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0d;
    }

    /** "yyyy-MM-dd" of a time or date text ("yyyy-MM-dd HH:mm:ss" too); null for none. */
    static String day(String text) {
        return Request.isEmpty(text) || text.length() < 10 ? null : text.substring(0, 10);
    }

    static String formatDay(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(millis));
    }
}
