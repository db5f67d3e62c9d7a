/*
 * Keeps the views of a document re-upload screen in step with a ReUploadVm, and sends their clicks
 * to a ReUploadActivity or to the view model. The constructor maps the inflated layout into view
 * fields, creates eighteen indexed click listeners and marks everything dirty. After that,
 * setViewModel, setActivity and LiveData change callbacks set bits in mDirtyFlags and ask for a
 * rebind. executeBindings takes and clears those bits under the object lock and re-reads only the
 * LiveData whose bits are set, registering each one again as an observed source. It turns the
 * values into text, image sources, enabled states and visibilities, and writes them to the views
 * under the same masks. The car number EditText is two-way: edits flow back through
 * carNoChangeListener into the view model's carNoInput.
 */
package cmt.bratavik.com.lite.binding;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.generated.callback.IndexedClickListener;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.basicinfo.BaseOcrVm;
import cmt.bratavik.com.lite.module.verification.basicinfo.BasicInfoViewModel;
import cmt.chinaway.com.lite.module.verification.basicinfo.ReUploadVm;
import cmt.bratavik.com.lite.module.verification.ui.dialog.sample.SampleDialog;
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel;
import cmt.bratavik.com.lite.util.ImageBindingsKt;

/**
 * Acts as the single ClickHandler for every IndexedClickListener it creates. Each listener is
 * built with this instance and a number from 1 to 18, and onItemClick switches on that number.
 * Views are reached either as fields declared here or as fields of ViewDataBindingBase filled
 * through the super constructor.
 */
