/*
 * Shows a preview of a standard route on an AMap map and lets the user start experience navigation
 * from it. Once the map has loaded, it requests the route track and risk points for the waybill,
 * line and standard route ids held in CytWaybillNaviHelper. It then draws the track as a polyline,
 * fits the camera to it, and places start, end and risk markers. Tapping the start button checks
 * GPS and a cached last location, reports the waybill as navigated, then opens
 * ExpRouteCalculateActivity with a CytExpRouteNavModel and closes this screen.
 */
package cmt.bratavik.com.lite.module.waybill.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityExpRoutePreviewBinding
import cmt.bratavik.com.lite.databinding.MarkerRiskExpRouteBinding
import cmt.bratavik.com.lite.entity.params.MarkExpNavParams
import cmt.bratavik.com.lite.entity.params.get_std_route_track_and_risk_pointsParams
import cmt.bratavik.com.lite.entity.responses.ExpRoutePreViewRst
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.CytExpRouteNavModel
import cmt.bratavik.com.lite.module.waybill.net.CommonCytApi
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.setOnClick
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.Gson

class ExpRoutePreviewActivity : BaseActivity() {

    /**
     * The binding is inflated lazily, on first use in onCreate, so layoutInflater is only touched
     * once the activity is attached.
     */
    private val mBinding: ActivityExpRoutePreviewBinding by lazy {
        ActivityExpRoutePreviewBinding.inflate(layoutInflater)
    }

    private val mMap: AMap by lazy {
        mBinding.mapView.map
    }

    private val mMapView: com.amap.api.maps.MapView by lazy {
        mBinding.mapView
    }

    companion object {
        /**
         * Intent extra key under which startExperienceNavi passes the CytExpRouteNavModel to
         * ExpRouteCalculateActivity.
         */
        const val NAV_MODEL = "NAV_MODEL"
    }

    /**
     * These three ids are read from CytWaybillNaviHelper once, at first access, and a null there
     * becomes an empty string in the request.
     */
    private val mWaybillId: String by lazy {
        CytWaybillNaviHelper.mWaybillId ?: ""
    }

    private val mLineId: String by lazy {
        CytWaybillNaviHelper.mLineId ?: ""
    }

