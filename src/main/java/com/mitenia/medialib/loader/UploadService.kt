package com.mitenia.medialib.loader

import android.app.Activity
import com.mitenia.medialib.bean.UpLoadOssFileRst
import com.mitenia.medialib.bean.UploadResult

/**
 * 上传服务，用于上传文件
 */
interface UploadService {

    /**
     * 上传到文件服务器
     * @return [UpLoadOssFileRst] 返回该文件的host和key
     */
    suspend fun uploadToOss(path: String): UpLoadOssFileRst?

    /**
     * 上传图片到OSS服务器
     */
    fun upload(path: String, callback: UploadCallback)

    /**
     * 获取上传结果
     */
    fun getResults(param: String): ArrayList<UploadResult>?

    /**
     * 移除对应的数据
     */
    fun removeResult(path: String)

    /**
     * 更新数据
     */
    fun updateResults(updates: List<UploadResult>)

    /**
     * 保存相关信息
     */
    fun saveResult(method: String, param: String)

    /**
     * 直接开启UploadingActivity
     */
    fun startUploadActivity(activity: Activity)

    /**
     * 直接调用文件选择器
     */
    fun openMediaPicker(activity: Activity)
}
