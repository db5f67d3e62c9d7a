/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * contract checks that MainActivity makes after sign-in, from
 * cmt.bratavik.com.lite.module.verification.net.api.ContractApi: contractWillExpire,
 * checkPreviewSupplement, signSupplement and queryContract (the user's contracts, newest first).
 * (The verification part adds the rest of ContractApi here: needSignContract, the signing
 * itself.)
 *
 * Contracts are kept per user in Contracts (sign() records one with its expiry). contractWillExpire
 * answers ContactExpireEntity: contractExpireInfo [{projectContract, willExpire, expireTime}] with
 * willExpire true within WILL_EXPIRE_MS of the expiry (an empty list: no contract, which the app
 * reads as expired), completeVo {driverComplete, carComplete}, driverCard, driverName. A
 * supplementary agreement published into Contracts.supplement is to be signed once by each user:
 * checkPreviewSupplement answers {needSign, content}, signSupplement records the signature.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ContractApiHandler implements Module {

    /** A contract counts as about to expire this long before its expiry. */
    public static final long WILL_EXPIRE_MS = 30L * 24 * 3600 * 1000;

    public static final class Contract {
        public final String contractId;
        public final String projectContract;
        public final long signedAt;
        public final long expireAt;

        Contract(String contractId, String projectContract, long signedAt, long expireAt) {
            this.contractId = contractId;
            this.projectContract = projectContract;
            this.signedAt = signedAt;
            this.expireAt = expireAt;
        }
    }

    public static final class Contracts {
        final Map<String, List<Contract>> byUser = new ConcurrentHashMap<>();
        final Set<String> supplementSigned = ConcurrentHashMap.newKeySet();
        /** The text of the supplementary agreement to be signed, or null when there is none. */
        public volatile String supplement;

        /** Records a signed contract of a project ("NTOCC", ...) valid until expireAt. */
        public synchronized Contract sign(String uid, String projectContract, long signedAt, long expireAt) {
            Contract c = new Contract("C" + uid + "-" + (list(uid).size() + 1), projectContract, signedAt, expireAt);
            byUser.computeIfAbsent(uid, k -> new ArrayList<>()).add(c);
            return c;
        }

        public synchronized List<Contract> list(String uid) {
            return new ArrayList<>(byUser.getOrDefault(uid, new ArrayList<>()));
        }

        /** Whether the user signed the current supplementary agreement. */
        public boolean isSupplementSigned(String uid) {
            return supplementSigned.contains(uid);
        }

        /** Publishes a new supplementary agreement: every user is to sign it again. */
        public void publishSupplement(String content) {
            supplement = content;
            supplementSigned.clear();
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-contract.contract.contractWillExpire", req -> {
            Store.User u = req.user();
            List<Object> info = new ArrayList<>();
            Map<String, Contract> latest = new java.util.LinkedHashMap<>();
            for (Contract c : s.part(Contracts.class).list(u.uid)) {
                Contract prev = latest.get(c.projectContract);
                if (prev == null || c.expireAt > prev.expireAt) {
                    latest.put(c.projectContract, c);
                }
            }
            for (Contract c : latest.values()) {
                info.add(Json.obj("projectContract", c.projectContract,
                        "willExpire", c.expireAt - s.now() < WILL_EXPIRE_MS,
                        "expireTime", c.expireAt));
            }
            boolean driverComplete = !Request.isEmpty(u.driverCard) && !Request.isEmpty(u.driverName);
            return Envelope.ok(Json.obj(
                    "contractExpireInfo", info,
                    "completeVo", Json.obj("driverComplete", driverComplete,
                            "carComplete", Boolean.TRUE.equals(u.extra.get("carComplete"))),
                    "driverCard", u.driverCard,
                    "driverName", u.driverName));
        });

        r.on("router?method=ntocc-contract.contract.checkPreviewSupplement", req -> {
            Contracts c = s.part(Contracts.class);
            String content = c.supplement;
            boolean need = content != null && !c.supplementSigned.contains(req.user().uid);
            return Envelope.ok(Json.obj("needSign", need, "content", need ? content : null));
        });

        // The user's signed contracts, newest first (ContractResponse: data [ContractInfo]).
        r.on("router?method=ntocc-contract.contract.queryContract", req -> {
            Store.User u = req.user();
            List<Contract> mine = s.part(Contracts.class).list(u.uid);
            List<Object> data = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Contract c = mine.get(i);
                data.add(Json.obj("contractId", c.contractId, "contractNo", c.contractId,
                        "contractName", c.projectContract, "contractTitle", c.projectContract,
                        "driverName", u.driverName, "driverCard", u.driverCard,
                        "status", c.expireAt > s.now() ? 2 : 0));
            }
            return Envelope.ok(data);
        });

        r.on("router?method=ntocc-contract.contract.signSupplement", req -> {
            Contracts c = s.part(Contracts.class);
            if (c.supplement == null) {
                throw ApiError.notFound("没有需要签署的补充协议");
            }
            c.supplementSigned.add(req.user().uid);
            return Envelope.ok(null);
        });

        // The waybill part: whether the driver still has to sign the contract of a waybill before
        // taking it (TBContractHelper.startCheckStatus): TBContractRst {needSign, orgcode,
        // baseCode}, needSign until WaybillApiHandler.Waybills.signContract.
        r.on("router?method=ntocc-contract.contract.needSignContract", req -> {
            WaybillApiHandler.Waybill w = WaybillApiHandler.own(s.part(WaybillApiHandler.Waybills.class), req);
            return Envelope.ok(Json.obj("needSign", !w.contractSigned,
                    "orgcode", w.data.get("orgcode"), "baseCode", w.data.get("baseCode")));
        });

        // The quick ID check: a company's contract signed for a phone number before that
        // driver had an account (Unbound.put). hasUnbindContract answers bindContract true when one waits
        // for this phone ({bindContract, driverName}); verifyDriverCard binds it to the account when the ID number is the
        // contract's: the account takes the contract's name and ID card, is certified and holds
        // the contract. Another number is refused.
        r.on("router?method=ntocc-contract.app.hasUnbindContract", req -> {
            String[] c = s.part(Unbound.class).get(req.require("phone"));
            return Envelope.ok(Json.obj("bindContract", c != null, "driverName", c == null ? null : c[1]));
        });

        r.on("router?method=ntocc-contract.app.verifyDriverCard", req -> {
            Store.User u = req.user();
            String phone = req.require("phone");
            String card = req.require("driverCard");
            Unbound ub = s.part(Unbound.class);
            String[] c = ub.get(phone);
            if (c == null) {
                throw ApiError.notFound("未查询到该手机号的合同");
            }
            if (!c[0].equalsIgnoreCase(card)) {
                throw ApiError.invalid("身份证号与合同信息不一致");
            }
            ub.remove(phone);
            u.driverCard = c[0].toUpperCase();
            u.driverName = c[1];
            VerificationApiHandler.Profile p = s.part(VerificationApiHandler.Profiles.class).of(u);
            p.driverStatusCode = 3;
            p.contractStatusCode = 2;
            long now = s.now();
            s.part(Contracts.class).sign(u.uid, "NTOCC", now, now + 365L * 24 * 3600 * 1000);
            return Envelope.ok(Json.obj("driverCard", u.driverCard, "driverName", u.driverName));
        });
    }

    /** Contracts signed for a phone number that no account has claimed yet: phone -> {ID card, name}. */
    public static final class Unbound {
        final Map<String, String[]> byPhone = new ConcurrentHashMap<>();

        public void put(String phone, String driverCard, String driverName) {
            byPhone.put(phone, new String[]{driverCard, driverName});
        }

        String[] get(String phone) {
            return byPhone.get(phone);
        }

        void remove(String phone) {
            byPhone.remove(phone);
        }
    }
}
