/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * certification calls of cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew (and
 * the same paths of driverauth.DriverAuthApi, after which this file is named): document OCR, the driver's cached profile, binding
 * an ID card, the certificate field settings, submitting the driver, the car and corrections, and
 * the trailers. The shared driver and car status lives in VerificationApiHandler.Profiles.
 *
 * OCR (OcrDataService.identifyPic: type, infoType, picUrl = the object key the app uploaded under
 * its POST-policy grant) reads the stored picture and decodes the QR code printed on it; the code
 * holds the document's fields as "name=value" lines (driverCard, driverName, driverCardAddress,
 * issuingUnit, quasiDrivingModel, driverLicenseAddress, licenseNumber, isTrailer,
 * roadOperatingPermit). A picture with no readable code is refused ("识别失败"), an unknown key too.
 * For the car head photo (infoType 9) carHeadIsMatch tells whether its plate is the car's.
 * Recognised fields and the picture go into the driver's cache (DriverCacheService.queryCache).
 *
 * tryBind answers bindResult 0 when the name or the ID number is not valid, 2 when another account
 * holds this ID card (the app then offers face recognition; after it, verifiedType 5 binds), 3 when
 * this account is already certified with it, 1 when it can be bound.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public final class DriverAuthApiHandler implements Module {

    /** Refusal of a picture whose document could not be read. */
    public static final long OCR_FAILED = 260100001;
    /** Refusal of removing the preferred car before the driver confirmed it. */
    public static final long CONFIRM_DELETE = 260100033;

    /** A car of a driver. */
    public static final class Car {
        public final String licenseNumber;
        public volatile String plateColor;
        public volatile String vehicleLength;
        public volatile String roadOperatingPermit;
        /** 0 none, 1 checking, 2 failed, 3 success (the car list's checkStatus). */
        public volatile int checkStatus = 3;
        public volatile boolean isTrailer;
        public volatile String trailerLicenseNumber;
        public final Map<String, String> pics = new LinkedHashMap<>();
        /** The car library's other fields of the car (DETAILS: dates in ms, weights in kg). */
        public final Map<String, String> details = new LinkedHashMap<>();

        Car(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }
    }

    /** Per driver: the cached certification input and the cars, trailers and documents. */
    public static final class Cert {
        /** The CacheEntity fields (pictures by their CacheEntity names, and the OCR values). */
        public final Map<String, Object> cache = new LinkedHashMap<>();
        /** Pictures by infoType ("1" ID front, "2" back, "4" driving licence, "6" vehicle licence, ...). */
        public final Map<String, String> pics = new LinkedHashMap<>();
        public final Map<String, Car> cars = new LinkedHashMap<>();
        public final List<String> trailers = new ArrayList<>();
        public volatile boolean bound;
        public volatile int verifiedType = 1;

        public synchronized Car car(String licenseNumber) {
            return cars.computeIfAbsent(licenseNumber, Car::new);
        }
    }

    public static final class Certs {
        final Map<String, Cert> byUser = new LinkedHashMap<>();
        /** The yellow-plate colours, for which the road transport documents are asked for. */
        public volatile String yellowColors = "黄色,黄绿色";

        public synchronized Cert of(Store.User u) {
            return byUser.computeIfAbsent(u.uid, k -> new Cert());
        }
    }

    /** The car library's fields of a car beside its plate, colour, length and permit. */
    static final String[] DETAILS = {"carModel", "energyType", "vin", "owner", "useCharacter", "issueUnit",
            "registerDate", "issueDate", "vehicleTonnage", "grossMass", "carLoad", "roadTransportCertificate"};

    /** infoType -> the CacheEntity name of its picture. */
    static final Map<String, String> PIC_NAMES = new LinkedHashMap<>();

    static {
        PIC_NAMES.put("1", "idCardFrontPic");
        PIC_NAMES.put("2", "idCardBackPic");
        PIC_NAMES.put("3", "profiledPic");
        PIC_NAMES.put("4", "driverLicensePic");
        PIC_NAMES.put("5", "qualificationCertificatePic");
        PIC_NAMES.put("6", "vehicleLicensePic");
        PIC_NAMES.put("7", "roadTransportCertificatePic");
        PIC_NAMES.put("8", "roadOperatingPermitPic");
        PIC_NAMES.put("9", "driverCarPic");
        PIC_NAMES.put("10", "insuranceCardPic");
        PIC_NAMES.put("11", "vehicleLicenseBackPic");
        PIC_NAMES.put("13", "vehicleLicenseVerificationPic");
        PIC_NAMES.put("14", "roadTransportCertificateVerificationPic");
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=capacity-scraping.OcrDataService.identifyPic", req -> {
            Store.User u = req.user();
            String infoType = req.require("infoType");
            String key = req.require("picUrl");
            Map<String, String> fields = readDocument(s, key);
            Cert c = s.part(Certs.class).of(u);
            Map<String, Object> out = new LinkedHashMap<>();
            synchronized (c) {
                c.pics.put(infoType, key);
                String picName = PIC_NAMES.get(infoType);
                if (picName != null) {
                    c.cache.put(picName, key);
                }
                for (String f : new String[]{"driverCard", "driverName", "driverCardAddress", "issuingUnit",
                        "quasiDrivingModel", "driverLicenseAddress", "licenseNumber", "roadOperatingPermit"}) {
                    if (fields.containsKey(f)) {
                        out.put(f, fields.get(f));
                        if (!"9".equals(infoType)) {
                            c.cache.put("quasiDrivingModel".equals(f) ? "quasiDrivingModel"
                                    : "driverLicenseAddress".equals(f) ? "drivingLicenseAddress" : f, fields.get(f));
                        }
                    }
                }
            }
            if (fields.containsKey("isTrailer")) {
                out.put("isTrailer", Boolean.parseBoolean(fields.get("isTrailer")));
            }
            if ("9".equals(infoType)) {
                String plate = req.param("licenseNumber", "ocrLicenseNumber");
                out.put("carHeadIsMatch", plate != null && plate.equalsIgnoreCase(fields.get("licenseNumber")));
            }
            return Envelope.ok(out);
        });

        r.on("router?method=capacity-scraping.DriverCacheService.queryCache", req -> {
            Store.User u = req.user();
            Cert c = s.part(Certs.class).of(u);
            synchronized (c) {
                if (c.cache.isEmpty()) {
                    return Envelope.ok(null);
                }
                Map<String, Object> cache = new LinkedHashMap<>(c.cache);
                cache.putIfAbsent("driverPhone", u.phone);
                cache.put("fromCaptain", false);
                cache.put("verifiedType", c.verifiedType);
                return Envelope.ok(cache);
            }
        });

        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.tryBind", req -> {
            Store.User u = req.user();
            String card = req.param("driverCard");
            String name = req.param("driverName");
            int verifiedType = req.intParam(1, "verifiedType");
            Cert c = s.part(Certs.class).of(u);
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            if (Request.isEmpty(name) || !validIdCard(card)) {
                return Envelope.ok(Json.obj("bindResult", 0, "verifiedType", verifiedType));
            }
            if (p.driverStatusCode == 3 && card.equalsIgnoreCase(String.valueOf(u.driverCard))) {
                return Envelope.ok(Json.obj("bindResult", 3, "verifiedType", c.verifiedType));
            }
            Store.User holder = holderOf(s, card);
            if (holder != null && holder != u && verifiedType != 5) {
                return Envelope.ok(Json.obj("bindResult", 2, "verifiedType", verifiedType));
            }
            if (holder != null && holder != u) {
                holder.driverCard = null;
            }
            u.driverCard = card.toUpperCase();
            u.driverName = name;
            c.bound = true;
            c.verifiedType = verifiedType;
            return Envelope.ok(Json.obj("bindResult", 1, "verifiedType", verifiedType));
        });

        r.on("router?method=capacity-scraping.CarOperatorService.fieldsConfig", req -> {
            req.user();
            String color = req.param("licensePlateColor");
            boolean yellow = color != null && s.part(Certs.class).yellowColors.contains(color);
            return Envelope.ok(Json.obj(
                    "roadOperatingPermit", permit(yellow, yellow),
                    "roadOperatingPermitImage", permit(yellow, yellow),
                    "roadTransportCertificateImage", permit(yellow, yellow),
                    "driverCarImage", permit(false, true),
                    "qualificationCertificateImage", permit(false, false)));
        });

        r.on("router?method=capacity-scraping.DriverOperateService.fieldsConfig", req -> {
            req.user();
            String model = req.require("driverLicenseQuasiDrivingModel");
            req.require("driverCard");
            // heavy lorries (A2 tractors, B2) need the qualification certificate
            boolean heavy = model.contains("A2") || model.contains("B2") || model.contains("A1");
            return Envelope.ok(Json.obj("qualificationCertificateImage", permit(heavy, heavy)));
        });

        r.on("router?method=capacity-scraping.CertificationService.queryCarRoadOperatingPermit", req -> {
            Store.User u = req.user();
            String number = req.require("licenseNumber");
            Car car = s.part(Certs.class).of(u).cars.get(number);
            return Envelope.ok(Json.obj("roadOperatingPermit", car == null ? null : car.roadOperatingPermit));
        });

        r.on("v1/cmm-driver-adapter/driver/driverRealAuthV2ServiceCreate", req -> submitDriver(s, req));

        // the payee bank card of the certification (bank card step): held on the driver's profile
        r.on("v1/cmm-driver-adapter/driver/driverRealAuthV2ServiceSubmitPayeeInfo", req -> {
            Store.User u = req.user();
            String number = req.require("payeeBankCardNumber").replace(" ", "");
            if (!number.matches("\\d{16,19}")) {
                throw ApiError.invalid("银行卡号格式不正确");
            }
            String payeeCard = req.require("payeeCard");
            s.part(VerificationApiHandler.Profiles.class).of(u).setBankCard(req.require("payeeBankName"), number,
                    req.require("payeeName"), payeeCard.equalsIgnoreCase(u.driverCard));
            return Envelope.ok(null);
        });
        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.create", req -> submitDriver(s, req));

        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.createCar", req -> createCar(s, req, false));
        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.createFirstAuditCar", req -> createCar(s, req, true));

        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.update", req -> update(s, req, true));
        r.on("router?method=capacity-scraping.DriverRealAuthV2Service.updateCar", req -> update(s, req, false));

        r.on("router?method=capacity-scraping.DriverProfileService.queryCarFileInfo", req -> {
            Store.User u = req.user();
            String number = req.require("licenseNumber");
            Car car = s.part(Certs.class).of(u).cars.get(number);
            if (car == null) {
                throw ApiError.notFound("未查询到车辆信息");
            }
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            return Envelope.ok(carFileInfo(car, p, number.equals(p.licenseNumber)));
        });

        r.on("router?method=capacity-scraping.TrailerService.queryCarTrailerInfo", req -> {
            Store.User u = req.user();
            String number = req.require("licenseNumber");
            Car car = s.part(Certs.class).of(u).cars.get(number);
            boolean trailer = car != null && car.isTrailer;
            return Envelope.ok(Json.obj("isTrailer", trailer,
                    "trailerLicenseNumber", car == null ? null : car.trailerLicenseNumber));
        });

        r.on("router?method=capacity-scraping.TrailerService.addTrailer", req -> {
            String number = req.require("licenseNumber");
            if (!validTrailerPlate(number)) {
                throw ApiError.invalid("挂车牌号格式不正确");
            }
            Cert c = s.part(Certs.class).of(req.user());
            synchronized (c) {
                if (c.trailers.contains(number)) {
                    throw ApiError.invalid("该挂车已添加");
                }
                c.trailers.add(0, number);
            }
            return Envelope.ok(number);
        });

        // The app's annotation ends this method name in two spaces, which the call does not carry.
        r.on("router?method=capacity-scraping.TrailerService.deleteTrailer", req -> {
            String number = req.require("licenseNumber");
            Cert c = s.part(Certs.class).of(req.user());
            synchronized (c) {
                if (!c.trailers.remove(number)) {
                    throw ApiError.notFound("未查询到该挂车");
                }
            }
            return Envelope.ok(number);
        });

        // The app's annotation ends this method name in two spaces, which the call does not carry.
        r.on("router?method=capacity-scraping.TrailerService.driverTrailerList", req -> {
            Cert c = s.part(Certs.class).of(req.user());
            int pageNum = Math.max(1, req.intParam(1, "pageNum"));
            int pageSize = Math.max(1, req.intParam(20, "pageSize"));
            List<Object> page = new ArrayList<>();
            int total;
            synchronized (c) {
                total = c.trailers.size();
                for (int i = (pageNum - 1) * pageSize; i < Math.min(total, pageNum * pageSize); i++) {
                    page.add(Json.obj("licenseNumber", c.trailers.get(i)));
                }
            }
            int totalPage = (total + pageSize - 1) / pageSize;
            return Envelope.ok(Json.obj("countTotal", true, "total", total, "currentPage", pageNum,
                    "totalPage", totalPage, "data", page));
        });
        // The car list of VerificationApi (DriverReferCarsService), over the same cars: the
        // preferred car is the one the driver profile names (Profile.licenseNumber).
        r.on("router?method=capacity-scraping.DriverReferCarsService.getCarList", req -> {
            Store.User u = req.user();
            Cert c = s.part(Certs.class).of(u);
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            List<Object> list = new ArrayList<>();
            synchronized (c) {
                for (Car car : c.cars.values()) {
                    list.add(Json.obj("driverCard", u.driverCard, "driverName", u.driverName,
                            "licenseNumber", car.licenseNumber, "licensePlateColor", car.plateColor,
                            "vehicleType", null, "carModel", null, "vehicleTonnage", 0,
                            "checkStatus", car.checkStatus,
                            "preferred", car.licenseNumber.equals(p.licenseNumber) ? 1 : 0));
                }
            }
            return Envelope.ok(list);
        });

        // The car library (VerificationApiNew.findCarInfo, global): the car with this plate, whoever drives it.
        r.on("router?method=ntocc-capacity.car.findOne", req -> {
            req.user();
            String number = req.require("licenseNumber");
            Car car = null;
            synchronized (s.part(Certs.class)) {
                for (Cert c : s.part(Certs.class).byUser.values()) {
                    if (c.cars.get(number) != null) {
                        car = c.cars.get(number);
                    }
                }
            }
            if (car == null) {
                throw ApiError.notFound("未查询到车辆信息");
            }
            Map<String, Object> out = Json.obj("licenseNumber", car.licenseNumber, "licensePlateColor", car.plateColor,
                    "vehicleLength", car.vehicleLength == null ? 0 : Float.parseFloat(car.vehicleLength),
                    "roadOperatingPermit", car.roadOperatingPermit, "checkStatus", car.checkStatus,
                    "drivingLicenseImage", car.pics.get("6"), "drivingLicenseSideImage", car.pics.get("11"),
                    "roadTransportCertificateImage", car.pics.get("7"), "roadOperatingPermitImage", car.pics.get("8"),
                    "driverCarImage", car.pics.get("9"), "insuranceCardImage", car.pics.get("10"));
            for (Map.Entry<String, String> e : car.details.entrySet()) {
                boolean weight = e.getKey().equals("vehicleTonnage") || e.getKey().equals("grossMass")
                        || e.getKey().equals("carLoad");
                out.put(e.getKey(), weight ? (Object) Double.parseDouble(e.getValue()) : e.getValue());
            }
            // complete: every field the car's plate colour asks for is filled (yellow plates: the
            // road transport numbers; others: the vehicle licence's fields)
            boolean yellow = car.plateColor != null && s.part(Certs.class).yellowColors.contains(car.plateColor);
            String[] needed = yellow ? new String[]{"carModel", "energyType", "vehicleTonnage", "grossMass", "roadTransportCertificate"}
                    : new String[]{"carModel", "energyType", "vehicleTonnage", "grossMass", "vin", "owner", "useCharacter",
                    "issueUnit", "registerDate", "issueDate"};
            boolean complete = car.vehicleLength != null && (!yellow || car.roadOperatingPermit != null);
            for (String f : needed) {
                complete &= !Request.isEmpty(car.details.get(f));
            }
            out.put("complete", complete);
            return Envelope.ok(out);
        });

        // The car library's form (VerificationApiNew.createOrUpdateCar): update=1 edits the caller's
        // car with the fields sent; without it the car is added to the caller's cars.
        r.on("router?method=ntocc-capacity.car.createOrUpdateCommon", req -> {
            Store.User u = req.user();
            String plate = req.require("licenseNumber");
            Cert c = s.part(Certs.class).of(u);
            Car car;
            synchronized (c) {
                car = c.cars.get(plate);
                if (car == null && "1".equals(req.param("update"))) {
                    throw ApiError.notFound("未查询到车辆信息");
                }
                if (car == null && !validPlate(plate)) {
                    throw ApiError.invalid("车牌号格式不正确");
                }
                car = c.car(plate);
            }
            if (!Request.isEmpty(req.param("licensePlateColor"))) {
                car.plateColor = req.param("licensePlateColor");
            }
            if (!Request.isEmpty(req.param("vehicleLength"))) {
                car.vehicleLength = req.param("vehicleLength");
            }
            if (!Request.isEmpty(req.param("roadOperatingPermit"))) {
                car.roadOperatingPermit = req.param("roadOperatingPermit");
            }
            for (String f : DETAILS) {
                if (!Request.isEmpty(req.param(f))) {
                    car.details.put(f, req.param(f));
                }
            }
            return Envelope.ok(null);
        });

        r.on("router?method=capacity-scraping.DriverReferCarsService.setPreferredCar", req -> {
            Store.User u = req.user();
            String number = req.require("licenseNumber");
            Car car = s.part(Certs.class).of(u).cars.get(number);
            if (car == null) {
                throw ApiError.notFound("未查询到该车辆");
            }
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            p.licenseNumber = number;
            p.vehicleStatusCode = car.checkStatus;
            return Envelope.ok(null);
        });

        // Removing the preferred car needs the driver's confirmation (confirmed=1): without it the
        // call is refused with CONFIRM_DELETE, which the app turns into a confirm dialog.
        r.on("router?method=capacity-scraping.DriverReferCarsService.unlinkCar", req -> {
            Store.User u = req.user();
            String number = req.require("licenseNumber");
            int confirmed = req.intParam(0, "confirmed");
            Cert c = s.part(Certs.class).of(u);
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            synchronized (c) {
                if (!c.cars.containsKey(number)) {
                    throw ApiError.notFound("未查询到该车辆");
                }
                if (number.equals(p.licenseNumber) && confirmed != 1) {
                    throw new ApiError(CONFIRM_DELETE, "该车辆为您的默认车辆，删除后需重新选择默认车辆，确认删除吗？");
                }
                c.cars.remove(number);
                if (number.equals(p.licenseNumber)) {
                    p.licenseNumber = c.cars.isEmpty() ? null : c.cars.keySet().iterator().next();
                }
                p.vehicleNum = c.cars.size();
            }
            return Envelope.ok(null);
        });
    }

    static Map<String, Object> permit(boolean required, boolean show) {
        return Json.obj("required", required, "show", show);
    }

    /** The file info of a car: licenseNumber, colour, length, permit and its document entries. */
    static Map<String, Object> carFileInfo(Car car, VerificationApiHandler.Profile p, boolean current) {
        List<Object> files = new ArrayList<>();
        if (current) {
            synchronized (p) {
                files.addAll(p.carFiles);
            }
        }
        return Json.obj("licenseNumber", car.licenseNumber, "licensePlateColor", car.plateColor,
                "vehicleLength", car.vehicleLength, "carAuditStatus", car.checkStatus,
                "roadOperatingPermit", car.roadOperatingPermit, "carFiles", files);
    }

    private static Map<String, Object> submitDriver(Store s, Request req) {
        Store.User u = req.user();
        String name = req.require("driverName");
        String card = req.require("driverCard");
        String plate = req.require("licenseNumber");
        String infoTypes = req.param("infoTypes");
        if (!validIdCard(card)) {
            throw ApiError.invalid("身份证号格式不正确");
        }
        if (!validPlate(plate)) {
            throw ApiError.invalid("车牌号格式不正确");
        }
        Cert c = s.part(Certs.class).of(u);
        for (String needed : new String[]{"1", "2", "4", "6"}) {
            if (!c.pics.containsKey(needed)) {
                throw ApiError.invalid("请上传" + docName(needed));
            }
        }
        Store.User holder = holderOf(s, card);
        if (holder != null && holder != u) {
            throw ApiError.invalid("该身份证已被其他账号认证");
        }
        u.driverName = name;
        u.driverCard = card.toUpperCase();
        Car car = c.car(plate);
        car.plateColor = req.param("licensePlateColor");
        car.vehicleLength = req.param("vehicleLength");
        car.roadOperatingPermit = req.param("roadOperatingPermit");
        car.trailerLicenseNumber = req.param("trailerLicenseNumber");
        car.checkStatus = 3;
        copyPics(c, car, infoTypes);
        VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
        p.driverStatusCode = 3;
        p.vehicleStatusCode = 3;
        p.licenseNumber = plate;
        p.vehicleNum = c.cars.size();
        p.driverStateTips = "";
        synchronized (p) {
            p.driverFiles.clear();
            p.carFiles.clear();
        }
        c.cache.put("driverName", name);
        c.cache.put("driverCard", u.driverCard);
        c.cache.put("licenseNumber", plate);
        c.cache.put("licensePlateColor", car.plateColor);
        c.cache.put("vehicleLength", car.vehicleLength);
        c.cache.put("roadOperatingPermit", car.roadOperatingPermit);
        return Envelope.ok(Json.obj("driverCard", u.driverCard, "licenseNumber", plate));
    }

    private static Map<String, Object> createCar(Store s, Request req, boolean firstAudit) {
        Store.User u = req.user();
        String plate = req.require("licenseNumber");
        String infoTypes = req.param("infoTypes");
        if (!validPlate(plate)) {
            throw ApiError.invalid("车牌号格式不正确");
        }
        if (Request.isEmpty(req.param("vehicleLength"))) {
            throw ApiError.missing("vehicleLength");
        }
        Cert c = s.part(Certs.class).of(u);
        if (!c.pics.containsKey("6")) {
            throw ApiError.invalid("请上传" + docName("6"));
        }
        synchronized (c) {
            if (c.cars.containsKey(plate) && c.cars.get(plate).checkStatus == 3) {
                throw ApiError.invalid("该车辆已添加");
            }
        }
        Car car = c.car(plate);
        car.plateColor = req.param("licensePlateColor");
        car.vehicleLength = req.param("vehicleLength");
        car.roadOperatingPermit = req.param("roadOperatingPermit");
        car.trailerLicenseNumber = req.param("trailerLicenseNumber");
        car.checkStatus = firstAudit ? 1 : 3;
        copyPics(c, car, infoTypes);
        VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
        p.vehicleNum = c.cars.size();
        if (p.licenseNumber == null) {
            p.licenseNumber = plate;
            p.vehicleStatusCode = car.checkStatus;
        }
        return Envelope.ok(Json.obj("licenseNumber", plate));
    }

    /** Corrections of rejected documents: each re-sent infoType clears its failed entry. */
    private static Map<String, Object> update(Store s, Request req, boolean driverToo) {
        Store.User u = req.user();
        String infoTypes = req.require("infoTypes");
        String plate = req.param("licenseNumber");
        String oldPlate = req.param("oldLicenseNumber");
        Cert c = s.part(Certs.class).of(u);
        VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
        List<String> types = new ArrayList<>();
        for (String t : infoTypes.split(",")) {
            if (!t.trim().isEmpty()) {
                if (!c.pics.containsKey(t.trim())) {
                    throw ApiError.invalid("请重新上传" + docName(t.trim()));
                }
                types.add(t.trim());
            }
        }
        synchronized (p) {
            if (driverToo) {
                p.driverFiles.removeIf(f -> types.contains(String.valueOf(f.get("infoType"))));
            }
            p.carFiles.removeIf(f -> types.contains(String.valueOf(f.get("infoType"))));
            if (driverToo && p.driverFiles.isEmpty()) {
                p.driverStatusCode = 3;
                p.driverStateTips = "";
            }
            if (p.carFiles.isEmpty()) {
                p.vehicleStatusCode = 3;
                p.vehicleStateTips = null;
            }
        }
        if (!Request.isEmpty(plate)) {
            Car car;
            synchronized (c) {
                car = !Request.isEmpty(oldPlate) && c.cars.containsKey(oldPlate) && !oldPlate.equals(plate)
                        ? c.cars.remove(oldPlate) : c.cars.get(plate);
                Car renamed = c.car(plate);
                if (car != null && car != renamed) {
                    renamed.pics.putAll(car.pics);
                }
                car = renamed;
            }
            if (!Request.isEmpty(req.param("licensePlateColor"))) {
                car.plateColor = req.param("licensePlateColor");
            }
            if (!Request.isEmpty(req.param("vehicleLength"))) {
                car.vehicleLength = req.param("vehicleLength");
            }
            if (!Request.isEmpty(req.param("roadOperatingPermit"))) {
                car.roadOperatingPermit = req.param("roadOperatingPermit");
            }
            copyPics(c, car, infoTypes);
            car.checkStatus = 3;
            if (oldPlate != null && oldPlate.equals(p.licenseNumber)) {
                p.licenseNumber = plate;
            }
        }
        return Envelope.ok(Json.obj("infoTypes", infoTypes));
    }

    private static void copyPics(Cert c, Car car, String infoTypes) {
        if (infoTypes == null) {
            return;
        }
        synchronized (c) {
            for (String t : infoTypes.split(",")) {
                String key = c.pics.get(t.trim());
                if (key != null) {
                    car.pics.put(t.trim(), key);
                }
            }
        }
    }

    static String docName(String infoType) {
        switch (infoType) {
            case "1": return "身份证正面";
            case "2": return "身份证反面";
            case "4": return "驾驶证";
            case "5": return "从业资格证";
            case "6": return "行驶证";
            case "7": return "道路运输证";
            case "8": return "道路运输经营许可证";
            case "9": return "车头照片";
            default: return "证件照片";
        }
    }

    /** The account that holds this ID card, or null. */
    static Store.User holderOf(Store s, String card) {
        for (Store.User u : s.users()) {
            if (u.driverCard != null && u.driverCard.equalsIgnoreCase(card)) {
                return u;
            }
        }
        return null;
    }

    /** An 18-character resident ID number whose check character fits (GB 11643). */
    public static boolean validIdCard(String card) {
        if (card == null || !card.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(card.charAt(17)) == check.charAt(sum % 11);
    }

    /** A plate of one province character, a letter and five (six for new-energy plates) more. */
    public static boolean validPlate(String plate) {
        return plate != null && plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    }

    /**
     * A trailer plate as the trailer keyboard makes it: a province character, a letter, four
     * letters or digits and 挂.
     */
    public static boolean validTrailerPlate(String plate) {
        return plate != null && plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4}挂");
    }

    /**
     * Reads the document fields from the QR code on the stored picture: "name=value" lines.
     */
    static Map<String, String> readDocument(Store s, String key) {
        FileStore.StoredFile f = s.files.get(key);
        if (f == null) {
            throw ApiError.notFound("图片不存在，请重新上传");
        }
        String text;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.bytes));
            if (img == null) {
                throw new ApiError(OCR_FAILED, "识别失败，请重新拍照重试一次");
            }
            int w = img.getWidth(), h = img.getHeight();
            int[] px = img.getRGB(0, 0, w, h, null, 0, w);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))), hints)
                    .getText();
        } catch (ApiError e) {
            throw e;
        } catch (Exception e) {
            throw new ApiError(OCR_FAILED, "识别失败，请重新拍照重试一次");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : text.split("[\\n;]")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return fields;
    }
}
