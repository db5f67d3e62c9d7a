/*
 * Connects JS bridge requests to the native media picker, the OSS upload setup and file downloads.
 * Each public entry point builds a granted and a denied callback and hands both to a permission
 * check. The granted path reads the request parameters, may fetch an OSS config (either the G7s
 * permanent config or a cyt STS key) behind a loading dialog, and then opens
 * MediaStartHelper.startSelectPicture with a MediaHandCallBacks bundle. Every bundle carries a
 * photo-location callback that picks a fresh location fix and turns it into a PhotoLocation.
 * JsBridgeDiagnostics stages follow the request, parsing failures reach the JS side as -10002, and
 * the callback steps live in separate classes created by the private factories at the end.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.app.Activity
import android.os.SystemClock
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.jsapp.JsProperty
import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.jsapp.fragment.IViewModelHolder
import cmt.bratavik.com.lite.jsapp.log.JsBridgeDiagnostics
import cmt.bratavik.com.lite.jsapp.plugin.wrapper.NonePluginHost
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.waybill.entity.RouteCustom
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.oss.api.OssApi
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForMediaByOssSdk
import cmt.bratavik.com.lite.oss.cytoss.MultipleChoiceForMediaService
import cmt.bratavik.com.lite.oss.entity.CytOssReqV3
import cmt.bratavik.com.lite.oss.entity.OssConfigData
import cmt.bratavik.com.lite.oss.entity.OssSdkConfigData
import cmt.bratavik.com.lite.service.LocationDiagnosticHelper
import cmt.bratavik.com.lite.startReverseLocationInfoBySyn
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.AntifakeCodeUtil
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil
import com.amap.api.location.AMapLocation
import com.bratavik.android.permissionreq.G7CommonPersonalPrivacyCheckHelper
import com.mitenia.medialib.MediaStartHelper
import com.mitenia.medialib.bean.FromServiceForOss
import com.mitenia.medialib.bean.MediaHandCallBacks
import com.mitenia.medialib.bean.NewWaterContentModel
import com.mitenia.medialib.bean.PhotoLocation
import com.mitenia.medialib.model.CommonEventByUpLoad
import com.mitenia.medialib.model.UploadMediaEvent
import com.mitenia.medialib.presenter.IHandleMediaService
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.apache.commons.lang3.time.DateFormatUtils

/**
 * Holds no per-request state. Its fields are only constants and shared callback instances.
 * Everything about a single request travels in the JsRequest and in the callback objects that the
 * factory functions create for each call.
 */
object BasicPluginHelper {

    internal const val TAG = "BasicPluginHelper"
    /**
     * Upper age limit, inclusive, for a location to count as fresh. A fix that is 2500 ms old is
     * reused, and one that is 3500 ms old is rejected.
     */
    private const val PHOTO_LOCATION_CACHE_MAX_AGE_MS = 3_000L
    /**
     * Longest time that awaitFreshLocation blocks its calling thread while waiting for one new
     * location fix.
     */
    private const val PHOTO_LOCATION_WAIT_TIMEOUT_MS = 5_000L

    /**
     * Matches by substring, while the other choosers compare the whole string. For example,
     * "[album,camera]" gives "0", "[album]" gives "1", and "[camera]" gives "2". A null value
     * becomes "" and also gives "2", and so does any text without "album".
     */
    internal fun resolveNewOssMediaWay(raw: String?): String {
        val imgType = raw ?: ""
        val hasAlbum = imgType.contains("album")
        val hasCamera = imgType.contains("camera")
        return when {
            hasAlbum && hasCamera -> "0"
            hasAlbum -> "1"
            else -> "2"
        }
    }

    /**
     * Builds the media service before checking diagnostics. If JsBridgeDiagnostics no longer
     * reports the request as active, the method returns without opening the picker and without
     * calling back to JS. uploadImgType must equal "[album]" or "[camera]" exactly. Any other
     * value, null included, gives "0". The watermark is off here, and quality goes straight to the
     * picker.
     */
    @Deprecated("use fun chooseMediaForOss")
    fun chooseMedia(activity: AbstractBaseActivity, pluginHost: PluginHost?, jsRequest: JsRequest) {
        var maxFileSize = jsRequest.resolveInt("maxFileSize", 10)
        val count = jsRequest.resolveInt("count", 1)
        val quality = jsRequest.resolveInt("quality", 100)
        val compressType = jsRequest.resolveInt("compressType", 0)
        val uploadImgType = jsRequest.resolveString("uploadImgType")
        val selectMediaWay = when (uploadImgType) {
            "[album]" -> "1"
            "[camera]" -> "2"
            else -> "0"
        }

        val selectMediaType = jsRequest.resolveInt("type", 2)
        val multiple = jsRequest.resolveBooleanV2("multiple", true)
        // Wraps the activity, quality, host and request in a ChooseMediaHandleMediaService. That
        // object is then passed to startSelectPicture as its service.
        val service = ossHandleMediaService(activity, quality, pluginHost, jsRequest)
        if (!JsBridgeDiagnostics.isActive(jsRequest)) return
        JsBridgeDiagnostics.stage(jsRequest, "OSS_CONFIG_COMPLETED")

        // obtainMediaHandCallBacks already sets the location callback and the upload-key handler.
        // This step adds the two burying-point sinks and the network-type and part-size hooks from
        // PluginUpLoadFileHelper. Every chooser in this object assigns the same four extras.
        val backs = obtainMediaHandCallBacks()
        backs.mEventCommonBuryPointCb = obtainCommonEventBuryBp()
        backs.mEventBuryPointCb = obtainEventBuryBp()
        backs.mObtainNetWorkType = PluginUpLoadFileHelper.obtainNetWorkType()
        backs.mPartSizeByNetWorkTypeCb = PluginUpLoadFileHelper.obtainPartSizeByNetWorkType()
        MediaStartHelper.startSelectPicture(
            activity, service,
            selectMediaType = selectMediaType,
            maxCount = count,
            mMaxSingleSize = maxFileSize,
            selectMediaWay = selectMediaWay,
            isAddWatermark = false,
            imagerquality = quality,
            multiple = multiple,
            mediaHandCB = backs,
            compressType = compressType
        )
    }

    /**
     * Does nothing itself until PluginUpLoadFileHelper.checkPermissions calls one of the two
     * callbacks. The granted callback runs doMultipleChoiceForMedia with the same three arguments.
     * The denied callback is a MultipleChoiceMediaErrorCallback bound to this request.
     */
    fun startMultipleChoiceForMedia(
        activity: AbstractBaseActivity,
        pluginHost: PluginHost,
        jsRequest: JsRequest,
    ) {
        val granted: () -> Unit = {
            doMultipleChoiceForMedia(activity, pluginHost, jsRequest)
        }
        val denied: () -> Unit = multipleChoiceDenied(pluginHost, jsRequest)

        PluginUpLoadFileHelper.checkPermissions(activity, granted, denied)
    }

