/*
 * ScrollView that lets its first child be pulled past the top or bottom edge and springs it back
 * on release. onLayout records the child's bounds, drag moves shift the child from those bounds,
 * and lifting the finger animates it back.
 */
package cmt.bratavik.com.lite.module.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
  private View contentView;
  private Rect originalRect = new Rect();
  private float startY;
  private boolean atTop = false;
  private boolean atBottom = false;
  private boolean moved = false;

  public ReboundScrollView(Context context) {
    super(context);
  }

  public ReboundScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean isAtTop() {
    // A child shorter than the view makes both this and isAtBottom true, so it can be pulled
    // either way.
    return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
  }

  private boolean isAtBottom() {
    return contentView.getHeight() <= getHeight() + getScrollY();
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // With no child, the view behaves as a plain ScrollView.
    if (contentView == null) return super.dispatchTouchEvent(ev);

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        atTop = isAtTop();
        atBottom = isAtBottom();
        startY = ev.getY();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (moved) {
          // The animation is built while getTop() still reports the dragged position; the layout
          // call below restores the stored bounds at once while the 200 ms animation slides the
          // child back.
          TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
          anim.setDuration(200);
          contentView.startAnimation(anim);
          contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
          atTop = false;
          atBottom = false;
          moved = false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        final float preY = startY;
        float nowY = ev.getY();

        // Until an edge is reached, each move resets the start point, so the stretch is measured
        // from where the edge was first hit rather than from the original touch.
        if (!atTop && !atBottom) {
          startY = ev.getY();
          atTop = isAtTop();
          atBottom = isAtBottom();
        } else {
          int deltaY = (int) (nowY - preY);
          boolean needMove = (atTop && deltaY > 0)
              || (atBottom && deltaY < 0)
              || (atBottom && atTop);

          if (needMove) {
            float scale = 0.6f;
            // The child moves 60 percent of the finger travel: a 50 px pull down at the top shifts
            // it 30 px.
            int offset = (int) (deltaY * scale);

            contentView.layout(originalRect.left,
                originalRect.top + offset,
                originalRect.right,
                originalRect.bottom + offset);
            moved = true;
          }
        }
        break;
    }

    // Always passed on, so normal scrolling keeps working alongside the stretch.
    return super.dispatchTouchEvent(ev);
  }


  @Override
  protected void onFinishInflate() {
    if (getChildCount() > 0) {
      contentView = getChildAt(0);
    }
    super.onFinishInflate();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    if (contentView == null) return;

    originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
  }
}
