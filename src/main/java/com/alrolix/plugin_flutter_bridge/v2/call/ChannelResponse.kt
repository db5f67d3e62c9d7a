/*
 * Immutable value pairing a path with its originating request, the raw response string and extra
 * text.
 */
package com.alrolix.plugin_flutter_bridge.v2.call

public data class ChannelResponse(
    public val path: String,
    public val rawRequest: ChannelRequest? = null,
    public val rawResponse: String? = null,
    public val extra: String? = null
)