    /**
     * Reads every parameter as a string. select, count and maxFileSize are parsed leniently, so a
     * missing or non-numeric value becomes -1. The service receives an
     * OssHandleMediaSuccessCallback for this request, and selected media go to it instead of going
     * through an OSS config fetch.
     */
    internal fun doMultipleChoiceForMedia(
        activity: AbstractBaseActivity,
        pluginHost: PluginHost,
        jsRequest: JsRequest,
    ) {
        try {
            val medias = jsRequest.resolveString("medias")

            //是否选中
            val select = jsRequest.resolveString("select")

            val type = jsRequest.resolveString("type")

            val count = jsRequest.resolveString("count") // count: 最多能选中的的个数

            val maxFileSize =
                jsRequest.resolveString("maxFileSize") //maxFileSize: 单位 兆，单一个最大容量

            val uploadImgType =
                jsRequest.resolveString("uploadImgType")

            val gid = jsRequest.resolveString("gid")

            // Compares the whole string, so "[album,camera]" or a null value both give "0".
            val selectMediaWay = when (uploadImgType) { //选取媒体类型：0-均可；1-相册；2-相机；
                "[album]" -> "1"
                "[camera]" -> "2"
                else -> "0"
            }

            // For example, "3" gives 3, "abc" prints a stack trace and gives -1, and a missing
            // value gives -1. This value goes to the picker as mSelectLocation, not as the media
            // type.
            val mSelectMediaType = select?.let {
                try {
                    Integer.parseInt(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
            } ?: -1

            val mMaxCount = count?.let {
                try {
                    Integer.parseInt(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
            } ?: -1

            val mMaxSingleSize = maxFileSize?.let {
                try {
                    Integer.parseInt(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
            } ?: -1

            // gid, medias and type are forced non-null. A missing one throws, and the catch below
            // shows a toast with the message and reports -10002 to the JS side.
            val service: MultipleChoiceForMediaService =
                MultipleChoiceForMediaService(gid!!, doMultipleOssHandler(pluginHost, jsRequest))

            // This bundle gets no cancel action and no re-order callback, unlike the bundles built
            // in doHandSelectMediasByOss and doChoiceForMediaV2.
            val backs = obtainMediaHandCallBacks()
            backs.mEventCommonBuryPointCb = obtainCommonEventBuryBp()
            backs.mEventBuryPointCb = obtainEventBuryBp()
            backs.mObtainNetWorkType = PluginUpLoadFileHelper.obtainNetWorkType()
            backs.mPartSizeByNetWorkTypeCb = PluginUpLoadFileHelper.obtainPartSizeByNetWorkType()
            // Watermarking is always on, quality is fixed at -1, and multiple selection is always
            // true here, whatever the request says. A type that is present but not numeric makes
            // toInt throw NumberFormatException, and the catch below handles that too.
            MediaStartHelper.startSelectPicture(
                activity, service,
                medias!!,
                selectMediaType = type!!.toInt(),
                maxCount = mMaxCount,
                mMaxSingleSize = mMaxSingleSize,
                mSelectLocation = mSelectMediaType,
                selectMediaWay = selectMediaWay,
                isAddWatermark = true,
                imagerquality = -1,
                multiple = true,
                initialSelectedList = null,
                chooseFileType = null,
                mediaHandCB = backs
            )
        } catch (e: Exception) {
            // The try also covers the startSelectPicture call itself. An exception thrown while
            // the picker is being launched therefore gets the same toast and the same -10002
            // report as a parsing error.
            ToastUtil.show("报错，请联系管理员：${e.localizedMessage}")
            pluginHost.callErrorBack(jsRequest, -10002, "参数解析失败")
        }
    }

    /**
     * JsBridgeDiagnostics.begin must accept the request first. When it returns false, no
     * permission prompt appears and no callback runs. When it accepts, a
     * ChooseMediaPrecheckCallback becomes the granted step.
     */
    fun startChooseMediaForNewOss(activity: AbstractBaseActivity, pluginHost: PluginHost, jsRequest: JsRequest) {
        if (!JsBridgeDiagnostics.begin(activity, pluginHost, jsRequest)) return
        val granted = chooseNewOssGranted(jsRequest, activity, pluginHost)
        val denied = chooseNewOssDenied(pluginHost, jsRequest)
        PluginUpLoadFileHelper.checkPermissions(activity, granted, denied)
    }

    /**
     * Chooses the config source from fromService and gathers the picker settings that both success
     * actions carry. Any exception, such as malformed JSON in chooseFileType or otherParams, lands
     * in the catch and is reported as -10002 with an empty message. When pluginHost is null,
     * nothing is reported.
     */
    internal fun doChooseMediaForNewOss(activity: AbstractBaseActivity, pluginHost: PluginHost?, jsRequest: JsRequest) {
        JsBridgeDiagnostics.stage(jsRequest, "PARAMS_AND_OSS_CONFIG")

        try {
            val maxFileSize = jsRequest.resolveInt("maxFileSize", 10)
            val count = jsRequest.resolveInt("count", 1)
            val compressType = jsRequest.resolveInt("compressType", 0)
            val uploadImgType = jsRequest.resolveString("uploadImgType")
            val selectMediaWay = resolveNewOssMediaWay(uploadImgType)
            val selectMediaType = jsRequest.resolveInt("type", 2)
            val multiple = jsRequest.resolveBooleanV2("multiple", true)

            val useWaterMark = jsRequest.resolveBooleanV2("useWaterMark", false)
            val fromService = jsRequest.resolveString("fromService")
            // Only the exact text "cyt" selects the cyt STS path. Values such as "ntocc", an empty
            // string or null all select ntocc and the G7s config.
            val mFromStypeForOss =
                if (fromService == FromServiceForOss.cyt.name) FromServiceForOss.cyt else FromServiceForOss.ntocc

            val chooseFileTypeJson = jsRequest.resolveString("chooseFileType")
            // Gson turns a JSON array such as ["pdf","jpg"] into an ArrayList. The cast to
            // ArrayList<String> does not check each element.
            @Suppress("UNCHECKED_CAST")
            val chooseFileType = Gson().fromJson(chooseFileTypeJson, ArrayList::class.java) as ArrayList<String>?

            val model = if (useWaterMark) NewWaterContentModel.obtainComplex() else null

            if (mFromStypeForOss == FromServiceForOss.ntocc) {
                val reqersuccess =
                    doChooseNewOssG7Success(
                        activity,
                        selectMediaType,
                        maxFileSize,
                        pluginHost,
                        jsRequest,
                        model,
                        compressType,
                        count,
                        selectMediaWay,
                        multiple,
                        chooseFileType,
                        mFromStypeForOss
                    )

                val failCb = doChooseNewOssG7Fail(pluginHost, jsRequest)
                // Passes the request, so the loading and diagnostic stages are recorded. Once the
                // config arrives, ChooseMediaForNewOssAction receives the OssConfigData as its
                // argument.
                startObtainG7sOssConfig(activity, reqersuccess, failCb, jsRequest)
            } else {
                val otherParams = jsRequest.resolveString("otherParams")
                // otherParams carries the cyt request as JSON. Malformed JSON makes Gson throw
                // JsonSyntaxException, which the catch turns into -10002.
                val cytOssBaseReq = Gson().fromJson(otherParams, CytOssReqV3::class.java).ensureClient("5.22.1")

                val reqersuccess =
                    doChooseNewOssStsSuccess(
                        activity,
                        cytOssBaseReq,
                        selectMediaType,
                        maxFileSize,
                        pluginHost,
                        jsRequest,
                        model,
                        compressType,
                        count,
                        selectMediaWay,
                        multiple,
                        chooseFileType,
                        mFromStypeForOss
                    )

                val failCb = doChooseNewOssStsFail(pluginHost, jsRequest)
                startObtainOssStsConfig(activity, cytOssBaseReq, reqersuccess, failCb, jsRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            pluginHost?.callErrorBack(jsRequest, -10002, "")
        }
    }

    /**
     * Shows the loading dialog before the call and dismisses it first in both outcomes. A response
     * with a null res counts as a failure, just as a transport error does. On success, the
     * non-null res goes to the success callback.
     */
    private fun startObtainOssConfig(activity: AbstractBaseActivity, cytOssReqV3: CytOssReqV3, success: (data: OssConfigData) -> Unit, fail: () -> Unit) {
        activity.showLoadingDialog()
        RetrofitUtils.execute(
            RequestUtils.getCytApi().getAuthKey(cytOssReqV3),
            { cytResponse ->
                activity.dismissLoading()
                if (cytResponse.res == null) {
                    ToastUtil.show("接口请求失败，请重试")
                    fail()
                    return@execute
                }
                success(cytResponse.res!!)

            }, {
                activity.dismissLoading()
                fail()
                ToastUtil.show("接口请求失败，请重试")
            })

    }

    /**
     * The request is optional. When it is given, the method checks twice that diagnostics are
     * still active and that the activity is neither finishing nor destroyed: once before the
     * loading dialog appears and again in each callback. If a check fails inside a callback, the
     * result is dropped, and neither success nor fail runs.
     */
    internal fun startObtainG7sOssConfig(activity: AbstractBaseActivity, success: (data: OssConfigData) -> Unit, fail: () -> Unit, request: JsRequest? = null) {
        if (request != null) {
            if (!JsBridgeDiagnostics.isActive(request) || activity.isFinishing || activity.isDestroyed) return
            JsBridgeDiagnostics.stage(request, "NATIVE_OSS_LOADING_SHOW")
        }
        activity.showLoadingDialog()

        // run only returns the queryPermanetConfig call from an OssApi built on the wechat vega
        // Retrofit instance. Nothing is executed until requestOnMainThreadBack receives the call.
        val mRequest = cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(OssApi::class.java).run { return@run this.queryPermanetConfig() }

        RetrofitUtils.requestOnMainThreadBack(
            mRequest,
            { response ->
                if (request != null) {
                    if (!JsBridgeDiagnostics.isActive(request) || activity.isFinishing || activity.isDestroyed) return@requestOnMainThreadBack
                    JsBridgeDiagnostics.stage(request, "NATIVE_OSS_LOADING_HIDE")
                }
                activity.dismissLoading()
                // The safe cast sends three cases to the failure branch with a toast: a null
                // response, null data, or data of another type.
                val ossData = response?.data as? OssConfigData
                if (ossData != null) {
                    success(ossData)
                } else {
                    ToastUtil.show("接口请求失败，请重试")
                    fail()
                }
            }, {
                if (request != null) {
                    if (!JsBridgeDiagnostics.isActive(request) || activity.isFinishing || activity.isDestroyed) return@requestOnMainThreadBack
                    JsBridgeDiagnostics.stage(request, "NATIVE_OSS_LOADING_HIDE")
                }
                activity.dismissLoading()
                fail()
                ToastUtil.show("接口请求失败，请重试")
            }
        )
    }

    /**
     * 走sts请求ossConfig，返回sts相关内容
     */
    internal fun startObtainOssStsConfig(
        activity: AbstractBaseActivity,
        cytOssReqV3: CytOssReqV3,
        success: (data: OssSdkConfigData) -> Unit,
        fail: () -> Unit,
        request: JsRequest? = null
    ) {
        // Uses the same request and activity guard as startObtainG7sOssConfig, but asks
        // getStsAuthKey for an OssSdkConfigData. It serves three flows: the cyt branch of new-OSS
        // choosing, doChooseMediaForOss, and the OSS branch of doMultipleChoiceForMediaV2.
        if (request != null) {
            if (!JsBridgeDiagnostics.isActive(request) || activity.isFinishing || activity.isDestroyed) return
            JsBridgeDiagnostics.stage(request, "NATIVE_OSS_LOADING_SHOW")
        }
        activity.showLoadingDialog()
        RetrofitUtils.execute(
            RequestUtils.getCytApi().getStsAuthKey(cytOssReqV3),
            { cytResponse ->
                if (request != null) {
                    if (!JsBridgeDiagnostics.isActive(request) || activity.isFinishing || activity.isDestroyed) return@execute
                    JsBridgeDiagnostics.stage(request, "NATIVE_OSS_LOADING_HIDE")
                }
                activity.dismissLoading()
                // A response without res counts as failure. The toast appears before fail here,
                // while the transport-error callback below calls fail before showing its toast.
                if (cytResponse.res == null) {
                    ToastUtil.show("接口请求失败，请重试")
                    fail()
                    return@execute
                }
                success(cytResponse.res!!)

            }, {
                if (request != null) {
                    if (!JsBridgeDiagnostics.isActive(request) || activity.isFinishing || activity.isDestroyed) return@execute
                    JsBridgeDiagnostics.stage(request, "NATIVE_OSS_LOADING_HIDE")
                }
                activity.dismissLoading()
                fail()
                ToastUtil.show("接口请求失败，请重试")
            })

    }

    /**
     * Unlike startChooseMediaForNewOss, this method does not call JsBridgeDiagnostics.begin before
     * the permission check. A ChooseMediaOssAction runs when permission is granted.
     */
    fun startChooseMediaForOss(activity: AbstractBaseActivity, pluginHost: PluginHost, jsRequest: JsRequest) {
        val granted = chooseOssGranted(activity, pluginHost, jsRequest)

        val denied = chooseOssDenied(pluginHost, jsRequest)

        PluginUpLoadFileHelper.checkPermissions(activity, granted, denied)
    }

    /**
     * Always takes the cyt STS config route. The watermark model depends only on waterContent: a
     * null or empty string gives no model, and any other text goes through
     * NewWaterContentModel.obtainOne. Errors from parsing or JSON reach JS as -10002 with an empty
     * message.
     */
    internal fun doChooseMediaForOss(activity: AbstractBaseActivity, pluginHost: PluginHost?, jsRequest: JsRequest) {
        try {
            var maxFileSize = jsRequest.resolveInt("maxFileSize", 10)
            val count = jsRequest.resolveInt("count", 1)
            val quality = jsRequest.resolveInt("quality", 100)
            val compressType = jsRequest.resolveInt("compressType", 0)
            val uploadImgType = jsRequest.resolveString("uploadImgType")
            val selectMediaWay = when (uploadImgType) {
                "[album]" -> "1"
                "[camera]" -> "2"
                else -> "0"
            }
            val selectMediaType = jsRequest.resolveInt("type", 2)
            val multiple = jsRequest.resolveBooleanV2("multiple", true)
            jsRequest.resolveBooleanV2("useWaterMark", false)
            val waterContent = jsRequest.resolveString("waterContent")
            val otherParams = jsRequest.resolveString("otherParams")
            val cytOssBaseReq = Gson().fromJson(otherParams, CytOssReqV3::class.java).ensureClient("5.22.1")

            val chooseFileTypeJson = jsRequest.resolveString("chooseFileType")
            @Suppress("UNCHECKED_CAST")
            val chooseFileType = Gson().fromJson(chooseFileTypeJson, ArrayList::class.java) as ArrayList<String>?

            val model = if (waterContent.isNullOrEmpty()) null else NewWaterContentModel.obtainOne(waterContent)

            // Unlike the new-OSS actions, this action carries quality and no fromService. It
            // receives the OssSdkConfigData once startObtainOssStsConfig succeeds.
            val reqersuccess =
                doChooseOssSuccess(
                    activity,
                    cytOssReqV3 = cytOssBaseReq,
                    selectMediaType,
                    maxFileSize,
                    pluginHost,
                    jsRequest,
                    model,
                    compressType,
                    count,
                    selectMediaWay,
                    quality,
                    multiple,
                    chooseFileType
                )
            val failCb = doChooseOssFail(pluginHost, jsRequest)
            startObtainOssStsConfig(activity, cytOssBaseReq, reqersuccess, failCb, jsRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            pluginHost?.callErrorBack(jsRequest, -10002, "")
        }
    }

    /**
     * Returns a hook that has the shape of mReOrderOssConfigCb: it takes a (Boolean) -> Unit
     * callback. The hook is a CytRefreshStartCallback that holds the cyt request together with the
     * picker settings it needs.
     */
    internal fun obtainCytRefreshCb(
        activity: AbstractBaseActivity,
        cytOssReqV3: CytOssReqV3,
        selectMediaType: Int,
        maxFileSize: Int,
        pluginHost: PluginHost?,
        jsRequest: JsRequest,
        model: NewWaterContentModel?
    ): ((Boolean) -> Unit) -> Unit {
        return cytRefreshHandler(activity, cytOssReqV3, jsRequest, selectMediaType, model, maxFileSize, pluginHost)
    }

    /**
     * The G7s counterpart of obtainCytRefreshCb. It builds a G7sRefreshCallback, which needs no
     * CytOssReqV3.
     */
    internal fun obtainG7sRefreshCb(
        activity: AbstractBaseActivity,
        selectMediaType: Int,
        maxFileSize: Int,
        pluginHost: PluginHost?,
        jsRequest: JsRequest,
        model: NewWaterContentModel?
    ): ((Boolean) -> Unit) -> Unit {
        return g7sRefreshHandler(activity, jsRequest, selectMediaType, model, maxFileSize, pluginHost)
    }

    /**
     * 处理选择文件
     */
    internal fun doHandSelectMediasByOss(
        reOrderOssConfigCb: ((((Boolean) -> Unit) -> Unit))? = null,
        service: IHandleMediaService,
        pluginHost: PluginHost?,
        jsRequest: JsRequest,
        activity: AbstractBaseActivity,
        count: Int,
        selectMediaType: Int,
        maxFileSize: Int,
        selectMediaWay: String,
        quality: Int,
        multiple: Boolean,
        chooseFileType: ArrayList<String>?,
        fromSType: FromServiceForOss = FromServiceForOss.cyt,
        cytOssReqV3: CytOssReqV3? = null,
        compressType: Int = 0
    ) {
        // fromSType and the cyt type go into the location callback, so that each PhotoLocation
        // built for this picker carries them. requestId is the request's traceId, or a fresh
        // random UUID when traceId is null. The diagnostic, busy and cancel hooks are all bound to
        // this request. mReOrderOssConfigCb stays null unless the caller supplies it.
        val backs = obtainMediaHandCallBacks(fromService = fromSType, cytType = cytOssReqV3?.type)
        val traceId = jsRequest.traceId ?: UUID.randomUUID().toString()
        backs.requestId = traceId
        backs.diagnostic = doHandSelectDiagnostic(jsRequest)
        backs.busyAction = doHandSelectBusy(jsRequest, pluginHost)
        backs.mEventCommonBuryPointCb = obtainCommonEventBuryBp()
        backs.mEventBuryPointCb = obtainEventBuryBp()
        backs.mObtainNetWorkType = PluginUpLoadFileHelper.obtainNetWorkType()
        backs.mCancelAction = doHandSelectCancel(pluginHost, jsRequest)
        backs.mPartSizeByNetWorkTypeCb = PluginUpLoadFileHelper.obtainPartSizeByNetWorkType()
        backs.mReOrderOssConfigCb = reOrderOssConfigCb

        // Watermarking is always on here. The watermark model is not passed to the picker by this
        // method.
        MediaStartHelper.startSelectPicture(
            activity, service,
            selectMediaType = selectMediaType,
            maxCount = count,
            mMaxSingleSize = maxFileSize,
            selectMediaWay = selectMediaWay,
            isAddWatermark = true,
            imagerquality = quality,
            multiple = multiple,
            chooseFileType = chooseFileType,
            mediaHandCB = backs,
            compressType = compressType
        )
    }


    /**
     * Builds a JsRequest in the new format from an attachment. params holds the file fields under
     * "data" and "callback" under "success". need_open is fixed at "1", and a null file_type
     * becomes "". NonePluginHost takes the place of a JS page host.
     */
    fun startDownLoadFileByCytParams(
        activity: AbstractBaseActivity,
        attachment: RouteCustom.ContractorAttachment,
        vmHolder: IViewModelHolder,
        cacheDlFileMap: MutableMap<String, String>
    ) {
        val jsRequest = JsRequest()
        jsRequest.isNewType = true
        val params = hashMapOf<String, Any>()
        val data = hashMapOf<String, Any?>()
        data["need_open"] = "1"
        data["name"] = attachment.name
        data["path"] = attachment.path
        data["type"] = attachment.type
        data["file_type"] = attachment.file_type ?: ""
        params["data"] = data
        params["success"] = "callback"
        jsRequest.params = params

        // The keys placed in data are the same ones that startDownLoadFileByCyt resolves:
        // need_open, name, path, type and file_type.
        startDownLoadFileByCyt(activity, NonePluginHost(), jsRequest, vmHolder, cacheDlFileMap)
    }

    fun startDownLoadFileByCyt(
        activity: AbstractBaseActivity,
        pluginHost: PluginHost,
        jsRequest: JsRequest,
        mViewModelHolder: IViewModelHolder,
        cacheDlFileMap: MutableMap<String, String> = linkedMapOf()
    ) {
        // Only the exact string "1" turns opening on. Any other value, or a missing one, leaves it
        // off.
        val need_open = jsRequest.resolveString("need_open") == "1"
        val name = jsRequest.resolveString("name")
        val path = jsRequest.resolveString("path")
        val type = jsRequest.resolveString("type")
        val file_type = jsRequest.resolveString("file_type")
        // Uses two gates. First comes the privacy check in checkAlbumByDl, and then a runtime
        // request for WRITE_EXTERNAL_STORAGE through RxPermissions. The download starts only when
        // both pass. A denied permission shows the permission hint dialog. The second lambda given
        // to checkAlbumByDl is empty, so nothing happens on that path.
        G7CommonPersonalPrivacyCheckHelper.checkAlbumByDl(activity@ activity, {
            RxPermissions(activity)
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        // All requested permissions are granted
                        PluginDownLoadHelper.doStartDlFile(
                            activity, mViewModelHolder, pluginHost,
                            jsRequest, name, path, type, need_open, null, file_type, cacheDlFileMap
                        )

                    } else {
                        // At least one permission is denied
                        DialogUtils.showPermissionHintDialog(activity, R.string.permission_camera_desc, R.string.open_camera_permission, false)
                    }
                }
        }, {
        })
    }

    /**
     * 给予h5 搞的自己封装的jsBridge
     */
    fun startDownLoadFileByCytJsBridge(
        activity: AbstractBaseActivity,
        pluginHost: PluginHost,
        jsRequest: JsRequest,
        mViewModelHolder: IViewModelHolder,
        cacheDlFileMap: MutableMap<String, String> = linkedMapOf()
    ) {

        // Differs from startDownLoadFileByCyt in three ways: the display name comes from
        // show_name, the download address is domain followed directly by path, and "h5" is passed
        // to doStartDlFile where that method passes null.
        val need_open = jsRequest.resolveString("need_open") == "1"
        val domain = jsRequest.resolveString("domain")
        val name = jsRequest.resolveString("show_name")

        val path = jsRequest.resolveString("path")
        val type = jsRequest.resolveString("type")
        val file_type = jsRequest.resolveString("file_type")


        val url = domain + path

        // Same two gates as startDownLoadFileByCyt: the privacy check first, then the storage
        // permission, and a hint dialog when permission is refused.
        G7CommonPersonalPrivacyCheckHelper.checkAlbumByDl(activity@ activity, {
            RxPermissions(activity)
                .request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        // All requested permissions are granted
                        PluginDownLoadHelper.doStartDlFile(
                            activity, mViewModelHolder, pluginHost,
                            jsRequest, name, url, type, need_open, "h5", file_type, cacheDlFileMap
                        )

                    } else {
                        // At least one permission is denied
                        DialogUtils.showPermissionHintDialog(activity, R.string.permission_camera_desc, R.string.open_camera_permission, false)
                    }
                }
        }, {})
    }

    /**
     * 打开多选
     */
    fun startMultipleChoiceForMediaV2(activity: AbstractBaseActivity, pluginHost: PluginHost, jsRequest: JsRequest) {

        // Builds a MultipleChoiceMediaV2Action for the granted case and a
        // MultipleChoiceMediaV2ErrorCallback for the denied case. No diagnostics session is
        // started here.
        val granted = multipleChoiceV2Granted(activity, pluginHost, jsRequest)

        val denied = multipleChoiceV2Denied(pluginHost, jsRequest)
        PluginUpLoadFileHelper.checkPermissions(activity, granted, denied)
    }

    /**
     * Takes one of two paths depending on the parsed select value. A value of 0 or more opens the
     * picker directly through doChoiceForMediaV2, with neither a cyt request nor an SDK config. A
     * missing, non-numeric or negative select value (each parsed as -1 or less) fetches an STS
     * config first, and the picker opens from the config callback.
     */
    @JsProperty("multipleChoiceForMediaV2")
    fun doMultipleChoiceForMediaV2(activity: AbstractBaseActivity, pluginHost: PluginHost, jsRequest: JsRequest) {
        val medias = jsRequest.resolveString("medias")
        //是否选中
        val select = jsRequest.resolveString("select")
        val type = jsRequest.resolveString("type")
        // count: 最多能选中的的个数
        val count = jsRequest.resolveString("count")
        //maxFileSize: 单位 兆，单一个最大容量
        val maxFileSize = jsRequest.resolveString("maxFileSize")
        // 0是相册和相机  1是相册  2是相机
        val uploadImgType = jsRequest.resolveString("uploadImgType")
        // Compares the whole string, so "[album,camera]" gives "0", like a missing value.
        val selectMediaWay = when (uploadImgType) {
            "[album]" -> "1"
            "[camera]" -> "2"
            else -> "0"
        }

        // For example, select "0" or "1" gives the direct path, while "x" or a missing value gives
        // -1 and the STS path.
        val mSelectMediaType = select?.let {
            try {
                Integer.parseInt(it)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        } ?: -1

        val mMaxCount = count?.let {
            try {
                Integer.parseInt(it)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        } ?: -1

        val mMaxSingleSize = maxFileSize?.let {
            try {
                Integer.parseInt(it)
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
        } ?: -1


        if (mSelectMediaType >= 0) {
            doChoiceForMediaV2(
                null,
                null,
                pluginHost,
                jsRequest,
                activity,
                medias,
                type!!,
                mMaxCount,
                mMaxSingleSize,
                mSelectMediaType,
                selectMediaWay
            )
            return

        }
        try {

            // Malformed otherParams JSON throws inside this try. doMultipleOssSuccess applies !!
            // to medias and type, so if either is missing the constructor throws here too, and
            // both cases reach the catch below.
            val otherParams = jsRequest.resolveString("otherParams")
            val cytOssBaseReq = Gson().fromJson(otherParams, CytOssReqV3::class.java).ensureClient("5.22.1")

            val reqerSuccess =
                doMultipleOssSuccess(
                    cytOssReqV3 = cytOssBaseReq,
                    pluginHost,
                    jsRequest,
                    activity,
                    medias,
                    type,
                    mMaxCount,
                    mMaxSingleSize,
                    mSelectMediaType,
                    selectMediaWay
                )

            val failCb = doMultipleOssFail(pluginHost, jsRequest)
            // On success, MultipleChoiceForMediaV2ConfigCallback receives the OssSdkConfigData
            // together with every picker setting parsed above. On failure,
            // MultipleChoiceForMediaV2ParseFailCallback handles the request.
            startObtainOssStsConfig(activity, cytOssBaseReq, reqerSuccess, failCb, jsRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            // Like doMultipleChoiceForMedia, and unlike the other choosers, this failure carries a
            // message for the JS side.
            pluginHost.callErrorBack(jsRequest, -10002, "参数解析失败")
        }
    }

    /**
     * Builds an OSS SDK service and a full callback bundle with a cancel action, then opens the
     * picker. type must be numeric, or toInt throws. Watermarking is on, quality is -1, and
     * multiple selection is always true.
     */
    internal fun doChoiceForMediaV2(
        cytOssReqV3: CytOssReqV3?,
        sdkConfig: OssSdkConfigData?,
        pluginHost: PluginHost?,
        jsRequest: JsRequest,
        activity: AbstractBaseActivity,
        medias: String,
        type: String,
        mMaxCount: Int,
        mMaxSingleSize: Int,
        mSelectMediaType: Int,
        selectMediaWay: String
    ) {
        // When sdkConfig is null, as on the direct path from doMultipleChoiceForMediaV2, the
        // service is built with OssSdkConfigData.MockConfigHolder.mockOssSdkConfigData. Successful
        // selections go to a ChoiceMediaV2SuccessCallback for this request.
        val service: MultipleChoiceForMediaByOssSdk = MultipleChoiceForMediaByOssSdk(
            activity,
            sdkConfig ?: OssSdkConfigData.MockConfigHolder.mockOssSdkConfigData,
            choiceOssHandler(pluginHost, jsRequest)
        )

        val backs = obtainMediaHandCallBacks()
        backs.mEventCommonBuryPointCb = obtainCommonEventBuryBp()
        backs.mEventBuryPointCb = obtainEventBuryBp()
        backs.mObtainNetWorkType = PluginUpLoadFileHelper.obtainNetWorkType()
        backs.mCancelAction = choiceCancel(pluginHost, jsRequest)
        backs.mPartSizeByNetWorkTypeCb = PluginUpLoadFileHelper.obtainPartSizeByNetWorkType()
        // cytOssReqV3 为空时不需要重新获取oss初始化参数
        if (cytOssReqV3 != null) {
            backs.mReOrderOssConfigCb = choiceReOrder(activity, cytOssBaseReq1 = cytOssReqV3, jsRequest, pluginHost)
        }
        MediaStartHelper.startSelectPicture(
            activity, service,
            medias,
            selectMediaType = type.toInt(),
            maxCount = mMaxCount,
            mMaxSingleSize = mMaxSingleSize,
            mSelectLocation = mSelectMediaType,
            selectMediaWay = selectMediaWay,
            isAddWatermark = true,
            imagerquality = -1,
            multiple = true,
            initialSelectedList = null,
            chooseFileType = null,
            mediaHandCB = backs
        )
    }

    /**
     * Each call builds a new bundle with its own photo-location callback. The default arguments
     * (cyt, no type) are the ones used by the choosers that pass nothing. Every bundle shares the
     * single uploadPhotoKeyHandler instance.
     */
    fun obtainMediaHandCallBacks(
        fromService: FromServiceForOss = FromServiceForOss.cyt,
        cytType: String? = null
    ): MediaHandCallBacks {
        val mediaHandCallBacks = MediaHandCallBacks(obtainPhotoLocationCb(fromService, cytType))
        mediaHandCallBacks.mUploadPhotoKey = uploadPhotoKeyHandler
        return mediaHandCallBacks
    }


    /**
     * The callback starts with no cached location. Each call therefore returns a separate
     * PhotoLocationCallback bound to the given fromService and cytType.
     */
    fun obtainPhotoLocationCb(
        fromService: FromServiceForOss,
        cytType: String? = null
    ): (activity: Activity) -> PhotoLocation? {
        var cachedLocation: AMapLocation? = null
        return photoLocationCallback(cachedLocation, fromService, cytType)
    }

    /**
     * Tries three sources in order. A fresh cached fix is returned as a clone without reverse
     * geocoding. A fresh copy of the application's last location is reverse geocoded through
     * startReverseLocationInfoBySyn. Otherwise the method blocks for one new fix, up to 5000 ms,
     * and reverse geocodes it, or returns null on timeout. One timestamp serves both freshness
     * checks. For example, a cached fix 1200 ms old is reused, while an application fix 4000 ms
     * old is passed over.
     */
    internal fun resolvePhotoLocation(cachedLocation: AMapLocation?): AMapLocation? {
        val nowElapsedNanos = SystemClock.elapsedRealtimeNanos()
        val validCachedLocation = cachedLocation
            ?.takeIf { isFreshPhotoLocation(it, nowElapsedNanos) }
        if (validCachedLocation != null) {
            LogUtil.d(
                TAG,
                "resolvePhotoLocation: reuse cached location type=${validCachedLocation.locationType}, mock=${validCachedLocation.isMock}, fixLast=${validCachedLocation.isFixLastLocation}"
            )
            return validCachedLocation.clone()
        }

        // Cloning before the check means the shared lastLocation object is never handed on or
        // changed by reverse geocoding.
        val currentLocation = CmtApplication.getInstance().lastLocation
            ?.clone()
            ?.takeIf { isFreshPhotoLocation(it, nowElapsedNanos) }
        if (currentLocation != null) {
            LogUtil.d(
                TAG,
                "resolvePhotoLocation: use current location type=${currentLocation.locationType}, mock=${currentLocation.isMock}, fixLast=${currentLocation.isFixLastLocation}"
            )
            return startReverseLocationInfoBySyn(currentLocation)
        }

        LogUtil.d(TAG, "resolvePhotoLocation: cached location stale, wait fresh location once")
        return awaitFreshLocation()?.let { startReverseLocationInfoBySyn(it) }
    }

    /**
     * The latch starts at 1, so the first countDown by the FreshLocationListener releases the
     * wait, and the holder supplies the location. A timeout returns null. The finally block
     * unregisters the listener on every outcome: success, timeout or interruption.
     */
    private fun awaitFreshLocation(): AMapLocation? {
        val locationHolder = AtomicReference<AMapLocation?>(null)
        val latch = CountDownLatch(1)
        val listener = awaitFreshLocationListener(locationHolder, latch)
        return try {
            CmtApplication.getInstance().registerLocationListener(listener, true)
            if (!latch.await(PHOTO_LOCATION_WAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                LogUtil.d(TAG, "awaitFreshLocation: timeout after ${PHOTO_LOCATION_WAIT_TIMEOUT_MS}ms")
                null
            } else {
                locationHolder.get()
            }
        } catch (e: InterruptedException) {
            // Sets the interrupt flag again, because catching InterruptedException clears it.
            // Callers further up can then still see that the thread was interrupted.
            Thread.currentThread().interrupt()
            null
        } finally {
            CmtApplication.getInstance().unRegisterLocationListener(listener)
        }
    }

    /**
     * Rejects five kinds of fix: a null location, any error code other than LOCATION_SUCCESS, a
     * location type filtered by LocationDiagnosticHelper, a fix-last-location result, and a fix
     * older than 3000 ms. Because the age check uses <=, a fix exactly 3000 ms old still passes.
     */
    internal fun isFreshPhotoLocation(location: AMapLocation?, nowElapsedNanos: Long): Boolean {
        if (location == null) {
            return false
        }
        if (location.errorCode != AMapLocation.LOCATION_SUCCESS) {
            return false
        }
        if (LocationDiagnosticHelper.shouldFilterLocationType(location)) {
            return false
        }
        if (location.isFixLastLocation) {
            return false
        }
        return getPhotoLocationAgeMs(location, nowElapsedNanos) <= PHOTO_LOCATION_CACHE_MAX_AGE_MS
    }

    /**
     * Prefers the difference between the elapsed-realtime clocks, which wall-clock changes do not
     * affect. For example, now at 10_000_000_000 ns and a fix at 8_500_000_000 ns give 1500 ms.
     * When either value is 0 or less, the method falls back to the current wall-clock millis minus
     * location.time.
     */
    private fun getPhotoLocationAgeMs(location: AMapLocation, nowElapsedNanos: Long): Long {
        val locationElapsedNanos = location.elapsedRealtimeNanos
        return if (locationElapsedNanos > 0L && nowElapsedNanos > 0L) {
            TimeUnit.NANOSECONDS.toMillis(nowElapsedNanos - locationElapsedNanos)
        } else {
            System.currentTimeMillis() - location.time
        }
    }

    /**
     * Takes the time, the "HH:mm" string and the "yyyy-MM-dd" string from a single Date of the
     * current device time, not from the fix time, so the three always agree. The coordinates are
     * formatted by AntifakeCodeUtil and joined as "lon,lat". The code is generated from that Date,
     * the user's phone and the raw coordinates. mCytType is set after construction.
     */
    internal fun buildPhotoLocation(
        location: AMapLocation,
        fromService: FromServiceForOss,
        cytType: String?,
        userPhone: String
    ): PhotoLocation {
        val date = Calendar.getInstance().time
        val time = date.time
        val timeHour = DateFormatUtils.format(date, "HH:mm")
        val timeData = DateFormatUtils.format(date, "yyyy-MM-dd")
        val lonAndlantiu = AntifakeCodeUtil.obtainFormatLongAndLat(
            Pair(
                location.longitude,
                location.latitude
            )
        ).let { "${it.first},${it.second}" }
        val address = "${location.address}"
        val code = AntifakeCodeUtil.generate(date, userPhone, location.longitude, location.latitude)
        return PhotoLocation(time, timeHour, timeData, lonAndlantiu, address, code, location.longitude, location.latitude, fromService).also { photoLocation ->
            photoLocation.mCytType = cytType
        }
    }

    /**
     * 事件埋点
     */
    private fun obtainEventBuryBp(): ((event: UploadMediaEvent) -> Unit) = eventBuryBpHandler

    /**
     * Like obtainEventBuryBp, this returns the same shared sink on every call, so all callback
     * bundles report to one instance.
     */
    private fun obtainCommonEventBuryBp(): ((event: CommonEventByUpLoad) -> Unit) = commonEventBuryBpHandler

    // The callbacks below are the steps of the flows above, each kept in its own class in this package.
    private val uploadPhotoKeyHandler: (List<PhotoLocation>, () -> Unit, (Throwable) -> Unit) -> Unit = MediaUploadCallback
    /**
     * Each handler is a single object assigned to a function type, so each must implement that
     * function type, and all flows share the same instance.
     */
    private val eventBuryBpHandler: (UploadMediaEvent) -> Unit = UploadMediaEventBuryPointSink
    private val commonEventBuryBpHandler: (CommonEventByUpLoad) -> Unit = CommonEventBuryPointSink

    /**
     * Builds the (Activity) -> PhotoLocation? callback that obtainPhotoLocationCb returns. It
     * holds the initial cached location and the service tags.
     */
    private fun photoLocationCallback(cachedLocation: AMapLocation?, fromService: FromServiceForOss, cytType: String?) =
        PhotoLocationCallback(cachedLocation, fromService, cytType)

    /**
     * The listener that awaitFreshLocation registers. It receives the holder and the latch it
     * needs to publish one location and release the wait.
     */
    private fun awaitFreshLocationListener(holder: AtomicReference<AMapLocation?>, latch: CountDownLatch) = FreshLocationListener(holder, latch)

    /**
     * Creates the service for the deprecated chooseMedia path. The same activity, quality, host
     * and request reach the ChooseMediaHandleMediaService.
     */
    private fun ossHandleMediaService(activity: AbstractBaseActivity, quality: Int, pluginHost: PluginHost?, jsRequest: JsRequest): IHandleMediaService =
        ChooseMediaHandleMediaService(activity, quality, pluginHost, jsRequest)

    private fun multipleChoiceDenied(pluginHost: PluginHost, jsRequest: JsRequest) = MultipleChoiceMediaErrorCallback(pluginHost, jsRequest)

    private fun doMultipleOssHandler(pluginHost: PluginHost, jsRequest: JsRequest) = OssHandleMediaSuccessCallback(pluginHost, jsRequest)

    /**
     * The granted step of startChooseMediaForNewOss is a ChooseMediaPrecheckCallback, not a direct
     * call to doChooseMediaForNewOss.
     */
    private fun chooseNewOssGranted(jsRequest: JsRequest, activity: AbstractBaseActivity, pluginHost: PluginHost) =
        ChooseMediaPrecheckCallback(jsRequest, activity, pluginHost)

    private fun chooseNewOssDenied(pluginHost: PluginHost, jsRequest: JsRequest) = ChooseMediaErrorCallback(pluginHost, jsRequest)

    /**
     * The success action for the G7s path. It is used as the (OssConfigData) -> Unit callback and
     * keeps every picker setting, including fromSType.
     */
    private fun doChooseNewOssG7Success(
        activity: AbstractBaseActivity, selectMediaType: Int, maxFileSize: Int, pluginHost: PluginHost?, jsRequest: JsRequest,
        model: NewWaterContentModel?, compressType: Int, count: Int, selectMediaWay: String, multiple: Boolean,
        chooseFileType: ArrayList<String>?, fromSType: FromServiceForOss
    ) = ChooseMediaForNewOssAction(activity, selectMediaType, maxFileSize, pluginHost, jsRequest, model, compressType, count,
        selectMediaWay, multiple, chooseFileType, fromSType)

    private fun doChooseNewOssG7Fail(pluginHost: PluginHost?, jsRequest: JsRequest) = ChooseMediaForNewOssG7sErrorAction(pluginHost, jsRequest)

    /**
     * The success action for the cyt STS path. It is used as the (OssSdkConfigData) -> Unit
     * callback and also keeps the cyt request.
     */
    private fun doChooseNewOssStsSuccess(
        activity: AbstractBaseActivity, cytOssReqV3: CytOssReqV3, selectMediaType: Int, maxFileSize: Int, pluginHost: PluginHost?,
        jsRequest: JsRequest, model: NewWaterContentModel?, compressType: Int, count: Int, selectMediaWay: String, multiple: Boolean,
        chooseFileType: ArrayList<String>?, fromSType: FromServiceForOss
    ) = ChooseMediaForNewOssCytAction(activity, cytOssReqV3, selectMediaType, maxFileSize, pluginHost, jsRequest, model, compressType,
        count, selectMediaWay, multiple, chooseFileType, fromSType)

    private fun doChooseNewOssStsFail(pluginHost: PluginHost?, jsRequest: JsRequest) = ChooseMediaForNewOssCytErrorAction(pluginHost, jsRequest)

    private fun chooseOssGranted(activity: AbstractBaseActivity, pluginHost: PluginHost, jsRequest: JsRequest) =
        ChooseMediaOssAction(activity, pluginHost, jsRequest)

    private fun chooseOssDenied(pluginHost: PluginHost, jsRequest: JsRequest) = ChooseMediaOssErrorCallback(pluginHost, jsRequest)

    /**
     * The success action for doChooseMediaForOss. It carries quality where the new-OSS actions
     * carry fromSType.
     */
    private fun doChooseOssSuccess(
        activity: AbstractBaseActivity, cytOssReqV3: CytOssReqV3, selectMediaType: Int, maxFileSize: Int, pluginHost: PluginHost?,
        jsRequest: JsRequest, model: NewWaterContentModel?, compressType: Int, count: Int, selectMediaWay: String, quality: Int,
        multiple: Boolean, chooseFileType: ArrayList<String>?
    ) = ChooseMediaForOssAction(activity, cytOssReqV3, selectMediaType, maxFileSize, pluginHost, jsRequest, model, compressType, count,
        selectMediaWay, quality, multiple, chooseFileType)

    private fun doChooseOssFail(pluginHost: PluginHost?, jsRequest: JsRequest) = ChooseMediaForOssErrorAction(pluginHost, jsRequest)

    /**
     * Builds the cyt refresh hook that obtainCytRefreshCb returns. It has the same parameters, in
     * a different order.
     */
    private fun cytRefreshHandler(
        activity: AbstractBaseActivity, cytOssReqV3: CytOssReqV3, jsRequest: JsRequest, selectMediaType: Int,
        model: NewWaterContentModel?, maxFileSize: Int, pluginHost: PluginHost?
    ) = CytRefreshStartCallback(activity, cytOssReqV3, jsRequest, selectMediaType, model, maxFileSize, pluginHost)

    private fun g7sRefreshHandler(
        activity: AbstractBaseActivity, jsRequest: JsRequest, selectMediaType: Int, model: NewWaterContentModel?,
        maxFileSize: Int, pluginHost: PluginHost?
    ) = G7sRefreshCallback(activity, jsRequest, selectMediaType, model, maxFileSize, pluginHost)

    /**
     * The diagnostic, busy and cancel hooks for doHandSelectMediasByOss. Each one is bound to the
     * same request, and the latter two also to its host.
     */
    private fun doHandSelectDiagnostic(jsRequest: JsRequest) = HandleSelectMediasStageCallback(jsRequest)

    private fun doHandSelectBusy(jsRequest: JsRequest, pluginHost: PluginHost?) = HandSelectMediasBusyCallback(jsRequest, pluginHost)

    private fun doHandSelectCancel(pluginHost: PluginHost?, jsRequest: JsRequest) = HandSelectMediasFailCallback(pluginHost, jsRequest)

    private fun multipleChoiceV2Granted(activity: AbstractBaseActivity, pluginHost: PluginHost, jsRequest: JsRequest) =
        MultipleChoiceMediaV2Action(activity, pluginHost, jsRequest)

    private fun multipleChoiceV2Denied(pluginHost: PluginHost, jsRequest: JsRequest) = MultipleChoiceMediaV2ErrorCallback(pluginHost, jsRequest)

    /**
     * The !! on medias and type runs when this object is built. That happens inside the try of
     * doMultipleChoiceForMediaV2, so a missing value is reported there with "参数解析失败".
     */
    private fun doMultipleOssSuccess(
        cytOssReqV3: CytOssReqV3, pluginHost: PluginHost, jsRequest: JsRequest, activity: AbstractBaseActivity, medias: String?,
        type: String?, mMaxCount: Int, mMaxSingleSize: Int, mSelectMediaType: Int, selectMediaWay: String
    ) = MultipleChoiceForMediaV2ConfigCallback(cytOssReqV3, pluginHost, jsRequest, activity, medias!!, type!!, mMaxCount,
        mMaxSingleSize, mSelectMediaType, selectMediaWay)

    private fun doMultipleOssFail(pluginHost: PluginHost, jsRequest: JsRequest) = MultipleChoiceForMediaV2ParseFailCallback(pluginHost, jsRequest)

    /**
     * Receives the results of the V2 picker for this request. The host may be null, as on the
     * direct path, which is reached through the non-null host of doMultipleChoiceForMediaV2.
     */
    private fun choiceOssHandler(pluginHost: PluginHost?, jsRequest: JsRequest) = ChoiceMediaV2SuccessCallback(pluginHost, jsRequest)

    private fun choiceCancel(pluginHost: PluginHost?, jsRequest: JsRequest) = ChoiceCancelCallback(pluginHost, jsRequest)

    /**
     * The re-order callback set only when doChoiceForMediaV2 has a cyt request. It holds that
     * request, so it can fetch the OSS config again.
     */
    private fun choiceReOrder(activity: AbstractBaseActivity, cytOssBaseReq1: CytOssReqV3, jsRequest: JsRequest, pluginHost: PluginHost?) =
        ChoiceMediaV2Action(activity, cytOssBaseReq1, jsRequest, pluginHost)
}
