package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity

import kotlin.jvm.internal.Ref

/**
 * Runs doChoiceForMediaV2 once the OSS SDK config is available.
 */
internal class MultipleChoiceForMediaV2ConfigCallback(
    private val cytOssReqV3: CytOssReqV3,
    private val pluginHost: PluginHost,
    private val jsRequest: JsRequest,
    private val activity: AbstractBaseActivity,
    private val medias: String,
    private val type: String,
    private val mMaxCount: Ref.IntRef,
    private val mMaxSingleSize: Ref.IntRef,
    private val mSelect: Ref.IntRef,
    private val uploadImgType: Ref.ObjectRef<String>
) : (OssSdkConfigData)->Unit{
    override fun invoke(ossSdkConfigData: OssSdkConfigData) {
        // The Ref holders are read only when the config arrives, so any value written to them
        // after this callback was built is the one passed on.
        BasicPluginHelper.doChoiceForMediaV2(
            cytOssReqV3,
            ossSdkConfigData,
            pluginHost,
            jsRequest,
            activity,
            medias,
            type,
            mMaxCount.element,
            mMaxSingleSize.element,
            mSelect.element,
            uploadImgType.element
        )
    }
}
