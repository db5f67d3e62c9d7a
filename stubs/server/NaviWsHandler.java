/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * address of the plan web socket on the vega gateway (VEGA_BASE_URL + v1/cmm-navigation/ws/driver,
 * cmt.bratavik.com.lite.module.waybill.cyt.ws.ProWsVegaGetRequest). The app signs it the vega way
 * (VegaHttpUtil): accessid, timestamp (ms) and sign = Base64(HmacSHA256(secret, "GET\n" + path +
 * "\n" + timestamp)) with the access id and secret of its environment settings (BuildConfig:
 * ACCESS_ID / SECRET below). A valid signature of the last five minutes is answered with a
 * redirect to the web socket stand-in (WsServer), anything else with 401.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class NaviWsHandler implements Module {

    public static final String PATH = "v1/cmm-navigation/ws/driver";
    /** The ACCEES_ID and SECRET of cmt.bratavik.com.lite.BuildConfig. */
    public static final String ACCESS_ID = "local-access-id";
    public static final String SECRET = "local-secret";
    public static final long MAX_AGE_MS = 5 * 60 * 1000L;

    @Override
    public void register(Router r, Store s) {
        WsServer ws = WsServer.forStore(s);
        r.on(Host.VEGA, PATH, req -> {
            String accessId = req.param("accessid");
            String ts = req.param("timestamp");
            String sign = req.param("sign");
            if (!ACCESS_ID.equals(accessId) || Request.isEmpty(ts) || Request.isEmpty(sign)) {
                return Reply.json(401, Envelope.gateway(401, "签名参数缺失"));
            }
            long t;
            try {
                t = Long.parseLong(ts);
            } catch (NumberFormatException e) {
                return Reply.json(401, Envelope.gateway(401, "timestamp不正确"));
            }
            if (Math.abs(s.now() - t) > MAX_AGE_MS || !sign.equals(sign("GET\n/" + PATH + "\n" + ts))) {
                return Reply.json(401, Envelope.gateway(401, "签名错误"));
            }
            Reply redirect = new Reply(307, "text/plain", new byte[0]);
            redirect.headers.put("Location", "http://localhost:" + ws.port() + "/" + PATH);
            return redirect;
        }).open();
    }

    static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
