/*
 * Shows the bound ClaimViewModel's label LiveData in valueView and refreshes it whenever that
 * LiveData changes. setViewModel and invalidateAll set dirty bits and request a rebind.
 * executeBindings then reads the label, registers it as observed field 0 and writes its current
 * value. A later change to that value arrives through onFieldChange, sets bit 0x1 and leads to
 * another pass.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.idclaim.ClaimViewModel;

public class IdClaimBindingImpl2 extends IdClaimBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 2 and 3 come from these ids; slots 0 and 1 are the root and valueView, found by their
   * tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.id_value, 2);
    sViewsWithIds.put(R.id.id_label, 3);
  }

  /**
   * Bits: 0x1 means the label value changed, 0x2 means the view model was replaced, and 0x4 means
   * a full invalidation.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public IdClaimBindingImpl2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IdClaimBindingImpl2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // One local field slot, which updateLiveDataRegistration uses for the label LiveData.
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.valueView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts only the id that setViewModel reports; other ids return false.
    if (8 == variableId) {
      setViewModel((ClaimViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ClaimViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered field, and the cast holds because executeBindings registers
    // nothing else there.
    switch (localFieldId) {
      case 0 :
        return onLiveDataChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<String> object, int fieldId) {
    // field id 0 stands for a change of the whole object
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ClaimViewModel viewModel = this.viewModel;
    java.lang.String viewModelLabelGetValue = null;
    LiveData<String> viewModelLabel = null;

    // All three bits lead to the same work. Example: setViewModel(vm) sets 0x2, so the pass reads
    // vm.getLabel(), observes it and shows its current value. With a null view model, the label
    // and the text both end up null.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.label
          viewModelLabel = viewModel.getLabel();
        }
        // Registering on every pass, even with null, replaces the earlier registration, so a
        // replaced view model's old label no longer triggers updates.
        updateLiveDataRegistration(0, viewModelLabel);

        if (viewModelLabel != null) {
          // read viewModel.label.getValue()
          viewModelLabelGetValue = viewModelLabel.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.valueView, viewModelLabelGetValue);
    }
  }
}
