package cmt.chinaway.com.lite.module.verification.fragment;

import cmt.chinaway.com.lite.module.verification.params.CardInfoParams;

import e.e.a.e.d_2;

/**
 * get passes the held CardInfoParams to CardInfoFragment.access$7000, then returns that same
 * instance on every call.
 */
public final class CardInfoCallbackProvider implements d_2 {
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
