/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the calls
 * of the me tab to cmt.chinaway.com.lite.module.main.net.CommonApi.
 *
 * State (Common, per run): the fleet invitations a driver has not answered yet, the GPS device
 * bound to a user, the withdrawal activity of a user (red envelope) and the customer service
 * phone. A user's ID card is valid until User.extra "idCardEnd" ("yyyy-MM-dd"; none: no end).
 *
 *   walletInvitationService.driverPendingCount   DriverPendingCountRst {count}: open invitations.
 *   CapacityWalletService.checkCertExpired       idCard: CheckCertExpiredRst {expired}; refuses an
 *                                                ID card that is not the caller's.
 *   ClientDeviceService.viewDevice               {gpsNo}: the bound device, gpsNo null when none.
 *   SxbWithdrawActivityService.queryActivityInfo uid: the activity {activityId, amount} while one
 *                                                with money left is running, else {validFlag: 0}.
 *   CustomerService.getCustomerInfo              {phone}: the customer service phone.
 *   walletInvitationService.queryCaptainShippers (idCard) ShipperOwnerRst {data: [{orgcode,
 *                                                company}]}: the shippers the calling captain
 *                                                collects freight for (Common.addShipper).
 *   AppParamsService.getAppParams                data = a base code (the app key of national
 *                                                freight-platform reporting): AppParamEntity
 *                                                {appParams}, the base's platform parameters as
 *                                                held (AppParams: hex text encrypted for the key
 *                                                built into the app), null when none are held.
 *                                                Only the real backend holds the private key that
 *                                                encrypts them, so none are held.
 *                                                AppParams.asked(): the base codes asked for.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class CommonApiHandler implements Module {

    public static final class Common {
        final Map<String, Integer> pendingInvitations = new LinkedHashMap<>();
        final Map<String, String> gpsDevices = new LinkedHashMap<>();
        final Map<String, Long> activityAmounts = new LinkedHashMap<>();
        final Map<String, Map<String, String>> captainShippers = new LinkedHashMap<>();
        public volatile String customerServicePhone = "4008-000-000";

        /** A captain invited the driver to a fleet; the invitation stays open until answered. */
        public synchronized void invite(Store.User driver) {
            pendingInvitations.merge(driver.uid, 1, Integer::sum);
        }

        /** The driver answered one invitation. */
        public synchronized void answerInvitation(Store.User driver) {
            pendingInvitations.computeIfPresent(driver.uid, (k, n) -> n > 1 ? n - 1 : null);
        }

        /** Binds a GPS device to the user (null unbinds). */
        public synchronized void bindDevice(Store.User u, String gpsNo) {
            if (gpsNo == null) {
                gpsDevices.remove(u.uid);
            } else {
                gpsDevices.put(u.uid, gpsNo);
            }
        }

        /** The captain collects freight for this shipper (orgcode, company name). */
        public synchronized void addShipper(Store.User captain, String orgcode, String company) {
            captainShippers.computeIfAbsent(captain.uid, k -> new LinkedHashMap<>()).put(orgcode, company);
        }

        /** The shippers of the captain: orgcode to company name. */
        public synchronized Map<String, String> shippers(Store.User captain) {
            return new LinkedHashMap<>(captainShippers.getOrDefault(captain.uid, new LinkedHashMap<>()));
        }

        /** Starts a withdrawal activity for the user with this much money (fen) left. */
        public synchronized void startActivity(Store.User u, long amount) {
            activityAmounts.put(u.uid, amount);
        }
    }

    /** The national freight-platform parameters of each base, as the backend stores them (encrypted). */
    public static final class AppParams {
        final Map<String, String> byBase = new LinkedHashMap<>();
        final java.util.List<String> asked = new java.util.ArrayList<>();

        /** The base codes asked for, in order. */
        public synchronized java.util.List<String> asked() {
            return new java.util.ArrayList<>(asked);
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=capacity-scraping.walletInvitationService.driverPendingCount", req -> {
            Common c = s.part(Common.class);
            synchronized (c) {
                return Envelope.ok(Json.obj("count", c.pendingInvitations.getOrDefault(req.user().uid, 0)));
            }
        });

        r.on("router?method=capacity-scraping.CapacityWalletService.checkCertExpired", req -> {
            Store.User u = req.user();
            String idCard = req.require("idCard");
            if (!idCard.equalsIgnoreCase(String.valueOf(u.driverCard))) {
                throw ApiError.invalid("身份证号与当前账号不符");
            }
            Object end = u.extra.get("idCardEnd");
            boolean expired = false;
            if (end != null && !"长期".equals(end)) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // valid through the whole last day
                    expired = f.parse(String.valueOf(end)).getTime() + 24L * 3600 * 1000 <= s.now();
                } catch (ParseException e) {
                    throw ApiError.invalid("身份证有效期格式不正确");
                }
            }
            return Envelope.ok(Json.obj("expired", expired));
        });

        r.on("router?method=capacity-scraping.ClientDeviceService.viewDevice", req -> {
            Common c = s.part(Common.class);
            synchronized (c) {
                return Envelope.ok(Json.obj("gpsNo", c.gpsDevices.get(req.user().uid)));
            }
        });

        r.on("router?method=ntocc-activity.SxbWithdrawActivityService.queryActivityInfo", req -> {
            Common c = s.part(Common.class);
            synchronized (c) {
                Long amount = c.activityAmounts.get(req.user().uid);
                if (amount == null || amount <= 0) {
                    return Envelope.ok(Json.obj("validFlag", 0));
                }
                return Envelope.ok(Json.obj("activityId", "A" + req.user().uid, "amount", amount));
            }
        });

        r.on("router?method=capacity-scraping.walletInvitationService.queryCaptainShippers", req -> {
            Store.User u = req.user();
            String idCard = req.param("idCard");
            if (idCard != null && !idCard.equalsIgnoreCase(String.valueOf(u.driverCard))) {
                throw ApiError.invalid("身份证号与当前账号不符");
            }
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (Map.Entry<String, String> e : s.part(Common.class).shippers(u).entrySet()) {
                list.add(Json.obj("orgcode", e.getKey(), "company", e.getValue()));
            }
            return Envelope.ok(list);
        });

        r.on("router?method=waybill-app.AppParamsService.getAppParams", req -> {
            AppParams p = s.part(AppParams.class);
            String base = req.require("data");
            synchronized (p) {
                p.asked.add(base);
                return Envelope.ok(Json.obj("appParams", p.byBase.get(base)));
            }
        });

        r.on("router?method=waybill-app.CustomerService.getCustomerInfo",
                req -> Envelope.ok(Json.obj("phone", s.part(Common.class).customerServicePhone)));
    }
}
