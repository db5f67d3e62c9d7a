/*
 * Looks up five views of ServiceFragment in the given root view by their ids and assigns them
 * straight to its fields; four lookups also check a type. unbind clears the target and nulls every
 * field. Calling unbind a second time throws IllegalStateException.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.angmarch.views.NiceSpinner;

public class ServiceFragment_ViewBinding implements Unbinder {
    private ServiceFragment target;

    public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.frg_ws_rvlist, "field 'mRecyclerView'", RecyclerView.class);
        target.mNiceSpinner = Utils.findRequiredViewAsType(source, R.id.frg_ws_spinner, "field 'mNiceSpinner'", NiceSpinner.class);
        // mRedDot is looked up without a type check, because the field is assigned as a plain
        // View.
        target.mRedDot = Utils.findRequiredView(source, R.id.redDot, "field 'mRedDot'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNetworkHint = Utils.findRequiredViewAsType(source, R.id.network_hint, "field 'mNetworkHint'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceFragment target = this.target;
        // Clearing target before nulling the fields is what makes the next unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNiceSpinner = null;
        target.mRedDot = null;
        target.mRefreshLayout = null;
        target.mNetworkHint = null;
    }
}
