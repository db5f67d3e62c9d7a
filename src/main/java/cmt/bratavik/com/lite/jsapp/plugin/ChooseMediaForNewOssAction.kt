/*
 * Waits for an OSS configuration, then starts a media selection that uploads what is picked. From
 * the same request parameters it builds three things: a refresh callback for the configuration, an
 * upload service bound to the delivered config, and a String-typed success callback that the
 * service reports to. All of them then go to the selection helper, which also receives count,
 * selection way, multiple, file types and fromSType.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.cytoss.ChooseMediaForG7sOssService
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import com.mitenia.medialib.bean.FromServiceForOss
import com.mitenia.medialib.bean.NewWaterContentModel
import java.util.ArrayList

/**
 * Every field is fixed at construction and reused on each invoke. waterModel may be null and is
 * passed on unchanged to both the refresh callback and the service.
 */
internal class ChooseMediaForNewOssAction(
    private val activity: AbstractBaseActivity,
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
) : (OssConfigData) -> Unit {
    /**
     * Each call builds a new service bound to the config passed in, so nothing is shared between
     * calls.
     */
    override fun invoke(config: OssConfigData) {
        // The refresh callback uses the same type, size limit, host, request and watermark values
        // as the service below, and the helper receives it as reOrderOssConfigCb.
        val refrecCb = BasicPluginHelper.obtainG7sRefreshCb(
            activity = activity,
            selectMediaType = selectMediaType,
            maxFileSize = maxFileSize,
            pluginHost = pluginHost,
            jsRequest = jsRequest,
            model = waterModel
        )
        // The service delivers its upload results here, and they are forwarded to the host as
        // success.
        val successCb =
            ChooseMediaForNewOssG7sSuccessCallback(pluginHost = pluginHost, jsRequest = jsRequest)
        // The service gets compressType directly, and the same value is passed to the helper again
        // below.
        val service = ChooseMediaForG7sOssService(
            ossConfigData = config,
            ctx = activity,
            mediaType = selectMediaType,
            waterContent = waterModel,
            maxFileSize = maxFileSize,
            getUploadRstListener = successCb,
            compressType = compressType
        )
        // Quality is fixed at 100, and compressType travels separately.
        BasicPluginHelper.doHandSelectMediasByOss(
            reOrderOssConfigCb = refrecCb,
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
            chooseFileType = chooseFileType,
            fromSType = fromSType,
            compressType = compressType
        )
    }
}
