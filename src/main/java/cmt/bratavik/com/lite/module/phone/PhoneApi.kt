/*
 * Declares the finance-service endpoints for replacing a driver's phone number, backed by one
 * lazily created Retrofit implementation. Both calls are suspend functions that post form fields
 * to the router path, where the method query parameter selects the operation.
 */
package cmt.bratavik.com.lite.module.phone

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity
import cmt.chinaway.com.lite.network.RequestUtils
import com.fasterxml.jackson.databind.JsonNode
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PhoneApi {

    companion object {
        /**
         * The synchronized lazy builds the implementation on the first getApi call and reuses that
         * same instance afterwards, across threads.
         */
        private val apiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RequestUtils.getFinanceRetrofit().create(PhoneApi::class.java)
        }

        fun getApi(): PhoneApi {
            return apiLazy.value
        }
    }

    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.replacePhonePreCheck")
    suspend fun replacePhonePreCheck(
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String
    ): BaseResponseEntity<DriverInfoEntity>

    @FormUrlEncoded
    @POST("router?method=ntocc-contract.contract.replacePhone")
    suspend fun replacePhone(
        @Field("driverCard") driverCard: String,
        @Field("driverName") driverName: String,
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String,
        @Field("captcha") captcha: String
    ): BaseResponseEntity<JsonNode>
}
