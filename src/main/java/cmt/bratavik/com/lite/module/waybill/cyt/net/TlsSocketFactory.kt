/*
 * Builds a TLS 1.2 socket factory that uses the platform's default trust managers and a fresh
 * SecureRandom.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.net

import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

fun createTlsSocketFactory(): SSLSocketFactory? {
    try {
        val sc = SSLContext.getInstance("TLSv1.2")

        sc.protocol
        sc.provider.name
        // 使用系统默认的证书校验
        sc.init(null, null, SecureRandom())
        return sc.socketFactory
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // Any failure is only printed, so callers get null and must handle a missing factory.
    return null
}
