/*
 * Touch listener that dims the view to 0.8 alpha while it is pressed, restores full opacity on
 * release or cancel, and performs the click itself.
 */
package cmt.bratavik.com.lite.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * 带透明度变化动画的点击效果
 */
public class OnTouchAnimTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                view.animate().alpha(0.8f).setDuration(100);
                view.setPressed(true);
                break;
            }

            case MotionEvent.ACTION_UP: {
                view.animate().alpha(1.0f).setDuration(100);
                // The click fires only if the finger lifts while the view is still pressed, that
                // is, inside the bounds at the last move.
                if (view.isPressed()) {
                    view.performClick();
                    view.setPressed(false);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                view.setPressed(false);
                view.animate().alpha(1.0f).setDuration(100);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();

                // The comparisons are strict, so the edges count as outside; an x equal to the
                // width clears the pressed state.
                boolean isInside = (x > 0 && x < view.getWidth() && y > 0 && y < view.getHeight());
                if (view.isPressed() != isInside) {
                    view.setPressed(isInside);
                }

                view.animate().alpha(0.8f).setDuration(100);
                break;
            }
        }
        // Returning true consumes every event, so the click reaches listeners only through
        // performClick.
        return true;
    }
}
