/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the older
 * "mop" update service, POST rest/service.php with the form appkey, versioncode and
 * method=mop.applicationinfo.getUpgradeByID. It answers the app's
 * cmt.chinaway.com.lite.network.api.CheckUpdateApi (UpdateFactory, CheckUpdateActivity) and
 * cmt.chinaway.com.lite.api.service.UpgradeApi (UpgradeChecker), which post the same form.
 *
 * Packages are published per app key into MopReleases (a test publishes an APK, which goes into
 * the file store). The answer is CheckUpdateResponseEntity {code 0, data CheckUpdateEntity}: for
 * the newest release of the app key whose version code is above the caller's, needupgrade 1,
 * forcible (1 when any newer release is forced), desc (a JSON text {versionName, desc}),
 * downloaduri (the file store URL of the APK), md5str, versioncode; with none, needupgrade 0.
 * An unknown app key, a missing or malformed version code and an unknown method are refused with a
 * non-zero code.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public final class CheckUpdateApiHandler implements Module {

    public static final String METHOD_GET_UPGRADE_BY_ID = "mop.applicationinfo.getUpgradeByID";
    public static final long UNKNOWN_APP = 40401;

    public static final class MopRelease {
        public final String appKey;
        public final int versionCode;
        public final String versionName;
        public final String desc;
        public final boolean forcible;
        public final String fileKey;
        public final String md5;

        MopRelease(String appKey, int versionCode, String versionName, String desc, boolean forcible,
                   String fileKey, String md5) {
            this.appKey = appKey;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.desc = desc;
            this.forcible = forcible;
            this.fileKey = fileKey;
            this.md5 = md5;
        }
    }

    public static final class MopReleases {
        final List<MopRelease> list = new ArrayList<>();
        Store store;

        /** Publishes an APK of the app with this key under a version code and name. */
        public synchronized MopRelease publish(String appKey, int versionCode, String versionName, String desc,
                                               boolean forcible, byte[] apk) {
            String key = store.files.save("app-" + versionName + ".apk", "application/vnd.android.package-archive", apk);
            MopRelease r = new MopRelease(appKey, versionCode, versionName, desc, forcible, key,
                    CommonSxApiHandler.md5(apk));
            list.add(r);
            return r;
        }

        synchronized boolean knows(String appKey) {
            for (MopRelease r : list) {
                if (r.appKey.equals(appKey)) {
                    return true;
                }
            }
            return false;
        }

        synchronized List<MopRelease> newerThan(String appKey, int versionCode) {
            List<MopRelease> out = new ArrayList<>();
            for (MopRelease r : list) {
                if (r.appKey.equals(appKey) && r.versionCode > versionCode) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    @Override
    public void register(Router r, Store s) {
        s.part(MopReleases.class).store = s;

        r.on(Host.MOP, "rest/service.php", req -> {
            String method = req.require("method");
            if (!METHOD_GET_UPGRADE_BY_ID.equals(method)) {
                throw ApiError.invalid("未知的方法 " + method);
            }
            String appKey = req.require("appkey");
            int versionCode = req.intParam(-1, "versioncode");
            if (versionCode < 0) {
                throw ApiError.invalid("versioncode格式不正确");
            }
            MopReleases releases = s.part(MopReleases.class);
            if (!releases.knows(appKey)) {
                throw new ApiError(UNKNOWN_APP, "应用不存在");
            }
            List<MopRelease> newer = releases.newerThan(appKey, versionCode);
            if (newer.isEmpty()) {
                return Envelope.legacyOk(Json.obj("needupgrade", 0, "forcible", 0, "versioncode", versionCode));
            }
            MopRelease latest = newer.get(0);
            boolean forcible = false;
            for (MopRelease x : newer) {
                forcible |= x.forcible;
                if (x.versionCode > latest.versionCode) {
                    latest = x;
                }
            }
            return Envelope.legacyOk(Json.obj(
                    "needupgrade", 1,
                    "forcible", forcible ? 1 : 0,
                    "desc", Json.write(Json.obj("versionName", latest.versionName, "desc", latest.desc)),
                    "downloaduri", FileStore.url(req.serverBase, latest.fileKey),
                    "md5str", latest.md5,
                    "versioncode", latest.versionCode));
        }).open().legacy();
    }
}
