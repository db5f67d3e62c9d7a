/*
 * Holds an OSS result, its object key, and total upload duration.
 */
package cmt.bratavik.com.lite.oss.cytoss

import com.alibaba.sdk.android.oss.model.OSSResult

class OssFileUpLoadResult<R : OSSResult>(val rst: R, val ossKey: String, val totalDuration: Long)
