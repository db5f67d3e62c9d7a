package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForPhotoByOssSdk
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.bean.NewWaterContentModel
import java.util.ArrayList
import kotlin.jvm.internal.Ref

internal class ChooseMediaForOssAction(
    private val activity: AbstractBaseActivity,
    private val cytOssReqV3: CytOssReqV3,
    private val selectMediaType: Int,
    private val maxFileSize: Ref.IntRef,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
    private val waterModel: NewWaterContentModel,
    private val compressType: Int,
    private val count: Int,
    private val selectMediaWay: Ref.ObjectRef<String>,
    private val quality: Int,
    private val multiple: Boolean,
    private val chooseFileType: Ref.ObjectRef<ArrayList<String>>,
) : (OssSdkConfigData) -> Unit {
    override fun invoke(config: OssSdkConfigData) {
        // maxFileSize and selectMediaWay are Refs read here, so values assigned before the config
        // arrived are used.
        val refresCb = BasicPluginHelper.obtainCytRefreshCb(activity = activity, cytOssReq = cytOssReqV3, selectMediaType = selectMediaType, multiple = maxFileSize.element, pluginHost = pluginHost, jsRequest = jsRequest, waterModel = waterModel)
        val successCb = ChooseMediaForOssSuccessCallback(pluginHost = pluginHost, jsRequest = jsRequest)
        val service = MultipleChoiceForPhotoByOssSdk(activity = activity, configData = config, selectMediaType = selectMediaType, waterModel = waterModel, multiple = maxFileSize.element, successCb = successCb, qutility = compressType)
        // Throws NullPointerException if selectMediaWay still holds null. Unlike the NewOss
        // actions, quality comes from the caller and no fromSType is passed.
        BasicPluginHelper.doHandSelectMediasByOss(refreshCb = refresCb, service = service, pluginHost = pluginHost, jsRequest = jsRequest, activity = activity, count = count, selectMediaType = selectMediaType, maxFileSize = maxFileSize.element, selectMediaWay = selectMediaWay.element!!, quality = quality, multiple = multiple, chooseFileType = chooseFileType.element, qutility = compressType)
    }
}
