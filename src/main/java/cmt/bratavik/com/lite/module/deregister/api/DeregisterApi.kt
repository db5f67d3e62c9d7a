/*
 * Declares the deregistration endpoint and shares one Retrofit-created instance of it.
 */
package cmt.bratavik.com.lite.module.deregister.api

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils
import com.fasterxml.jackson.databind.JsonNode
import retrofit2.http.POST

interface DeregisterApi {

    companion object {

        /**
         * DeregisterVm compares subCode against the literal 800001, which is the same value.
         */
        const val CODE_DEREGISTER_UN_SUCCESS = 800001

        /**
         * The instance is built once, on first access, under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RequestUtils.getWechatVegaRetrofit().create(
            DeregisterApi::class.java) }
    }

    /**
     * The request is a POST with no body; the query parameter selects the method.
     */
    @POST("router?method=ntocc-contract.contract.delDriver")
    suspend fun deregister(): BaseResponseEntity<JsonNode>
}
