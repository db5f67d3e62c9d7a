/*
 * Debug screen for passing a waybill to NationalTransSDKUtil by hand. The edit box starts with a
 * sample JSON waybill, and the get-waybill button parses whatever text is in the box into
 * mWaybill. The start and stop buttons then pass that stored waybill to startReport and
 * stopReport. Parsing must happen first, because until then both buttons pass null.
 */
package cmt.bratavik.com.lite.ui.configs.jiaotong

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cmt.bratavik.com.lite.databinding.ActivityJiaotongTestBinding
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.utils.NationalTransSDKUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class JiaotongSDKActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    /**
     * Created on first use, which is the setContentView call in onCreate, so every later view
     * lookup shares this one binding.
     */
    val binding by lazy { ActivityJiaotongTestBinding.inflate(layoutInflater) }
    /**
     * Only the get-waybill button sets this. It stays null until that button is pressed, and it
     * becomes null again if parsing throws.
     */
    var mWaybill: Waybill? = null

    /**
     * Sample payload placed in the edit box at start; it can be edited before it is parsed.
     */
    val data =
        "  {\n" +
                "  \"waybillSource\": \"NTOCC\",\n" +
                "  \"baseCode\": \"chengmai\",\n" +
                "  \"waybillId\": \"2495731660745719805\",\n" +
                "  \"orderId\": \"2495731660745719809\",\n" +
                "  \"waybillNo\": \"2495731660745719808\",\n" +
                "  \"orgroot\": \"201XW3\",\n" +
                "  \"orgcode\": null,\n" +
                "  \"startPlace\": \"四川成都市武侯区桂溪街道天府大道北段1061号成都市人民政府\",\n" +
                "  \"toPlace\": \"四川成都市双流区四川天府新区华阳中学 华阳街道四河路99号\",\n" +
                "  \"startPlaceCode\": \"510107\",\n" +
                "  \"startPoint\": null,\n" +
                "  \"toPlaceCode\": \"510116\",\n" +
                "  \"toPoint\": null,\n" +
                "  \"licenseNumber\": \"川A00000\",\n" +
                "  \"shipperOrgcode\": \"2029S4\",\n" +
                "  \"driverName\": \"测试司机\",\n" +
                "  \"driverCard\": \"110101199001010000\",\n" +
                "  \"startPlacePro\": \"四川省\",\n" +
                "  \"startPlaceCity\": \"成都市\",\n" +
                "  \"startPlaceArea\": \"武侯区\",\n" +
                "  \"toPlacePro\": \"四川省\",\n" +
                "  \"toPlaceCity\": \"成都市\",\n" +
                "  \"toPlaceArea\": \"双流区\",\n" +
                "  \"groupId\": \"2495731660745719808\",\n" +
                "  \"driverPhone\": \"13800000000\"\n" +
                "}"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportActionBar?.hide()
        binding.etWaybill.setText(data)

        binding.ivBack.setOnClickListener { finish() }

        binding.btnGetWaybill.setOnClickListener {
            // Any parse exception is caught here, so malformed JSON clears mWaybill instead of
            // crashing. The toast then ends in the text "null".
            val waybill: Waybill? = try {
                GsonUtils.fromJson(binding.etWaybill.text.toString(), Waybill::class.java)
            } catch (e: Exception) {
                null
            }
            this.mWaybill = waybill
            ToastUtils.showShort("waybill 构建完成, " + waybill?.baseCode)
            binding.tvWaybillInfo.text =
                """
                基地：${mWaybill?.baseCode}
                id: ${mWaybill?.waybillId}
            """.trimIndent()
        }

        // mWaybill is read when the button is tapped, so this reports whichever waybill was parsed
        // last, or null if none was.
        binding.btnStart.setOnClickListener {
            NationalTransSDKUtil.INSTANCE.startReport(mWaybill)
        }

        binding.btnStop.setOnClickListener {
            NationalTransSDKUtil.INSTANCE.stopReport(mWaybill)
        }
    }
}
