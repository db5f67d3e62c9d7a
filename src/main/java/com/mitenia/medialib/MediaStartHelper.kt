/*
 * Creates a media session and opens UploadingActivity to pick, take or play media, keeping at most
 * one current session. startSelectPicture creates the session under a lock and builds the intent.
 * It then launches directly, asks for camera permission first, or shows an action sheet, and every
 * path ends in launchSession, which opens the page once while the session is still current.
 * invokeCancelAndNull and cancelRequest release the session and finish it with cancellation.
 * startMedia and askMediaSource are separate entry points that create no session.
 */
package com.mitenia.medialib

import android.app.Activity
import android.content.Intent
import com.mitenia.medialib.widget.dialog.ActionSheetDialog
import com.mitenia.medialib.bean.MediaHandCallBacks
import com.mitenia.medialib.loader.UploadService
import com.mitenia.medialib.presenter.IHandleMediaService
import com.mitenia.medialib.utils.CameraJump
import com.mitenia.medialib.utils.PermissionHelper
import java.math.BigDecimal

object MediaStartHelper {

    /**
     * 当前的媒体会话：同一时间只有一个，由 startSelectPicture 建立，
     * 上传页结束、页面取消请求或选择被放弃时释放。
     */
    @Volatile
    private var mCurrentSession: MediaSession? = null

    /**
     * May return a session that is already finished but not yet released, since only release
     * clears the field.
     */
    fun currentSession(): MediaSession? = mCurrentSession

    /** 当前会话的回调集合，没有会话时为 null */
    val mMediaHandCallBacks: MediaHandCallBacks?
        get() = mCurrentSession?.callbacks

    /** 只释放仍是当前会话的 session，较新的会话保持不变 */
    @Synchronized
    fun release(session: MediaSession) {
        // Compared by identity, so a stale session finishing late cannot clear a newer session
        // that replaced it.
        if (mCurrentSession === session) {
            mCurrentSession = null
        }
    }

    /**
     * 结束 callBacks 所属的当前会话并置空。
     * @param invokeNow true 立即回调取消；false 时取消留给上传页销毁时 (MediaSession.finish(true))，
     * 已提交结果的会话那时已结束，不再回调
     */
    fun invokeCancelAndNull(invokeNow: Boolean, callBacks: MediaHandCallBacks?) {
        // Returns silently when callBacks is null or belongs to another session, so repeated or
        // stale cancels do nothing.
        val session = mCurrentSession?.takeIf { callBacks != null && it.callbacks === callBacks } ?: return
        // Released first, so launchSession refuses this session even if a pending permission or
        // dialog callback fires later.
        release(session)
        if (invokeNow) {
            session.finish(true)
        }
    }

    /**
     * 页面销毁等场景下取消 requestId 对应的会话：结束会话 (回调取消) 并关闭上传页
     */
    fun cancelRequest(requestId: String?) {
        // Matched against the same id sent as the media_session_id extra; a null or different id
        // is ignored.
        val session = mCurrentSession?.takeIf { requestId != null && it.id == requestId } ?: return
        release(session)
        session.finish(true)
        // The page is closed only when the referenced activity is still present and not already
        // finishing.
        session.activity?.get()?.let { if (!it.isFinishing) it.finish() }
    }

