/*
 * The one-argument constructor binds against the dialog's decor view. The two-argument form
 * assigns mContent and attaches a debounced listener to the submit button. Both lookups are
 * required and throw if a view is missing, so binding must happen after the dialog's content view
 * is set. unbind clears the field and the listener and may run only once.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

/**
 * Binds the dialog's WebView (contentTv) and its submit button (submitBtn, which calls submit).
 */
public class SupplementaryContractDialog_ViewBinding implements Unbinder {
  private SupplementaryContractDialog target;

  private View viewSubmit;

  @UiThread
  public SupplementaryContractDialog_ViewBinding(SupplementaryContractDialog target) {
    // The decor view only contains the dialog's layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementaryContractDialog_ViewBinding(final SupplementaryContractDialog target,
      View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'mContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplementaryContractDialog target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    // Removing the listener drops the anonymous listener's reference to the dialog.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
