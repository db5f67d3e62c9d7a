/*
 * Holds a geocoding result for one location. obtainFormatAddr rebuilds a display address by
 * putting the city and county ahead of the remaining text of fullAddress.
 */
package cmt.bratavik.com.lite.entity.responses

/**
 *地址描述
 **/
data class LocationResolveRst(
    val address: String?,
    val city: String?,
    val cityCode: String?,
    val coordType: String?,
    val country: String?,
    val county: String?,
    val formatAddress: String?,
    val fullAddress: String?,
    val latitude: String?,
    val longitude: String?,
    val name: String?,
    val poiAddress: String?,
    val pois: List<Any?>?,
    val province: String?,
    val road: String?,
    val roadAddress: String?,
    val roads: List<Any?>?,
    val street: String?,
    val type: String?
) {

    /**
     * Returns "" when fullAddress is null. Otherwise it removes the province, county and city
     * names from fullAddress, ignoring case, and puts city plus county in front, so the province
     * is dropped. Example: province "Zhe", city "Hang", county "Xi" and fullAddress
     * "ZheHangXiRoad1" give "HangXiRoad1".
     */
    fun obtainFormatAddr(): String {
        var formatAddr = ""
        try {
            fullAddress?.run {
                val provinceStr = province ?: ""
                val cityStr = city ?: ""
                val countyStr = county ?: ""
                val addrStr = this.replace(provinceStr, "", true)
                    .replace(provinceStr, "", true)
                    .replace(countyStr, "", true)
                    .replace(countyStr, "", true)
                    .replace(cityStr, "", true)
                formatAddr = cityStr + countyStr + addrStr
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception falls back to the unmodified fullAddress, or to "" when that is null.
            formatAddr = fullAddress ?: ""
        }
        return formatAddr
    }

}