    /**
     * 文件大小：1000 进制，保留两位小数，如 1234567 -> "1.23MB"
     */
    fun preciseFormatStringSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // Negative sizes are clamped to 0, giving "0.00B".
        var value = BigDecimal.valueOf(if (size < 0) 0 else size)
        var index = 0
        val step = BigDecimal.valueOf(1000)
        // Stops at TB, so sizes of 1000 TB or more stay in TB, e.g. 2000000000000000 ->
        // "2000.00TB".
        while (value >= step && index < units.size - 1) {
            // Dividing by 1000 always gives a terminating decimal, so the unscaled divide cannot
            // fail here.
            value = value.divide(step)
            index++
        }
        // Values below 1000 keep unit B, e.g. 999 -> "999.00B".
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[index]
    }

    /**
     * 建立媒体会话并打开 UploadingActivity
     * @param selectMedias 已有媒体 (UploadResult 列表的 json，回显用)
     * @param selectMediaType 1 视频，2 图片
     * @param mMaxSingleSize 单个文件上限 (兆)
     * @param mSelectLocation 不小于0时只播放该位置的媒体
     * @param selectMediaWay 0 询问；1 相册；2 拍摄
     * @param isAddWatermark 上传页上传 (服务加水印后上传)；false 时选中的文件直接交给服务的 startSelectImages
     * @param initialSelectedList 调用方都不传，预选来自 selectMedias
     * @param chooseFileType 相册可选的文件后缀
     * @param mediaHandCB 此次请求的回调；已有会话进行中时回调其 busyAction
     * @param compressType 1 按尺寸策略压缩
     */
    fun startSelectPicture(
        activity: Activity,
        service: IHandleMediaService,
        selectMedias: String = "",
        selectMediaType: Int,
        maxCount: Int,
        mMaxSingleSize: Int,
        mSelectLocation: Int = -1,
        selectMediaWay: String,
        isAddWatermark: Boolean,
        imagerquality: Int,
        multiple: Boolean,
        initialSelectedList: ArrayList<String>? = null,
        chooseFileType: ArrayList<String>? = null,
        mediaHandCB: MediaHandCallBacks,
        compressType: Int = 0
    ) {
        // Check and assignment share one lock so two concurrent calls cannot both create a
        // session; a finished but unreleased session is replaced instead of blocking.
        val session = synchronized(this) {
            if (mCurrentSession?.isFinished == false) null
            else MediaSession(mediaHandCB, service).also { mCurrentSession = it }
        }
        if (session == null) {
            // The running session is left untouched; this caller only gets busyAction and no
            // session of its own.
            mediaHandCB.busyAction?.invoke()
            return
        }
        session.record("MEDIA_SESSION_STARTED")
        val intent = Intent(activity, UploadingActivity::class.java).apply {
            // cancelRequest later matches against this same id.
            putExtra("media_session_id", session.id)
            putExtra(UploadingActivity.ParamObj.TYPE_SELECT_MEDIAS, selectMedias)
            putExtra(UploadingActivity.ParamObj.TYPE_SELECT_MEDIA_TYPE, selectMediaType)
            putExtra(UploadingActivity.ParamObj.TYPE_SELECT_MAX_MEDIA_COUNT, maxCount)
            putExtra(UploadingActivity.ParamObj.TYPE_SELECT_MEDIA_FROM, UploadingActivity.SelectMediaFrom.OUTER.ordinal)
            // Megabytes use 1000-based units like preciseFormatStringSize, e.g. 5 -> 5000000
            // bytes; the Long factor keeps the product from overflowing Int.
            putExtra("EXTRA_MAX_SIZE", mMaxSingleSize * 1000L * 1000L)
            putExtra(UploadingActivity.ParamObj.TYPE_PLAY_MEDIA_INDEX, mSelectLocation)
            putExtra(UploadingActivity.ParamObj.TYPE_selectShowMediaType, selectMediaWay)
            putExtra(UploadingActivity.ParamObj.TYPE_COMPRESS_quality, imagerquality)
            putExtra(UploadingActivity.ParamObj.TYPE_multiple, multiple)
            putExtra(UploadingActivity.ParamObj.TYPE_need_UI_Upload, isAddWatermark)
            putExtra(UploadingActivity.ParamObj.TYPE_compress_type, compressType)
            chooseFileType?.let { putStringArrayListExtra("EXTRA_SELECT_FILE_TYPE", it) }
        }
        // 播放模式与相册直接打开；拍摄先取得相机权限；其他先询问来源
        if (mSelectLocation > -1 || selectMediaWay == "1") {
            // A non-negative mSelectLocation takes priority, so play mode opens directly even when
            // selectMediaWay is "2".
            launchSession(activity, session, intent)
            return
        }
        if (selectMediaWay == "2") {
            takeWithPermission(activity, session, intent)
            return
        }
        // Reached for any selectMediaWay other than "1" or "2"; type 2 offers the photo entry, any
        // other type offers video.
        val items = if (2 == selectMediaType) {
            arrayOf("拍照", "从手机相册中选择")
        } else {
            arrayOf("拍视频", "从手机相册中选择")
        }
        ActionSheetDialog(
            null, null, "取消", null, items, activity, ActionSheetDialog.Style.ActionSheet
        ) { _, which ->
            when (which) {
                -1 -> invokeCancelAndNull(true, mediaHandCB)
                // which is -1 for the cancel button, which cancels at once; index 0 is the camera
                // entry and goes through permission; any other index opens the album.
                0 -> takeWithPermission(activity, session, intent)
                else -> launchSession(activity, session, intent)
            }
        }.show()
    }

    private fun takeWithPermission(activity: Activity, session: MediaSession, intent: Intent) {
        // Camera mode is put on the intent before the permission prompt, so the page opens in take
        // mode once launched.
        intent.putExtra(UploadingActivity.ParamObj.TYPE_SELECT_MEDIA_MODE, UploadingActivity.SelectMediaMode.TAKE.ordinal)
        session.record("CAMERA_PERMISSION_REQUEST")
        // The returned permission handle is kept on the session; the first callback launches the
        // page, the second cancels the session immediately.
        session.permissions.add(CameraJump.showCameraActionPermission(activity, {
            launchSession(activity, session, intent)
        }, {
            invokeCancelAndNull(true, session.callbacks)
        }))
    }

    private fun launchSession(activity: Activity, session: MediaSession, intent: Intent) {
        // 会话已结束或已被取代、或已打开过时不再打开
        if (session.isFinished || mCurrentSession !== session || session.launchRequested) return
        // Set before startActivity so a second grant or dialog tap cannot open a duplicate page.
        session.launchRequested = true
        session.record("MEDIA_ACTIVITY_LAUNCH")
        activity.startActivity(intent)
    }

    /**
     * Assigned by startMedia; as a lateinit property, reading it before any startMedia call
     * throws.
     */
    lateinit var mHandleMediaService: UploadService
    private fun launchAfterPermission(context: Activity, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * Sheet handler for startMedia: cancel does nothing, index 0 asks for camera permission first,
     * any other index opens the album page; nothing is recorded or cancelled.
     */
    private fun onActionSheetResult(intent: Intent, context: Activity, actionSheet: Any?, which: Int) {
        if (which == -1) {
            return
        }
        if (which == 0) {
            intent.putExtra(
                "TYPE_SELECT_MEDIA_MODE",
                UploadingActivity.SelectMediaMode.TAKE.ordinal
            )
            PermissionHelper.requestTakePermission(context) { launchIntent(context, intent) }
        } else {
            context.startActivity(intent)
        }
    }

    private fun launchIntent(context: Activity, intent: Intent) {
        context.startActivity(intent)
    }


    /**
     * Cancel (-1) never calls select; index 0 maps to true (camera), any other index to false
     * (album).
     */
    private fun onSelectDialogResult(
        select: (Boolean) -> Unit,
        actionSheet: Any?,
        which: Int
    ) {
        if (which == -1) {
            return
        }
        select.invoke(if (which == 0) true else false)
    }

    /**
     * 启动 UploadingActivity 选择媒体
     * @param mediaType 为 2 时弹出拍照选项，否则为拍视频选项
     * @param selectShowMediaType 1 相册；2 拍摄；其他 询问
     */
    fun startMedia(
        context: Activity,
        listener: UploadService,
        selectMedias: String,
        mediaType: Int,
        maxCount: Int,
        maxSingleSize: Int,
        selectIndex: Int,
        selectShowMediaType: String
    ) {
        // Parameters are logged through the service before the intent is built.
        listener.saveResult(
            "MediaStartHelper",
            "mediaType:$mediaType,  maxCount:$maxCount, maxSingleSize:$maxSingleSize, selectIndex:$selectIndex, selectShowMediaType:$selectShowMediaType, "
        )
        // Stored globally, so each startMedia call replaces the service from the previous one.
        mHandleMediaService = listener
        listener.saveResult("MediaStartHelper", "selectMedias:$selectMedias")

        val intent = Intent(context, UploadingActivity::class.java).apply {
            // Uses literal keys and omits the quality, multiple, upload and compress extras that
            // startSelectPicture sends.
            putExtra("TYPE_SELECT_MEDIAS", selectMedias)
            putExtra("TYPE_SELECT_MEDIA_TYPE", mediaType)
            putExtra("TYPE_SELECT_MAX_MEDIA_COUNT", maxCount)
            putExtra("TYPE_SELECT_MEDIA_FROM", UploadingActivity.SelectMediaFrom.OUTER.ordinal)
            putExtra("EXTRA_MAX_SIZE", maxSingleSize * 1000L * 1000L)
            putExtra("TYPE_PLAY_MEDIA_INDEX", selectIndex)
            putExtra("TYPE_selectShowMediaType", selectShowMediaType)
        }

        // Same routing order as startSelectPicture: play index, album, camera, then ask.
        if (selectIndex > -1) {
            context.startActivity(intent)
            return
        }
        if (selectShowMediaType == "1") {
            context.startActivity(intent)
            return
        }
        if (selectShowMediaType == "2") {
            intent.putExtra(
                "TYPE_SELECT_MEDIA_MODE",
                UploadingActivity.SelectMediaMode.TAKE.ordinal
            )
            PermissionHelper.requestTakePermission(context) { launchAfterPermission(context, intent) }
            return
        }

        val items = if (2 == mediaType) {
            arrayOf("拍照", "从手机相册中选择")
        } else {
            arrayOf("拍视频", "从手机相册中选择")
        }
        ActionSheetDialog(
            null, null, "取消", null, items, context, ActionSheetDialog.Style.ActionSheet
        ) { actionSheet, which -> onActionSheetResult(intent, context, actionSheet, which) }.show()
    }


    /**
     * 拍照/从相册
     * @param selectShowMediaType String 1 相册；2 拍摄；其他 询问
     * @param mediaType Int 为 2 时弹出拍照选项，否则为拍视频选项
     * @param select Function1<Boolean, Unit> true 拍照；false 相册
     */
    fun askMediaSource(
        context: Activity,
        selectShowMediaType: String,
        mediaType: Int,
        select: (Boolean) -> Unit
    ) {
        // Only decides the source and opens nothing itself; the caller acts on the value given to
        // select.
        if (selectShowMediaType == "1") {
            select.invoke(false)
            return
        }
        if (selectShowMediaType == "2") {
            select.invoke(true)
            return
        }
        val items = if (2 == mediaType) {
            arrayOf("拍照", "从手机相册中选择")
        } else {
            arrayOf("拍视频", "从手机相册中选择")
        }
        ActionSheetDialog(
            null, null, "取消", null, items, context, ActionSheetDialog.Style.ActionSheet
        ) { actionSheet, which -> onSelectDialogResult(select, actionSheet, which) }.show()
    }
}
