/*
 * Carries a request's path, headers and form data. The request method is stored as the "method"
 * header rather than as a field, so it travels with the headers.
 */
package com.alrolix.plugin_flutter_bridge.v2.call

import com.alrolix.plugin_flutter_bridge.v2.RequestMethod

public class ChannelRequest(public val path: String, requestMethod: RequestMethod = RequestMethod.SET) {
    public var extra: String? = null
    public val headers = mutableMapOf<String, Any>()
    public val formData = mutableMapOf<String, Any>()

    init {
        addHeader("method", requestMethod.method)
    }

    public fun getRequestMethod(): RequestMethod {
        // Throws if "method" was replaced by a non-string value or by an unknown name.
        val method = headers["method"] as String
        return RequestMethod.parse(method)
    }

    public fun setRequestMethod(requestMethod: RequestMethod) {
        addHeader("method", requestMethod.method)
    }

    public fun addHeader(key: String, value: Any) {
        headers[key] = value
    }

    public fun addFormData(key: String, value: Any) {
        formData[key] = value
    }

    public fun createChannelParams(): Map<String, Any> {
        // Produces the "header"/"form-data" layout that ChannelServer reads, holding the request's
        // own mutable maps.
        return mapOf("header" to headers, "form-data" to formData)
    }
}
