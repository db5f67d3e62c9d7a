/*
 * Binds a SupplementaryContractDialog's views: the constructor stores the contentTv web view in
 * mContent and makes the confirm button call submit through a debouncing click listener, and
 * unbind clears both. The one-argument constructor searches the dialog window's decor view, so the
 * content view must already be set when binding runs.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SupplementaryContractDialog_ViewBinding implements Unbinder {
  private SupplementaryContractDialog target;

  private View view7f0900f7;

  @UiThread
  public SupplementaryContractDialog_ViewBinding(SupplementaryContractDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplementaryContractDialog_ViewBinding(final SupplementaryContractDialog target,
      View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'mContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'submit'");
    view7f0900f7 = view;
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
    // A binding can be cleared once; a second unbind fails here because the first one nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    // Removing the listener drops the anonymous class's captured reference to the dialog along
    // with the stored button.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
