/*
 * Wires up the phone-change verification-code layout, mapping ten view slots and binding no
 * variables or listeners. The constructor maps the views, clears the root tag and calls
 * invalidateAll. That queues one pass, and its executeBindings only clears the dirty flag.
 * setVariable accepts any id and ignores the value.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public class DialogPhoneChangeVerifyCodeBindingImpl extends DialogPhoneChangeVerifyCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 9 are the exposed views; slot 0, the root ConstraintLayout, is not listed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.verify_code_row, 3);
    sViewsWithIds.put(R.id.verifyCodeEt, 4);
    sViewsWithIds.put(R.id.getVerifyCodeTv, 5);
    sViewsWithIds.put(R.id.hint2, 6);
    sViewsWithIds.put(R.id.btn_item, 7);
    sViewsWithIds.put(R.id.left, 8);
    sViewsWithIds.put(R.id.confirmBtn, 9);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogPhoneChangeVerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Ten slots, indices 0 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogPhoneChangeVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in superclass parameter order, not index order; for example, btnItem is
    // slot 7 and goes first, and verifyCodeRow is slot 3 and goes last.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
        , (EditText) bindings[4]
        , (ConstraintLayout) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Only the root's tag is cleared, because no other view here takes part in binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // Accepts every variable id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound; clearing the flag ends the pending state.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
