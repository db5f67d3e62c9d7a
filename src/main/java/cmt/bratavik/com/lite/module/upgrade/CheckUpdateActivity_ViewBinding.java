/*
 * Binds CheckUpdateActivity's annotated view fields by looking each id up under a root view, and
 * attaches onUpdateClick to the update button; unbind reverses both. The one-argument constructor
 * uses the window's decor view as the root, so the content view must be set before binding. Each
 * required lookup throws, naming the field, when the view is missing or of the wrong type.
 */
package cmt.bratavik.com.lite.module.upgrade;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.LoadingView;

public class CheckUpdateActivity_ViewBinding implements Unbinder {
  private CheckUpdateActivity target;

  /**
   * Held separately so unbind can still clear the listener after the target's own mUpdateBtn field
   * is set to null.
   */
  private View mUpdateBtnView;

  public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckUpdateActivity_ViewBinding(final CheckUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'mHintText'", TextView.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
    target.mWhatsNew = Utils.findRequiredViewAsType(source, R.id.whats_new, "field 'mWhatsNew'", TextView.class);
    target.mUpdateMsgLayout = Utils.findRequiredView(source, R.id.update_msg_layout, "field 'mUpdateMsgLayout'");
    target.mDownloadContainer = Utils.findRequiredView(source, R.id.download_progress_container, "field 'mDownloadContainer'");
    target.mDownloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'mDownloadProgress'", ProgressBar.class);
    target.mDownloadInfo = Utils.findRequiredViewAsType(source, R.id.download_progress_text, "field 'mDownloadInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update, "field 'mUpdateBtn' and method 'onUpdateClick'");
    target.mUpdateBtn = view;
    mUpdateBtnView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks before forwarding to
    // onUpdateClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mNetworkHintView = Utils.findRequiredView(source, R.id.network_hint_view, "field 'mNetworkHintView'");
    target.mNetworkHintText = Utils.findRequiredViewAsType(source, R.id.network_hint_text, "field 'mNetworkHintText'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckUpdateActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintText = null;
    target.mVersionName = null;
    target.mWhatsNew = null;
    target.mUpdateMsgLayout = null;
    target.mDownloadContainer = null;
    target.mDownloadProgress = null;
    target.mDownloadInfo = null;
    target.mUpdateBtn = null;
    target.mLoadingView = null;
    target.mNetworkHintView = null;
    target.mNetworkHintText = null;

    mUpdateBtnView.setOnClickListener(null);
    mUpdateBtnView = null;
  }
}
