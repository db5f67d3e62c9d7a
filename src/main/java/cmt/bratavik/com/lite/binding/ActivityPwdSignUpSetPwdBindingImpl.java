package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.databinding.ActivitySetPwdForSignUpBinding;
import cmt.chinaway.com.lite.module.signup.viewmodel.SetPwdViewModel;

/**
 * Binding of activity_pwd_sign_up_set_pwd. The two password fields are kept in step both ways with
 * the view model's pwd and confirmPwd; a tap on an eye icon flips showPwd or showConfirmPwd (the
 * screen applies them to the fields).
 */
public class ActivityPwdSignUpSetPwdBindingImpl extends ActivitySetPwdForSignUpBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The confirm button has an id and no expression.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm_button, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // bits 0-1: vm.pwd, vm.confirmPwd; bit 2: vm; bit 3: full rebind (attaches the listeners)
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPwdSignUpSetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityPwdSignUpSetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.EditText) root.findViewById(R.id.pwd_edit)
        , (android.widget.ImageView) root.findViewById(R.id.show_pwd_icon)
        , (android.widget.EditText) root.findViewById(R.id.confirm_pwd_edit)
        , (android.widget.ImageView) root.findViewById(R.id.show_confirm_pwd_icon)
        , (android.widget.Button) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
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
    boolean variableSet = true;
    if (cmt.bratavik.com.lite.BR.vm == variableId) {
      setVm((SetPwdViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable SetPwdViewModel vm) {
    this.mVm = vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(cmt.bratavik.com.lite.BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SetPwdViewModel vm = mVm;
    MutableLiveData<String> pwd = vm == null ? null : vm.getPwd();
    MutableLiveData<String> confirmPwd = vm == null ? null : vm.getConfirmPwd();
    if ((dirtyFlags & 0xcL) != 0) {
      updateLiveDataRegistration(0, pwd);
      updateLiveDataRegistration(1, confirmPwd);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.pwdEdit, pwd == null ? null : pwd.getValue());
    }
    if ((dirtyFlags & 0xeL) != 0) {
      TextViewBindingAdapter.setText(this.confirmPwdEdit, confirmPwd == null ? null : confirmPwd.getValue());
    }
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.pwdEdit, null, null, null, pwdEditandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.confirmPwdEdit, null, null, null, confirmPwdEditandroidTextAttrChanged);
      this.showPwdIcon.setOnClickListener(v -> toggle(mVm == null ? null : mVm.getShowPwd()));
      this.showConfirmPwdIcon.setOnClickListener(v -> toggle(mVm == null ? null : mVm.getShowConfirmPwd()));
    }
  }

  private static void toggle(@Nullable MutableLiveData<Boolean> show) {
    if (show != null) {
      show.setValue(!Boolean.TRUE.equals(show.getValue()));
    }
  }

  /** Copies typed text into vm.pwd. */
  private final InverseBindingListener pwdEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      SetPwdViewModel vm = mVm;
      if (vm != null) {
        vm.getPwd().setValue(TextViewBindingAdapter.getTextString(pwdEdit));
      }
    }
  };

  /** Copies typed text into vm.confirmPwd. */
  private final InverseBindingListener confirmPwdEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      SetPwdViewModel vm = mVm;
      if (vm != null) {
        vm.getConfirmPwd().setValue(TextViewBindingAdapter.getTextString(confirmPwdEdit));
      }
    }
  };
}
