/*
 * Jackson-mapped bind response: nullable result code and verified type.
 */
package cmt.bratavik.com.lite.module.verification.entity

import com.fasterxml.jackson.annotation.JsonProperty

data class TryBindRespEntity(@JsonProperty val bindResult: Int?, @JsonProperty val verifiedType: Int?)
