package com.ycbjie.ycupdatelib.config

/**
 * 检查版本信息返回，包括版本信息及相应的配置信息
 */
data class CheckVersionRst(
    val version: String? = "",       // 版本名称
    val content: String? = "",       // 版本更新内容
    val sourceType: String? = "",    // 来源类型
    val sourceUrl: String? = "",     // 安装文件下载地址
    val sourceMd5: String? = "",     // 安装文件校验md5
    val sourceSize: String? = "",    // 安装文件校验size
    val versionMd5: String? = "",    // 当前版本文件md5
    val forceUpdateNetworks: String? = "",// 强制更新网络类型
    val needUpdate:Boolean = false,
    val forceUpdate: Boolean = false// 是否强制更新
)
