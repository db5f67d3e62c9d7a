/*
 * Looks up the three views that MessageFragment marks with @BindView in the given root view and
 * assigns them to its fields. unbind sets them to null and drops the target, and a second unbind
 * throws IllegalStateException.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Each lookup also checks the view's type. The quoted text names the field so that a
        // lookup failure can say which binding broke.
        target.mMessageListRv = Utils.findRequiredViewAsType(source, R.id.message_list_rv, "field 'mMessageListRv'", SwipeMenuRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNetworkHint = Utils.findRequiredViewAsType(source, R.id.network_hint, "field 'mNetworkHint'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageListRv = null;
        target.mRefreshLayout = null;
        target.mNetworkHint = null;
    }
}
