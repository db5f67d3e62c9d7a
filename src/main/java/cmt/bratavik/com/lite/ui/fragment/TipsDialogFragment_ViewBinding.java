/*
 * Connects TipsDialogFragment's two views and the close button's click to the fragment, and unbind
 * undoes this once.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class TipsDialogFragment_ViewBinding implements Unbinder {
  private TipsDialogFragment target;

  private View closeButtonView;

  @UiThread
  public TipsDialogFragment_ViewBinding(final TipsDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", TextView.class);
    closeButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageText'", TextView.class);
  }

  @Override
  public void unbind() {
    TipsDialogFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
    target.mMessageText = null;

    // Removing the click listener stops the view from referring to the fragment.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
