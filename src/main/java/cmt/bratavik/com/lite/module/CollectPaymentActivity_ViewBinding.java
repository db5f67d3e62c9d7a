/*
 * Binds CollectPaymentActivity's RecyclerView field from the given root by ID, failing if the view
 * is missing or not a RecyclerView. unbind clears that field, and a second call throws
 * IllegalStateException.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class CollectPaymentActivity_ViewBinding implements Unbinder {
  private CollectPaymentActivity target;

  public CollectPaymentActivity_ViewBinding(CollectPaymentActivity target) {
    // The decor view is used as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectPaymentActivity_ViewBinding(CollectPaymentActivity target, View source) {
    this.target = target;

    target.mCollectPaymentList = Utils.findRequiredViewAsType(source, R.id.collect_payment_list, "field 'mCollectPaymentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectPaymentList = null;
  }
}
