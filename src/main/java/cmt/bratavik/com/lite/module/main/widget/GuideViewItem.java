/*
 * Guide-view component that inflates a given layout and reports fixed anchor and fit values, plus
 * the x and y offsets passed to its constructor.
 */
package cmt.bratavik.com.lite.module.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;

public class GuideViewItem implements Component {
  private int layoutRes;
  private int yOffset, xOffset;

  public GuideViewItem(int layout, int x, int y) {
    layoutRes = layout;
    xOffset = x;
    yOffset = y;
  }

  @Override
  public View getView(LayoutInflater inflater) {
    // The layout's root must be a LinearLayout, or the cast throws ClassCastException; with a null
    // parent, the root's own layout parameters are not applied.
    LinearLayout layout = (LinearLayout) inflater.inflate(layoutRes, null);
    return layout;
  }

  /**
   * getXOffset() and getYOffset() return the x and y offsets given to the constructor.
   */
  @Override
  public int getXOffset() {
    return xOffset;
  }

  @Override
  public int getYOffset() {
    return yOffset;
  }

  @Override
  public int getAnchor() {
    return 4;
  }

  @Override
  public int getFitPosition() {
    return 32;
  }
}
