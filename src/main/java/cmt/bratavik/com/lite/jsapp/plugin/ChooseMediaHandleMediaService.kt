/*
 * Turns the selected image paths into Base64 text for the page. On selection it shows loading,
 * then encodes each image off the main thread at the given quality. It joins the results with
 * commas and URL-encodes them. Back on the main thread it hides loading and calls the success
 * callback. Each failure also hides loading first, then shows a toast and reports an error code.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.ToastUtil
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseMediaHandleMediaService(
    private val activity: AbstractBaseActivity,
    private val quality: Int,
    private val pluginHost: PluginHost?,
    private val jsRequest: JsRequest
) : PictureHandleMediaService() {
    /**
     * 选择图片路径回调
     *
     * @param imagePaths 选择的相片路径
     */
    override fun startSelectImages(imagePaths: Array<String>) {
        super.startSelectImages(imagePaths)
        showLoading(activity)
        // GlobalScope with its own SupervisorJob keeps this work independent of the activity's
        // lifecycle.
        GlobalScope.launch(context = SupervisorJob() + Dispatchers.IO) {
            try {
                val base64 = imagePaths.map { imageFileToBase64(it, quality).toString() }
                // Example: results "a" and "b" become "a%2Cb", so the page must URL-decode before
                // splitting on commas.
                val deal = URLEncoder.encode(base64.joinToString(","))
                withContext(context = Dispatchers.Main) {
                    hideLoading(activity)
                    pluginHost?.callSuccessBack(jsRequest, deal)
                }
            } catch (e: OutOfMemoryError) {
                withContext(context = Dispatchers.Main) {
                    hideLoading(activity)
                    ToastUtil.show("内存不足，请选择较少图片上传")
                    pluginHost?.callErrorBack(jsRequest, -10003, "OutOfMemoryError")
                }
            } catch (e: Throwable) {
                withContext(context = Dispatchers.Main) {
                    hideLoading(activity)
                    ToastUtil.show("处理失败，请重试")
                    pluginHost?.callErrorBack(jsRequest, -10002, e.localizedMessage ?: "")
                }
            }
        }
    }
}
