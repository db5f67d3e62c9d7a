/*
 * Defines the hooks a host supplies for media upload: parsing results, starting and stopping
 * uploads, image selection, loading display, logging and session binding. Implementers must
 * provide parseEntity, showLoading, hideLoading, onSelectImageFail and printLog; every other
 * method has a default. An upload can be started with a listener for callbacks or as a suspend
 * call that returns a result.
 */
package com.mitenia.medialib.presenter

import android.app.Activity
import com.mitenia.medialib.MediaSession
import com.mitenia.medialib.bean.FromServiceForOss
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.bean.UploadResult
import java.util.ArrayList

/**
 * 文件上传处理
 */
interface IHandleMediaService {

    /**
     * 解析上传的文件
     *
     * @param str
     */
    fun parseEntity(str: String):ArrayList<UploadResult>

    /**
     * 上传的文件信息
     *
     */
    fun startUpLoadVideoPhoto(path: String, listen: IUpLoadFileServiceListener){}

    /**
     * By default this returns null, so the suspend form yields no result unless overridden.
     */
    suspend fun startUpLoadVideoPhoto(path:String): UpLoadOssFileRst?{
        return null
    }

    /**
     * 停止上传资源
     * @param path
     */
    fun stopUpload(path: String){}

    /**
     * 选择系统的图片.只支持图片
     *
     * @param imagePaths
     */
    fun startSelectImages(imagePaths: Array<String>) {}

    /**
     * 显示loading
     *
     * @param act
     */
    fun showLoading(act: Activity)

    /**
     * 隐藏loading
     * @param act
     */
    fun hideLoading(act: Activity?)

    /**
     * 选择图片失败
     *
     * @param rst
     */
    fun onSelectImageFail(rst: String)

    /**
     * 请求完成
     * @param rstList
     */
    fun startUpLoadMediaSuccess(rstList: List<UploadResult>) {}

    /**
     * Returns FromServiceForOss.cyt unless an implementer overrides it.
     */
    fun fromService(): FromServiceForOss {
        return FromServiceForOss.cyt
    }

    /** 打印日志*/
    fun printLog(tag:String,log:String)

    /**
     * 绑定session
     * @param session
     */
    fun bindSession(session: MediaSession) {}
}
