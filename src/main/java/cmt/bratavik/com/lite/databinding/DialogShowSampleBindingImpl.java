package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.generated.callback.OnClickListener;
import cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleVm;

public class DialogShowSampleBindingImpl extends DialogShowSampleBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_sample, 1);
    sViewsWithIds.put(R.id.tv_confirm, 2);
    sViewsWithIds.put(R.id.tv_hint, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
  }

  private final LinearLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback1;

  public DialogShowSampleBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogShowSampleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: vm.title (0) and vm.hint (1).
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (cmt.bratavik.com.lite.BR.vm == variableId) {
      setVm((ShowSampleVm) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ShowSampleVm Vm) {
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(cmt.bratavik.com.lite.BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (fieldId != cmt.bratavik.com.lite.BR._all) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= (localFieldId == 0) ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ShowSampleVm vm = mVm;
    String title = null;
    String hint = null;
    if ((dirtyFlags & 0xfL) != 0) {
      MutableLiveData<String> titleLd = vm != null ? vm.getTitle() : null;
      MutableLiveData<String> hintLd = vm != null ? vm.getHint() : null;
      updateLiveDataRegistration(0, titleLd);
      updateLiveDataRegistration(1, hintLd);
      title = titleLd != null ? titleLd.getValue() : null;
      hint = hintLd != null ? hintLd.getValue() : null;
      TextViewBindingAdapter.setText(this.tvTitle, title);
      TextViewBindingAdapter.setText(this.tvHint, hint);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.tvConfirm.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    ShowSampleVm vm = mVm;
    if (vm != null) {
      vm.dismiss();
    }
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.title
      flag 1 (0x2L): vm.hint
      flag 2 (0x4L): vm
      flag 3 (0x8L): null
  flag mapping end*/
}
