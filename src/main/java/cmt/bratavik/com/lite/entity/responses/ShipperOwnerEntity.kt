/*
 * Shipper owner record; select lives outside the constructor, so equals ignores it.
 */
package cmt.bratavik.com.lite.entity.responses

data class ShipperOwnerEntity(
    val orgcode: String,
    val company: String,
) {
    var select: Boolean = false
}
