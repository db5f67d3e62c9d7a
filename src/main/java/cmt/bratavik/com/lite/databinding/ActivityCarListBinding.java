/*
 * Holds the ViewPager2 and TabLayout of the activity_car_list layout and offers inflate and bind
 * factories for it. A subclass supplies both views through the protected constructor, and the
 * fields stay fixed after that. Linking tab selection to page swipes is left to callers, since
 * nothing here connects the two views.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cmt.bratavik.com.lite.R;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityCarListBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The layout has no variables. ActivityCarListBindingImpl passes 0 as the observed-field count.
   */
  protected ActivityCarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component delegate to the @Deprecated ones, using DataBindingUtil's
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarListBinding>inflateInternal(inflater, R.layout.activity_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the view is created detached, and the caller must add
    // it to a window or parent.
    return ViewDataBinding.<ActivityCarListBinding>inflateInternal(inflater, R.layout.activity_car_list, null, false, component);
  }

  @NonNull
  public static ActivityCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarListBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing activity_car_list root view instead of inflating a new tree. The cast
    // assumes the view came from that layout.
    return (ActivityCarListBinding)bind(component, view, R.layout.activity_car_list);
  }
}
