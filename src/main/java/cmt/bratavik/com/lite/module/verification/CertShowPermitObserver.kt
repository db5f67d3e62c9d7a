/*
 * Casts each value it observes to TruckCertShowRst.CertShowPermit and passes that permit's
 * required flag, with the other-certificate label view, to UiUtil.setHeadStockShow.
 */
package cmt.bratavik.com.lite.module.verification

import androidx.lifecycle.Observer
import cmt.bratavik.com.lite.databinding.ActivityCreateNewCarBinding
import cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst
import cmt.bratavik.com.lite.utils.UiUtil

/**
 * 根据行业车证的显示权限更新页面的观察者
 */
class CertShowPermitObserver<T>(private val binding: ActivityCreateNewCarBinding) : Observer<T> {


    /**
     * 更新页面显示
     * @param t [TruckCertShowRst.CertShowPermit]不为空
     */
    override fun onChanged(t: T) {
        // T is unchecked, so any value that is not a non-null CertShowPermit makes this cast
        // throw.
        val permit = t as TruckCertShowRst.CertShowPermit
        UiUtil.setHeadStockShow(binding.otherCertLabelTip, permit.required)
    }

}
