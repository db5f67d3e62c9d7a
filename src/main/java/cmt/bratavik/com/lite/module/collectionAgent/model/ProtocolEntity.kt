/*
 * Holds a Jackson-parsed reply's content and message, which stay null when their keys are absent.
 */
package cmt.bratavik.com.lite.module.collectionAgent.model

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Kept through code shrinking so Jackson can still find these properties by reflection.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class ProtocolEntity {
    var content: String? = null
    var message: String? = null
}
