/*
 * Lists the two configuration sources an OSS setup can come from.
 */
package com.mitenia.medialib.bean

//配置来源
enum class FromServiceForOss{
    cyt,
    ntocc
}
