/*
 * Concrete binding for activity_take_driving_licence. The constructor collects the ten id-mapped
 * views plus the FrameLayout root through mapBindings and forwards them in the parent's parameter
 * order. setVariable routes one variable id to setVm. executeBindings writes nothing to the views,
 * so each pass only clears the dirty flag set by invalidateAll.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public class ActivityTakeDrivingLicenceBindingImpl extends ActivityTakeDrivingLicenceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.camera_container, 1);
    sViewsWithIds.put(R.id.viewFinder, 2);
    sViewsWithIds.put(R.id.taken_button_row, 3);
    sViewsWithIds.put(R.id.camera_flash, 4);
    sViewsWithIds.put(R.id.camera_taken, 5);
    sViewsWithIds.put(R.id.camera_cancel, 6);
    sViewsWithIds.put(R.id.help_content, 7);
    sViewsWithIds.put(R.id.license_sample, 8);
    sViewsWithIds.put(R.id.help_prompt, 9);
    sViewsWithIds.put(R.id.i_know_action, 10);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityTakeDrivingLicenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: slot 0 for the root and one for each of the ten ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityTakeDrivingLicenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: cameraCancel comes first and
    // is bindings[6], because camera_cancel was put at 6 above.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.camera.view.PreviewView) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Once set, hasPendingBindings reports true until executeBindings resets the flags to 0.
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
      // Only id 8 is handled, and its value is cast to the view model type, so a value of another
      // type throws ClassCastException. Other ids return false to tell the caller the variable
      // does not belong here.
      if (8 == variableId) {
        setVm((cmt.bratavik.com.lite.ui.activity.takeDrivingLicence.vm.TakeDrivingLicenceVm) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable cmt.bratavik.com.lite.ui.activity.takeDrivingLicence.vm.TakeDrivingLicenceVm Vm) {
    this.mVm = Vm;
  
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
