/*
 * Connects AlertDialogFragment's annotated fields and click handlers to the views of its inflated
 * layout. The constructor looks up each view, assigns it and installs a listener that forwards to
 * the fragment, and unbind reverses every step.
 */
package cmt.chinaway.com.lite.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  private View cancelButtonView;

  private View okButtonView;

  public AlertDialogFragment_ViewBinding(final AlertDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing button fails at
    // bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.alert_normal_cancel_button, "field 'mCancelButton' and method 'onCancelClicked'");
    target.mCancelButton = Utils.castView(view, R.id.alert_normal_cancel_button, "field 'mCancelButton'", TextView.class);
    cancelButtonView = view;
    // The debouncing listener drops extra clicks arriving in quick succession, so one tap cannot
    // run onCancelClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_normal_ok_button, "field 'mOkButton' and method 'onOkClicked'");
    target.mOkButton = Utils.castView(view, R.id.alert_normal_ok_button, "field 'mOkButton'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.alert_normal_message_text, "field 'mMessageText'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertDialogFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelButton = null;
    target.mOkButton = null;
    target.mMessageText = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
