/*
 * Declares Retrofit endpoints for face recognition and wallet opening, all sent to the router path
 * with the operation named in the method query value. The face flow fetches an auth token from a
 * name and ID number, submits or uploads selfie parameters as query maps, and reads or updates the
 * result by ticket id. Every method returns an RxJava Observable, so no request is sent until it
 * is subscribed.
 */
package cmt.bratavik.com.lite.module.verification.driverauth;

import android.util.ArrayMap;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CodeResponseEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationResultEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceResultResponse;
import cmt.bratavik.com.lite.module.verification.entity.FaceTokenResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FaceApi {

    @GET("router?method=ntocc-ucenter.faceIdentificationService.updateResult")
    Observable<BaseResponseEntity<FaceCertificationResultEntity>>
    updateFaceResult(@Query("ticketId") String ticketId);

    @GET("router?method=ntocc-ucenter.FaceRecognitionService.authTokenForApp")
    Observable<FaceTokenResponse> fetchFaceAuthToken(
        @Query("name") String name,
        @Query("identificationNumber") String idCard);

    /**
     * The ticket id is sent under the query key data, not ticketId as in updateFaceResult.
     */
    @GET("router?method=ntocc-ucenter.FaceRecognitionService.queryResultForApp")
    Observable<FaceResultResponse> queryFaceResult(@Query("data") String ticketId);

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CapacityWalletService.cebOpen")
    Observable<CodeResponseEntity> openCeb(@FieldMap Map<String, String> params);

    /**
     * 上传人脸
     */
    @GET("router?method=ntocc-ucenter.faceIdentificationService.uploadSelfie")
    Observable<CodeResponseEntity> uploadSelfie(@QueryMap ArrayMap<String, Object> params);

    /**
     * 发起人脸识别
     */
    @GET("router?method=ntocc-ucenter.faceIdentificationService.submit")
    Observable<BaseResponseEntity<FaceCertificationEntity>> submitFaceIdentification(@QueryMap Map<String, Object> params);


    @POST("router?method=capacity-scraping.capacityWalletService.driverSilenceOpenCeb")
    Observable<CodeResponseEntity> openDriverSilenceCeb();
}
