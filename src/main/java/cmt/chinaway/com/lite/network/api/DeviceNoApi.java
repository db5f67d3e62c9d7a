/*
 * Declares one router call that posts phone and uid as query parameters and returns a
 * VirtualDeviceEntity in the response envelope.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.VirtualDeviceEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceNoApi {
    @POST("router?method=capacity-scraping.AppVirtualService.gainVirtualGspNo")
    Observable<BaseResponseEntity<VirtualDeviceEntity>> getVirtualDeviceInfo(@Query("phone") String phone, @Query("uid") String uid);
}
