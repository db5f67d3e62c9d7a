/*
 * Builds a form-input binding from an inflated tree by mapping five views. Four are found by id
 * and placed in slots 1 to 4, and the root LinearLayout is found by its tag and placed in slot 0.
 * There are no bound variables or observed fields, so the dirty bit only marks that a first pass
 * is due. executeBindings clears it, and hasPendingBindings turns false after one pass.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public class FormInputBindingImpl extends FormInputBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers decide which field gets which view: the constructor reads titleView from slot
    // 4, nameInput from 3, codeInput from 2 and iconView from 1.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.input_value, 2);
    sViewsWithIds.put(R.id.input_name, 3);
    sViewsWithIds.put(R.id.input_title, 4);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public FormInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FormInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Zero local fields means nothing observable is registered, which is why onFieldChange has
    // nothing to handle.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (EditText) bindings[3]
        , (EditText) bindings[2]
        , (ImageView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag after mapping has used it to find the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit this binding uses.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no view values to update, so a pass does nothing beyond clearing the flags.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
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
}
