/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the face
 * recognition calls of cmt.bratavik.com.lite.module.verification.net.api.FaceRecognitionApi (and
 * driverauth.FaceApi, same paths). The recognition itself is a service outside the app: submit
 * opens a session (a ticket) and answers the address of its page (params.originalUrl, served here
 * at /face/<ticketId>); the page, or a test in its place, reports the person seen with
 * Sessions.recognise(ticketId, name, idCard), as the recognition service would.
 *
 *   faceIdentificationService.submit(ByPhone)   idCard, name, channel, source (userPhone): refuses
 *                                               a session over Sessions.LIMIT failed ones a day
 *                                               (sub_code 120100070) and answers 120100071 when
 *                                               the account already passed with this ID card.
 *   faceIdentificationService.updateResult(ByPhone)  ticketId: {status 1 passed / 0 not,
 *                                               failedMessage}; passed when the person recognised
 *                                               is the one submitted (name and ID card).
 *   The ByPhone forms (a phone change, before sign-in) need no token: the account is the one of
 *   userPhone.
 *   faceIdentificationService.uploadSelfie      path, source: the selfie fallback, recorded for a
 *                                               manual check; passes the account's face check.
 *   FaceRecognitionService.authTokenForApp      name, identificationNumber: {verifyToken, id,
 *                                               moreAuthFailedLimit} (the SDK form of a session).
 *   FaceRecognitionService.queryResultForApp    data = id: {verifyStatus "1" passed / "0"}.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class FaceRecognitionApiHandler implements Module {

    public static final long OVER_LIMIT = 120100070;
    public static final long ALREADY_PASSED = 120100071;

    public static final class Session {
        public final String ticketId;
        public final String uid;
        public final String name;
        public final String idCard;
        volatile String seenName;
        volatile String seenIdCard;

        Session(String ticketId, String uid, String name, String idCard) {
            this.ticketId = ticketId;
            this.uid = uid;
            this.name = name;
            this.idCard = idCard;
        }

        boolean passed() {
            return name != null && name.equals(seenName) && idCard != null && idCard.equalsIgnoreCase(seenIdCard);
        }
    }

    public static final class Sessions {
        /** Failed sessions allowed per account before submit refuses. */
        public volatile int limit = 5;
        final Map<String, Session> byTicket = new LinkedHashMap<>();
        final Map<String, AtomicInteger> failures = new LinkedHashMap<>();
        final Map<String, String> passedIdCard = new LinkedHashMap<>();
        private int seq;

        synchronized Session open(Store.User u, String name, String idCard) {
            Session s = new Session("T" + (++seq) + "-" + u.uid, u.uid, name, idCard);
            byTicket.put(s.ticketId, s);
            return s;
        }

        synchronized Session get(String ticketId) {
            return byTicket.get(ticketId);
        }

        /** What the recognition service saw in session ticketId: a person with this name and ID card. */
        public synchronized void recognise(String ticketId, String name, String idCard) {
            Session s = byTicket.get(ticketId);
            if (s == null) {
                throw new IllegalArgumentException("no face session " + ticketId);
            }
            s.seenName = name;
            s.seenIdCard = idCard;
        }

        /** The ticket of the account's newest session, or null. */
        public synchronized String lastTicket(Store.User u) {
            String last = null;
            for (Session s : byTicket.values()) {
                if (s.uid.equals(u.uid)) {
                    last = s.ticketId;
                }
            }
            return last;
        }

        synchronized int failed(String uid) {
            return failures.computeIfAbsent(uid, k -> new AtomicInteger()).get();
        }
    }

    @Override
    public void register(Router r, Store s) {
        Router.Handler submit = req -> {
            Store.User u = caller(s, req);
            String idCard = req.require("idCard");
            String name = req.require("name");
            Sessions ss = s.part(Sessions.class);
            if (ss.failed(u.uid) >= ss.limit) {
                throw new ApiError(OVER_LIMIT, "今日人脸识别次数已超限，请明日再试");
            }
            synchronized (ss) {
                if (idCard.equalsIgnoreCase(ss.passedIdCard.get(u.uid))) {
                    throw new ApiError(ALREADY_PASSED, "已完成人脸识别");
                }
            }
            Session session = ss.open(u, name, idCard);
            String url = req.serverBase + "face/" + session.ticketId;
            return Envelope.ok(Json.obj("ticketId", session.ticketId, "channel", req.param("channel"),
                    "userAgent", "", "ua", "",
                    "params", Json.obj("verifyToken", session.ticketId, "bizId", session.ticketId, "originalUrl", url)));
        };
        r.on("router?method=ntocc-ucenter.faceIdentificationService.submit", submit);
        r.on("router?method=ntocc-ucenter.faceIdentificationService.submitByPhone", submit).open();

        Router.Handler result = req -> {
            Store.User u = caller(s, req);
            Sessions ss = s.part(Sessions.class);
            Session session = ss.get(req.require("ticketId"));
            if (session == null || !session.uid.equals(u.uid)) {
                throw ApiError.notFound("认证记录不存在");
            }
            // the service compares the face with the ID card's owner; which account holds the card
            // is not its concern (the certification's claim of a card held by another account rests on it)
            boolean passed = session.passed();
            synchronized (ss) {
                if (passed) {
                    ss.passedIdCard.put(u.uid, session.idCard);
                } else if (session.seenName != null) {
                    ss.failures.computeIfAbsent(u.uid, k -> new AtomicInteger()).incrementAndGet();
                }
            }
            if (passed) {
                s.part(VerificationApiHandler.Profiles.class).of(u).faceValid = true;
            }
            return Envelope.ok(Json.obj("status", passed ? 1 : 0,
                    "failedMessage", passed ? "" : session.seenName == null ? "未完成人脸识别" : "人脸与身份信息不一致"));
        };
        r.on("router?method=ntocc-ucenter.faceIdentificationService.updateResult", result);
        r.on("router?method=ntocc-ucenter.faceIdentificationService.updateResultByPhone", result).open();

        r.on("router?method=ntocc-ucenter.faceIdentificationService.uploadSelfie", req -> {
            Store.User u = req.user();
            String path = req.require("path");
            u.extra.put("faceSelfie", path);
            s.part(VerificationApiHandler.Profiles.class).of(u).faceValid = true;
            return Envelope.ok(null);
        });

        r.on("router?method=ntocc-ucenter.FaceRecognitionService.authTokenForApp", req -> {
            Store.User u = req.user();
            String name = req.require("name");
            String idCard = req.require("identificationNumber");
            Sessions ss = s.part(Sessions.class);
            boolean over = ss.failed(u.uid) >= ss.limit;
            Session session = over ? null : ss.open(u, name, idCard);
            return Envelope.ok(Json.obj("verifyToken", session == null ? null : session.ticketId,
                    "id", session == null ? null : session.ticketId,
                    "historyAuthSuccess", false, "moreAuthFailedLimit", over));
        });

        r.on("router?method=ntocc-ucenter.FaceRecognitionService.queryResultForApp", req -> {
            Store.User u = req.user();
            Session session = s.part(Sessions.class).get(req.require("data"));
            boolean passed = session != null && session.uid.equals(u.uid) && session.passed();
            return Envelope.ok(Json.obj("verifyStatus", passed ? "1" : "0"));
        });

        // The recognition page (the service's, outside the app).
        r.on("face/*", req -> new Reply(200, "text/html; charset=utf-8",
                "<html><body>人脸识别</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8))).open();
    }

    /**
     * The account of the call: the signed-in user, or for the ...ByPhone calls of a phone change,
     * made before sign-in, the account of the phone the app sends (userPhone, the old phone).
     */
    private static Store.User caller(Store s, Request req) {
        if (!String.valueOf(req.query.get("method")).endsWith("ByPhone")) {
            return req.user();
        }
        Store.User u = s.userByPhone(req.require("userPhone"));
        if (u == null) {
            throw ApiError.notFound("该手机号未注册");
        }
        return u;
    }
}
