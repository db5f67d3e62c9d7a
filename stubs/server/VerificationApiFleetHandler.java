/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * captain, fleet and bank-card calls of
 * cmt.bratavik.com.lite.module.verification.net.api.VerificationApi (driverauth.VerificationApi
 * shares the paths). The rest of VerificationApi is in VerificationApiHandler, whose Profile.fleets
 * (the driver's fleet list, FleetItemEntity maps) this file keeps.
 *
 * Captains: CaptainVerifyService.verifyCaptain (idCardFront, idCardBack, captainCard, captainName,
 * captainPhone) makes the account a captain with a fleet of its own (allRole gains "CAPTAIN") and
 * answers its captainId and captainCode; it refuses an invalid ID number and a second
 * certification. A fleet (carCaptainId, carCaptainName,
 * captainCode) lists its drivers with a status: 10 invited, 20 joined, 30 refused.
 *   CarCaptainService.inviteDriver       driverCard: the driver with this ID card is invited (a row
 *                                        of status 10 in his fleet list); an unknown card is
 *                                        refused.
 *   CaptainDriverService.joinCaptain     carCaptainId: the driver joins (scanning the captain's QR).
 *   CaptainDriverService.agreeOrRefuse   carCaptainId, type 20 agree / 30 refuse an invitation.
 *   CaptainDriverService.signOutCaptain  carCaptainId: the driver leaves.
 *   CarCaptainService.drivers            currentPage, pageSize, status (0 all): the captain's
 *                                        drivers, paged.
 * Bank cards: ntocc_pay.account.bankList (keyword) lists the banks whose name holds it;
 * checkBank (bankName) tells whether payment supports the bank; bank.getBankBycardNo (cardNo)
 * finds the bank by the card's issuer number (its first six digits, BANKS below); the second-class
 * card check (bankCardNumber) flags the numbers of the SECOND_CLASS issuers.
 * ID card OCR for captains: ntocc-capacity.common.newOcrIdCard (sourceURL = the stored key, type
 * 2 front / 3 back) reads the QR code on the picture as DriverAuthApiHandler's OCR does.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VerificationApiFleetHandler implements Module {

    /** Issuer numbers (first six digits of a card) and their banks. */
    static final String[][] BANKS = {
            {"622202", "中国工商银行"}, {"622848", "中国农业银行"}, {"621700", "中国建设银行"},
            {"621661", "中国银行"}, {"622588", "招商银行"}, {"622262", "交通银行"},
            {"622666", "中国光大银行"}, {"621799", "中国邮政储蓄银行"}};
    /** Issuer numbers of second-class (limited) accounts. */
    static final String[] SECOND_CLASS = {"623668"};
    /** Banks the payment side does not support. */
    static final String[] UNSUPPORTED = {"中国邮政储蓄银行"};

    public static final class Fleet {
        public final String id;
        public final String ownerUid;
        public volatile String name;
        public final String code;
        public final String captainName;
        public final String captainCard;
        public final String captainPhone;
        public final String idCardFront;
        public final String idCardBack;
        public final long createdAt;
        /** driver uid -> 10 invited, 20 joined, 30 refused. */
        public final Map<String, Integer> drivers = new LinkedHashMap<>();

        Fleet(String id, String ownerUid, String name, String code, String captainName, String captainCard,
              String captainPhone, String idCardFront, String idCardBack, long createdAt) {
            this.id = id;
            this.ownerUid = ownerUid;
            this.name = name;
            this.code = code;
            this.captainName = captainName;
            this.captainCard = captainCard;
            this.captainPhone = captainPhone;
            this.idCardFront = idCardFront;
            this.idCardBack = idCardBack;
            this.createdAt = createdAt;
        }
    }

    public static final class Fleets {
        final Map<String, Fleet> byId = new LinkedHashMap<>();

        public synchronized Fleet ofOwner(String uid) {
            for (Fleet f : byId.values()) {
                if (f.ownerUid.equals(uid)) {
                    return f;
                }
            }
            return null;
        }

        synchronized Fleet get(String id) {
            return byId.get(id);
        }

        synchronized Fleet add(Fleet f) {
            byId.put(f.id, f);
            return f;
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=capacity-scraping.CaptainVerifyService.verifyCaptain", req -> {
            Store.User u = req.user();
            String card = req.require("captainCard");
            String name = req.require("captainName");
            String phone = req.require("captainPhone");
            String front = req.require("idCardFront");
            String back = req.require("idCardBack");
            if (!DriverAuthApiHandler.validIdCard(card)) {
                throw ApiError.invalid("身份证号格式不正确");
            }
            Fleets fs = s.part(Fleets.class);
            if (fs.ofOwner(u.uid) != null) {
                throw ApiError.invalid("您已完成车队长认证");
            }
            String id = "CC" + u.uid;
            fs.add(new Fleet(id, u.uid, name + "的车队", "F" + u.uid, name, card.toUpperCase(), phone, front, back, s.now()));
            String all = u.allRole == null ? "DRIVER" : u.allRole;
            if (!all.contains("CAPTAIN")) {
                u.allRole = all + ",CAPTAIN";
            }
            return Envelope.ok(Json.obj("captainId", id, "captainCode", "F" + u.uid));
        });

        r.on("router?method=capacity-scraping.CaptainVerifyService.checkCaptainInfo", req -> {
            Store.User u = req.user();
            Fleet f = s.part(Fleets.class).ofOwner(u.uid);
            return Envelope.ok(f == null ? null : Json.obj("captainName", f.captainName, "captainCard", f.captainCard,
                    "idCardFront", f.idCardFront, "idCardBack", f.idCardBack));
        });

        r.on("router?method=capacity-scraping.CaptainVerifyService.getCaptainByUid", req -> {
            Fleet f = s.part(Fleets.class).ofOwner(req.user().uid);
            if (f == null) {
                throw ApiError.notFound("您还不是车队长");
            }
            return Envelope.ok(Json.obj("captainId", f.id, "captainCard", f.captainCard, "captainName", f.captainName,
                    "captainPhone", f.captainPhone, "idCardFront", f.idCardFront, "idCardBack", f.idCardBack));
        });

        r.on("router?method=capacity-scraping.CarCaptainService.details", req -> {
            // without captainId (the me tab's getFleetInfo(null)): the caller's own fleet
            Fleet f = req.param("captainId") == null ? own(s, req.user()) : fleet(s, req.param("captainId"));
            return Envelope.ok(Json.obj("carCaptainId", f.id, "carCaptainName", f.name, "captainCard", f.captainCard,
                    "captainCode", f.code, "captainPhone", f.captainPhone,
                    "gmtCreate", String.valueOf(f.createdAt), "gmtModified", String.valueOf(f.createdAt)));
        });

        r.on("router?method=capacity-scraping.CarCaptainService.edit", req -> {
            Store.User u = req.user();
            Fleet f = fleet(s, req.require("carCaptainId"));
            String name = req.require("carCaptainName");
            if (!f.ownerUid.equals(u.uid)) {
                throw ApiError.invalid("只有车队长可以修改车队名");
            }
            if (name.length() > 20) {
                throw ApiError.invalid("车队名不能超过20个字");
            }
            f.name = name;
            return Envelope.ok(null);
        });

        r.on("router?method=capacity-scraping.CarCaptainService.inviteDriver", req -> {
            Fleet f = own(s, req.user());
            Store.User driver = DriverAuthApiHandler.holderOf(s, req.require("driverCard"));
            if (driver == null) {
                throw ApiError.notFound("该司机尚未注册");
            }
            synchronized (f) {
                Integer st = f.drivers.get(driver.uid);
                if (st != null && st == 20) {
                    throw ApiError.invalid("该司机已在车队中");
                }
                f.drivers.put(driver.uid, 10);
            }
            listRow(s, driver, f, 10);
            return Envelope.ok(null);
        });

        r.on("router?method=capacity-scraping.CarCaptainService.sendMessageToDriver", req -> {
            Fleet f = own(s, req.user());
            Store.User driver = DriverAuthApiHandler.holderOf(s, req.require("driverCard"));
            if (driver == null || !f.drivers.containsKey(driver.uid)) {
                throw ApiError.notFound("该司机不在车队中");
            }
            driver.extra.put("captainNotice", f.name);
            return Envelope.ok(null);
        });

        r.on("router?method=capacity-scraping.CarCaptainService.drivers", req -> {
            Fleet f = own(s, req.user());
            int page = Math.max(1, req.intParam(1, "currentPage"));
            int size = Math.max(1, req.intParam(20, "pageSize"));
            int status = req.intParam(0, "status");
            List<Object> rows = new ArrayList<>();
            synchronized (f) {
                for (Map.Entry<String, Integer> e : f.drivers.entrySet()) {
                    if (status != 0 && status != e.getValue()) {
                        continue;
                    }
                    Store.User d = s.userByUid(e.getKey());
                    VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(d);
                    rows.add(Json.obj("driverName", d.driverName, "driverCard", d.driverCard,
                            "licenseNumber", p.licenseNumber, "licensePlateColor", null,
                            "status", e.getValue(), "checkStatus", p.driverStatusCode));
                }
            }
            int total = rows.size();
            List<Object> pageRows = new ArrayList<>(rows.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size)));
            return Envelope.ok(Json.obj("countTotal", true, "total", total, "currentPage", page,
                    "totalPage", (total + size - 1) / size, "data", pageRows));
        });

        r.on("router?method=capacity-scraping.CarCaptainService.driversCount", req -> {
            Fleet f = own(s, req.user());
            int[] n = new int[3];
            synchronized (f) {
                for (int st : f.drivers.values()) {
                    n[st == 10 ? 0 : st == 30 ? 1 : 2]++;
                }
            }
            return Envelope.ok(Json.obj("invitedCount", n[0], "refuseCount", n[1], "joinedCount", n[2]));
        });

        r.on("router?method=capacity-scraping.CaptainDriverService.untreatedTotal", req -> {
            Store.User u = req.user();
            int n = 0;
            for (Map<String, Object> row : fleetsOf(s, u)) {
                n += Integer.valueOf(10).equals(row.get("status")) ? 1 : 0;
            }
            return Envelope.ok(n);
        });

        r.on("router?method=capacity-scraping.CaptainDriverService.joinCaptain", req -> {
            Store.User u = req.user();
            Fleet f = fleet(s, req.require("carCaptainId"));
            if (f.ownerUid.equals(u.uid)) {
                throw ApiError.invalid("不能加入自己的车队");
            }
            synchronized (f) {
                if (Integer.valueOf(20).equals(f.drivers.get(u.uid))) {
                    throw ApiError.invalid("您已加入该车队");
                }
                f.drivers.put(u.uid, 20);
            }
            listRow(s, u, f, 20);
            return Envelope.ok(null);
        });

        r.on("router?method=capacity-scraping.CaptainDriverService.agreeOrRefuse", req -> {
            Store.User u = req.user();
            Fleet f = fleet(s, req.require("carCaptainId"));
            int type = req.intParam(0, "type");
            if (type != 20 && type != 30) {
                throw ApiError.invalid("type不正确");
            }
            synchronized (f) {
                if (!Integer.valueOf(10).equals(f.drivers.get(u.uid))) {
                    throw ApiError.invalid("邀请已处理或不存在");
                }
                f.drivers.put(u.uid, type);
            }
            listRow(s, u, f, type);
            return Envelope.ok(null);
        });

        r.on("router?method=capacity-scraping.CaptainDriverService.signOutCaptain", req -> {
            Store.User u = req.user();
            Fleet f = fleet(s, req.require("carCaptainId"));
            synchronized (f) {
                if (!Integer.valueOf(20).equals(f.drivers.remove(u.uid))) {
                    throw ApiError.invalid("您不在该车队中");
                }
            }
            List<Map<String, Object>> rows = fleetsOf(s, u);
            synchronized (s.part(VerificationApiHandler.Profiles.class).of(u)) {
                rows.removeIf(row -> f.id.equals(row.get("carCaptainId")));
            }
            return Envelope.ok(null);
        });

        r.on("router?method=ntocc_pay.account.bankList", req -> {
            String keyword = req.param("keyword");
            List<Object> names = new ArrayList<>();
            for (String[] b : BANKS) {
                if (keyword == null || b[1].contains(keyword)) {
                    names.add(b[1]);
                }
            }
            return Envelope.ok(names);
        });

        r.on("router?method=ntocc_pay.account.checkBank", req -> {
            String bank = req.require("bankName");
            for (String b : UNSUPPORTED) {
                if (b.equals(bank)) {
                    return Envelope.ok(Json.obj("support", false, "msg", "暂不支持该银行，请更换其他银行卡"));
                }
            }
            return Envelope.ok(Json.obj("support", true, "msg", ""));
        });

        r.on("router?method=ntocc_pay.bank.getBankBycardNo", req -> {
            String card = req.require("cardNo").replace(" ", "");
            if (!card.matches("\\d{16,19}")) {
                throw ApiError.invalid("银行卡号格式不正确");
            }
            for (String[] b : BANKS) {
                if (card.startsWith(b[0])) {
                    return Envelope.ok(Json.obj("name", b[1], "code", b[0]));
                }
            }
            throw ApiError.notFound("未识别到开户银行，请手动选择");
        });

        r.on("router?method=capacity-scraping.SecondCardCheckService.check", req -> {
            String card = req.require("bankCardNumber").replace(" ", "");
            boolean second = false;
            for (String p : SECOND_CLASS) {
                second |= card.startsWith(p);
            }
            return Envelope.ok(Json.obj("secondClassCard", second));
        });

        r.on("router?method=ntocc-capacity.common.newOcrIdCard", req -> {
            req.user();
            Map<String, String> f = DriverAuthApiHandler.readDocument(s, req.require("sourceURL"));
            return Envelope.ok(Json.obj("name", f.get("driverName"), "idNO", f.get("driverCard")));
        });
    }

    static Fleet fleet(Store s, String id) {
        Fleet f = s.part(Fleets.class).get(id);
        if (f == null) {
            throw ApiError.notFound("车队不存在");
        }
        return f;
    }

    static Fleet own(Store s, Store.User u) {
        Fleet f = s.part(Fleets.class).ofOwner(u.uid);
        if (f == null) {
            throw ApiError.invalid("您还不是车队长");
        }
        return f;
    }

    static List<Map<String, Object>> fleetsOf(Store s, Store.User u) {
        return s.part(VerificationApiHandler.Profiles.class).of(u).fleets;
    }

    /** Puts (or updates) the fleet's row in the driver's fleet list. */
    static void listRow(Store s, Store.User driver, Fleet f, int status) {
        VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(driver);
        synchronized (p) {
            p.fleets.removeIf(row -> f.id.equals(row.get("carCaptainId")));
            p.fleets.add(Json.obj("carCaptainId", f.id, "avatarUrl", null, "carCaptainName", f.name, "num", 1,
                    "type", status == 10 ? 1 : 2, "status", status, "captainId", f.id, "captainName", f.captainName,
                    "captainPhone", f.captainPhone, "captainCard", f.captainCard, "captainCode", f.code));
        }
    }
}
