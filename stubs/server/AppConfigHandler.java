/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * system configuration that AppConfigVm.IAppConfig reads at start
 * (router?method=waybill-app.QueryService.getSystemConfig), answered as AppNoConfigRst:
 * {noCheckConfig: {systemStyle}, digitalWalletUsable, locationReportEnabled,
 * cellLocationFilterEnabled, jsBridgeLogEnabled}. The settings live in Settings (tests change
 * them); the digital wallet is usable for the accounts on its white list only (the app calls
 * this route without a token, so the account is the uid parameter that it adds). Also the H5 host's
 * app/ntocc-driver-app/flutterConfig.json that FallbackUtil reads: {fallbackModules: [...]}, the
 * modules switched back to their older form (Settings.fallbackModules, empty by default).
 */
package server;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppConfigHandler implements Module {

    public static final class Settings {
        /** "normal", or another style (the app greys its screens when it is not "normal"). */
        public volatile String systemStyle = "normal";
        public volatile boolean locationReportEnabled = false;
        public volatile boolean cellLocationFilterEnabled = false;
        public volatile boolean jsBridgeLogEnabled = false;
        /** uids for which the digital wallet is usable. */
        public final Set<String> walletWhiteList = ConcurrentHashMap.newKeySet();
        /**
         * The app modules switched back to their older native form (FallbackUtil reads
         * flutterConfig.json): "module_goods_hall", "module_scan", "leader_verify".
         */
        public final Set<String> fallbackModules = ConcurrentHashMap.newKeySet();
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=waybill-app.QueryService.getSystemConfig", req -> {
            Settings c = s.part(Settings.class);
            Store.User u = req.user();
            String uid = u != null ? u.uid : req.param("uid");
            return Envelope.ok(Json.obj(
                    "noCheckConfig", Json.obj("systemStyle", c.systemStyle),
                    "digitalWalletUsable", uid != null && c.walletWhiteList.contains(uid),
                    "locationReportEnabled", c.locationReportEnabled,
                    "cellLocationFilterEnabled", c.cellLocationFilterEnabled,
                    "jsBridgeLogEnabled", c.jsBridgeLogEnabled));
        }).open();
        r.on(Host.H5, "app/ntocc-driver-app/flutterConfig.json",
                req -> Json.obj("fallbackModules", new java.util.ArrayList<>(s.part(Settings.class).fallbackModules))).open();
    }
}
