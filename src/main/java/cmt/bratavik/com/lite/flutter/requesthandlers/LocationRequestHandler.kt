/*
 * Answers Flutter's location request with an address map built from the application's last
 * location. If the form's "latest" is true, it registers a listener, starts an immediate fix, and
 * defers the reply until the listener fires. Otherwise it reverse-geocodes the cached location at
 * once. Both paths turn the geocoded AMapLocation into seven string fields through convertLocation
 * and reject a field that is null or empty.
 */
package cmt.bratavik.com.lite.flutter.requesthandlers

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.startReverseLocationInfo

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.alrolix.plugin_flutter_bridge.ResultEntity
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler

class LocationRequestHandler : RequestHandler() {

    override fun onCall(request: ChannelRequest, resultHandler: ResultHandler) {
        val formData = request.formData
        // A missing "latest" key gives null, which takes the cached path just as false does. A
        // non-Boolean value makes the cast throw.
        val latest = formData["latest"] as Boolean?
        if (latest == true) {
            /**
             * 如果是获取最新定位, 则获取成功才算成功, 把callback 迟点回调.
             */
            CmtApplication.getInstance().registerLocationListener(LocationListener(resultHandler))
            // The listener is registered before the fix starts, so it is already in place when the
            // new location arrives.
            CmtApplication.getInstance().startLocationImmediately()
        } else {
            val lastLocation = CmtApplication.getInstance().lastLocation
            // On failure the callback passes an empty map, which doResult turns into a failed
            // reply.
            CmtApplication.getInstance().startReverseLocationInfo(lastLocation, { doResult(convertLocation(it), resultHandler) }) { doResult(emptyMap(), resultHandler) }
        }
    }

    /**
     * An empty map (no location) or any null or empty field fails the whole reply.
     */
    private fun doResult(addressMap: Map<String, String>, resultHandler: ResultHandler) {
        if (addressMap.isEmpty()) {
            resultHandler.createResponse(ResultEntity.buildFailed())
            return
        }
        for (entry in addressMap.entries) {
            val value = entry.value
            if (value.isNullOrEmpty()) {
                resultHandler.createResponse(ResultEntity.buildFailed())
                return
            }
        }
        resultHandler.createResponse(ResultEntity.buildSuccess(addressMap))
    }

    /**
     * Returns an empty map for a null location. Otherwise latitude and longitude are written as
     * text, so 31.2 becomes "31.2".
     */
    internal fun convertLocation(lastLocation: AMapLocation?): Map<String, String> {
        if (lastLocation == null) return emptyMap()
        val map = HashMap<String, String>()
        map["addrCode"] = lastLocation.adCode
        map["addrCity"] = lastLocation.city
        map["addrProvince"] = lastLocation.province
        map["addrDistrict"] = lastLocation.district
        map["addrDetails"] = lastLocation.address
        map["latitude"] = lastLocation.latitude.toString()
        map["longitude"] = lastLocation.longitude.toString()
        return map
    }

    inner class LocationListener(val resultHandler: ResultHandler) : AMapLocationListener {

        /**
         * The location argument is not read, and the reply is built from the application's
         * lastLocation instead.
         */
        override fun onLocationChanged(location: AMapLocation?) {
            val lastLocation = CmtApplication.getInstance().lastLocation
            CmtApplication.getInstance().startReverseLocationInfo(lastLocation, {
                val map = convertLocation(it)
                // Runs the same per-field check as doResult. An empty map from a null location
                // passes this loop and is sent as success.
                for ((_, value) in map) {
                    if (value.isNullOrEmpty()) {
                        resultHandler.createResponse(ResultEntity.buildFailed())
                        return@startReverseLocationInfo
                    }
                }
                resultHandler.createResponse(ResultEntity.buildSuccess(map))
            }) {
                // Unlike the cached path, a geocoding failure here replies with success and an
                // empty map.
                val map = emptyMap<String, String>()
                resultHandler.createResponse(ResultEntity.buildSuccess(map))
            }
            // Unregisters right after starting the lookup, so the listener stops handling updates
            // after its first one.
            CmtApplication.getInstance().unRegisterLocationListener(this@LocationListener)
        }
    }

}
