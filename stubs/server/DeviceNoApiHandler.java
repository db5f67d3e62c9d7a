/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * virtual GPS device number of cmt.chinaway.com.lite.network.api.DeviceNoApi (and
 * api/service/VirtualDeviceApi), router?method=capacity-scraping.AppVirtualService.gainVirtualGspNo.
 * Each account is given one number on its first request and keeps it (VirtualDeviceEntity
 * {virtualGspNo}).
 */
package server;

public final class DeviceNoApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=capacity-scraping.AppVirtualService.gainVirtualGspNo",
                req -> Envelope.ok(Json.obj("virtualGspNo", s.virtualGpsNo(req.user()))));
    }
}
