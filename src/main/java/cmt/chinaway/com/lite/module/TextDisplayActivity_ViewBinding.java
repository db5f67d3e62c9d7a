/*
 * Wires TextDisplayActivity's text view field and its frame click handler, and detaches them again
 * in unbind. unbind may be called only once after construction.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class TextDisplayActivity_ViewBinding implements Unbinder {
  private TextDisplayActivity target;

  private View frameView;

  public TextDisplayActivity_ViewBinding(final TextDisplayActivity target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frame, "method 'onFrameClick'");
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw rather than touch views that were already
    // released. Removing the frame listener drops its reference to the activity.
    TextDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
