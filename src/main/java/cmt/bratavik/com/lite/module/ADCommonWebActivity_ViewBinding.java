package cmt.bratavik.com.lite.module;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

/**
 * Binds the web view, error view, hint text and reload button of ADCommonWebActivity, and routes
 * reload clicks to onReloadClicked.
 */
public class ADCommonWebActivity_ViewBinding implements Unbinder {
  private ADCommonWebActivity target;

  private View view2131297335;

  public ADCommonWebActivity_ViewBinding(ADCommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ADCommonWebActivity_ViewBinding(final ADCommonWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'mWebView'", WebView.class);
    // The error view is kept as a plain View, without a cast.
    target.mErrView = Utils.findRequiredView(source, R.id.errView, "field 'mErrView'");
    target.mErrorHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mErrorHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reload_btn, "field 'mReloadBtn' and method 'onReloadClicked'");
    // The reload button is also a plain View. The same view is kept separately so unbind can
    // remove its click listener.
    target.mReloadBtn = view;
    view2131297335 = view;
    // Debounced, so a rapid second tap does not trigger a second reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ADCommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mErrView = null;
    target.mErrorHint = null;
    target.mReloadBtn = null;

    view2131297335.setOnClickListener(null);
    view2131297335 = null;
  }
}