    private val mStdRouteId: String by lazy {
        CytWaybillNaviHelper.mStdRouteId ?: ""
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // The MapView must receive onCreate with the saved state before its map is used; the other
        // lifecycle overrides forward the matching calls for the same reason.
        mMapView.onCreate(savedInstanceState)
        // The request waits for the map-loaded callback, so drawing and the camera move in
        // drawRoute act on a map that has already been laid out.
        mMap.setOnMapLoadedListener {
            // 获取线路数据
            val params = get_std_route_track_and_risk_pointsParams(
                mWaybillId,
                mLineId,
                mStdRouteId,
                CytWaybillNaviHelper.obtainInstallId()
            )
            val observe = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
                .get_std_route_track_and_risk_points(Gson().toJson(params))
            showLoadingDialog()
            // Both the success and the failure callback dismiss the loading dialog shown just
            // above, so it never stays open after the call ends.
            RetrofitUtils.requestOnMainThreadBack(observe, {
                dismissLoading()
                // 绘制点线
                val data = it.data as ExpRoutePreViewRst
                data.track_points?.also { points ->
                    drawRoute(points.map {
                        LatLng(it.lat, it.lng)
                    })
                }
                // 绘制起终点
                data.map_nodes?.takeIf { nodes -> nodes.isNotEmpty() }?.also {
                    // Only the first and last map nodes are used, so with a single node both
                    // markers sit on the same point.
                    val startP = it[0]
                    val endP = it[it.size - 1]
                    addRiskMarker(
                        LatLng(startP.lat, startP.lng),
                        R.mipmap.icon_navi_start
                    )
                    addRiskMarker(
                        LatLng(endP.lat, endP.lng),
                        R.mipmap.icon_navi_end
                    )
                }
                // 绘制风险
                data.risk_points?.forEach {
                    it.points?.takeIf { p -> p.isNotEmpty() }?.also { points ->
                        val index = points.size / 2
                        val pt = points[index]
                        // Types 2 and 3 get their own icons, and any other type value, including
                        // unknown ones, falls through to the segment icon.
                        when (it.type) {
                            2 -> {// 下坡
                                addRiskMarker(
                                    LatLng(pt.lat, pt.lng),
                                    R.mipmap.icon_navi_risk_xiapo
                                )
                            }

                            3 -> {// 路口
                                addRiskMarker(
                                    LatLng(pt.lat, pt.lng),
                                    R.mipmap.icon_navi_risk_lukou
                                )
                            }

                            else -> {// 路段
                                addRiskMarker(
                                    LatLng(pt.lat, pt.lng),
                                    R.mipmap.icon_navi_risk_luduan
                                )
                            }
                        }
                    }
                }
            }, {
                dismissLoading()
                // The error's localized message is shown as a toast, and the map is left without a
                // route.
                ToastUtil.show(it.localizedMessage)
            })
        }
        mBinding.tvStartNavi.setOnClick {
            // The helper values are force-unwrapped here, so tapping the button while any of them
            // is null throws instead of showing a message.
            doShowExperienceNaviDialog(
                CytWaybillNaviHelper.mEPoint!!,
                CytWaybillNaviHelper.mPid!!,
                CytWaybillNaviHelper.mWaybillId!!
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        startTryGetGps()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override fun getCurrentTitleName(): String = "线路导航"

    private fun drawRoute(routePoints: List<LatLng>) {
        // The 20-pixel width and fixed colour apply to the whole track, which is drawn as a single
        // polyline.
        val polylineOptions = PolylineOptions().addAll(routePoints).width(20f)
            .color(Color.parseColor("#28D96C"))
        mMap.addPolyline(polylineOptions)
        val boundsBuilder = LatLngBounds.Builder()
        for (point in routePoints) {
            boundsBuilder.include(point)
        }
        val bounds = boundsBuilder.build()
        // The camera is fitted to a box around every track point, with 200 pixels of padding, so
        // the whole route is visible at once.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200))
    }

    private fun createCustomMarker(text: String): Bitmap {
        val view = MarkerRiskExpRouteBinding.inflate(layoutInflater)
        val root = view.root
        view.tvTips.text = text
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        root.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(
            root.measuredWidth, root.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        return bitmap
    }

    private fun addRiskMarker(riskPoint: LatLng, resId: Int) {
        // The icon comes from a bundled image resource, so each marker type needs only its
        // resource id.
        val descriptor: BitmapDescriptor = BitmapDescriptorFactory.fromResource(resId)
        val markerOptions: MarkerOptions = MarkerOptions()
            .position(riskPoint)
            .icon(descriptor)
        mMap.addMarker(markerOptions)
    }

    private fun doShowExperienceNaviDialog(ePoint: String, mPid: String, waybillId: String) {
        // The mark_navigated request takes an array, here holding just this one waybill.
        val waybills = arrayOf(waybillId)

        // When GPS or location permission is off, a tips dialog is shown whose button calls the
        // same check with true, and navigation does not start.
        if (!NewLocationHelper.checkGpsIfEnable(this, false)) {
            DialogUtils.showTipsDialog(this,
                "提示", "运单线路导航需要，需要同意开启定位权限或者Gps开关", "去开启"
            ) { dialog, which ->
                NewLocationHelper.checkGpsIfEnable(this, true)
            }
            return
        }

        // Navigation needs a last known location from the application object; without one the user
        // is told to wait and nothing is sent.
        val mLastSourceLocation = CmtApplication.getInstance().mLastSourceLocation
        if (mLastSourceLocation == null) {
            ToastUtil.show("未获取到定位信息，请稍后")
            return
        }
        // The start point text puts the pair's second value first, then a comma and space, then
        // its first value.
        val sPoint = "${mLastSourceLocation.second}, ${mLastSourceLocation.first}"

        val observe = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
            .mark_navigated(Gson().toJson(MarkExpNavParams(waybills)))
        showLoadingDialog()
        // Navigation starts whether mark_navigated succeeds or fails, so a failed report never
        // blocks the user.
        RetrofitUtils.requestOnMainThreadBack(observe, {
            dismissLoading()
            startExperienceNavi(this, sPoint, ePoint, mPid)
        }, {
            dismissLoading()
            startExperienceNavi(this, sPoint, ePoint, mPid)
        })
    }

    private fun startExperienceNavi(
        act: AbstractBaseActivity,
        sPoint: String,
        ePoint: String,
        mPid: String
    ) {
        // The H5 cache is cleared and the map privacy flags are set to shown and agreed before the
        // navigation activity opens.
        CytWaybillNaviHelper.clearH5Cache()
        MapsInitializer.updatePrivacyShow(act, true, true)
        MapsInitializer.updatePrivacyAgree(act, true)
        val intent = Intent(act, ExpRouteCalculateActivity::class.java)
        intent.putExtra(
            NAV_MODEL,
            CytExpRouteNavModel(
                sPoint,
                ePoint,
                mPid
            )
        )
        act.startActivity(intent)
        // This preview screen finishes right after launching the calculation screen, so Back does
        // not return to it.
        finish()
    }
}
