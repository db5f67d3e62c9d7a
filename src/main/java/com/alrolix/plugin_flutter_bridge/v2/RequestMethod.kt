/*
 * Lists the values stored in a request's "method" header.
 */
package com.alrolix.plugin_flutter_bridge.v2

public enum class RequestMethod(public val method: String) {
    GET("GET"),
    SET("SET"),
    SEND_BACK("SEND_BACK"),
    UNKNOWN("UNKNOWN"),
    JUMP("JUMP");

    companion object {
        /**
         * Any string that is not an exact constant name throws IllegalArgumentException.
         */
        public fun parse(method: String): RequestMethod {
            return valueOf(method)
        }
    }
}
