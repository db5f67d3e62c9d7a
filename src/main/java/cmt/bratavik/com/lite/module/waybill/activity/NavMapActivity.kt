/*
 * Shows one location from the WayBillNavModel passed in the intent on an AMap MapView. It places a
 * marker there, shows the location's name, and wires a button that opens a dialog listing
 * navigation choices for that point. The activity forwards onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy to the MapView, which drives the map's lifecycle.
 * setContentView must run before any view property is first read, because each one is looked up
 * lazily with findViewById. If the extra is missing or of another type, the map opens with no
 * marker and no name.
 */
package cmt.bratavik.com.lite.module.waybill.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.scaleMatrix
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel
import cmt.bratavik.com.lite.module.waybill.view.ShowNavWayListDialog
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle

class NavMapActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra key under which the caller puts the WayBillNavModel parcelable.
         */
        const val KEY_MODE = "KEY_MODE"
    }

    override fun getCurrentTitleName(): String {
        return "导航"
    }

    /**
     * Resolved on first access; the safe cast yields null instead of throwing when the extra is
     * absent or is a different Parcelable.
     */
    val data by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_MODE) as? WayBillNavModel
    }

    /**
     * Found on first access, so the first read must come after setContentView; before that, the
     * lookup returns null and the cast to MapView throws.
     */
    val map_view by lazy {
        findViewById<View>(R.id.map_view) as MapView
    }

    val tv_name by lazy {
        findViewById<View>(R.id.tv_name) as TextView
    }

    val tv_nav by lazy {
        findViewById<View>(R.id.tv_nav) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waybill_nav_map)
        // Gives the saved bundle to the map so state stored in onSaveInstanceState is restored;
        // this must precede any use of map_view.map.
        map_view.onCreate(savedInstanceState)
        data?.let { mData ->
            tv_name.text = mData.name

            tv_nav.setOnClickListener {
                ShowNavWayListDialog(context,mData.lat,mData.lon,mData.name).show()
            }

            // Converts the model's lat and lon to doubles to build the point used for both the
            // marker and the camera.
            val latLng = LatLng(mData.lat.toDouble(), mData.lon.toDouble())
            val bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_infer_loc)
            val mDescription = BitmapDescriptorFactory.defaultMarker()
            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            scaleMatrix(0.5f, 0.5f)
            markerOptions.icon(bitmap)
            // Anchor (0.5, 0.8) centres the icon horizontally and puts the point 80% of the way
            // down it, so the icon's lower part marks the location.
            markerOptions.anchor(0.5f, 0.8f)

            map_view.map!!.addMarker(markerOptions)
            zoomToPoint(latLng)
        }
    }


    /**
     * changeLatLng moves only the camera centre and keeps the current zoom level; the move is
     * animated.
     */
    fun zoomToPoint(point: LatLng) {
        val cu = CameraUpdateFactory.changeLatLng(point)
        map_view.map.animateCamera(cu)
    }

    private fun setupCurrentLocation() {
        val aMap = map_view.map
        //可视化当前定位
        aMap.isMyLocationEnabled = true // 设置为false表示不显示定位点并且不可触发定位事件回调
        aMap.setMyLocationType(1)
        val myLocationStyle = MyLocationStyle() //初始化定位蓝点样式类
        aMap.myLocationStyle = myLocationStyle //设置定位蓝点的Style
        aMap.isMyLocationEnabled = true
        //可视化当前定位
        myLocationStyle.myLocationType(0)
        myLocationStyle.showMyLocation(true)
    }

    /**
     * Releases the map before the activity's own teardown runs.
     */
    override fun onDestroy() {
        map_view.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        map_view.onResume()
    }

    /**
     * Stores the map's state in the same bundle that a later onCreate passes back to
     * map_view.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_view.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        map_view.onPause()
    }
}
