/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): clocking
 * on and off a truck, cmt.chinaway.com.lite.network.api.ClockInApi.
 *
 * State (Punches, per run): each user's clock records (car number, type, time, place) and which
 * car a driver is on.
 *
 *   event/punch/card    uid, lat, lng, carnum, cardType ("21" on the truck, "22" off it):
 *                       ClockResponseEntity {carnum, truckid, gpsno, driver_name, curr_time, addr}.
 *                       Refuses an empty car number, a type other than 21/22, a position outside
 *                       latitude -90..90 / longitude -180..180 or at 0,0, clocking on a second
 *                       truck before clocking off the first, and clocking off a truck the driver is
 *                       not on.
 *   event/punch/carnum  uid: the car numbers the user clocked with, newest first, once each
 *                       [{carnum, create_time}].
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ClockInApiHandler implements Module {

    public static final String ON = "21";
    public static final String OFF = "22";
    /** sub_code of a refused clock (the app shows its message in the failure dialog). */
    public static final int CLOCK_REFUSED = 30001;

    /** The clock records of one run of the server. */
    public static final class Punches {
        final Map<String, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        /** The car each user is on (clocked on, not yet off). */
        final Map<String, String> onCar = new LinkedHashMap<>();

        synchronized List<Map<String, Object>> of(Store.User u) {
            return byUser.computeIfAbsent(u.uid, k -> new ArrayList<>());
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/event/punch/card", req -> {
            Store.User u = req.user();
            String carnum = req.require("carnum").trim();
            if (carnum.isEmpty()) {
                throw ApiError.missing("carnum");
            }
            String type = req.require("cardType");
            if (!ON.equals(type) && !OFF.equals(type)) {
                throw ApiError.invalid("打卡类型不正确");
            }
            double lat = number(req.require("lat"));
            double lng = number(req.require("lng"));
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180 || (lat == 0 && lng == 0)) {
                throw ApiError.invalid("定位信息无效");
            }
            Punches p = s.part(Punches.class);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            String addr = GeoNames.describe(lat, lng);
            synchronized (p) {
                String current = p.onCar.get(u.uid);
                if (ON.equals(type) && current != null && !current.equals(carnum)) {
                    throw new ApiError(CLOCK_REFUSED, "您已在车辆" + current + "上车打卡，请先下车打卡");
                }
                if (OFF.equals(type) && !carnum.equals(current)) {
                    throw new ApiError(CLOCK_REFUSED, "您未在车辆" + carnum + "上车打卡");
                }
                if (ON.equals(type)) {
                    p.onCar.put(u.uid, carnum);
                } else {
                    p.onCar.remove(u.uid);
                }
                p.of(u).add(0, Json.obj("carnum", carnum, "type", type, "create_time", now, "lat", lat, "lng", lng,
                        "addr", addr));
            }
            return Envelope.ok(Json.obj("carnum", carnum, "truckid", "T" + Integer.toHexString(carnum.hashCode()),
                    "gpsno", s.virtualGpsNo(u), "driver_name", u.driverName, "curr_time", now, "addr", addr));
        });

        r.on("v1/truck-driver-lite/event/punch/carnum", req -> {
            Store.User u = req.user();
            Punches p = s.part(Punches.class);
            List<Object> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            synchronized (p) {
                for (Map<String, Object> punch : p.of(u)) {
                    String carnum = (String) punch.get("carnum");
                    if (!seen.contains(carnum)) {
                        seen.add(carnum);
                        list.add(Json.obj("carnum", carnum, "create_time", punch.get("create_time")));
                    }
                }
            }
            return Envelope.ok(list);
        });
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid("定位信息无效");
        }
    }
}
