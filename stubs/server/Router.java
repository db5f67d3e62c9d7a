/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the route
 * table. A route is written as the path of the app's Retrofit annotation, query included:
 *   r.on("router?method=ntocc-contract.contract.getLoginInfo", handler)
 *   r.on("v1/truck-driver-lite/red/dot/list", handler)
 *   r.on(Host.USER_CENTER, "inside.php?t=json&m=mobileinfo&f=driverLogin", handler).legacy()
 * A call matches when its path (below the host prefix) equals the route's path and it carries
 * every query parameter of the route with the same value; a path ending in "*" matches every path
 * that starts with the text before it. A route given a host matches only calls
 * to that host and wins over a route for any host. Routes need a signed-in user unless marked
 * open(): the token is the "token" query parameter that the app's RequestInterceptor adds, or
 * else the g7e6-uc-token header; a missing or unknown one is answered with
 * Envelope.tokenExpired().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router implements HttpHandler {

    public interface Handler {
        /** Returns the JSON answer (usually an Envelope map) or a Reply. */
        Object handle(Request req) throws Exception;
    }

    public static final class Route {
        final Host host;
        final String path;
        final Map<String, String> selectors;
        final Handler handler;
        boolean open;
        boolean legacy;

        Route(Host host, String path, Map<String, String> selectors, Handler handler) {
            this.host = host;
            this.path = path;
            this.selectors = selectors;
            this.handler = handler;
        }

        /** The route answers without a signed-in user (sign-in itself, start-up config). */
        public Route open() {
            open = true;
            return this;
        }

        /** Refusals are answered in the older user-centre style (Envelope.legacyFail). */
        public Route legacy() {
            legacy = true;
            return this;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private volatile int port;

    Router(Store store) {
        this.store = store;
    }

    void setPort(int port) {
        this.port = port;
    }

    public Store store() {
        return store;
    }

    /** A route for calls to any host. */
    public Route on(String pattern, Handler handler) {
        return on(null, pattern, handler);
    }

    /** A route for calls to one host only (null: any host). */
    public synchronized Route on(Host host, String pattern, Handler handler) {
        String p = pattern.startsWith("/") ? pattern.substring(1) : pattern;
        int q = p.indexOf('?');
        Map<String, String> selectors = q < 0 ? new LinkedHashMap<>() : Request.parseUrlEncoded(p.substring(q + 1));
        String path = q < 0 ? p : p.substring(0, q);
        Route r = new Route(host, path, selectors, handler);
        routes.add(r);
        return r;
    }

    synchronized Route find(Host host, String path, Map<String, String> query) {
        Route best = null;
        int bestScore = -1;
        for (Route r : routes) {
            boolean wild = r.path.endsWith("*");
            if (!(wild ? path.startsWith(r.path.substring(0, r.path.length() - 1)) : r.path.equals(path))
                    || (r.host != null && r.host != host)) {
                continue;
            }
            boolean all = true;
            for (Map.Entry<String, String> e : r.selectors.entrySet()) {
                if (!e.getValue().equals(query.get(e.getKey()))) {
                    all = false;
                    break;
                }
            }
            if (!all) {
                continue;
            }
            int score = (r.host != null ? 1000 : 0) + (wild ? 0 : 100) + r.selectors.size();
            if (score > bestScore) {
                best = r;
                bestScore = score;
            }
        }
        return best;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String rawPath = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        try {
            String decodedPath = ex.getRequestURI().getPath();
            Object[] split = Host.split(decodedPath);
            Host host = (Host) split[0];
            String path = (String) split[1];
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            Request req = new Request(ex.getRequestMethod(), host, path, rawQuery, headers, body,
                    "http://localhost:" + port + "/");
            req.store = store;
            Route route = find(host, path, req.query);
            if (route == null) {
                System.err.println("[backend] no route: " + ex.getRequestMethod() + " " + rawPath
                        + (rawQuery == null ? "" : "?" + rawQuery));
                reply = Reply.json(404, Envelope.gateway(404, "no such endpoint: " + path));
            } else {
                reply = run(route, req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, Envelope.gateway(500, "server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private Reply run(Route route, Request req) {
        if (!route.open) {
            Store.User user = null;
            String token = req.query.get("token");
            if (!Request.isEmpty(token)) {
                user = store.userByAppToken(token);
            } else {
                String uc = req.header("g7e6-uc-token");
                if (!Request.isEmpty(uc)) {
                    user = store.userByUcToken(uc);
                }
            }
            if (user == null) {
                return Reply.json(200, Envelope.tokenExpired());
            }
            req.user = user;
        } else {
            // An open route still knows the caller when a valid token comes with the call.
            String token = req.query.get("token");
            if (!Request.isEmpty(token)) {
                req.user = store.userByAppToken(token);
            }
        }
        try {
            Object out = route.handler.handle(req);
            if (out instanceof Reply) {
                return (Reply) out;
            }
            return Reply.json(200, out);
        } catch (ApiError e) {
            return Reply.json(200, route.legacy ? Envelope.legacyFail(e.code, e.getMessage())
                    : Envelope.fail(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.json(500, Envelope.gateway(500, "server error: " + e));
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.json(500, Envelope.gateway(500, "server error: " + e));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
