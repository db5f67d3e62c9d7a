/*
 * Keeps the create-car screen's views in step with a view model and an activity. LiveData values
 * from the view model fill texts, images and visibilities, edits to the car number field flow back
 * into the view model, and taps go to the activity or the view model. Setting either variable, or
 * a change in any of 18 observed LiveData sources, sets bits in a shared dirty mask and asks for a
 * rebind. executeBindings then takes and clears that mask and refreshes only the views whose bits
 * are set, moving observers onto the new sources whenever the view model changes. Click listeners
 * and the text watcher are attached only on a full rebind, after invalidateAll.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.generated.callback.IndexedClickListener;
import cmt.bratavik.com.lite.module.verification.CreateCarActivity;
import cmt.bratavik.com.lite.module.verification.basicinfo.BaseOcrVm;
import cmt.bratavik.com.lite.module.verification.basicinfo.BasicInfoViewModel;
import cmt.chinaway.com.lite.module.verification.basicinfo.CreateCarVm;
import cmt.bratavik.com.lite.module.verification.ui.dialog.sample.SampleDialog;
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel;
import cmt.bratavik.com.lite.util.ImageBindingsKt;

/**
 * Binding for the create-car layout that also receives its own clicks: each IndexedClickListener
 * made in the constructor carries a number, and onItemClick switches on that number to pick the
 * action.
 */
public class CreateCarBinding2 extends CreateCarBinding implements IndexedClickListener.ClickHandler {
  /**
   * No included sub-layouts, so mapBindings has nothing of that kind to expand.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Maps view resource ids onto slots 26 to 42 of the array that mapBindings fills, so views found
   * by id land at fixed indexes that the private constructor reads.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    sViewsWithIds.put(2131297183, 26);
    sViewsWithIds.put(2131296822, 27);
    sViewsWithIds.put(2131297068, 28);
    sViewsWithIds.put(2131298173, 29);
    sViewsWithIds.put(2131298174, 30);
    sViewsWithIds.put(2131296496, 31);
    sViewsWithIds.put(2131296506, 32);
    sViewsWithIds.put(2131297060, 33);
    sViewsWithIds.put(2131297041, 34);
    sViewsWithIds.put(2131298051, 35);
    sViewsWithIds.put(2131297748, 36);
    sViewsWithIds.put(2131297745, 37);
    sViewsWithIds.put(2131298050, 38);
    sViewsWithIds.put(2131298057, 39);
    sViewsWithIds.put(2131297744, 40);
    sViewsWithIds.put(2131297751, 41);
    sViewsWithIds.put(2131297523, 42);
  }
  
  // two-way binding: pushes the edited text back into the view model
  private InverseBindingListener inputListener = new InverseBindingListener() {
      // Runs when the watcher on carNoInput sees a text change and copies the field's text into
      // the view model's car number LiveData. If no view model is set yet, or its LiveData is
      // null, the edit is dropped. That LiveData is also observed as slot 0, so the write
      // schedules a rebind that sets the same text back. TextViewBindingAdapter.setText skips text
      // equal to what is shown, so the round trip stops there.
      @Override
      public void onChange() {
        String value = TextViewBindingAdapter.getTextString(carNoInput);
        BaseOcrVm viewModelVar = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModelVar) != (null);
        if (viewModelJavaLangObjectNull) {
            MutableLiveData<String> viewModelCarNo = viewModelVar.getCarNoInput();
            boolean viewModelCarNoJavaLangObjectNull = (viewModelCarNo) != (null);
            if (viewModelCarNoJavaLangObjectNull) {
              viewModelCarNo.setValue(value);
            }
          }
        }
      };
  /**
   * Mask of pending work. Bits 0 to 17 each stand for one observed LiveData slot, 0x40000 for the
   * view model, 0x80000 for the activity and 0x100000 for a full rebind. Starting at -1 marks
   * everything dirty until the constructor's invalidateAll replaces it with 0x100000. Every write,
   * and the read-and-clear in executeBindings, happens under synchronized(this).
   */
  private long mDirtyFlags = -1L;
  
  /**
   * Array slot 0 from mapBindings, the layout's root view.
   */
  private final FrameLayout rootFrame;
  
  /**
   * A tap here opens the driving licence sample dialog through click id 1.
   */
  private final TextView headerText;
  
  /**
   * Its text is set through BasicInfoViewModel.setLengthText from the vehicle type in slot 13.
   */
  private final TextView vehicleTypeText;
  
  /**
   * A tap here opens the road transport certificate sample dialog through click id 5.
   */
  private final TextView ownerText;
  
