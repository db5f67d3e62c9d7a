/*
 * Makes one GET with no parameters to a router method and emits the splash advertisement data
 * wrapped in BaseResponseEntity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.SplashAdDataEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface SplashADApi {
    @GET("router?method=capacity-scraping.AdPromoteService.getPromote")
    Observable<BaseResponseEntity<SplashAdDataEntity>> getSplashAd();
}
