/*
 * Sets up every activity derived from it with a custom action-bar title and a shared content root.
 * During onCreate it inflates the title layout, keeps references to its views and routes the left
 * and right controls to overridable click handlers. setContentView wraps the subclass layout in a
 * binding root that holds a network hint row, and it turns the view model's loading, error, toast
 * and finish streams into dialogs, toasts and finish(). The title setters below use `!!`, so they
 * need intiActionBar to have run with a support action bar present.
 */
package cmt.bratavik.com.lite.ui.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.BaseActivityRoot2Binding
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.chinaway.com.lite.util.AppUtils
import cmt.bratavik.com.lite.util.ToastUtils2

abstract class BaseActivity2 : AbstractBaseActivity() {

    protected fun titleRightSubBtnOnClick() {}

    /**
     * Assigned only by initView, so it stays null if the activity has no support action bar; the
     * same holds for the other title view fields.
     */
    var titleLeftTextView: TextView? = null
        private set
    var titleLeftImageBtn: ImageView? = null
        private set
    private var mTitleName: TextView? = null
    private var mSubTitleName: TextView? = null
    protected var titleRightButton: Button? = null
        private set
    private var mTitleBackground: RelativeLayout? = null
    protected var mContext: Context? = null
    /**
     * Set by ButterKnife.bind at the end of setContentView and released in onDestroy.
     */
    protected var mUnbinder: Unbinder? = null
    private var mInteractiveDlg: Dialog? = null
    private var mRedDot: ImageView? = null

    protected open fun titleRightBtnOnClick() {}

    //用于获取当前页面的title名称
    protected abstract fun getCurrentTitleName(): String?

    private var mNetWorkHintRow: TextView? = null

    protected var titleRightImg: ImageView? = null
        private set
    private var mCustomTitleView: LinearLayout? = null

    /**
     * Read once in each setContentView call; returning null skips every status observer.
     */
    abstract fun getVm(): BaseViewModel?

    private fun addListener() {
        // Both left controls share one handler and both right controls share another, so a
        // subclass overrides a single method for each side; `!!` requires the title layout to
        // contain all four ids.
        titleLeftTextView!!.setOnClickListener { titleLeftBtnOnClick() }
        titleLeftImageBtn!!.setOnClickListener { titleLeftBtnOnClick() }
        titleRightButton!!.setOnClickListener { titleRightBtnOnClick() }
        titleRightImg!!.setOnClickListener { titleRightBtnOnClick() }
    }

