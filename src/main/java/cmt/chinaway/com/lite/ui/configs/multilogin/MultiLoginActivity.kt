/*
 * Lets a tester switch the logged-in account between environments. The current user is shown as a
 * QR code and saved to the view model's test-user store. Scanning is a chain: the scan button asks
 * for camera permission, onRequestPermissionsResult starts the HMS QR scanner if the results allow
 * it, and onActivityResult passes the scanned text to the view model. The view model answers
 * through three observed events: a toast message, a dialog, and a user to switch to. Switching
 * clears session, cookies, API client and stored data, saves the chosen account as current,
 * notifies the Flutter side and reopens the main page.
 */
package cmt.chinaway.com.lite.ui.configs.multilogin

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.webkit.CookieManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.g7.mylibrary.G7BuryEngineHelper
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.database.OrmDBHelper
import cmt.bratavik.com.lite.database.OrmDBUtil
import cmt.bratavik.com.lite.database.TestUserInfo
import cmt.bratavik.com.lite.database.UserInfo
import cmt.chinaway.com.lite.databinding.MultiLoginBinding
import cmt.chinaway.com.lite.env.AppEnvironment
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.chinaway.com.lite.module.task.adapter.FragmentTabAdapter
import cmt.chinaway.com.lite.flutter.channel.FlutterChannelSender
import cmt.chinaway.com.lite.net.ApiClient
import cmt.chinaway.com.lite.util.DatabaseUtils
import cmt.chinaway.com.lite.util.LoginSessionHelper
import cmt.chinaway.com.lite.util.UserManager
import cmt.chinaway.com.lite.util.account.UserDataCleaner
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.j256.ormlite.android.apptools.OpenHelperManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject

class MultiLoginActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private val scanRequestCode = 100
    /**
     * Request code that onRequestPermissionsResult matches for the camera request.
     */
    private val permissionCode = 200
    private val viewModel: MultiLoginViewModel by viewModels()
    val binding: MultiLoginBinding by lazy {
        MultiLoginBinding.inflate(layoutInflater)
    }

    /**
     * Read by position in the pager adapter, so it must keep the same length and order as
     * fragmentList.
     */
    val fragmentTitles = arrayListOf("test环境", "demo环境", "prod环境")
    /**
     * One fragment per tab, created with 1, 2 and 3 in the same order as fragmentTitles.
     */
    private val fragmentList = arrayListOf<Fragment>(
        MultiLoginFragment.create(1),
        MultiLoginFragment.create(2),
        MultiLoginFragment.create(3)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Observers are registered here, before initData triggers the first viewModel.load().
        initVM()
        initView()
        setListeners()
        initData()
    }

    private fun notifyFlutterLoginInfoChanged() {
        // Sends a "/user/user_info" request with no payload over the Flutter channel.
        FlutterChannelSender().sendBack(
            ChannelRequest("/user/user_info"),
            null
        )
    }

    /**
     * Encodes the JSON text as a black-on-white QR bitmap with margin 1, sized to qrCodeImage's
     * current width and height.
     */
    private fun genQrCode(json: JSONObject): Bitmap? {
        val hmsBuildBitmapOption = HmsBuildBitmapOption.Creator().setBitmapMargin(1)
            .setBitmapColor(Color.BLACK)
            .setBitmapBackgroundColor(Color.WHITE).create()
        return ScanUtil.buildBitmap(
            json.toString(),
            HmsScanBase.QRCODE_SCAN_TYPE,
            binding.qrCodeImage.width,
            binding.qrCodeImage.height,
            hmsBuildBitmapOption
        )
    }


    private fun setListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.scanButton.setOnClickListener {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(Manifest.permission.CAMERA),
                permissionCode
            )
        }
    }

    private fun initView() {
        supportActionBar?.hide()
        binding.viewPager.adapter =
            object : FragmentTabAdapter(supportFragmentManager, fragmentList) {
                override fun getItem(position: Int): Fragment = fragmentList[position]
                override fun getCount(): Int = fragmentList.size
                override fun getPageTitle(position: Int): CharSequence = fragmentTitles[position]
            }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun initData() {
        binding.envText.text = "当前环境: ${AppEnvironment.currentName()}"
        viewModel.load()
        // Posted so it runs after layout, when qrCodeImage has a non-zero size for genQrCode.
        // Nothing is drawn or stored when no user is logged in.
        binding.qrCodeImage.post {
            val currentUser = UserManager.currentUser()
            currentUser?.let {
                // The QR payload holds phone, uid, token and the current environment, the same
                // fields maybeAddSelf stores.
                val json = JSONObject().apply {
                    put("phone", it.phone)
                    put("uid", it.userId)
                    put("token", it.token)
                    put("env", AppEnvironment.currentEnv())
                }
                val bitmap = genQrCode(json)
                binding.qrCodeImage.setImageBitmap(bitmap)
                maybeAddSelf(it)
                // Loads again after maybeAddSelf has written the current user.
                viewModel.load()
            }
        }
    }

    /**
     * Uses the first row found for this uid as the source of the remark. An empty result gives an
     * empty remark.
     */
    private fun maybeAddSelf(it: UserInfo) {
        val list = viewModel.testUserDao.query(arrayOf("uid"), arrayOf(it.userId))
        // keep the remark of an already stored entry for this uid
        val remark = if (list?.isEmpty() == true) "" else list!![0].remark
        // A new record is inserted whether or not a row for this uid already existed.
        TestUserInfo().let { t ->
            t.uid = it.userId
            t.phone = it.phone
            t.token = it.token
            t.remark = remark
            t.env = AppEnvironment.currentEnv()
            viewModel.testUserDao.insert(t)
        }
    }

    private fun initVM() {
        viewModel.messageEvent().observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // Shows the dialog only for a non-null value; the user itself is not handed to the dialog.
        viewModel.showDialogEvent().observe(this) { user ->
            user?.let {
                MultiLoginDialog().show(
                    supportFragmentManager,
                    MultiLoginDialog::class.java.name
                )
            }
        }

        viewModel.switchUserEvent().observe(this) {it ->
            it?.let {
                realSwitchUser(it)
            }
        }
    }

    private fun realSwitchUser(testUserInfo: TestUserInfo) {
        // Session, user data, analytics user id and cache are cleared around the environment
        // change. ApiClient is reset only after setCurrentEnv has run.
        CmtApplication.instance().resetSession()
        UserManager.setDbHelper(OpenHelperManager.getHelper(this, OrmDBHelper::class.java))
        DatabaseUtils.clearUserData(null, null)
        G7BuryEngineHelper.updateUserId(null)
        AppEnvironment.setCurrentEnv(AppEnvironment.envFromName(testUserInfo.env))
        DatabaseUtils.clearCache(null)
        ApiClient.reset()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
        val helper = OpenHelperManager.getHelper(this, OrmDBHelper::class.java)
        // Reuses the stored UserInfo for this phone if there is one, else starts a new one. It
        // then takes the chosen entry's token, phone and uid, and isCurrent = 1, before saving.
        var user = OrmDBUtil.getUser(helper, testUserInfo.phone)
        if (user == null) {
            user = UserInfo()
        }
        user.token = testUserInfo.token
        user.phone = testUserInfo.phone
        user.userId = testUserInfo.uid
        user.isCurrent = 1
        LoginSessionHelper.saveUser(this, helper, user, false)
        OpenHelperManager.releaseHelper()
        //需要告知flutter模块更新登录信息
        notifyFlutterLoginInfoChanged()
        // The main page is started before UserDataCleaner.clean() runs.
        startMainPage()
        UserDataCleaner.clean()
    }


    private fun startMainPage() {
        CmtApplication.instance().prepareMain()
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Returns true only if no entry differs from PERMISSION_GRANTED, so an empty array also yields
     * true.
     */
    private fun checkAllGranted(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionCode) {
            if (checkAllGranted(grantResults)) {
                ScanUtil.startScan(
                    this, scanRequestCode, HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create()
                )
            } else {
                Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result for scanRequestCode. A missing intent or scan object
        // passes null to onScanResult.
        if (resultCode == RESULT_OK && requestCode == scanRequestCode) {
            val obj = data?.getParcelableExtra<HmsScan>("SCAN_RESULT")
            viewModel.onScanResult(obj?.originalValue)
        }
    }

}
