/*
 * Wraps two server calls that each show a LoadingDialog and close it on both outcomes.
 * checkHaveOwner fetches the captain's shipper list. It marks the entry matching the given orgcode
 * as selected, then shows the list in a ShowOwnerListBtmDialog. viewBankCard fetches the collect
 * code for an orgcode and passes it to the success lambda. Both functions only toast on failure.
 * Callers therefore get no callback from viewBankCard when the request fails.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import cmt.bratavik.com.lite.entity.responses.SwitchCollectCodeEntity
import cmt.bratavik.com.lite.module.waybill.view.ShowOwnerListBtmDialog
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.ToastUtil

import com.bratavik.android.utils.ComponentUtils

/**
 * Description: 获取队长收款码
 */
object LeaderQrHelper {

    fun checkHaveOwner(mAct: AppCompatActivity,orgcode: String?) {
        val progressDialog = LoadingDialog(mAct)
        progressDialog.show()
        // The shipper query is always sent with an empty string argument.
        RetrofitUtils.execute(RequestUtils.getCommonApi().queryCaptainShippers(""),{
            progressDialog.dismiss()
            val dataList = it.dataList
            // A null orgcode leaves every entry unselected. Otherwise only the first entry whose
            // orgcode equals it is marked, for example orgcode "A" over entries "B","A","A"
            // selects the second. No match selects none.
            if (orgcode != null) {
                //已经有切换过一次货主，这里要置上选中状态
                val find = dataList.find { it.orgcode.equals(orgcode) }
                find?.let { it.select = true }
            }
            val showOwnerListBtmDialog = ShowOwnerListBtmDialog(mAct, dataList)
            ComponentUtils.show(showOwnerListBtmDialog,mAct.supportFragmentManager, "ShowOwnerListBtmDialog")
        },{
            progressDialog.dismiss()
            ToastUtil.show("获取货主列表失败，重试")
        })
    }

    /**
     * 获取我的银行卡的收款码
     */
    fun viewBankCard(mAct: Activity, orgcode : String?,success : (collectCode : String) -> Unit) {
        val progressDialog = LoadingDialog(mAct)
        progressDialog.show()
        // The orgcode is passed through as given, including null.
        RetrofitUtils.execute(RequestUtils.getCommonApi().viewBankCard(orgcode),{
            progressDialog.dismiss()
            val switchCollectCodeEntity = it.data as SwitchCollectCodeEntity
            // The lambda runs only on the success path, with the collectCode taken from the cast
            // response data.
            success(switchCollectCodeEntity.collectCode)
        },{
            progressDialog.dismiss()
            ToastUtil.show("获取collectCode失败，重试")
        })
    }

}
