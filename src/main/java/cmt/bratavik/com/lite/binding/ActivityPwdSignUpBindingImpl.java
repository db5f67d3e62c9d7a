package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.signup.viewmodel.PwdSignUpViewModel;
import cmt.chinaway.com.lite.databinding.ActivityPwdSignUpBinding;

/**
 * Binding of activity_pwd_sign_up. The phone, the SMS code and the agreement box are kept in step
 * both ways with the view model's phone, verifyCode and agreed; the send button shows sendCodeText
 * and follows sendCodeEnabled, the next button follows canSubmit.
 */
public class ActivityPwdSignUpBindingImpl extends ActivityPwdSignUpBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Every view is bound, so none is mapped by id alone.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // bits 0-5: vm.phone, vm.verifyCode, vm.sendCodeText, vm.sendCodeEnabled, vm.agreed,
  // vm.canSubmit; bit 6: vm; bit 7: full rebind (attaches the listeners)
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPwdSignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityPwdSignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, the LiveData of the view model, in the order of the dirty bits.
    super(bindingComponent, root, 6
        , (android.widget.EditText) root.findViewById(R.id.phone_edit)
        , (android.widget.EditText) root.findViewById(R.id.verify_code_edit)
        , (android.widget.TextView) root.findViewById(R.id.send_code_button)
        , (android.widget.CheckBox) root.findViewById(R.id.privacy_check)
        , (android.widget.Button) root.findViewById(R.id.next_button)
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x80L;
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
      setVm((PwdSignUpViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable PwdSignUpViewModel vm) {
    this.mVm = vm;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(cmt.bratavik.com.lite.BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only fieldId 0, a change of the LiveData value itself, marks the field dirty.
    if (fieldId != 0 || localFieldId < 0 || localFieldId > 5) {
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
    PwdSignUpViewModel vm = mVm;
    MutableLiveData<String> phone = vm == null ? null : vm.getPhone();
    MutableLiveData<String> verifyCode = vm == null ? null : vm.getVerifyCode();
    LiveData<String> sendCodeText = vm == null ? null : vm.getSendCodeText();
    MutableLiveData<Boolean> sendCodeEnabled = vm == null ? null : vm.getSendCodeEnabled();
    MutableLiveData<Boolean> agreed = vm == null ? null : vm.getAgreed();
    LiveData<Boolean> canSubmit = vm == null ? null : vm.getCanSubmit();

    if ((dirtyFlags & 0xc0L) != 0) {
      // A new vm (or the first pass) moves the observers to its LiveData.
      updateLiveDataRegistration(0, phone);
      updateLiveDataRegistration(1, verifyCode);
      updateLiveDataRegistration(2, sendCodeText);
      updateLiveDataRegistration(3, sendCodeEnabled);
      updateLiveDataRegistration(4, agreed);
      updateLiveDataRegistration(5, canSubmit);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      // setText skips text equal to what is shown, so the write-back from the watcher does not
      // move the cursor.
      TextViewBindingAdapter.setText(this.phoneEdit, phone == null ? null : phone.getValue());
    }
    if ((dirtyFlags & 0xc2L) != 0) {
      TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCode == null ? null : verifyCode.getValue());
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      TextViewBindingAdapter.setText(this.sendCodeButton, sendCodeText == null ? null : sendCodeText.getValue());
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      this.sendCodeButton.setEnabled(sendCodeEnabled == null || sendCodeEnabled.getValue() == null || sendCodeEnabled.getValue());
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.privacyCheck, agreed != null && Boolean.TRUE.equals(agreed.getValue()));
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      this.nextButton.setEnabled(canSubmit != null && Boolean.TRUE.equals(canSubmit.getValue()));
    }
    if ((dirtyFlags & 0x80L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, null, null, null, verifyCodeEditandroidTextAttrChanged);
      CompoundButtonBindingAdapter.setListeners(this.privacyCheck, null, privacyCheckandroidCheckedAttrChanged);
    }
  }

  /** Copies typed text into vm.phone. */
  private final InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      PwdSignUpViewModel vm = mVm;
      if (vm != null && vm.getPhone() != null) {
        vm.getPhone().setValue(TextViewBindingAdapter.getTextString(phoneEdit));
      }
    }
  };

  /** Copies typed text into vm.verifyCode. */
  private final InverseBindingListener verifyCodeEditandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      PwdSignUpViewModel vm = mVm;
      if (vm != null && vm.getVerifyCode() != null) {
        vm.getVerifyCode().setValue(TextViewBindingAdapter.getTextString(verifyCodeEdit));
      }
    }
  };

  /** Copies the agreement box into vm.agreed. */
  private final InverseBindingListener privacyCheckandroidCheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      PwdSignUpViewModel vm = mVm;
      if (vm != null && vm.getAgreed() != null) {
        vm.getAgreed().setValue(privacyCheck.isChecked());
      }
    }
  };
}
