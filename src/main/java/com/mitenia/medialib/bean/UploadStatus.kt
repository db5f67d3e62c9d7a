/*
 * Names the states an upload can report, including two failure kinds.
 */
package com.mitenia.medialib.bean

enum class UploadStatus{
    //准备工作中
    Ready,

    INFO,

    Doing,

    Fail,

    LimitFail,

    //上传成功
    Success,

}
