/*
 * Maps the seven views of an inflated item input layout and passes them to the base class. The
 * root LinearLayout sits in slot 0, found by its tag, and six other views are found by id. There
 * are no bound variables or observed fields, so the binding cycle only sets and clears one dirty
 * bit, and the first executeBindings leaves nothing pending.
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

public class ItemInputBindingImpl extends ItemInputBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These slots feed the constructor: titleView comes from slot 4, subtitleView from 5,
    // valueView from 6, inputField from 2, iconView from 1 and actionView from 3.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.input_field, 2);
    sViewsWithIds.put(R.id.input_title, 3);
    sViewsWithIds.put(R.id.action_text, 4);
    sViewsWithIds.put(R.id.input_unit, 5);
    sViewsWithIds.put(R.id.input_label, 6);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public ItemInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Zero local fields, so onFieldChange never has anything to report.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (EditText) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag once mapping has used it.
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
    // No view values to update, so a pass only clears the flags.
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
