package com.mitenia.medialib

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mitenia.medialib.adapter.FolderAdapter
import com.mitenia.medialib.adapter.MediaAdapter
import com.mitenia.medialib.bean.Folder
import com.mitenia.medialib.bean.Image
import com.mitenia.medialib.databinding.ActivityMediaMultiSelectorBinding
import com.mitenia.medialib.loader.MediaLoadCallback
import com.mitenia.medialib.loader.MediaLoader
import com.mitenia.medialib.utils.CameraJump
import com.mitenia.medialib.utils.MediaSelector
import com.mitenia.medialib.utils.Utils
import com.mitenia.rxpermissions2.RxPermissions
import java.io.File

/**
 * 媒体选择页，按 [MediaSelector.current] 的配置列出媒体库中的图片或视频，可按目录切换；
 * 确定时以选中的媒体 (按选择顺序) 回调配置的 listener。
 */
class MediaSelectorActivity : FragmentActivity(), MediaLoadCallback, MediaAdapter.OnItemClickListener2 {

    companion object {
        private const val LOADER_ID = 0x6d
        private const val GRID_SPAN = 4
    }

    private val mBinding by lazy { ActivityMediaMultiSelectorBinding.inflate(layoutInflater) }
    private lateinit var mSelector: MediaSelector
    private lateinit var mMediaAdapter: MediaAdapter
    private lateinit var mFolderAdapter: FolderAdapter
    private lateinit var mCategoryBtn: TextView

    /** 当前显示的媒体 */
    private var mImages: List<Image> = emptyList()
    private var mAllImages: List<Image> = emptyList()

    /** 已选中的媒体，按选择顺序 */
    private val mSelected = arrayListOf<Image>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selector = MediaSelector.current
        if (selector == null) {
            finish()
            return
        }
        mSelector = selector
        setContentView(mBinding.root)
        mBinding.tvTitle.setText(if (selector.mediaType == 1) R.string.media_video else R.string.media_pic)
        mBinding.btnBack.setOnClickListener { finish() }
        mBinding.commit.setOnClickListener { commit() }
        mBinding.commit.visibility = if (selector.selectMode == MediaSelector.MODE_SINGLE) View.GONE else View.VISIBLE

        val content = layoutInflater.inflate(R.layout.fragment_media_multi_selector, mBinding.imageGrid, true)
        val grid = ViewCompat.requireViewById<RecyclerView>(content, R.id.rv_grid)
        mMediaAdapter = MediaAdapter(this, selector.showCamera, this)
        mMediaAdapter.setMediaType(selector.mediaType)
        mMediaAdapter.setShowCheck(selector.selectMode != MediaSelector.MODE_SINGLE)
        grid.layoutManager = GridLayoutManager(this, GRID_SPAN)
        grid.adapter = mMediaAdapter

        mFolderAdapter = FolderAdapter(this)
        mFolderAdapter.setMediaType(selector.mediaType)
        mCategoryBtn = ViewCompat.requireViewById(content, R.id.category_btn)
        mCategoryBtn.setOnClickListener { showFolderList(it) }

        mSelected.addAll(selector.defaultList)
        refreshCount()
        requestReadPermission()
    }

    private fun readPermission(): String = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mSelector.mediaType == 1 ->
            Manifest.permission.READ_MEDIA_VIDEO
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
        else -> Manifest.permission.READ_EXTERNAL_STORAGE
    }

    @SuppressLint("CheckResult")
    private fun requestReadPermission() {
        RxPermissions.request(this, readPermission()).take(1).subscribe({ granted ->
            if (isFinishing) return@subscribe
            if (granted) {
                MediaLoader(this, this).start()
            } else {
                Toast.makeText(this, "请在设置中开启存储权限", Toast.LENGTH_SHORT).show()
            }
        }, { it.printStackTrace() })
    }

    override fun getMediaType(): Int = mSelector.mediaType

    override fun getLoaderId(): Int = LOADER_ID

    override fun onImagesLoaded(images: List<Image>) {
        mAllImages = images.filter { mSelector.acceptType(it.path) }
        showImages(mAllImages)
    }

    override fun onFoldersLoaded(folders: List<Folder>) {
        mFolderAdapter.setFolders(folders)
    }

    private fun showImages(images: List<Image>) {
        mImages = images
        mMediaAdapter.setData(ArrayList(images))
        // setData clears the adapter's selection, so it is given back in selection order.
        mMediaAdapter.addSelected(ArrayList(mSelected))
        mBinding.tvTotalCount.text = images.size.toString()
    }

    private fun showFolderList(anchor: View) {
        val popup = ListPopupWindow(this)
        popup.anchorView = anchor
        popup.setAdapter(mFolderAdapter)
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            mFolderAdapter.setSelectedPosition(position)
            val folder = mFolderAdapter.getItem(position)
            mCategoryBtn.text = folder?.name ?: getString(
                if (mSelector.mediaType == 1) R.string.folder_all_video else R.string.folder_all_picture
            )
            showImages(folder?.images?.filter { mSelector.acceptType(it.path) } ?: mAllImages)
            popup.dismiss()
        }
        popup.show()
    }

    override fun onCameraClick() {
        CameraJump.showCameraAction(this, mSelector.mediaType)
    }

    override fun onItemClick(position: Int) {
        val image = mMediaAdapter.getItem(position) ?: return
        if (mSelector.selectMode == MediaSelector.MODE_SINGLE) {
            if (checkSize(image)) {
                mSelected.clear()
                mSelected.add(image)
                commit()
            }
            return
        }
        if (mSelected.contains(image)) {
            mSelected.remove(image)
        } else {
            if (!checkCount() || !checkSize(image)) return
            mSelected.add(image)
        }
        mMediaAdapter.toggleSelect(position)
        refreshCount()
    }

    /**
     * 已选满 maxCount 时提示并返回 false
     */
    private fun checkCount(): Boolean {
        if (mSelected.size < mSelector.maxCount) return true
        val typeName = getString(if (mSelector.mediaType == 1) R.string.media_video else R.string.media_pic)
        Toast.makeText(
            this,
            String.format(getString(R.string.msg_amount_limit), mSelector.maxCount.toString()) + typeName,
            Toast.LENGTH_SHORT
        ).show()
        return false
    }

    /**
     * 超过单个文件的大小上限时提示并返回 false
     */
    private fun checkSize(image: Image): Boolean {
        val max = mSelector.maxSingleSize
        val size = if (image.size > 0) image.size else File(image.path).length()
        if (max > 0 && size > max) {
            Toast.makeText(
                this,
                getString(R.string.msg_size_limit) + Utils.formatSize(this, max.toString()),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    private fun refreshCount() {
        mBinding.tvHaveSelect.text = mSelected.size.toString()
        mBinding.commit.isEnabled = mSelected.isNotEmpty()
    }

    private fun commit() {
        mSelector.listener?.invoke(ArrayList(mSelected))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CameraJump.REQUEST_CAMERA) return
        val file = CameraJump.takeOutputFile(this) ?: return
        if (resultCode == Activity.RESULT_OK) {
            val image = Utils.getImageByUri(this, data?.data, file)
            if ((mSelector.selectMode == MediaSelector.MODE_SINGLE || checkCount()) && checkSize(image)) {
                if (mSelector.selectMode == MediaSelector.MODE_SINGLE) mSelected.clear()
                mSelected.add(image)
                commit()
            }
        } else {
            file.delete()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mSelector.isInitialized && isFinishing) {
            MediaSelector.clear(mSelector)
        }
    }
}
