/*
 * Shows the waybill list screen: a tab bar over a ViewPager2 whose pages are WaybillListFragment
 * instances, one per entry of curTitles, plus a search box, a route-filter hint, a
 * payee-confirmation banner and a filter pop-up. The pop-up edits the select flags of the shared
 * FilterEntity objects in filterData, and confirming copies the selected ones into mSelectEntity.
 * The IWayBillLFilterListener overrides read the filter back from mSelectEntity and the search
 * box. Search, reset and confirm all end in startSearch, which asks the selected page to reload.
 * EventBus events and calls from other screens move between tabs or reload the current page
 * through goToTab and refreshCurrentTab.
 */
package cmt.bratavik.com.lite.module.waybill.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.main.fragment.BaseMainFragment
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper
import cmt.bratavik.com.lite.module.waybill.calendar.FullActivity
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType
import cmt.bratavik.com.lite.module.waybill.event.PayeeConfirmEvent
import cmt.bratavik.com.lite.module.waybill.event.RefreshWayBillShippingEvent
import cmt.bratavik.com.lite.module.waybill.event.SelectShippingEvent
import cmt.bratavik.com.lite.module.waybill.event.UserRoleUpdateEvent
import cmt.bratavik.com.lite.module.waybill.event.WaybillCancelEvent
import cmt.bratavik.com.lite.module.waybill.event.WaybillUpdateEvent
import cmt.bratavik.com.lite.module.waybill.view.LinearSpaceItemDecoration
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.ActionByWay
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.FilterEntity
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.GridSpaceItemDecoration
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.GroupFilterEntity
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.IContentView
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.Otherwise
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.PopUpHelper
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.SettlementStatus
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.WaybillCreateDate
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.WaybillCreateDateStatus
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.WithData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.dialog.FreightConfirmAlertDialog
import cmt.bratavik.com.lite.ui.fragment.BottomDatePickerDialogFragment
import cmt.bratavik.com.lite.utils.DisplayUtil
import cmt.bratavik.com.lite.utils.GCJ2WGSUtils
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.TimeUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.setOnClick
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives location updates after onCreate registers it with CmtApplication, and each page is
 * built with this fragment passed in beside its WaybillType.
 */
class WaybillFragment : BaseMainFragment(), AMapLocationListener, IWayBillLFilterListener {

    /**
     * routeId and routeName are static, so one route filter is shared by every instance;
     * goToTabFromOther sets them, the close button and clearRouteFilter null them, and
     * updateShowRouteHint shows the hint only while routeId is non-empty.
     */
    companion object {
        @JvmField
        var routeId: String? = null
        var routeName: String? = null
    }

    @JvmField
    @BindView(R.id.arrive_hint_bg)
    var mHintBg: View? = null

    @JvmField
    @BindView(R.id.tab_layout)
    var mTabLayout: TabLayout? = null

    @JvmField
    @BindView(R.id.pager)
    var mViewPager: ViewPager2? = null

    /**
     * Banner whose visibility is set only by updateShowPayeeConfirmation.
     */
    @JvmField
    @BindView(R.id.fl_payee_confirmation)
    var flPayeeConfirmation: View? = null

    /**
     * This view and testMaxWidthView are read only for their widths, which cap the route hint's
     * width in updateShowRouteHint.
     */
    @JvmField
    @BindView(R.id.test_close_width_view)
    var testCloseWidthView: View? = null

    @JvmField
    @BindView(R.id.test_max_width_view)
    var testMaxWidthView: View? = null

    @JvmField
    @BindView(R.id.fl_route_hint_container)
    var flRouteHintContainer: FrameLayout? = null

    @JvmField
    @BindView(R.id.tv_route_hint)
    var tvRouteHint: TextView? = null

    @JvmField
    @BindView(R.id.iv_close_route_hint)
    var ivCloseRouteHint: ImageView? = null

    @JvmField
    @BindView(R.id.search_bar)
    var search_bar: View? = null

    @JvmField
    @BindView(R.id.clear_icon)
    var clear_icon: ImageView? = null

    @JvmField
    @BindView(R.id.location_hint_label)
    var mLocationHintLabel: View? = null

    @JvmField
    @BindView(R.id.et_search)
    var et_search: EditText? = null

    @JvmField
    @BindView(R.id.tv_search)
    var tv_search: TextView? = null

    @JvmField
    @BindView(R.id.tv_filter)
    var tv_filter: TextView? = null

