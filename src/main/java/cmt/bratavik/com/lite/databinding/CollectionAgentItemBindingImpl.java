/*
 * Fills a collection agent row from its bound variables and routes row clicks to an item listener.
 * Each setter stores its value, ORs in its own dirty bit (position 0x1, listener 0x2, data 0x4,
 * selection mode 0x8) and requests a rebind, while invalidateAll sets 0x10 to mean everything.
 * executeBindings takes and clears the flags under the lock, then updates only the views whose
 * inputs changed. Data drives the texts, the contract button's enabled state and the status image,
 * and selection mode toggles checkbox and group visibility. Clicks on the inner ConstraintLayout
 * call back into this binding, which reads the current data and position at click time.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.generated.callback.OnClickListener;
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity;
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener;
import cmt.bratavik.com.lite.utils.BindingAdapterUtils;

public class CollectionAgentItemBindingImpl extends CollectionAgentItemBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // phoneNoLabel and deleteBtn take no bound values, so they are found by id and placed at slots
    // 10 and 11, while slots 0 to 9 hold the root and the views that do receive values.
    sViewsWithIds.put(R.id.phoneNoLabel, 10);
    sViewsWithIds.put(R.id.deleteBtn, 11);
  }

  private final ConstraintLayout mboundView0;
  @NonNull
  private final ConstraintLayout mboundView1;
  @NonNull
  private final Group mboundView8;
  private final View.OnClickListener mCallback33;

  public CollectionAgentItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 12 must cover the highest slot index in use, which is 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private CollectionAgentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[11]
        , (TextView) bindings[3]
        , (TextView) bindings[10]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (ImageView) bindings[4]
        );
    // Clears each captured view's tag once it is referenced by a field.
    this.agentCB.setTag(null);
    this.bankNameTv.setTag(null);
    this.cardNo.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView8 = (Group) bindings[8];
    this.mboundView8.setTag(null);
    this.nameTv.setTag(null);
    this.phoneNoTv.setTag(null);
    this.showContractBtn.setTag(null);
    this.statusTv.setTag(null);
    setRootTag(root);
    // Created once, with this binding as its listener and id 1, and attached during the first full
    // pass.
    mCallback33 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 belongs to both the 0x14 and 0x18 masks and also gates the click listener, so a
        // full pass recomputes every view.
        mDirtyFlags = 0x10L;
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
    // The ids match those each setter passes to notifyPropertyChanged: 7 is position, 6 is
    // listener, 3 is data and 5 is selection mode. Any other id returns false.
    if (7 == variableId) {
      setPosition((Integer) variable);
    }
    else if (6 == variableId) {
      setOnClickListener((OnItemClickListener) variable);
    }
    else if (3 == variableId) {
      setData((CollectionAgentEntity) variable);
    }
    else if (5 == variableId) {
      setIsSelectionMode((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    // Position is read only when a click happens, so bit 0x1 is in no mask in executeBindings;
    // setting it still requests a rebind.
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setOnClickListener(@Nullable OnItemClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    // Like position, the listener is read only at click time, so bit 0x2 triggers no view update.
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setData(@Nullable CollectionAgentEntity Data) {
    this.mData = Data;
    // Bit 0x4 joins 0x10 in mask 0x14, which reruns the text, enabled and status updates.
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setIsSelectionMode(@Nullable Boolean IsSelectionMode) {
    this.mIsSelectionMode = IsSelectionMode;
    // Bit 0x8 joins 0x10 in mask 0x18, which reruns only the visibility updates.
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means a setter that runs during this pass sets a fresh
    // bit and schedules another pass, so its change is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Each variable is read once into a local so the whole pass uses one consistent set of values.
    Integer position = mPosition;
    OnItemClickListener onClickListener = mOnClickListener;
    CollectionAgentEntity data = mData;
    Boolean isSelectionMode = mIsSelectionMode;

    // These defaults are what the views receive when data or selection mode is null.
    String dataBankNameStr = null;
    String dataPhoneNo = null;
    String dataBankNoStr = null;
    int dataStatusInt = 0;
    boolean dataStatusInt1 = false;
    String dataName = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsSelectionMode = false;
    int androidxDatabindingViewDataBindingSafeUnboxIsSelectionModeInt8 = 0;
    int androidxDatabindingViewDataBindingSafeUnboxIsSelectionModeInt0 = 0;

    if ((dirtyFlags & 0x14L) != 0) {
        // With null data, every string stays null and status stays 0, so the texts are cleared,
        // the contract button is disabled and setStatusBg receives 0.
        if (data != null) {
            // read data.bankNameStr
            dataBankNameStr = data.getBankNameStr();
            // read data.phoneNo
            dataPhoneNo = data.getPhoneNo();
            // read data.bankNoStr
            dataBankNoStr = data.getBankNoStr();
            // read data.status
            dataStatusInt = data.getStatus();
            // read data.name
            dataName = data.getName();
        }

        // read data.status == 1
        dataStatusInt1 = (dataStatusInt) == (1);
        // The 0x20 and 0x40 bits record which status branch was taken, and only in the local copy.
        if((dirtyFlags & 0x14L) != 0) {
            if(dataStatusInt1) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
    }
    // safeUnbox turns null into false. For example, true yields 0 for the checkbox and 8 for the
    // group, so the checkbox shows and the group hides; false or null yields the reverse.
    if ((dirtyFlags & 0x18L) != 0) {
        // read androidx.databinding.ViewDataBinding.safeUnbox(isSelectionMode)
        androidxDatabindingViewDataBindingSafeUnboxIsSelectionMode = ViewDataBinding.safeUnbox(isSelectionMode);
        if((dirtyFlags & 0x18L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxIsSelectionMode) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(isSelectionMode) ? 8 : 0
        androidxDatabindingViewDataBindingSafeUnboxIsSelectionModeInt8 = (androidxDatabindingViewDataBindingSafeUnboxIsSelectionMode) ? (8) : (0);
        // read androidx.databinding.ViewDataBinding.safeUnbox(isSelectionMode) ? 0 : 8
        androidxDatabindingViewDataBindingSafeUnboxIsSelectionModeInt0 = (androidxDatabindingViewDataBindingSafeUnboxIsSelectionMode) ? (0) : (8);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
        this.agentCB.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsSelectionModeInt0);
        this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsSelectionModeInt8);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        TextViewBindingAdapter.setText(this.bankNameTv, dataBankNameStr);
        TextViewBindingAdapter.setText(this.cardNo, dataBankNoStr);
        TextViewBindingAdapter.setText(this.nameTv, dataName);
        TextViewBindingAdapter.setText(this.phoneNoTv, dataPhoneNo);
        // For example, status 1 enables the button, while status 0 or 2 disables it.
        this.showContractBtn.setEnabled(dataStatusInt1);
        BindingAdapterUtils.setStatusBg(this.statusTv, dataStatusInt);
    }
    // The callback reads the fields at click time, so it is attached only on a full pass and not
    // after every variable change.
    if ((dirtyFlags & 0x10L) != 0) {
        this.mboundView1.setOnClickListener(mCallback33);
    }
  }

    /**
     * Runs when the inner layout is clicked and reads mData, mPosition and mOnClickListener at
     * that moment. sourceId is not checked, because this binding creates only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // position
        Integer position = mPosition;
        // onClickListener != null
        boolean onClickListenerJavaLangObjectNull = false;
        // onClickListener
        OnItemClickListener onClickListener = mOnClickListener;
        // data
        CollectionAgentEntity data = mData;

        // With no listener set the click is ignored; data and position may be null and are passed
        // on unchanged.
        onClickListenerJavaLangObjectNull = (onClickListener) != (null);
        if (onClickListenerJavaLangObjectNull) {
            onClickListener.onItemClicked(data, position);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
