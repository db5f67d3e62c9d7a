/*
 * Starts an SDK-based media selection with upload once an OssSdkConfigData arrives. It uses the
 * same Cyt refresh callback, SDK service and helper as the NewOss Cyt action, but takes quality
 * from the caller and sends neither fromSType nor cytOssReqV3 to the helper.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForPhotoByOssSdk
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.bean.NewWaterContentModel
import java.util.ArrayList

/**
 * quality goes only to the helper call, while the service receives compressType.
 */
internal class ChooseMediaForOssAction(
    private val activity: AbstractBaseActivity,
    private val cytOssReqV3: CytOssReqV3,
    private val selectMediaType: Int,
    private val maxFileSize: Int,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest,
    private val waterModel: NewWaterContentModel?,
    private val compressType: Int,
    private val count: Int,
    private val selectMediaWay: String,
    private val quality: Int,
    private val multiple: Boolean,
    private val chooseFileType: ArrayList<String>?,
) : (OssSdkConfigData) -> Unit {
    override fun invoke(config: OssSdkConfigData) {
        // cytOssReqV3 is used here only for the refresh callback. The helper call below does not
        // receive it, unlike in the NewOss Cyt action.
        val refresCb = BasicPluginHelper.obtainCytRefreshCb(activity = activity, cytOssReqV3 = cytOssReqV3, selectMediaType = selectMediaType, maxFileSize = maxFileSize, pluginHost = pluginHost, jsRequest = jsRequest, model = waterModel)
        // This callback takes Any and logs every result before forwarding it to the host.
        val successCb = ChooseMediaForOssSuccessCallback(pluginHost = pluginHost, jsRequest = jsRequest)
        // Each invoke builds a new service bound to the config just delivered.
        val service = MultipleChoiceForPhotoByOssSdk(mCtx = activity, ossConfigData = config, mediaType = selectMediaType, waterContent = waterModel, maxFileSize = maxFileSize, getUploadRstListener = successCb, compressType = compressType)
        // Unlike the NewOss actions, quality comes from the caller and no fromSType is passed.
        BasicPluginHelper.doHandSelectMediasByOss(reOrderOssConfigCb = refresCb, service = service, pluginHost = pluginHost, jsRequest = jsRequest, activity = activity, count = count, selectMediaType = selectMediaType, maxFileSize = maxFileSize, selectMediaWay = selectMediaWay, quality = quality, multiple = multiple, chooseFileType = chooseFileType, compressType = compressType)
    }
}
