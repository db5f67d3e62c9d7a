/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * operations config of an organisation, router?method=ntocc-base.orgcode.userConfigs, as
 * cmt.chinaway.com.lite.module.main.net.CommonApi (syncUserConfigs, userConfigs, userConfigs1),
 * cmt.bratavik.com.lite.module.main.api.DriverApi (getUserConfigs, getUserConfigsAll) and
 * cmt.bratavik.com.lite.module.thirdparty.net.ThirdPartyApi (userConfigs) call it.
 *
 * State (Configs, per run): the config of each organisation by orgcode; an organisation nobody
 * configured has the defaults of a new one (those of UserConfigEntity).
 *
 *   ntocc-base.orgcode.userConfigs   (orgCode) UserConfigEntity {forLargeGoods, can_append_order,
 *                                    shippingPriceVisibility, payeeAccountType,
 *                                    actualShippingImgsType, receiptImagesType,
 *                                    clientWatermarksEnabled} of the organisation asked for, or
 *                                    without orgCode of the caller's current organisation.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserConfigsApiHandler implements Module {

    /** The config of each organisation: orgcode -> the fields set for it. */
    public static final class Configs {
        final Map<String, Map<String, Object>> byOrg = new LinkedHashMap<>();

        /** Sets one field (a JSON name of UserConfigEntity) of the organisation's config. */
        public synchronized void set(String orgcode, String field, Object value) {
            byOrg.computeIfAbsent(orgcode, k -> defaults()).put(field, value);
        }

        /** The organisation's config (the defaults when none was set). */
        public synchronized Map<String, Object> of(String orgcode) {
            Map<String, Object> c = byOrg.get(orgcode);
            return new LinkedHashMap<>(c == null ? defaults() : c);
        }

        private static Map<String, Object> defaults() {
            return Json.obj("forLargeGoods", false, "can_append_order", false,
                    "shippingPriceVisibility", 1, "payeeAccountType", 0,
                    "actualShippingImgsType", 0, "receiptImagesType", 0,
                    "clientWatermarksEnabled", false);
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-base.orgcode.userConfigs", req -> {
            String orgcode = req.param("orgCode");
            if (Request.isEmpty(orgcode)) {
                orgcode = req.user().orgcode;
            }
            return Envelope.ok(s.part(Configs.class).of(orgcode));
        });
    }
}
