/*
 * Continuation for the V2 multiple-choice media flow: once the OSS SDK config arrives, it passes
 * that config, together with the request parameters captured at construction, to
 * BasicPluginHelper.doChoiceForMediaV2. The fields are carried through unchanged, and pluginHost
 * is non-null here, unlike in the refresh callbacks.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity


internal class MultipleChoiceForMediaV2ConfigCallback(
    private val cytOssReqV3: CytOssReqV3,
    private val pluginHost: PluginHost,
    private val jsRequest: JsRequest,
    private val activity: AbstractBaseActivity,
    private val medias: String,
    private val type: String,
    private val mMaxCount: Int,
    private val mMaxSingleSize: Int,
    private val mSelect: Int,
    private val uploadImgType: String
) : (OssSdkConfigData)->Unit{
    /**
     * The config is inserted as the second argument; the rest keep constructor order.
     */
    override fun invoke(ossSdkConfigData: OssSdkConfigData) {
        BasicPluginHelper.doChoiceForMediaV2(
            cytOssReqV3,
            ossSdkConfigData,
            pluginHost,
            jsRequest,
            activity,
            medias,
            type,
            mMaxCount,
            mMaxSingleSize,
            mSelect,
            uploadImgType
        )
    }
}
