/*
 * Helpers that style a SpannableString and attach drawables to TextViews. Both span methods cover
 * the whole string, from index 0 to its length, with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
 * later at either edge stays unstyled. setTextViewDrawable sizes its drawable itself, while
 * setHeadStockShow uses intrinsic bounds.
 */
package cmt.bratavik.com.lite.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cmt.bratavik.com.lite.R

import com.blankj.utilcode.util.ActivityUtils

class UiUtil {
    companion object {
        /**
         * 设置点击
         */
        @JvmStatic
        fun setClickSpan(spanString: SpannableString, context: Context,
                         onClickListener: View.OnClickListener, isUnderLine: Boolean = false) {
            // Clicks reach the listener only if the caller gives the TextView a movement method
            // such as LinkMovementMethod.
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClickListener.onClick(widget)
                }

                // There is no super call, so the default link colour and forced underline are not
                // applied; the colour can come from setColorSpan instead.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = isUnderLine
                    ds.clearShadowLayer()
                }
            }, 0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        }

        @JvmOverloads
        fun setColorSpan(spanString: SpannableString, context: Context,
                         color: Int = R.color.C_523FE6) {
            // color must be a colour resource id, not an ARGB value, because it is resolved
            // through ContextCompat.
            spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0,
                    spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }


        /**
         * direction：0左，1上，2右，3下
         */
        @JvmStatic
        fun setTextViewDrawable(context: Context, textView: TextView, resId: Int,
                                direction: Int = 0) {
            // An id of 0 or below leaves the TextView unchanged.
            if (resId > 0) {
                val drawable = getDrawable(context, resId)
                if (drawable != null) {
                    // setCompoundDrawables needs explicit bounds. A direction outside 0..3 changes
                    // nothing, and the chosen branch replaces all four sides, clearing the other
                    // three.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    when (direction) {
                        0 -> textView.setCompoundDrawables(drawable, null, null, null)
                        1 -> textView.setCompoundDrawables(null, drawable, null, null)
                        2 -> textView.setCompoundDrawables(null, null, drawable, null)
                        3 -> textView.setCompoundDrawables(null, null, null, drawable)
                    }

                }
            }
        }

        fun getDrawable(context: Context, resId: Int): Drawable? {
            return ContextCompat.getDrawable(context, resId)
        }

        fun setHeadStockShow(textView: TextView, isMustShow: Boolean = false) {
            if (isMustShow) {
                textView.text = ""
                // For a required field the text is emptied and an icon is placed on the right,
                // loaded with the top activity as context.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ActivityUtils.getTopActivity(),R.mipmap.ic_must_fill), null)
            } else {
                // For an optional field the icon is removed and the label marks the field as not
                // required.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                textView.text = "(非必填)"
            }
        }
    }
}
