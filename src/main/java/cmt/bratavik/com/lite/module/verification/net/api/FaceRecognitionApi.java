/*
 * Declares Retrofit endpoints for face recognition and identity checks under ntocc-ucenter router
 * methods, plus two wallet-opening calls under capacity-scraping methods, all on one router path
 * chosen by the method query parameter. Every endpoint returns an RxJava Observable; most are GETs
 * whose arguments travel as query parameters, and the two wallet calls are form-encoded POSTs.
 */
package cmt.bratavik.com.lite.module.verification.net.api;

import android.util.ArrayMap;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CodeResponseEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceCertificationResultEntity;
import cmt.bratavik.com.lite.module.verification.entity.FaceResultResponse;
import cmt.bratavik.com.lite.module.verification.entity.FaceTokenResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FaceRecognitionApi {

    @GET("router?method=ntocc-ucenter.FaceRecognitionService.authTokenForApp")
    Observable<FaceTokenResponse> queryFaceToken(@Query("name") String name,
                                                 @Query("identificationNumber") String identificationNumber);
    @GET("router?method=ntocc-ucenter.FaceRecognitionService.queryResultForApp")
    Observable<FaceResultResponse> queryFaceResult(@Query("data") String data);

    /**
     * Each map entry becomes one query parameter, so the key set alone decides what the server
     * receives, with each value sent as its string form.
     */
    @GET("router?method=ntocc-ucenter.faceIdentificationService.submit")
    Observable<BaseResponseEntity<FaceCertificationEntity>> faceSubmit(@QueryMap Map<String, Object> params);
    /**
     * Looks up an identification by ticketId; updateResultByPhone below is the variant that also
     * sends userPhone.
     */
    @GET("router?method=ntocc-ucenter.faceIdentificationService.updateResult")
    Observable<BaseResponseEntity<FaceCertificationResultEntity>> updateResult(@Query("ticketId") String ticketId);

    //已知手机号 人脸
    @GET("router?method=ntocc-ucenter.faceIdentificationService.submitByPhone")
    Observable<BaseResponseEntity<FaceCertificationEntity>> faceSubmitByPhone(@QueryMap Map<String, Object> params);
    @GET("router?method=ntocc-ucenter.faceIdentificationService.updateResultByPhone")
    Observable<BaseResponseEntity<FaceCertificationResultEntity>> updateResultByPhone(@Query("ticketId") String ticketId, @Query("userPhone") String phone);

    //上传人脸接口
    @GET("router?method=ntocc-ucenter.faceIdentificationService.uploadSelfie")
    Observable<CodeResponseEntity> uploadSelfie(@QueryMap ArrayMap<String, Object> params);

    /**
     * Each entry of the map passed as phone is sent as one form field, so the map alone sets the
     * request body.
     */
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.CapacityWalletService.cebOpen")
    Observable<CodeResponseEntity> driverBankOpen(@FieldMap Map<String ,String> phone);

    //司乘静默开通光大钱包
    @FormUrlEncoded
    @POST("router?method=capacity-scraping.capacityWalletService.driverSilenceOpenCeb")
    Observable<CodeResponseEntity> driverSilenceOpenCeb(@Field("checkDigitalWallet") int checkDigitalWallet);
}
