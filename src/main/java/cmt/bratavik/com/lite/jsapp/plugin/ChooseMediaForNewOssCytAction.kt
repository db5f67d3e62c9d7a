/*
 * Does the same job as the G7s action, but for OssSdkConfigData. It builds a Cyt refresh callback,
 * an SDK upload service and an Any-typed success callback, then hands all three to the selection
 * helper. cytOssReqV3 is given to both the refresh callback and the helper. Quality is fixed
 * rather than taken from the caller.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForPhotoByOssSdk
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.bean.FromServiceForOss
import com.mitenia.medialib.bean.NewWaterContentModel
import java.util.ArrayList

/**
 * The fields match the G7s action apart from cytOssReqV3. That extra request object is needed here
 * for refreshing and for the helper call.
 */
internal class ChooseMediaForNewOssCytAction(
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
    private val multiple: Boolean,
    private val chooseFileType: ArrayList<String>?,
    private val fromSType: FromServiceForOss,
) : (OssSdkConfigData) -> Unit {
    /**
     * Each delivered SDK config gets its own service and callbacks.
     */
    override fun invoke(config: OssSdkConfigData) {
        // Unlike the G7s path, this refresh callback is built from cytOssReqV3, and the helper
        // receives that same object as well.
        val refrecCb = BasicPluginHelper.obtainCytRefreshCb(activity = activity, cytOssReqV3 = cytOssReqV3, selectMediaType = selectMediaType, maxFileSize = maxFileSize, pluginHost = pluginHost, jsRequest = jsRequest, model = waterModel)
        val successCb = ChooseMediaForNewOssCytSuccessCallback(pluginHost = pluginHost, jsRequest = jsRequest)
        // The service passes its results to successCb, which takes Any rather than String.
        val service = MultipleChoiceForPhotoByOssSdk(mCtx = activity, ossConfigData = config, mediaType = selectMediaType, waterContent = waterModel, maxFileSize = maxFileSize, getUploadRstListener = successCb, compressType = compressType)
        // Quality is fixed at 100.
        BasicPluginHelper.doHandSelectMediasByOss(reOrderOssConfigCb = refrecCb, service = service, pluginHost = pluginHost, jsRequest = jsRequest, activity = activity, count = count, selectMediaType = selectMediaType, maxFileSize = maxFileSize, selectMediaWay = selectMediaWay, quality = 100, multiple = multiple, chooseFileType = chooseFileType, fromSType = fromSType, cytOssReqV3 = cytOssReqV3, compressType = compressType)
    }
}
