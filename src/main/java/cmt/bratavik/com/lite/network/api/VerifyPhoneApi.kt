/*
 * Retrofit suspend call that asks the server for a verification code for a mobile number, passing
 * a type and a token as form fields.
 */
package cmt.bratavik.com.lite.network.api

import cmt.chinaway.com.lite.entity.ResultEntity

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VerifyPhoneApi {

    @FormUrlEncoded
    @POST("inside.php?t=json&m=mobileinfo&f=driverMessageCode")
    suspend fun getVerifyCode(@Field("mobile") mobile: String?, @Field("type") type: String?, @Field("_TOKEN") token: String?): ResultEntity

}
