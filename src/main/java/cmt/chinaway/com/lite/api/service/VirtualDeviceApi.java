/*
 * Declares one router call that gets a virtual device number for a phone and uid, both sent as
 * query parameters.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.chinaway.com.lite.entity.VirtualDeviceEntity;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VirtualDeviceApi {
    /**
     * 获取虚拟设备串号
     *
     * @param phone
     * @param uid
     * @return
     */
    @POST("router?method=capacity-scraping.AppVirtualService.gainVirtualGspNo")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<VirtualDeviceEntity>> getVirtualGspNo(
            @Query("phone") String phone,
            @Query("uid") String uid);
}
