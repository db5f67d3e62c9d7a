/*
 * Holds references to the views of the login screen layout and to the LoginViewModel bound to it,
 * with static factories that inflate the layout. It covers account and password inputs, check
 * boxes, a tab layout, the login button, text links and containers. All view fields are public and
 * final, so screens reach them directly. Only the view model can be set after construction,
 * through the concrete subclass's setViewModel.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.module.login.viewmodel.LoginViewModel;
import cmt.bratavik.com.lite.ui.view.ClearableAutoCompleteEditText;

import com.google.android.material.tabs.TabLayout;

public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final ClearableAutoCompleteEditText searchInput;

  @NonNull
  public final CheckBox rememberCheckBox;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView noticeView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final EditText passwordInput;

  /**
   * A ConstraintLayout Group, which applies visibility to all the views it references together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final CheckBox autoLoginCheckBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button loginButton;

  /**
   * Material tab bar held here as a plain view reference; any tab setup is done by whoever holds
   * this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView registerView;

  @NonNull
  public final TextView forgotView;

  @NonNull
  public final TextView helpView;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView versionView;

  @NonNull
  public final ImageView logoView;

  /**
   * May be null until setViewModel is called.
   */
  @Bindable
  protected LoginViewModel viewModel;

  /**
   * Stores 23 views in this exact order. Several arguments share a type, such as the many
   * TextViews and CheckBoxes, so swapping two of them would still compile and would put the wrong
   * view in a field.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearableAutoCompleteEditText searchInput, CheckBox rememberCheckBox,
      LinearLayout formLayout, TextView titleView, TextView subtitleView, TextView hintView,
      TextView noticeView, TextView labelView, EditText passwordInput, Group group,
      LinearLayout footerLayout, CheckBox agreeCheckBox, CheckBox autoLoginCheckBox,
      ConstraintLayout contentLayout, Button loginButton, TabLayout tabLayout, TextView registerView,
      TextView forgotView, TextView helpView, EditText accountInput, ConstraintLayout bottomLayout,
      TextView versionView, ImageView logoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.rememberCheckBox = rememberCheckBox;
    this.formLayout = formLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.hintView = hintView;
    this.noticeView = noticeView;
    this.labelView = labelView;
    this.passwordInput = passwordInput;
    this.group = group;
    this.footerLayout = footerLayout;
    this.agreeCheckBox = agreeCheckBox;
    this.autoLoginCheckBox = autoLoginCheckBox;
    this.contentLayout = contentLayout;
    this.loginButton = loginButton;
    this.tabLayout = tabLayout;
    this.registerView = registerView;
    this.forgotView = forgotView;
    this.helpView = helpView;
    this.accountInput = accountInput;
    this.bottomLayout = bottomLayout;
    this.versionView = versionView;
    this.logoView = logoView;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root to the activity
    // or container.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, 2131492967, null, false, component);
  }
}
