/*
 * Concrete binding for base_bind_item whose only captured view is the root ConstraintLayout. It
 * accepts position, listener and data through setVariable or the typed setters, but writes none of
 * them into views. Pending work is tracked in dirty flags guarded by the object lock:
 * invalidateAll sets the single full-refresh bit and requests a rebind, and executeBindings only
 * clears the flags.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener;

public class BaseBindItemBindingImpl extends BaseBindItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout mboundView0;

  public BaseBindItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps one view slot, the root, with no includes and no id lookups, then hands the resulting
    // array to the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private BaseBindItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so that a first binding pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the only flag this class sets; assigning rather than OR-ing drops any earlier
        // bits.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids return false so the caller can tell the variable does not belong to this layout;
    // a value of the wrong type for a known id fails the cast with ClassCastException.
    if (7 == variableId) {
      setPosition((Integer) variable);
    }
    else if (6 == variableId) {
      setOnClickListener((OnItemClickListener) variable);
    }
    else if (3 == variableId) {
      setData((Object) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    // Only stores the value, without setting a dirty bit or requesting a rebind.
    this.mPosition = Position;
  }
  @Override
  public void setOnClickListener(@Nullable OnItemClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
  }
  @Override
  public void setData(@Nullable Object Data) {
    this.mData = Data;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // No view depends on a variable, so a pass consists of clearing the flags, after which
        // hasPendingBindings reports false.
        mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
