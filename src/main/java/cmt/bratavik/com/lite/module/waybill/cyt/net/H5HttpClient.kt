/*
 * Singleton holding one OkHttp client that uses the socket factory from getSslSocketFactory with a
 * TrustAllCertManager.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import java.util.concurrent.TimeUnit

import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

object H5HttpClient {

    /**
     * Built on first access and reused afterwards; the write, read and connect timeouts are 60, 20
     * and 10 seconds.
     */
    val mClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .sslSocketFactory(getSslSocketFactory(), TrustAllCertManager() as X509TrustManager)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

}
