/*
 * Wraps one required batch id string and has no defaults or other fields.
 */
package cmt.bratavik.com.lite.entity.params

data class get_navigate_infoParams(
        val batch_id: String
)
