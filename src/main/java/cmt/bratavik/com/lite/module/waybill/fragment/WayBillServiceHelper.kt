package cmt.bratavik.com.lite.module.waybill.fragment

import cmt.bratavik.com.lite.entity.params.MarkExpNavParams2
import cmt.bratavik.com.lite.module.waybill.adapter.WaybillRecyclerViewAdapter
import cmt.bratavik.com.lite.module.waybill.entity.RouteNavigate
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.net.CommonCytApi
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils

import com.google.gson.Gson

/**
 * 司机运输中列表：查询磁云通运单的线路导航（route_recovery），把可导航的线路写入各运单的
 * cytData.routeNavigate 后再展示列表；查询失败时按原数据展示。
 */
fun WaybillListFragment.startReqExpRouteData(
    adapter: WaybillRecyclerViewAdapter,
    waybills: List<Waybill>
) {
    val ids = waybills.mapNotNull { it.cytData?.bBasicId }.distinct()
    if (ids.isEmpty()) {
        showRecyclerView()
        return
    }
    val api = RequestUtils.getCytRetrofit().create(CommonCytApi::class.java)
    val json = Gson().toJson(MarkExpNavParams2(ids, UserInfoManager.getWxUserPhone() ?: ""))
    RetrofitUtils.requestOnMainThreadBack(api.route_recovery(json), { entity ->
        entity.data?.mps?.forEach { mp ->
            // 仅 access_code 为 0 且带 mp_id、end_point 的线路可以导航
            val mpId = mp.mp_id
            val endPoint = mp.end_point
            if (mp.access_code == 0 && mpId != null && endPoint != null) {
                waybills.filter { it.cytData?.bBasicId == mp.b_basic_id }.forEach {
                    it.cytData.routeNavigate = RouteNavigate(mpId, endPoint).apply {
                        accessCode = mp.access_code
                        line_id = mp.line_id
                        std_route_id = mp.std_route_id
                        group_id = mp.group_id
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
        showRecyclerView()
    }, {
        it.printStackTrace()
        showRecyclerView()
    })
}
