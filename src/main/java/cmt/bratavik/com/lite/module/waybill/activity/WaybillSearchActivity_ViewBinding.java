/*
 * Links WaybillSearchActivity's four view fields to their views by id when bound, and sets all
 * four back to null on unbind.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class WaybillSearchActivity_ViewBinding implements Unbinder {
    private WaybillSearchActivity target;

    /**
     * Each lookup fails at once if its id is missing from the layout or the view has another type,
     * so all four fields are non-null once this constructor returns.
     */
    @UiThread
    public WaybillSearchActivity_ViewBinding(WaybillSearchActivity target, View source) {
        this.target = target;

        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.cyt_waybill_search_history_tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
        target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.cyt_waybill_search_history_root_layout, "field 'mHistoryLayout'", LinearLayout.class);
        target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.cyt_cargo_query_edittext, "field 'mSearchEditText'", EditText.class);
        target.mSearchClearIcon = Utils.findRequiredViewAsType(source, R.id.cyt_search_query_clear_view, "field 'mSearchClearIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillSearchActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, mHistoryLayout is null and initSearchTags returns early on its null check.
        target.mTagLayout = null;
        target.mHistoryLayout = null;
        target.mSearchEditText = null;
        target.mSearchClearIcon = null;
    }
}
