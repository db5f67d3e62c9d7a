/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoint of cmt.chinaway.com.lite.network.api.FeedbackApi (and its copy
 * cmt.chinaway.com.lite.api.service.FeedbackApi): the signed-in driver's feedback (uid, contents,
 * title; the app sends the phone or nothing as title). Kept per account in Feedbacks. Refusals:
 * empty contents, contents longer than MAX_LENGTH (the app's FeedbackActivity.CONTENT_LENGTH).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FeedbackApiHandler implements Module {

    public static final int MAX_LENGTH = 500;

    /** The feedback received, in order: {uid, contents, title, time}. */
    public static final class Feedbacks {
        public final List<Map<String, Object>> all = new ArrayList<>();
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/driver/feedback", req -> {
            Store.User u = req.user();
            String contents = req.require("contents");
            if (contents.trim().isEmpty()) {
                throw ApiError.missing("contents");
            }
            if (contents.length() > MAX_LENGTH) {
                throw ApiError.invalid("反馈内容不能超过" + MAX_LENGTH + "字");
            }
            Feedbacks f = s.part(Feedbacks.class);
            synchronized (f) {
                f.all.add(Json.obj("uid", u.uid, "contents", contents, "title", req.bodyParam("title"),
                        "time", s.now()));
            }
            return Envelope.ok(null);
        });
    }
}
