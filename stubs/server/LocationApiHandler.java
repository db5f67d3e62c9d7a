/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): reverse
 * geocoding, cmt.bratavik.com.lite.network.api.LocationApi (CmtApplicationHelper's
 * startReverseLocationInfo*, the photo watermark's address).
 *
 *   addressSearchService.geoCode   lnglat ("lng,lat"), coordType, code, useCache, getRoad:
 *                                  LocationResolveRst {province, city, county, cityCode, country,
 *                                  address, formatAddress, fullAddress, road, street, name,
 *                                  latitude, longitude, coordType, type}, named after the nearest
 *                                  city of GeoNames (no road-level data here). Open: the login
 *                                  screen's variant calls it without a token. Refuses a missing or
 *                                  malformed lnglat and a position outside latitude -90..90 /
 *                                  longitude -180..180.
 */
package server;

import java.util.Locale;
import java.util.Map;

public final class LocationApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-route.addressSearchService.geoCode", req -> {
            String lnglat = req.require("lnglat");
            String[] parts = lnglat.split(",");
            double lng;
            double lat;
            try {
                if (parts.length != 2) {
                    throw new NumberFormatException(lnglat);
                }
                lng = Double.parseDouble(parts[0].trim());
                lat = Double.parseDouble(parts[1].trim());
            } catch (NumberFormatException e) {
                throw ApiError.invalid("lnglat 格式不正确: " + lnglat);
            }
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw ApiError.invalid("坐标超出范围: " + lnglat);
            }
            return Envelope.ok(resolve(lat, lng, req.param("coordType")));
        }).open();
    }

    /** The address of a position as the app's LocationResolveRst reads it. */
    static Map<String, Object> resolve(double lat, double lng, String coordType) {
        String described = GeoNames.describe(lat, lng);
        String place = described.substring(0, described.indexOf("附近"));
        // "四川省成都市" -> province 四川省, city 成都市; a municipality ("北京市") is both
        int cut = Math.max(place.indexOf("省"), place.indexOf("自治区") < 0 ? -1 : place.indexOf("自治区") + 2);
        String province = cut < 0 ? place : place.substring(0, cut + 1);
        String city = cut < 0 ? place : place.substring(cut + 1);
        String county = "市辖区";
        String road = String.format(Locale.ROOT, "%.4f,%.4f 附近道路", lat, lng);
        String full = province + (province.equals(city) ? "" : city) + county + road;
        return Json.obj(
                "country", "中国",
                "province", province,
                "city", city,
                "county", county,
                "cityCode", String.valueOf(Math.abs(city.hashCode()) % 900000 + 100000),
                "address", city + county + road,
                "formatAddress", city + county + road,
                "fullAddress", full,
                "road", road,
                "roadAddress", road,
                "street", road,
                "name", described,
                "poiAddress", described,
                "latitude", String.valueOf(lat),
                "longitude", String.valueOf(lng),
                "coordType", Request.isEmpty(coordType) ? "2" : coordType,
                "type", "geo");
    }
}
