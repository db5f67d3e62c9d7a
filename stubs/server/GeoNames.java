/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): reverse
 * geocoding for the stand-in's answers (event/report geo/addr, clock-in addresses). A position is
 * named after the nearest city of a small table of Chinese cities, with the position itself and
 * the distance to that city; there is no road-level map data here.
 */
package server;

import java.util.Locale;

public final class GeoNames {

    private static final Object[][] CITIES = {
            {"北京市", 39.9042, 116.4074}, {"天津市", 39.3434, 117.3616}, {"上海市", 31.2304, 121.4737},
            {"重庆市", 29.5630, 106.5516}, {"河北省石家庄市", 38.0428, 114.5149}, {"山西省太原市", 37.8706, 112.5489},
            {"辽宁省沈阳市", 41.8057, 123.4315}, {"吉林省长春市", 43.8171, 125.3235}, {"黑龙江省哈尔滨市", 45.8038, 126.5350},
            {"江苏省南京市", 32.0603, 118.7969}, {"浙江省杭州市", 30.2741, 120.1551}, {"安徽省合肥市", 31.8206, 117.2272},
            {"福建省福州市", 26.0745, 119.2965}, {"江西省南昌市", 28.6820, 115.8579}, {"山东省济南市", 36.6512, 117.1201},
            {"河南省郑州市", 34.7466, 113.6254}, {"湖北省武汉市", 30.5928, 114.3055}, {"湖南省长沙市", 28.2282, 112.9388},
            {"广东省广州市", 23.1291, 113.2644}, {"广东省深圳市", 22.5431, 114.0579}, {"海南省海口市", 20.0440, 110.1999},
            {"四川省成都市", 30.5728, 104.0668}, {"贵州省贵阳市", 26.6470, 106.6302}, {"云南省昆明市", 25.0389, 102.7183},
            {"陕西省西安市", 34.3416, 108.9398}, {"甘肃省兰州市", 36.0611, 103.8343}, {"青海省西宁市", 36.6171, 101.7782},
            {"内蒙古自治区呼和浩特市", 40.8424, 111.7490}, {"广西壮族自治区南宁市", 22.8170, 108.3665},
            {"西藏自治区拉萨市", 29.6500, 91.1000}, {"宁夏回族自治区银川市", 38.4872, 106.2309},
            {"新疆维吾尔自治区乌鲁木齐市", 43.8256, 87.6168},
    };

    private GeoNames() {
    }

    /** "四川省成都市附近（距市中心约3公里，30.6000,104.0800）". */
    public static String describe(double lat, double lng) {
        String best = null;
        double bestKm = Double.MAX_VALUE;
        for (Object[] c : CITIES) {
            double km = distanceKm(lat, lng, (Double) c[1], (Double) c[2]);
            if (km < bestKm) {
                bestKm = km;
                best = (String) c[0];
            }
        }
        return String.format(Locale.ROOT, "%s附近（距市中心约%d公里，%.4f,%.4f）", best, Math.round(bestKm), lat, lng);
    }

    /** Great-circle distance in kilometres. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
