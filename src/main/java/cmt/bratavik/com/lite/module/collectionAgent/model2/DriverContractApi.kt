/*
 * Retrofit service with one parameterless suspend POST to the router's driver-deletion method,
 * returning an untyped JSON payload wrapped in BaseResponseEntity.
 */
package cmt.bratavik.com.lite.module.collectionAgent.model2

import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils

import com.fasterxml.jackson.databind.JsonNode

import retrofit2.http.POST

interface DriverContractApi {

    @POST("router?method=ntocc-contract.contract.delDriver")
    suspend fun delDriver(

    ): BaseResponseEntity<JsonNode>

    companion object {
        // Synchronized lazy init builds the proxy once, on first access, from the mall Retrofit,
        // and every caller then shares it.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RequestUtils.getMallRetrofit().create(DriverContractApi::class.java)
        }
    }
}
