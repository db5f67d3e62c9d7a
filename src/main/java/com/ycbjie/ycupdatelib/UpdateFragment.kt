package com.ycbjie.ycupdatelib

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.ycbjie.ycupdatelib.index.G7AppUpgradeHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * 升级对话框：显示升级说明，确认后按来源升级。来源为 link 时在浏览器中打开地址；为 oss 或 file 时下载安装包，
 * 显示进度，校验 md5 后打开安装。强制升级时不能取消。过程通过 [G7AppUpgradeHelper.mDefaultIAppUpgradeAction] 通知。
 */
class UpdateFragment : BaseDialogFragment() {

    companion object {
        private const val TAG = "UpdateFragment"
        private const val ARG_FORCE = "force"
        private const val ARG_URL = "url"
        private const val ARG_APK_NAME = "apkName"
        private const val ARG_DESC = "desc"
        private const val ARG_PACKAGE_NAME = "packageName"
        private const val ARG_MD5 = "md5"
        private const val ARG_SOURCE_TYPE = "sourceType"

        private val sExecutor = Executors.newSingleThreadExecutor()

        /**
         * 显示升级对话框
         *
         * @param isForceUpdate 强制升级，不能取消
         * @param apkUrl 下载地址 (来源为 link 时为网页地址)
         * @param apkName 安装包名称
         * @param desc 升级说明
         * @param packageName 应用包名，安装包的 FileProvider 为 "包名.versionProvider"
         * @param md5 安装包的 md5，为空时不校验
         * @param sourceType 来源：link、oss 或 file
         */
        fun showFragment(
            activity: FragmentActivity,
            isForceUpdate: Boolean,
            apkUrl: String,
            apkName: String,
            desc: String?,
            packageName: String,
            md5: String?,
            sourceType: String?
        ): BaseDialogFragment {
            val fragment = UpdateFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(ARG_FORCE, isForceUpdate)
                putString(ARG_URL, apkUrl)
                putString(ARG_APK_NAME, apkName)
                putString(ARG_DESC, desc)
                putString(ARG_PACKAGE_NAME, packageName)
                putString(ARG_MD5, md5)
                putString(ARG_SOURCE_TYPE, sourceType)
            }
            fragment.isCancelable = !isForceUpdate
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss()
            return fragment
        }

        /**
         * 关闭升级对话框
         */
        fun dismissFrag(activity: FragmentActivity, fragment: BaseDialogFragment?) {
            if (fragment != null && fragment.isAdded && !activity.isFinishing) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    private val mMainHandler = Handler(Looper.getMainLooper())
    private var mDownloading = false
    private lateinit var mOkView: TextView
    private lateinit var mProgressBar: ProgressBar

    private val mForce get() = requireArguments().getBoolean(ARG_FORCE)
    private val mSourceType get() = requireArguments().getString(ARG_SOURCE_TYPE) ?: ""

    override fun getLayoutRes(): Int = R.layout.fragment_update_app

    override fun bindView(view: View) {
        val args = requireArguments()
        ViewCompat.requireViewById<TextView>(view, R.id.tv_desc).text = args.getString(ARG_DESC) ?: ""
        mOkView = ViewCompat.requireViewById(view, R.id.tv_ok)
        mProgressBar = ViewCompat.requireViewById(view, R.id.pb)
        mProgressBar.visibility = View.GONE
        ViewCompat.requireViewById<View>(view, R.id.ll_cancel).visibility = if (mForce) View.GONE else View.VISIBLE
        ViewCompat.requireViewById<View>(view, R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        mOkView.setOnClickListener { onConfirm() }
    }

    override fun onStart() {
        super.onStart()
        // A forced update can't be left with the back key either.
        dialog?.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            mForce && keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    private fun onConfirm() {
        val activity = activity ?: return
        if (mDownloading) return
        G7AppUpgradeHelper.mDefaultIAppUpgradeAction.onClickConfirm(activity, mSourceType)
        val url = requireArguments().getString(ARG_URL) ?: ""
        if (mSourceType == "link") {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "未找到可打开链接的应用", Toast.LENGTH_SHORT).show()
            }
            if (!mForce) dismissAllowingStateLoss()
            return
        }
        startDownload(activity, url)
    }

    private fun startDownload(activity: FragmentActivity, url: String) {
        val args = requireArguments()
        val dir = activity.getExternalFilesDir(null) ?: activity.filesDir
        val apkFile = File(dir, (args.getString(ARG_APK_NAME) ?: "update") + ".apk")
        val md5 = args.getString(ARG_MD5)
        val listener = G7AppUpgradeHelper.mDefaultIAppUpgradeAction
        mDownloading = true
        mOkView.isEnabled = false
        mProgressBar.visibility = View.VISIBLE
        mProgressBar.max = 100
        mProgressBar.progress = 0
        listener.onSTART()
        sExecutor.execute {
            val ok = download(url, apkFile) { percent ->
                mMainHandler.post {
                    mProgressBar.progress = percent
                    mOkView.text = "$percent%"
                    listener.onUPLOADING()
                }
            } && (md5.isNullOrEmpty() || md5.equals(fileMd5(apkFile), ignoreCase = true))
            mMainHandler.post {
                mDownloading = false
                mOkView.isEnabled = true
                if (!isAdded) return@post
                if (ok) {
                    mOkView.text = "立即安装"
                    mOkView.setOnClickListener { install(activity, apkFile) }
                    listener.onFINISH(activity, mSourceType)
                    install(activity, apkFile)
                } else {
                    apkFile.delete()
                    mOkView.text = "重新下载"
                    mProgressBar.visibility = View.GONE
                    listener.onERROR()
                    Toast.makeText(activity, "下载失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 下载到 target，进度以百分比回调；成功返回 true
     */
    private fun download(url: String, target: File, progress: (Int) -> Unit): Boolean {
        return try {
            val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
            response.use { resp ->
                val body = resp.body() ?: return false
                if (!resp.isSuccessful) return false
                val total = body.contentLength()
                body.byteStream().use { input ->
                    FileOutputStream(target).use { output ->
                        val buffer = ByteArray(8192)
                        var read: Int
                        var done = 0L
                        var lastPercent = -1
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                val percent = (done * 100 / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    progress(percent)
                                }
                            }
                        }
                    }
                }
            }
            true
        } catch (e: IOException) {
            false
        } catch (e: IllegalArgumentException) {
            // Not a valid URL.
            false
        }
    }

    private fun fileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        return String.format("%032x", BigInteger(1, digest.digest()))
    }

    private fun install(activity: FragmentActivity, apkFile: File) {
        val packageName = requireArguments().getString(ARG_PACKAGE_NAME) ?: activity.packageName
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(activity, "$packageName.versionProvider", apkFile)
            } else {
                Uri.fromFile(apkFile)
            }
        } catch (e: IllegalArgumentException) {
            // The provider is missing or does not cover the file.
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show()
            return
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "无法打开安装程序", Toast.LENGTH_SHORT).show()
        }
    }
}
