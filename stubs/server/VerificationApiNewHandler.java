/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the two
 * cmm-driver-adapter checks of cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
 * that the waybill part makes before a driver takes a transport plan.
 *
 *   v1/cmm-driver-adapter/driver/configs      licenseNumber: {clientWatermarksEnabled,
 *                                             driverCarStatusResp {block, driverStatusCode,
 *                                             vehicleStatusCode, needFaceId, expireStatus,
 *                                             needSelectTrailer}}; a DriverCheck set for the user
 *                                             (DriverChecks.set) decides it, else the account's
 *                                             name and ID card do (driver 3 when both are there,
 *                                             0 when not; vehicle 3). DriverCheck.refuse refuses
 *                                             the call with CODE_BLOCK.
 *   v1/cmm-driver-adapter/driver/checkDriver  dispatchCompanyId: {checked, syncDriver, driverExists},
 *                                             true when the account has a name and an ID card.
 *
 * (The certification calls of VerificationApiNew are in DriverAuthApiHandler, whose paths
 * DriverAuthApi shares.)
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VerificationApiNewHandler implements Module {

    public static final long CODE_BLOCK = 800001L;

    /** The answer of configs for one driver. */
    public static final class DriverCheck {
        public volatile boolean block;
        public volatile int driverStatusCode = 3;
        public volatile int vehicleStatusCode = 3;
        public volatile boolean needFaceId;
        public volatile int expireStatus;
        public volatile boolean needSelectTrailer;
        /** When set, configs is refused with this message. */
        public volatile String refuse;
    }

    public static final class DriverChecks {
        final Map<String, DriverCheck> byUid = new LinkedHashMap<>();

        /** The user's check, created on first use, for a test to set up. */
        public synchronized DriverCheck set(Store.User u) {
            return byUid.computeIfAbsent(u.uid, k -> new DriverCheck());
        }

        synchronized DriverCheck get(Store.User u) {
            return byUid.get(u.uid);
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/cmm-driver-adapter/driver/configs", req -> {
            req.require("licenseNumber");
            Store.User u = req.user();
            DriverCheck c = s.part(DriverChecks.class).get(u);
            if (c != null && c.refuse != null) {
                throw new ApiError(CODE_BLOCK, c.refuse);
            }
            boolean known = !Request.isEmpty(u.driverName) && !Request.isEmpty(u.driverCard);
            Map<String, Object> status = c == null
                    ? Json.obj("block", false, "driverStatusCode", known ? 3 : 0, "vehicleStatusCode", 3,
                    "needFaceId", false, "expireStatus", 0, "needSelectTrailer", false)
                    : Json.obj("block", c.block, "driverStatusCode", c.driverStatusCode,
                    "vehicleStatusCode", c.vehicleStatusCode, "needFaceId", c.needFaceId,
                    "expireStatus", c.expireStatus, "needSelectTrailer", c.needSelectTrailer);
            return Envelope.ok(Json.obj("clientWatermarksEnabled", false, "driverCarStatusResp", status));
        });

        r.on("v1/cmm-driver-adapter/driver/checkDriver", req -> {
            req.require("dispatchCompanyId");
            Store.User u = req.user();
            boolean known = !Request.isEmpty(u.driverName) && !Request.isEmpty(u.driverCard);
            return Envelope.ok(Json.obj("checked", known, "syncDriver", known, "driverExists", known));
        });
    }
}
