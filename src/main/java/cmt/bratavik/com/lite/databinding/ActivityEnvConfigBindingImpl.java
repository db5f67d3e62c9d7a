/*
 * Maps the env config layout's root and fifteen views with IDs into array slots and passes the
 * views to the parent binding. The layout has no variables or expressions, so invalidateAll sets a
 * single bit and executeBindings only clears it.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

public class ActivityEnvConfigBindingImpl extends ActivityEnvConfigBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 0 is the root LinearLayout, and the fifteen IDs fill slots 1 to 15, which is why
    // mapBindings is asked for 16 entries.
    sViewsWithIds.put(R.id.ivBack, 1);
    sViewsWithIds.put(R.id.rgAppEnv, 2);
    sViewsWithIds.put(R.id.rbAppT1, 3);
    sViewsWithIds.put(R.id.rbAppT2, 4);
    sViewsWithIds.put(R.id.rbAppT3, 5);
    sViewsWithIds.put(R.id.rbAppT4, 6);
    sViewsWithIds.put(R.id.rbAppVersion, 7);
    sViewsWithIds.put(R.id.rgH5Env, 8);
    sViewsWithIds.put(R.id.rbH5T1, 9);
    sViewsWithIds.put(R.id.rbH5T2, 10);
    sViewsWithIds.put(R.id.rbH5T3, 11);
    sViewsWithIds.put(R.id.rbH5T4, 12);
    sViewsWithIds.put(R.id.btnSwitchEnv, 13);
    sViewsWithIds.put(R.id.tvAppVersionInfo, 14);
    sViewsWithIds.put(R.id.tvServerEnvInfo, 15);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityEnvConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityEnvConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent constructor's parameter order, so slots are taken out of
    // sequence: slot 13 goes first as btnSwitchEnv and slot 1 second as ivBack. Each cast must
    // match the view type at that slot.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[13]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.RadioButton) bindings[3]
      , (android.widget.RadioButton) bindings[4]
      , (android.widget.RadioButton) bindings[5]
      , (android.widget.RadioButton) bindings[6]
      , (android.widget.RadioButton) bindings[7]
      , (android.widget.RadioButton) bindings[9]
      , (android.widget.RadioButton) bindings[10]
      , (android.widget.RadioButton) bindings[11]
      , (android.widget.RadioButton) bindings[12]
      , (android.widget.RadioGroup) bindings[2]
      , (android.widget.RadioGroup) bindings[8]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[15]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with bit 0x1 and schedules the first pass, which resets
    // them to zero.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reports pending work until executeBindings has run once and set the flags to zero.
   */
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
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
