/*
 * Wires the cancel and confirm buttons of the check-result dialog layout to the bound
 * CheckResultDialog. The constructor maps six views out of the inflated tree, creates two click
 * listeners that call back into onItemClick with source ids 1 and 2, and marks a full rebind as
 * due. The first executeBindings pass then attaches those listeners. The dialog is read only at
 * click time, so setting, replacing or clearing it needs no listener change. A long bit field,
 * read and written under the instance lock, records what still has to be rebound.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

import cmt.bratavik.com.lite.generated.callback.IndexedClickListener;
import cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog;
import cmt.bratavik.com.lite.ui.view.gray.GrayConstrainLayout;

public class CheckResultDialogBindingImpl extends CheckResultDialogBinding implements IndexedClickListener.ClickHandler {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Puts the views found by id into bindings slots 3, 4 and 5; slots 0 to 2 come from the tagged
   * container and the two buttons.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.message, 4);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.recycler_view, 5);
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x2. Bit 0x1
   * marks a dialog change and bit 0x2 a full rebind.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final android.view.View.OnClickListener cancelClickListener;

  @NonNull
  private final android.view.View.OnClickListener confirmClickListener;

  public CheckResultDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: one for each view reached either through its tag or through sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CheckResultDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[5]
        , (GrayConstrainLayout) bindings[0]
        , (Button) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (Button) bindings[1]
        );
    // The tags are cleared once mapping has used them, which leaves setTag on these views free for
    // other code.
    this.containerLayout.setTag(null);
    this.cancelButton.setTag(null);
    this.confirmButton.setTag(null);
    setRootTag(root);
    // listeners
    this.cancelClickListener = new IndexedClickListener(this, 1);
    this.confirmClickListener = new IndexedClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts only the variable id that setDialog also reports through notifyPropertyChanged; for
    // any other id it returns false so the caller knows nothing was set.
    if (4 == variableId) {
      setDialog((CheckResultDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDialog(@Nullable CheckResultDialog dialog) {
    this.dialog = dialog;
    synchronized(this) {
      // Bit 0x1 alone makes executeBindings attach nothing. It only keeps hasPendingBindings true
      // until the next pass clears it.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog dialogClose = dialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = (dialogClose) != (null);
        if (dialogJavaLangObjectNull) {
          dialogClose.close();
        }
        break;
      }
      case 2: {
        cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog dialogReUpload = dialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = (dialogReUpload) != (null);
        if (dialogJavaLangObjectNull) {
          dialogReUpload.reUpload();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Takes a snapshot of the flags and clears them under the lock, so a flag set by another
      // thread after this point starts a fresh pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Listeners are attached only when bit 0x2 is set, which happens through invalidateAll at
    // construction or on a later explicit call.
    if ((dirtyFlags & 0x2L) != 0) {
      this.cancelButton.setOnClickListener(this.cancelClickListener);
      this.confirmButton.setOnClickListener(this.confirmClickListener);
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
