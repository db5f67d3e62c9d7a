/*
 * Retrofit declarations for three third-party endpoints, each selecting its backend operation
 * through the "method" query value and wrapping the result in BaseResponseEntity. The auth-info
 * and waybill-detail calls use the v2 wechat router path and return RxJava Observables.
 * userConfigs instead returns a Call, which the caller must execute or enqueue.
 */
package cmt.bratavik.com.lite.module.thirdparty.net

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 第三方接口
 */
interface ThirdPartyApi {
  /**
   *获取第三方认证信息
   */
  @GET("v2/isnb-openapi-proxy/wechat/router?method=ntocc-ucenter.thirdAppConnectService.thirdAppAuthInfo")
  fun thirdAppAuthInfo(
      @Query("authToken") authToken: String): Observable<BaseResponseEntity<ThirdPartyAuthInfoResp>>

  /**
   * 根据组织code获取用户配置
   */
  @POST("router?method=ntocc-base.orgcode.userConfigs")
  fun userConfigs(@Query("orgCode") orgCode: String): Call<BaseResponseEntity<ObjectNode>>

  /**
   * The POST carries its arguments as query parameters, not a body, and Retrofit omits invoiceFlag
   * from the URL when it is null.
   */
  @POST("v2/isnb-openapi-proxy/wechat/router?method=waybill-app.WaybillDetailService.detail4S")
  fun waybillDetail(
      @Query("waybillId") waybillId: String,
      @Query("invoiceFlag") invoiceFlag: Int?): Observable<BaseResponseEntity<Waybill>>
}
