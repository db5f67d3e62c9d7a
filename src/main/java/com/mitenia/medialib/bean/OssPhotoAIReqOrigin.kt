package com.mitenia.medialib.bean

//扭曲的参数模型
data class OssPhotoAIReqOrigin(
    val height: Int,
    val left: Int = 0,
    val top: Int = 0,
    val width: Int
)
