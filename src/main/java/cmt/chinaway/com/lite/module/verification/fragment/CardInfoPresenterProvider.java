package cmt.chinaway.com.lite.module.verification.fragment;

import cmt.chinaway.com.lite.module.verification.params.CardInfoParams;

import e.e.a.e.d_2;

/**
 * get passes the held CardInfoParams to CardInfoFragment.access$6900, then returns that same
 * instance on every call.
 */
public final class CardInfoPresenterProvider implements d_2 {
  public final CardInfoParams presenter;

  public CardInfoPresenterProvider(CardInfoParams presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object get() {
    CardInfoParams presenter = this.presenter;
    CardInfoFragment.access$6900(presenter);
    return presenter;
  }
}
