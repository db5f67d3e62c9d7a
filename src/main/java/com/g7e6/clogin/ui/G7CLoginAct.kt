/*
 * Shows the login screen: a ViewPager2 of login fragments driven by a TabLayout, a privacy-consent
 * checkbox with linked agreement text, and bottom actions whose clicks go to G7CLoginLauncher's
 * business callbacks. onCreate reads the intent extras, fills mFragList and mTitles in initView,
 * copies them into ViewPagerAdapter and attaches a TabLayoutMediator. It then observes
 * G7CLoginViewModel LiveData for login responses, tips, loading state and remote config. The tab
 * set depends on ifSxb: SXB users get only the SMS tab, other users get SMS and password tabs.
 * showPwdLogin and onNewIntent rebuild the tabs by detaching the mediator, refilling the lists,
 * updating the adapter and reattaching. Login results from an H5 page come back through
 * onActivityResult and become a G7CLoginSuccessModel.
 */
package com.g7e6.clogin.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.com.chinatelecom.account.sdk.CtAuth
import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.TabType
import com.g7e6.clogin.ext.setG7e6Listener
import com.g7e6.clogin.ext.setGone
import com.g7e6.clogin.ext.setVisible
import com.g7e6.clogin.model.G7CLoginSuccessModel
import com.g7e6.clogin.model.G7e6CLoginType
import com.g7e6.clogin.model.G7e6ClickType
import com.g7e6.clogin.model.G7e6LoginUserType
import com.g7e6.clogin.model.G7e6SXBClickType
import com.g7e6.clogin.ui.list.NormalLoginFragment
import com.g7e6.clogin.ui.list.ShortMsgLoginFragment
import com.g7e6.clogin.ui.onekey.DynamicConfigUtils
import com.g7e6.clogin.utils.G7ToastUtils
import com.g7e6.clogin.view.G7CLoginDialogHelper
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity
import com.g7e6.mylibrary.R
import com.g7e6.mylibrary.databinding.ActivityCommonLoginBinding
import com.g7e6.mylibrary.databinding.TabLoginItemBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class G7CLoginAct : FragmentActivity() {

    /**
     * Obtained lazily, the first time onCreate calls init(). NewInstanceFactory builds it through
     * its no-argument constructor, and the instance is scoped to this activity.
     */
    private val mG7CLoginViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[G7CLoginViewModel::class.java]
    }

    /**
     * Each call builds a default Configuration, which has fontScale 1, and applies it before
     * returning the resources. Every lookup therefore ignores the user's font scale.
     */
    override fun getResources(): Resources {//禁止app字体随系统字体大小变化
        super.getResources().let {
            val config = Configuration()
            config.setToDefaults()
            it.updateConfiguration(config, it.displayMetrics)
            return it
        }
    }

    /**
     * Decides the tab set, the bottom view layout and which privacy text is built.
     */
    fun ifSxb(): Boolean = G7CLoginLauncher.userType == G7e6LoginUserType.SXB

    //如果是双向保 且开放一键登录接口 则一键登录才打开
    fun ifShowOneKeyLogin(): Boolean = if (mIsBindWx) false else ifSxb() && G7CLoginLauncher.isOneKeyLoginEnable

    /**
     * Read from EXTRA_IS_BRAND_WX in onCreate and onNewIntent. When true, one-key login is not
     * opened, showPwdLogin does nothing, and SXB users see the WeChat verify area instead of the
     * SXB bottom view.
     */
    var mIsBindWx: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Both fragments must exist before initView runs, because initView adds them to mFragList
        // and touching an unassigned lateinit would throw.
        mShortMsgLoginFragment = ShortMsgLoginFragment()
        mNormalLoginFragment = NormalLoginFragment()
        mG7CLoginViewModel.init()
        // These extras are read before initView because initView checks mIsBindWx to choose the
        // bottom layout.
        mIsBindWx = intent.getBooleanExtra(LaunchHelper.EXTRA_IS_BRAND_WX, false)
        mJumpType = intent.getIntExtra(LaunchHelper.EXTRA_INT_PAGE_TYPE, 0)
        initView()

        // Created after initView so updateData receives the lists already filled; the adapter
        // keeps its own copies.
        mViewPagerAdapter = ViewPagerAdapter(this)
        mViewPagerAdapter!!.updateData(mFragList, mTitles)
        mBinding.viewpager.adapter = mViewPagerAdapter
        mBinding.apply {
            //切换环境
            btnSwitchEnv.run {
                if (G7CLoginLauncher.mIfShowSwitchEnv) {
                    // Appends the simple class name of mBaseDomain in brackets to the existing
                    // button label, so the button shows which environment is active.
                    text = "$text[${G7CLoginLauncher.mBaseDomain::class.java.simpleName}]"
                    visibility = View.VISIBLE
                    setOnClickListener { G7CLoginLauncher.mIG7CLoginBusiness?.showSelectEnvView(this@G7CLoginAct) }
                } else {
                    visibility = View.GONE
                }
            }

            viewpager.run {
                // With at most two tabs, a limit of 1 keeps the other page's fragment alive while
                // one is shown.
                offscreenPageLimit = 1
                isUserInputEnabled = false//禁止用户滑动
            }
            // With autoRefresh false, the mediator does not rebuild tabs when the adapter changes,
            // which is why every list rebuild detaches and reattaches it. The callback inflates
            // one custom tab view per position, titled from mTitles[position], so mTitles must
            // line up with the adapter's pages.
            mediator = TabLayoutMediator(tabLayout, viewpager, false) { tab, position ->
                val view = TabLoginItemBinding.inflate(layoutInflater).also { it.tvTitle.text = mTitles[position] }
                tab.customView = view.root
                if (position == 0) {
                    tab.select()
                    setUpSelectStyle(tab)
                } else {
                    // Non-first tabs start with the unselected look; setupUnSelectStyle picks
                    // corner decorations from the tab layout's current selection.
                    setupUnSelectStyle(this@apply, tab)
                }
            }
            // The keyboard is hidden on every switch so a field on the previous page does not
            // leave it open over the new one.
            tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    hideKeyboard()
                    setUpSelectStyle(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    setupUnSelectStyle(this@apply, tab)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // Attaching creates the tabs and runs the callback above for each position, after the
            // listener is already set.
            mediator.attach()
        }

        // With one-key login enabled, the dynamic auth activity is opened on top as soon as this
        // screen is created.
        if (ifShowOneKeyLogin()) DynamicConfigUtils.openDynamicAuthActivity(this)

        mG7CLoginViewModel.apply {
            // Each non-null password-login response is passed to mIG7CLoginActHelper.handLogin
            // together with this activity.
            mLoginByPwdResModel.observe(this@G7CLoginAct) { loginByPwdResModel ->
                loginByPwdResModel?.apply { G7CLoginLauncher.mIG7CLoginActHelper.handLogin(this@G7CLoginAct, this) }
            }
            mTipLD.observe(this@G7CLoginAct) { tip -> tip?.apply { G7ToastUtils.showInfo(this) } }
            // A null value is treated like false and hides the loading UI.
            mLoadingLD.observe(this@G7CLoginAct) { loading ->
                if (loading == true) G7CLoginLauncher.mIG7CommonLoginUI.showLoading(this@G7CLoginAct)
                else G7CLoginLauncher.mIG7CommonLoginUI.hideLoading(this@G7CLoginAct)
            }
            // If the config has an icon, it replaces the local logo set in initView;
            // verification_code_time is copied into G7CLoginLauncher for other screens to read.
            confResModel.observe(this@G7CLoginAct) { confResModel ->
                confResModel.data?.run { icon?.run { G7CLoginLauncher.mIG7CommonLoginUI.loadImageByUrl(mBinding.ivLogo, this) } }
                confResModel.data?.run { G7CLoginLauncher.verification_code_time = verification_code_time }
            }
            // The request goes out after all observers are registered.
            fetchConfResModel()
        }
        // The launcher's UI hook runs last, after the views, tabs and observers are in place.
        G7CLoginLauncher.mIG7CommonLoginUI.onCreate(this)
    }

    lateinit var mNormalLoginFragment: NormalLoginFragment//账号密码登录fragment
    lateinit var mShortMsgLoginFragment: ShortMsgLoginFragment//短信验证码登录fragment

    /**
     * Called from onCreate and onNewIntent. It sets the title and logo, stores the WeChat extras,
     * refills mFragList and mTitles, and rebuilds the bottom views and privacy text. It does not
     * touch the adapter or mediator, so the caller must push the lists afterwards.
     */
    @SuppressLint("DiscouragedApi")
    fun initView() {
        mBinding.apply {
            // The title view is shown only when mLoginTitle is non-null; otherwise it is hidden.
            G7CLoginLauncher.mLoginTitle?.run {
                tvMiddleTitle.run {
                    visibility = View.VISIBLE
                    text = G7CLoginLauncher.mLoginTitle
                }
            } ?: run { tvMiddleTitle.visibility = View.GONE }
            ivLogo.setImageResource(G7CLoginLauncher.mLoginLogoResId)
        }
        mWxCode = intent.getStringExtra(LaunchHelper.EXTRA_WX_CODE)
        mAuthUUid = intent.getStringExtra(LaunchHelper.EXTRA_AUTH_UUID)
        // Both lists are cleared and refilled in parallel so that mTitles[i] names mFragList[i].
        // The SMS fragment always comes first, so position 0 is the SMS tab.
        mFragList.run {
            clear()
            mTitles.clear()
            if (ifSxb()) {
                add(mShortMsgLoginFragment)
                mTitles.add(TabType.SHORT_MSG_LOGIN.title)
            } else {
                add(mShortMsgLoginFragment)
                add(mNormalLoginFragment)
                mTitles.add(TabType.SHORT_MSG_LOGIN.title)
                mTitles.add(TabType.NORMAL_LOGIN.title)
            }
        }

        //微信绑定特殊处理
        mBinding.apply {
            // There are three layouts: SXB with WeChat binding shows only the WeChat verify area,
            // SXB without binding shows the SXB bottom view with its click handlers, and non-SXB
            // hides both.
            if (ifSxb()) {
                if (mIsBindWx) {
                    flBtmMsgVerifyWx.setVisible()
                    llSXBBottomView.setGone()
                } else {
                    flBtmMsgVerifyWx.setGone()
                    llSXBBottomView.setVisible()
                    //微信登录
                    wxLoginIv.setG7e6Listener {
                        // The checkbox state is read at click time and sent with the click, so the
                        // business side knows whether consent was given.
                        G7CLoginLauncher.mIG7CLoginBusiness?.loginClickBusiness(
                            G7e6SXBClickType(
                                G7e6ClickType.WXLogin,
                                cbAgreePrivacy.isChecked
                            )
                        )
                    }
                    contactService.setGone()
                    contactService.setG7e6Listener {
                        G7CLoginLauncher.mIG7CLoginBusiness?.loginClickBusiness(
                            G7e6SXBClickType(
                                G7e6ClickType.OnLineServe
                            )
                        )
                    }
                    changePhoneNo.setG7e6Listener {
                        //切换新手机号码
                        G7CLoginLauncher.mIG7CLoginBusiness?.loginClickBusiness(
                            G7e6SXBClickType(
                                G7e6ClickType.ChangePhone
                            )
                        )
                    }
                    tvPhoneLine.setG7e6Listener {
                        G7CLoginLauncher.mIG7CLoginBusiness?.loginClickBusiness(
                            G7e6SXBClickType(
                                G7e6ClickType.Phone
                            )
                        )
                    }
                }
            } else {
                llSXBBottomView.setGone()
                flBtmMsgVerifyWx.setGone()
            }

            // Every change is mirrored into G7CLoginLauncher.ifAgreePrivacy, which onResume reads
            // back.
            cbAgreePrivacy.setOnCheckedChangeListener { buttonView, isChecked -> G7CLoginLauncher.ifAgreePrivacy = isChecked }
            //隐私协议文案
            tvAgreePrivacy.run {
                if (ifSxb()) {
                    val text = "阅读并同意《隐私协议》《E签宝数字证书协议》"
                    val spannableString = SpannableString(text)

                    // Span bounds come from indexOf on the literal text and cover each title
                    // including its brackets. For the privacy title the span runs from 5 to 11.
                    val startIndexRealName = text.indexOf("《隐私协议》")
                    val endIndexRealName = startIndexRealName + "《隐私协议》".length
                    val clickableSpanPrivacy: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            BaseG7WebViewActivity.Helper.startH5Act(
                                "隐私协议",
                                "https://static.example/privacy-agreement/index.html",
                                this@G7CLoginAct
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false // Remove underline
                        }
                    }
                    val startIndexESign = text.indexOf("《E签宝数字证书协议》")
                    val endIndexESign = startIndexESign + "《E签宝数字证书协议》".length
                    val clickableSpanESign: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            BaseG7WebViewActivity.Helper.startH5Act(
                                "E签宝数字证书协议",
                                "https://www.esign.cn/c/2025-03-17/518414.shtml",
                                this@G7CLoginAct
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.BLUE
                            ds.isUnderlineText = false // Remove underline
                        }
                    }
                    // The clickable spans colour the link text in updateDrawState, and the
                    // ForegroundColorSpans set the same blue on the same ranges.
                    spannableString.run {
                        setSpan(clickableSpanPrivacy, startIndexRealName, endIndexRealName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(clickableSpanESign, startIndexESign, endIndexESign, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(Color.BLUE), startIndexRealName, endIndexRealName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(ForegroundColorSpan(Color.BLUE), startIndexESign, endIndexESign, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    this.text = spannableString
                } else {
                    // For showName "A" with otherUrl and otherShowName "B", the text is "
                    // 勾选即代表我已阅读并同意 《A》和《B》". The prefix is 14 characters, 《A》 spans 14 to 17, 和
                    // spans 17 to 18, and 《B》 spans 18 to 21. Without a second agreement, the text
                    // ends with 和.
                    val privacyConfigModel = G7CLoginLauncher.mPrivacyConfigModel
                    val privacyStartStr = "《${privacyConfigModel.showName}》"
                    // Empty when otherUrl or otherShowName is null or empty; only then is the
                    // second title left out.
                    val privacyOtherStr = privacyConfigModel.otherUrl.isNullOrEmpty().let { isNull ->
                        if (isNull) ""
                        else privacyConfigModel.otherShowName.isNullOrEmpty().let { isOtherNullShow -> if (isOtherNullShow) "" else "《${privacyConfigModel.otherShowName}》" }
                    }
                    val showServeName = " 勾选即代表我已阅读并同意 ${privacyStartStr}和$privacyOtherStr"
                    val spannableString = SpannableString(showServeName)
                    spannableString.run {
                        //checkbox点击
                        setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                cbAgreePrivacy.isChecked = !cbAgreePrivacy.isChecked//勾选反选
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = Color.BLACK
                                ds.isUnderlineText = false // Remove underline
                            }
                        }, 0, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        //主协议
                        setSpan(object : ClickableSpan() {
                            // Opens the main agreement's url in the H5 page, titled with showName.
                            // Its span runs from the end of the prefix to the end of the first
                            // bracketed title.
                            override fun onClick(widget: View) {
                                //点击开启H5页面
                                BaseG7WebViewActivity.Helper.startH5Act(
                                    privacyConfigModel.showName, privacyConfigModel.url, this@G7CLoginAct
                                )
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = tvAgreePrivacy.resources.getColor(R.color.color_532FE6)
                                ds.isUnderlineText = false // Remove underline
                            }
                        }, 14, (" 勾选即代表我已阅读并同意 $privacyStartStr").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                        // Keeps the single 和 between the two titles black and not clickable.
                        setSpan(
                            ForegroundColorSpan(Color.BLACK),
                            (" 勾选即代表我已阅读并同意 $privacyStartStr").length,
                            (" 勾选即代表我已阅读并同意 ${privacyStartStr}和").length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        //其他协议
                        privacyConfigModel.apply {
                            // The second link is added only when both fields are non-null; its
                            // span runs from just after 和 to the end of the text.
                            if (this.otherUrl == null || this.otherShowName == null) return@apply
                            setSpan(object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    BaseG7WebViewActivity.Helper.startH5Act(this@apply.otherShowName!!, this@apply.otherUrl!!, this@G7CLoginAct)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    ds.color = tvAgreePrivacy.resources.getColor(R.color.color_532FE6)
                                    ds.isUnderlineText = false // Remove underline
                                }
                            }, (" 勾选即代表我已阅读并同意 ${privacyStartStr}和").length, (showServeName).length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    text = spannableString
                }
            }
            // LinkMovementMethod makes the ClickableSpans respond to taps; the transparent
            // highlight hides the pressed-state background.
            tvAgreePrivacy.movementMethod = LinkMovementMethod.getInstance()
            tvAgreePrivacy.highlightColor = Color.TRANSPARENT
        }

    }

    /**
     * Set from EXTRA_AUTH_UUID in each initView call; null when the extra is absent.
     */
    var mAuthUUid: String? = null

    @SuppressLint("WrongConstant")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mIsBindWx = getIntent().getBooleanExtra(LaunchHelper.EXTRA_IS_BRAND_WX, false)
        // When WeChat binding is requested, CtAuth's authorization activity is closed.
        if (mIsBindWx) CtAuth.getInstance().finishAuthActivity()
        mJumpType = intent.getIntExtra(LaunchHelper.EXTRA_INT_PAGE_TYPE, 0)
        // Detaching first drops the old tabs, so attach afterwards regenerates them from the
        // refilled mTitles.
        mediator.detach()
        initView()
        mViewPagerAdapter?.updateData(mFragList, mTitles)
        mediator.attach()
    }

    /**
     * Assigned in onCreate; onNewIntent, showPwdLogin and onDestroy use it afterwards.
     */
    private lateinit var mediator: TabLayoutMediator

    var mWxCode: String? = null

    /**
     * Owned by the activity and rebuilt in place; the adapter only receives copies through
     * updateData.
     */
    val mFragList = mutableListOf<Fragment>()
    val mTitles = mutableListOf<String>()
    /**
     * Inflated on first access, which happens in onCreate's setContentView.
     */
    private val mBinding: ActivityCommonLoginBinding by lazy { ActivityCommonLoginBinding.inflate(layoutInflater) }

    var mViewPagerAdapter: ViewPagerAdapter? = null

    /**
     * Applies only to SXB users without WeChat binding whose list is not empty. The size checks
     * make repeated calls no-ops: an SXB screen starts with 1 tab, true grows it to 2, a second
     * true does nothing, and false shrinks it back to 1.
     */
    fun showPwdLogin(mIsShow: Boolean) {
        if (mIsBindWx) return
        if (mFragList.isEmpty()) return
        if (!ifSxb()) return
        if (mIsShow) {
            if (mFragList.size == 1) {
                hideKeyboard()
                mediator.detach()
                mTitles.clear()
                mFragList.clear()
                mFragList.add(mShortMsgLoginFragment)
                mFragList.add(mNormalLoginFragment)
                mTitles.add(TabType.SHORT_MSG_LOGIN.title)
                mTitles.add(TabType.NORMAL_LOGIN.title)
                mViewPagerAdapter?.updateData(mFragList, mTitles)
                mediator.attach()
            }
        } else {
            if (mFragList.size == 2) {
                hideKeyboard()
                mediator.detach()
                mTitles.clear()
                mFragList.clear()
                // After hiding the password tab, the list holds mShortMsgLoginFragment only.
                mFragList.add(mShortMsgLoginFragment)
                mTitles.add(TabType.SHORT_MSG_LOGIN.title)
                mViewPagerAdapter?.updateData(mFragList, mTitles)
                mediator.attach()
            }
        }
    }

    /**
     * Tries two window tokens, the focused view's and the decor root's, then clears focus so the
     * field does not reopen the keyboard.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //方法1
        currentFocus?.run {//用当前获取到焦点的控件隐藏键盘
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        //方法2
        if (window.decorView.rootView != null) {//用根View来隐藏键盘
            imm.hideSoftInputFromWindow(window.decorView.rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        currentFocus?.run {//取消焦点
            clearFocus()
        }
    }

    /**
     * Every result is first forwarded to each fragment currently in mFragList, whatever its
     * request code. Only REQ_CODE_LOGIN_BY_H5 is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragList.forEach { it.onActivityResult(requestCode, resultCode, data) }
        if (requestCode == LaunchHelper.REQ_CODE_LOGIN_BY_H5) {
            // A cancelled result, missing data or missing ucToken ends handling quietly.
            if (resultCode != RESULT_OK) return
            data ?: return
            val ucToken = data.getStringExtra(LaunchHelper.PARAM_ucToken) ?: return
            //如果是双向保
            if (ifSxb()) {
                // The login type arrives as an enum ordinal and defaults to AccountPassword's
                // ordinal when the extra is missing.
                val parseInt = data.getIntExtra(LaunchHelper.PARAM_LOGIN_TYPE, G7e6CLoginType.AccountPassword.ordinal)
                val loginType = G7e6CLoginType.values()[parseInt]//登录的类型
                val uid = data.getStringExtra(LaunchHelper.PARAM_UID)
                val phone = data.getStringExtra(LaunchHelper.PARAM_PHONE)
                val token = data.getStringExtra(LaunchHelper.PARAM_TOKEN)
                val tInfo = data.getStringExtra(LaunchHelper.PARAM_TINFO)
                val serviceModel = G7CLoginSuccessModel.VER.obtainModelBySxb(ucToken, token, uid, phone, tInfo, loginType)
                G7CLoginLauncher.mIG7CommonLoginUI.onLoginCommonSuccessByH5(this, serviceModel)
            } else {
                // The non-SXB path also needs tokenType; without it, the result is ignored.
                val tokenType = data.getStringExtra(LaunchHelper.PARAM_tokenType) ?: return
                //如果不是双向保
                val serviceModel = G7CLoginSuccessModel.VER.obtainModel(ucToken, tokenType)
                G7CLoginLauncher.mIG7CommonLoginUI.onLoginCommonSuccessByVerifyCode(this, serviceModel)
            }
        }
    }

    /**
     * Set from EXTRA_INT_PAGE_TYPE, defaulting to 0; value 1 changes what the back button does.
     */
    var mJumpType = 0

    //页面类型为1时返回一键登录页
    override fun onBackPressed() {
        // With type 1, back reopens the one-key auth activity and this screen is not finished.
        if (mJumpType == 1) {
            DynamicConfigUtils.openDynamicAuthActivity(this)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Works on the custom view inflated by the mediator; a null tab or a tab without a custom view
     * is left unchanged.
     */
    private fun setUpSelectStyle(tab: TabLayout.Tab?) {
        tab?.run {
            customView?.run {
                findViewById<TextView>(R.id.tv_title).run {
                    setTextColor(resources.getColor(R.color.color_532FE6))
                    setTypeface(null, Typeface.BOLD)
                }
                findViewById<View>(R.id.iv_selected).run { visibility = View.VISIBLE }
                findViewById<View>(R.id.rl_root).run {
                    setBackgroundResource(R.drawable.shape_white_rect_top_left)
                }
            }
        }
    }


    /**
     * The binding is passed only to read tabLayout.selectedTabPosition. At position 0, this tab
     * shows its left-bottom corner view; at any other position, it shows the right-bottom one.
     */
    private fun setupUnSelectStyle(binding: ActivityCommonLoginBinding, tab: TabLayout.Tab?) {
        tab?.run {
            customView?.run {
                findViewById<TextView>(R.id.tv_title).run {
                    setTextColor(resources.getColor(R.color.color_616F85))
                    setTypeface(null, Typeface.NORMAL)
                }
                findViewById<View>(R.id.iv_selected).run { visibility = View.INVISIBLE }
                findViewById<View>(R.id.rl_root).run {
                    setBackgroundResource(R.drawable.shape_transparent_rect_top_left)
                }
                if (binding.tabLayout.selectedTabPosition == 0) {//如果选中的位置
                    findViewById<View>(R.id.iv_left_btm).run { visibility = View.VISIBLE }
                    findViewById<View>(R.id.iv_right_btm).run { visibility = View.INVISIBLE }
                } else {
                    findViewById<View>(R.id.iv_left_btm).run { visibility = View.INVISIBLE }
                    findViewById<View>(R.id.iv_right_btm).run { visibility = View.VISIBLE }
                }
            }
        }
    }

    /**
     * Runs next right away when the box is already checked. Otherwise a dialog asks for consent:
     * agreeing runs next and then checks the box, while declining does nothing.
     */
    fun startCheckPrivacyAgree(next: () -> Unit) {
        if (!mBinding.cbAgreePrivacy.isChecked)
            G7CLoginDialogHelper.showDoubleTipsDialog(this,
                "服务协议", "为保障您的个人信息安全，请阅读并同意", "不同意", {}, "同意", {
                    next()
                    mBinding.cbAgreePrivacy.isChecked = true
                }
            )
        else next()
    }

    /**
     * Detaches the mediator created in onCreate so it stops listening to the tab layout and pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediator.detach()
    }

    /**
     * Builds the start intents for this screen and holds the extra and result keys shared with
     * callers and the H5 page.
     */
    object LaunchHelper {
        val REQ_CODE_LOGIN_BY_H5 = 0x1002

        val EXTRA_WX_CODE: String = "extra_wx_code"
        val EXTRA_AUTH_UUID: String = "extra_auth_uuid"
        /**
         * NEW_TASK with CLEAR_TASK makes this screen the only activity in a new task. Both WeChat
         * extras are added only when wxCode is non-null.
         */
        fun startLogin(act: Activity, isBrandWx: Boolean = false, wxCode: String? = null, authUuid: String? = null) {
            val intent = Intent(act, G7CLoginAct::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            wxCode?.let { intent.putExtra(EXTRA_WX_CODE, wxCode) }
            wxCode?.let { intent.putExtra(EXTRA_AUTH_UUID, authUuid) }
            intent.putExtra(EXTRA_IS_BRAND_WX, isBrandWx)
            act.startActivity(intent)
        }

        /**
         * Takes any Context; the NEW_TASK flag lets it start from a non-activity context.
         */
        fun startLoginByCtx(act: Context) {
            val intent = Intent(act, G7CLoginAct::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            act.startActivity(intent)
        }

        /**
         * jumpType becomes mJumpType in the new screen; with clearTask false, the caller's back
         * stack is kept.
         */
        fun startLoginByOneKey(act: Activity, jumpType: Int = 0, clearTask: Boolean = true) {
            val intent = Intent(act, G7CLoginAct::class.java)
            intent.putExtra(EXTRA_INT_PAGE_TYPE, jumpType)
            if (clearTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK//是否清除所有任务栈
            act.startActivity(intent)
        }

        const val EXTRA_INT_PAGE_TYPE = "page_type"
        const val EXTRA_IS_BRAND_WX = "login_is_brand_wx"


        const val PARAM_ucToken = "ucToken"
        const val PARAM_tokenType = "tokenType"
        const val PARAM_UID = "PARAM_UID"
        const val PARAM_PHONE = "PARAM_PHONE"
        const val PARAM_TOKEN = "PARAM_TOKEN"
        const val PARAM_TINFO = "PARAM_TINFO"
        const val PARAM_LOGIN_TYPE = "PARAM_LOGIN_TYPE"//登录的类型
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Serves the same fragment instances the activity created instead of building new ones, and
     * replaces its whole list on each updateData call.
     */
    class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        private val fragments = mutableListOf<Fragment>()
        private val titles = mutableListOf<String>()

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(newFragments: List<Fragment>, newTitles: List<String>) {
            fragments.clear()
            titles.clear()
            fragments.addAll(newFragments)
            titles.addAll(newTitles)
            // Every page is invalidated, because the whole list may have changed size and order.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]

        fun getTitle(position: Int): String = titles[position]
    }

    /**
     * Restores the checkbox from the launcher's shared flag; the change listener then writes the
     * same value back.
     */
    override fun onResume() {
        super.onResume()
        mBinding.cbAgreePrivacy.isChecked = G7CLoginLauncher.ifAgreePrivacy
    }
}