public class ReUploadActivityBinding extends ViewDataBindingBase
    implements IndexedClickListener.ClickHandler {

    /**
     * Null because the layout has no included layouts whose bindings must be mapped by
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression. Each id is given a fixed slot in the
     * array that mapBindings fills, so the constructor can still read those views by index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 52 to 76 go to id-only views. The slots below 52 come from the views' binding
        // tags, so together they fill all 77 slots that the public constructor asks mapBindings
        // for.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.pageSixTopBar, 52);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.photoLabelTop, 53);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.plateImageLabel, 54);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.photoLabelMiddle, 55);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.stepBarLayout, 56);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tipsLayout, 57);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.driverLicenceImageLabel, 58);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.roadTransportLicenceLayout, 59);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.roadTransportLicenceLabel, 60);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.emptyMeasuredView, 61);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.drivingLicenceImageLabel, 62);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.uploadMainView, 63);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.carTypeSelectImage, 64);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.carTypeSelectLayout, 65);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.carTypeSelectLabel, 66);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.waterMeasuredLabel, 67);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.measuredConstraintLayout, 68);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.platTextOne, 69);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.addImage, 70);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.platTextThree, 71);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.platTextTwo, 72);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.addImageTwo, 73);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.expiryDateLayout, 74);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.editText, 75);
        sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tipsImageView, 76);
    }

    // Writes the edited car number back into the view model
    private InverseBindingListener carNoChangeListener = new InverseBindingListener() {
        // Runs after the text in carNoEditText changes. It reads the current text and stores it in
        // the view model's carNoInput. If there is no view model, or carNoInput is null, the edit
        // is dropped and nothing in the view model changes.
        @Override
        public void onChange() {
            String carNoChangeInput = TextViewBindingAdapter.getTextString(carNoEditText);
            // Reads the outer binding's current view model when the edit happens, not when the
            // listener was created, so the write goes to whichever ReUploadVm the latest
            // setViewModel installed.
            BaseOcrVm viewModel = ReUploadActivityBinding.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> carNoInput = viewModel.getCarNoInput();
                if (carNoInput != null) {
                    // Setting the value marks local field 20 dirty through onFieldChange20, so the
                    // next pass writes the same string back to carNoEditText.
                    // TextViewBindingAdapter.setText leaves a TextView alone when its text already
                    // matches, which keeps this round trip from repeating.
                    carNoInput.setValue(carNoChangeInput);
                }
            }
        }
    };
    // Bits 0-32 track the view model's live data, bit 33 the view model, bit 34 the activity, bit 35 a full rebind
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout pageOneLayout;
    @NonNull
    private final android.widget.TextView pageOneLabel;
    @NonNull
    private final android.widget.TextView pageOneValue;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout pageTwoLayout;
    @NonNull
    private final android.widget.TextView pageTwoLabel;
    @NonNull
    private final android.widget.TextView pageTwoValue;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout pageThreeLayout;
    @NonNull
    private final android.widget.TextView pageThreeLabel;
    @NonNull
    private final android.widget.TextView pageThreeValue;
    @NonNull
    private final android.widget.TextView pageFourValue;
    @NonNull
    private final android.widget.TextView pageFourLabel;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout pageFiveLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout pageSixLayout;
    @NonNull
    private final android.widget.TextView photoTitleText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout photoLayout;
    @NonNull
    private final android.widget.TextView carNoValueText;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout carNoLayout;
    @NonNull
    private final android.widget.TextView carNoHintText;
    @NonNull
    private final android.widget.TextView carNoLabelText;
    @NonNull
    private final android.widget.LinearLayout sampleContainer;
    @NonNull
    private final android.widget.TextView sampleLabelOne;
    @NonNull
    private final android.widget.TextView sampleLabelTwo;
    @NonNull
    private final android.widget.EditText carNoEditText;
    @NonNull
    private final android.widget.ImageView carNoIcon;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout submitLayout;
    @NonNull
    private final android.widget.TextView submitLabel;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout extraLayout;
    @NonNull
    private final android.widget.TextView extraLabel;
    /**
     * This listener and the seventeen below are made once in the constructor and never replaced.
     * executeBindings attaches them only when the full-rebind bit is set, so a new view model or
     * activity leaves the existing click wiring in place.
     */
    @NonNull
    private final android.view.View.OnClickListener mClickCallback9;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback7;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback8;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback5;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback17;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback18;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback6;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback3;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback15;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback2;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback16;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback4;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback12;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback14;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback1;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback13;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback10;
    @NonNull
    private final android.view.View.OnClickListener mClickCallback11;

    /**
     * Lets generic data binding code set a layout variable by its numeric id. Id 8 is the view
     * model and id 1 is the activity. These are the same ids that setViewModel and setActivity
     * pass to notifyPropertyChanged. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            // The cast throws ClassCastException if a caller passes an object of the wrong type
            // for id 8. The same holds for id 1 and ReUploadActivity.
            setViewModel((ReUploadVm) variable);
        } else if (1 == variableId) {
            setActivity((cmt.bratavik.com.lite.module.verification.ReUploadActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Used when the layout root has already been inflated. It builds the binding from the view
     * tree of that root.
     */
    public ReUploadActivityBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the tree under root and returns an array of 77 slots. Tagged views
        // take the lower slots and sViewsWithIds places the id-only views at 52 and above. The
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }
    /**
     * The order of its steps matters: view fields are filled and untagged first, then the root is
     * tagged, and listeners are created, all before invalidateAll schedules the first pass that
     * reads them.
     */
    private ReUploadActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 33 passed to the base is the number of local field ids. It matches ids 0 to 32,
        // which are used by updateLiveDataRegistration in executeBindings and dispatched by
        // onFieldChange.
        super(bindingComponent, root, 33
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[62]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[52]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[27]
            );
        // mapBindings has already used the views' binding tags to find them. Setting each tag to
        // null clears them from the views once mapping is done. The same is done for every bound
        // view below.
        this.noticeText.setTag(null);
        this.headerText.setTag(null);
        this.statusText.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.imageFour.setTag(null);
        // Slot 0 holds the layout root, a FrameLayout, which is also passed as root to setRootTag.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[11];
        this.subtitleText.setTag(null);
        this.pageOneLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.pageOneLayout.setTag(null);
        this.pageOneLabel = (android.widget.TextView) bindings[14];
        this.pageOneLabel.setTag(null);
        this.pageOneValue = (android.widget.TextView) bindings[16];
        this.pageOneValue.setTag(null);
        this.pageTwoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.pageTwoLayout.setTag(null);
        this.pageTwoLabel = (android.widget.TextView) bindings[19];
        this.pageTwoLabel.setTag(null);
        this.pageTwoValue = (android.widget.TextView) bindings[21];
        this.pageTwoValue.setTag(null);
        this.pageThreeLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[23];
        this.pageThreeLayout.setTag(null);
        this.pageThreeLabel = (android.widget.TextView) bindings[24];
        this.pageThreeLabel.setTag(null);
        this.pageThreeValue = (android.widget.TextView) bindings[26];
        this.pageThreeValue.setTag(null);
        this.pageFourValue = (android.widget.TextView) bindings[28];
        this.pageFourValue.setTag(null);
        this.pageFourLabel = (android.widget.TextView) bindings[3];
        this.pageFourLabel.setTag(null);
        this.pageFiveLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[30];
        this.pageFiveLayout.setTag(null);
        this.pageSixLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[32];
        this.pageSixLayout.setTag(null);
        this.photoTitleText = (android.widget.TextView) bindings[34];
        this.photoTitleText.setTag(null);
        this.photoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[36];
        this.photoLayout.setTag(null);
        this.carNoValueText = (android.widget.TextView) bindings[37];
        this.carNoValueText.setTag(null);
        this.carNoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[38];
        this.carNoLayout.setTag(null);
        this.carNoHintText = (android.widget.TextView) bindings[39];
        this.carNoHintText.setTag(null);
        this.carNoLabelText = (android.widget.TextView) bindings[41];
        this.carNoLabelText.setTag(null);
        this.sampleContainer = (android.widget.LinearLayout) bindings[43];
        this.sampleContainer.setTag(null);
        this.sampleLabelOne = (android.widget.TextView) bindings[44];
        this.sampleLabelOne.setTag(null);
        this.sampleLabelTwo = (android.widget.TextView) bindings[46];
        this.sampleLabelTwo.setTag(null);
        this.carNoEditText = (android.widget.EditText) bindings[48];
        this.carNoEditText.setTag(null);
        this.carNoIcon = (android.widget.ImageView) bindings[50];
        this.carNoIcon.setTag(null);
        this.submitLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[51];
        this.submitLayout.setTag(null);
        this.submitLabel = (android.widget.TextView) bindings[7];
        this.submitLabel.setTag(null);
        this.extraLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.extraLayout.setTag(null);
        this.extraLabel = (android.widget.TextView) bindings[9];
        this.extraLabel.setTag(null);
        this.photoValueText.setTag(null);
        this.extraValueText.setTag(null);
        this.carNoCheckText.setTag(null);
        this.submitValueText.setTag(null);
        this.sampleTitleText.setTag(null);
        this.resultText.setTag(null);
        this.closeView.setTag(null);
        this.sampleDownloadView.setTag(null);
        this.sampleView.setTag(null);
        this.sampleIconView.setTag(null);
        this.sampleHelpView.setTag(null);
        // Records this binding on the root view, so the binding can later be looked up again from
        // that view.
        setRootTag(root);
        // listeners
        mClickCallback9 = new IndexedClickListener(this, 9);
        mClickCallback7 = new IndexedClickListener(this, 7);
        mClickCallback8 = new IndexedClickListener(this, 8);
        mClickCallback5 = new IndexedClickListener(this, 5);
        mClickCallback17 = new IndexedClickListener(this, 17);
        mClickCallback18 = new IndexedClickListener(this, 18);
        mClickCallback6 = new IndexedClickListener(this, 6);
        mClickCallback3 = new IndexedClickListener(this, 3);
        mClickCallback15 = new IndexedClickListener(this, 15);
        mClickCallback2 = new IndexedClickListener(this, 2);
        mClickCallback16 = new IndexedClickListener(this, 16);
        mClickCallback4 = new IndexedClickListener(this, 4);
        mClickCallback12 = new IndexedClickListener(this, 12);
        mClickCallback14 = new IndexedClickListener(this, 14);
        mClickCallback1 = new IndexedClickListener(this, 1);
        mClickCallback13 = new IndexedClickListener(this, 13);
        mClickCallback10 = new IndexedClickListener(this, 10);
        mClickCallback11 = new IndexedClickListener(this, 11);
        // Replaces the initial all-ones dirty value with only the full-rebind bit. The first
        // executeBindings pass therefore reads every LiveData, fills every view and attaches all
        // click listeners and the text watcher.
        invalidateAll();
    }

    /**
     * Asks for a complete refresh. It assigns only bit 35 rather than OR-ing it in. That is enough
     * because every compute mask and view-write mask in executeBindings that touches a view
     * includes bit 35, so all views are refreshed whatever other bits were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x800000000L;
            mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings instead of running it at once, so several invalidations before
        // the pass are folded into a single refresh.
        requestRebind();
    }

    /**
     * Reports whether a rebind is pending. It returns true while any dirty bit is set in either
     * flag word, and checks both words under the same lock that the setters and field handlers
     * use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldChange0((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onFieldChange1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onFieldChange2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onFieldChange3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onFieldChange4((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onFieldChange5((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onFieldChange6((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onFieldChange7((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onFieldChange8((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onFieldChange9((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onFieldChange10((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onFieldChange11((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onFieldChange12((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onFieldChange13((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onFieldChange14((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onFieldChange15((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onFieldChange16((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onFieldChange17((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onFieldChange18((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 19 :
                return onFieldChange19((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 20 :
                return onFieldChange20((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 21 :
                return onFieldChange21((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 22 :
                return onFieldChange22((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onFieldChange23((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 24 :
                return onFieldChange24((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 25 :
                return onFieldChange25((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 26 :
                return onFieldChange26((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 27 :
                return onFieldChange27((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 28 :
                return onFieldChange28((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 29 :
                return onFieldChange29((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 30 :
                return onFieldChange30((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 31 :
                return onFieldChange31((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 32 :
                return onFieldChange32((androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel.ColorType>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onFieldChange0(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange1(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange2(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange3(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange4(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange5(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange6(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange7(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange8(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange9(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange10(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange11(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange12(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange13(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange14(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange15(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange16(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange17(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange18(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange19(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange20(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange21(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange22(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x800000 is 1 << 23. It is tested through the mask 0xa00800000 in executeBindings, which
     * decides the visibility of submitLayout from the status code.
     */
    private boolean onFieldChange23(androidx.lifecycle.MutableLiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange24(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange25(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange26(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange27(androidx.lifecycle.MutableLiveData<java.lang.Integer> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange28(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange29(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange30(androidx.lifecycle.MutableLiveData<java.lang.Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange31(androidx.lifecycle.MutableLiveData<java.lang.String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100000000 is 1 << 32, one past int range, which is why the flags are a long. Bit 32
     * belongs to the color type. It is tested with 0xb00000000, the only mask that includes it.
     */
    private boolean onFieldChange32(androidx.lifecycle.MutableLiveData<cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel.ColorType> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind request. It first computes, for each group of views, the values whose
     * dirty bits are set, then writes only those groups to the views. A dirty bit is set by its
     * own LiveData, by a new view model (bit 33) or by a full rebind (bit 35).
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step. A change that arrives while this pass is
        // running sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags_1 = 0L;
        }
        // Reads the view model once, so every block in this pass works with the same instance even
        // if setViewModel runs on another thread meanwhile.
        ReUploadVm viewModel = mViewModel;
        String headerTextValue;
        int photoTitleVisibility;
        String sampleIconImage;
        int pageThreeValueVisibility;
        int extraValueVisibility;
        String sampleDownloadImage;
        String resultTextValue;
        String labelTextValue;
        int photoValueVisibility;
        int labelVisibility;
        String extraValueTextValue;
        int pageFourValueVisibility;
        int extraLayoutVisibility;
        int pageOneLayoutVisibility;
        String sampleViewImage;
        String hintTextValue;
        String imageTwoUrl;
        String carNoInput;
        String valueTextValue;
        String closeViewImage;
        int valueVisibility;
        int submitLayoutVisibility;
        String sampleHelpImage;
        int sampleContainerVisibility;
        String sampleTitleTextValue;
        int carNoIconVisibility;
        String carNoValue;
        String carNoCheckTextValue;
        int pageTwoLayoutVisibility;
        int carNoLayoutVisibility;
        ColorViewModel.ColorType colorType;
        int headerVisibility;
        String noticeTextValue;
        int noticeVisibility;
        String imageFourUrl;
        String statusTextValue;
        int statusVisibility;
        String imageThreeUrl;
        String submitValueTextValue;
        int hintVisibility;
        String imageOneUrl;
        int submitValueVisibility;
        int photoSectionVisibility;
        boolean carNoEnabled;
        int sampleTitleVisibility;
        // 0xbffffffff covers bits 0 to 35 except bit 34. A pass caused only by setActivity skips
        // all the computing and takes the else branch further down.
        if ((dirtyFlags & 0xbffffffffL) != 0L) {
            // Example mask: 0xa00000001 is bit 35 (full rebind), bit 33 (view model) and bit 0
            // (this LiveData). Every LiveData block below uses the same shape with its own low
            // bit, so a new view model re-reads all of them.
            if ((dirtyFlags & 0xa00000001L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getCarNoCheckText() : null;
                // Registers this LiveData as the source watched under id 0 in place of any earlier
                // one. With a null view model the source is null, so nothing is watched under that
                // id until a later view model supplies one.
                updateLiveDataRegistration(0, data);
                carNoCheckTextValue = data != null ? data.getValue() : null;
            } else {
                carNoCheckTextValue = null;
            }
            if ((dirtyFlags & 0xa00000002L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getSampleDownloadImage() : null;
                updateLiveDataRegistration(1, data);
                sampleDownloadImage = data != null ? data.getValue() : null;
            } else {
                sampleDownloadImage = null;
            }
            long noticeDirty = dirtyFlags & 0xa00000004L;
            if (noticeDirty != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getNoticeText() : null;
                updateLiveDataRegistration(2, data);
                noticeTextValue = data != null ? data.getValue() : null;
                // Only null hides the notice; an empty string still counts as present. For
                // example, "" keeps noticeText VISIBLE (0) with no text, while null makes it GONE
                // (8).
                boolean noticeMissing = noticeTextValue == null;
                if (noticeDirty != 0L) {
                    dirtyFlags |= noticeMissing ? 144115188075855872L : 72057594037927936L;
                }
                noticeVisibility = noticeMissing ? 8 : 0;
            } else {
                noticeTextValue = null;
                noticeVisibility = 0;
            }
            if ((dirtyFlags & 0xa00000008L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getSampleIconImage() : null;
                updateLiveDataRegistration(3, data);
                sampleIconImage = data != null ? data.getValue() : null;
            } else {
                sampleIconImage = null;
            }
            if ((dirtyFlags & 0xa00000010L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getPageThreeValue() : null;
                updateLiveDataRegistration(4, data);
                // Only whether the page-three value is null is used here; its text is not bound.
                // null gives GONE (8) and any string, even empty, gives VISIBLE (0).
                pageThreeValueVisibility = (data != null ? data.getValue() : null) == null ? 8 : 0;
            } else {
                pageThreeValueVisibility = 0;
            }
            if ((dirtyFlags & 0xa00000020L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getImageFour() : null;
                updateLiveDataRegistration(5, data);
                imageFourUrl = data != null ? data.getValue() : null;
            } else {
                imageFourUrl = null;
            }
            long labelDirty = dirtyFlags & 0xa00000040L;
            if (labelDirty != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getLabelText() : null;
                updateLiveDataRegistration(6, data);
                labelTextValue = data != null ? data.getValue() : null;
                boolean labelMissing = labelTextValue == null;
                if (labelDirty != 0L) {
                    dirtyFlags |= labelMissing ? 9007199254740992L : 4503599627370496L;
                }
                labelVisibility = labelMissing ? 8 : 0;
            } else {
                labelTextValue = null;
                labelVisibility = 0;
            }
            long photoSectionDirty = dirtyFlags & 0xa00000080L;
            if (photoSectionDirty != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowPhotoSection() : null;
                updateLiveDataRegistration(7, data);
                // safeUnbox turns a null Boolean into false. A missing LiveData or a null value
                // therefore hides the photo section, the same as an explicit false.
                boolean show = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (photoSectionDirty != 0L) {
                    dirtyFlags |= show ? 2251799813685248L : 1125899906842624L;
                }
                photoSectionVisibility = !show ? 8 : 0;
            } else {
                photoSectionVisibility = 0;
            }
            long extraValueDirty = dirtyFlags & 0xa00000100L;
            if (extraValueDirty != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowExtraValue() : null;
                updateLiveDataRegistration(8, data);
                boolean show = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (extraValueDirty != 0L) {
                    dirtyFlags |= show ? 549755813888L : 274877906944L;
                }
                extraValueVisibility = !show ? 8 : 0;
            } else {
                extraValueVisibility = 0;
            }
            if ((dirtyFlags & 0xa00000200L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getStatusText() : null;
                updateLiveDataRegistration(9, data);
                // The status text and its visibility are both taken from the same value. The write
                // phase also applies this visibility to pageOneValue.
                statusTextValue = data != null ? data.getValue() : null;
                statusVisibility = statusTextValue == null ? 8 : 0;
            } else {
                statusTextValue = null;
                statusVisibility = 0;
            }
            if ((dirtyFlags & 0xa00000400L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getExtraValueText() : null;
                updateLiveDataRegistration(10, data);
                extraValueTextValue = data != null ? data.getValue() : null;
            } else {
                extraValueTextValue = null;
            }
            long pageFourValueDirty = dirtyFlags & 0xa00000800L;
            if (pageFourValueDirty != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getPageFourValue() : null;
                updateLiveDataRegistration(11, data);
                // Like the page-three value, only null is tested here, and the text of the
                // page-four value is not shown by this binding.
                boolean pageFourValueMissing = (data != null ? data.getValue() : null) == null;
                if (pageFourValueDirty != 0L) {
                    dirtyFlags |= pageFourValueMissing ? 137438953472L : 68719476736L;
                }
                pageFourValueVisibility = pageFourValueMissing ? 8 : 0;
            } else {
                pageFourValueVisibility = 0;
            }
            if ((dirtyFlags & 0xa00001000L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowExtraLayout() : null;
                updateLiveDataRegistration(12, data);
                // A null Boolean or a missing LiveData counts as false, so extraLayout is GONE
                // until the view model reports true.
                extraLayoutVisibility = !ViewDataBinding.safeUnbox(data != null ? data.getValue() : null) ? 8 : 0;
            } else {
                extraLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0xa00002000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getImageThree() : null;
                updateLiveDataRegistration(13, data);
                imageThreeUrl = data != null ? data.getValue() : null;
            } else {
                imageThreeUrl = null;
            }
            if ((dirtyFlags & 0xa00004000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getImageOne() : null;
                updateLiveDataRegistration(14, data);
                imageOneUrl = data != null ? data.getValue() : null;
            } else {
                imageOneUrl = null;
            }
            long pageOneDirty = dirtyFlags & 0xa00008000L;
            if (pageOneDirty != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowPageOne() : null;
                updateLiveDataRegistration(15, data);
                boolean show = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (pageOneDirty != 0L) {
                    dirtyFlags |= show ? 576460752303423488L : 288230376151711744L;
                }
                pageOneLayoutVisibility = !show ? 8 : 0;
            } else {
                pageOneLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0xa00010000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getSampleViewImage() : null;
                updateLiveDataRegistration(16, data);
                sampleViewImage = data != null ? data.getValue() : null;
            } else {
                sampleViewImage = null;
            }
            long submitValueDirty = dirtyFlags & 0xa00020000L;
            if (submitValueDirty != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getSubmitValueText() : null;
                updateLiveDataRegistration(17, data);
                submitValueTextValue = data != null ? data.getValue() : null;
                boolean submitValueMissing = submitValueTextValue == null;
                if (submitValueDirty != 0L) {
                    dirtyFlags |= submitValueMissing ? 2305843009213693952L : 1152921504606846976L;
                }
                submitValueVisibility = submitValueMissing ? 8 : 0;
            } else {
                submitValueTextValue = null;
                submitValueVisibility = 0;
            }
            if ((dirtyFlags & 0xa00040000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getHintText() : null;
                updateLiveDataRegistration(18, data);
                hintTextValue = data != null ? data.getValue() : null;
                hintVisibility = hintTextValue == null ? 8 : 0;
            } else {
                hintTextValue = null;
                hintVisibility = 0;
            }
            if ((dirtyFlags & 0xa00080000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getImageTwo() : null;
                updateLiveDataRegistration(19, data);
                imageTwoUrl = data != null ? data.getValue() : null;
            } else {
                imageTwoUrl = null;
            }
            if ((dirtyFlags & 0xa00100000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getCarNoInput() : null;
                updateLiveDataRegistration(20, data);
                // This is the forward half of the two-way car number binding; carNoChangeListener
                // is the way back.
                carNoInput = data != null ? data.getValue() : null;
            } else {
                carNoInput = null;
            }
            long valueDirty = dirtyFlags & 0xa00200000L;
            if (valueDirty != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getValueText() : null;
                updateLiveDataRegistration(21, data);
                valueTextValue = data != null ? data.getValue() : null;
                boolean valueMissing = valueTextValue == null;
                if (valueDirty != 0L) {
                    dirtyFlags |= valueMissing ? 36028797018963968L : 18014398509481984L;
                }
                valueVisibility = valueMissing ? 8 : 0;
            } else {
                valueTextValue = null;
                valueVisibility = 0;
            }
            if ((dirtyFlags & 0xa00400000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getCloseViewImage() : null;
                updateLiveDataRegistration(22, data);
                closeViewImage = data != null ? data.getValue() : null;
            } else {
                closeViewImage = null;
            }
            if ((dirtyFlags & 0xa00800000L) != 0L) {
                LiveData<Integer> data = viewModel != null ? viewModel.getStatusCode() : null;
                updateLiveDataRegistration(23, data);
                // safeUnbox turns a null Integer into 0. Only a status of exactly 103 shows
                // submitLayout. For example, 103 gives VISIBLE (0), while 0, null or any other
                // code gives GONE (8).
                submitLayoutVisibility = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null) != 103 ? 8 : 0;
            } else {
                submitLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0xa01000000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getSampleHelpImage() : null;
                updateLiveDataRegistration(24, data);
                sampleHelpImage = data != null ? data.getValue() : null;
            } else {
                sampleHelpImage = null;
            }
            long sampleContainerDirty = dirtyFlags & 0xa02000000L;
            if (sampleContainerDirty != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowSampleContainer() : null;
                updateLiveDataRegistration(25, data);
                boolean show = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (sampleContainerDirty != 0L) {
                    dirtyFlags |= show ? 35184372088832L : 17592186044416L;
                }
                sampleContainerVisibility = !show ? 8 : 0;
            } else {
                sampleContainerVisibility = 0;
            }
            if ((dirtyFlags & 0xa04000000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getSampleTitleText() : null;
                updateLiveDataRegistration(26, data);
                sampleTitleTextValue = data != null ? data.getValue() : null;
                sampleTitleVisibility = sampleTitleTextValue == null ? 8 : 0;
            } else {
                sampleTitleTextValue = null;
                sampleTitleVisibility = 0;
            }
            if ((dirtyFlags & 0xa08000000L) != 0L) {
                LiveData<Integer> data = viewModel != null ? viewModel.getCarNoState() : null;
                updateLiveDataRegistration(27, data);
                // The car number controls are enabled only when the state is 0. A null state
                // unboxes to 0 and so enables them, while a state of 1 disables them.
                carNoEnabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null) == 0;
            } else {
                carNoEnabled = false;
            }
            // isCarNoIconVisible is a plain method, not LiveData, so nothing observes it. It is
            // read again only when a new view model is set or a full rebind runs, never when the
            // view model's own data changes.
            long viewModelDirty = dirtyFlags & 0xa00000000L;
            if (viewModelDirty != 0L) {
                // A null view model counts as false, which hides carNoIcon and picks the second
                // string resource for resultText.
                boolean carNoIconShown = viewModel != null ? viewModel.isCarNoIconVisible() : false;
                if (viewModelDirty != 0L) {
                    dirtyFlags |= carNoIconShown ? 2199023255552L : 1099511627776L;
                }
                carNoIconVisibility = carNoIconShown ? 0 : 8;
                Resources resources;
                int textId;
                if (carNoIconShown) {
                    // Both branches get their Resources from resultText and differ only in which
                    // string resource id they load. That string then becomes the text of
                    // resultText.
                    resources = resultText.getResources();
                    textId = 2131821323;
                } else {
                    resources = resultText.getResources();
                    textId = 2131821742;
                }
                resultTextValue = resources.getString(textId);
            } else {
                resultTextValue = null;
                carNoIconVisibility = 0;
            }
            if ((dirtyFlags & 0xa10000000L) != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getCarNoValue() : null;
                updateLiveDataRegistration(28, data);
                carNoValue = data != null ? data.getValue() : null;
            } else {
                carNoValue = null;
            }
            if ((dirtyFlags & 0xa20000000L) != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowPageTwo() : null;
                updateLiveDataRegistration(29, data);
                pageTwoLayoutVisibility = !ViewDataBinding.safeUnbox(data != null ? data.getValue() : null) ? 8 : 0;
            } else {
                pageTwoLayoutVisibility = 0;
            }
            long carNoLayoutDirty = 0xa40000000L & dirtyFlags;
            if (carNoLayoutDirty != 0L) {
                LiveData<Boolean> data = viewModel != null ? viewModel.getShowCarNoLayout() : null;
                updateLiveDataRegistration(30, data);
                // A null Boolean shows as false here too, so carNoLayout is GONE unless the view
                // model explicitly reports true.
                boolean show = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (carNoLayoutDirty != 0L) {
                    dirtyFlags |= show ? Long.MIN_VALUE : 4611686018427387904L;
                }
                carNoLayoutVisibility = !show ? 8 : 0;
            } else {
                carNoLayoutVisibility = 0;
            }
            long headerDirty = dirtyFlags & 0xa80000000L;
            if (headerDirty != 0L) {
                LiveData<String> data = viewModel != null ? viewModel.getHeaderText() : null;
                updateLiveDataRegistration(31, data);
                // The header visibility is also applied to subtitleText, so the subtitle
                // disappears whenever the header text is null.
                headerTextValue = data != null ? data.getValue() : null;
                boolean headerMissing = headerTextValue == null;
                if (headerDirty != 0L) {
                    dirtyFlags |= headerMissing ? 8796093022208L : 4398046511104L;
                }
                headerVisibility = headerMissing ? 8 : 0;
            } else {
                headerTextValue = null;
                headerVisibility = 0;
            }
            // This mask includes bit 32, which only the color type sets. A color change therefore
            // recomputes just this block and its writes.
            long colorTypeDirty = dirtyFlags & 0xb00000000L;
            if (colorTypeDirty != 0L) {
                LiveData<ColorViewModel.ColorType> data = viewModel != null ? viewModel.getColorType() : null;
                updateLiveDataRegistration(32, data);
                colorType = data != null ? data.getValue() : null;
                boolean colorTypeMissing = colorType == null;
                if (colorTypeDirty != 0L) {
                    long withFirst;
                    long second;
                    if (colorTypeMissing) {
                        withFirst = dirtyFlags | 0x800000000000L;
                        second = 562949953421312L;
                    } else {
                        withFirst = dirtyFlags | 0x400000000000L;
                        second = 281474976710656L;
                    }
                    dirtyFlags = withFirst | second;
                }
                // The two visibilities are always opposite. A null color type shows photoTitleText
                // and hides photoValueText; any non-null color type does the reverse.
                photoTitleVisibility = colorTypeMissing ? 0 : 8;
                photoValueVisibility = colorTypeMissing ? 8 : 0;
            } else {
                colorType = null;
                photoTitleVisibility = 0;
                photoValueVisibility = 0;
            }
        } else {
            // Reached when no computing bit is set, which means only the activity changed. These
            // defaults exist only so that each local is assigned. No write mask below can match,
            // so the pass leaves every view untouched.
            headerVisibility = 0;
            headerTextValue = null;
            statusTextValue = null;
            labelTextValue = null;
            valueTextValue = null;
            hintTextValue = null;
            imageOneUrl = null;
            hintVisibility = 0;
            statusVisibility = 0;
            noticeVisibility = 0;
            labelVisibility = 0;
            noticeTextValue = null;
            valueVisibility = 0;
            extraValueTextValue = null;
            carNoInput = null;
            sampleTitleTextValue = null;
            carNoValue = null;
            colorType = null;
            submitValueTextValue = null;
            imageFourUrl = null;
            imageThreeUrl = null;
            imageTwoUrl = null;
            closeViewImage = null;
            sampleViewImage = null;
            sampleHelpImage = null;
            carNoCheckTextValue = null;
            sampleIconImage = null;
            pageOneLayoutVisibility = 0;
            pageTwoLayoutVisibility = 0;
            submitValueVisibility = 0;
            photoSectionVisibility = 0;
            pageThreeValueVisibility = 0;
            pageFourValueVisibility = 0;
            photoTitleVisibility = 0;
            photoValueVisibility = 0;
            carNoEnabled = false;
            carNoLayoutVisibility = 0;
            sampleTitleVisibility = 0;
            sampleContainerVisibility = 0;
            carNoIconVisibility = 0;
            submitLayoutVisibility = 0;
            extraLayoutVisibility = 0;
            extraValueVisibility = 0;
            sampleDownloadImage = null;
            resultTextValue = null;
        }
        // Each write uses the same mask as the block that computed its values, so the default
        // values from a skipped block never reach a view. The notice visibility is also applied to
        // sampleLabelTwo.
        if ((dirtyFlags & 0xa00000004L) != 0L) {
            TextViewBindingAdapter.setText(this.noticeText, noticeTextValue);
            this.noticeText.setVisibility(noticeVisibility);
            this.sampleLabelTwo.setVisibility(noticeVisibility);
        }
        if ((dirtyFlags & 0xa80000000L) != 0L) {
            TextViewBindingAdapter.setText(this.headerText, headerTextValue);
            this.headerText.setVisibility(headerVisibility);
            this.subtitleText.setVisibility(headerVisibility);
        }
        // pageOneValue is shown or hidden together with statusText, following whether the status
        // text is null.
        if ((dirtyFlags & 0xa00000200L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
            this.statusText.setVisibility(statusVisibility);
            this.pageOneValue.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0xa00000040L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, labelTextValue);
            this.labelText.setVisibility(labelVisibility);
        }
        // submitLabel follows the value text: both are GONE when the value text is null.
        if ((dirtyFlags & 0xa00200000L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, valueTextValue);
            this.valueText.setVisibility(valueVisibility);
            this.submitLabel.setVisibility(valueVisibility);
        }
        // pageFourLabel shares the hint's visibility, so it hides whenever the hint text is null.
        if ((dirtyFlags & 0xa00040000L) != 0L) {
            TextViewBindingAdapter.setText(this.hintText, hintTextValue);
            this.hintText.setVisibility(hintVisibility);
            this.pageFourLabel.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0xa00004000L) != 0L) {
            ImageBindingsKt.bindImageSource(this.imageOne, imageOneUrl);
        }
        // Listener wiring runs only on a full rebind (bit 35). In practice that means the first
        // pass after the constructor and any later invalidateAll.
        if ((0x800000000L & dirtyFlags) != 0L) {
            this.imageOne.setOnClickListener(mClickCallback5);
            this.imageTwo.setOnClickListener(mClickCallback15);
            this.imageThree.setOnClickListener(mClickCallback17);
            this.imageFour.setOnClickListener(mClickCallback9);
            this.titleText.setOnClickListener(mClickCallback1);
            this.pageOneLabel.setOnClickListener(mClickCallback6);
            this.pageTwoLabel.setOnClickListener(mClickCallback8);
            this.pageThreeLabel.setOnClickListener(mClickCallback10);
            this.carNoHintText.setOnClickListener(mClickCallback14);
            this.sampleLabelOne.setOnClickListener(mClickCallback16);
            // The three nulls leave the before-change, on-change and after-change hooks empty.
            // Only the inverse listener is attached, and it pushes each edit into carNoInput.
            TextViewBindingAdapter.setTextWatcher(this.carNoEditText, null, null, null, carNoChangeListener);
            this.extraLabel.setOnClickListener(mClickCallback4);
            this.carNoCheckText.setOnClickListener(mClickCallback13);
            this.resultText.setOnClickListener(mClickCallback18);
            this.closeView.setOnClickListener(mClickCallback7);
            this.sampleDownloadView.setOnClickListener(mClickCallback11);
            this.sampleView.setOnClickListener(mClickCallback2);
            this.sampleIconView.setOnClickListener(mClickCallback3);
            this.sampleHelpView.setOnClickListener(mClickCallback12);
        }
        if ((0xa00080000L & dirtyFlags) != 0L) {
            ImageBindingsKt.bindImageSource(this.imageTwo, imageTwoUrl);
        }
        if ((0xa00002000L & dirtyFlags) != 0L) {
            ImageBindingsKt.bindImageSource(this.imageThree, imageThreeUrl);
        }
        if ((dirtyFlags & 0xa00000020L) != 0L) {
            ImageBindingsKt.bindImageSource(this.imageFour, imageFourUrl);
        }
        if ((0xa00008000L & dirtyFlags) != 0L) {
            this.pageOneLayout.setVisibility(pageOneLayoutVisibility);
        }
        if ((0xa20000000L & dirtyFlags) != 0L) {
            this.pageTwoLayout.setVisibility(pageTwoLayoutVisibility);
        }
        // pageTwoValue and submitValueText share one visibility, which depends on whether the
        // submit value text is null.
        if ((0xa00020000L & dirtyFlags) != 0L) {
            this.pageTwoValue.setVisibility(submitValueVisibility);
            TextViewBindingAdapter.setText(this.submitValueText, submitValueTextValue);
            this.submitValueText.setVisibility(submitValueVisibility);
        }
        // One flag controls four layouts together: page three, page five, page six and the photo
        // layout are all shown or all hidden.
        if ((0xa00000080L & dirtyFlags) != 0L) {
            this.pageThreeLayout.setVisibility(photoSectionVisibility);
            this.pageFiveLayout.setVisibility(photoSectionVisibility);
            this.pageSixLayout.setVisibility(photoSectionVisibility);
            this.photoLayout.setVisibility(photoSectionVisibility);
        }
        if ((dirtyFlags & 0xa00000010L) != 0L) {
            this.pageThreeValue.setVisibility(pageThreeValueVisibility);
        }
        if ((0xa00000800L & dirtyFlags) != 0L) {
            this.pageFourValue.setVisibility(pageFourValueVisibility);
        }
        // bindColorView is called even when the color type is null, and it decides for itself how
        // to show that. The visibility set just after it hides photoValueText in the null case
        // anyway.
        if ((0xb00000000L & dirtyFlags) != 0L) {
            this.photoTitleText.setVisibility(photoTitleVisibility);
            BaseOcrVm.bindColorView(this.photoValueText, colorType);
            this.photoValueText.setVisibility(photoValueVisibility);
        }
        if ((0xa10000000L & dirtyFlags) != 0L) {
            BasicInfoViewModel.setLengthText(this.carNoValueText, carNoValue);
        }
        // Both the value text and carNoCheckText follow the car number state. This is why
        // carNoCheckText, whose click opens the car number dialog, cannot be clicked while the
        // state is non-zero.
        if ((0xa08000000L & dirtyFlags) != 0L) {
            this.carNoValueText.setEnabled(carNoEnabled);
            this.carNoCheckText.setEnabled(carNoEnabled);
        }
        if ((0xa40000000L & dirtyFlags) != 0L) {
            this.carNoLayout.setVisibility(carNoLayoutVisibility);
        }
        // carNoLabelText is tied to whether the sample title is null, not to any car number value.
        if ((0xa04000000L & dirtyFlags) != 0L) {
            this.carNoLabelText.setVisibility(sampleTitleVisibility);
            TextViewBindingAdapter.setText(this.sampleTitleText, sampleTitleTextValue);
            this.sampleTitleText.setVisibility(sampleTitleVisibility);
        }
        if ((0xa02000000L & dirtyFlags) != 0L) {
            this.sampleContainer.setVisibility(sampleContainerVisibility);
        }
        if ((0xa00100000L & dirtyFlags) != 0L) {
            // If carNoInput holds the text the user just typed, setText finds it unchanged and
            // leaves the cursor where it is.
            TextViewBindingAdapter.setText(this.carNoEditText, carNoInput);
        }
        // Written only on a new view model or a full rebind, because the icon flag is not
        // observed.
        if ((0xa00000000L & dirtyFlags) != 0L) {
            this.carNoIcon.setVisibility(carNoIconVisibility);
            TextViewBindingAdapter.setText(this.resultText, resultTextValue);
        }
        if ((0xa00800000L & dirtyFlags) != 0L) {
            this.submitLayout.setVisibility(submitLayoutVisibility);
        }
        if ((0xa00001000L & dirtyFlags) != 0L) {
            this.extraLayout.setVisibility(extraLayoutVisibility);
        }
        if ((0xa00000400L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.extraValueText, extraValueTextValue);
        }
        if ((0xa00000100L & dirtyFlags) != 0L) {
            this.extraValueText.setVisibility(extraValueVisibility);
        }
        if ((dirtyFlags & 0xa00000001L) != 0L) {
            TextViewBindingAdapter.setText(this.carNoCheckText, carNoCheckTextValue);
        }
        if ((0xa00400000L & dirtyFlags) != 0L) {
            ImageBindingsKt.bindImageSource(this.closeView, closeViewImage);
        }
        if ((dirtyFlags & 0xa00000002L) != 0L) {
            ImageBindingsKt.bindImageSource(this.sampleDownloadView, sampleDownloadImage);
        }
        if ((0xa00010000L & dirtyFlags) != 0L) {
            ImageBindingsKt.bindImageSource(this.sampleView, sampleViewImage);
        }
        if ((dirtyFlags & 0xa00000008L) != 0L) {
            ImageBindingsKt.bindImageSource(this.sampleIconView, sampleIconImage);
        }
        if ((dirtyFlags & 0xa01000000L) != 0L) {
            ImageBindingsKt.bindImageSource(this.sampleHelpView, sampleHelpImage);
        }
    }

    /**
     * Receives every click from the eighteen indexed listeners, with sourceId set to the
     * listener's index. Each case reads mActivity or mViewModel when the click happens. If that
     * object is null, the click is ignored without error.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Index 1 is attached to titleText and opens the sample dialog for the ID type.
            case 1: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.ID);
                }
                break;
            }
            // Photo clicks pass a string key. By index and view: 2 sampleView gives "1", 3
            // sampleIconView "2", 5 imageOne "3", 7 closeView "4", 9 imageFour "5", 11
            // sampleDownloadView "6", 12 sampleHelpView "11", 15 imageTwo "7" and 17 imageThree
            // "8".
            case 2: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("1");
                }
                break;
            }
            case 3: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("2");
                }
                break;
            }
            // Index 4 comes from extraLabel. Index 14, from carNoHintText, opens the same
            // ROAD_TRANSPORT_CERT sample, so two different views lead to one dialog.
            case 4: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.ROAD_TRANSPORT_CERT);
                }
                break;
            }
            case 5: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("3");
                }
                break;
            }
            // Index 6 is attached to pageOneLabel, index 8 to pageTwoLabel and index 10 to
            // pageThreeLabel. Each opens its own sample type.
            case 6: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.DRIVER_LICENCE);
                }
                break;
            }
            case 7: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("4");
                }
                break;
            }
            case 8: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.QUALIFICATION_CART);
                }
                break;
            }
            case 9: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("5");
                }
                break;
            }
            case 10: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.DRIVING_LICENCE);
                }
                break;
            }
            case 11: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("6");
                }
                break;
            }
            case 12: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("11");
                }
                break;
            }
            // Index 13 comes from carNoCheckText, which executeBindings disables when the car
            // number state is non-zero.
            case 13: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showCarNoInputDialog();
                }
                break;
            }
            case 14: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.ROAD_TRANSPORT_CERT);
                }
                break;
            }
            case 15: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("7");
                }
                break;
            }
            // Index 16 is attached to sampleLabelOne and opens the ROAD_BIS_CERT sample.
            case 16: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.showSampleDialog(SampleDialog.SampleType.ROAD_BIS_CERT);
                }
                break;
            }
            case 17: {
                ReUploadActivity activity = mActivity;
                if (activity != null) {
                    activity.onPhotoClicked("8");
                }
                break;
            }
            // Index 18 comes from resultText. It is the only case that goes to the view model
            // instead of the activity, so a submit click does nothing until a view model is set.
            case 18: {
                ReUploadVm viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.submit();
                }
                break;
            }
            // No listener is created with any other index, so this branch only guards the switch.
            default:
                break;
        }
    }

    /**
     * Stores the activity used by click handling. The new value is read at the next click, not
     * during a binding pass.
     */
    @Override
    public void setActivity(@Nullable cmt.bratavik.com.lite.module.verification.ReUploadActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 34 is in none of the masks in executeBindings. The rebind below therefore takes
            // the else branch and changes no view; only the stored reference matters.
            mDirtyFlags |= 0x400000000L;
        }
        // Notifies observers of this binding that variable 1, the activity, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Installs the view model that all bound data comes from. Passing null is allowed and leads to
     * all data being read as null, with the defaults shown for each view.
     */
    @Override
    public void setViewModel(@Nullable ReUploadVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 33 is in every compute and write mask except the listener mask. The next pass
            // therefore re-reads every LiveData from the new view model and registers each again,
            // replacing the sources watched from the old one.
            mDirtyFlags |= 0x200000000L;
        }
        // Notifies observers of this binding that variable 8, the view model, has changed, before
        // the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
}
