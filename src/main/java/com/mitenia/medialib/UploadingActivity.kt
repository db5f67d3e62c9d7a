/*
 * Hosts a grid for picking, uploading and submitting pictures (type 2) or videos (type 1) within a
 * media session that MediaStartHelper must already hold under the id passed in the intent.
 * onCreate checks the session, reads the intent extras lazily and builds the grid over
 * uploadEntityList. It then opens a preview (play mode), launches the camera or opens the album
 * picker. Picked or shot files become UpLoadEntity rows; startUploadFile moves them to Doing and
 * hands them to the service, while the placeholder defaultEntity with path "-1" works as the add
 * cell. Submitting waits until no row is still uploading, may refresh the storage config after 30
 * minutes, then sends the successful rows to the service on a coroutine and ends the session.
 * onDestroy cancels the coroutines and, unless the activity is only being recreated, releases the
 * session and stops every pending upload.
 */
package com.mitenia.medialib

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bratavik.android.permissionreq.G7DialogUtils
import com.mitenia.medialib.bean.Image
import com.mitenia.medialib.bean.MediaHandCallBacks
import com.mitenia.medialib.bean.UpLoadEntity
import com.mitenia.medialib.bean.UploadResult
import com.mitenia.medialib.bean.UploadStatus
import com.mitenia.medialib.databinding.ActUploadMediaBinding
import com.mitenia.medialib.model.CommonEventByUpLoad
import com.mitenia.medialib.model.UploadMediaEvent
import com.mitenia.medialib.presenter.IHandleMediaService
import com.mitenia.medialib.utils.CameraJump
import com.mitenia.medialib.utils.DrawableToCacheConverter
import com.mitenia.medialib.utils.MediaSelector
import com.mitenia.medialib.utils.Utils
import com.mitenia.medialib.utils.click
import com.mitenia.medialib.utils.withTrigger
import com.dinuscxj.progressbar.CircleProgressBar
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadingActivity : FragmentActivity() {

    /**
     * Keys of the intent extras that the lazy fields below read; the caller must put values under
     * the same keys and with matching types, e.g. an Int for TYPE_SELECT_MEDIA_MODE and a Boolean
     * for TYPE_multiple.
     */
    object ParamObj {
        const val TAG = "UploadingActivity"
        const val TYPE_SELECT_MAX_MEDIA_COUNT = "TYPE_SELECT_MAX_MEDIA_COUNT"//选图最大选图数量，默认6张
        const val TYPE_compress_type = "TYPE_compress_type"//选图是否压缩
        const val TYPE_SELECT_MEDIAS = "TYPE_SELECT_MEDIAS" //选中的图片路径(数据回显使用)
        const val TYPE_selectShowMediaType = "TYPE_selectShowMediaType"
        const val TYPE_SELECT_MEDIA_TYPE = "TYPE_SELECT_MEDIA_TYPE"//选图类型
        const val TYPE_SELECT_MEDIA_MODE = "TYPE_SELECT_MEDIA_MODE"//模式：相册 或者 拍照
        const val TYPE_PLAY_MEDIA_INDEX = "TYPE_PLAY_MEDIA_INDEX"//播放指定图片
        const val TYPE_COMPRESS_quality = "TYPE_COMPRESS_quality"//自定义压缩质量
        const val TYPE_multiple = "TYPE_multiple"//多选or单选
        const val TYPE_need_UI_Upload = "TYPE_need_UI_Upload"//是否使用内置UI
        const val TYPE_SELECT_MEDIA_FROM = "TYPE_SELECT_MEDIA_FROM"
    }

    /**
     * TYPE_SELECT_MEDIA_MODE carries an ordinal of this enum, so 0 means TAKE and 1 means ALBUM;
     * reordering the constants changes how existing callers are read.
     */
    enum class SelectMediaMode {
        TAKE, ALBUM
    }

    /**
     * Read by ordinal from TYPE_SELECT_MEDIA_FROM in parseData; OUTER makes a cancelled or failed
     * camera close the whole activity, and each successful shot switches it to INNER so later
     * cancels only return to the grid.
     */
    enum class SelectMediaFrom {
        OUTER, INNER
    }

    /**
     * Set in onCreate only when it matches the session id from the intent; most other members
     * reach the service and callbacks through it.
     */
    internal var mediaSession: MediaSession? = null
    /**
     * checkNotNull throws IllegalStateException when no session is attached, so call this only
     * after onCreate has passed its session check.
     */
    internal fun getMediaService(): IHandleMediaService {
        return checkNotNull(mediaSession).service
    }

    internal fun getMediaCallbacks(): MediaHandCallBacks? {
        return mediaSession?.callbacks
    }

    /**
     * Does nothing while no session is attached.
     */
    fun recordCameraStage(stage: String) {
        mediaSession?.record(stage)
    }

    //选中的图片路径(数据回显使用)
    private val mSelectMediasStr: String by lazy { intent.getStringExtra(ParamObj.TYPE_SELECT_MEDIAS) ?: "" }
    /**
     * Defaults to -1, which ifPlayMode treats as not in play mode; any value of 0 or above turns
     * the screen into a read-only viewer.
     */
    private val mSelectPlayIndex: Int by lazy { intent.getIntExtra(ParamObj.TYPE_PLAY_MEDIA_INDEX, -1) }
    private val mSelectShowMediaType: String by lazy { intent.getStringExtra(ParamObj.TYPE_selectShowMediaType) ?: "0" }

    /**
     * Starts as INNER and is overwritten in parseData before any camera result can be handled.
     */
    private var showMediaFrom = SelectMediaFrom.INNER
    //模式：相册 或者 拍照
    private val showMediaMode: SelectMediaMode by lazy {
        // The extra must be a valid ordinal of SelectMediaMode; without it the screen defaults to
        // the album.
        SelectMediaMode.values()[intent.getIntExtra(ParamObj.TYPE_SELECT_MEDIA_MODE, SelectMediaMode.ALBUM.ordinal)]
    }

    /**
     * Byte limit for a single file; only applied when positive, in doCameraShot for type 1 and in
     * the album picker when mCompressType is not 0.
     */
    private val mSingleMaxSize: Long by lazy { intent.getLongExtra("EXTRA_MAX_SIZE", -1L) }
    private val mSelectFileType: ArrayList<String>? by lazy { intent.getStringArrayListExtra("EXTRA_SELECT_FILE_TYPE") }
    /**
     * Titles and texts test for 2 to show pictures, while several branches test for 1 to pick
     * video handling.
     */
    internal val showMediaType: Int by lazy { intent.getIntExtra(ParamObj.TYPE_SELECT_MEDIA_TYPE, 2) }
    internal val binding: ActUploadMediaBinding by lazy { ActUploadMediaBinding.inflate(layoutInflater) }
    /**
     * Counts rows other than the placeholder, e.g. with the default 6 the grid keeps the add cell
     * until six entries exist.
     */
    private val showMaxCount: Int by lazy { intent.getIntExtra(ParamObj.TYPE_SELECT_MAX_MEDIA_COUNT, 6) }
    private val mCompressQuality: Int by lazy { intent.getIntExtra(ParamObj.TYPE_COMPRESS_quality, -1) }
    private val mMultiple: Boolean by lazy { intent.getBooleanExtra(ParamObj.TYPE_multiple, true) } //默认开启多选
    private val mNeedUIUpload: Boolean by lazy { intent.getBooleanExtra(ParamObj.TYPE_need_UI_Upload, true) }
    private val mCompressType: Int by lazy { intent.getIntExtra(ParamObj.TYPE_compress_type, 0) }
    /**
     * The add-cell row, recognised by its path "-1" and compared by reference; it is never
     * uploaded or submitted.
     */
    internal val defaultEntity: UpLoadEntity by lazy { UpLoadEntity("-1", showMediaType) }
    /**
     * Starts with only the placeholder, so entries from addNetDatas are appended after it.
     */
    internal val uploadEntityList: ArrayList<UpLoadEntity> by lazy { arrayListOf(defaultEntity) }
    /**
     * Start of the current config window: the creation time, reset only when the refresh callback
     * reports true.
     */
    private var mLastUploadDate = Calendar.getInstance().timeInMillis//上次的图片上传日期
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    private val mUploadDateInterval = 30 * 60 * 1000//上传时间间隔:半小时
    /**
     * Looked up by file path in addNewDatas so a picked file can reuse an existing entity instead
     * of a fresh one.
     */
    internal val uploadedCache = hashMapOf<String, UpLoadEntity>()
    /**
     * SupervisorJob keeps one failing child from cancelling the others; Main is the default
     * dispatcher, and onDestroy cancels the whole scope.
     */
    internal val mediaScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)


    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the pending camera output path across recreation so onCreate can hand it back to
        // CameraJump before the camera result arrives.
        CameraJump.peekOutputFile(this)?.let { outState.putString("cameraOutput", it.absolutePath) }
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the session MediaStartHelper currently holds counts, and only if its id equals the
        // one in the intent; any other case leaves this null.
        val session = MediaStartHelper.currentSession()?.takeIf { it.id == intent.getStringExtra("media_session_id") }
        mediaSession = session
        // A missing or already finished session is released and the activity closes at once,
        // before the layout is inflated or any other extra is read.
        if (session == null || session.isFinished) {
            mediaSession?.let { MediaStartHelper.release(it) }
            finish()
            return
        }
        // Weak so the session does not keep a destroyed activity reachable.
        mediaSession?.activity = WeakReference(this)
        savedInstanceState?.getString("cameraOutput")?.let {
            CameraJump.restoreOutputFile(this, File(it))
        }
        recordCameraStage("MEDIA_ACTIVITY_CREATED")
        Utils.setStatusBarColor(this, resources.getColor(R.color.color_white))
        setContentView(binding.root)
        // parseData sets showMediaFrom before anything can start the camera, because the failure
        // and cancel handling reads it.
        parseData()
        initView()
        //通过相机拍照进入界面,首次创建页面时,未返回相机拍照之间,不需要初始化后续UI和网络请求的内容
        if (CameraJump.peekOutputFile(this) == null) {
            //1:初始化数据
            //2:获取上传资源选择结果:拍照 或者 相册
            initNextAction()
        } else {
            // With a camera output still pending, the camera was already launched before
            // recreation, so only the existing entries are shown and the result is awaited in
            // onActivityResult instead of starting the picker again.
            addNetDatas(getMediaService().parseEntity(mSelectMediasStr) ?: arrayListOf())
        }
    }

    /**
     * 初始化数据
     * 1:解析结构化数据,转换处理成UI视图所需要的数据集
     * 2:构建好ui视图展示
     * 3:获取所选资源的结果,根据type事件拍照 或者 相册
     */
    private fun initNextAction() {
        // A null parse result is treated as no existing entries.
        val netDatas: ArrayList<UploadResult> = getMediaService().parseEntity(mSelectMediasStr) ?: arrayListOf()
        addNetDatas(netDatas)

        if (ifPlayMode()) {
            // Opens the preview only when the index is below showMaxCount and inside the parsed
            // list, e.g. index 2 with 3 entries; otherwise the grid stays open as a viewer.
            if (mSelectPlayIndex < showMaxCount && netDatas.size > mSelectPlayIndex) {
                val url = netDatas[mSelectPlayIndex].obtainValidUri()
                val intent = Intent(this, PhotoPreviewActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("type", showMediaType)
                startActivity(intent)
                // startFinish also invokes the cancel callback, so the caller sees this as a
                // cancel, not a result.
                startFinish()
            }
            // Play mode never offers the add cell, whether or not the preview was opened.
            uploadEntityList.remove(defaultEntity)
            binding.rvImageList.adapter?.notifyDataSetChanged()
            return
        }
        //已达到最大数量:提示并移除添加入口
        if (netDatas.size >= showMaxCount) {
            // The toast is the amount-limit text formatted with the count, followed by the media
            // name, which is the video name for type 1.
            var typeName = if (showMediaType == 1) resources.getString(R.string.media_video) else resources.getString(R.string.media_pic)
            typeName = String.format(resources.getString(R.string.msg_amount_limit), showMaxCount.toString()) + typeName
            Toast.makeText(this, typeName, Toast.LENGTH_SHORT).show()
            uploadEntityList.remove(defaultEntity)
            binding.rvImageList.adapter?.notifyDataSetChanged()
            return
        }

        //选择何种方式选择图片
        if (showMediaMode == SelectMediaMode.TAKE) {
            recordCameraStage("CAMERA_PERMISSION_AND_START")
            // The trailing lambda records the failure stage and, for OUTER starts, cancels and
            // closes.
            CameraJump.showCameraAction(this, showMediaType) {
                recordCameraStage("CAMERA_START_FAILED")
                handleCameraStartFailed()
            }
        } else {
            selectMediaByAlbum()
        }
    }

    private fun handleCameraStartFailed() {
        // An INNER start keeps the grid open so the user can add media another way.
        if (showMediaFrom == SelectMediaFrom.OUTER) {
            MediaStartHelper.invokeCancelAndNull(false, getMediaCallbacks())
            finish()
        }
    }

    internal fun ifPlayMode(): Boolean {
        return mSelectPlayIndex > -1
    }

    /**
     * 1:解析数据
     */
    private fun parseData() {
        // The extra must be a valid ordinal, 0 for OUTER or 1 for INNER; INNER is the default.
        showMediaFrom = SelectMediaFrom.values()[intent.getIntExtra(ParamObj.TYPE_SELECT_MEDIA_FROM, SelectMediaFrom.INNER.ordinal)]
    }

    private fun initView() {
        if (showMediaType == 2) {
            binding.tvTitle.setText(R.string.upload_picture)
        } else {
            binding.tvTitle.setText(R.string.upload_video)
        }
        // In play mode the button only leaves; otherwise it submits, throttled to one trigger per
        // 500 ms.
        if (ifPlayMode()) {
            binding.tvBtmTip.visibility = View.INVISIBLE
            binding.btnSubmit.text = "返回"
            binding.btnSubmit.setOnClickListener { startFinish() }
        } else {
            binding.btnSubmit.withTrigger(500L).click {
                // Any non-placeholder row still in INFO, Ready or Doing blocks submission; Fail
                // rows do not block and are left out of the result.
                val value = uploadEntityList.firstOrNull { it != defaultEntity && (it.uploadStatus == UploadStatus.INFO || it.uploadStatus == UploadStatus.Ready || it.uploadStatus == UploadStatus.Doing) }
                if (value != null) {
                    Toast.makeText(this, if (showMediaType == 2) "请等待图片上传完成" else "请等待视频上传完成", Toast.LENGTH_SHORT).show()
                    return@click
                }
                startCheckLinkExpired(::startSubmitAllTasks)
            }
        }
        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.rvImageList.layoutManager = GridLayoutManager(this, 3)
        binding.rvImageList.adapter = object : SingleTypeRVAdapter<UpLoadEntity>(this, R.layout.item_media_upload, uploadEntityList) {

            override fun convert(holder: SuperViewHolder, item: UpLoadEntity, pos: Int) {
                (holder.getView<CircleProgressBar>(R.id.cp_uploading).getTag(R.id.cp_uploading) as? ValueAnimator)?.cancel()
                val rlContainer = holder.getView<View>(R.id.rl_container_bg)
                rlContainer.clipToOutline = true

                // The hint text shows on real rows outside play mode; the placeholder branch below
                // sets its own text and visibility.
                holder.setVisible(R.id.tv_type, ifPlayMode().not() && item.path != "-1")
                val itemTextView = holder.getView<TextView>(R.id.tv_type)
                itemTextView.text = if (showMediaType == 2) "点击添加照片" else "点击添加视频"
                // A failed row retries its upload at its current index; a tap on any other real
                // row's text does nothing.
                itemTextView.click {
                    if (item.uploadStatus == UploadStatus.Fail) {//失败重试
                        startUploadFile(item, uploadEntityList.indexOf(item))
                        return@click
                    }
                    if (item.path != "-1") return@click
                    if (showMediaType == 2) {
                        // Pictures go through CameraJump with onAddAction passed as its trailing
                        // callback, while videos go straight to the source choice.
                        CameraJump.showCameraAction(this@UploadingActivity, showMediaType) { onAddAction() }
                    } else {
                        onAddAction()
                    }
                }
                click(holder) {
                    when (item.path) {
                        "-1" -> {
                            if (showMediaType == 2) {
                                CameraJump.showCameraAction(this@UploadingActivity, showMediaType) { onAddAction() }
                            } else {
                                onAddAction()
                            }
                        }
                        ///大预览图
                        else -> {
                            // Real rows open a full-size view: VideoPlayActivityActivity for type
                            // 1, PhotoPreviewActivity otherwise.
                            val url = item.obtainValidUri()
                            val intent = Intent(this@UploadingActivity, if (showMediaType == 1) VideoPlayActivityActivity::class.java else PhotoPreviewActivity::class.java)
                            intent.putExtra("url", url)
                            intent.putExtra("type", showMediaType)
                            startActivity(intent)
                        }
                    }
                }
                val gifImage = holder.getView<ImageView>(R.id.gifImage)
                gifImage.visibility = View.VISIBLE
                holder.getImageView(R.id.iv_img).scaleType = ImageView.ScaleType.CENTER_CROP
                val padding = 0
                holder.getImageView(R.id.iv_img).setPadding(padding, padding, padding, padding);
                holder.getImageView(R.id.iv_img).adjustViewBounds = false
                // Padding, scale type and image are reset on every bind because a recycled cell
                // may still carry the placeholder's layout.
                Glide.with(this@UploadingActivity).load(item.obtainValidUri()).dontAnimate().into(holder.getImageView(R.id.iv_img)).clearOnDetach()

                // The placeholder shows a padded add icon and its own hint, then returns before
                // any status handling.
                if (item.path == "-1") {
                    holder.setVisible(R.id.btn_del, false)
                    holder.setVisible(R.id.conl_upload, false)
                    holder.getImageView(R.id.iv_img).scaleType = ImageView.ScaleType.FIT_CENTER
                    val padding = Utils.dip2px(this@UploadingActivity, 21f)
                    holder.getImageView(R.id.iv_img).setPadding(padding, padding, padding, padding);
                    holder.getImageView(R.id.iv_img).adjustViewBounds = false
                    if (showMediaType == 2) {
                        Glide.with(this@UploadingActivity).load(R.drawable.ic_add_media).dontAnimate().into(holder.getImageView(R.id.iv_img)).clearOnDetach()
                    } else {
                        Glide.with(this@UploadingActivity).load(R.drawable.ic_add_video).dontAnimate().into(holder.getImageView(R.id.iv_img)).clearOnDetach()
                    }
                    if (ifPlayMode()) {
                        holder.setVisible(R.id.tv_type, false)
                    } else {
                        // Only an OUTER start in TAKE mode labels the add cell as a shooting
                        // action.
                        if (showMediaFrom == SelectMediaFrom.OUTER && showMediaMode == SelectMediaMode.TAKE) {
                            val text = if (showMediaType == 2) "点击拍照" else "点击拍视频"
                            holder.setText(R.id.tv_type, text)
                            holder.setVisible(R.id.tv_type, true)
                        } else {
                            val text = if (showMediaType == 2) "点击添加照片" else "点击添加视频"
                            holder.setText(R.id.tv_type, text)
                            holder.setVisible(R.id.tv_type, true)
                        }
                    }
                    return
                } else {
                    holder.setVisible(R.id.btn_del, false)
                    holder.setVisible(R.id.conl_upload, true)
                    holder.setGone(R.id.iv_err, false)
                    if (ifPlayMode()) {//播放模式
                        holder.setVisible(R.id.conl_upload, false)
                        holder.setVisible(R.id.btn_del, false)
                    } else {
                        // The delete button is wired for every editable row but only shown once
                        // the status is Success.
                        click(holder.getView(R.id.btn_del)) {
                            onDeleteData(item)
                        }
                    }
                }

                if (item.uploadStatus == null) {
                    "".printINFO("没有item状态")
                    return
                }
                when (item.uploadStatus) {
                    // Success hides the upload overlay and offers delete unless in play mode.
                    UploadStatus.Success -> {
                        holder.setVisible(R.id.conl_upload, false)
                        if (ifPlayMode().not()) {
                            holder.setVisible(R.id.btn_del, true)
                        }
                    }
                    UploadStatus.Doing -> {
                        holder.setVisible(R.id.conl_upload, true)
                    }
                    // Fail shows the error icon and a retry prompt; tapping the hint text retries
                    // through the handler set above.
                    UploadStatus.Fail -> {
                        holder.setVisible(R.id.conl_upload, true)
                        holder.setGone(R.id.iv_err, true)
                        val uploadText = holder.getView<TextView>(R.id.tv_upload)
                        uploadText.text = ""
                        holder.setText(R.id.tv_reload, "上传失败,点击重新上传")
                    }
                    UploadStatus.Ready -> {
                        holder.setVisible(R.id.conl_upload, true)
                    }
                    else -> {
                        holder.setVisible(R.id.conl_upload, true)
                    }
                }

                if (item.uploadStatus == UploadStatus.Doing) {//上传中
                    holder.setGone(R.id.iv_err, false)
                    val cpbUpload = holder.getView<CircleProgressBar>(R.id.cp_uploading)
                    cpbUpload.setMax(100)
                    cpbUpload.setRoundColor(Color.TRANSPARENT)
                    cpbUpload.setRoundProgressColor(Color.WHITE)
                    cpbUpload.setProgressStrokeWidth(Utils.dip2px(this@UploadingActivity, 3f).toFloat())
                    cpbUpload.setProgressTextColor(Color.TRANSPARENT)
                    // A progress of 0 loops a simulated 0 to 100 animation; any reported value is
                    // shown as is.
                    if (item.uploadProgress == 0) {
                        simulateProgress(cpbUpload)
                    } else {
                        cpbUpload.setProgress(item.uploadProgress)
                    }


                    val uploadText = holder.getView<TextView>(R.id.tv_upload)
                    // The percentage text appears only when the file length is known, that is when
                    // totalLength is not 0.
                    if (item.totalLength != 0L) {
                        uploadText.text = "上传中${item.uploadProgress}%"
                    } else {
                        uploadText.text = ""
                    }
                    holder.setText(R.id.tv_reload, "")
                } else if (item.uploadStatus == UploadStatus.Ready) { //等待上传
                    holder.setText(R.id.tv_upload, "上传中0%")
                    holder.setText(R.id.tv_reload, "等待上传")
                }
            }
        }
    }

    private fun startSubmitAllTasks() {
        // The loading view opened here is hidden on both the success and the failure path.
        getMediaService().showLoading(this)
        mediaScope.launch(Dispatchers.IO) {
            // Holds the entity being mapped when an exception is thrown, so the error log names
            // that file.
            var currentEntity: UpLoadEntity? = null
            try {
                // Only Success rows are submitted, in grid order; the placeholder and rows in any
                // other state are dropped.
                val finalDatas = uploadEntityList
                    .filter { it != defaultEntity && it.uploadStatus == UploadStatus.Success }
                    .map { entity ->
                        currentEntity = entity
                        UploadResult(showMediaType, entity.path).apply {
                            ossMediaKey = entity.ossMediaKey
                            ossMediaPath = entity.ossMediaPath
                            ossPicKey = entity.ossPicKey
                            ossPicPath = entity.ossPicPath
                            // Integer division turns bytes into whole megabytes, e.g. 5,300,000
                            // bytes gives "5"; addNetDatas multiplies back by 1,000,000.
                            mediaSize = (entity.totalLength / 1000 / 1000).toString() //byte->KB->M
                            if (ifUploadPic().not()) {//是视频
                                // Milliseconds to whole seconds, e.g. 65,400 gives "65".
                                mediaDuration = (entity.duration / 1000).toString()
                                if (this.ossPicKey.isEmpty() || ossPicPath.isEmpty()) {//上传视频-预览图
                                    // A missing poster is produced and uploaded now; the index
                                    // points to the grid cell whose image is used.
                                    doHandVideoFirstPic(this, uploadEntityList.indexOf(entity))
                                }
                            }
                        }
                    }

                withContext(Dispatchers.Main) {
                    getMediaService().hideLoading(this@UploadingActivity)
                    getMediaService().startUpLoadMediaSuccess(finalDatas)
                    // The result is delivered, so the session ends here without the cancel callback.
                    mediaSession?.finish(false)
                    // startFinish still invokes the cancel callback with false after the result
                    // has gone out.
                    startFinish()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Any failure ends the session with true, and the submission is not retried
                    // automatically.
                    mediaSession?.finish(true)
                    val entityMsg = currentEntity
                    entityMsg?.let { startHandErrorLog(e, it) }
                    // OssConfigEx with a request id gets a message that includes the exception
                    // text; every other failure gets a generic retry message.
                    if (e is OssConfigEx && !e.ossReqId.isNullOrEmpty()) {
                        getMediaService().hideLoading(this@UploadingActivity)
                        getMediaService().onSelectImageFail("图片上传失败，线上环境异常,${e.message ?: "未知"},请重试 | 请联系管理员")
                    } else {
                        getMediaService().hideLoading(this@UploadingActivity)
                        getMediaService().onSelectImageFail("上传文件失败，请重试")
                    }
                }
            }
        }
    }

    /**
     * 此处需要校验OSS 时间是否过期来等比较来确定上传流程
     */
    private fun startCheckLinkExpired(next: () -> Unit) {
        val mReOrderOssConfigCb = getMediaCallbacks()?.mReOrderOssConfigCb
        val currentTime = Calendar.getInstance().timeInMillis

        // Example: created at t and submitted at t + 31 minutes exceeds the 30-minute window, so
        // the config is refreshed first; without a refresh callback the submit always proceeds
        // directly.
        if (currentTime > (mLastUploadDate + mUploadDateInterval) && mReOrderOssConfigCb != null) {
            getMediaService().showLoading(this)
            // next runs only when the callback reports true; on false the submit does not
            // continue.
            mReOrderOssConfigCb.invoke { isWithExpiredTime ->
                if (isWithExpiredTime) {
                    mLastUploadDate = currentTime //更新时间
                    next.invoke()
                }
            }
        } else {
            next.invoke()
        }
    }

    //上传圆圈进度-模拟后台进度使用
    private fun simulateProgress(cp_uploading: CircleProgressBar) {
        // One sweep from 0 to 100 takes 4000 ms and repeats until the animator kept in the tag is
        // cancelled on rebind.
        val progressAnimator = ValueAnimator.ofInt(0, 100)
        progressAnimator.addUpdateListener { animation -> cp_uploading.setProgress(animation.animatedValue as Int) }
        progressAnimator.repeatCount = ValueAnimator.INFINITE   // Repeat indefinitely
        progressAnimator.duration = 4000  // Duration for each repetition
        cp_uploading.setTag(R.id.cp_uploading, progressAnimator)
        progressAnimator.start()
    }

    /**
     * 截取视频预览图并上传
     */
    private suspend fun doHandVideoFirstPic(upload: UploadResult, index: Int) {
        // Works only for cells currently laid out; for an off-screen row the result keeps its
        // empty poster fields.
        val viewHolder = binding.rvImageList.findViewHolderForAdapterPosition(index) ?: return
        val iv = viewHolder.itemView.findViewById<ImageView>(R.id.iv_img)
        // The poster is the drawable Glide already shows in the cell, written to a cache file with
        // a timestamped name.
        val photoVideoFile = DrawableToCacheConverter.drawableToCacheFile(
            baseContext,
            iv.drawable,
            "cache_video_photo_" + Date().time.toString() + "_"
        ) ?: return
        // This overload returns a result whose host and key become the poster path and key; a null
        // result leaves them unchanged.
        getMediaService().startUpLoadVideoPhoto(photoVideoFile.absolutePath)?.let { result ->
            upload.ossPicPath = result.host
            upload.ossPicKey = result.key
        }
    }

    /**
     * 删除 & 增加图片
     */
    internal fun onDeleteData(removeEntity: UpLoadEntity) {
        uploadEntityList.remove(removeEntity)
        // The placeholder may have been dropped when the grid was full; re-adding it at the end
        // opens a slot again.
        if (!uploadEntityList.contains(defaultEntity)) uploadEntityList.add(defaultEntity)
        binding.rvImageList.adapter?.notifyDataSetChanged()
        binding.btnSubmit.isEnabled = uploadEntityList.isEmpty().not() // 更新上传提交按钮状态
    }

    internal fun onAddAction() {
        // isSelectMode true leads to the camera after a count check, false to the album picker.
        MediaStartHelper.askMediaSource(this, mSelectShowMediaType, showMediaType) { isSelectMode ->
            if (isSelectMode) {
                // A copy, so removing the placeholder does not change the grid's list.
                var selectedMedias = uploadEntityList.let { arrayListOf<UpLoadEntity>().apply { addAll(it) } }
                selectedMedias.remove(defaultEntity)
                if (selectedMedias.size >= showMaxCount) {
                    var typeName = if (showMediaType == 1) resources.getString(R.string.media_video) else resources.getString(R.string.media_pic)
                    typeName = String.format(resources.getString(R.string.msg_amount_limit), showMaxCount.toString()) + typeName
                    Toast.makeText(this, typeName, Toast.LENGTH_SHORT).show()
                    return@askMediaSource
                }
                CameraJump.showCameraAction(this, showMediaType)
            } else {
                selectMediaByAlbum()
            }
        }
    }

    private fun selectMediaByAlbum() {
        //计算图片选择的限定个数
        var mutableLimitPicCount = showMaxCount
        val selectedMedias = uploadEntityList.let { arrayListOf<UpLoadEntity>().apply { addAll(it) } }
            .mapNotNull { item ->
                if (item == defaultEntity) return@mapNotNull null
                if (item.localValid().not()) {//剔除本地
                    mutableLimitPicCount--
                    return@mapNotNull null
                }
                return@mapNotNull item
            }.map {
                // Local rows are handed back as preselected Images with size and duration so the
                // picker shows them checked.
                val mapImage = Image(it.path)
                mapImage.duration = it.duration
                mapImage.size = it.totalLength
                return@map mapImage
            }.toList()

        val selectDatas = ArrayList(selectedMedias)
        MediaSelector.get(this)
            .showCamera(false)
            .setSelectMode(1)
            .setMaxSingleSize(if (mCompressType == 0) -1L else mSingleMaxSize)
            .setChooseFileTypes(mSelectFileType)
            .setMaxCount(mutableLimitPicCount)//设置最大限定数目
            .setMediaType(showMediaType)
            .setDefaultList(selectDatas)
            .setListener { images ->
                if (mNeedUIUpload.not()) {
                    getMediaService().startSelectImages(images.map { it.obtainCompressPathAndPath() }.toTypedArray())
                    startFinish()
                    return@setListener
                }
                val netType = getMediaCallbacks()?.mObtainNetWorkType?.invoke()
                // A network type of "none" drops the whole selection with a toast.
                if (netType == "none") {
                    Toast.makeText(this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show()
                    return@setListener
                }
                //多选
                addNewDatas(images)
            }
            .jump()
    }

    /**
     * 更新数据 - 重新构筑数据集合
     * 使用单独的机制处理数据
     */
    private fun addNewDatas(selectImages: List<Image>) {
        val newDatas = arrayListOf<UpLoadEntity>()
        for (cache in selectImages) {
            var upLoadEntity = uploadedCache[cache.obtainCompressPathAndPath()]
            if (upLoadEntity == null) {
                upLoadEntity = UpLoadEntity(cache.obtainCompressPathAndPath(), showMediaType)
                upLoadEntity.totalLength = cache.size
                upLoadEntity.duration = cache.duration
            }
            // indexOf uses the entity's equality, so a file already in the grid keeps its existing
            // entity and status.
            val index = uploadEntityList.indexOf(upLoadEntity)
            if (index > -1) {
                upLoadEntity = uploadEntityList[index]
            }
            // No per-item notify because the whole grid is refreshed at the end; only Fail or
            // Ready entities actually start.
            startUploadFile(upLoadEntity, newDatas.size, false)
            newDatas.add(upLoadEntity)
        }

        //保留已有的网络资源,更新数据源
        val oldDatas = uploadEntityList.filter { item -> item != defaultEntity && !item.localValid() }
        uploadEntityList.clear()
        uploadEntityList.addAll(newDatas)
        uploadEntityList.addAll(oldDatas)
        // Example with showMaxCount 6: four picks plus one network entry give 5 rows, so the
        // placeholder is added as the sixth cell.
        if (uploadEntityList.size < showMaxCount) {
            uploadEntityList.add(defaultEntity)
        }
        binding.rvImageList.adapter?.notifyDataSetChanged()
    }

    /**
     * 初始化网络数据
     * 可编辑,可删除:全部默认上传成功
     */
    private fun addNetDatas(selectImages: List<UploadResult>) {
        // Every incoming entry counts as already uploaded, with its stored keys and paths copied
        // over.
        uploadEntityList.addAll(selectImages.mapNotNull {
            UpLoadEntity(it.path, it.type).apply {
                ossMediaPath = it.ossMediaPath
                ossMediaKey = it.ossMediaKey
                ossPicPath = it.ossPicPath
                ossPicKey = it.ossPicKey
                mediaOSSUrl = it.mediaOSSUrl
                try {
                    // Stored megabytes and seconds back to bytes and milliseconds, e.g. "5" gives
                    // 5,000,000; a value that fails to parse leaves the fields as they were.
                    totalLength = it.mediaSize.toLong() * 1000 * 1000
                    duration = it.mediaDuration.toLong() * 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If either value is still not positive, both are read from the media at the path
                // instead.
                if (totalLength <= 0 || duration <= 0) {
                    val image = Utils.getVideoUrlBitmap(it.path)
                    totalLength = image.totalLength
                    duration = image.duration
                }
                uploadStatus = UploadStatus.Success
            }
        })
        binding.rvImageList.adapter?.notifyDataSetChanged()
    }

    private fun addNewData(selectImage: Image) {
        //1:加入后续上传list表
        val upLoadEntity = UpLoadEntity(selectImage.obtainCompressPathAndPath(), showMediaType).apply {
            totalLength = selectImage.size
            duration = selectImage.duration
        }
        //2:移除新数据插入后的placeHolderFile文件
        var dataLists = uploadEntityList
        // Removing and later re-adding the placeholder keeps it after the new row.
        dataLists.remove(defaultEntity)
        dataLists.add(upLoadEntity)
        // The new row is last until the placeholder returns, hence dataLists.size - 1.
        startUploadFile(upLoadEntity, dataLists.size - 1, false)
        //3:更新UI展示

        if (dataLists.size < showMaxCount) {
            uploadEntityList.add(defaultEntity)
        }
        binding.rvImageList.adapter?.notifyDataSetChanged()

    }

    private fun startUploadFile(upload: UpLoadEntity, pos: Int, ifNotify: Boolean = true) {
        // Only Fail or Ready rows start, so a row already Doing or Success is not uploaded twice.
        if (upload.uploadStatus == UploadStatus.Fail || upload.uploadStatus == UploadStatus.Ready) {
            // Status turns Doing before the call so a rebind already shows progress.
            upload.uploadStatus = UploadStatus.Doing
            if (ifNotify) binding.rvImageList.adapter?.notifyItemChanged(pos)
            getMediaService().startUpLoadVideoPhoto(upload.path, UploadFileListener(upload, this))
        }
    }

    /**
     * Builds an analytics event for a failed upload and passes it to the event callback, if one is
     * set.
     */
    internal fun startHandErrorLog(error: Throwable?, upload: UpLoadEntity) {
        var errmsg = try {
            // Log.getStackTraceString returns an empty string when an UnknownHostException is in
            // the cause chain, so that case prints the trace by hand.
            val errMessage: String = if (error is UnknownHostException) {
                //UnknownHostException 需要完整输出堆栈
                getFullStackTrace(error)
            } else {
                Log.getStackTraceString(error)
            }
            // An empty trace falls back to the localized message, then to "unKnow".
            if (errMessage.isEmpty()) {
                error?.localizedMessage ?: "unKnow"
            } else {
                errMessage
            }
        } catch (e: Exception) {
            e.printStackTrace()
            error?.localizedMessage ?: "unKnow"
        }
        val mediaSizeM = MediaStartHelper.preciseFormatStringSize(upload.totalLength)
        val mediaPath = upload.path
        val netType = getMediaCallbacks()?.mObtainNetWorkType?.invoke() ?: "unkonw"
        val ossError = error as? OssConfigEx
        // The event carries formatted size, network type, path, message and, for OssConfigEx, its
        // request id.
        val eventBuryData = UploadMediaEvent(mediaSizeM, null, netType, null, "and", mediaPath, errmsg, ossError?.ossReqId)
        getMediaCallbacks()?.mEventBuryPointCb?.invoke(eventBuryData)
    }

    private fun getFullStackTrace(throwable: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        throwable.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results arriving after the session ended are ignored.
        if (mediaSession == null || mediaSession?.isFinished == true) return
        when (requestCode) {
            //1:拍照效果
            16 -> {
                // Success switches to INNER so later cancels keep the grid open.
                if (resultCode == Activity.RESULT_OK) {
                    showMediaFrom = SelectMediaFrom.INNER
                } else {
                    if (resultCode != Activity.RESULT_CANCELED) {//拍照报错:系统级别提示
                        getMediaService().onSelectImageFail("操作异常，请重试")
                    }
                    // For an OUTER start a cancel closes with the cancel callback, and any other
                    // failure closes through startFinish.
                    if (showMediaFrom == SelectMediaFrom.OUTER) {
                        if (resultCode == Activity.RESULT_CANCELED) {
                            MediaStartHelper.invokeCancelAndNull(false, getMediaCallbacks())
                            finish()
                        } else {
                            startFinish()
                        }
                    }
                }
            }
            //2:拍摄结果
            32 -> {
                // The stage name includes the raw result code.
                recordCameraStage("CAMERA_RESULT_$resultCode")
                // The output file is taken whatever the result, so a failed or cancelled shot
                // deletes it below.
                val mediaFile = CameraJump.takeOutputFile(this)
                if (resultCode == Activity.RESULT_OK && mediaFile != null) {//success
                    val data = data?.data
                    doCameraShot(data, mediaFile)
                    showMediaFrom = SelectMediaFrom.INNER
                } else {
                    /////拍照错误处理////
                    if (resultCode != Activity.RESULT_CANCELED) {//拍照报错:系统级别提示
                        getMediaService().onSelectImageFail("拍摄异常，请重试")
                    }
                    mediaFile?.delete()
                    ////////////////
                    if (showMediaFrom == SelectMediaFrom.OUTER) {
                        if (resultCode == Activity.RESULT_CANCELED) {
                            MediaStartHelper.invokeCancelAndNull(false, getMediaCallbacks())
                            finish()
                        } else {
                            startFinish()
                        }
                    }
                }
            }
        }
    }

    /* * 拍照后做一些工作
     * 1:刷新图片库
     * 2:关闭
     * */
    private fun doCameraShot(data: Uri?, mediaFile: File) {
        // The size limit applies only when positive and only to type 1; e.g. a 60,000,000-byte
        // video against a 50,000,000 limit is rejected with a formatted-size message.
        if (mSingleMaxSize > 0) {
            when (showMediaType) {
                1 -> {
                    if (mediaFile.length() > mSingleMaxSize) {
                        val largeFileSizeFormat = Utils.formatSize(baseContext, mSingleMaxSize.toString())
                        getMediaService().onSelectImageFail(resources.getString(R.string.msg_size_limit) + largeFileSizeFormat)
                        if (mNeedUIUpload.not()) {
                            startFinish()
                        }
                        return
                    }
                }
                else -> {}
            }
        }
        //1:通知系统更新媒体库
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mediaFile.absolutePath)))
        //2:后往上传队列添加回调
        if (mNeedUIUpload.not()) {
            // Without the built-in UI the shot's path goes straight to the service and the screen
            // closes.
            getMediaService().startSelectImages(arrayOf(mediaFile.absolutePath))
            startFinish()
        } else {
            val netType = getMediaCallbacks()?.mObtainNetWorkType?.invoke()
            if (netType == "none") {
                Toast.makeText(this, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show()
                return
            } else {
                // Builds the Image from the returned Uri and the output file, then adds it as one
                // new row.
                val imageByUri = Utils.getImageByUri(this@UploadingActivity, data, mediaFile)
                addNewData(imageByUri)
            }
        }
    }

    override fun onBackPressed() {
        // More than one row in the list triggers a confirmation dialog before leaving; the
        // analytics callback hears about the dialog and the choice.
        if (uploadEntityList.size > 1) {
            getMediaCallbacks()?.mEventCommonBuryPointCb?.invoke(CommonEventByUpLoad("附件上传", "显示二次确认弹窗", "退出附件上传二次确认弹窗"))

            G7DialogUtils.showCustomDoubleDialog(
                this, "提示", "当前有上传附件还未提交、返回将丢失附件，确认返回吗？",
                { di: DialogInterface? ->
                    getMediaCallbacks()?.mEventCommonBuryPointCb?.invoke(CommonEventByUpLoad("附件上传", "确认返回", "退出附件上传二次确认弹窗"))
                    di?.dismiss()
                    // Confirming goes back first and then reports the cancel to the caller.
                    super.onBackPressed()
                    MediaStartHelper.invokeCancelAndNull(false, getMediaCallbacks())
                }, "确认返回",
                { di: DialogInterface? ->
                    getMediaCallbacks()?.mEventCommonBuryPointCb?.invoke(CommonEventByUpLoad("附件上传", "取消", "退出附件上传二次确认弹窗"))
                    di?.dismiss()
                }, "取消"
            )
        } else {
            super.onBackPressed()
            MediaStartHelper.invokeCancelAndNull(false, getMediaCallbacks())
        }
    }

    override fun onDestroy() {
        // Cancelled before super so pending submit work stops before the activity is torn down.
        mediaScope.coroutineContext[Job]?.cancel() // 取消所有协程
        super.onDestroy()
        // A configuration change keeps the session, so only a real close releases it.
        if (!isChangingConfigurations) {
            mediaSession?.let { session ->
                MediaStartHelper.release(session)
                session.finish(true)
                uploadEntityList
                    .filter { it !== defaultEntity }
                    .forEach { entity ->
                        runCatching { session.service.stopUpload(entity.path) }
                    }
            }
        }
    }

    /**
     * Invokes the cancel callback with false before finishing, and is used after both cancels and
     * delivered results.
     */
    fun startFinish() {
        MediaStartHelper.invokeCancelAndNull(false, getMediaCallbacks())
        finish()
    }


}
