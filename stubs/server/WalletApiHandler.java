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
 *                                    Refuses another user's uid and an unknown role.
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

        public synchronized Wallet of(Store.User u, String role) {
            return byUserRole.computeIfAbsent(u.uid + "/" + role, k -> new Wallet());
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=waybill-app.AccountService.queryWalletInfo", req -> {
            Store.User u = req.user();
            String uid = req.param("uid");
            if (!Request.isEmpty(uid) && !uid.equals(u.uid)) {
                throw ApiError.invalid("无权查看该钱包");
            }
            String role = req.require("role");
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
