/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoints of cmt.bratavik.com.lite.module.thirdparty.net.ThirdPartyApi, behind the cross-app
 * silent login (ThirdPartySilentLoginActivity).
 *
 * Another app of the same account system hands the driver's app an auth token (Store
 * issueAuthToken) together with what the driver is to do. The stand-in keeps those requests
 * (Requests.add(authToken, action, waybillId, thirdId)); the app signs in with the token
 * (ApiService1Handler login_by_code) and then asks:
 *
 *   thirdAppConnectService.thirdAppAuthInfo   authToken: ThirdPartyAuthInfoResp {phone, name,
 *                                   waybillId, waybillNo, thirdId, action ("depart" or "arrive"),
 *                                   routeId, invoiceFlag, waybillStatus} of the request; refused
 *                                   for an unknown token, for a token of another user than the
 *                                   caller and when the waybill is gone.
 *   WaybillDetailService.detail4S   (under v2/isnb-openapi-proxy/wechat/) waybillId, invoiceFlag:
 *                                   the caller's waybill, as WaybillApiHandler's detail4S.
 * (userConfigs, which ThirdPartyApi names too, is answered by UserConfigsApiHandler.)
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThirdPartyApiHandler implements Module {

    /** The requests other apps made: auth token -> what the driver is to do. */
    public static final class Requests {
        final Map<String, Map<String, String>> byToken = new LinkedHashMap<>();

        /** Records what another app asks for with this auth token. */
        public synchronized void add(String authToken, String action, String waybillId, String thirdId) {
            Map<String, String> r = new LinkedHashMap<>();
            r.put("action", action);
            r.put("waybillId", waybillId);
            r.put("thirdId", thirdId);
            byToken.put(authToken, r);
        }

        synchronized Map<String, String> get(String authToken) {
            return authToken == null ? null : byToken.get(authToken);
        }
    }

    @Override
    public void register(Router r, Store s) {
        Requests requests = s.part(Requests.class);
        WaybillApiHandler.Waybills ws = s.part(WaybillApiHandler.Waybills.class);

        r.on("v2/isnb-openapi-proxy/wechat/router?method=ntocc-ucenter.thirdAppConnectService.thirdAppAuthInfo", req -> {
            String authToken = req.require("authToken");
            Store.User owner = s.userByAuthToken(authToken);
            Map<String, String> request = requests.get(authToken);
            if (owner == null || request == null) {
                throw ApiError.notFound("授权信息不存在或已过期");
            }
            if (!owner.uid.equals(req.user().uid)) {
                throw new ApiError(Envelope.PARAM_INVALID, "授权信息与当前用户不符");
            }
            WaybillApiHandler.Waybill w = ws.get(request.get("waybillId"));
            if (w == null || !w.uid.equals(owner.uid)) {
                throw ApiError.notFound("运单不存在");
            }
            return Envelope.ok(Json.obj(
                    "phone", owner.phone,
                    "name", owner.driverName == null ? "" : owner.driverName,
                    "waybillId", w.waybillId,
                    "waybillNo", w.data.getOrDefault("baseCode", w.waybillId),
                    "thirdId", request.get("thirdId"),
                    "action", request.get("action"),
                    "routeId", w.data.get("routeId"),
                    "invoiceFlag", w.data.get("invoiceFlag"),
                    "waybillStatus", w.status()));
        });

        r.on("v2/isnb-openapi-proxy/wechat/router?method=waybill-app.WaybillDetailService.detail4S",
                req -> Envelope.ok(WaybillApiHandler.view(WaybillApiHandler.visible(ws, req))));
    }
}
