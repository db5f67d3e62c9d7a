/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * certification state that the main screen and the me tab read, from
 * cmt.bratavik.com.lite.module.verification.net.api.VerificationApi and VerificationApiNew. (The
 * verification part adds its own calls here: submitting documents, OCR, the claim flows.)
 *
 * State (Profiles, per run): each user's Profile: the driver, contract and vehicle status codes
 * (0 none, 1 checking, 2 failed, 3 success; contract 2 signed, 10 identity failed), whether the
 * face check is valid, the payee bank card (status 1 when there is one, whether it is the driver's
 * own, whether the driver confirmed it), the document audit entries (StatusInfo maps: auditStatus
 * 3 failed, infoType, fullName, failureReason, expireStatus 1 soon / 2 expired) of the driver and
 * of the car, and the fleets the driver belongs to (FleetItemEntity maps). The driver's name, ID
 * card and phone are the account's (Store.User).
 *
 *   DriverProfileService.driverProfileNew         UserVerifyStatusEntity.
 *   DriverProfileService.queryDriverCarFileInfos  AuditStatusEntity {driverFileInfoResp
 *                                                 {idCardValid, driverCard, driverFiles},
 *                                                 carFileInfoResp {licenseNumber, carFiles}}.
 *   DriverProfileService.confirmBankCard          uid, bankCardNumber: the driver confirms the
 *                                                 card; refuses another card number.
 *   ntocc-capacity.driver.findOne                 driverCard: DriverInfoEntity of the account with
 *                                                 this ID card (realNameCheckType from its cert's
 *                                                 verifiedType); refuses an unknown one.
 *   CaptainDriverService.getCaptainDriverListByUid the driver's fleets.
 *   ntocc-ucenter.RoleService.changeRole          roleName: switches the current role to one the
 *                                                 account holds (allRole); refuses another.
 *   ntocc-capacity.payee.findLastAddOne           payeeCard (payeeName): LatestBankCardEntity, the
 *                                                 bank card last added for this ID card as a payee
 *                                                 (CollectionAgentApiHandler's known payees); data
 *                                                 null when none, or when payeeName is another's.
 *   ntocc-capacity.car.carData                    CarDataEntity: the vehicle lengths (VEHICLE_LENGTHS).
 *   ntocc-capacity.car.getFormatVehicleType       the vehicle types (VEHICLE_TYPES): each group
 *                                                 {name}, then its types {name, parentName, parentTag}.
 *   CarCertificationService.getFastBindCar        driverCard (the caller's): {claimStatus 1,
 *                                                 licenseNumber, licensePlateColor} of a car that
 *                                                 another account with this ID card holds (its
 *                                                 preferred one first), else {claimStatus 0}.
 *   CarCertificationService.fastBindCar           driverCard, licenseNumber: moves that car from
 *                                                 the other account to the caller (DriverAuthApiHandler
 *                                                 Certs and both Profiles); refuses another car.
 *   DriverRealAuthV2Service.findDriverBindInfo    (also driverClaimInfo) the ID card this account
 *                                                 entered (its certification cache, DriverAuthApiHandler
 *                                                 Certs) when another account holds it: {claimStatus 1,
 *                                                 driverName, driverCard, driverPhone} of that holder,
 *                                                 else {claimStatus 0, driverName, driverCard} as entered.
 *   DriverRealAuthV2Service.fastBindDriver        driverCard: moves that ID card from the holder to
 *                                                 the caller (the name, the driver status and the
 *                                                 binding); refuses another card.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VerificationApiHandler implements Module {

    public static final class Profile {
        public volatile int driverStatusCode;
        public volatile String driverStateTips = "";
        public volatile int contractStatusCode;
        public volatile int vehicleStatusCode;
        public volatile String vehicleStateTips;
        public volatile int vehicleNum;
        public volatile int vehicleCheckIngNum;
        public volatile String licenseNumber;
        public volatile boolean faceValid = true;
        public volatile String bankName;
        public volatile String bankCardNumber;
        public volatile String bankCardName;
        public volatile boolean bankCardIsMine = true;
        public volatile boolean bankCardConfirmed;
        public final List<Map<String, Object>> driverFiles = new ArrayList<>();
        public final List<Map<String, Object>> carFiles = new ArrayList<>();
        public final List<Map<String, Object>> fleets = new ArrayList<>();

        /** Sets the payee bank card (not yet confirmed by the driver). */
        public void setBankCard(String bankName, String cardNumber, String cardName, boolean isMine) {
            this.bankName = bankName;
            this.bankCardNumber = cardNumber;
            this.bankCardName = cardName;
            this.bankCardIsMine = isMine;
            this.bankCardConfirmed = false;
        }

        /** Adds a document audit entry of the driver (car: false) or of the car (car: true). */
        public synchronized void addFile(boolean car, int infoType, String fullName, int auditStatus,
                                         String failureReason, int expireStatus) {
            (car ? carFiles : driverFiles).add(Json.obj("infoType", infoType, "fullName", fullName,
                    "auditStatus", auditStatus, "failureReason", failureReason, "expireStatus", expireStatus));
        }
    }

    public static final class Profiles {
        final Map<String, Profile> byUser = new LinkedHashMap<>();

        public synchronized Profile of(Store.User u) {
            return byUser.computeIfAbsent(u.uid, k -> new Profile());
        }
    }

    /** The vehicle lengths (m) the car data offers. */
    static final List<Object> VEHICLE_LENGTHS = Json.list("4.2", "6.8", "9.6", "13", "17.5");

    /** The vehicle type groups, each with its types. */
    static final String[][] VEHICLE_TYPES = {
            {"厢式货车", "厢式", "冷藏"},
            {"平板货车", "平板", "高栏"},
    };

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-capacity.car.carData",
                req -> Envelope.ok(Json.obj("vehicleLength", VEHICLE_LENGTHS)));

        r.on("router?method=ntocc-capacity.car.getFormatVehicleType", req -> {
            List<Object> out = new ArrayList<>();
            for (String[] group : VEHICLE_TYPES) {
                out.add(Json.obj("name", group[0]));
                for (int i = 1; i < group.length; i++) {
                    out.add(Json.obj("name", group[i], "parentName", group[0], "parentTag", group[0]));
                }
            }
            return Envelope.ok(out);
        });

        r.on("router?method=capacity-scraping.DriverProfileService.driverProfileNew", req -> {
            Store.User u = req.user();
            Profile p = s.part(Profiles.class).of(u);
            boolean hasCard = p.bankCardNumber != null;
            return Envelope.ok(Json.obj(
                    "driverStateTips", p.driverStateTips,
                    "driverCard", u.driverCard,
                    "driverName", u.driverName,
                    "driverPhone", u.phone,
                    "licenseNumber", p.licenseNumber,
                    "hasFaceValid", p.faceValid ? 1 : 0,
                    "driverStatusCode", p.driverStatusCode,
                    "contractStatusCode", p.contractStatusCode,
                    "vehicleStateTips", p.vehicleStateTips,
                    "vehicleStatusCode", p.vehicleStatusCode,
                    "vehicleNum", p.vehicleNum,
                    "vehicleCheckIngNum", p.vehicleCheckIngNum,
                    "bankStatusCode", hasCard ? 1 : 0,
                    "bankCardConfirm", hasCard && p.bankCardConfirmed ? 1 : 0,
                    "bankCardIsMine", hasCard && p.bankCardIsMine ? 1 : 0,
                    "bankCardNumber", p.bankCardNumber,
                    "bankCardName", p.bankCardName,
                    "bankName", p.bankName));
        });

        r.on("router?method=capacity-scraping.DriverProfileService.queryDriverCarFileInfos", req -> {
            Store.User u = req.user();
            Profile p = s.part(Profiles.class).of(u);
            synchronized (p) {
                return Envelope.ok(Json.obj(
                        "driverFileInfoResp", Json.obj("idCardValid", p.driverStatusCode == 3 ? 1 : 0,
                                "driverCard", u.driverCard, "driverFiles", new ArrayList<>(p.driverFiles)),
                        "carFileInfoResp", Json.obj("licenseNumber", p.licenseNumber,
                                "carFiles", new ArrayList<>(p.carFiles))));
            }
        });

        r.on("router?method=capacity-scraping.DriverProfileService.confirmBankCard", req -> {
            Profile p = s.part(Profiles.class).of(req.user());
            String number = req.require("bankCardNumber");
            if (p.bankCardNumber == null || !p.bankCardNumber.equals(number)) {
                throw ApiError.invalid("银行卡信息不一致，请刷新后重试");
            }
            p.bankCardConfirmed = true;
            return Envelope.ok(null);
        });

        r.on("router?method=ntocc-capacity.driver.findOne", req -> {
            String driverCard = req.require("driverCard");
            Store.User driver = null;
            for (Store.User u : s.users()) {
                if (driverCard.equalsIgnoreCase(String.valueOf(u.driverCard))) {
                    driver = u;
                    break;
                }
            }
            if (driver == null) {
                throw ApiError.notFound("未查询到司机信息");
            }
            Profile p = s.part(Profiles.class).of(driver);
            Map<String, Object> info = Json.obj(
                    "driverName", driver.driverName,
                    "driverPhone", driver.phone,
                    "driverCard", driver.driverCard,
                    "licenseNumber", p.licenseNumber,
                    "payeeName", p.bankCardName,
                    "payeeCard", p.bankCardNumber == null ? null : driver.driverCard,
                    "payeeMobile", p.bankCardNumber == null ? null : driver.phone,
                    "payeeBankCardNumber", p.bankCardNumber,
                    "payeeBankName", p.bankName);
            // how the real name was checked: face (5), ID photo in hand (6), else the three-factor check
            int verifiedType = s.part(DriverAuthApiHandler.Certs.class).of(driver).verifiedType;
            info.put("realNameCheckType", verifiedType == 5 ? "faceIdentification"
                    : verifiedType == 6 ? "profileId" : "identity3");
            return Envelope.ok(info);
        });

        r.on("router?method=capacity-scraping.CaptainDriverService.getCaptainDriverListByUid", req -> {
            Profile p = s.part(Profiles.class).of(req.user());
            synchronized (p) {
                return Envelope.ok(new ArrayList<>(p.fleets));
            }
        });

        r.on("router?method=ntocc-capacity.payee.findLastAddOne", req -> {
            req.user();
            String payeeCard = req.require("payeeCard");
            String payeeName = req.param("payeeName");
            CollectionAgentApiHandler.KnownPayee k = s.part(CollectionAgentApiHandler.Agents.class).known(payeeCard);
            if (k == null || (payeeName != null && !payeeName.equals(k.payeeName))) {
                return Envelope.ok(null);
            }
            return Envelope.ok(Json.obj("payeeName", k.payeeName, "payeeCard", payeeCard.toUpperCase(),
                    "payeeMobile", k.payeeMobile, "bankName", k.bankName, "bankCardNumber", k.bankCardNumber,
                    "gmtModified", k.addedAt, "isCollector", 0));
        });

        r.on("router?method=capacity-scraping.CarCertificationService.getFastBindCar", req -> {
            Store.User u = req.user();
            String driverCard = req.require("driverCard");
            if (!driverCard.equalsIgnoreCase(String.valueOf(u.driverCard))) {
                throw ApiError.invalid("身份证号与当前账号不符");
            }
            DriverAuthApiHandler.Car car = null;
            for (Store.User holder : s.users()) {
                car = claimableCar(s, u, holder, null);
                if (car != null) {
                    break;
                }
            }
            if (car == null) {
                return Envelope.ok(Json.obj("claimStatus", 0));
            }
            return Envelope.ok(Json.obj("claimStatus", 1, "licenseNumber", car.licenseNumber,
                    "licensePlateColor", car.plateColor));
        });

        r.on("router?method=capacity-scraping.CarCertificationService.fastBindCar", req -> {
            Store.User u = req.user();
            String driverCard = req.require("driverCard");
            String plate = req.require("licenseNumber");
            if (!driverCard.equalsIgnoreCase(String.valueOf(u.driverCard))) {
                throw ApiError.invalid("身份证号与当前账号不符");
            }
            for (Store.User holder : s.users()) {
                DriverAuthApiHandler.Car car = claimableCar(s, u, holder, plate);
                if (car == null) {
                    continue;
                }
                DriverAuthApiHandler.Cert from = s.part(DriverAuthApiHandler.Certs.class).of(holder);
                Profile fromProfile = s.part(Profiles.class).of(holder);
                synchronized (from) {
                    from.cars.remove(plate);
                    if (plate.equals(fromProfile.licenseNumber)) {
                        fromProfile.licenseNumber = from.cars.isEmpty() ? null : from.cars.keySet().iterator().next();
                        fromProfile.vehicleStatusCode = fromProfile.licenseNumber == null ? 0
                                : from.cars.get(fromProfile.licenseNumber).checkStatus;
                    }
                    fromProfile.vehicleNum = from.cars.size();
                }
                DriverAuthApiHandler.Cert to = s.part(DriverAuthApiHandler.Certs.class).of(u);
                Profile p = s.part(Profiles.class).of(u);
                synchronized (to) {
                    to.cars.put(plate, car);
                    p.vehicleNum = to.cars.size();
                    if (p.licenseNumber == null) {
                        p.licenseNumber = plate;
                        p.vehicleStatusCode = car.checkStatus;
                    }
                }
                return Envelope.ok(Json.obj("licenseNumber", plate));
            }
            throw ApiError.notFound("未查询到可认领的车辆");
        });

        Router.Handler driverBindInfo = req -> {
            Store.User u = req.user();
            DriverAuthApiHandler.Cert c = s.part(DriverAuthApiHandler.Certs.class).of(u);
            Object card;
            Object name;
            synchronized (c) {
                card = c.cache.get("driverCard");
                name = c.cache.get("driverName");
            }
            Store.User holder = claimableDriver(s, u);
            if (holder == null) {
                return Envelope.ok(Json.obj("claimStatus", 0, "driverName", name == null ? "" : name,
                        "driverCard", card == null ? "" : card));
            }
            return Envelope.ok(Json.obj("claimStatus", 1, "driverName", holder.driverName,
                    "driverCard", holder.driverCard, "driverPhone", holder.phone));
        };
        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.findDriverBindInfo", driverBindInfo);
        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.driverClaimInfo", driverBindInfo);

        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.fastBindDriver", req -> {
            Store.User u = req.user();
            String card = req.require("driverCard");
            Store.User holder = claimableDriver(s, u);
            if (holder == null || !card.equalsIgnoreCase(holder.driverCard)) {
                throw ApiError.notFound("未查询到可认领的司机");
            }
            Profile from = s.part(Profiles.class).of(holder);
            Profile to = s.part(Profiles.class).of(u);
            DriverAuthApiHandler.Cert fromCert = s.part(DriverAuthApiHandler.Certs.class).of(holder);
            DriverAuthApiHandler.Cert toCert = s.part(DriverAuthApiHandler.Certs.class).of(u);
            u.driverCard = holder.driverCard;
            u.driverName = holder.driverName;
            holder.driverCard = null;
            to.driverStatusCode = from.driverStatusCode;
            to.driverStateTips = from.driverStateTips;
            from.driverStatusCode = 0;
            from.driverStateTips = "";
            toCert.bound = true;
            toCert.verifiedType = fromCert.verifiedType;
            fromCert.bound = false;
            return Envelope.ok(Json.obj("driverCard", u.driverCard));
        });

        r.on("router?method=ntocc-ucenter.RoleService.changeRole", req -> {
            Store.User u = req.user();
            String role = req.require("roleName");
            String all = u.allRole == null ? "" : u.allRole;
            boolean held = false;
            for (String r1 : all.split(",")) {
                held |= r1.trim().equals(role);
            }
            if (!held) {
                throw ApiError.invalid("您还没有该身份，请先完成认证");
            }
            u.currentRole = role;
            return Envelope.ok(Json.obj("role", role));
        });
    }

    /**
     * The other account that holds the ID card the caller entered in its certification (cached),
     * while the caller holds none; null when there is none.
     */
    private static Store.User claimableDriver(Store s, Store.User u) {
        DriverAuthApiHandler.Cert c = s.part(DriverAuthApiHandler.Certs.class).of(u);
        Object card;
        synchronized (c) {
            card = c.cache.get("driverCard");
        }
        if (u.driverCard != null || card == null) {
            return null;
        }
        Store.User holder = DriverAuthApiHandler.holderOf(s, card.toString());
        return holder == u ? null : holder;
    }

    /**
     * A car (the plate, or any: the preferred one first) that the holder, another account with the
     * caller's ID card, has and the caller has not; null when there is none.
     */
    private static DriverAuthApiHandler.Car claimableCar(Store s, Store.User u, Store.User holder, String plate) {
        if (holder == u || u.driverCard == null || !u.driverCard.equalsIgnoreCase(String.valueOf(holder.driverCard))) {
            return null;
        }
        DriverAuthApiHandler.Cert from = s.part(DriverAuthApiHandler.Certs.class).of(holder);
        DriverAuthApiHandler.Cert mine = s.part(DriverAuthApiHandler.Certs.class).of(u);
        String preferred = s.part(Profiles.class).of(holder).licenseNumber;
        synchronized (from) {
            List<String> plates = new ArrayList<>(from.cars.keySet());
            if (preferred != null && plates.remove(preferred)) {
                plates.add(0, preferred);
            }
            for (String number : plates) {
                if ((plate == null || plate.equals(number)) && !mine.cars.containsKey(number)) {
                    return from.cars.get(number);
                }
            }
        }
        return null;
    }
}
