/*
 * Shows the string from the view model's getColor() LiveData in thirdText. Setting the view model,
 * or a change in that LiveData, sets a bit in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears the flags under the lock, fetches the LiveData again, moves the observer
 * to it and writes its value. firstText and secondText are only looked up by id and are never
 * written here.
 */
package cmt.bratavik.com.lite.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimViewModel;

@SuppressWarnings("deprecation")
public class IdClaimBindingImpl extends IdClaimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to slots in the bindings array. Slot 0 is the root, and thirdText in slot
        // 1 is not found through this table.
        sViewsWithIds.put(R.id.secondText, 2);
        sViewsWithIds.put(R.id.firstText, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public IdClaimBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 covers the root plus the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IdClaimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and the color LiveData observed at index 0 uses it.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag thirdText carried in the layout once it has been mapped.
        this.thirdText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass runs even with no view model and sets
        // thirdText to null text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit for "everything". It falls inside the 0x7 mask tested in
            // executeBindings, so a full update runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id of the viewModel variable. Any other id returns false so the caller knows
        // the value was not taken.
        if (8 == variableId) {
            setViewModel((DriverClaimViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DriverClaimViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding know the viewModel property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Runs when the LiveData in local field 0 changes. fieldId 0 means its whole value changed,
     * which sets bit 0x1 and returns true so a rebind follows. Any other fieldId returns false.
     */
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<String> ViewModelText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps any flag set by another thread during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextGetValue = null;
        LiveData<String> viewModelText = null;
        DriverClaimViewModel viewModel = this.viewModel;

        // Runs when any of bits 0x1, 0x2 or 0x4 is set. For example, after setViewModel the flags
        // are 0x2, and 0x2 & 0x7 = 2, so the LiveData is read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    viewModelText = viewModel.getColor();
                }
                // Registering even a null LiveData drops the observer on the previous view model's
                // LiveData, so swapping view models leaves no old subscription behind.
                updateLiveDataRegistration(0, viewModelText);

                if (viewModelText != null) {
                    // read viewModel.color.getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model, or no value posted yet, null is passed and the text view shows
            // empty text.
            TextViewBindingAdapter.setText(this.thirdText, viewModelTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
