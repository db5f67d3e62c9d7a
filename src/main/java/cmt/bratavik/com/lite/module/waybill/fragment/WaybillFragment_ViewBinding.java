/*
 * Wires WaybillFragment's view fields and click handlers to an inflated layout, and later releases
 * them. The constructor looks up each id in the source view. Most lookups are optional:
 * findOptionalViewAsType or findViewById leaves the field null when the layout lacks that id. The
 * route-hint close icon, the calendar icon and the settings button are required, so binding throws
 * if any of them is missing. Those three get debounced click listeners that call back into the
 * fragment, and unbind nulls every field and detaches those listeners; unbind may run only once.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class WaybillFragment_ViewBinding implements Unbinder {
  /**
   * Set for the lifetime of the binding; unbind nulls it, and that null is how a second unbind
   * call is detected.
   */
  private WaybillFragment target;

  /**
   * Calendar icon, kept only so unbind can remove its click listener; the two fields below do the
   * same for the route-hint close icon and the settings button.
   */
  private View view2131296505;

  private View view2131297336;

  private View view2131297046;

  public WaybillFragment_ViewBinding(final WaybillFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mHintBg = source.findViewById(R.id.arrive_hint_bg);
    target.mLocationHintLabel = source.findViewById(R.id.location_hint_label);
    target.flPayeeConfirmation = source.findViewById(R.id.fl_payee_confirmation);
    target.materialupAppbar = Utils.findOptionalViewAsType(source, R.id.materialupAppbar, "field 'materialupAppbar'", AppBarLayout.class);
    target.mainCollapsing = Utils.findOptionalViewAsType(source, R.id.mainCollapsing, "field 'mainCollapsing'", CollapsingToolbarLayout.class);
    target.flRouteHintContainer = Utils.findOptionalViewAsType(source, R.id.fl_route_hint_container, "field 'flRouteHintContainer'", FrameLayout.class);
    target.tvRouteHint = Utils.findOptionalViewAsType(source, R.id.tv_route_hint, "field 'tvRouteHint'", TextView.class);
    target.ll_top_sort = Utils.findOptionalViewAsType(source, R.id.ll_top_sort, "field 'll_top_sort'", LinearLayout.class);
    // Required lookup: findRequiredView throws IllegalStateException if the id is absent, and the
    // quoted description names the handler that needed it in that message.
    view = Utils.findRequiredView(source, R.id.iv_close_route_hint, "method 'clearRouteFilterAndMaybeRefresh'");
    // castView checks that the same view is an ImageView before storing it, so the field and the
    // click handler share one lookup.
    target.ivCloseRouteHint = Utils.castView(view, R.id.iv_close_route_hint, "field 'ivCloseRouteHint'", ImageView.class);
    view2131297336 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished being handled, so a double tap clears the filter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearRouteFilterAndMaybeRefresh();
      }
    });
    // Plain findViewById does no type check and yields null when the id is missing, so these
    // fields may be null in layouts without them.
    target.testMaxWidthView = source.findViewById(R.id.test_max_width_view);
    target.testCloseWidthView = source.findViewById(R.id.test_close_width_view);
    target.tvConfirmPayee = source.findViewById(R.id.tv_confirm);
    target.tv_filter = Utils.findOptionalViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_iv, "method 'onCalendarClick'");
    target.calendar_iv = Utils.castView(view, R.id.calendar_iv, "field 'calendar_iv'", ImageView.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClick();
      }
    });
    target.search_bar = source.findViewById(R.id.search_bar);
    target.et_search = Utils.findOptionalViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findOptionalViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.clear_icon = Utils.findOptionalViewAsType(source, R.id.clear_icon, "field 'clear_icon'", ImageView.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager2.class);
    // The settings button is bound only for its click handler and never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.go_setting_btn, "method 'onGoSettingClick'");
    view2131297046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoSettingClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaybillFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mHintBg = null;
    target.mLocationHintLabel = null;
    target.flPayeeConfirmation = null;
    target.materialupAppbar = null;
    target.mainCollapsing = null;
    target.flRouteHintContainer = null;
    target.tvRouteHint = null;
    target.ll_top_sort = null;
    target.ivCloseRouteHint = null;
    target.testMaxWidthView = null;
    target.testCloseWidthView = null;
    target.tvConfirmPayee = null;
    target.tv_filter = null;
    target.calendar_iv = null;
    target.search_bar = null;
    target.et_search = null;
    target.tv_search = null;
    target.clear_icon = null;
    target.mViewPager = null;

    // Each anonymous listener captures the fragment, so detaching them stops the views from
    // keeping it reachable after unbind.
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131297046.setOnClickListener(null);
    view2131297046 = null;
  }
}
