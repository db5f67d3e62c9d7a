/*
 * Returns the device location to Flutter as a map of address parts plus latitude and longitude
 * strings. With "latest" true, it asks the application for a fresh fix and answers later through a
 * one-shot listener. Otherwise it answers at once from the application's last cached location and
 * fails when that location is missing or incomplete. Both paths build the map the same way,
 * through buildAddressMap.
 */
package cmt.bratavik.com.lite.flutter.handlers

import android.text.TextUtils

import cmt.bratavik.com.lite.CmtApplication

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

import java.util.HashMap

class LocationHandler : RequestHandler() {
    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        // A missing "latest" key reads as null, so the request takes the cached-location branch.
        if (request.formData["latest"] as Boolean? == true) {
            // The listener is registered before the start call, so a fix delivered by that call
            // already finds it.
            CmtApplication.getInstance().registerLocationListener(OneShotLocationListener(resultHandler))
            CmtApplication.getInstance().startLocationImmediately()
        } else {
            val addressMap = buildAddressMap(CmtApplication.getInstance().lastLocation)
            // Fails if there is no location or any of the seven fields is null or empty. Latitude
            // and longitude are formatted numbers, so only the address fields can trigger this.
            val empty = addressMap.isEmpty() || addressMap.filter { it.value.isNullOrEmpty() }.isNotEmpty()
            if (empty) {
                resultHandler.createResponse(ResultEntity.buildFailed())
            } else {
                resultHandler.createResponse(ResultEntity.buildSuccess(addressMap))
            }
        }
    }

    /**
     * A null location gives an empty map, not null. Coordinates are stored as Double.toString
     * text, so 30.5 becomes "30.5".
     */
    private fun buildAddressMap(location: AMapLocation?): Map<String, String?> {
        val infoMap = HashMap<String, String?>()
        if (location == null) {
            return emptyMap()
        }

        infoMap["addrCode"] = location.adCode
        infoMap["addrCity"] = location.city
        infoMap["addrProvince"] = location.province
        infoMap["addrDistrict"] = location.district
        infoMap["addrDetails"] = location.address

        infoMap["latitude"] = location.latitude.toString()
        infoMap["longitude"] = location.longitude.toString()
        return infoMap
    }

    /**
     * Answers only with a complete fix. An update with any null or empty value is skipped, and the
     * listener stays registered. The first complete update is sent, and the listener then removes
     * itself, so later updates cannot answer the same request twice.
     */
    inner class OneShotLocationListener(private val handler: ResultHandler) :
        AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            val infoMap = buildAddressMap(location)
            if (infoMap.any { TextUtils.isEmpty(it.value) }) {
                return
            }
            handler.createResponse(ResultEntity.buildSuccess(infoMap))
            CmtApplication.getInstance().unRegisterLocationListener(this)
        }
    }
}
