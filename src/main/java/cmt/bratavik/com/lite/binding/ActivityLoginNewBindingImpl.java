package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.login.viewmodel.LoginViewModel;

/**
 * Binding of activity_login_new (LoginBinding). The view model is held for the screen; its views
 * are set in code, so nothing is bound from it.
 */
public class ActivityLoginNewBindingImpl extends LoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its tag; the views with ids take slots 1 to 23.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_input, 1);
    sViewsWithIds.put(R.id.remember_check_box, 2);
    sViewsWithIds.put(R.id.form_layout, 3);
    sViewsWithIds.put(R.id.title_view, 4);
    sViewsWithIds.put(R.id.subtitle_view, 5);
    sViewsWithIds.put(R.id.hint_view, 6);
    sViewsWithIds.put(R.id.notice_view, 7);
    sViewsWithIds.put(R.id.label_view, 8);
    sViewsWithIds.put(R.id.password_input, 9);
    sViewsWithIds.put(R.id.group, 10);
    sViewsWithIds.put(R.id.footer_layout, 11);
    sViewsWithIds.put(R.id.agree_check_box, 12);
    sViewsWithIds.put(R.id.auto_login_check_box, 13);
    sViewsWithIds.put(R.id.content_layout, 14);
    sViewsWithIds.put(R.id.login_button, 15);
    sViewsWithIds.put(R.id.tab_layout, 16);
    sViewsWithIds.put(R.id.register_view, 17);
    sViewsWithIds.put(R.id.forgot_view, 18);
    sViewsWithIds.put(R.id.help_view, 19);
    sViewsWithIds.put(R.id.account_input, 20);
    sViewsWithIds.put(R.id.bottom_layout, 21);
    sViewsWithIds.put(R.id.version_view, 22);
    sViewsWithIds.put(R.id.logo_view, 23);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityLoginNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private ActivityLoginNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (cmt.bratavik.com.lite.ui.view.ClearableAutoCompleteEditText) bindings[1]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (androidx.constraintlayout.widget.Group) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.CheckBox) bindings[12]
        , (android.widget.CheckBox) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (android.widget.Button) bindings[15]
        , (com.google.android.material.tabs.TabLayout) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.EditText) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.ImageView) bindings[23]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The module's BR has no id for viewModel; the screen calls setViewModel.
    return false;
  }

  @Override
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound from the view model, so a pass only clears the flag.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
