/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoint of cmt.chinaway.com.lite.network.api.GeLiApi, the one-time ticket that the GeLi web
 * page (GeLiWebActivity) is opened with.
 *
 * driverTicketByToken (user centre, inside.php) takes the app token in the form field _TOKEN and
 * answers the older envelope {code, message, data: {ticket}}; each call hands out a new ticket for
 * that user (the last one stays valid, see Tickets). An unknown or missing token is refused with a
 * non-zero code, which the page reads as "no ticket" (get_instant_token_failed).
 */
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GeLiApiHandler implements Module {

    /** The user-centre code for an unknown token in the older envelope. */
    public static final int TOKEN_INVALID = 1001;

    /** The ticket each user was last given, by uid. */
    public static final class Tickets {
        public final Map<String, String> byUid = new ConcurrentHashMap<>();
    }

    @Override
    public void register(Router r, Store s) {
        r.on(Host.USER_CENTER, "inside.php?t=json&m=mobileinfo&f=driverTicketByToken", req -> {
            String token = req.bodyParam("_TOKEN");
            Store.User u = s.userByAppToken(token);
            if (u == null) {
                throw new ApiError(TOKEN_INVALID, "登录已过期，请重新登录");
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            s.part(Tickets.class).byUid.put(u.uid, ticket);
            return Envelope.legacyOk(Json.obj("ticket", ticket));
        }).open().legacy();
    }
}
