/*
 * Declares the view binding for the activity_account_config layout, with one final field per
 * identified view. These include the phone, password and remark inputs, four environment check
 * boxes inside rgServerEnv, and a tab strip with a ViewPager. Every static inflate or bind method
 * ends in ViewDataBinding.inflateInternal or bind with this layout, and a concrete subclass
 * supplies the views through the protected constructor. No bindable variables are declared, so the
 * binding only gives typed access to the views.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cmt.bratavik.com.lite.R;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityAccountConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAddAccount;

  @NonNull
  public final CheckBox cbDemo;

  @NonNull
  public final CheckBox cbGray;

  @NonNull
  public final CheckBox cbProd;

  @NonNull
  public final CheckBox cbTest;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout rgServerEnv;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager vpPager;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, and each view argument is stored directly in
   * its field. The subclass must pass the views in this exact parameter order.
   */
  protected ActivityAccountConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAddAccount, CheckBox cbDemo, CheckBox cbGray,
      CheckBox cbProd, CheckBox cbTest, EditText etPhone, EditText etPwd, EditText etRemark,
      ImageView ivBack, LinearLayout rgServerEnv, TabLayout tabs, ViewPager vpPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddAccount = btnAddAccount;
    this.cbDemo = cbDemo;
    this.cbGray = cbGray;
    this.cbProd = cbProd;
    this.cbTest = cbTest;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.etRemark = etRemark;
    this.ivBack = ivBack;
    this.rgServerEnv = rgServerEnv;
    this.tabs = tabs;
    this.vpPager = vpPager;
  }

  @NonNull
  public static ActivityAccountConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_account_config under root and returns its
    // binding; attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ActivityAccountConfigBinding>inflateInternal(inflater, R.layout.activity_account_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached: null root and attachToRoot false.
    return ViewDataBinding.<ActivityAccountConfigBinding>inflateInternal(inflater, R.layout.activity_account_config, null, false, component);
  }

  public static ActivityAccountConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_account_config for this cast to hold.
    return (ActivityAccountConfigBinding)bind(component, view, R.layout.activity_account_config);
  }
}
