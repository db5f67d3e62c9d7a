/*
 * Binds AlertDialogFragment's cancel, ok and message views from the inflated dialog view passed in
 * as source, and routes the two button clicks to onCancelClicked and onOkClicked through
 * debouncing listeners. Only the two-argument constructor exists, matching the
 * ButterKnife.bind(this, view) call in onCreateDialog; unbind nulls all three fields and detaches
 * both listeners.
 */
package cmt.bratavik.com.lite.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  private View view7f0900ae;
  private View view7f090305;

  @UiThread
  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each button is fetched once, cast for its field, and kept in a view field so unbind can
    // later remove the listener that references the fragment.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelClicked'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", TextView.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkButton' and method 'onOkClicked'");
    target.mOkButton = Utils.castView(view, R.id.ok_button, "field 'mOkButton'", TextView.class);
    view7f090305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
    // The message view needs no click handler, so it is only looked up and type-checked.
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogFragment target = this.target;
    // A second unbind throws here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mOkButton = null;
    target.mMessageText = null;

    // Both listeners are removed so neither captured fragment reference outlives the binding.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090305.setOnClickListener(null);
    view7f090305 = null;
  }
}
