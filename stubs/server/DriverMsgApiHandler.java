/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * messages that pop up after sign-in, cmt.chinaway.com.lite.network.api.DriverMsgApi.
 *
 * State (Popups, per run): each user's popup messages as DriverMessageConfig maps (messageId,
 * title, content, imageUrl, msType 1 text / 2 picture, force, read, validTime/invalidTime in ms).
 * A test or another part publishes one with Popups.publish.
 *
 *   getNeedPopupMsgList   the user's messages not read yet (the app itself keeps only the forced
 *                         ones inside their time window).
 *   readMsg               messageId: marks the user's message read; refuses an unknown id.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DriverMsgApiHandler implements Module {

    public static final class Popups {
        final Map<String, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        private long nextId = 1;

        /** Adds a message for the user; returns its messageId. */
        public synchronized String publish(Store.User u, int msType, String title, String content, String imageUrl,
                                           boolean force, long validTime, long invalidTime) {
            String id = "M" + (nextId++);
            byUser.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(Json.obj(
                    "messageId", id, "title", title, "content", content, "imageUrl", imageUrl,
                    "msType", msType, "force", force, "read", false,
                    "validTime", validTime, "invalidTime", invalidTime));
            return id;
        }

        /** Whether the user has read the message. */
        public synchronized boolean isRead(Store.User u, String messageId) {
            Map<String, Object> m = find(u, messageId);
            return m != null && Boolean.TRUE.equals(m.get("read"));
        }

        synchronized List<Object> unread(Store.User u) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : byUser.getOrDefault(u.uid, new ArrayList<>())) {
                if (!Boolean.TRUE.equals(m.get("read"))) {
                    list.add(new LinkedHashMap<>(m));
                }
            }
            return list;
        }

        synchronized Map<String, Object> find(Store.User u, String messageId) {
            for (Map<String, Object> m : byUser.getOrDefault(u.uid, new ArrayList<>())) {
                if (messageId.equals(m.get("messageId"))) {
                    return m;
                }
            }
            return null;
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=capacity-scraping.DriverMsgService.getNeedPopupMsgList",
                req -> Envelope.ok(s.part(Popups.class).unread(req.user())));

        r.on("router?method=capacity-scraping.DriverMsgService.readMsg", req -> {
            String id = req.require("messageId");
            Popups popups = s.part(Popups.class);
            synchronized (popups) {
                Map<String, Object> m = popups.find(req.user(), id);
                if (m == null) {
                    throw ApiError.notFound("消息不存在");
                }
                m.put("read", true);
            }
            return Envelope.ok(null);
        });
    }
}
