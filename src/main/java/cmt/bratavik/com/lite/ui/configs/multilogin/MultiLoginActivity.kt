/*
 * Shows the signed-in user as a QR code and switches the app to another saved login. On start, the
 * current user's phone, uid, token and environment are encoded into a QR bitmap, and that user is
 * stored through the view model's dao. The scan button asks for camera permission, then HMS
 * ScanKit scans a QR code, and its raw text goes to viewModel.parseQrInfo. The view model answers
 * through LiveData: ldToast shows a message, ldUserInfo opens MultiLoginDialog, and
 * ldSavedUserInfo runs realSwitchUser. realSwitchUser clears the session, switches environment,
 * logs in as the chosen user and restarts MainActivity.
 */
package cmt.bratavik.com.lite.ui.configs.multilogin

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
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.databinding.ActivityMultiLoginBinding
import cmt.bratavik.com.lite.database.OrmDBHelper
import cmt.bratavik.com.lite.database.OrmDBUtil
import cmt.bratavik.com.lite.database.TestUserInfo
import cmt.bratavik.com.lite.database.UserInfo
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.flutter.handlers.UserInfoHandler
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.module.task.adapter.TaskFragmentPagerAdapter
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.util.LoginUtils
import cmt.chinaway.com.lite.util.PrefUtils
import cmt.bratavik.com.lite.util.UserSession
import cmt.chinaway.com.lite.s.verify.AccountEventTracker
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.g7.mylibrary.G7BuryEngineHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.json.JSONObject

class MultiLoginActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    /**
     * scanRequestCode is matched in onActivityResult and permissionCode in
     * onRequestPermissionsResult; the two must stay distinct.
     */
    private val scanRequestCode = 100
    private val permissionCode = 200

    private val viewModel: MultiLoginViewModel by viewModels()

    val binding: ActivityMultiLoginBinding by lazy {
        ActivityMultiLoginBinding.inflate(layoutInflater)
    }

    /**
     * Titles are looked up by pager position, so this list must keep the same order and length as
     * fragmentList.
     */
    val fragmentTitles = arrayListOf<String>("test环境", "demo环境", "prod环境")

    /**
     * Fragments are built eagerly, with arguments 1, 2 and 3 in the same order as the titles.
     */
    private val fragmentList: ArrayList<Fragment> = arrayListOf(
        MultiLoginFragment.newInstance(1),
        MultiLoginFragment.newInstance(2),
        MultiLoginFragment.newInstance(3),
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and other request codes are ignored; a missing HmsScan passes null on to
        // parseQrInfo.
        if (resultCode == RESULT_OK && requestCode == scanRequestCode) {
            val hmsScan = data?.getParcelableExtra(ScanUtil.RESULT) as HmsScan?
            val result = hmsScan?.originalValue
            viewModel.parseQrInfo(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initVM()
        initView()
        setListeners()
        initData()
    }

    private fun initData() {
        binding.envText.text = "当前环境: ${EnvUtil.currentEnv()}"
        viewModel.refreshUserInfoList()

        // 生成二维码
        binding.qrImage.post {
            val userInfo = UserSession.getCurrentUser()
            // With no current user, no QR code is drawn and nothing is stored.
            userInfo?.let {
                val qrJson = JSONObject().apply {
                    put("phone", it.phone)
                    put("uid", it.userId)
                    put("token", it.token)
                    put("env", EnvUtil.currentEnvInt())
                }

                val bitmap = genQrCode(qrJson)
                binding.qrImage.setImageBitmap(bitmap)
                maybeAddSelf(userInfo)
                // Refreshes a second time so that the row just written by maybeAddSelf shows up in
                // the list.
                viewModel.refreshUserInfoList()
            }
        }

    }

    private fun initVM() {
        viewModel.ldToast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Each non-null value opens a new MultiLoginDialog.
        viewModel.ldUserInfo.observe(this) {
            if (it != null) {
                val dialog = MultiLoginDialog()
                dialog.show(supportFragmentManager, MultiLoginDialog::class.java.getName())
            }
        }
        // A non-null saved record starts the full account switch.
        viewModel.ldSavedUserInfo.observe(this) {
            if (it != null)
                realSwitchUser(it)
        }
    }

    private fun initView() {
        supportActionBar?.hide()
        binding.viewPager.adapter =
            object : TaskFragmentPagerAdapter(supportFragmentManager, fragmentList) {
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return fragmentTitles[position]
                }
            }
        // Tab labels come from getPageTitle, that is, from fragmentTitles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.scanButton.setOnClickListener {
            // Every click requests the permission again; the scan itself is started only from
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(Manifest.permission.CAMERA),
                permissionCode
            );
        }
    }

    /**
     * 生成二维码
     */
    @Suppress("DEPRECATION")
    private fun genQrCode(json: JSONObject): Bitmap {
        // Black modules on white with a margin of 1, drawn at the view's current pixel size.
        val options = HmsBuildBitmapOption.Creator()
            .setBitmapMargin(1)
            .setBitmapColor(Color.BLACK)
            .setBitmapBackgroundColor(Color.WHITE)
            .create()
        return ScanUtil.buildBitmap(
            json.toString(),
            HmsScanBase.QRCODE_SCAN_TYPE,
            binding.qrImage.width,
            binding.qrImage.height,
            options
        )
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionCode) {
            // An empty grantResults array counts as granted, because the loop never runs.
            if (checkAllGranted(grantResults)) {
                // Only QR codes are accepted, and the result comes back to onActivityResult under
                // scanRequestCode.
                HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
                    .create().also { optionsCreator ->
                        ScanUtil.startScan(this, scanRequestCode, optionsCreator)
                    }
            } else {
                Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun checkAllGranted(grantResults: IntArray): Boolean {
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private fun maybeAddSelf(userInfo: UserInfo) {
        // Looks up existing rows by uid only to keep their remark: the first match's remark is
        // reused, or an empty string when none exists.
        val find = viewModel.dao.query(arrayOf("uid"), arrayOf(userInfo.userId))
        val remark = if (find.isEmpty()) "" else find[0].remark
        val user = TestUserInfo()
        user.uid = userInfo.userId
        user.phone = userInfo.phone
        user.token = userInfo.token
        user.remark = remark
        user.env = EnvUtil.currentEnvInt()
        viewModel.dao.create(user)
    }

    private fun notifyFlutterLoginInfoChanged() {
        val request = ChannelRequest("/user/user_info")
        val handler = UserInfoHandler()
        handler.sendBack(request, null)
    }

    /**
     * Old user state is cleared first. The environment is switched next, and the referer, Retrofit
     * and cookies are reset after the switch and before the new login is recorded.
     */
    private fun realSwitchUser(testUserInfo: TestUserInfo) {
        CmtApplication.getInstance().unbindUserId()
        // Each OpenHelperManager.getHelper here is paired with a releaseHelper, keeping the
        // ORMLite helper's use count balanced.
        UserSession.clearCurrentUser(OpenHelperManager.getHelper(this, OrmDBHelper::class.java))
        OpenHelperManager.releaseHelper()
        PrefUtils.saveDriverInfo(null, null)
        G7BuryEngineHelper.updateUserId(null)

        EnvUtil.switchEnv(EnvUtil.parseEnvInt(testUserInfo.env))
        PrefUtils.saveVegaReferer(null)
        RequestUtils.resetRetrofit()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        val helper = OpenHelperManager.getHelper(this, OrmDBHelper::class.java)
        // Reuses the stored UserInfo for this phone if one exists, otherwise starts an empty one.
        // Token, phone and uid are then overwritten from the chosen record, and isCurrent = 1
        // marks it as the current user.
        val currentUser = OrmDBUtil.getUser(helper, testUserInfo.phone) ?: UserInfo()
        currentUser.token = testUserInfo.token
        currentUser.phone = testUserInfo.phone
        currentUser.userId = testUserInfo.uid
        currentUser.isCurrent = 1
        LoginUtils.onLoginSuccess(/*context*/this, /*helper*/helper, /*userInfo*/currentUser, false)
        OpenHelperManager.releaseHelper()
        // Sends a "/user/user_info" request through UserInfoHandler with a null payload so the
        // Flutter side hears of the new login.
        notifyFlutterLoginInfoChanged()
        startMainPage()
        AccountEventTracker.trackMultiLogin()
    }

    private fun startMainPage() {
        // exitActivity runs before MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP.
        CmtApplication.getInstance().exitActivity()
        Intent(this, MainActivity::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
    }

}
