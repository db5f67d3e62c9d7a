/*
 * Pairs an in-flight OSS async task with its object name.
 */
package cmt.bratavik.com.lite.oss.cytoss

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask

class OssCallMap(val task: OSSAsyncTask<*>, val objectName: String)
