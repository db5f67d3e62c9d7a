/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the hosts
 * of the app's environment settings. cmt.bratavik.com.lite.BuildConfig points each base URL at
 * this server under its own path prefix; the first path segments of a request name its host. A
 * Retrofit path that starts with "/" drops the base path, so such calls arrive without a prefix
 * (ROOT).
 */
package server;

public enum Host {
    /** BASE_URL: RequestUtils.getBaseUrlClient / getBaseApi (and CYT waybill calls). */
    BASE("base"),
    /** VETA_W_URL: RequestUtils.getWechatVegaRetrofit (WaybillApi, CommonApi, DeviceNoApi, ...). */
    VETA_W("vetaw"),
    /** VEGA_AUTH_URL: RequestUtils.getAuthRetrofit (SplashADApi, AppConfigVm, CommonSxApi). */
    VEGA_AUTH("vega/auth"),
    /** VEGA_BASE_URL: the vega gateway root (the sign-in library's domain). */
    VEGA("vega"),
    /** USER_CENTER_URL: RequestUtils.getUserCenterRetrofit (LoginApi, verify code, passwords). */
    USER_CENTER("uc"),
    /** MOP_URL: RequestUtils.getMopRetrofit (CheckUpdateApi). */
    MOP("mop"),
    /** CYT_H5_URL: RequestUtils.getCytRetrofit, NetTask, and the CYT H5 pages. */
    CYT("cyt"),
    /** CYT_H5_ACMS. */
    CYT_ACMS("cyt-acms"),
    /** H5_URL: the H5 pages. */
    H5("h5"),
    /** OLD_H5_URL: the older H5 pages. */
    OLD_H5("oldh5"),
    /** TRACER_URL. */
    TRACER("tracer"),
    /** TRACER_SWITCHER_URL: RequestUtils.getTracerRetrofit. */
    TRACER_SWITCHER("tracer-switch"),
    /** APP_RESOURCE_URL: static resources (bank icons, ...). */
    RESOURCE("res"),
    /** Files that the stand-in stores (uploads), served back by URL. */
    FILES("files"),
    /** No known prefix: absolute Retrofit paths ("/v1/...") and anything else. */
    ROOT("");

    public final String prefix;

    Host(String prefix) {
        this.prefix = prefix;
    }

    /** The base URL of this host on a server at the given port, ending in "/". */
    public String baseUrl(int port) {
        return "http://localhost:" + port + "/" + (prefix.isEmpty() ? "" : prefix + "/");
    }

    /**
     * Splits a request path ("/vega/auth/router") into its host and the rest ("router"). The
     * longest matching prefix wins, so "vega/auth" is chosen over "vega".
     */
    static Object[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        Host best = ROOT;
        for (Host h : values()) {
            if (h == ROOT) {
                continue;
            }
            if ((p.equals(h.prefix) || p.startsWith(h.prefix + "/"))
                    && h.prefix.length() > best.prefix.length()) {
                best = h;
            }
        }
        String rest = best == ROOT ? p : p.substring(Math.min(p.length(), best.prefix.length() + 1));
        return new Object[]{best, rest};
    }
}