    /**
     * The default left action is back navigation; it is not open, so subclasses change the right
     * action only.
     */
    protected fun titleLeftBtnOnClick() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs inside super.onCreate, before the subclass body, so the title views exist before
        // any title setter or setContentView call.
        intiActionBar(this)
    }

    protected fun intiActionBar(context: AppCompatActivity) {
        // Without a support action bar the method returns here, and every title view stays null.
        val supportActionBar = supportActionBar ?: return
        supportActionBar.setDisplayShowHomeEnabled(false)

        supportActionBar.setDisplayShowCustomEnabled(true)

        supportActionBar.setDisplayHomeAsUpEnabled(false)
        supportActionBar.setDisplayShowTitleEnabled(false)

        // setDisplayOptions(int) replaces the whole option mask, so only the custom view stays
        // enabled after the separate flag calls above.
        supportActionBar.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        supportActionBar.setHomeButtonEnabled(true)

        // Inflated with no parent, so the layout params come from the setCustomView call below.
        val actionbarLayout = LayoutInflater.from(context).inflate(R.layout.activity_title, null)
        // Runs before the view is attached; setTitleName inside it calls getCurrentTitleName while
        // the subclass is still in its own onCreate.
        initView(actionbarLayout)

        supportActionBar.setCustomView(
            actionbarLayout,
            ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
            )
        )

        actionbarLayout.bringToFront()
    }

    private fun initView(actionbarLayout: View) {

        titleLeftTextView = actionbarLayout.findViewById(
            R.id.tv_title_left_textview
        )
        titleLeftImageBtn = actionbarLayout.findViewById(
            R.id.iv_image_back
        )
        mTitleName = actionbarLayout.findViewById(
            R.id.tv_title_name
        )
        mSubTitleName = actionbarLayout.findViewById(
            R.id.title_sub_name
        )
        titleRightButton = actionbarLayout.findViewById(
            R.id.btn_title_right
        )

        mTitleBackground = actionbarLayout.findViewById(
            R.id.title_background
        )
        mCustomTitleView = actionbarLayout.findViewById(
            R.id.custom_title
        )
        titleRightImg = actionbarLayout.findViewById(
            R.id.iv_title_right
        )
        mRedDot = actionbarLayout.findViewById(
            R.id.setting_red_dot
        )
        setTitleName()
        addListener()
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy so the ButterKnife references are cleared while the
        // activity still exists.
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
            mUnbinder = null
        }
        super.onDestroy()
    }


    override fun setContentView(view: View) {
        // Each call inflates a new root, so each call also registers a new set of observers on the
        // same view model.
        val vb = BaseActivityRoot2Binding.inflate(layoutInflater, null, false)
        vb.lifecycleOwner = this@BaseActivity2
        vb.baseVm = getVm()
        // observe the view model held by the binding, if any
        vb.baseVm?.let { statusVm ->
            statusVm.isLoading.observe(this) {
                if (it) {
                    showLoadingDialog()
                } else {
                    dismissLoading()
                }
            }
            // The error streams dismiss loading first, so a failed request does not leave the
            // dialog showing.
            statusVm.errorMsg.observe(this) {
                dismissLoading()
                ToastUtils2.showFormatted(it)
            }
            statusVm.throwable.observe(this) {
                dismissLoading()
                AppUtils.showNetworkError(it)
                it.printStackTrace()
            }

            statusVm.toastMessage.observe(this) {
                // Null or empty messages are ignored rather than shown as a blank toast.
                if (!it.isNullOrEmpty())
                    ToastUtils2.showFormatted(it)
            }

            statusVm.finishActivity.observe(this) {
                if (it)
                    finish()
            }
        }
        // The binding's root must be a FrameLayout, or this cast throws.
        val root = vb.root as FrameLayout
        mNetWorkHintRow = root.findViewById<TextView>(
            R.id.network_hint
        )
        // The content is added after the hint row, so bringToFront is needed to keep the hint
        // drawn above it.
        root.addView(view)
        mNetWorkHintRow!!.bringToFront()
        super.setContentView(root)
        // Bound after super.setContentView so that ButterKnife can find the views of the wrapped
        // layout.
        mUnbinder = ButterKnife.bind(this)
    }

    override fun setContentView(layoutResID: Int) {
        // The layout is inflated without a parent, so its root layout_ attributes are not applied,
        // and the FrameLayout defaults are used instead.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null))
    }

    /**
     * Hides the text title. Each call appends another view to the container, so repeated calls
     * stack their views.
     */
    protected fun setCustomTitleView(view: View) {
        mTitleName!!.visibility = View.GONE
        mCustomTitleView!!.visibility = View.VISIBLE
        mCustomTitleView!!.addView(view)
    }

    protected fun setCustomTitleView(view: View, params: ViewGroup.LayoutParams) {
        mTitleName!!.visibility = View.GONE
        mCustomTitleView!!.visibility = View.VISIBLE
        mCustomTitleView!!.addView(view, params)
    }

    private val mIsNeedNetHint = true

    /**
     * Delegates to AppUtils and does not touch mNetWorkHintRow.
     */
    protected fun showNetworkHint(throwable: Throwable) {
        AppUtils.showNetworkError(throwable)
    }

    /**
     * Call this again to refresh the title after the value returned by getCurrentTitleName
     * changes.
     */
    protected fun setTitleName() {
        mTitleName!!.text = getCurrentTitleName()
    }

    protected fun setTitleRightBtnText(text: String) {
        titleRightButton!!.text = text
    }

    protected fun setTitleRightBtnBackground(resId: Int) {
        titleRightButton!!.setBackgroundResource(resId)
    }

    protected fun setTitleRightBtnColor(color: Int) {
        titleRightButton!!.setTextColor(color)
    }

    /**
     * The image takes the right slot, and the text button is set to GONE.
     */
    protected open fun setTitleRightImgSrc(resId: Int) {
        titleRightButton!!.visibility = View.GONE
        titleRightImg!!.visibility = View.VISIBLE
        titleRightImg!!.setImageResource(resId)
    }

    protected open fun setTitleName(title: String) {
        mTitleName!!.text = title
    }

    protected fun setTitleLeftBtnSrc(resId: Int) {
        titleLeftTextView!!.setBackgroundResource(resId)
    }

    /**
     * Clears compound drawables so that only the text resource is shown.
     */
    protected fun setTitleLeftBtnOnlyTxt(resId: Int) {
        titleLeftTextView!!.setCompoundDrawables(null, null, null, null)
        titleLeftTextView!!.setText(resId)
    }

    protected open fun setLeftImgBtnSrc(resId: Int) {
        titleLeftTextView!!.visibility = View.GONE
        titleLeftImageBtn!!.setImageResource(resId)
        titleLeftImageBtn!!.visibility = View.VISIBLE
    }

    /**
     * Makes the button visible first, so setting text always shows it.
     */
    protected fun setLeftBtnText(text: String) {
        setLeftBtnVisibility(View.VISIBLE)
        titleLeftTextView!!.text = text
    }

    protected fun setLeftBtnVisibility(visibility: Int) {
        titleLeftTextView!!.visibility = visibility
    }

    protected fun setTitleBackgroundColor(color: Int) {
        mTitleBackground!!.setBackgroundColor(color)
    }

    /**
     * GONE is changed to INVISIBLE, so the right button keeps its space in the title layout.
     */
    protected fun setRightBtnVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            titleRightButton!!.visibility = View.INVISIBLE
        } else {
            titleRightButton!!.visibility = visibility
        }
    }

    protected fun setRightImgVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            titleRightImg!!.visibility = View.GONE
        } else {
            titleRightImg!!.visibility = visibility
        }
    }

    protected val context: AppCompatActivity
        get() = this@BaseActivity2

    protected fun setRedDotVisibility(visible: Int) {
        mRedDot!!.visibility = visible
    }
}
