/*
 * Connects GeLiWebActivity's web view, error view, hint text and reload button to its layout, and
 * sends reload clicks to onReloadClicked. The one-argument constructor binds against the
 * activity's decor view, and unbind clears the fields and the click listener once.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class GeLiWebActivity_ViewBinding implements Unbinder {
  private GeLiWebActivity target;

  private View view2131297440;

  public GeLiWebActivity_ViewBinding(GeLiWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GeLiWebActivity_ViewBinding(final GeLiWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'mWebView'", WebView.class);
    // The error view is bound as a plain View with no cast.
    target.mErrView = Utils.findRequiredView(source, R.id.errView, "field 'mErrView'");
    target.mErrorHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mErrorHint'", TextView.class);
    // The reload button is both stored in mReloadBtn and wired to onReloadClicked; the debouncing
    // listener ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'mReloadBtn' and method 'onReloadClicked'");
    target.mReloadBtn = view;
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GeLiWebActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mErrView = null;
    target.mErrorHint = null;
    target.mReloadBtn = null;

    // Removes the listener through the kept view reference, since mReloadBtn has already been
    // cleared.
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
  }
}
