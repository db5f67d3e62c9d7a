/*
 * Applies spans and compound drawables to text views. The clickable and color helpers each cover
 * the whole SpannableString with one exclusive-exclusive span, so text inserted later at either
 * end is not styled. ClickListenerSpan forwards clicks to the given listener and sets underlining
 * from its constructor flag. setCompoundDrawable loads a drawable by resource id and places it on
 * one side of a TextView.
 */
package cmt.bratavik.com.lite.util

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

class SpanUtils {

    companion object {

        fun getDrawable(context: Context, drawableId: Int): Drawable? {
            return ContextCompat.getDrawable(context, drawableId)
        }

        @JvmStatic
        fun setClickableSpan(spanString: SpannableString, context: Context,
                             listener: View.OnClickListener, underline: Boolean = false) {
            spanString.setSpan(ClickListenerSpan(listener, underline), 0, spanString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun setDefaultColorSpan(spanString: SpannableString, context: Context) {
            setColorSpan(spanString, context)
        }

        /**
         * colorId defaults to R.color.spannable_color, and setDefaultColorSpan relies on that
         * default.
         */
        fun setColorSpan(spanString: SpannableString, context: Context, colorId: Int = R.color.spannable_color) {
            spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorId)),
                0, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // position: 0 left, 1 top, 2 right, 3 bottom
        @JvmStatic
        fun setCompoundDrawable(context: Context, textView: TextView, drawableId: Int, position: Int) {
            // An id of zero or below is ignored and leaves the TextView's drawables unchanged.
            if (drawableId > 0) {
                val drawable = getDrawable(context, drawableId)
                if (drawable != null) {
                    // setCompoundDrawables uses the bounds as set, so the drawable is drawn at its
                    // minimum size.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    // Positions outside 0 to 3 do nothing. Each branch passes null for the other
                    // three sides, which clears any drawables already there.
                    when (position) {
                        0 -> textView.setCompoundDrawables(drawable, null, null, null)
                        1 -> textView.setCompoundDrawables(null, drawable, null, null)
                        2 -> textView.setCompoundDrawables(null, null, drawable, null)
                        3 -> textView.setCompoundDrawables(null, null, null, drawable)
                    }
                }
            }
        }

        class ClickListenerSpan(
            private val mListener: View.OnClickListener,
            private val mUnderline: Boolean
        ) : ClickableSpan() {

            override fun onClick(widget: View) {
                mListener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = mUnderline
                // super is not called, so ClickableSpan's default link color and underline are not
                // applied; only the constructor flag decides the underline.
                ds.clearShadowLayer()
            }
        }

    }
}
