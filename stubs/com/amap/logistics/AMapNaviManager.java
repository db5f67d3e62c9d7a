// Stand-in for AMap's logistics navigation com.amap.logistics.AMapNaviManager (not served): binds a
// planned logistics route (its mpid) and the truck to the navigation engine. It keeps the mpid and
// hands the truck's data to the served AMapNavi (setCarInfo); there is no logistics route service
// here to restore the route from its mpid. It also keeps the hazardous-goods switch of the truck,
// which the served navi 10.0.800 AMapNavi lacks (later versions have AMapNavi.setHazardousChemicals).
package com.amap.logistics;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapCarInfo;

public class AMapNaviManager {
    private static AMapNaviManager instance;

    private final AMapNavi navi;
    private String mpid;
    private AMapCarInfo carInfo;
    private boolean hazardousChemicals;

    private AMapNaviManager(AMapNavi navi) {
        this.navi = navi;
    }

    public static synchronized AMapNaviManager getInstance(AMapNavi navi) {
        if (instance == null || instance.navi != navi) {
            instance = new AMapNaviManager(navi);
        }
        return instance;
    }

    public void setMpid(String mpid, AMapCarInfo carInfo) {
        this.mpid = mpid;
        this.carInfo = carInfo;
        if (carInfo != null) {
            navi.setCarInfo(carInfo);
        }
    }

    public void clearMpid() {
        mpid = null;
        carInfo = null;
    }

    /** Routes the truck as carrying hazardous goods (or not). */
    public void setHazardousChemicals(boolean hazardous) {
        this.hazardousChemicals = hazardous;
    }

    public boolean isHazardousChemicals() {
        return hazardousChemicals;
    }

    /** The bound logistics route id, or null. */
    public String getMpid() {
        return mpid;
    }
}
