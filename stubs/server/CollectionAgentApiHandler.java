/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * collection agents ("代收人", payees who receive a driver's freight money) of
 * cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentApi.
 *
 * State (Agents, per run): each driver's payees (id, payeeName, payeeCard, payeeMobile, bankName,
 * bankCardNumber, status 1 signed / 0 waiting for the driver's signature, contractNo, the contract
 * text, defaultForDriver 1 for the default one); the people known as payees, by ID card (a payee
 * added by any driver, or one a test registers), whose data fills the add form; the payee ID cards
 * each shipper (orgcode) refuses as collection agents (its "black mode" list). A driver may hold
 * MAX_PAYEES payees. The driver is the caller: driverCard must be the account's ID card.
 *
 *   wechat.getPayeeList          (orgcode, needCheckCollectionBlackMode) the driver's payees; with
 *                                needCheckCollectionBlackMode 1 those the shipper refuses are left
 *                                out.
 *   wechat.getRemainder          how many payees the driver may still add.
 *   wechat.queryCollectPayee     payeeCard: CollectingInfoEntity of a known payee, data null when
 *                                the ID card is unknown (the phone stays editable, mobileEditable
 *                                2, when the known payee has none).
 *   wechat.beforeCheck           the eight fields of a new payee: refuses an invalid ID card,
 *                                phone or bank card number, the driver himself, a payee already
 *                                added and a driver with no payee left.
 *   CollectionContract.preview   driverCard, driverName, payeeCard, driverPhone, payeeName,
 *                                payeePhone: ProtocolEntity {content}: the agreement's HTML.
 *   wechat.addCollectingAgent    the eight fields: checks as beforeCheck, then adds the payee,
 *                                signed (status 1); the first one becomes the default.
 *   wechat.signCollectContract   driverCard, payeeCard: the driver signs for a payee waiting for
 *                                his signature (status 0 -> 1); refuses an unknown or signed one.
 *   collectionContract.preview   contractNo (+ the names): {content} of a signed agreement.
 *   wechat.setDefaultPayee       uid, cid: makes a signed payee the default.
 *   wechat.delPayee              uid, cid: removes the payee.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CollectionAgentApiHandler implements Module {

    /** How many payees one driver may hold. */
    public static final int MAX_PAYEES = 3;

    public static final class Payee {
        public final int id;
        public final String driverUid;
        public volatile String payeeName;
        public volatile String payeeCard;
        public volatile String payeeMobile;
        public volatile String bankName;
        public volatile String bankCardNumber;
        public volatile int status;
        public volatile String contractNo = "";
        public volatile String contract = "";
        public volatile int defaultForDriver;

        Payee(int id, String driverUid) {
            this.id = id;
            this.driverUid = driverUid;
        }

        Map<String, Object> toJson() {
            return Json.obj("id", id, "payeeName", payeeName, "payeeCard", payeeCard,
                    "payeeMobile", payeeMobile, "bankName", bankName, "bankCardNumber", bankCardNumber,
                    "status", status, "contractNo", contractNo, "contractId", contractNo,
                    "contractUrl", "", "defaultForDriver", defaultForDriver);
        }
    }

    /** A person known as a payee: what the add form is filled with. */
    public static final class KnownPayee {
        public volatile String payeeName;
        public volatile String payeeMobile;
        public volatile String bankName;
        public volatile String bankCardNumber;
        public volatile long addedAt;
    }

    public static final class Agents {
        private int nextId = 1;
        final Map<String, List<Payee>> byDriver = new LinkedHashMap<>();
        final Map<String, KnownPayee> known = new LinkedHashMap<>();
        final Map<String, List<String>> refusedByShipper = new LinkedHashMap<>();

        public synchronized List<Payee> of(Store.User driver) {
            return byDriver.computeIfAbsent(driver.uid, k -> new ArrayList<>());
        }

        /** Registers a person as a known payee (ID card, name, phone, bank card). */
        public synchronized KnownPayee know(String payeeCard, String name, String mobile, String bankName,
                                            String bankCardNumber, long now) {
            KnownPayee k = known.computeIfAbsent(payeeCard.toUpperCase(), c -> new KnownPayee());
            k.payeeName = name;
            k.payeeMobile = mobile;
            k.bankName = bankName;
            k.bankCardNumber = bankCardNumber;
            k.addedAt = now;
            return k;
        }

        public synchronized KnownPayee known(String payeeCard) {
            return payeeCard == null ? null : known.get(payeeCard.toUpperCase());
        }

        /** The shipper refuses the payee with this ID card as a collection agent. */
        public synchronized void refuse(String orgcode, String payeeCard) {
            refusedByShipper.computeIfAbsent(orgcode, k -> new ArrayList<>()).add(payeeCard.toUpperCase());
        }

        /**
         * Adds a payee to the driver's list: signed (status 1) or waiting for his signature (0). The
         * first payee becomes the default.
         */
        public synchronized Payee add(Store.User driver, String name, String card, String mobile,
                                      String bankName, String bankCardNumber, int status, long now) {
            List<Payee> list = of(driver);
            Payee p = new Payee(nextId++, driver.uid);
            p.payeeName = name;
            p.payeeCard = card;
            p.payeeMobile = mobile;
            p.bankName = bankName;
            p.bankCardNumber = bankCardNumber;
            p.status = status;
            if (status == 1) {
                sign(driver, p);
            }
            if (list.isEmpty()) {
                p.defaultForDriver = 1;
            }
            list.add(p);
            know(card, name, mobile, bankName, bankCardNumber, now);
            return p;
        }

        synchronized void sign(Store.User driver, Payee p) {
            p.status = 1;
            p.contractNo = String.format("CC%06d", p.id);
            p.contract = contractHtml(driver.driverName, driver.driverCard, p.payeeName, p.payeeCard, p.contractNo);
        }

        synchronized Payee find(Store.User driver, int id) {
            for (Payee p : of(driver)) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }
    }

    /** The agreement between a driver and his payee, as the app shows it (HTML). */
    static String contractHtml(String driverName, String driverCard, String payeeName, String payeeCard,
                               String contractNo) {
        return "<html><head><meta charset=\"utf-8\"></head><body><div class=\"content\">"
                + "<p class=\"h1\">委托代收运费协议</p>"
                + (contractNo == null ? "" : "<p class=\"section\">协议编号：" + contractNo + "</p>")
                + "<p class=\"section\">委托人（司机）：" + driverName + "，身份证号：" + driverCard + "</p>"
                + "<p class=\"section\">受托人（收款人）：" + payeeName + "，身份证号：" + payeeCard + "</p>"
                + "<p class=\"section\">委托人委托受托人代为收取其承运运单的运费，受托人收到运费即视为委托人已收到。</p>"
                + "</div></body></html>";
    }

    static boolean validIdCard(String s) {
        return s != null && s.matches("\\d{17}[\\dXx]");
    }

    static boolean validPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean validBankCard(String s) {
        return s != null && s.matches("\\d{12,19}");
    }

    /** The caller is the driver: the driverCard sent must be the account's. */
    static void requireOwnCard(Store.User u, String driverCard) {
        if (u.driverCard == null || !u.driverCard.equalsIgnoreCase(driverCard)) {
            throw ApiError.invalid("司机身份证号与当前账号不符");
        }
    }

    /** The checks of beforeCheck and addCollectingAgent; the payee's fields in order. */
    static String[] checkNewPayee(Request req, Store.User u, Agents a) {
        requireOwnCard(u, req.require("driverCard"));
        String payeeCard = req.require("payeeCard");
        String payeeName = req.require("payeeName");
        String payeePhone = req.require("payeePhone");
        String bankName = req.require("bankName");
        String bankCardNumber = req.require("bankCardNumber");
        if (!validIdCard(payeeCard)) {
            throw ApiError.invalid("收款人身份证号格式不正确");
        }
        if (!validPhone(payeePhone)) {
            throw ApiError.invalid("收款人手机号格式不正确");
        }
        if (!validBankCard(bankCardNumber)) {
            throw ApiError.invalid("银行卡号格式不正确");
        }
        if (payeeCard.equalsIgnoreCase(u.driverCard)) {
            throw ApiError.invalid("不能添加本人为收款人");
        }
        synchronized (a) {
            List<Payee> list = a.of(u);
            for (Payee p : list) {
                if (p.payeeCard.equalsIgnoreCase(payeeCard)) {
                    throw ApiError.invalid("该收款人已添加");
                }
            }
            if (list.size() >= MAX_PAYEES) {
                throw ApiError.invalid("收款人数量已达上限");
            }
        }
        return new String[]{payeeName, payeeCard, payeePhone, bankName, bankCardNumber};
    }

    static int cid(Request req) {
        int cid = req.intParam(-1, "cid");
        if (cid < 0) {
            throw ApiError.missing("cid");
        }
        return cid;
    }

    static void requireOwnUid(Request req, Store.User u) {
        String uid = req.param("uid");
        if (!Request.isEmpty(uid) && !uid.equals(u.uid)) {
            throw ApiError.invalid("无权操作该收款人");
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-capacity.wechat.getPayeeList", req -> {
            Store.User u = req.user();
            Agents a = s.part(Agents.class);
            String orgcode = req.param("orgcode");
            boolean blackMode = req.intParam(0, "needCheckCollectionBlackMode") == 1;
            List<Object> out = new ArrayList<>();
            synchronized (a) {
                List<String> refused = orgcode == null ? null : a.refusedByShipper.get(orgcode);
                for (Payee p : a.of(u)) {
                    if (blackMode && refused != null && refused.contains(p.payeeCard.toUpperCase())) {
                        continue;
                    }
                    out.add(p.toJson());
                }
            }
            return Envelope.ok(out);
        });

        r.on("router?method=ntocc-capacity.wechat.getRemainder", req -> {
            Agents a = s.part(Agents.class);
            synchronized (a) {
                return Envelope.ok(Math.max(0, MAX_PAYEES - a.of(req.user()).size()));
            }
        });

        r.on("router?method=ntocc-capacity.wechat.queryCollectPayee", req -> {
            req.user();
            String payeeCard = req.require("payeeCard");
            KnownPayee k = s.part(Agents.class).known(payeeCard);
            if (k == null) {
                return Envelope.ok(null);
            }
            return Envelope.ok(Json.obj("payeeName", k.payeeName, "payeeCard", payeeCard.toUpperCase(),
                    "payeeMobile", k.payeeMobile, "payeeMobileEditable", Request.isEmpty(k.payeeMobile) ? 2 : 1,
                    "bankName", k.bankName, "bankCardNumber", k.bankCardNumber, "status", 1));
        });

        r.on("router?method=ntocc-capacity.wechat.beforeCheck", req -> {
            checkNewPayee(req, req.user(), s.part(Agents.class));
            return Envelope.ok(null);
        });

        r.on("router?method=ntocc-contract.CollectionContract.preview", req -> {
            Store.User u = req.user();
            requireOwnCard(u, req.require("driverCard"));
            String driverName = req.require("driverName");
            String payeeCard = req.require("payeeCard");
            req.require("driverPhone");
            String payeeName = req.require("payeeName");
            req.require("payeePhone");
            return Envelope.ok(Json.obj("content", contractHtml(driverName, u.driverCard, payeeName, payeeCard, null),
                    "message", ""));
        });

        r.on("router?method=ntocc-capacity.wechat.addCollectingAgent", req -> {
            Store.User u = req.user();
            Agents a = s.part(Agents.class);
            synchronized (a) {
                String[] f = checkNewPayee(req, u, a);
                Payee p = a.add(u, f[0], f[1], f[2], f[3], f[4], 1, s.now());
                return Envelope.ok(Json.obj("id", p.id, "contractNo", p.contractNo));
            }
        });

        r.on("router?method=ntocc-capacity.wechat.signCollectContract", req -> {
            Store.User u = req.user();
            requireOwnCard(u, req.require("driverCard"));
            String payeeCard = req.require("payeeCard");
            Agents a = s.part(Agents.class);
            synchronized (a) {
                for (Payee p : a.of(u)) {
                    if (p.payeeCard.equalsIgnoreCase(payeeCard)) {
                        if (p.status == 1) {
                            throw ApiError.invalid("协议已签署");
                        }
                        a.sign(u, p);
                        return Envelope.ok(Json.obj("contractNo", p.contractNo));
                    }
                }
            }
            throw ApiError.notFound("收款人不存在");
        });

        r.on("router?method=ntocc-contract.collectionContract.preview", req -> {
            Store.User u = req.user();
            String contractNo = req.require("contractNo");
            Agents a = s.part(Agents.class);
            synchronized (a) {
                for (Payee p : a.of(u)) {
                    if (contractNo.equals(p.contractNo)) {
                        return Envelope.ok(Json.obj("content", p.contract));
                    }
                }
            }
            throw ApiError.notFound("协议不存在");
        });

        r.on("router?method=ntocc-capacity.wechat.setDefaultPayee", req -> {
            Store.User u = req.user();
            requireOwnUid(req, u);
            int cid = cid(req);
            Agents a = s.part(Agents.class);
            synchronized (a) {
                Payee p = a.find(u, cid);
                if (p == null) {
                    throw ApiError.notFound("收款人不存在");
                }
                if (p.status != 1) {
                    throw ApiError.invalid("收款人协议未签署，不能设为默认");
                }
                for (Payee other : a.of(u)) {
                    other.defaultForDriver = other == p ? 1 : 0;
                }
            }
            return Envelope.ok(null);
        });

        r.on("router?method=ntocc-capacity.wechat.delPayee", req -> {
            Store.User u = req.user();
            requireOwnUid(req, u);
            int cid = cid(req);
            Agents a = s.part(Agents.class);
            synchronized (a) {
                Payee p = a.find(u, cid);
                if (p == null) {
                    throw ApiError.notFound("收款人不存在");
                }
                a.of(u).remove(p);
            }
            return Envelope.ok(null);
        });
    }
}
