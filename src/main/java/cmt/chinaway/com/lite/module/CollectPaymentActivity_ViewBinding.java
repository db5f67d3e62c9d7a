/*
 * Connects CollectPaymentActivity's list field to the RecyclerView with id
 * rv_collect_payment_container under a source view, throwing if that view is absent or of another
 * type; unbind clears the field again.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class CollectPaymentActivity_ViewBinding implements Unbinder {
    private CollectPaymentActivity target;


    public CollectPaymentActivity_ViewBinding(CollectPaymentActivity target, View source) {
        this.target = target;

        target.mCollectPaymentList = Utils.findRequiredViewAsType(source, R.id.rv_collect_payment_container, "field 'mCollectPaymentList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CollectPaymentActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCollectPaymentList = null;
    }
}
