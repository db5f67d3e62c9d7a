/*
 * Wires the plate-color layout so that a click on one of four plate TextViews calls
 * vm.onColorSelect with a fixed PlateColor. The constructor maps six view slots and creates click
 * stubs with ids 1 to 4. It then calls invalidateAll, so the first executeBindings pass (flag 0x2)
 * attaches the stubs. setVm stores the view model and marks flag 0x1, but executeBindings acts
 * only on 0x2, so each click reads mVm when it fires. While mVm is null, clicks do nothing.
 * mDirtyFlags is read and written only while synchronized on this.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.generated.callback.OnClickListener;
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM;

public class DialogSelectPlateColorBindingImpl extends DialogSelectPlateColorBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only titleTv, slot 5, is listed. Slots 1 to 4 are the plate views whose tags the constructor
    // clears, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleTv, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback36;

  @Nullable
  private final View.OnClickListener mCallback37;

  @Nullable
  private final View.OnClickListener mCallback34;

  @Nullable
  private final View.OnClickListener mCallback35;

  public DialogSelectPlateColorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots, indices 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogSelectPlateColorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the superclass parameter order: bluePlate is slot 1, greenPlate slot 3,
    // titleTv slot 5, yellowGreenPlate slot 4 and yellowPlate slot 2.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    this.bluePlate.setTag(null);
    this.greenPlate.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.yellowGreenPlate.setTag(null);
    this.yellowPlate.setTag(null);
    setRootTag(root);
    // listeners
    mCallback36 = new OnClickListener(this, 3);
    mCallback37 = new OnClickListener(this, 4);
    mCallback34 = new OnClickListener(this, 1);
    mCallback35 = new OnClickListener(this, 2);
    // Runs after all four stubs exist, because the pass it queues attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so only 0x2 is set; a pending vm flag 0x1 is dropped, and
      // executeBindings ignores that flag anyway.
      mDirtyFlags = 0x2L;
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
    // 8 is the binding id of the "vm" variable
    if (8 == variableId) {
      setVm((SelectPlateDialogVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable SelectPlateDialogVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Sets flag 0 (vm); notifyPropertyChanged uses the same id 8 that setVariable checks.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reads and clears the flags under the lock, so a flag set during this pass is kept for a
      // later pass.
      mDirtyFlags = 0;
    }
    SelectPlateDialogVM vm = mVm;
    // After setVm alone, dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so the listeners are not
    // reattached. They are set only after invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      this.bluePlate.setOnClickListener(mCallback34);
      this.greenPlate.setOnClickListener(mCallback36);
      this.yellowGreenPlate.setOnClickListener(mCallback37);
      this.yellowPlate.setOnClickListener(mCallback35);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Ids map to colors as 1 BLUE, 2 YELLOW, 3 GREEN and 4 YELLOW_GREEN. For example, tapping
    // greenPlate fires mCallback36, which carries id 3, so GREEN is selected.
    switch(sourceId) {
      case 3: {
        // localize variables for thread safety
        SelectPlateDialogVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // If no view model is set, the click is ignored instead of throwing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


          vm.onColorSelect(SelectPlateDialogVM.PlateColor.GREEN);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        SelectPlateDialogVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


          vm.onColorSelect(SelectPlateDialogVM.PlateColor.YELLOW_GREEN);
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        SelectPlateDialogVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


          vm.onColorSelect(SelectPlateDialogVM.PlateColor.BLUE);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        SelectPlateDialogVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


          vm.onColorSelect(SelectPlateDialogVM.PlateColor.YELLOW);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
  flag mapping end*/
}
