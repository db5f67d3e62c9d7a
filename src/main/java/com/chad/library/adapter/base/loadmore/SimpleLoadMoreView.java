/*
 * Supplies the base load-more view with one footer layout and the IDs of its loading, load-failed
 * and load-ended child views, all from the app's generated R class.
 */
package com.chad.library.adapter.base.loadmore;

import cmt.bratavik.com.lite.R;

public final class SimpleLoadMoreView extends LoadMoreView {
  @Override
  public int getLayoutId() {
    return R.layout.quick_view_load_more;
  }

  @Override
  protected int getLoadingViewId() {
    return R.id.load_more_loading_view;
  }

  @Override
  protected int getLoadFailViewId() {
    return R.id.load_more_load_fail_view;
  }

  @Override
  protected int getLoadEndViewId() {
    return R.id.load_more_load_end_view;
  }
}
