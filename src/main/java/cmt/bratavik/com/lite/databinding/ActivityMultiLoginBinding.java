package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding of activity_multi_login, the multi-account screen: the current environment, the QR
 * code of the signed-in account, the scan button and one account list per environment.
 */
public abstract class ActivityMultiLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView envText;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final TextView scanButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityMultiLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView envText, ImageView qrImage, TextView scanButton, TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.envText = envText;
    this.qrImage = qrImage;
    this.scanButton = scanButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMultiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMultiLoginBinding>inflateInternal(inflater, R.layout.activity_multi_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMultiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMultiLoginBinding>inflateInternal(inflater, R.layout.activity_multi_login, null, false, component);
  }

  @NonNull
  public static ActivityMultiLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMultiLoginBinding)bind(component, view, R.layout.activity_multi_login);
  }
}
