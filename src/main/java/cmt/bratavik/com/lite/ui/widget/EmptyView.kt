/*
 * Placeholder view for lists with no data. It inflates common_list_empty_view into itself, reads
 * the empty_text, empty_img and empty_type XML attributes, and applies them through setEmptyView.
 * Type 1 selects a built-in image and message. Type 0, the default, uses the image and text
 * supplied in XML. Callers can later override the text or image, or fetch the inner views
 * directly.
 */
package cmt.bratavik.com.lite.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cmt.bratavik.com.lite.R

/**
 * 没有数据时的缺省视图
 */
class EmptyView : LinearLayout {

    /**
     * The property initializers declared below run before this body, so the values assigned here
     * are not reset to null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        mView = LayoutInflater.from(context).inflate(R.layout.common_list_empty_view, this)

        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView)
        emptyText = attrsArray.getString(R.styleable.EmptyView_empty_text)
        emptyImage = attrsArray.getDrawable(R.styleable.EmptyView_empty_img)
        mEmptyType = attrsArray.getInteger(R.styleable.EmptyView_empty_type, 0)
        // The typed array is recycled right after reading and must not be used afterwards.
        attrsArray.recycle()
        mEmptyImg = mView?.findViewById(R.id.emptyIvPic)
        mEmptyText = mView?.findViewById(R.id.msg)

        setEmptyView(mEmptyType)
    }

    constructor(context: Context) : this(context, null)

    private var mView: View? = null
    private var emptyText: String? = null
    private var emptyImage: Drawable? = null
    private var mEmptyType: Int = 0
    private var mEmptyImg: ImageView? = null
    private var mEmptyText: TextView? = null

    fun setEmptyView(emptyType: Int) {

        // Any positive type other than 1 changes nothing. Zero and negative values fall to the
        // XML-supplied branch.
        if (emptyType > 0) {

            when (emptyType) {

                1 -> {

                    mEmptyImg?.setImageResource(R.mipmap.org_empty)
                    mEmptyText?.text = "当前没有数据"
                }
                else -> {
                }
            }
        } else {

            if (emptyImage != null) {

                mEmptyImg?.setImageDrawable(emptyImage)
            }
            // If no text is supplied in XML, the layout's own message stays.
            if (!emptyText.isNullOrEmpty()) {

                mEmptyText?.text = emptyText
            }
        }
    }

    /**
     * txtType is treated as a string resource id.
     */
    fun setEmptyText(txtType: Int) {

        mEmptyText?.setText(txtType)
    }

    fun setEmptyImg(imgType: Int) {
        // This sets the background rather than the image source, so the drawable sits behind any
        // image set by setEmptyView.
        mEmptyImg?.background = ContextCompat.getDrawable(context, imgType)
    }

    fun getEmptyImg() = mEmptyImg

    fun getEmptyText() = mEmptyText
}
