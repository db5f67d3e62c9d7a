/*
 * Extension helpers for the popup: horizontal slide animations for a view, a yes/no/otherwise
 * chain on Boolean, and resource lookups from a View or Activity. Both slides move the view across
 * the full screen width, taken from PopUpUtils.screenPoint. setupShowView makes the view visible
 * before it slides in, while setupHideView sets it to GONE only when the slide out ends. yes and
 * no run their block in one case only and wrap the result, and otherwise then returns that data or
 * runs its own block.
 */
@file:JvmName("BooleanExtKt")

package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

fun View.setupShowView(
    shortAnimationDuration: Int = 300,
    show: ViewShowModeV4 = ViewShowModeV4.showFromRToL
) {
    this.visibility = View.VISIBLE
    val animator: ObjectAnimator
    if (show == ViewShowModeV4.showFromRToL) {
        // Starts one screen width off to the right and ends at 0, so on a 1080-wide screen it
        // slides from x 1080 to 0.
        animator = ObjectAnimator.ofFloat(this, "translationX", PopUpUtils.screenPoint.x.toFloat(), 0f)
    } else {
        animator = ObjectAnimator.ofFloat(this, "translationX", -PopUpUtils.screenPoint.x.toFloat(), 0f)
    }
    animator.duration = shortAnimationDuration.toLong()
    animator.start()
}

fun View.setupHideView(
    shortAnimationDuration: Int = 300,
    show: ViewShowModeV4 = ViewShowModeV4.showFromRToL
) {
    val animator: ObjectAnimator
    // Only closeFromRToL slides out to the left; every other mode, including the default
    // showFromRToL, slides out to the right.
    if (show == ViewShowModeV4.closeFromRToL) {
        animator = ObjectAnimator.ofFloat(this, "translationX", 0f, -PopUpUtils.screenPoint.x.toFloat())
    } else {
        animator = ObjectAnimator.ofFloat(this, "translationX", 0f, PopUpUtils.screenPoint.x.toFloat())
    }
    animator.duration = shortAnimationDuration.toLong()
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // The listener removes itself first, then hides the view once it is off screen.
            animator.removeListener(this)
            this@setupHideView.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    })
    animator.start()
}

/**
 * For example, true.yes { 1 }.otherwise { 2 } gives 1 and false.yes { 1 }.otherwise { 2 } gives 2;
 * no works the other way round.
 */
fun <T> Boolean.yes(block: () -> T): BooleanExt<T> = if (this) WithData(block()) else Otherwise
fun <T> Boolean.no(block: () -> T): BooleanExt<T> = if (this) Otherwise else WithData(block())
fun <T> BooleanExt<T>.otherwise(block: () -> T): T =
    if (this is Otherwise) block() else if (this is WithData) this.data else block()

@SuppressLint("ResourceType")
fun View.getMyColor(@ColorRes resId: Int): Int {
    return this.context.resources.getColor(resId)
}

@SuppressLint("ResourceType")
fun View.getMyDrawble(@DrawableRes resId: Int): Drawable {
    return this.context.resources.getDrawable(resId)
}

@SuppressLint("ResourceType")
fun Activity.getMyDrawble(@DrawableRes resId: Int): Drawable {
    return this.resources.getDrawable(resId)
}

fun View.getMyFontSize(@DimenRes resId: Int): Float {
    return this.context.resources.getDimension(resId)
}
