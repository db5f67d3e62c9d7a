/*
 * Connects the claim layout to DriverClaimViewModel so that the hint text view shows the value of
 * the model's userName LiveData. Replacing the vm or a change in that LiveData sets a dirty bit
 * and asks for a rebind. executeBindings then reads vm.userName again, moves the observer to it,
 * and writes the text. The bits are 0x1 for a userName change, 0x2 for a vm replacement and 0x4
 * for a full invalidate.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimViewModel;

public class ActivityDriverClaimBindingImpl extends ActivityDriverClaimBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the two buttons are mapped by ID. tvHint fills slot 1 through the layout's binding tag,
    // because it carries an expression.
    sViewsWithIds.put(R.id.btn_confirm, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ActivityDriverClaimBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityDriverClaimBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, id 0, holds the observed vm.userName LiveData.
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvHint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 8 is the id of the "vm" variable
    if (8 == variableId) {
      setVm((DriverClaimViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable DriverClaimViewModel Vm) {
    this.mVm = Vm;
    synchronized (this) {
      // Setting 0x2 before requesting a rebind makes the next pass read userName from the new vm,
      // even when that vm is null.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeVmUserName((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Returns true only for fieldId 0, which tells the base class that a rebind is needed. Any other
   * property id is ignored.
   */
  private boolean onChangeVmUserName(MutableLiveData<String> VmUserName, int fieldId) {
    // 0 means any property changed
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmUserNameGetValue = null;
    cmt.bratavik.com.lite.ui.idclaim.DriverClaimViewModel vm = mVm;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmUserName = null;

    // The 0x7 mask covers all three bits, so any change walks the whole chain again. For example,
    // flags of 0x2 after setVm still register the LiveData again.
    if ((dirtyFlags & 0x7L) != 0) {

      if (vm != null) {
        // read vm.userName
        vmUserName = vm.getUserName();
      }
      // Called even with null, so slot 0 stops pointing at a LiveData taken from a previous vm.
      updateLiveDataRegistration(0, vmUserName);

      if (vmUserName != null) {
        // read vm.userName.getValue()
        vmUserNameGetValue = vmUserName.getValue();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // A null vm, a null LiveData or a null value all leave vmUserNameGetValue null, and it goes
      // to setText unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter
          .setText(this.tvHint, vmUserNameGetValue);
    }
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
}
