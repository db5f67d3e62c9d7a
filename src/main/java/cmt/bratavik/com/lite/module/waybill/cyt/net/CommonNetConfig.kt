/*
 * Provides one shared Jackson mapper that skips unknown JSON fields, and builds a TLSv1.2 socket
 * factory around a TrustAllCertManager; H5HttpClient passes that factory to its OkHttp builder.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/**
 * One shared instance; a payload field with no matching property is ignored instead of raising an
 * exception.
 */
val objectMapper: ObjectMapper = ObjectMapper()
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

/**
 * Set SSL
 */
fun getSslSocketFactory(): SSLSocketFactory? {
    var sslSocketFactory: SSLSocketFactory? = null
    try {
        val trustManager = TrustAllCertManager()
        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.protocol
        sslContext.provider.name
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        sslSocketFactory = sslContext.socketFactory
    } catch (e: Exception) {
        // Any failure is only printed, so the function returns null instead of throwing.
        e.printStackTrace()
    }
    return sslSocketFactory
}
