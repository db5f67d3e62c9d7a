/*
 * Supplies the held CardInfoParams: each get() first passes it to CardInfoFragment.access$7000,
 * then returns that same instance, so the step reruns on every call.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import cmt.chinaway.com.lite.module.verification.params.CardInfoParams;

import com.bratavik.android.function.Supplier;

public final class CardInfoCallbackProvider implements Supplier {
  public final CardInfoParams presenter;

  public CardInfoCallbackProvider(CardInfoParams presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object get() {
    CardInfoParams presenter = this.presenter;
    CardInfoFragment.access$7000(presenter);
    return presenter;
  }
}