    /**
     * Sort bar, shown by onUserRoleUpdate only for a driver on the confirm tab.
     */
    @JvmField
    @BindView(R.id.ll_top_sort)
    var ll_top_sort: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_confirm)
    var tvConfirmPayee: View? = null

    @JvmField
    @BindView(R.id.calendar_iv)
    var calendar_iv: ImageView? = null

    @JvmField
    @BindView(R.id.mainCollapsing)
    var mainCollapsing: CollapsingToolbarLayout? = null

    @JvmField
    @BindView(R.id.materialupAppbar)
    var materialupAppbar: AppBarLayout? = null

    /**
     * Tab positions: index 0 is CONFIRMING in both tab orders, while index 1 holds SHIPPING in
     * waybillTypes and WaitingDriving in teamWaybillTypes.
     */
    val confirmIndex = 0
    private val shippingIndex = 1

    /**
     * Tab order for drivers.
     */
    val waybillTypes = arrayOf(WaybillType.CONFIRMING, WaybillType.SHIPPING, WaybillType.FINISHED, WaybillType.DISCARDED)

    val mAct by lazy { requireActivity() as AbstractBaseActivity }

    /**
     * Tab order for team mode, meaning any role other than driver.
     */
    val teamWaybillTypes = arrayOf(WaybillType.CONFIRMING, WaybillType.WaitingDriving, WaybillType.SHIPPING, WaybillType.FINISHED)

    /**
     * Empty until assigned; the pager adapter builds one page per entry when it is constructed,
     * and getTabText checks its bounds.
     */
    var curTitles: Array<WaybillType> = arrayOf()

    var mWaybillFragmentAdapter: WaybillFragmentAdapter? = null

    /**
     * Preference key read by getSelectSortKey.
     */
    val PREF_KEY_SORT_WAY_LIST = "PREF_KEY_SORT_WAY_LIST"
    val WAY_BILL_LIST_SORT_planned_departure_date = "planned_departure_date"
    /**
     * ifDriver compares this with "DRIVER"; any other value, null included, counts as team mode.
     */
    var mRole: String? = null

    val selectSortBg: Drawable by lazy {
        resources.getDrawable(R.drawable.btn_border_shape3)
    }

    val unSelectSortBg: Drawable by lazy {
        resources.getDrawable(R.drawable.btn_border_shape3_gray)
    }

    /**
     * Built once per fragment; its entities' select flags are the pop-up's live state, changed in
     * place by chip taps, reset and resetKeepFilterEntityStatus.
     */
    val filterData: List<GroupFilterEntity> by lazy {
        GroupFilterEntity.getSxbFilter()
    }

    /**
     * Filled in when the pop-up content is first created, so it is null until then, which is why
     * every use goes through ?.
     */
    var ll_custom_date: View? = null

    /**
     * Created on first access and anchored to mTabLayout, so the tab layout must be bound by then
     * or the !! throws.
     */
    val filterHelper: PopUpHelper by lazy {
        PopUpHelper(
            requireActivity(),
            R.layout.pop_filter_waybill,
            mTabLayout!!,
            object : IContentView {
                // Wires the pop-up's views first, then ties its hiding to the activity's
                // lifecycle.
                override fun onCreate(contentView: View) {
                    initPopView(contentView)
                    bindActivity()
                }

                private fun bindActivity() {
                    // Uses the activity's lifecycle rather than the fragment's, so the pop-up is
                    // hidden when the activity is destroyed; the observer then removes itself.
                    val lifecycle: Lifecycle = this@WaybillFragment.requireActivity().lifecycle
                    lifecycle.addObserver(object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            filterHelper.hide()
                            lifecycle.removeObserver(this)
                        }
                    })
                }

                // On show, highlights the filter label and rebinds the group list so chips match
                // the current flags. On a hide caused by ActionByWay.Other, such as tapping the
                // placeholder area, the flags are rolled back to the last confirmed selection.
                // Reset and Confirm hides keep the flags, as their handlers have already rebuilt
                // mSelectEntity.
                override fun onAction(isShow: Boolean, way: ActionByWay) {
                    if (isShow) {
                        tv_filter?.apply {
                            setTextColor(this.context.resources.getColor(R.color.color_filter_select_txt))
                            setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowIcon, null)
                        }
                        outSideAdapter.notifyDataSetChanged()
                    } else {
                        if (way == ActionByWay.Other) {
                            resetKeepFilterEntityStatus()
                        }
                        tv_filter?.apply {
                            setTextColor(this.context.resources.getColor(R.color.black))
                            setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowUnSelectIcon, null)
                        }
                    }
                }
            }
        ).init(R.style.single_anim_dialog_style)
    }

    /**
     * Last confirmed selection; filled from filterData in onViewCreated and on OK, and rebuilt on
     * reset. obtainWaybillCreateDate and obtainSettlementStatus call first on it, which throws
     * NoSuchElementException when no selected entity carries the needed field.
     */
    private val mSelectEntity = ArrayList<FilterEntity>()

    /**
     * Runs once, from the content view's onCreate, and wires the custom date pickers, the group
     * list and the reset and OK buttons.
     */
    fun initPopView(contentView: View) {
        this@WaybillFragment.ll_custom_date = contentView.findViewById(R.id.ll_custom_date)
        val tvStartDate = contentView.findViewById<TextView>(R.id.tv_start_date)
        val tvEndDate = contentView.findViewById<TextView>(R.id.tv_end_date)
        // Start picker range: if the end label parses, the latest day is the end date and the
        // earliest is three months before it; otherwise the latest is now and the earliest is 0,
        // which the floor below then raises.
        tvStartDate.setOnClick {
            // obtainTvDate gives -1 while the label holds text SDF_YMD cannot parse;
            // obtainTvSafeDate falls back to the current time instead.
            var etTime: Long = obtainTvDate(tvEndDate.text.toString())
            var stTime: Long = obtainTvSafeDate(tvStartDate.text.toString())

            var max: Long
            var min: Long
            if (etTime > -1) {
                max = etTime
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = Date(max)
                // Calendar clamps the day, so going back three months from a 31st into a shorter
                // month lands on that month's last day.
                calendar.add(Calendar.MONTH, -3)
                min = calendar.timeInMillis
            } else {
                max = Calendar.getInstance().timeInMillis
                min = 0
            }

            val calMin: Calendar = Calendar.getInstance()
            // calMin is a fixed earliest selectable day; neither picker opens earlier than it.
            calMin[Calendar.MONTH] = 0
            calMin[Calendar.YEAR] = 2023
            calMin[Calendar.DAY_OF_MONTH] = 1
            calMin[Calendar.HOUR_OF_DAY] = 1
            calMin[Calendar.MINUTE] = 1
            calMin[Calendar.MILLISECOND] = 1

            if (min < calMin.timeInMillis) min = calMin.timeInMillis

            // Caps the preselected start at the latest allowed day, so a start label after the end
            // date opens the picker on the end date.
            stTime = kotlin.math.min(stTime, max)

            // The picker takes seconds, so all three values are divided by 1000; for example 90000
            // ms becomes 90 s.
            max /= 1000
            min /= 1000
            stTime /= 1000

            // The callback receives the picker, writes its chosen day into the label as SDF_YMD
            // text and dismisses it.
            BottomDatePickerDialogFragment.showDatePicker(
                "请选择起始日期",
                max,
                min,
                stTime,
                Calendar.MONDAY
            ) {
                // This label text is what the end picker and the OK check parse later.
                tvStartDate?.text = TimeUtils.getDate(TimeUtils.SDF_YMD, it.timeInMillis)
                it.dismiss()
            }.show(this@WaybillFragment.requireFragmentManager(), "DatePicker")
        }

        tvEndDate.setOnClick {
            val stTime: Long = obtainTvDate(tvStartDate.text.toString())
            var etTime: Long = obtainTvSafeDate(tvEndDate.text.toString())
            // latest selectable end date: three months after the start date, but not later than now
            var max: Long = Calendar.getInstance().timeInMillis
            // Starts as the parsed start date, or -1 when none is set; the floor below replaces
            // both -1 and any earlier value.
            var min: Long = stTime
            if (stTime > -1) {
                val calendar: Calendar = Calendar.getInstance()
                calendar.time = Date(stTime)
                calendar.add(Calendar.MONTH, 3)
                if (calendar.timeInMillis < max) max = calendar.timeInMillis
            }

            val calMin: Calendar = Calendar.getInstance()
            calMin[Calendar.MONTH] = 0
            calMin[Calendar.YEAR] = 2023
            calMin[Calendar.DAY_OF_MONTH] = 1
            calMin[Calendar.HOUR_OF_DAY] = 1
            calMin[Calendar.MINUTE] = 1
            calMin[Calendar.MILLISECOND] = 1

            if (min < calMin.timeInMillis) min = calMin.timeInMillis

            // Raises the preselected day to the earliest allowed day and caps it at the latest, so
            // neither an old end date nor today opens the picker outside its range.
            etTime = kotlin.math.min(kotlin.math.max(etTime, min), max)
            max /= 1000
            min /= 1000
            etTime /= 1000
            BottomDatePickerDialogFragment.showDatePicker(
                "请选择截止日期",
                max,
                min,
                etTime,
                Calendar.MONDAY
            ) {
                tvEndDate?.text = TimeUtils.getDate(TimeUtils.SDF_YMD, it.timeInMillis)
                it.dismiss()
            }.show(this@WaybillFragment.requireFragmentManager(), "DatePicker2")
        }
        // Outer list has one row per filter group; each row holds its own grid of chips.
        val rvList = contentView.findViewById<RecyclerView>(R.id.rv_list)
        rvList.adapter = outSideAdapter
        rvList.addItemDecoration(LinearSpaceItemDecoration(1, DisplayUtil.dip2px(rvList.context, 15f)))
        rvList.layoutManager = LinearLayoutManager(this@WaybillFragment.requireActivity())
        // Tapping outside the panel hides it as Other, which rolls back unconfirmed chip changes.
        contentView.findViewById<View>(R.id.view_placeholder).setOnClickListener { filterHelper.hide(ActionByWay.Other) }
        // Reset selects, in every group, the entity whose create date is DAY30 or whose settlement
        // status is All, clears all others, and rebuilds mSelectEntity from exactly those, so no
        // separate confirm is needed.
        contentView.findViewById<View>(R.id.tv_reset).setOnClickListener {
            mSelectEntity.clear()
            filterData.forEach { group ->
                group.list.forEach { entity ->
                    if (entity.waybillCreateDate?.status == WaybillCreateDateStatus.DAY30 || entity.settlementStatus == SettlementStatus.All) {
                        entity.select = true
                        mSelectEntity.add(entity)
                    } else {
                        entity.select = false
                    }
                }
            }
            // Puts the custom date labels back to placeholder text, which obtainTvDate then reads
            // as -1.
            ll_custom_date?.apply {
                visibility = View.GONE
                findViewById<TextView>(R.id.tv_start_date).text = "起始日期"
                findViewById<TextView>(R.id.tv_end_date).text = "截止日期"
            }
            outSideAdapter.notifyDataSetChanged()
            // Hides as Reset, so onAction does not roll the new defaults back.
            filterHelper.hide(ActionByWay.Reset)
            //当前筛选项直接请求
            this@WaybillFragment.startSearch()
        }
        // When the custom chip of the create-time group is selected, both labels must parse and
        // the span must not exceed three months; any failure shows a toast and returns with the
        // pop-up still open.
        contentView.findViewById<View>(R.id.tv_ok).setOnClickListener {
            ll_custom_date?.apply {
                // Finds the group and chip by their title strings, so these must equal the titles
                // produced by getSxbFilter.
                val waybillCreateDate = filterData.firstOrNull { it.title == "运单创建时间" }?.list?.firstOrNull { it.title == "自定义" && it.select }
                if (waybillCreateDate != null) {
                    val st = findViewById<TextView>(R.id.tv_start_date).text?.toString() ?: ""
                    if (!ifNormalDate(st)) {
                        ToastUtil.show("请输入的开始日期")
                        return@setOnClickListener
                    }
                    val et = findViewById<TextView>(R.id.tv_end_date).text?.toString() ?: ""
                    if (!ifNormalDate(et)) {
                        ToastUtil.show("请输入的截止日期")
                        return@setOnClickListener
                    }
                    if (compareOut3Month(st, et)) {
                        ToastUtil.show("起始日期最大跨度不超过3个月")
                        return@setOnClickListener
                    }
                    // Stores the checked range on the chip's WaybillCreateDate, where
                    // obtainWaybillCreateDate later reads it.
                    waybillCreateDate.waybillCreateDate?.apply {
                        startCreateTime = st
                        endCreateTime = et
                    }
                }
            }
            //保存已选数据
            this@WaybillFragment.setupDefaultSelectFilterData()
            // Hides as Confirm after mSelectEntity is updated, so the new selection is kept.
            filterHelper.hide(ActionByWay.Confirm)
            //当前筛选项直接请求
            this@WaybillFragment.startSearch()
        }
    }

    /**
     * Returns epoch milliseconds for text SDF_YMD parses, or -1 for any parse failure, an empty
     * label included.
     */
    private fun obtainTvDate(strDate: String): Long {
        var ret: Long = -1
        try {
            ret = TimeUtils.SDF_YMD.parse(strDate).time
        } catch (_: Exception) {

        }
        return ret
    }

    /**
     * Same as obtainTvDate, except that a failure yields the current time, so a picker always has
     * a day to preselect.
     */
    private fun obtainTvSafeDate(strDate: String): Long {
        val ret = obtainTvDate(strDate)
        return if (ret == -1L) Date().time else ret
    }

    /**
     * True only when SDF_YMD parses the text without throwing.
     */
    private fun ifNormalDate(st: String): Boolean {
        var ret = true
        try {
            TimeUtils.SDF_YMD.parse(st)
        } catch (e: Exception) {
            ret = false
        }
        return ret
    }

    //时间相差大于3个月
    private fun compareOut3Month(st: String, et: String): Boolean {
        // Adds three months to the start and compares it with the end: an end on the same day of
        // the month three months later passes, and one a day later is rejected. Both strings must
        // parse, which the OK handler checks first.
        val stCal = Calendar.getInstance()
        stCal.time = TimeUtils.SDF_YMD.parse(st)
        val etCal = Calendar.getInstance()
        etCal.time = TimeUtils.SDF_YMD.parse(et)
        stCal.add(Calendar.MONTH, 3)
        return etCal.time.time > stCal.time.time
    }

    //重置的时候为了保存上一次选择并确认的保存得数据结构
    private fun resetKeepFilterEntityStatus() {
        // Sets each flag from membership in mSelectEntity, as decided by FilterEntity's equals,
        // undoing chip taps that were never confirmed.
        filterData.forEach { group ->
            group.list.forEach { entity ->
                entity.select = mSelectEntity.contains(entity)
            }
        }
    }

    /**
     * Snapshots every selected entity from filterData into mSelectEntity.
     */
    private fun setupDefaultSelectFilterData() {
        mSelectEntity.clear()
        filterData.forEach { group ->
            group.list.forEach { entity ->
                if (entity.select) {
                    mSelectEntity.add(entity)
                }
            }
        }
    }


    /**
     * Inflates the layout and binds the annotated views and click handlers to it through
     * ButterKnife.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_waybill, container, false).apply {
            mUnbinder = ButterKnife.bind(this@WaybillFragment, this)
        }
    }

    /**
     * Exact, case-sensitive match.
     */
    fun ifDriver(): Boolean {
        return "DRIVER" == mRole
    }

    override fun getTitleName(): String {
        return resources.getString(R.string.order)
    }

    /**
     * Registered in onCreate and released in onDestroy, so events and locations arrive for the
     * whole fragment lifetime, even while no view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CmtApplication.getInstance().registerLocationListener(this)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // startTryGetGps decides the hint label: true hides it, false shows it; the !! throws if
        // the view is not bound.
        if (mAct.startTryGetGps()) {
            mLocationHintLabel!!.visibility = View.GONE
        } else {
            mLocationHintLabel!!.visibility = View.VISIBLE
        }
        if (mAct is AbstractBaseActivity) {
            CytWaybillNaviHelper.onWaybillUIResume(mAct)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        CmtApplication.getInstance().unRegisterLocationListener(this)
        super.onDestroy()
    }

    /**
     * Takes the default selection as the confirmed one before any page can ask for filter values,
     * makes the clear icon follow the search text, then applies the current role.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupDefaultSelectFilterData()
        et_search?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    clear_icon?.visibility = View.GONE
                } else {
                    clear_icon?.visibility = View.VISIBLE
                }
            }
        })
        // Clearing the text also hides the keyboard and reruns the search with an empty key.
        clear_icon?.setOnClick {
            et_search?.setText("")
            this@WaybillFragment.hideSoftInput()
            this@WaybillFragment.startSearch()
        }
        setupUpdateRole(CmtApplication.getRole())
    }

    /**
     * Returns the enum name of the WaybillType, or null outside curTitles.
     */
    fun getTabText(position: Int): String? {
        return if (position >= 0 && position < curTitles.size) {
            curTitles[position].name
        } else null
    }

    /**
     * Falls back to 0 when the tab layout is not bound.
     */
    fun getCurrentIndex(): Int {
        return if (null != mTabLayout) mTabLayout!!.selectedTabPosition else 0
    }

    override fun onLocationChanged(aMapLocation: AMapLocation) {
        GCJ2WGSUtils.replaceLocationLatLng(aMapLocation)
    }

    fun onShippingWayBillTabSelected() {
        goToTab(shippingIndex)
    }

    /**
     * A driver lands on the confirm tab with that page flagged to check confirm data; any other
     * role goes to shippingIndex.
     */
    fun startCheckCONFIRMINGFrag() {
        if (ifDriver()) {
            goToTab(confirmIndex)
            mWaybillFragmentAdapter?.getFragment(confirmIndex)?.ifNeedCheckConfirmData = true
        } else {
            onShippingWayBillTabSelected()
        }
    }

    /**
     * Stores the route statically and shows its hint; a checkStatus of "-1" opens the confirm tab,
     * and anything else, null included, opens shippingIndex.
     */
    fun goToTabFromOther(routeId: String?, routeName: String?, checkStatus: String?, showGuide: Boolean) {
        WaybillFragment.routeId = routeId
        WaybillFragment.routeName = routeName
        updateShowRouteHint()

        val isInProcess = !"-1".equals(checkStatus, ignoreCase = true)
        if (showGuide) mHintBg?.visibility = View.VISIBLE
        goToTab(if (isInProcess) shippingIndex else confirmIndex)
    }

    /**
     * Reselecting the current tab would change nothing, so in that case the page is reloaded
     * directly; otherwise the target tab is selected. Does nothing before the tab layout is bound.
     */
    private fun goToTab(index: Int) {
        val tl = mTabLayout ?: return
        if (tl.selectedTabPosition == index) {
            refreshCurrentTab()
        } else {
            mTabLayout?.getTabAt(index)?.select()
        }
    }

    /**
     * Team mode ignores the stored sort; drivers get the saved key, or null when none is stored.
     */
    override fun getSelectSortKey(): String? {
        return if (ifTeamMode()) {
            null
        } else PrefUtils.getStringPreferences(requireContext(), PREF_KEY_SORT_WAY_LIST, null)
    }

    /**
     * Uses shippingIndex only when the tab layout is missing.
     */
    fun refreshCurrentTab() {
        mWaybillFragmentAdapter?.getFragment(mTabLayout?.selectedTabPosition ?: shippingIndex)?.onTabSelected()
    }

    /**
     * Reapplies the role, then shows the sort bar only for a driver on the confirm tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserRoleUpdate(event: UserRoleUpdateEvent) {
        setupUpdateRole(event.mRole)
        if (mTabLayout?.selectedTabPosition == confirmIndex && ifDriver()) {
            ll_top_sort?.visibility = View.VISIBLE
        } else {
            ll_top_sort?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaybillCancel(event: WaybillCancelEvent) {
        refreshCurrentTab()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectShippingEvent(event: SelectShippingEvent) {
        onShippingWayBillTabSelected()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaybillUpdate(event: WaybillUpdateEvent) {
        refreshCurrentTab()
    }

    /**
     * Last value from PayeeConfirmEvent.
     */
    private var showPayeeConfirmation = false

    /**
     * Keeps the confirmation dialog to one successful show per fragment instance.
     */
    private var payeeConfirmDialogShowed = false

    /**
     * Shares its name with the WaybillUpdateEvent handler; EventBus tells them apart by parameter
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaybillUpdate(event: PayeeConfirmEvent) {
        showPayeeConfirmation = event.show
        updateShowPayeeConfirmation()
    }

    @OnClick(R.id.calendar_iv)
    fun onCalendarClick() {
        FullActivity.show(context)
    }

    /**
     * No-op when no route is set; otherwise clears the route and goes to shippingIndex, which
     * reloads that page if it is already selected.
     */
    @OnClick(R.id.iv_close_route_hint)
    fun clearRouteFilterAndMaybeRefresh() {
        if (TextUtils.isEmpty(routeId)) {
            return
        }

        routeId = null
        routeName = null
        updateShowRouteHint()

        onShippingWayBillTabSelected()
    }

    /**
     * Clears the route and its hint without changing tabs or reloading.
     */
    fun clearRouteFilter() {
        routeId = null
        routeName = null
        updateShowRouteHint()
    }

    @OnClick(R.id.tv_to_setting)
    fun onGoSettingClick() {
        NewLocationHelper.checkGpsIfEnable(requireActivity(), true)
    }

    /**
     * The banner shows only with the flag set, tab index 3 not selected and a driver role; for
     * example a driver on tab 3 sees no banner, but the dialog still opens once. Any failure, such
     * as an unbound view hitting !!, hides the banner in the outer catch. If the dialog throws,
     * payeeConfirmDialogShowed stays false, so the next call tries again.
     */
    fun updateShowPayeeConfirmation() {
        try {
            val currentIndex = mTabLayout!!.selectedTabPosition

            val visible = showPayeeConfirmation && 3 != currentIndex && ifDriver()

            flPayeeConfirmation!!.visibility = if (visible) View.VISIBLE else View.GONE

            tvConfirmPayee!!.setOnClickListener { WebAppActivity.start(requireActivity(), JsApp.URL_CHECK_LIST, "") }

            if (showPayeeConfirmation && !payeeConfirmDialogShowed) {
                try {
                    FreightConfirmAlertDialog(requireActivity()).show()
                    payeeConfirmDialogShowed = true
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        } catch (t: Throwable) {
            flPayeeConfirmation?.visibility = View.GONE
        }
    }

    /**
     * Returns early before the views are bound.
     */
    private fun updateShowRouteHint() {
        if (flRouteHintContainer == null) return
        if (!TextUtils.isEmpty(routeId)) {
            val content = String.format("线路:%s", routeName)
            tvRouteHint!!.text = content
            flRouteHintContainer!!.visibility = View.VISIBLE
            // Posted so the measuring views have laid out; the width becomes the smaller of text
            // width plus padding and max width minus close width. For example 300 px of text with
            // 20 px of padding against 400 - 48 gives 320, while 600 px of text gives 352.
            tvRouteHint!!.post {
                tvRouteHint?.let {
                    val contentWidth = it.paint!!.measureText(content) + it.paddingStart + it.paddingEnd
                    val actualWidth = (testMaxWidthView!!.width - testCloseWidthView!!.width).toFloat()
                    it.width = min(contentWidth, actualWidth).toInt()
                }
            }
        } else {
            flRouteHintContainer!!.visibility = View.GONE
        }
    }

    /**
     * Any role other than driver counts as team mode.
     */
    override fun ifTeamMode(): Boolean {
        return !ifDriver()
    }

    /**
     * Takes the first confirmed entity that has a create date and calls refreshCreateTime on it
     * before returning it; throws if none is selected.
     */
    override fun obtainWaybillCreateDate(): WaybillCreateDate {
        return mSelectEntity.first {
            it.waybillCreateDate != null
        }.waybillCreateDate!!.also {
            it.refreshCreateTime()
        }
    }

    /**
     * First confirmed entity that has a settlement status; throws if none is selected.
     */
    override fun obtainSettlementStatus(): SettlementStatus {
        return mSelectEntity.first { it.settlementStatus != null }.settlementStatus!!
    }

    /**
     * Current search text, or empty when the field is not bound.
     */
    override fun obtainSearchKey(): String {
        return et_search?.text?.toString() ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchShippingTabAndRefresh(event: RefreshWayBillShippingEvent) {
        onShippingWayBillTabSelected()
    }

    val downArrowUnSelectIcon: Drawable by lazy {
        requireActivity().resources.getDrawable(
            R.mipmap.icon_filter_down_unselect
        )
    }

    val downArrowIcon: Drawable by lazy {
        requireActivity().resources.getDrawable(
            R.mipmap.icon_filter_down_select
        )
    }

    /**
     * Caches inner adapters by "innerTag" plus group title, so rebinding an outer row reuses the
     * adapter and its grid setup; groups with the same title would share one adapter.
     */
    val extraMap = HashMap<String, CommonAdapter<FilterEntity>>()

    /**
     * Binds each group's title and a four-column chip grid; the grid's adapter, layout manager and
     * spacing are set up only when the group first gets its adapter.
     */
    private val outSideAdapter: CommonAdapter<GroupFilterEntity> by lazy {
        object : CommonAdapter<GroupFilterEntity>(requireActivity(), R.layout.item_big_filter_status, filterData) {
            val innerTag = "innerTag"

            override fun convert(holder: ViewHolder, t: GroupFilterEntity, position: Int) {
                holder.setText(R.id.tv_title, t.title)
                val rvList: RecyclerView = holder.getView(R.id.rv_list)
                val adapter: CommonAdapter<FilterEntity>? = extraMap[innerTag + t.title]
                val resultAdapter = if (adapter == null) {
                    getInnerAdapter(rvList.context, t.list).apply {
                        rvList.layoutManager = GridLayoutManager(rvList.context, 4)
                        rvList.addItemDecoration(
                            GridSpaceItemDecoration(
                                4, DisplayUtil.dip2px(rvList.context, 10f),
                                DisplayUtil.dip2px(
                                    rvList.context, 10f
                                )
                            )
                        )
                        extraMap[innerTag + t.title] = this
                    }
                } else {
                    adapter
                }
                rvList.adapter = resultAdapter
            }

            /**
             * Builds the chip grid for one group; chips in a group behave as single choice.
             */
            fun getInnerAdapter(ctx: Context, data: List<FilterEntity>) = object : CommonAdapter<FilterEntity>(
                ctx,
                R.layout.item_filter_status,
                data
            ) {
                override fun convert(holder: ViewHolder, t: FilterEntity, position: Int) {
                    val tvTitle: TextView = holder.getView(R.id.tv_title)
                    tvTitle.text = t.title
                    // A selected chip gets the highlight text color on a light blue border, an
                    // unselected one black text on a light gray border.
                    val ext = if (t.select) {
                        tvTitle.setTextColor(tvTitle.context.resources.getColor(R.color.color_filter_select_txt))
                        tvTitle.background = tvTitle.context.resources.getDrawable(R.drawable.bg_border_light_blue_corner)
                        WithData(Unit)
                    } else {
                        Otherwise
                    }
                    if (ext is Otherwise) {
                        tvTitle.setTextColor(tvTitle.context.resources.getColor(R.color.black))
                        tvTitle.background = tvTitle.context.resources.getDrawable(R.drawable.bg_border_light_gray_corner)
                    } else if (ext is WithData<*>) {
                        ext.data
                    } else {
                        tvTitle.setTextColor(tvTitle.context.resources.getColor(R.color.black))
                        tvTitle.background = tvTitle.context.resources.getDrawable(R.drawable.bg_border_light_gray_corner)
                    }
                    // Shows the custom date row when the DAY0 chip is selected; each bound chip
                    // with a create date sets the row, so the last one bound decides.
                    t.waybillCreateDate?.apply {
                        if (status == WaybillCreateDateStatus.DAY0 && t.select) {
                            this@WaybillFragment.ll_custom_date?.visibility = View.VISIBLE
                        } else {
                            this@WaybillFragment.ll_custom_date?.visibility = View.GONE
                        }
                    }
                    // Only an unselected chip reacts: it turns on and every other chip in the
                    // group turns off, so a tap can never leave a group empty.
                    tvTitle.setOnClickListener {
                        if (!t.select) {
                            t.select = t.select.not()

                            data.forEach {
                                if (it != t) {
                                    it.select = false
                                }
                            }
                            t.waybillCreateDate?.let {
                                if (it.status == WaybillCreateDateStatus.DAY0) {
                                    this@WaybillFragment.ll_custom_date?.visibility = View.VISIBLE
                                } else {
                                    this@WaybillFragment.ll_custom_date?.visibility = View.GONE
                                }
                            }
                            // Rebinds the group so all chips redraw from their new flags.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the selected page to search again with the current filter; the !! throws if the pager
     * adapter has not been created yet.
     */
    fun startSearch() {
        mTabLayout?.let { tab ->
            mWaybillFragmentAdapter!!.getFragment(tab.selectedTabPosition).startSearchByTeamFilter()
        }
    }

    /**
     * All pages are built eagerly from curTitles as it stands at construction, and createFragment
     * hands back those same instances, so getFragment reaches a page even before ViewPager2 has
     * attached it.
     */
    inner class WaybillFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        var fragmentList = ArrayList<WaybillListFragment>(curTitles.size)

        init {
            curTitles.forEach {
                fragmentList.add(WaybillListFragment.newInstance(it, this@WaybillFragment))
            }
        }

        fun getFragment(position: Int): WaybillListFragment {
            return fragmentList[position]
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getItemCount(): Int {
            return curTitles.size
        }
    }
}
