/*
 * Binds NormalWebActivity's loading bar, WebView and frame layout fields by view id from a root
 * view, failing if a required view is missing, and nulls them again on unbind.
 */
package cmt.bratavik.com.lite.jsapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.view.WebLoadingProgressBar;

public class NormalWebActivity_ViewBinding implements Unbinder {
  private NormalWebActivity target;

  public NormalWebActivity_ViewBinding(NormalWebActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NormalWebActivity_ViewBinding(NormalWebActivity target, View source) {
    this.target = target;

    target.mWebLoading = Utils.findRequiredViewAsType(source, R.id.web_loading, "field 'mWebLoading'", WebLoadingProgressBar.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NormalWebActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebLoading = null;
    target.mWebview = null;
    target.mFrameLayout = null;
  }
}
