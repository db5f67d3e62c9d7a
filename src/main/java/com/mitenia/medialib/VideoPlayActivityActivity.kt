package com.mitenia.medialib

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.jzvd.Jzvd
import com.mitenia.medialib.databinding.ActivityMediaPhotoPreviewBinding

/**
 * 视频播放：extra "url" 为本地路径或网络地址，打开后即开始播放
 */
class VideoPlayActivityActivity : FragmentActivity() {

    private val mBinding by lazy { ActivityMediaPhotoPreviewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.buttonBack.setOnClickListener { finish() }
        mBinding.ivGif.visibility = View.GONE
        mBinding.imageViewPreview.visibility = View.GONE
        mBinding.videoplayer.visibility = View.VISIBLE
        mBinding.videoplayer.setUp(intent.getStringExtra(PhotoPreviewActivity.EXTRA_URL) ?: "", "")
        mBinding.videoplayer.startVideo()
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
