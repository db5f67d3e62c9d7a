package cmt.bratavik.com.lite.module.waybill.cyt.net;

import cmt.chinaway.com.lite.network.RequestUtils;

/**
 * 承运通运单接口（cyt.net.api.CytApi）的创建入口：接口挂在 BASE_URL 网关上，与
 * RequestUtils.getCytWaybillApi 同一个 Retrofit。
 */
public class WaybillApiManager {

    private static volatile WaybillApiManager mInstance;

    private WaybillApiManager() {
    }

    public static WaybillApiManager getInstance() {
        if (mInstance == null) {
            synchronized (WaybillApiManager.class) {
                if (mInstance == null) {
                    mInstance = new WaybillApiManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建一个Api对象
     */
    public <T> T create(Class<T> service) {
        return RequestUtils.getBaseApi(service);
    }
}