  /**
   * Shown only while the driving number in slot 10 is non-null; it shares drivingNoText's
   * visibility.
   */
  private final TextView sampleLabel;
  
  /**
   * Its visibility follows the Boolean in slot 15, together with registerLayout.
   */
  private final LinearLayout contentLayout;
  
  /**
   * A tap here opens the road BIS certificate sample dialog through click id 7.
   */
  private final TextView subtitleText;
  
  /**
   * Shares plateLabel's visibility, so both hide when the plate label in slot 4 is null.
   */
  private final TextView plateHintText;
  
  /**
   * Two-way bound: its text comes from slot 0 and edits go back through inputListener.
   */
  private final EditText carNoInput;
  
  /**
   * Only its visibility is bound: GONE while the brand text in slot 6 is null.
   */
  private final TextView brandText;
  
  /**
   * Only its visibility is bound: GONE while the color text in slot 12 is null.
   */
  private final TextView colorText;
  
  /**
   * Shows the licence number from slot 1; a tap opens the car number input dialog through click id
   * 4.
   */
  private final TextView licenceText;
  
  /**
   * Visible exactly when the color type in slot 17 is null, the opposite of colorSwatch.
   */
  private final TextView registerText;
  
  /**
   * Each listener below is an IndexedClickListener that calls onItemClick with the number given in
   * the constructor; all are created once and attached only on a full rebind.
   */
  private final View.OnClickListener photo10Listener;
  
  private final View.OnClickListener drivingAgentListener;
  
  /**
   * Attached to licenceText; its id 4 opens the activity's car number input dialog.
   */
  private final View.OnClickListener carNoInputListener;
  
  private final View.OnClickListener photo8Listener;
  
  private final View.OnClickListener photo3Listener;
  
  private final View.OnClickListener photo9Listener;
  
  private final View.OnClickListener photo2Listener;
  
  private final View.OnClickListener photo6Listener;
  
  /**
   * Attached to headerText with id 1.
   */
  private final View.OnClickListener drivingLicenceSampleListener;
  
  /**
   * Attached to subtitleText with id 7.
   */
  private final View.OnClickListener roadBisSampleListener;
  
