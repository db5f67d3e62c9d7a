/*
 * Shows a driver's ID card validity dates and expiry notice, backed by DriverInfoVm through data
 * binding and LiveData observers. onCreate inflates the binding, obtains the view model and
 * registers with EventBus before calling super, then wires observers and asks the view model to
 * load data. A RefreshIdCard event triggers another load, and onDestroy unregisters. When the view
 * model posts a jump code, the activity opens the certification preview or re-upload screen and
 * finishes itself. Tapping the ID date row offers a dialog that opens the profile-update route
 * with the driver's name.
 */
package cmt.bratavik.com.lite.module.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.FlutterRoute
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityDriverInfo2Binding
import cmt.bratavik.com.lite.module.main.event.RefreshIdCard
import cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm
import cmt.bratavik.com.lite.ui.activity.BaseActivity2
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.DialogUtils
import java.util.HashMap
import org.apache.commons.lang3.time.DateFormatUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated("use h5 replace")
class DriverInfoActivity2 : BaseActivity2() {
    // Getter renamed so it does not clash with the inherited getVm()
    @get:JvmName("getVm_2")
    lateinit var vm: DriverInfoVm

    companion object {
        /**
         * Codes compared against values posted to vm.jumpTo; any other value is ignored by the
         * observer.
         */
        const val START_CERT_ACT = 3
        const val START_REUPLODA_ACT = 4

        /**
         * carNo may be null; it is stored under "carno" and later handed to ReUploadActivity.
         */
        fun startAct(context: Context, carNo: String? = null) {
            val intent = Intent(context, DriverInfoActivity2::class.java)
            intent.putExtra("carno", carNo)
            context.startActivity(intent)
        }
    }

    override fun getCurrentTitleName(): String {
        return getString(R.string.driver_info)
    }

    override fun getVm(): BaseViewModel {
        return vm
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val binding = ActivityDriverInfo2Binding.inflate(layoutInflater)
        // getVm() reads this lateinit field, which throws if read before assignment, so it is set
        // here ahead of super.onCreate.
        vm = ViewModelProvider(this).get(DriverInfoVm::class.java)
        // Paired with the unregister in onDestroy so the activity stops receiving events once
        // destroyed.
        EventBus.getDefault().register(this)
        binding.vm = vm

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Needed so binding expressions that read vm LiveData update as values change.
        binding.lifecycleOwner = this

        binding.llIdDate.setOnClickListener {
            DialogUtils.showDoubleTipsDialog(
                this,
                "上传身份证",
                "您需要通过上传身份证照片以更新证件信息",
                "暂不上传",
                null,
                "上传照片"
            ) {
                FlutterRoute.startsActivity(
                    "update_profile",
                    HashMap<String, Any>().apply {
                        // Falls back to an empty name when the view model has not loaded one yet.
                        put("name", vm.driverName.value ?: "")
                        put("updateType", 1)
                    })
            }
        }
        vm.idCardBeginLd.observe(this) {
            // The start row shows its divider and the end row hides it, so the pair reads as one
            // block.
            binding.includeIdStart.loadItemInfo("身份证有效期自", it.getFormatDate(), true)
        }
        vm.idCardEndLd.observe(this) {
            binding.includeIdEnd.loadItemInfo("身份证有效期至", it.getFormatDate(), false)
        }
        vm.idCardExpiredNoticeLd.observe(this) {
            val tvExNotice = binding.tvIdExceptionInfo
            // A null or empty notice hides the text view instead of showing a blank line.
            if (it.isNullOrEmpty()) {
                tvExNotice.visibility = View.GONE
            } else {
                tvExNotice.visibility = View.VISIBLE
                tvExNotice.text = it
            }
        }

        // Navigate to the next page requested by the view model and close this one
        vm.jumpTo.observe(this) {
            when (it) {
                START_CERT_ACT -> {
                    CertVerifyPreviewActivity2.startAct(this, false, true)
                    finish()
                }
                START_REUPLODA_ACT -> {
                    ReUploadActivity.startAct(
                        this,
                        2,
                        intent.getStringExtra("carno")
                    )
                    finish()
                }
            }
        }

        vm.loadDriverInfo()
    }

    private fun String.getFormatDate(): String {
        // A non-empty value is treated as epoch milliseconds; non-numeric text makes toLong throw
        // NumberFormatException.
        if (isEmpty()) return ""
        return DateFormatUtils.format(this.toLong(), "yyyy.MM.dd")
    }

    /**
     * Reuses a generic row layout: sets label and value, adds 18dp side margins and hides the row
     * icon.
     */
    private fun View.loadItemInfo(
        nameRes: String, valueRes: String, isShowLine: Boolean
    ) {
        findViewById<TextView>(R.id.me_item_name).apply {
            text = nameRes
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.marginStart = context.dipToPx(18f)
            layoutParams = lp
        }
        findViewById<TextView>(R.id.me_item_right).apply {
            text = valueRes
            setTextColor(resources.getColor(R.color.C_84849A))
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.rightMargin = context.dipToPx(18f)
            layoutParams = lp
        }
        findViewById<ImageView>(R.id.item_icon).visibility = View.GONE
        findViewById<View>(R.id.me_item_divider).visibility = if (isShowLine) View.VISIBLE else View.GONE
    }

    private fun Context.dipToPx(dpValue: Float): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, e.g. 18dp at density 2.75 gives 49.5 + 0.5 =
        // 50px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Delivered on the main thread; reloading makes the observers above refresh the date rows and
     * notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshIdCard(event: RefreshIdCard) {
        vm.loadDriverInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
