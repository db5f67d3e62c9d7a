/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * message centre, cmt.chinaway.com.lite.network.api.MessageApi.
 *
 * State (Messages, per run): each user's messages as G7Message maps (msgId, bizType, msgType,
 * msgFormat, title, subTitle, msgContent, sentTime "yyyy-MM-dd HH:mm:ss", status 0 unread / 1
 * read, orgCode, url). A test or another part sends one with Messages.send; a test that sets
 * Messages.refuseList has message/list refused with that message.
 *
 *   message/list     uid, msgType, sentTime, limit, direction: MessageListResponseEntity
 *                    {list, redDot}: the user's messages of that type, newest first; with a
 *                    sentTime and direction 2 only those sent before it (the next page), with
 *                    direction 1 only those sent after it; at most limit of them. redDot: some
 *                    message of the user is unread.
 *   message/delete   uid, msgIds (comma separated): deletes them; answers the number deleted,
 *                    refuses when none of them exists.
 *   message/status   uid, msgId: marks it read; refuses an unknown id.
 * A uid other than the caller's is refused.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MessageApiHandler implements Module {

    public static final class Messages {
        final Map<String, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        private long nextId = 1;
        /** When set, message/list is refused with this message (tests set it). */
        public volatile String refuseList;

        /** Sends the user a message of this type at this time (ms); returns its msgId. */
        public synchronized String send(Store.User u, int msgType, String title, String subTitle,
                                        String msgContent, long sentAt) {
            String id = "G" + (nextId++);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(sentAt));
            byUser.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(Json.obj(
                    "msgId", id, "bizType", 0, "msgType", msgType, "msgFormat", 0,
                    "title", title, "subTitle", subTitle, "msgContent", msgContent,
                    "sentTime", time, "status", 0, "orgCode", u.orgcode, "url", null));
            return id;
        }

        public synchronized List<Map<String, Object>> of(Store.User u) {
            return new ArrayList<>(byUser.getOrDefault(u.uid, new ArrayList<>()));
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/message/list", req -> {
            Store.User u = caller(req);
            String refusal = s.part(Messages.class).refuseList;
            if (refusal != null) {
                throw ApiError.invalid(refusal);
            }
            int msgType = req.intParam(1, "msgType");
            String sentTime = req.param("sentTime");
            int limit = req.intParam(10, "limit");
            int direction = req.intParam(2, "direction");
            if (limit <= 0) {
                throw ApiError.invalid("limit 无效");
            }
            List<Map<String, Object>> all = s.part(Messages.class).of(u);
            // "yyyy-MM-dd HH:mm:ss" sorts as text in time order; newest first, later sends first
            all.sort((a, b) -> {
                int c = String.valueOf(b.get("sentTime")).compareTo(String.valueOf(a.get("sentTime")));
                return c != 0 ? c : String.valueOf(b.get("msgId")).compareTo(String.valueOf(a.get("msgId")));
            });
            boolean redDot = false;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : all) {
                if (Integer.valueOf(0).equals(m.get("status"))) {
                    redDot = true;
                }
                if (!Integer.valueOf(msgType).equals(m.get("msgType")) || list.size() >= limit) {
                    continue;
                }
                if (!Request.isEmpty(sentTime)) {
                    int c = String.valueOf(m.get("sentTime")).compareTo(sentTime);
                    if (direction == 2 ? c >= 0 : c <= 0) {
                        continue;
                    }
                }
                list.add(new LinkedHashMap<>(m));
            }
            return Envelope.ok(Json.obj("list", list, "redDot", redDot));
        });

        r.on("v1/truck-driver-lite/message/delete", req -> {
            Store.User u = caller(req);
            List<String> ids = Arrays.asList(req.require("msgIds").split(","));
            Messages messages = s.part(Messages.class);
            int deleted;
            synchronized (messages) {
                List<Map<String, Object>> mine = messages.byUser.getOrDefault(u.uid, new ArrayList<>());
                int before = mine.size();
                mine.removeIf(m -> ids.contains(String.valueOf(m.get("msgId"))));
                deleted = before - mine.size();
            }
            if (deleted == 0) {
                throw ApiError.notFound("消息不存在");
            }
            return Envelope.ok(deleted);
        });

        r.on("v1/truck-driver-lite/message/status", req -> {
            Store.User u = caller(req);
            String id = req.require("msgId");
            Messages messages = s.part(Messages.class);
            synchronized (messages) {
                for (Map<String, Object> m : messages.byUser.getOrDefault(u.uid, new ArrayList<>())) {
                    if (id.equals(m.get("msgId"))) {
                        m.put("status", 1);
                        return Envelope.ok(null);
                    }
                }
            }
            throw ApiError.notFound("消息不存在");
        });
    }

    /** The caller; a uid in the call must be the caller's own. */
    private static Store.User caller(Request req) {
        Store.User u = req.user();
        String uid = req.param("uid");
        if (!Request.isEmpty(uid) && !uid.equals(u.uid)) {
            throw ApiError.invalid("无权查看该用户的消息");
        }
        return u;
    }
}
