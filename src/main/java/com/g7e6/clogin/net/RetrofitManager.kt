package com.g7e6.clogin.net

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 按环境地址创建并缓存 Retrofit，JSON 由 Jackson (含 Kotlin 模块) 转换
 */
object RetrofitManager {

    private const val TIMEOUT_SECONDS = 30L

    /**
     * 请求与响应所用的 ObjectMapper；忽略模型中没有的字段
     */
    val mObjectMapper: ObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    private val mOkHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    private val mRetrofitMap = mutableMapOf<String, Retrofit>()

    @Synchronized
    fun getRetrofit(domain: IDomain): Retrofit {
        val baseUrl = domain.obtainBaseUrl()
        return mRetrofitMap.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addConverterFactory(JacksonConverterFactory.create(mObjectMapper))
                .build()
        }
    }
}
