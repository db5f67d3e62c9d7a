package com.mitenia.medialib.bean

import android.graphics.Bitmap

//媒体选择模型
open class MediaPickBean (open val uri:String){

    //总时长，音视频有用
    var totalLength = 0L
    //外部选择的媒体设置时间戳
    var duration = 0L

    //图片缩略图
    var bitmap : Bitmap?= null
}
