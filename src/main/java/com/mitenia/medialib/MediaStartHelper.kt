package com.mitenia.medialib

import android.app.Activity
import android.content.Intent
import com.mitenia.medialib.widget.dialog.ActionSheetDialog
import com.mitenia.medialib.loader.UploadService
import com.mitenia.medialib.utils.PermissionHelper

object MediaStartHelper {

    /**
     * Set only by startMedia and replaced on every call, so reading it before the first call
     * throws.
     */
    lateinit var mHandleMediaService: UploadService
    private fun launchAfterPermission(context: Activity, intent: Intent) {
        context.startActivity(intent)
    }

    /**
     * A which of -1 means dismissed. Index 0 is the shooting item and launches only through the
     * take-permission callback. Any other index opens the album directly.
     */
    private fun onActionSheetResult(intent: Intent, context: Activity, actionSheet: Any?, which: Int) {
        if (which == -1) {
            return
        }
        if (which == 0) {
            intent.putExtra(
                "TYPE_SELECT_MEDIA_MODE",
                UploadingActivity.MediaSelectMode.TAKE.ordinal
            )
            PermissionHelper.requestTakePermission(context) { launchIntent(context, intent) }
        } else {
            context.startActivity(intent)
        }
    }

    private fun launchIntent(context: Activity, intent: Intent) {
        context.startActivity(intent)
    }


    private fun onSelectDialogResult(
        select: (Boolean) -> Unit,
        actionSheet: Any?,
        which: Int
    ) {
        if (which == -1) {
            return
        }
        // True means shoot and false means album, matching the item order built in askMediaSource.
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
        listener.saveResult(
            "MediaStartHelper",
            "mediaType:$mediaType,  maxCount:$maxCount, maxSingleSize:$maxSingleSize, selectIndex:$selectIndex, selectShowMediaType:$selectShowMediaType, "
        )
        mHandleMediaService = listener
        listener.saveResult("MediaStartHelper", "selectMedias:$selectMedias")

        val intent = Intent(context, UploadingActivity::class.java).apply {
            putExtra("TYPE_SELECT_MEDIAS", selectMedias)
            putExtra("TYPE_SELECT_MEDIA_TYPE", mediaType)
            putExtra("TYPE_SELECT_MAX_MEDIA_COUNT", maxCount)
            putExtra("TYPE_SELECT_MEDIA_FROM", UploadingActivity.MediaSource.OUTER.ordinal)
            // Multiplied as Long to avoid Int overflow, so 5 becomes 5,000,000.
            putExtra("EXTRA_MAX_SIZE", maxSingleSize * 1000L * 1000L)
            putExtra("TYPE_PLAY_MEDIA_INDEX", selectIndex)
            putExtra("TYPE_selectShowMediaType", selectShowMediaType)
        }

        // A non-negative index opens the activity straight away, before the source choice and
        // permission are checked.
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
                UploadingActivity.MediaSelectMode.TAKE.ordinal
            )
            // Started from the permission callback rather than directly.
            PermissionHelper.requestTakePermission(context) { launchAfterPermission(context, intent) }
            return
        }

        // The shooting item must stay at index 0, because the dialog callback maps 0 to TAKE mode.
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
        // Same "1"/"2" shortcuts as startMedia, but the choice goes to select instead of an
        // intent.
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