  /**
   * Attached to ownerText with id 5.
   */
  private final View.OnClickListener roadTransportSampleListener;
  public CreateCarBinding2(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects the layout's 43 views into one array: slots 0 to 25 hold views the
    // bindings write to, and slots 26 to 42 come through sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
  }
  private CreateCarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 18 is the number of LiveData observer slots, matching localFieldId 0 to 17 in
    // onFieldChange. The array entries are cast to the view types the parent constructor takes, in
    // its parameter order, so a layout change that shifts indexes must be mirrored here.
    super(bindingComponent, root, 18
        , (android.widget.TextView) bindings[21], (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[27], (android.widget.ImageView) bindings[34]
        , (android.widget.ImageView) bindings[33], (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[19]
        , (android.view.View) bindings[26], (android.widget.ImageView) bindings[24]
        , (android.widget.TextView) bindings[42], (android.widget.ImageView) bindings[23]
        , (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40], (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
        , (android.widget.TextView) bindings[41], (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[36], (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[39], (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[25]
        , (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[4]
        );
    // Data binding locates views by tag; each tag is cleared once its view is held in a field.
    this.plateLabel.setTag(null);
    this.plateInput.setTag(null);
    this.photo6View.setTag(null);
    this.photo8View.setTag(null);
    this.photo10View.setTag(null);
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.headerText = (android.widget.TextView) bindings[1];
    this.headerText.setTag(null);
    this.vehicleTypeText = (android.widget.TextView) bindings[11];
    this.vehicleTypeText.setTag(null);
    this.ownerText = (android.widget.TextView) bindings[13];
    this.ownerText.setTag(null);
    this.sampleLabel = (android.widget.TextView) bindings[15];
    this.sampleLabel.setTag(null);
    this.contentLayout = (android.widget.LinearLayout) bindings[17];
    this.contentLayout.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[18];
    this.subtitleText.setTag(null);
    this.plateHintText = (android.widget.TextView) bindings[20];
    this.plateHintText.setTag(null);
    this.carNoInput = (android.widget.EditText) bindings[22];
    this.carNoInput.setTag(null);
    this.brandText = (android.widget.TextView) bindings[3];
    this.brandText.setTag(null);
    this.colorText = (android.widget.TextView) bindings[5];
    this.colorText.setTag(null);
    this.licenceText = (android.widget.TextView) bindings[7];
    this.licenceText.setTag(null);
    this.registerText = (android.widget.TextView) bindings[9];
    this.registerText.setTag(null);
    this.photo9View.setTag(null);
    this.colorSwatch.setTag(null);
    this.ownerInput.setTag(null);
    this.drivingNoText.setTag(null);
    this.registerLayout.setTag(null);
    this.drivingAgentView.setTag(null);
    this.photo2View.setTag(null);
    this.photo3View.setTag(null);
    // Links the root view to this binding so the binding can later be looked up from the view.
    setRootTag(root);
    // listeners
    this.photo10Listener = new IndexedClickListener(this, 10);
    // Each number is the case onItemClick takes for taps on the view the listener is attached to;
    // the numbers do not follow field order.
    this.drivingAgentListener = new IndexedClickListener(this, 11);
    this.carNoInputListener = new IndexedClickListener(this, 4);
    this.photo8Listener = new IndexedClickListener(this, 8);
    this.photo3Listener = new IndexedClickListener(this, 3);
    this.photo9Listener = new IndexedClickListener(this, 9);
    this.photo2Listener = new IndexedClickListener(this, 2);
    this.photo6Listener = new IndexedClickListener(this, 6);
    this.drivingLicenceSampleListener = new IndexedClickListener(this, 1);
    this.roadBisSampleListener = new IndexedClickListener(this, 7);
    this.roadTransportSampleListener = new IndexedClickListener(this, 5);
    // Sets the mask to the full-rebind bit 0x100000, so the first executeBindings loads every
    // LiveData and attaches all listeners.
    invalidateAll();
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Variable id 8 is the view model and id 1 the activity; any other id returns false to report
    // that this binding does not hold it. A value of the wrong type fails the cast with
    // ClassCastException.
    boolean variableSet = true;
    if (8 == variableId) {
      setCallbacks((CreateCarVm) variable);
    }
    else if (1 == variableId) {
      setActivity((CreateCarActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
  
  @Override
  public void setActivity(CreateCarActivity Activity) {
    // Only bit 0x80000 is set. It lies inside the 0x17ffff check in executeBindings but in none of
    // the per-view masks, so a new activity alone refreshes no views; onItemClick reads mActivity
    // at tap time, so clicks reach the new activity at once.
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x80000L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  public void setCallbacks(CreateCarVm callbacks) {
    // Bit 0x40000 is part of every per-view mask, each being 0x140000 plus one slot bit. The next
    // executeBindings therefore re-reads all 18 LiveData sources from the new view model and moves
    // each observer onto them; with null, every slot is unregistered and views get their defaults.
    this.mViewModel = callbacks;
    synchronized(this) {
      mDirtyFlags |= 0x40000L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  
  @Override
  public void invalidateAll()  {
    synchronized(this) {
        // Assigning instead of OR-ing loses nothing, since 0x100000 is in every mask
        // executeBindings tests.
        mDirtyFlags = 0x100000L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()  {
    // True while any bit is set, which lasts until executeBindings takes the mask.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)  {
    // Called when a LiveData registered under localFieldId changes. It marks that slot's bit, 1
    // shifted left by the slot number, and a true result makes the base class schedule a rebind.
    // The casts follow what each slot holds: slots 9 and 15 hold Boolean, 17 a ColorType and the
    // rest String. Unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return markDirtyForObservable0((MutableLiveData<String>) object, fieldId);
      case 1 :
        return markDirtyForObservable1((MutableLiveData<String>) object, fieldId);
      case 2 :
        return markDirtyForObservable2((MutableLiveData<String>) object, fieldId);
      case 3 :
        return markDirtyForObservable3((MutableLiveData<String>) object, fieldId);
      case 4 :
        return markDirtyForObservable4((MutableLiveData<String>) object, fieldId);
      case 5 :
        return markDirtyForObservable5((MutableLiveData<String>) object, fieldId);
      case 6 :
        return markDirtyForObservable6((MutableLiveData<String>) object, fieldId);
      case 7 :
        return markDirtyForObservable7((MutableLiveData<String>) object, fieldId);
      case 8 :
        return markDirtyForObservable8((MutableLiveData<String>) object, fieldId);
      case 9 :
        return markDirtyForObservable9((MutableLiveData<Boolean>) object, fieldId);
      case 10 :
        return markDirtyForObservable10((MutableLiveData<String>) object, fieldId);
      case 11 :
        return markDirtyForObservable11((MutableLiveData<String>) object, fieldId);
      case 12 :
        return markDirtyForObservable12((MutableLiveData<String>) object, fieldId);
      case 13 :
        return markDirtyForObservable13((MutableLiveData<String>) object, fieldId);
      case 14 :
        return markDirtyForObservable14((MutableLiveData<String>) object, fieldId);
      case 15 :
        return markDirtyForObservable15((MutableLiveData<Boolean>) object, fieldId);
      case 16 :
        return markDirtyForObservable16((MutableLiveData<String>) object, fieldId);
      case 17 :
        return markDirtyForObservable17((MutableLiveData<ColorViewModel.ColorType>) object, fieldId);
    }
    return false;
  }
  /**
   * Slot 0, the car number input, owns bit 0x1. fieldId 0 is the whole-value change a LiveData
   * reports, so any other field id is ignored and returns false.
   */
  private boolean markDirtyForObservable0(MutableLiveData<String> ViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 1, the licence number, owns bit 0x2.
   */
  private boolean markDirtyForObservable1(MutableLiveData<String> LicenceViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2, photo 10, owns bit 0x4.
   */
  private boolean markDirtyForObservable2(MutableLiveData<String> Photo10ViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 3, photo 2, owns bit 0x8.
   */
  private boolean markDirtyForObservable3(MutableLiveData<String> Photo2ViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 4, the plate label, owns bit 0x10.
   */
  private boolean markDirtyForObservable4(MutableLiveData<String> CarNoViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 5, photo 9, owns bit 0x20.
   */
  private boolean markDirtyForObservable5(MutableLiveData<String> OwerViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 6, the brand text, owns bit 0x40.
   */
  private boolean markDirtyForObservable6(MutableLiveData<String> Photo3ViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 7, photo 3, owns bit 0x80.
   */
  private boolean markDirtyForObservable7(MutableLiveData<String> Photo6ViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 8, the plate input, owns bit 0x100.
   */
  private boolean markDirtyForObservable8(MutableLiveData<String> Photo8ViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 9, the owner-input visibility flag, owns bit 0x200.
   */
  private boolean markDirtyForObservable9(MutableLiveData<Boolean> OwerViewModelCanInputSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 10, the driving number, owns bit 0x400.
   */
  private boolean markDirtyForObservable10(MutableLiveData<String> Photo10ViewModelOcrKey, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 11, the owner input text, owns bit 0x800.
   */
  private boolean markDirtyForObservable11(MutableLiveData<String> WlapViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 12, the color text, owns bit 0x1000.
   */
  private boolean markDirtyForObservable12(MutableLiveData<String> IdcardViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 13, the vehicle type, owns bit 0x2000.
   */
  private boolean markDirtyForObservable13(MutableLiveData<String> LicenceViewModelOcrChekcError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 14, photo 8, owns bit 0x4000.
   */
  private boolean markDirtyForObservable14(MutableLiveData<String> CarNoViewModelLicenceNoError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 15, the register visibility flag, owns bit 0x8000.
   */
  private boolean markDirtyForObservable15(MutableLiveData<Boolean> CarNoViewModelCanInputSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 16, photo 6, owns bit 0x10000.
   */
  private boolean markDirtyForObservable16(MutableLiveData<String> ColorViewModelOwerKeyText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10000L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 17, the color type, owns bit 0x20000.
   */
  private boolean markDirtyForObservable17(MutableLiveData<ColorViewModel.ColorType> ColorViewModelOcrChangeSwitch, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20000L;
      }
      return true;
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and zeroes the mask under the lock, so changes that arrive during this pass set
      // fresh bits and cause another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once so the whole pass works against one view model.
    BaseOcrVm viewModelVar = mViewModel;
    // These defaults stay in place for any block that does not run; a view is written only under
    // the same mask that computes its value.
    int registerTextVisibility = 0;
    String viewModelPhoto2Get = null;
    int plateLabelVisibility = 0;
    String viewModelLicenceNoGet = null;
    int ownerInputVisibility = 0;
    int colorSwatchVisibility = 0;
    String viewModelPhoto3Get = null;
    String viewModelOwnerInputTextGet = null;
    int colorTextVisibility = 0;
    String viewModelPhoto8Get = null;
    int registerVisibility = 0;
    String viewModelCarNoInputGet = null;
    String viewModelPlateLabelGet = null;
    String viewModelPhoto9Get = null;
    int drivingNoVisibility = 0;
    String viewModelVehicleTypeGet = null;
    String viewModelPhoto10Get = null;
    String viewModelPlateInputGet = null;
    int plateInputVisibility = 0;
    String viewModelPhoto6Get = null;
    String viewModelDrivingNoGet = null;
    ColorViewModel.ColorType viewModelColorTypeGet = null;
    int brandTextVisibility = 0;

    // 0x17ffff covers all 18 slot bits plus the view model, activity and full-rebind bits; if none
    // is set, nothing is read or written.
    if ((dirtyFlags & 0x17ffffL) != 0) {

        // Each block fetches a LiveData from the view model (null without one), moves observer
        // slot N onto it with updateLiveDataRegistration, which drops the old observer and
        // unregisters the slot when given null, then reads its current value. For example, a
        // change in slot 0 sets 0x1; 0x1 & 0x140001 is non-zero, so only this block and the
        // matching carNoInput update run.
        if ((dirtyFlags & 0x140001L) != 0) {
                LiveData<String> viewModelCarNoInput = null;
                if (viewModelVar != null) {
                    viewModelCarNoInput = viewModelVar.getCarNoInput();
                }
                updateLiveDataRegistration(0, viewModelCarNoInput);

                if (viewModelCarNoInput != null) {
                    viewModelCarNoInputGet = viewModelCarNoInput.getValue();
                }
        }
        if ((dirtyFlags & 0x140002L) != 0) {
                LiveData<String> viewModelLicenceNo = null;
                if (viewModelVar != null) {
                    viewModelLicenceNo = viewModelVar.getLicenceNo();
                }
                updateLiveDataRegistration(1, viewModelLicenceNo);

                if (viewModelLicenceNo != null) {
                    viewModelLicenceNoGet = viewModelLicenceNo.getValue();
                }
        }
        if ((dirtyFlags & 0x140004L) != 0) {
                LiveData<String> viewModelPhoto10 = null;
                if (viewModelVar != null) {
                    viewModelPhoto10 = viewModelVar.getPhoto10();
                }
                updateLiveDataRegistration(2, viewModelPhoto10);

                if (viewModelPhoto10 != null) {
                    viewModelPhoto10Get = viewModelPhoto10.getValue();
                }
        }
        if ((dirtyFlags & 0x140008L) != 0) {
                LiveData<String> viewModelPhoto2 = null;
                if (viewModelVar != null) {
                    viewModelPhoto2 = viewModelVar.getPhoto2();
                }
                updateLiveDataRegistration(3, viewModelPhoto2);

                if (viewModelPhoto2 != null) {
                    viewModelPhoto2Get = viewModelPhoto2.getValue();
                }
        }
        if ((dirtyFlags & 0x140010L) != 0) {
                LiveData<String> viewModelPlateLabel = null;
                if (viewModelVar != null) {
                    viewModelPlateLabel = viewModelVar.getPlateLabel();
                }
                updateLiveDataRegistration(4, viewModelPlateLabel);

                if (viewModelPlateLabel != null) {
                    viewModelPlateLabelGet = viewModelPlateLabel.getValue();
                }

                // A null plate label hides both plateLabel and plateHintText; any non-null value
                // shows them.
                boolean viewModelPlateLabelJavaLangObjectNull = (viewModelPlateLabelGet) == (null);
            if((dirtyFlags & 0x140010L) != 0) {
                if(viewModelPlateLabelJavaLangObjectNull) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }

            plateLabelVisibility = ((viewModelPlateLabelJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x140020L) != 0) {
                LiveData<String> viewModelPhoto9 = null;
                if (viewModelVar != null) {
                    viewModelPhoto9 = viewModelVar.getPhoto9();
                }
                updateLiveDataRegistration(5, viewModelPhoto9);

                if (viewModelPhoto9 != null) {
                    viewModelPhoto9Get = viewModelPhoto9.getValue();
                }
        }
        if ((dirtyFlags & 0x140040L) != 0) {
                LiveData<String> viewModelBrandText = null;
                if (viewModelVar != null) {
                    viewModelBrandText = viewModelVar.getBrandText();
                }
                updateLiveDataRegistration(6, viewModelBrandText);

                // The brand text decides only brandText's visibility: GONE when the LiveData or
                // its value is null.
                boolean viewModelBrandTextJavaLangObjectNull = (viewModelBrandText != null ? viewModelBrandText.getValue() : null) == (null);
            if((dirtyFlags & 0x140040L) != 0) {
                if(viewModelBrandTextJavaLangObjectNull) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }

            brandTextVisibility = ((viewModelBrandTextJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x140080L) != 0) {
                LiveData<String> viewModelPhoto3 = null;
                if (viewModelVar != null) {
                    viewModelPhoto3 = viewModelVar.getPhoto3();
                }
                updateLiveDataRegistration(7, viewModelPhoto3);

                if (viewModelPhoto3 != null) {
                    viewModelPhoto3Get = viewModelPhoto3.getValue();
                }
        }
        if ((dirtyFlags & 0x140100L) != 0) {
                LiveData<String> viewModelplateInput = null;
                if (viewModelVar != null) {
                    viewModelplateInput = viewModelVar.getPlateInput();
                }
                updateLiveDataRegistration(8, viewModelplateInput);

                if (viewModelplateInput != null) {
                    viewModelPlateInputGet = viewModelplateInput.getValue();
                }

                // A null plate input hides plateInput; otherwise it is shown with that text.
                boolean viewModelPlateInputJavaLangObjectNull = (viewModelPlateInputGet) == (null);
            if((dirtyFlags & 0x140100L) != 0) {
                if(viewModelPlateInputJavaLangObjectNull) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

            plateInputVisibility = ((viewModelPlateInputJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x140200L) != 0) {
                LiveData<Boolean> viewModelOwnerInputVisible = null;
                if (viewModelVar != null) {
                    viewModelOwnerInputVisible = viewModelVar.getOwnerInputVisible();
                }
                updateLiveDataRegistration(9, viewModelOwnerInputVisible);

                // safeUnbox turns a null Boolean into false, so a missing LiveData or value hides
                // ownerInput.
                boolean viewModelOwnerInputVisibleGet = ViewDataBinding.safeUnbox(viewModelOwnerInputVisible != null ? viewModelOwnerInputVisible.getValue() : null);
            if((dirtyFlags & 0x140200L) != 0) {
                if(viewModelOwnerInputVisibleGet) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

            ownerInputVisibility = ((viewModelOwnerInputVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x140400L) != 0) {
                LiveData<String> viewModeldrivingNo = null;
                if (viewModelVar != null) {
                    viewModeldrivingNo = viewModelVar.getDrivingNo();
                }
                updateLiveDataRegistration(10, viewModeldrivingNo);

                if (viewModeldrivingNo != null) {
                    viewModelDrivingNoGet = viewModeldrivingNo.getValue();
                }

                // A null driving number hides both drivingNoText and sampleLabel.
                boolean viewModelDrivingNoJavaLangObjectNull = (viewModelDrivingNoGet) == (null);
            if((dirtyFlags & 0x140400L) != 0) {
                if(viewModelDrivingNoJavaLangObjectNull) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }

            drivingNoVisibility = ((viewModelDrivingNoJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x140800L) != 0) {
                LiveData<String> viewModelOwnerInputText = null;
                if (viewModelVar != null) {
                    viewModelOwnerInputText = viewModelVar.getOwnerInputText();
                }
                updateLiveDataRegistration(11, viewModelOwnerInputText);

                if (viewModelOwnerInputText != null) {
                    viewModelOwnerInputTextGet = viewModelOwnerInputText.getValue();
                }
        }
        if ((dirtyFlags & 0x141000L) != 0) {
                LiveData<String> viewModelColorText = null;
                if (viewModelVar != null) {
                    viewModelColorText = viewModelVar.getColorText();
                }
                updateLiveDataRegistration(12, viewModelColorText);

                // As with the brand text, only null versus non-null is used, to hide or show
                // colorText.
                boolean viewModelColorTextJavaLangObjectNull = (viewModelColorText != null ? viewModelColorText.getValue() : null) == (null);
            if((dirtyFlags & 0x141000L) != 0) {
                if(viewModelColorTextJavaLangObjectNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

            colorTextVisibility = ((viewModelColorTextJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x142000L) != 0) {
                LiveData<String> viewModelVehicleType = null;
                if (viewModelVar != null) {
                    viewModelVehicleType = viewModelVar.getVehicleType();
                }
                updateLiveDataRegistration(13, viewModelVehicleType);

                if (viewModelVehicleType != null) {
                    viewModelVehicleTypeGet = viewModelVehicleType.getValue();
                }
        }
        if ((dirtyFlags & 0x144000L) != 0) {
                LiveData<String> viewModelPhoto8 = null;
                if (viewModelVar != null) {
                    viewModelPhoto8 = viewModelVar.getPhoto8();
                }
                updateLiveDataRegistration(14, viewModelPhoto8);

                if (viewModelPhoto8 != null) {
                    viewModelPhoto8Get = viewModelPhoto8.getValue();
                }
        }
        if ((dirtyFlags & 0x148000L) != 0) {
                LiveData<Boolean> viewModelRegisterVisible = null;
                if (viewModelVar != null) {
                    viewModelRegisterVisible = viewModelVar.getRegisterVisible();
                }
                updateLiveDataRegistration(15, viewModelRegisterVisible);

                // A null or false value hides contentLayout and registerLayout together.
                boolean viewModelRegisterVisibleGet = ViewDataBinding.safeUnbox(viewModelRegisterVisible != null ? viewModelRegisterVisible.getValue() : null);
            if((dirtyFlags & 0x148000L) != 0) {
                if(viewModelRegisterVisibleGet) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }

            registerVisibility = ((viewModelRegisterVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x150000L) != 0) {
                LiveData<String> viewModelPhoto6 = null;
                if (viewModelVar != null) {
                    viewModelPhoto6 = viewModelVar.getPhoto6();
                }
                updateLiveDataRegistration(16, viewModelPhoto6);

                if (viewModelPhoto6 != null) {
                    viewModelPhoto6Get = viewModelPhoto6.getValue();
                }
        }
        if ((dirtyFlags & 0x160000L) != 0) {
                LiveData<ColorViewModel.ColorType> viewModelColorType = null;
                if (viewModelVar != null) {
                    viewModelColorType = viewModelVar.getColorType();
                }
                updateLiveDataRegistration(17, viewModelColorType);

                if (viewModelColorType != null) {
                    viewModelColorTypeGet = viewModelColorType.getValue();
                }

                // The color type drives two opposite visibilities: null shows registerText and
                // hides colorSwatch, and any set type does the reverse.
                boolean viewModelColorTypeJavaLangObjectNull = (viewModelColorTypeGet) == (null);
            if((dirtyFlags & 0x160000L) != 0) {
                if(viewModelColorTypeJavaLangObjectNull) {
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x800000000L;
                }
            }

            registerTextVisibility = ((viewModelColorTypeJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            colorSwatchVisibility = ((viewModelColorTypeJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
    }
    // The plate label text and both plate visibilities are updated together, only when slot 4, the
    // view model or a full rebind is dirty.
    if ((dirtyFlags & 0x140010L) != 0) {
        TextViewBindingAdapter.setText(this.plateLabel, viewModelPlateLabelGet);
        this.plateLabel.setVisibility(plateLabelVisibility);
        this.plateHintText.setVisibility(plateLabelVisibility);
    }
    if ((dirtyFlags & 0x140100L) != 0) {
        TextViewBindingAdapter.setText(this.plateInput, viewModelPlateInputGet);
        this.plateInput.setVisibility(plateInputVisibility);
    }
    if ((dirtyFlags & 0x150000L) != 0) {
        // Gets the slot 16 string, which may be null when the view model or its value is missing.
        ImageBindingsKt.bindImageSource(this.photo6View, viewModelPhoto6Get);
    }
    // Runs only on a full rebind, so listeners and the text watcher are attached once, not on
    // every LiveData change.
    if ((dirtyFlags & 0x100000L) != 0) {
        this.photo6View.setOnClickListener(photo6Listener);
        this.photo8View.setOnClickListener(photo8Listener);
        this.photo10View.setOnClickListener(photo10Listener);
        this.headerText.setOnClickListener(drivingLicenceSampleListener);
        this.ownerText.setOnClickListener(roadTransportSampleListener);
        this.subtitleText.setOnClickListener(roadBisSampleListener);
        // Only the InverseBindingListener is given, so each text change in carNoInput reaches
        // inputListener.onChange and flows into the view model.
        TextViewBindingAdapter.setTextWatcher(this.carNoInput, null, null, null, inputListener);
        this.licenceText.setOnClickListener(carNoInputListener);
        this.photo9View.setOnClickListener(photo9Listener);
        this.drivingAgentView.setOnClickListener(drivingAgentListener);
        this.photo2View.setOnClickListener(photo2Listener);
        this.photo3View.setOnClickListener(photo3Listener);
    }
    if ((dirtyFlags & 0x144000L) != 0) {
        ImageBindingsKt.bindImageSource(this.photo8View, viewModelPhoto8Get);
    }
    if ((dirtyFlags & 0x140004L) != 0) {
        ImageBindingsKt.bindImageSource(this.photo10View, viewModelPhoto10Get);
    }
    if ((dirtyFlags & 0x142000L) != 0) {
        // The vehicle type string, possibly null, goes through BasicInfoViewModel.setLengthText
        // rather than a plain setText.
        BasicInfoViewModel.setLengthText(this.vehicleTypeText, viewModelVehicleTypeGet);
    }
    if ((dirtyFlags & 0x140400L) != 0) {
        this.sampleLabel.setVisibility(drivingNoVisibility);
        // The driving number text and both visibilities share mask 0x140400, so they always change
        // together.
        TextViewBindingAdapter.setText(this.drivingNoText, viewModelDrivingNoGet);
        this.drivingNoText.setVisibility(drivingNoVisibility);
    }
    if ((dirtyFlags & 0x148000L) != 0) {
        this.contentLayout.setVisibility(registerVisibility);
        this.registerLayout.setVisibility(registerVisibility);
    }
    if ((dirtyFlags & 0x140001L) != 0) {
        TextViewBindingAdapter.setText(this.carNoInput, viewModelCarNoInputGet);
    }
    if ((dirtyFlags & 0x140040L) != 0) {
        this.brandText.setVisibility(brandTextVisibility);
    }
    if ((dirtyFlags & 0x141000L) != 0) {
        this.colorText.setVisibility(colorTextVisibility);
    }
    if ((dirtyFlags & 0x140002L) != 0) {
        TextViewBindingAdapter.setText(this.licenceText, viewModelLicenceNoGet);
    }
    if ((dirtyFlags & 0x160000L) != 0) {
        this.registerText.setVisibility(registerTextVisibility);
        // bindColorView receives the color type even when it is null, while colorSwatch is being
        // hidden in that case.
        BaseOcrVm.bindColorView(this.colorSwatch, viewModelColorTypeGet);
        this.colorSwatch.setVisibility(colorSwatchVisibility);
    }
    if ((dirtyFlags & 0x140020L) != 0) {
        ImageBindingsKt.bindImageSource(this.photo9View, viewModelPhoto9Get);
    }
    if ((dirtyFlags & 0x140800L) != 0) {
        TextViewBindingAdapter.setText(this.ownerInput, viewModelOwnerInputTextGet);
    }
    if ((dirtyFlags & 0x140200L) != 0) {
        this.ownerInput.setVisibility(ownerInputVisibility);
    }
    if ((dirtyFlags & 0x140008L) != 0) {
        ImageBindingsKt.bindImageSource(this.photo2View, viewModelPhoto2Get);
    }
    if ((dirtyFlags & 0x140080L) != 0) {
        ImageBindingsKt.bindImageSource(this.photo3View, viewModelPhoto3Get);
    }
  }
  // click callbacks, dispatched by the id given to each IndexedClickListener
  @Override
  public final void onItemClick(int _viewId, View view) {
    // Targets are read at tap time; with no activity or view model set, the tap does nothing. Id
    // 11 goes to the view model, ids 1, 5 and 7 open sample dialogs, id 4 opens the car number
    // dialog, and the rest pass a photo key string to onPhotoClicked.
    CreateCarActivity Activity = mActivity;

    switch(_viewId) {
      case 10: {
        if (Activity != null) {
          Activity.onPhotoClicked("10");
        }
        break;
      }
      case 11: {
        // Unlike every other case, this one calls the view model rather than the activity.
        CreateCarVm viewModelI1 = mViewModel;
        if (viewModelI1 != null) {
          viewModelI1.onDrivingAgentClicked();
        }
        break;
      }
      case 4: {
        if (Activity != null) {
          Activity.showCarNoInputDialog();
        }
        break;
      }
      case 8: {
        if (Activity != null) {
          Activity.onPhotoClicked("8");
        }
        break;
      }
      // Photo keys do not all follow the listener ids: id 3 from photo3View sends "11", id 6 from
      // photo6View sends "7" and id 2 from photo2View sends "6", while ids 8, 9 and 10 send their
      // own numbers.
      case 3: {
        if (Activity != null) {
          Activity.onPhotoClicked("11");
        }
        break;
      }
      case 9: {
        if (Activity != null) {
          Activity.onPhotoClicked("9");
        }
        break;
      }
      case 6: {
        if (Activity != null) {
          Activity.onPhotoClicked("7");
        }
        break;
      }
      case 2: {
        if (Activity != null) {
          Activity.onPhotoClicked("6");
        }
        break;
      }
      case 7: {
        if (Activity != null) {
          Activity.showSampleDialog(SampleDialog.SampleType.ROAD_BIS_CERT);
        }
        break;
      }
      case 5: {
        if (Activity != null) {
          Activity.showSampleDialog(SampleDialog.SampleType.ROAD_TRANSPORT_CERT);
        }
        break;
      }
      case 1: {
        if (Activity != null) {
          Activity.showSampleDialog(SampleDialog.SampleType.DRIVING_LICENCE);
        }
        break;
      }
      // Any number not made in the constructor falls through here and is ignored.
      default:
        break;
    }
  }
}
