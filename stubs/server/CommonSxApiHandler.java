/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * version service of cmt.bratavik.com.lite.module.waybill.net.CommonSxApi (also reached through
 * module/update/UpdateApi): checkVersion, getFileUrl, statUpdateCount.
 *
 * Releases are published into Releases (a test publishes one with an APK, which goes into the
 * file store). checkVersion answers CheckVersionRst for the newest release of the product and
 * platform that is newer than localVersion: needUpdate, forceUpdate (when any newer release is
 * forced), version, content, sourceType "oss" with sourceUrl = the file key (getFileUrl turns it
 * into the download URL) or "link" with the URL itself, sourceMd5, sourceSize. With no newer
 * release needUpdate is false. statUpdateCount counts the updates per version.
 */
package server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CommonSxApiHandler implements Module {

    public static final class Release {
        public final String product;
        public final String platform;
        public final String version;
        public final String content;
        public final boolean force;
        /** "oss" (an APK in the file store) or "link". */
        public final String sourceType;
        /** The file key (oss) or the URL (link). */
        public final String source;
        public final String md5;
        public final long size;
        public final String forceUpdateNetworks;

        Release(String product, String platform, String version, String content, boolean force,
                String sourceType, String source, String md5, long size, String forceUpdateNetworks) {
            this.product = product;
            this.platform = platform;
            this.version = version;
            this.content = content;
            this.force = force;
            this.sourceType = sourceType;
            this.source = source;
            this.md5 = md5;
            this.size = size;
            this.forceUpdateNetworks = forceUpdateNetworks;
        }
    }

    public static final class Releases {
        final List<Release> list = new ArrayList<>();
        public final Map<String, Integer> updateCounts = new ConcurrentHashMap<>();
        Store store;

        /** Publishes an APK release of the driver app ("driver_min", "and"). */
        public synchronized Release publish(String version, String content, boolean force, byte[] apk) {
            return publish(version, content, force, "", apk);
        }

        /**
         * Publishes an APK release whose forced update holds only on the networks named
         * ("wifi", "gprs" or both, e.g. "wifi,gprs").
         */
        public synchronized Release publish(String version, String content, boolean force, String forceUpdateNetworks,
                                            byte[] apk) {
            String key = store.files.save("app-" + version + ".apk", "application/vnd.android.package-archive", apk);
            Release r = new Release("driver_min", "and", version, content, force, "oss", key, md5(apk),
                    apk.length, forceUpdateNetworks);
            list.add(r);
            return r;
        }

        /** Publishes a release that is downloaded from a link. */
        public synchronized Release publishLink(String version, String content, boolean force, String url) {
            Release r = new Release("driver_min", "and", version, content, force, "link", url, "", 0, "");
            list.add(r);
            return r;
        }

        synchronized List<Release> newerThan(String product, String platform, String local) {
            List<Release> out = new ArrayList<>();
            for (Release r : list) {
                if (r.product.equals(product) && r.platform.equals(platform) && compare(r.version, local) > 0) {
                    out.add(r);
                }
            }
            return out;
        }

        synchronized Release byVersionAndKey(String version, String key) {
            for (Release r : list) {
                if (r.source.equals(key) && (version == null || version.isEmpty() || r.version.equals(version))) {
                    return r;
                }
            }
            return null;
        }
    }

    @Override
    public void register(Router r, Store s) {
        s.part(Releases.class).store = s;

        r.on("router?method=waybill-app.appService.checkVersion", req -> {
            String product = orDefault(req.param("product"), "driver_min");
            String platform = orDefault(req.param("platform"), "and");
            String local = req.require("localVersion");
            List<Release> newer = s.part(Releases.class).newerThan(product, platform, local);
            if (newer.isEmpty()) {
                return Envelope.ok(Json.obj("version", local, "needUpdate", false, "forceUpdate", false));
            }
            Release latest = newer.get(0);
            boolean force = false;
            for (Release x : newer) {
                force |= x.force;
                if (compare(x.version, latest.version) > 0) {
                    latest = x;
                }
            }
            return Envelope.ok(Json.obj(
                    "version", latest.version,
                    "content", latest.content,
                    "sourceType", latest.sourceType,
                    "sourceUrl", latest.source,
                    "sourceMd5", latest.md5,
                    "sourceSize", String.valueOf(latest.size),
                    "versionMd5", latest.md5,
                    "forceUpdateNetworks", latest.forceUpdateNetworks,
                    "needUpdate", true,
                    "forceUpdate", force));
        }).open();

        r.on("router?method=waybill-app.appService.getFileUrl", req -> {
            String key = req.require("fileKey");
            Release rel = s.part(Releases.class).byVersionAndKey(req.param("updateVersion"), key);
            if (rel == null || s.files.get(key) == null) {
                throw ApiError.notFound("安装文件不存在");
            }
            return Envelope.ok(Json.obj("fileKey", key, "fileUrl", FileStore.url(req.serverBase, key)));
        }).open();

        r.on("router?method=waybill-app.appService.statUpdateCount", req -> {
            String version = req.require("updateVersion");
            int n = s.part(Releases.class).updateCounts.merge(version, 1, Integer::sum);
            return Envelope.ok(Json.obj("updateVersion", version, "count", n));
        }).open();
    }

    private static String orDefault(String v, String d) {
        return Request.isEmpty(v) ? d : v;
    }

    /** Compares dotted version numbers ("5.22.1" < "5.23.0"); non-numeric parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? num(x[i]) : 0;
            long q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.replaceAll("[^0-9]", "").isEmpty() ? "0" : s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            return "";
        }
    }
}
