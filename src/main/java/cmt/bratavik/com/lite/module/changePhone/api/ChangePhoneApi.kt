/*
 * Retrofit service for the phone change, with both calls sent as suspend form-encoded POSTs to one
 * router path chosen by its method query. checkPhone sends the old and new numbers as a pre-check
 * and returns driver info. changePhone sends the driver card, name, both numbers, a source and the
 * captcha. The companion holds business result codes and one lazily created shared service.
 */
package cmt.bratavik.com.lite.module.changePhone.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity
import cmt.chinaway.com.lite.network.RequestUtils
import com.fasterxml.jackson.databind.JsonNode
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChangePhoneApi {

    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.replacePhone")
    suspend fun changePhone(
        @Field("driverCard") driverCard: String,
        @Field("driverName") driverName: String,
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String,
        @Field("source") source: String,
        @Field("captcha") captcha: String
    ): BaseResponseEntity<JsonNode>

    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.replacePhonePreCheck")
    suspend fun checkPhone(
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String
    ): BaseResponseEntity<DriverInfoEntity>


    /**
     * The activity compares these codes with the check result to choose between its
     * already-registered and unbound dialogs.
     */
    companion object {

        /**
         * 验证码错误
         */
        const val CODE_VERIFY_CODE_ERROR = 10004

        /**
         * 旧手机号不存在数据
         */
        const val CODE_NO_BIND = 3000007

        /**
         * 新手机号已注册
         */
        const val CODE_ALREADY_BIND = 3000008


        // SYNCHRONIZED lazy builds the proxy once on first access, even when threads race, using
        // the authenticated Retrofit from RequestUtils.
        val instance: ChangePhoneApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RequestUtils.getAuthRetrofit().create(ChangePhoneApi::class.java)
        }
    }
}
