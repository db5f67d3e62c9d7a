/*
 * Binds the three views that MessageActivity declares with BindView. Each is looked up by id,
 * either under the activity's decor view or under a given root, and lookup fails if a view is
 * missing or has the wrong type. unbind nulls all three fields and may be called only once.
 */
package cmt.bratavik.com.lite.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view is used as the root, so every id in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.mMessageListRv = Utils.findRequiredViewAsType(source, R.id.message_list_rv, "field 'mMessageListRv'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNetworkHint = Utils.findRequiredViewAsType(source, R.id.network_hint, "field 'mNetworkHint'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageListRv = null;
    target.mRefreshLayout = null;
    target.mNetworkHint = null;
  }
}
