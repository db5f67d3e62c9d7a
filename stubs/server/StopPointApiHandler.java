/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): where a
 * truck stopped, cmt.chinaway.com.lite.network.api.StopPointApi (the cashbook's time and place
 * picker).
 *
 * State (Stops, per run): the stops of each car (orgcode + carnum): start time, minutes stopped,
 * place. A test adds them with Stops.add.
 *
 *   bill/truckStop      orgcode, carnum, pageNo: StopPointDataEntity {result [{date ("yyyy-MM-dd
 *                       HH:mm:ss"), stopTime ("2小时5分钟"), lat, lng, addr, timeStamp}], totalCount,
 *                       pageNo, pageSize 20}, newest stop first.
 *   bill/truckStopAddr  orgcode, carnum, stopTime ("yyyy/MM/dd HH:mm", the app's date field): the
 *                       stop that covers that minute (StopPointEntity), data null when none does.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StopPointApiHandler implements Module {

    public static final int PAGE_SIZE = 20;

    /** The stops of each car, for one run of the server. */
    public static final class Stops {
        static final class Stop {
            final long start;
            final int minutes;
            final double lat;
            final double lng;
            final String addr;

            Stop(long start, int minutes, double lat, double lng, String addr) {
                this.start = start;
                this.minutes = minutes;
                this.lat = lat;
                this.lng = lng;
                this.addr = addr;
            }
        }

        final Map<String, List<Stop>> byCar = new LinkedHashMap<>();

        /** Records that the car stood at a place from start (epoch ms) for the given minutes. */
        public synchronized void add(String orgcode, String carnum, long start, int minutes, double lat, double lng, String addr) {
            List<Stop> stops = byCar.computeIfAbsent(orgcode + "/" + carnum, k -> new ArrayList<>());
            stops.add(new Stop(start, minutes, lat, lng, addr));
            stops.sort((a, b) -> Long.compare(b.start, a.start));
        }

        synchronized List<Stop> of(String orgcode, String carnum) {
            return new ArrayList<>(byCar.getOrDefault(orgcode + "/" + carnum, new ArrayList<>()));
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/bill/truckStop", req -> {
            String orgcode = req.require("orgcode");
            String carnum = req.require("carnum");
            int pageNo = req.intParam(1, "pageNo");
            if (pageNo < 1) {
                throw ApiError.invalid("pageNo格式不正确");
            }
            List<Stops.Stop> stops = s.part(Stops.class).of(orgcode, carnum);
            List<Object> page = new ArrayList<>();
            for (int i = (pageNo - 1) * PAGE_SIZE; i < stops.size() && i < pageNo * PAGE_SIZE; i++) {
                page.add(json(stops.get(i)));
            }
            return Envelope.ok(Json.obj("result", page, "totalCount", stops.size(), "pageNo", pageNo,
                    "pageSize", PAGE_SIZE));
        });

        r.on("v1/truck-driver-lite/bill/truckStopAddr", req -> {
            String orgcode = req.require("orgcode");
            String carnum = req.require("carnum");
            long at = parse(req.require("stopTime"));
            for (Stops.Stop stop : s.part(Stops.class).of(orgcode, carnum)) {
                if (at >= minuteOf(stop.start) && at <= stop.start + stop.minutes * 60_000L) {
                    return Envelope.ok(json(stop));
                }
            }
            return Envelope.ok(null);
        });
    }

    private static long minuteOf(long millis) {
        return millis - millis % 60_000L;
    }

    private static Map<String, Object> json(Stops.Stop stop) {
        String stopped = (stop.minutes >= 60 ? stop.minutes / 60 + "小时" : "") + stop.minutes % 60 + "分钟";
        return Json.obj("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(stop.start)),
                "stopTime", stopped, "lat", stop.lat, "lng", stop.lng, "addr", stop.addr, "timeStamp", stop.start);
    }

    /** A time as the app sends it ("yyyy/MM/dd HH:mm"), or "yyyy-MM-dd HH:mm[:ss]". */
    private static long parse(String time) {
        for (String pattern : new String[]{"yyyy/MM/dd HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            try {
                if (time.length() == pattern.length()) {
                    return f.parse(time).getTime();
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        throw ApiError.invalid("stopTime格式不正确");
    }
}
