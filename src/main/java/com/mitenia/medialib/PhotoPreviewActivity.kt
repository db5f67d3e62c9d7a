package com.mitenia.medialib

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.mitenia.medialib.databinding.ActivityMediaPhotoPreviewBinding
import java.io.File

/**
 * 大图预览：extra "url" 为本地路径或网络地址，"type" 为媒体类型 (1 视频，2 图片，默认 2)。
 * 图片可缩放查看，gif 以动图显示，视频在页内播放。
 */
class PhotoPreviewActivity : FragmentActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TYPE = "type"

        /**
         * 预览本地图片
         */
        @JvmStatic
        fun startPreviewPictureByPath(context: Context, path: String) {
            val intent = Intent(context, PhotoPreviewActivity::class.java)
            intent.putExtra(EXTRA_URL, path)
            intent.putExtra(EXTRA_TYPE, 2)
            context.startActivity(intent)
        }
    }

    private val mBinding by lazy { ActivityMediaPhotoPreviewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.buttonBack.setOnClickListener { finish() }
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        val type = intent.getIntExtra(EXTRA_TYPE, 2)
        mBinding.videoplayer.visibility = View.GONE
        mBinding.ivGif.visibility = View.GONE
        mBinding.imageViewPreview.visibility = View.GONE
        when {
            type == 1 -> {
                mBinding.videoplayer.visibility = View.VISIBLE
                mBinding.videoplayer.setUp(url, "")
            }
            url.lowercase().endsWith(".gif") -> {
                mBinding.ivGif.visibility = View.VISIBLE
                Glide.with(this).asGif().load(url).into(mBinding.ivGif)
            }
            else -> {
                mBinding.imageViewPreview.visibility = View.VISIBLE
                showImage(url)
            }
        }
    }

    /**
     * 本地文件直接显示；网络图片先由 Glide 下载到缓存再显示
     */
    private fun showImage(url: String) {
        val file = File(url)
        if (file.exists()) {
            mBinding.imageViewPreview.setImage(ImageSource.uri(Uri.fromFile(file)))
            return
        }
        Glide.with(this).asFile().load(url).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                if (!isFinishing) {
                    mBinding.imageViewPreview.setImage(ImageSource.uri(Uri.fromFile(resource)))
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }
}
