/*
 * Wires TextInputBottomDialog's title, input field and two buttons to their layout ids and makes
 * the left button call onLeftClicked through a debouncing listener. Every lookup is required, so a
 * layout missing any of the four ids fails during binding; unbind nulls the fields and detaches
 * the one listener it set.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

public class TextInputBottomDialog_ViewBinding implements Unbinder {
  private TextInputBottomDialog target;

  private View view7f090127;

  @UiThread
  public TextInputBottomDialog_ViewBinding(TextInputBottomDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextInputBottomDialog_ViewBinding(final TextInputBottomDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", ClearableEditText.class);
    // left_tv is both a field and a click target, so it is fetched once, cast for mLeftTv, and
    // kept in view7f090127 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'mLeftTv' and method 'onLeftClicked'");
    target.mLeftTv = Utils.castView(view, R.id.left_tv, "field 'mLeftTv'", TextView.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClicked();
      }
    });
    // No listener is attached to right_tv here; its click action comes only from
    // setRightClickListener.
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextInputBottomDialog target = this.target;
    // Throws on a second call, since the first unbind already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentEt = null;
    target.mLeftTv = null;
    target.mRightTv = null;

    // Clears the debounced listener that holds the dialog as target, then drops the stored view.
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
  }
}
