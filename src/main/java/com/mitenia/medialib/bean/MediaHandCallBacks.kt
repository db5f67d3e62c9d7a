/*
 * Bundles the optional callbacks an audio or video zip upload flow can call: location lookup,
 * diagnostics, busy and cancel handling, network type, OSS part size, OSS config reload, event
 * logging and photo-key upload. Every callback defaults to null, so callers must null-check each
 * one. requestId is a fresh random UUID for each instance.
 */
package com.mitenia.medialib.bean

import android.app.Activity
import com.mitenia.medialib.model.CommonEventByUpLoad
import com.mitenia.medialib.model.UploadMediaEvent
import java.util.UUID

//音视频上传zip包时需要传入的回调集合模型
class MediaHandCallBacks (var mPhotoLocation: ((Activity) -> PhotoLocation?)?=null){

    //诊断
    var diagnostic :((String) -> Unit) ?= null

    //忙碌状态弹窗
    var busyAction :(() -> Unit) ?= null

    //此次媒体上传标识
    var requestId = UUID.randomUUID().toString()

    //取消提交
    var mCancelAction : (() -> Unit) ?= null

    //获取网络状态
    var mObtainNetWorkType :(()-> String) ?=null

    //上传oss的块大小
    var mPartSizeByNetWorkTypeCb : (() -> Long)?= null

    //重新加载oss配置文件
    var mReOrderOssConfigCb : (((Boolean) -> Unit) -> Unit) ?= null

    //上传oss写入埋点文件信息
    var mEventBuryPointCb : ((UploadMediaEvent) -> Unit)?= null
    var mEventCommonBuryPointCb : ((CommonEventByUpLoad) -> Unit)?= null

    //上传
    var mUploadPhotoKey : ((List<PhotoLocation>,() -> Unit,(Throwable) -> Unit) -> Unit)?= null

}
