package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.ChooseMediaForG7sOssService
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.bean.FromServiceForOss
import com.mitenia.medialib.bean.NewWaterContentModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

internal class ChooseMediaForNewOssAction(
    private val activity: AbstractBaseActivity,
    private val selectMediaType: Int,
    private val maxFileSize: Int,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
    private val waterModel: NewWaterContentModel,
    private val compressType: Int,
    private val count: Int,
    private val selectMediaWay: String,
    private val multiple: Boolean,
    private val chooseFileType: Ref.ObjectRef<ArrayList<String>>,
    private val fromSType: FromServiceForOss,
) : (OssConfigData) -> Unit {
    /**
     * Runs once the OSS config is obtained: builds the refresh callback, success callback and
     * service, then starts selection.
     */
    override fun invoke(config: OssConfigData) {
        // maxFileSize fills the multiple parameter here and in the service below, so both see the
        // same value.
        val refrecCb = BasicPluginHelper.obtainG7sRefreshCb(
            activity = activity,
            selectMediaType = selectMediaType,
            multiple = maxFileSize,
            pluginHost = pluginHost,
            jsRequest = jsRequest,
            waterModel = waterModel
        )
        val successCb =
            ChooseMediaForNewOssG7sSuccessCallback(pluginHost = pluginHost, jsRequest = jsRequest)
        val service = ChooseMediaForG7sOssService(
            config = config,
            activity = activity,
            selectMediaType = selectMediaType,
            waterModel = waterModel,
            multiple = maxFileSize,
            successCb = successCb,
            qutility = compressType
        )
        // Quality is fixed at 100, and compressType travels separately as qutility.
        // chooseFileType's element is read now, at invoke time, not at construction.
        BasicPluginHelper.doHandSelectMediasByOss(
            refreshCb = refrecCb,
            service = service,
            pluginHost = pluginHost,
            jsRequest = jsRequest,
            activity = activity,
            count = count,
            selectMediaType = selectMediaType,
            maxFileSize = maxFileSize,
            selectMediaWay = selectMediaWay,
            quality = 100,
            multiple = multiple,
            chooseFileType = chooseFileType.element,
            fromSType = fromSType,
            qutility = compressType
        )
    }
}
