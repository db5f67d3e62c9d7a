/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * cashbook (expense book) of a driver, cmt.chinaway.com.lite.network.api.CashbookApi.
 *
 * State (Cashbook, per run): the bills of each user and the car numbers each user keeps bills
 * for. A bill is a CashbookItemEntity map: billId, category, categoryName, startTime and endTime
 * ("yyyy-MM-dd HH:mm", or "yyyy-MM-dd HH:mm:ss" as sent), costPrice (fen), addr, remark, billNum,
 * billPhoto (URLs), carnum, orgcode, orgName, orgroot, lat, lng, stop_addr, taskcode.
 *
 *   bill/typeList      {md5, fontUrl, version, type [{code, name}]}; all=1 puts "000 全部" first.
 *                      fontUrl serves the icon font (the file store's cashbook/iconfont.ttf), md5 is
 *                      the MD5 of its bytes.
 *                      Cashbook.refuseTypes has it refused with that message.
 *   bill/save          a new bill (CashbookItemEntity with its billId); refuses a missing or
 *                      unknown category, a cost not above 0, a time neither "yyyy-MM-dd HH:mm" nor
 *                      "yyyy-MM-dd HH:mm:ss", an end before the start, a missing car number or
 *                      organisation.
 *   bill/photo         multipart files file_0.. with billId in the query: stored, their URLs added to
 *                      the bill; answers {billId, url [all photo URLs of the bill]}.
 *   bill/update        updateContent: a JSON list of bills (billId and the fields to change).
 *   bill/delete        billId.
 *   bill/amountCount   {amountSum, amountCheck}: the total of the user's bills (fen).
 *   bill/list          CashbookEntity {list [{month, list [{day, list [{category, categoryName,
 *                      list [bills]}]}]}], startTime, endTime}: up to `months` months that have
 *                      bills, from billTime's month; direction 1 newer months, 2 older, 3 newer
 *                      from that month on, 4 (and anything else) that month and older.
 *   bill/list?version=v2  CashbookNewEntity {list [{month, list [{day, list [bills]}]}]}: up to
 *                      `months` months with bills, billTime's month and older, newest first.
 *   bill/addCarnum     orgcode, carnum, origin (1 scanned, 2 typed): the organisation must be one
 *                      of the user's, the number a plate number not added yet.
 *   bill/carnumList    CarnumListResponse {orgList [{orgcode, orgName, orgroot, isNew}],
 *                      carnumList [{carnum, orgcode, orgName, orgroot, update_time, origin}]}.
 */
package server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class CashbookApiHandler implements Module {

    /** Bill types: code and name. "000" (all) is only listed with all=1. */
    static final String[][] TYPES = {
            {"001", "油费"}, {"002", "路桥费"}, {"003", "住宿费"}, {"004", "餐费"},
            {"005", "维修费"}, {"006", "停车费"}, {"007", "罚款"}, {"008", "装卸费"},
            {"009", "轮胎费"}, {"010", "其他"},
    };

    static final String FONT_KEY = "cashbook/iconfont.ttf";
    /** A font of this machine served as the icon font (the setting backend.cashbook.font). */
    static final String FONT_FILE = System.getProperty("backend.cashbook.font",
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
    static final String PLATE = "^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$";

    /** The cashbook state of one run of the server. */
    public static final class Cashbook {
        final Map<String, List<Map<String, Object>>> billsByUser = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> carsByUser = new LinkedHashMap<>();
        long nextBill = 1;
        /** When set, bill/typeList is refused with this message (tests set it). */
        public volatile String refuseTypes;

        public synchronized List<Map<String, Object>> bills(Store.User u) {
            return billsByUser.computeIfAbsent(u.uid, k -> new ArrayList<>());
        }

        public synchronized List<Map<String, Object>> cars(Store.User u) {
            return carsByUser.computeIfAbsent(u.uid, k -> new ArrayList<>());
        }

        /** Adds a car number of an organisation to the user's list (origin 1 scanned, 2 typed). */
        public synchronized Map<String, Object> addCar(Store.User u, Store.Org org, String carnum, int origin) {
            Map<String, Object> car = Json.obj("carnum", carnum, "orgcode", org.orgcode, "orgName", org.orgName,
                    "orgroot", org.orgroot, "update_time", format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA),
                            new Date()), "origin", origin);
            cars(u).add(0, car);
            return car;
        }

        /** Adds a bill for the user (fields as saveBody sends them) and returns it with its billId. */
        public synchronized Map<String, Object> addBill(Store.User u, Map<String, Object> bill) {
            bill.put("billId", "B" + (nextBill++));
            if (!bill.containsKey("billPhoto")) {
                bill.put("billPhoto", new ArrayList<Object>());
            }
            bills(u).add(bill);
            return bill;
        }

        synchronized Map<String, Object> bill(Store.User u, String billId) {
            for (Map<String, Object> b : bills(u)) {
                if (billId.equals(b.get("billId"))) {
                    return b;
                }
            }
            throw ApiError.notFound("账单不存在");
        }
    }

    @Override
    public void register(Router r, Store s) {
        byte[] font = readFont();
        s.files.put(FONT_KEY, "font/ttf", font);
        String fontMd5 = md5(font);

        r.on("v1/truck-driver-lite/bill/typeList", req -> {
            String refusal = s.part(Cashbook.class).refuseTypes;
            if (refusal != null) {
                throw ApiError.invalid(refusal);
            }
            boolean all = req.intParam(0, "all") == 1;
            List<Object> types = new ArrayList<>();
            if (all) {
                types.add(Json.obj("code", "000", "name", "全部"));
            }
            for (String[] t : TYPES) {
                types.add(Json.obj("code", t[0], "name", t[1]));
            }
            return Envelope.ok(Json.obj("md5", fontMd5, "fontUrl", FileStore.url(req.serverBase, FONT_KEY),
                    "version", "1", "type", types));
        });

        r.on("v1/truck-driver-lite/bill/save", req -> {
            Store.User u = req.user();
            String category = req.require("category");
            String name = typeName(category);
            if (name == null) {
                throw ApiError.invalid("费用类型不存在");
            }
            long cost = longParam(req, "costPrice");
            if (cost <= 0) {
                throw ApiError.invalid("金额必须大于0");
            }
            String start = req.require("startTime");
            String end = req.require("endTime");
            long startMs = parseMinute(start);
            long endMs = parseMinute(end);
            if (endMs < startMs) {
                throw ApiError.invalid("结束时间不能早于开始时间");
            }
            String carnum = req.require("carnum");
            Store.Org org = s.org(req.require("orgcode"));
            if (org == null) {
                throw ApiError.invalid("组织不存在");
            }
            Map<String, Object> bill = Json.obj("category", category, "categoryName", name, "startTime", start,
                    "endTime", end, "costPrice", cost, "addr", req.bodyParam("addr"), "remark", req.bodyParam("remark"),
                    "billNum", req.intParam(0, "billNum"), "carnum", carnum, "orgcode", org.orgcode,
                    "orgName", org.orgName, "orgroot", org.orgroot, "lat", doubleParam(req, "lat"),
                    "lng", doubleParam(req, "lng"), "stop_addr", req.bodyParam("stopAddr"),
                    "taskcode", req.bodyParam("taskcode"));
            Cashbook book = s.part(Cashbook.class);
            synchronized (book) {
                return Envelope.ok(new LinkedHashMap<>(book.addBill(u, bill)));
            }
        });

        r.on("v1/truck-driver-lite/bill/photo", req -> {
            Store.User u = req.user();
            String billId = req.require("billId");
            Cashbook book = s.part(Cashbook.class);
            List<String> urls = new ArrayList<>();
            for (Request.Part p : req.files) {
                urls.add(s.files.saveUpload(req, p));
            }
            if (urls.isEmpty()) {
                throw ApiError.missing("file");
            }
            synchronized (book) {
                Map<String, Object> bill = book.bill(u, billId);
                @SuppressWarnings("unchecked")
                List<Object> photos = (List<Object>) bill.get("billPhoto");
                photos.addAll(urls);
                bill.put("billNum", photos.size());
                return Envelope.ok(Json.obj("billId", billId, "url", new ArrayList<>(photos)));
            }
        });

        r.on("v1/truck-driver-lite/bill/update", req -> {
            Store.User u = req.user();
            Object parsed = Json.parse(req.require("updateContent"));
            if (!(parsed instanceof List)) {
                throw ApiError.invalid("updateContent格式不正确");
            }
            Cashbook book = s.part(Cashbook.class);
            synchronized (book) {
                for (Object o : (List<?>) parsed) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> change = (Map<String, Object>) o;
                    Object billId = change.get("billId");
                    if (billId == null) {
                        throw ApiError.missing("billId");
                    }
                    Map<String, Object> bill = book.bill(u, String.valueOf(billId));
                    Map<String, Object> next = new LinkedHashMap<>(bill);
                    for (String key : new String[]{"category", "startTime", "endTime", "costPrice", "addr", "remark",
                            "billPhoto", "billNum", "carnum", "stop_addr", "lat", "lng"}) {
                        if (change.containsKey(key) && change.get(key) != null) {
                            next.put(key, change.get(key));
                        }
                    }
                    String name = typeName(String.valueOf(next.get("category")));
                    if (name == null) {
                        throw ApiError.invalid("费用类型不存在");
                    }
                    next.put("categoryName", name);
                    if (((Number) next.get("costPrice")).longValue() <= 0) {
                        throw ApiError.invalid("金额必须大于0");
                    }
                    if (parseMinute(String.valueOf(next.get("endTime"))) < parseMinute(String.valueOf(next.get("startTime")))) {
                        throw ApiError.invalid("结束时间不能早于开始时间");
                    }
                    next.put("costPrice", ((Number) next.get("costPrice")).longValue());
                    next.put("billNum", ((Number) next.get("billNum")).intValue());
                    bill.putAll(next);
                }
            }
            return Envelope.ok(null);
        });

        r.on("v1/truck-driver-lite/bill/delete", req -> {
            Store.User u = req.user();
            String billId = req.require("billId");
            Cashbook book = s.part(Cashbook.class);
            synchronized (book) {
                book.bills(u).remove(book.bill(u, billId));
            }
            return Envelope.ok(null);
        });

        r.on("v1/truck-driver-lite/bill/amountCount", req -> {
            Store.User u = req.user();
            Cashbook book = s.part(Cashbook.class);
            long sum = 0;
            synchronized (book) {
                for (Map<String, Object> b : book.bills(u)) {
                    sum += ((Number) b.get("costPrice")).longValue();
                }
            }
            return Envelope.ok(Json.obj("amountSum", sum, "amountCheck", 0));
        });

        r.on("v1/truck-driver-lite/bill/list", req -> {
            Store.User u = req.user();
            String billTime = req.param("billTime");
            int months = req.intParam(1, "months");
            int direction = req.intParam(4, "direction");
            String from = monthOf(billTime);
            TreeMap<String, List<Map<String, Object>>> byMonth = byMonth(s.part(Cashbook.class), u);
            List<String> picked = pick(byMonth, from, months, direction);
            List<Object> list = new ArrayList<>();
            for (String m : picked) {
                Map<String, List<Map<String, Object>>> byDay = byDay(byMonth.get(m));
                List<Object> days = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> d : byDay.entrySet()) {
                    Map<String, List<Map<String, Object>>> byCategory = new TreeMap<>();
                    for (Map<String, Object> b : d.getValue()) {
                        byCategory.computeIfAbsent((String) b.get("category"), k -> new ArrayList<>()).add(b);
                    }
                    List<Object> categories = new ArrayList<>();
                    for (Map.Entry<String, List<Map<String, Object>>> c : byCategory.entrySet()) {
                        categories.add(Json.obj("category", c.getKey(), "categoryName", typeName(c.getKey()),
                                "list", new ArrayList<Object>(c.getValue())));
                    }
                    days.add(Json.obj("day", d.getKey(), "list", categories));
                }
                list.add(Json.obj("month", m, "list", days));
            }
            String start = picked.isEmpty() ? null : picked.get(picked.size() - 1) + "-01";
            String end = picked.isEmpty() ? null : picked.get(0) + "-01";
            return Envelope.ok(Json.obj("list", list, "startTime", start, "endTime", end));
        });

        r.on("v1/truck-driver-lite/bill/list?version=v2", req -> {
            Store.User u = req.user();
            String from = monthOf(req.param("billTime"));
            int months = req.intParam(1, "months");
            TreeMap<String, List<Map<String, Object>>> byMonth = byMonth(s.part(Cashbook.class), u);
            List<Object> list = new ArrayList<>();
            for (String m : pick(byMonth, from, months, 4)) {
                List<Object> days = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> d : byDay(byMonth.get(m)).entrySet()) {
                    days.add(Json.obj("day", d.getKey(), "list", new ArrayList<Object>(d.getValue())));
                }
                list.add(Json.obj("month", m, "list", days));
            }
            return Envelope.ok(Json.obj("list", list));
        });

        r.on("v1/truck-driver-lite/bill/addCarnum", req -> {
            Store.User u = req.user();
            String orgcode = req.require("orgcode");
            String carnum = req.require("carnum").trim().toUpperCase(Locale.ROOT);
            int origin = req.intParam(2, "origin");
            if (!carnum.matches(PLATE)) {
                throw ApiError.invalid("车牌号格式不正确");
            }
            Store.Org org = s.org(orgcode);
            synchronized (s) {
                if (org == null || !org.members.contains(u.uid)) {
                    throw new ApiError(OrgConfigApiHandler.USER_NOT_IN_ORG, "您已不在该组织中");
                }
            }
            Cashbook book = s.part(Cashbook.class);
            synchronized (book) {
                for (Map<String, Object> car : book.cars(u)) {
                    if (carnum.equals(car.get("carnum")) && orgcode.equals(car.get("orgcode"))) {
                        throw ApiError.invalid("该车牌号已添加");
                    }
                }
                book.addCar(u, org, carnum, origin);
            }
            return Envelope.ok(null);
        });

        r.on("v1/truck-driver-lite/bill/carnumList", req -> {
            Store.User u = req.user();
            List<Object> orgList = new ArrayList<>();
            for (Store.Org o : s.orgsOf(u)) {
                orgList.add(Json.obj("orgcode", o.orgcode, "orgName", o.orgName, "orgroot", o.orgroot, "isNew", 0));
            }
            Cashbook book = s.part(Cashbook.class);
            List<Object> cars = new ArrayList<>();
            synchronized (book) {
                for (Map<String, Object> car : book.cars(u)) {
                    cars.add(new LinkedHashMap<>(car));
                }
            }
            return Envelope.ok(Json.obj("orgList", orgList, "carnumList", cars));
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

    /** Bills of the user by month ("yyyy-MM") of their end time, newest month last. */
    private static TreeMap<String, List<Map<String, Object>>> byMonth(Cashbook book, Store.User u) {
        TreeMap<String, List<Map<String, Object>>> m = new TreeMap<>();
        synchronized (book) {
            for (Map<String, Object> b : book.bills(u)) {
                String end = (String) b.get("endTime");
                m.computeIfAbsent(end.substring(0, 7), k -> new ArrayList<>()).add(new LinkedHashMap<>(b));
            }
        }
        return m;
    }

    /** Bills by day ("yyyy-MM-dd"), newest day first, newest bill first within a day. */
    private static Map<String, List<Map<String, Object>>> byDay(List<Map<String, Object>> bills) {
        TreeMap<String, List<Map<String, Object>>> m = new TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> b : bills) {
            m.computeIfAbsent(((String) b.get("endTime")).substring(0, 10), k -> new ArrayList<>()).add(b);
        }
        for (List<Map<String, Object>> day : m.values()) {
            day.sort((a, b) -> ((String) b.get("endTime")).compareTo((String) a.get("endTime")));
        }
        return m;
    }

    /** Up to count months that have bills, from `from` in the direction, newest first. */
    private static List<String> pick(TreeMap<String, List<Map<String, Object>>> byMonth, String from, int count, int direction) {
        List<String> months = new ArrayList<>();
        if (direction == 1 || direction == 3) {
            for (String m : byMonth.navigableKeySet()) {
                if (months.size() < count && (direction == 1 ? m.compareTo(from) > 0 : m.compareTo(from) >= 0)) {
                    months.add(m);
                }
            }
            java.util.Collections.reverse(months);
        } else {
            for (String m : byMonth.descendingKeySet()) {
                if (months.size() < count && (direction == 2 ? m.compareTo(from) < 0 : m.compareTo(from) <= 0)) {
                    months.add(m);
                }
            }
        }
        return months;
    }

    /** The month ("yyyy-MM") of a day ("yyyy-MM-dd") or month; this month when empty. */
    private static String monthOf(String billTime) {
        if (Request.isEmpty(billTime)) {
            return format(new SimpleDateFormat("yyyy-MM", Locale.CHINA), new Date());
        }
        if (!billTime.matches("\\d{4}-\\d{2}(-\\d{2}.*)?")) {
            throw ApiError.invalid("billTime格式不正确");
        }
        return billTime.substring(0, 7);
    }

    /** A time "yyyy-MM-dd HH:mm", or "yyyy-MM-dd HH:mm:ss" as the detail screen's edit sends it. */
    static long parseMinute(String time) {
        boolean seconds = time != null && time.length() == 19;
        SimpleDateFormat f = new SimpleDateFormat(seconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setLenient(false);
        try {
            if (time == null || (time.length() != 16 && !seconds)) {
                throw new ParseException(time, 0);
            }
            return f.parse(time).getTime();
        } catch (ParseException e) {
            throw ApiError.invalid("时间格式不正确");
        }
    }

    private static long longParam(Request req, String name) {
        String v = req.require(name);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name + "格式不正确");
        }
    }

    private static double doubleParam(Request req, String name) {
        String v = req.param(name);
        try {
            return Request.isEmpty(v) ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name + "格式不正确");
        }
    }

    static String format(SimpleDateFormat f, Date d) {
        return f.format(d);
    }

    private static byte[] readFont() {
        try {
            return Files.readAllBytes(Paths.get(FONT_FILE));
        } catch (IOException e) {
            System.err.println("[backend] no icon font at " + FONT_FILE + ": the font URL answers an empty file");
            return new byte[0];
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
