/*
 * Describes a media item by local path and type code, with server paths, keys and URL filled in
 * after upload. Both obtain methods prefer the local file while it exists; otherwise they build a
 * remote address whose fields depend on the type.
 */
package com.mitenia.medialib.bean

import java.io.File

open class UploadResult(
    open val type: Int= 1,
    open val path: String
) {

    //todo 统一上传类型 1 单图片 2 视频 3组合 4次数流量购买

    var isHDMode = false
    var mediaOSSUrl: String? = null

    //服务的图片存储路径
    var ossPicPath: String = ""

    //服务返回图片key
    var ossPicKey: String = ""
    // ossMedia 就是存储文件的oss路径
    var ossMediaPath: String = ""
    //服务返回视频key
    var ossMediaKey: String = ""


    //单位为s 单图片上传为-1
    var mediaDuration: String = "-1"
    var mediaSize: String = "-1"


    fun ifUploadPic(): Boolean {
        return this.type == 2
    }
    fun localValid(): Boolean {
        return File(path).exists()
    }

    /**
     * 获取有效的缓存图片地址
     */
    fun obtainValidUri(): String {
        // The file check runs on every call, so deleting the local file switches the result to the
        // remote address.
        return if (localValid()) {
            path
        } else if (type == 2) {
            ossMediaPath + "/" + ossMediaKey
        } else {
            mediaOSSUrl ?: ""
        }
    }

    /**
     * 获取有效的缩略图url地址
     * 上传照片时，描述服务器存储的缩略图的完整路径
     */
    fun obtainIndexImageValidUri(): String {
        return  if(localValid()){
            path
        }else{
            if(type == 2){
                mediaOSSUrl ?: ""
            }else{
                ossPicPath + "/" + ossPicKey
            }
        }
    }

}
