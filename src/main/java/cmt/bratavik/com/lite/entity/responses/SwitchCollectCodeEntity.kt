/*
 * Response payload holding a single non-null collectCode string.
 */
package cmt.bratavik.com.lite.entity.responses

data class SwitchCollectCodeEntity(
    val collectCode: String
)
