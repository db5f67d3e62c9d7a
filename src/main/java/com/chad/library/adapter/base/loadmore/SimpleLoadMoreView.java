package com.chad.library.adapter.base.loadmore;

import resources.adapter.base.AdapterIds;
import resources.adapter.base.AdapterLayouts;

/**
 * Load-more footer built from the shared layout. Every state view id returned below must exist
 * inside that layout.
 */
public final class SimpleLoadMoreView extends LoadMoreView {
  @Override
  public int getLayoutId() {
    return AdapterLayouts.quick_view_load_more;
  }

  @Override
  protected int getLoadingViewId() {
    return AdapterIds.load_more_loading_view;
  }

  @Override
  protected int getLoadFailViewId() {
    return AdapterIds.load_more_load_fail_view;
  }

  @Override
  protected int getLoadEndViewId() {
    return AdapterIds.load_more_load_end_view;
  }
}
