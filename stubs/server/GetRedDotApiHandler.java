/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the red
 * dots of cmt.chinaway.com.lite.network.api.GetRedDotApi (red/dot/list, setting/manual) and
 * DismissRedDotApi (red/dot/clear).
 *
 * Other parts raise a dot for a user with RedDots.raise(uid, code) (a new message, a new task,
 * ...); red/dot/list answers the user's dots [{code, redDot}], red/dot/clear clears one by its
 * code. The manual entries (setting/manual) are published into RedDots.manuals and show a dot
 * ({code, name, status, redDot, url}) until the user clears that code.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GetRedDotApiHandler implements Module {

    public static final class RedDots {
        final Map<String, Map<String, Integer>> byUser = new ConcurrentHashMap<>();
        final Map<String, Set<String>> clearedManuals = new ConcurrentHashMap<>();
        /** Manual entries: code, name, status (1 open), url. */
        public final List<Map<String, Object>> manuals = new ArrayList<>();

        public void raise(String uid, String code) {
            byUser.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put(code, 1);
        }

        public void clear(String uid, String code) {
            Map<String, Integer> m = byUser.get(uid);
            if (m != null) {
                m.put(code, 0);
            }
            clearedManuals.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(code);
        }

        public synchronized void addManual(String code, String name, String url) {
            manuals.add(Json.obj("code", code, "name", name, "status", 1, "url", url));
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/red/dot/list", req -> {
            Map<String, Integer> dots = s.part(RedDots.class).byUser.getOrDefault(req.user().uid, new LinkedHashMap<>());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : dots.entrySet()) {
                list.add(Json.obj("code", e.getKey(), "redDot", e.getValue()));
            }
            return Envelope.ok(list);
        });

        r.on("v1/truck-driver-lite/setting/manual", req -> {
            RedDots dots = s.part(RedDots.class);
            Set<String> cleared = dots.clearedManuals.getOrDefault(req.user().uid, ConcurrentHashMap.newKeySet());
            List<Object> list = new ArrayList<>();
            synchronized (dots) {
                for (Map<String, Object> m : dots.manuals) {
                    Map<String, Object> entry = new LinkedHashMap<>(m);
                    entry.put("redDot", cleared.contains(String.valueOf(m.get("code"))) ? 0 : 1);
                    list.add(entry);
                }
            }
            return Envelope.ok(list);
        });

        r.on("v1/truck-driver-lite/red/dot/clear", req -> {
            String code = req.require("code");
            s.part(RedDots.class).clear(req.user().uid, code);
            return Envelope.ok(null);
        });
    }
}
