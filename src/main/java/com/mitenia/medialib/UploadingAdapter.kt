/*
 * Binds each upload entry to a list cell. The entry equal to activity.defaultEntity is drawn as an
 * add placeholder. Every other entry gets a thumbnail, a preview click, and an overlay chosen by
 * its upload status: progress, speed, retry or a play icon. The adapter only reads the activity's
 * list. Clear, retry and add actions are sent back to the activity and its mediaService, which
 * change the data and trigger redraws. Holders are recycled, so each branch sets the visibility
 * and listeners it relies on instead of trusting earlier state.
 */
package com.mitenia.medialib

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.mitenia.medialib.bean.UpLoadEntity
import com.mitenia.medialib.bean.UploadStatus
import com.mitenia.medialib.utils.GlideUtils
import com.mitenia.medialib.utils.TimeUtils
import com.mitenia.medialib.utils.clickWithTrigger
import com.dinuscxj.progressbar.CircleProgressBar
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class UploadingAdapter(
    /**
     * 这里要注意，最核心的存储参数 UpLoadEntity list，在这个adapter 里面是只读的
     */
    private val activity: UploadingActivity,
    layoutId:Int,
    list:ArrayList<UpLoadEntity>,
    ) : CommonAdapter<UpLoadEntity>(activity,layoutId,list) {

    /**
     * Runs on every bind. The position passed in is captured by the Fail retry listener, so the
     * retry refers to the position at bind time.
     */
    override fun convert(holder: ViewHolder, entity: UpLoadEntity, position: Int) {
        val tvPlayTime = holder.getView<TextView>(R.id.tv_play_time)
        val llPlayTime = holder.getView<LinearLayout>(R.id.ll_play_time)
        val tvFileSize = holder.getView<TextView>(R.id.tv_file_size)
        val tvUploadSpeed = holder.getView<TextView>(R.id.tv_upload_speed)
        val llPlaySpeed = holder.getView<LinearLayout>(R.id.ll_play_speed)
        val cpUploading = holder.getView<CircleProgressBar>(R.id.cp_uploading)
        val flUploading = holder.getView<FrameLayout>(R.id.fl_uploading)
        val ivRetry = holder.getView<ImageView>(R.id.iv_retry)
        val llRetry = holder.getView<LinearLayout>(R.id.ll_retry)
        val ivClear = holder.getView<ImageView>(R.id.iv_clear)
        val ivVideo = holder.getView<ImageView>(R.id.iv_play)
        val ivImg = holder.getView<ImageView>(R.id.iv_img)

        // The placeholder is found by equality with defaultEntity, not by its position.
        if (entity == activity.defaultEntity) {
            setupDefaultItem(ivImg, ivVideo, ivClear, llRetry, flUploading, llPlayTime)
            // setupDefaultItem leaves the speed row alone, so it is hidden here.
            llPlaySpeed.visibility = View.GONE
        } else {
            // Resets the base state before the status branch, because this holder may last have
            // shown the placeholder or another status.
            ivClear.visibility = View.VISIBLE
            llRetry.visibility = View.GONE
            flUploading.visibility = View.GONE

            val urlFile = entity

            // A showMediaType of 2 takes the image path. Any other value is handled as video.
            val isImage = activity.showMediaType == 2
            if (isImage) {
                llPlayTime.visibility = View.GONE
                llRetry.visibility = View.GONE
                flUploading.visibility = View.GONE
                ivVideo.visibility = View.GONE

                // The thumbnail uses the index image URI. A placeholder colour shows while loading
                // and stays if the load fails.
                Glide.with(mContext)
                    .load(urlFile.obtainIndexImageValidUri())
                    .error(R.color.color_placeholder_bg)
                    .placeholder(R.color.color_placeholder_bg)
                    .centerCrop()
                    .into(ivImg)

                // In image mode the thumbnail itself opens the preview, with the full URI and the
                // media type.
                ivImg.setOnClickListener {
                    val intent = Intent(mContext, PhotoPreviewActivity::class.java)
                    intent.putExtra("url", urlFile.obtainValidUri())
                    intent.putExtra("type", activity.showMediaType)
                    mContext.startActivity(intent)
                }
            } else {
                // Removes a preview listener that the image branch may have set on this recycled
                // thumbnail.
                ivImg.setOnClickListener(null)

                // In video mode the preview opens from the play icon, which only the Success
                // branch makes visible.
                ivVideo.setOnClickListener {
                    val intent = Intent(mContext, PhotoPreviewActivity::class.java)
                    intent.putExtra("url", urlFile.obtainValidUri())
                    intent.putExtra("type", activity.showMediaType)
                    mContext.startActivity(intent)
                }

                GlideUtils.loadImageAndConvertToBase64(mContext, ivImg, urlFile.obtainValidUri())
                llPlayTime.visibility = View.VISIBLE
                // The duration is divided by 1000 before formatting, so 65000 becomes 65.
                tvPlayTime.text = TimeUtils.secToTime((urlFile.duration / 1000).toInt())
                tvFileSize.text = MediaStartHelper.preciseFormatStringSize(urlFile.totalLength)
            }

            // Statuses with no branch keep the reset state from above: clear button shown, retry
            // and progress hidden.
            when (urlFile.uploadStatus) {
                // Shows the progress ring. The speed slot shows the entry's mInfo text instead of
                // a rate.
                UploadStatus.INFO -> {
                    ivVideo.visibility = View.GONE
                    llRetry.visibility = View.GONE
                    ivClear.visibility = View.VISIBLE
                    flUploading.visibility = View.VISIBLE
                    cpUploading.setProgress(urlFile.uploadProgress)
                    llPlaySpeed.visibility = View.VISIBLE
                    tvUploadSpeed.text = urlFile.mInfo
                }
                // Ready and Doing look the same: the ring plus a formatted speed with "/s" added,
                // using the value set by UploadProgressAction.
                UploadStatus.Ready ,UploadStatus.Doing -> {
                    val speed = urlFile.uploadSpeed

                    ivVideo.visibility = View.GONE
                    llRetry.visibility = View.GONE
                    ivClear.visibility = View.VISIBLE
                    flUploading.visibility = View.VISIBLE
                    cpUploading.setProgress(urlFile.uploadProgress)
                    llPlaySpeed.visibility = View.VISIBLE
                    tvUploadSpeed.text = MediaStartHelper.preciseFormatStringSize(speed)+"/s"
                }
                // The retry goes through startCheckLinkExpired, the same path used by the add
                // button.
                UploadStatus.Fail -> {
                    ivVideo.visibility = View.GONE
                    ivClear.visibility = View.VISIBLE
                    flUploading.visibility = View.GONE
                    llPlaySpeed.visibility = View.GONE
                    llRetry.visibility = View.VISIBLE

                    ivRetry.setOnClickListener {
                        activity.startCheckLinkExpired(RetryUploadAction(activity, urlFile, position))
                    }
                }
                // Here the retry button does not upload again. It only reports a failure message
                // through mediaService.onSelectImageFail.
                UploadStatus.LimitFail -> {
                    ivVideo.visibility = View.GONE
                    ivClear.visibility = View.VISIBLE
                    flUploading.visibility = View.GONE
                    llPlaySpeed.visibility = View.GONE
                    llRetry.visibility = View.VISIBLE

                    ivRetry.setOnClickListener {
                        activity.mediaService.onSelectImageFail("图片超限")
                    }
                }
                // The play icon appears only for a successful video.
                UploadStatus.Success -> {
                    llPlaySpeed.visibility = View.GONE
                    flUploading.visibility = View.GONE
                    llRetry.visibility = View.GONE
                    if (isImage) {
                        ivVideo.visibility = View.GONE
                    } else {
                        ivVideo.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }

            // Comes after the status branch, so in play mode it overrides the VISIBLE set there.
            if (activity.ifPlayMode()) {
                ivClear.visibility = View.GONE
            }
            // Stops any running upload for the path first, then removes the entry through the
            // activity. The listener is attached even when the button is hidden.
            ivClear.setOnClickListener {
                activity.mediaService.stopUpload(entity.path)
                activity.onDeleteData(entity)
            }
        }
    }

    /**
     * Turns a recycled holder into the add placeholder and hides every overlay that a real entry
     * may have shown.
     */
    private fun setupDefaultItem(
        ivImg: ImageView,
        ivVideo: ImageView,
        ivClear: ImageView,
        llRetry: LinearLayout,
        flUploading: FrameLayout,
        llPlayTime: LinearLayout
    ) {
        // A showMediaType of 1 uses the upload-media placeholder. Any other value uses the photo
        // placeholder.
        val imgRes = if (activity.showMediaType == 1) {
            R.mipmap.btn_upload_media_place
        } else {
            R.mipmap.upload_photo_place_holder
        }
        // Cancels any pending Glide load left from an earlier binding, so a late thumbnail cannot
        // replace the placeholder image.
        Glide.with(mContext).clear(ivImg)
        ivImg.setImageResource(imgRes)
        // The tap goes to DefaultItemClickAction, which refuses to add media while uploads are
        // pending.
        ivImg.clickWithTrigger(block = DefaultItemClickAction(activity))
        ivVideo.visibility = View.GONE
        ivClear.visibility = View.GONE
        llRetry.visibility = View.GONE
        flUploading.visibility = View.GONE
        llPlayTime.visibility = View.GONE
    }
}
