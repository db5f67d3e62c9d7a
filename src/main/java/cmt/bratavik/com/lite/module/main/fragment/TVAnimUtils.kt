package cmt.bratavik.com.lite.module.main.fragment

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView

/**
 * Draws the eye to the wallet upgrade button on the me page: while shown, the button pulses
 * (grows by 10 % and back, repeating); otherwise any running pulse is stopped.
 */
object TVAnimUtils {

    fun startUpgradeAnim2(tv: TextView?, needShow: Boolean) {
        tv ?: return
        tv.clearAnimation()
        if (needShow) {
            val pulse = ScaleAnimation(
                1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            pulse.duration = 600
            pulse.repeatCount = Animation.INFINITE
            pulse.repeatMode = Animation.REVERSE
            tv.startAnimation(pulse)
        }
    }
}
