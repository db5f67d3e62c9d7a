/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the wallet
 * summary of the me tab, cmt.chinaway.com.lite.network.api.WalletApi (queryWalletInfo).
 *
 * State (Wallets, per run): each user's wallet per role ("DRIVER", "CAPTAIN"): the platform and
 * digital wallet balances in fen, the digital wallet state (-1 not opened, 0 opening, 1 opened,
 * 2 failed), the description shown over the balance, and the bank card state (bindCardStatus 0
 * binding / 1 bound / 2 failed, hasSuccessCard).
 *
 *   AccountService.queryWalletInfo   uid, role, checkDigitalWallet: QueryInfoEntity {bindCardStatus,
 *                                    walletStatus, withdrawDayLimit, amount (the balance shown:
 *                                    digital once opened and checkDigitalWallet is 1, else
 *                                    platform), walletDesc, msg, carryOverStatus, hasSuccessCard,
 *                                    isFaceIdSuccess, platformWalletAmount, digitalWalletAmount}.
 *                                    An empty role is the account's current role. Refuses
 *                                    another user's uid and an unknown role.
 *                                    (WalletService.queryWalletInfo, without checkDigitalWallet,
 *                                    is the same route.)
 *   collection.viewBankCard          (orgcode) the captain's collection bank cards:
 *                                    LeaderBankInfoEntity {banks [BankInfoEntity], collectCode,
 *                                    inChanging} (WalletApi.getLeaderBankInfo); collectCode is the
 *                                    captain's collection code, the one for the shipper orgcode
 *                                    when the captain collects for it (CommonApi.viewBankCard:
 *                                    SwitchCollectCodeEntity {collectCode}); null without a card.
 *   CapacityWalletService.cebOpen    the bank's account-opening data (a form of strings, from the
 *                                    bank's page): opens the captain's digital wallet (walletStatus
 *                                    0, opening); refuses empty data and a wallet already opened.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WalletApiHandler implements Module {

    public static final int WITHDRAW_DAY_LIMIT = 50000_00;

    public static final class Wallet {
        public volatile long platformAmount;
        public volatile long digitalAmount;
        public volatile int walletStatus = -1;
        public volatile String walletDesc = "";
        public volatile int bindCardStatus = 1;
        public volatile boolean hasSuccessCard;
        /** Why the last card binding failed (bindCardStatus 2). */
        public volatile String msg;
    }

    public static final class Wallets {
        final Map<String, Wallet> byUserRole = new LinkedHashMap<>();
        final Map<String, java.util.List<Map<String, Object>>> captainBanks = new LinkedHashMap<>();
        final Map<String, Map<String, String>> openingData = new LinkedHashMap<>();

        /** Adds a collection bank card of the captain (BankInfoEntity fields). */
        public synchronized void addCaptainBank(Store.User u, String bankName, String bankCardNumber,
                                                String payeeName, String payeeMobile) {
            java.util.List<Map<String, Object>> banks = captainBanks.computeIfAbsent(u.uid, k -> new java.util.ArrayList<>());
            banks.add(Json.obj("id", String.valueOf(banks.size() + 1), "payeeName", payeeName,
                    "payeeCard", u.driverCard, "payeeMobile", payeeMobile, "bankCardNumber", bankCardNumber,
                    "isCollector", "1", "collectorBank", "1", "bankName", bankName));
        }

        /** The account-opening data the captain submitted last, or null. */
        public synchronized Map<String, String> openingData(Store.User u) {
            return openingData.get(u.uid);
        }

        public synchronized Wallet of(Store.User u, String role) {
            return byUserRole.computeIfAbsent(u.uid + "/" + role, k -> new Wallet());
        }
    }

    /** The captain's collection code, or the one for a shipper he collects for. */
    public static String collectCode(Store.User u, String orgcode) {
        return orgcode == null ? "CC" + u.uid : "CC" + u.uid + "-" + orgcode;
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-capacity.collection.viewBankCard", req -> {
            Store.User u = req.user();
            Wallets ws = s.part(Wallets.class);
            java.util.List<Object> banks = new java.util.ArrayList<>();
            synchronized (ws) {
                banks.addAll(ws.captainBanks.getOrDefault(u.uid, new java.util.ArrayList<>()));
            }
            String orgcode = req.param("orgcode");
            if (orgcode != null && !s.part(CommonApiHandler.Common.class).shippers(u).containsKey(orgcode)) {
                orgcode = null;
            }
            return Envelope.ok(Json.obj("banks", banks,
                    "collectCode", banks.isEmpty() ? null : collectCode(u, orgcode),
                    "idCardFront", null, "idCardBack", null, "inChanging", false));
        });

        r.on("router?method=capacity-scraping.CapacityWalletService.cebOpen", req -> {
            Store.User u = req.user();
            Map<String, String> data = new LinkedHashMap<>(req.form);
            if (data.isEmpty()) {
                throw ApiError.missing("开户数据");
            }
            Wallet w = s.part(Wallets.class).of(u, "CAPTAIN");
            if (w.walletStatus == 1) {
                throw ApiError.invalid("账户已开通");
            }
            synchronized (s.part(Wallets.class)) {
                s.part(Wallets.class).openingData.put(u.uid, data);
            }
            w.walletStatus = 0;
            return Envelope.ok(null);
        });

        r.on("router?method=waybill-app.AccountService.queryWalletInfo", req -> {
            Store.User u = req.user();
            String uid = req.param("uid");
            if (!Request.isEmpty(uid) && !uid.equals(u.uid)) {
                throw ApiError.invalid("无权查看该钱包");
            }
            String role = Request.isEmpty(req.param("role")) ? u.currentRole : req.param("role");
            if (!"DRIVER".equals(role) && !"CAPTAIN".equals(role)) {
                throw ApiError.invalid("角色不正确");
            }
            boolean checkDigital = req.intParam(0, "checkDigitalWallet") == 1;
            Wallet w = s.part(Wallets.class).of(u, role);
            long shown = checkDigital && w.walletStatus == 1 ? w.digitalAmount : w.platformAmount;
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            return Envelope.ok(Json.obj(
                    "bindCardStatus", w.bindCardStatus,
                    "walletStatus", w.walletStatus,
                    "withdrawDayLimit", WITHDRAW_DAY_LIMIT,
                    "amount", shown,
                    "walletDesc", w.walletDesc,
                    "msg", w.msg,
                    "carryOverStatus", 1,
                    "hasSuccessCard", w.hasSuccessCard ? 1 : 0,
                    "isFaceIdSuccess", p.faceValid,
                    "platformWalletAmount", w.platformAmount,
                    "digitalWalletAmount", w.digitalAmount));
        });
    }
}
