/*
 * Hosts a camera scanner view that hands the first decoded code's text back to the calling screen,
 * and can instead decode a QR code from a gallery image the user picks. onCreate builds the
 * scanner view from the scanType extra, wires its callbacks and then forwards each lifecycle event
 * to it. A live scan and a finished gallery decode both set RESULT_OK and close the screen. The
 * text, when there is any, travels in the SCAN_RESULT extra. Gallery decoding runs in a coroutine
 * on this activity's main scope, which onDestroy cancels.
 */
package cmt.chinaway.com.lite.ui.activity

import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cmt.chinaway.com.lite.R
import cmt.chinaway.com.lite.util.BitmapLoader
import cmt.bratavik.com.lite.utils.LogUtils
import cmt.chinaway.com.lite.util.track.ScanTracker
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class ScanQRActivity : AbstractBaseActivity(), CoroutineScope by MainScope() {
    companion object {
        const val TAG = "ScanQRActivity"
        /**
         * Extra key under which the decoded text is returned; it is absent when nothing was
         * decoded.
         */
        const val SCAN_RESULT = "scanResult"
        const val REQUEST_CODE_PHOTO = 4371
    }

    /**
     * Read from the launching intent in onCreate, defaulting to 1, and used as an index into both
     * scanFormat and titles, so only 0 to 2 are valid.
     */
    var scanType = 0
    private var flushBtn: ImageView? = null
    private var remoteView: RemoteView? = null
    private val img = intArrayOf(R.drawable.zxing_lamp, R.drawable.zxing_oflamp)
    var titles: Array<String> = arrayOf("扫码", "扫描二维码", "扫描条形码")
    /**
     * One row per scanType: the first value of a row is passed to setFormat as the main format,
     * and any further values as extra formats.
     */
    private var scanFormat = arrayOf(
        intArrayOf(0),
        intArrayOf(HmsScanBase.QRCODE_SCAN_TYPE),
        intArrayOf(0)
    )

    private fun initListener() {
        remoteView?.setOnLightVisibleCallback { visible ->
            flushBtn?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
        remoteView?.setOnResultCallback { result ->
            ScanTracker.onScanResult()
            // Only the first decoded code is used; a null or empty result still reports RESULT_OK,
            // just without the extra.
            val scanResult = result?.firstOrNull()?.originalValue
            setResult(
                Activity.RESULT_OK,
                if (scanResult == null) Intent() else Intent().putExtra(SCAN_RESULT, scanResult)
            )
            finish()
        }
        findViewById<View>(R.id.back)?.setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.btnRight)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
            startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE_PHOTO)
        }
        flushBtn?.setOnClickListener {
            // Each tap toggles the light and picks the icon from the state read before the toggle:
            // lit before shows img[1], otherwise img[0].
            if (remoteView?.lightStatus == true) {
                remoteView?.switchLight()
                flushBtn?.setImageResource(img[1])
            } else {
                remoteView?.switchLight()
                flushBtn?.setImageResource(img[0])
            }
        }
    }

    private fun initView() {
        val builder = RemoteView.Builder().apply {
            this.setContext(this@ScanQRActivity)
            setBoundingBox(null)
        }
        val scanFormatChildArrays: IntArray = scanFormat[scanType]
        if (scanFormatChildArrays.isEmpty()) {
            LogUtils.e(TAG, "no scanFormat")
        } else {
            if (scanFormatChildArrays.size == 1) {
                builder.setFormat(scanFormatChildArrays[0])
            } else {
                // For a row like [a, b, c], this passes a as the first format and b, c as the
                // varargs.
                val ints = scanFormatChildArrays.toMutableList()
                ints.removeAt(0)
                builder.setFormat(scanFormatChildArrays[0], *ints.toIntArray())
            }
        }
        remoteView = builder.build()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        flushBtn = findViewById(R.id.img_btn_flush)
        findViewById<FrameLayout>(R.id.rim)?.addView(remoteView, params)
        findViewById<TextView>(R.id.title)?.text = titles[scanType]
        findViewById<Button>(R.id.btnRight)?.apply {
            text = "相册"
            visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)
        scanType = intent.getIntExtra("scanType", 1)
        // initView must run before initListener and remoteView.onCreate because it creates
        // remoteView and finds flushBtn; in the other order the null-safe calls would silently do
        // nothing.
        initView()
        initListener()
        remoteView?.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the main scope so that a gallery decode still in progress stops and does not
        // touch the finished activity.
        cancel()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    /**
     * Every returned result, whatever its codes, is tracked and ends in finish(); wrong codes just
     * take the failure path inside the flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ScanTracker.onImageResult()
        launch {
            flow {
                if (resultCode != Activity.RESULT_OK) {
                    throw  IllegalArgumentException("未识别成功：result code")
                }
                if (requestCode != REQUEST_CODE_PHOTO) {
                    throw  IllegalArgumentException("未识别成功：request code")
                }
                // This loading and the decode below run on the IO dispatcher because of flowOn,
                // while the operators after flowOn run in the launching main scope.
                val bitmap = BitmapLoader.fromUri(this@ScanQRActivity, data?.data)
                // 设置识别参数
                val hmsScanAnalyzerOptions = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(
                    HmsScanBase.QRCODE_SCAN_TYPE
                ).setPhotoMode(true).create()
                val hmsScans = ScanUtil.decodeWithBitmap(
                    this@ScanQRActivity,
                    bitmap,
                    hmsScanAnalyzerOptions
                )
                // 使用 decodeWithBitmap 接口
                val decodeResult = hmsScans?.firstOrNull()?.originalValue

                if (decodeResult != null) {
                    emit(decodeResult)
                } else
                    throw IllegalArgumentException("识别失败")
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    // Any failure, including a cancelled pick, still reports RESULT_OK, but with
                    // no SCAN_RESULT extra.
                    setResult(Activity.RESULT_OK, Intent())
                }
                .onStart {
                    showLoadingDialog()
                }
                .onCompletion {
                    // Runs after either collect or catch, so the dialog is dismissed and the
                    // screen closes once per returned result.
                    dismissLoading()
                    finish()
                }
                .collect {
                    val intent = Intent()
                    intent.putExtra(SCAN_RESULT, it)
                    setResult(Activity.RESULT_OK, intent)
                }
        }
    }

    override fun onBackPressed() {
        // Returns RESULT_CANCELED without calling super, so callers can tell a user exit apart
        // from a scan that found nothing.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
