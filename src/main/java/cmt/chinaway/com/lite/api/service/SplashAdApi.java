/*
 * Declares a parameterless GET on the router path that fetches splash-screen promotion data.
 */
package cmt.chinaway.com.lite.api.service;

import cmt.bratavik.com.lite.entity.SplashAdDataEntity;

import retrofit2.http.GET;

public interface SplashAdApi {
    /**
     * 查询广告图
     */
    @GET("router?method=capacity-scraping.AdPromoteService.getPromote")
    io.reactivex.Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<SplashAdDataEntity>> getPromote();
}
