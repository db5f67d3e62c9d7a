/*
 * Keeps the views of a certificate verification preview screen in step with a view model's
 * LiveData fields and routes their clicks to the view model or a preview activity. Twenty-five
 * LiveData values drive the screen. Their changes set bits in the shared mDirtyFlags mask, and the
 * setters set bits of their own. executeBindings then clears the mask under a lock, re-reads each
 * flagged value and updates only the views that depend on it. The values load photo URLs into
 * images, show or hide message labels by whether a text is null, and enable inputs. The plate
 * number EditText writes back into the view model through mDataChangeListener. Fifteen indexed
 * click listeners funnel into onItemClick, which opens sample dialogs, reports photo taps or
 * advances to the next step.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.generated.callback.IndexedClickListener;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.basicinfo.BaseOcrVm;
import cmt.bratavik.com.lite.module.verification.basicinfo.CertPreviewVm;
import cmt.bratavik.com.lite.module.verification.ui.dialog.sample.SampleDialog;
import cmt.bratavik.com.lite.ui.dialog.color.ColorViewModel;
import cmt.bratavik.com.lite.util.ImageBindingsKt;

/**
 * The view references passed to super and the mViewModel and mActivity fields are inherited. This
 * class keeps the remaining views privately. It implements the click handler contract so that one
 * method, onItemClick, serves all fifteen click listeners.
 */
public class CertVerifyPreviewBinding extends BaseVerificationBinding implements IndexedClickListener.ClickHandler {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps the resource id of each view that carries no binding expression to a fixed slot, 37 to
     * 53, in the bindings array. mapBindings can then find these views by id, and the private
     * constructor can pass them to the base class by slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_id_card_front, 37);
        sViewsWithIds.put(R.id.btn_driver_license, 38);
        sViewsWithIds.put(R.id.btn_driving_license, 39);
        sViewsWithIds.put(R.id.btn_driving_license_bg, 40);
        sViewsWithIds.put(R.id.btn_id_card_back, 41);
        sViewsWithIds.put(R.id.btn_driving_license_certificate_bottom, 42);
        sViewsWithIds.put(R.id.btn_insurance_policy, 43);
        sViewsWithIds.put(R.id.btn_driving_license_certificate_corner, 44);
        sViewsWithIds.put(R.id.layout_header, 45);
        sViewsWithIds.put(R.id.split_line_1, 46);
        sViewsWithIds.put(R.id.btn_border, 47);
        sViewsWithIds.put(R.id.btn_driving_license_top, 48);
        sViewsWithIds.put(R.id.label_text_view2, 49);
        sViewsWithIds.put(R.id.layout_bottom_container, 50);
        sViewsWithIds.put(R.id.label_text_view8, 51);
        sViewsWithIds.put(R.id.label_text_view9, 52);
        sViewsWithIds.put(R.id.label_text_view4, 53);
    }
    
    // Writes the edited text back into the view model's live data
    private androidx.databinding.InverseBindingListener mDataChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Called from the text watcher installed in executeBindings after each edit. It reads
            // the EditText's current content as a String.
            String field = TextViewBindingAdapter.getTextString(mInputField);

            // Copies the field into a local so that the null check and the write below act on the
            // same view model, even if setViewModel runs in between.
            BaseOcrVm viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            // With no view model bound, the typed text is not stored anywhere. Once a view model
            // is set, the next rebind overwrites the field with that model's plate number.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // This is the same LiveData that executeBindings registers under local field id 2.
                // A write here therefore comes back as a change and sets dirty bit 0x4.
                androidx.lifecycle.MutableLiveData<String> plateNumberAndroidDataBindingObservableField = viewModel.getPlateNumber();

                boolean plateNumberAndroidDataBindingObservableFieldJavaLangObjectNull = false;

                plateNumberAndroidDataBindingObservableFieldJavaLangObjectNull = (plateNumberAndroidDataBindingObservableField) != (null);
                if (plateNumberAndroidDataBindingObservableFieldJavaLangObjectNull) {
                    // setValue on MutableLiveData must run on the main thread, which holds for
                    // text watcher callbacks. The resulting rebind calls
                    // TextViewBindingAdapter.setText with the text just typed. That adapter skips
                    // the update when the contents are unchanged, so typing does not loop or reset
                    // the cursor.
                    plateNumberAndroidDataBindingObservableField.setValue(((String) field));
                }
            }
        }
    };
    
    /**
     * Root of the layout, bindings slot 0. Only its tag is cleared; no expression writes to it.
     */
    private final FrameLayout mRootLayout;
    
    /**
     * Clicking it opens the ID sample dialog through listener index 1.
     */
    private final TextView mNameLabel;
    
    /**
     * Its visibility follows the driver licence message: gone when that message is null, visible
     * otherwise.
     */
    private final TextView mPhotoHintLabel;
    
    /**
     * Clicking it opens the DRIVING_LICENCE sample dialog through listener index 6.
     */
    private final TextView mIdLabel;
    
    /**
     * Its visibility follows whether the view model's photo 6 tip is null.
     */
    private final TextView mCountLabel;
    
    /**
     * Its visibility follows whether the view model's photo 11 tip is null.
     */
    private final TextView mCardLabel;
    
    /**
     * Shown or hidden by the qualificationVisible LiveData. A null value counts as false and hides
     * it.
     */
    private final ConstraintLayout mContentLayout;
    
    /**
     * Clicking it opens the QUALIFICATION_CART sample dialog through listener index 9.
     */
    private final TextView mTitleLabel;
    
    /**
     * Its visibility tracks the qualification message, in step with the qualificationMessage view.
     */
    private final TextView mLimitLabel;
    
    /**
     * Visible only while the color type is null, so it is the opposite of colorText, which is
     * visible only when a color type is present.
     */
    private final TextView mTipLabel;
    
    /**
     * Shares the roadCertVisible visibility with mButtonRow.
     */
    private final ConstraintLayout mFormLayout;
    
    /**
     * Clicking it opens the ROAD_TRANSPORT_CERT sample dialog through listener index 11.
     */
    private final TextView mSubmitLabel;
    
    /**
     * Its visibility tracks the road transport message, together with the roadTransportMessage
     * view.
     */
    private final TextView mStatusLabel;
    
    /**
     * Its visibility follows whether the ID card note is null. The note text itself is written to
     * the idCardNote view, not to this one.
     */
    private final TextView mPhotoLabel;
    
    /**
     * Hidden or shown together with mFormLayout by roadCertVisible.
     */
    private final LinearLayout mButtonRow;
    
    /**
     * Clicking it opens the ROAD_BIS_CERT sample dialog through listener index 13.
     */
    private final TextView mCancelLabel;
    
    /**
     * Its visibility follows the road BIS message, together with the roadBisMessage view.
     */
    private final TextView mNoteLabel;
    
    /**
     * Two-way plate number field. Its text comes from getPlateNumber, and edits go back through
     * mDataChangeListener. It is enabled only when the plate number state is 0.
     */
    private final EditText mInputField;
    
    /**
     * Its visibility follows whether the ID card tip is null. No text is bound to it.
     */
    private final TextView mErrorLabel;
    
    /**
     * Clicking it opens the DRIVER_LICENCE sample dialog through listener index 4.
     */
    private final TextView mHelpLabel;
    
    /**
     * Each listener field is built in the constructor with its own index from 1 to 15, and
     * onItemClick switches on that index. The listeners are attached to their views once, in the
     * full-rebind pass of executeBindings, and are not re-attached on later passes.
     */
    private final View.OnClickListener mPhoto5Listener;
    
    private final View.OnClickListener mRoadBisListener;
    
    private final View.OnClickListener mRoadTransportListener;
    
    private final View.OnClickListener mSubmitListener;
    
    private final View.OnClickListener mPhoto8Listener;
    
    private final View.OnClickListener mPhoto11Listener;
    
    private final View.OnClickListener mQualificationListener;
    
    private final View.OnClickListener mDrivingLicenceListener;
    
    private final View.OnClickListener mPhoto1Listener;
    
    private final View.OnClickListener mPhoto6Listener;
    
    private final View.OnClickListener mDriverLicenceListener;
    
    private final View.OnClickListener mPhoto7Listener;
    
    private final View.OnClickListener mPhoto2Listener;
    
    private final View.OnClickListener mPhoto4Listener;
    
    private final View.OnClickListener mIdListener;
    
    /**
     * Pending work as a bitmask, read and written only under synchronized(this). Bits 0–24 (0x1 to
     * 0x1000000) stand for the LiveData registered under local field ids 0–24. Bit 25 (0x2000000)
     * means the view model was replaced, bit 26 (0x4000000) the activity, and bit 27 (0x8000000) a
     * full rebind. It starts at -1, every bit set, so hasPendingBindings reports true until the
     * constructor's forceRebind narrows it to bit 27.
     */
    private long mDirtyFlags = -1L;

    
    /**
     * Sets a layout variable by its id: 8 is the view model and 1 is the preview activity. Any
     * other id returns false, so the caller learns that this layout has no such variable. A value
     * of the wrong type fails the cast with ClassCastException, while null is accepted and stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((CertPreviewVm) variable);
        } else if (1 == variableId) {
            setPreviewActivity((CertVerifyPreviewActivity2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPreviewActivity(CertVerifyPreviewActivity2 PreviewActivity) {
        // Stored before the flag is raised so that a rebind triggered by the flag sees the new
        // activity.
        this.mActivity = PreviewActivity;
        synchronized(this) {
            // Bit 26 lies outside the 0xbffffff mask that gates all work in executeBindings
            // (0x4000000 & 0xbffffff is 0). This rebind therefore touches no views. The change
            // still takes effect at once, because onItemClick reads mActivity at click time.
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(CertPreviewVm ViewModel) {
        // Bit 25 is part of every section mask (0xa000000 is bits 25 and 27). Replacing the view
        // model therefore makes every section re-read its value from the new model and move its
        // LiveData registration there.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public CertVerifyPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the 54 views, slots 0 to 53, from the inflated tree. Views with binding
        // expressions are found by their layout tags, and the rest through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private CertVerifyPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 25 is the number of local field ids, 0 to 24, that onFieldChange handles. The views
        // after it are passed by position, so their order must match the base class constructor's
        // parameters and the slot numbers in sViewsWithIds.
        super(bindingComponent, root, 25
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[43]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[37]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            );
        // mapBindings has already used the layout tags to locate these views. Clearing them leaves
        // the views untagged.
        this.roadBisMessage.setTag(null);
        this.driverLicenceMessage.setTag(null);
        this.drivingLicenceMessage.setTag(null);
        this.idCardMessage.setTag(null);
        this.idCardNote.setTag(null);
        this.photo7Image.setTag(null);
        this.photo8Image.setTag(null);
        this.photo5Image.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mNameLabel = (android.widget.TextView) bindings[1];
        this.mNameLabel.setTag(null);
        this.mPhotoHintLabel = (android.widget.TextView) bindings[10];
        this.mPhotoHintLabel.setTag(null);
        this.mIdLabel = (android.widget.TextView) bindings[12];
        this.mIdLabel.setTag(null);
        this.mCountLabel = (android.widget.TextView) bindings[14];
        this.mCountLabel.setTag(null);
        this.mCardLabel = (android.widget.TextView) bindings[16];
        this.mCardLabel.setTag(null);
        this.mContentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.mContentLayout.setTag(null);
        this.mTitleLabel = (android.widget.TextView) bindings[19];
        this.mTitleLabel.setTag(null);
        this.mLimitLabel = (android.widget.TextView) bindings[21];
        this.mLimitLabel.setTag(null);
        this.mTipLabel = (android.widget.TextView) bindings[24];
        this.mTipLabel.setTag(null);
        this.mFormLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[25];
        this.mFormLayout.setTag(null);
        this.mSubmitLabel = (android.widget.TextView) bindings[26];
        this.mSubmitLabel.setTag(null);
        this.mStatusLabel = (android.widget.TextView) bindings[28];
        this.mStatusLabel.setTag(null);
        this.mPhotoLabel = (android.widget.TextView) bindings[3];
        this.mPhotoLabel.setTag(null);
        this.mButtonRow = (android.widget.LinearLayout) bindings[30];
        this.mButtonRow.setTag(null);
        this.mCancelLabel = (android.widget.TextView) bindings[31];
        this.mCancelLabel.setTag(null);
        this.mNoteLabel = (android.widget.TextView) bindings[33];
        this.mNoteLabel.setTag(null);
        this.mInputField = (android.widget.EditText) bindings[35];
        this.mInputField.setTag(null);
        this.mErrorLabel = (android.widget.TextView) bindings[7];
        this.mErrorLabel.setTag(null);
        this.mHelpLabel = (android.widget.TextView) bindings[8];
        this.mHelpLabel.setTag(null);
        this.colorText.setTag(null);
        this.qualificationMessage.setTag(null);
        this.roadTransportMessage.setTag(null);
        this.submitButton.setTag(null);
        this.photo4Image.setTag(null);
        this.photo6Image.setTag(null);
        this.photo1Image.setTag(null);
        this.photo2Image.setTag(null);
        this.photo11Image.setTag(null);
        // Stores this binding on the root view so that later lookups from the root return this
        // instance.
        setRootTag(root);
        // The index given to each listener is the case it reaches in onItemClick. For example,
        // index 10 leads to onPhotoClicked("5"), and this listener is attached to photo5Image.
        mPhoto5Listener = new IndexedClickListener(this, 10);
        mRoadBisListener = new IndexedClickListener(this, 13);
        mRoadTransportListener = new IndexedClickListener(this, 11);
        mSubmitListener = new IndexedClickListener(this, 15);
        mPhoto8Listener = new IndexedClickListener(this, 14);
        mPhoto11Listener = new IndexedClickListener(this, 8);
        mQualificationListener = new IndexedClickListener(this, 9);
        mDrivingLicenceListener = new IndexedClickListener(this, 6);
        mPhoto1Listener = new IndexedClickListener(this, 2);
        mPhoto6Listener = new IndexedClickListener(this, 7);
        mDriverLicenceListener = new IndexedClickListener(this, 4);
        mPhoto7Listener = new IndexedClickListener(this, 12);
        mPhoto2Listener = new IndexedClickListener(this, 3);
        mPhoto4Listener = new IndexedClickListener(this, 5);
        mIdListener = new IndexedClickListener(this, 1);
        // Runs last, after every listener field exists, because the full-rebind pass it requests
        // is the one that attaches those listeners.
        forceRebind();
    }

    /**
     * Replaces the whole mask with bit 27 instead of adding to it. 0x8000000 hits every section
     * mask (0xa00000x and 0xb000000), so one pass recomputes every value and attaches all
     * listeners.
     */
    public void forceRebind() {
        synchronized(this) {
            mDirtyFlags = 0x8000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including bit 26 alone, even though such a pass updates
        // no views.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubmitEnabled((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeAlertText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeIdText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeCountText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeHintText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeTitleText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeLabelText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeFlagState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeFlagText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeStatusText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 10 :
                return onChangeNoticeText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 11 :
                return onChangePhotoText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 12 :
                return onChangeTipText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 13 :
                return onChangeInfoText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 14 :
                return onChangeVisibleText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 15 :
                return onChangeCountValue((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 16 :
                return onChangeLabelTwo((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 17 :
                return onChangeEnabledFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 18 :
                return onChangeDetailText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 19 :
                return onChangeOptionFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 20 :
                return onChangeCodeText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 21 :
                return onChangeDateText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 22 :
                return onChangeImageFlag((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 23 :
                return onChangeFooterText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 24 :
                return onChangeDialogState((androidx.lifecycle.MutableLiveData<ColorViewModel.ColorType>) object, fieldId);
        }
        return false;
    }
    /**
     * Accepts only fieldId 0, the whole-object change that LiveData reports. It marks bit 0, which
     * the section reading getIdCardLocked checks. Each handler below follows the same pattern with
     * the next bit.
     */
    private boolean onChangeSubmitEnabled(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlertText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagState(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoticeText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotoText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTipText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountValue(androidx.lifecycle.MutableLiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLabelTwo(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionFlag(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDateText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageFlag(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooterText(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 24 is the color type. Its bit 0x1000000 is checked by the 0xb000000 mask (bits 24,
     * 25 and 27) in executeBindings.
     */
    private boolean onChangeDialogState(androidx.lifecycle.MutableLiveData<ColorViewModel.ColorType> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Index 15 comes from submitButton. It is the one click that goes to the view model
            // instead of the activity.
            case 15: {
                CertPreviewVm viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onNextStep();
                }
                break;
            }
            case 11: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.showSampleDialog(SampleDialog.SampleType.ROAD_TRANSPORT_CERT);
                }
                break;
            }
            case 13: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.showSampleDialog(SampleDialog.SampleType.ROAD_BIS_CERT);
                }
                break;
            }
            // Index 8 comes from photo11Image, so the photo key passed is "11", not "8".
            case 8: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("11");
                }
                break;
            }
            case 9: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.showSampleDialog(SampleDialog.SampleType.QUALIFICATION_CART);
                }
                break;
            }
            // Index 7 comes from photo6Image.
            case 7: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("6");
                }
                break;
            }
            case 2: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("1");
                }
                break;
            }
            // Index 12 comes from photo7Image.
            case 12: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("7");
                }
                break;
            }
            case 14: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("8");
                }
                break;
            }
            case 1: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.showSampleDialog(SampleDialog.SampleType.ID);
                }
                break;
            }
            // Index 10 comes from photo5Image.
            case 10: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("5");
                }
                break;
            }
            case 3: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("2");
                }
                break;
            }
            case 6: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.showSampleDialog(SampleDialog.SampleType.DRIVING_LICENCE);
                }
                break;
            }
            case 4: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.showSampleDialog(SampleDialog.SampleType.DRIVER_LICENCE);
                }
                break;
            }
            // Index 5 comes from photo4Image.
            case 5: {
                CertVerifyPreviewActivity2 previewActivity = mActivity;
                boolean previewActivityJavaLangObjectNull = false;
                previewActivityJavaLangObjectNull = (previewActivity) != (null);
                if (previewActivityJavaLangObjectNull) {
                    previewActivity.onPhotoClicked("4");
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step. A LiveData change that arrives during the pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one view model, even if setViewModel runs
        // meanwhile.
        CertPreviewVm viewModel = mViewModel;
        int colorEmptyVisibility;
        int idCardTipVisibility;
        String plateNumberValue;
        String photo6UrlValue;
        int roadBisMessageVisibility;
        String roadBisMessageValue;
        String photo2UrlValue;
        int idCardMessageVisibility;
        int colorTextVisibility;
        String photo4UrlValue;
        boolean submitEnabled;
        int drivingLicenceMessageVisibility;
        String driverLicenceMessageValue;
        int driverLicenceMessageVisibility;
        String roadTransportMessageValue;
        boolean plateNumberEnabled;
        int photo11TipVisibility;
        int qualificationVisibility;
        String photo1UrlValue;
        String idCardNoteValue;
        ColorViewModel.ColorType colorTypeValue;
        int idCardNoteVisibility;
        String idCardMessageValue;
        int photo6TipVisibility;
        String photo11UrlValue;
        String drivingLicenceMessageValue;
        String photo8UrlValue;
        String photo7UrlValue;
        String qualificationMessageValue;
        String photo5UrlValue;
        int qualificationMessageVisibility;
        int roadCertVisibility;
        int roadTransportMessageVisibility;
        boolean idCardPhotosEnabled;

        // 0xbffffff covers bits 0–25 and 27. Only a pass triggered by nothing but bit 26, the
        // activity change, skips every read.
        if ((dirtyFlags & 0xbffffffL) != 0) {
            // Each section's mask is its own bit plus 0x2000000 and 0x8000000. For example, if
            // only the locked flag changed, the flags are 0x1: 0x1 & 0xa000001 is nonzero, so this
            // section runs, while 0x1 & 0xa000002 is 0, so the next section is skipped.
            if ((dirtyFlags & 0xa000001L) != 0) {
                LiveData<Boolean> viewModelIdCardLocked = null;
                if (viewModel != null) {
                    viewModelIdCardLocked = viewModel.getIdCardLocked();
                }
                // Ties this LiveData to local id 0 so that its changes reach onFieldChange.
                // Passing a different LiveData moves the observation, and passing null ends it.
                updateLiveDataRegistration(0, viewModelIdCardLocked);
                // Inverts the locked flag, and safeUnbox treats null as false. For example, locked
                // null gives enabled true, and locked true gives enabled false for both ID card
                // photos.
                idCardPhotosEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelIdCardLocked != null ? viewModelIdCardLocked.getValue() : null));
            } else {
                // The defaults in these else branches only satisfy definite assignment. The apply
                // phase touches a view only under the same mask that fills the value, so a default
                // never reaches a view.
                idCardPhotosEnabled = false;
            }
            if ((dirtyFlags & 0xa000002L) != 0) {
                LiveData<String> viewModelIdCardMessage = null;
                if (viewModel != null) {
                    viewModelIdCardMessage = viewModel.getIdCardMessage();
                }
                updateLiveDataRegistration(1, viewModelIdCardMessage);
                idCardMessageValue = viewModelIdCardMessage != null ? viewModelIdCardMessage.getValue() : null;
                boolean idCardMessageNull = idCardMessageValue == null;
                if ((dirtyFlags & 0xa000002L) != 0) {
                    dirtyFlags |= idCardMessageNull ? 549755813888L : 274877906944L;
                }
                // A null message hides the view, and any non-null message shows it with that text.
                idCardMessageVisibility = idCardMessageNull ? View.GONE : View.VISIBLE;
            } else {
                idCardMessageValue = null;
                idCardMessageVisibility = 0;
            }
            if ((dirtyFlags & 0xa000004L) != 0) {
                LiveData<String> viewModelPlateNumber = null;
                if (viewModel != null) {
                    viewModelPlateNumber = viewModel.getPlateNumber();
                }
                // Local id 2 is the plate number, the same LiveData that mDataChangeListener
                // writes to.
                updateLiveDataRegistration(2, viewModelPlateNumber);
                plateNumberValue = viewModelPlateNumber != null ? viewModelPlateNumber.getValue() : null;
            } else {
                plateNumberValue = null;
            }
            if ((dirtyFlags & 0xa000008L) != 0) {
                LiveData<String> viewModelIdCardTip = null;
                if (viewModel != null) {
                    viewModelIdCardTip = viewModel.getIdCardTip();
                }
                updateLiveDataRegistration(3, viewModelIdCardTip);
                boolean idCardTipNull = (viewModelIdCardTip != null ? viewModelIdCardTip.getValue() : null) == null;
                if ((dirtyFlags & 0xa000008L) != 0) {
                    dirtyFlags |= idCardTipNull ? 8589934592L : 4294967296L;
                }
                // Only whether the tip is null matters; its text is not used.
                idCardTipVisibility = idCardTipNull ? View.GONE : View.VISIBLE;
            } else {
                idCardTipVisibility = 0;
            }
            if ((dirtyFlags & 0xa000010L) != 0) {
                LiveData<String> viewModelPhoto6Url = null;
                if (viewModel != null) {
                    viewModelPhoto6Url = viewModel.getPhoto6Url();
                }
                updateLiveDataRegistration(4, viewModelPhoto6Url);
                photo6UrlValue = viewModelPhoto6Url != null ? viewModelPhoto6Url.getValue() : null;
            } else {
                photo6UrlValue = null;
            }
            if ((dirtyFlags & 0xa000020L) != 0) {
                LiveData<String> viewModelRoadBisMessage = null;
                if (viewModel != null) {
                    viewModelRoadBisMessage = viewModel.getRoadBisMessage();
                }
                updateLiveDataRegistration(5, viewModelRoadBisMessage);
                roadBisMessageValue = viewModelRoadBisMessage != null ? viewModelRoadBisMessage.getValue() : null;
                boolean roadBisMessageNull = roadBisMessageValue == null;
                if ((dirtyFlags & 0xa000020L) != 0) {
                    dirtyFlags |= roadBisMessageNull ? 34359738368L : 17179869184L;
                }
                roadBisMessageVisibility = roadBisMessageNull ? View.GONE : View.VISIBLE;
            } else {
                roadBisMessageVisibility = 0;
                roadBisMessageValue = null;
            }
            if ((dirtyFlags & 0xa000040L) != 0) {
                LiveData<String> viewModelPhoto4Url = null;
                if (viewModel != null) {
                    viewModelPhoto4Url = viewModel.getPhoto4Url();
                }
                updateLiveDataRegistration(6, viewModelPhoto4Url);
                photo4UrlValue = viewModelPhoto4Url != null ? viewModelPhoto4Url.getValue() : null;
            } else {
                photo4UrlValue = null;
            }
            if ((dirtyFlags & 0xa000080L) != 0) {
                LiveData<Boolean> viewModelSubmitEnabled = null;
                if (viewModel != null) {
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
                updateLiveDataRegistration(7, viewModelSubmitEnabled);
                // A null submitEnabled unboxes to false, so the submit button stays disabled until
                // the view model sets a value.
                submitEnabled = ViewDataBinding.safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0xa000100L) != 0) {
                LiveData<String> viewModelPhoto2Url = null;
                if (viewModel != null) {
                    viewModelPhoto2Url = viewModel.getPhoto2Url();
                }
                updateLiveDataRegistration(8, viewModelPhoto2Url);
                photo2UrlValue = viewModelPhoto2Url != null ? viewModelPhoto2Url.getValue() : null;
            } else {
                photo2UrlValue = null;
            }
            if ((dirtyFlags & 0xa000200L) != 0) {
                LiveData<String> viewModelPhoto6Tip = null;
                if (viewModel != null) {
                    viewModelPhoto6Tip = viewModel.getPhoto6Tip();
                }
                updateLiveDataRegistration(9, viewModelPhoto6Tip);
                boolean photo6TipNull = (viewModelPhoto6Tip != null ? viewModelPhoto6Tip.getValue() : null) == null;
                if ((dirtyFlags & 0xa000200L) != 0) {
                    dirtyFlags |= photo6TipNull ? 8796093022208L : 4398046511104L;
                }
                // The photo 6 tip drives mCountLabel's visibility only.
                photo6TipVisibility = photo6TipNull ? View.GONE : View.VISIBLE;
            } else {
                photo6TipVisibility = 0;
            }
            if ((dirtyFlags & 0xa000400L) != 0) {
                LiveData<String> viewModelPhoto11Url = null;
                if (viewModel != null) {
                    viewModelPhoto11Url = viewModel.getPhoto11Url();
                }
                updateLiveDataRegistration(10, viewModelPhoto11Url);
                photo11UrlValue = viewModelPhoto11Url != null ? viewModelPhoto11Url.getValue() : null;
            } else {
                photo11UrlValue = null;
            }
            if ((dirtyFlags & 0xa000800L) != 0) {
                LiveData<String> viewModelPhoto5Url = null;
                if (viewModel != null) {
                    viewModelPhoto5Url = viewModel.getPhoto5Url();
                }
                updateLiveDataRegistration(11, viewModelPhoto5Url);
                photo5UrlValue = viewModelPhoto5Url != null ? viewModelPhoto5Url.getValue() : null;
            } else {
                photo5UrlValue = null;
            }
            if ((dirtyFlags & 0xa001000L) != 0) {
                LiveData<String> viewModelDrivingLicenceMessage = null;
                if (viewModel != null) {
                    viewModelDrivingLicenceMessage = viewModel.getDrivingLicenceMessage();
                }
                updateLiveDataRegistration(12, viewModelDrivingLicenceMessage);
                drivingLicenceMessageValue = viewModelDrivingLicenceMessage != null ? viewModelDrivingLicenceMessage.getValue() : null;
                boolean drivingLicenceMessageNull = drivingLicenceMessageValue == null;
                if ((dirtyFlags & 0xa001000L) != 0) {
                    dirtyFlags |= drivingLicenceMessageNull ? 536870912L : 268435456L;
                }
                drivingLicenceMessageVisibility = drivingLicenceMessageNull ? View.GONE : View.VISIBLE;
            } else {
                drivingLicenceMessageValue = null;
                drivingLicenceMessageVisibility = 0;
            }
            if ((dirtyFlags & 0xa002000L) != 0) {
                LiveData<String> viewModelDriverLicenceMessage = null;
                if (viewModel != null) {
                    viewModelDriverLicenceMessage = viewModel.getDriverLicenceMessage();
                }
                updateLiveDataRegistration(13, viewModelDriverLicenceMessage);
                driverLicenceMessageValue = viewModelDriverLicenceMessage != null ? viewModelDriverLicenceMessage.getValue() : null;
                boolean driverLicenceMessageNull = driverLicenceMessageValue == null;
                if ((dirtyFlags & 0xa002000L) != 0) {
                    dirtyFlags |= driverLicenceMessageNull ? 562949953421312L : 281474976710656L;
                }
                driverLicenceMessageVisibility = driverLicenceMessageNull ? View.GONE : View.VISIBLE;
            } else {
                driverLicenceMessageValue = null;
                driverLicenceMessageVisibility = 0;
            }
            if ((dirtyFlags & 0xa004000L) != 0) {
                LiveData<String> viewModelRoadTransportMessage = null;
                if (viewModel != null) {
                    viewModelRoadTransportMessage = viewModel.getRoadTransportMessage();
                }
                updateLiveDataRegistration(14, viewModelRoadTransportMessage);
                roadTransportMessageValue = viewModelRoadTransportMessage != null ? viewModelRoadTransportMessage.getValue() : null;
                boolean roadTransportMessageNull = roadTransportMessageValue == null;
                if ((dirtyFlags & 0xa004000L) != 0) {
                    dirtyFlags |= roadTransportMessageNull ? 36028797018963968L : 18014398509481984L;
                }
                roadTransportMessageVisibility = roadTransportMessageNull ? View.GONE : View.VISIBLE;
            } else {
                roadTransportMessageValue = null;
                roadTransportMessageVisibility = 0;
            }
            if ((dirtyFlags & 0xa008000L) != 0) {
                LiveData<Integer> viewModelPlateNumberState = null;
                if (viewModel != null) {
                    viewModelPlateNumberState = viewModel.getPlateNumberState();
                }
                updateLiveDataRegistration(15, viewModelPlateNumberState);
                // The field is enabled only when the state equals 0, and a null state unboxes to
                // 0. For example, null gives enabled and 1 gives disabled.
                plateNumberEnabled = ViewDataBinding.safeUnbox(viewModelPlateNumberState != null ? viewModelPlateNumberState.getValue() : null) == 0;
            } else {
                plateNumberEnabled = false;
            }
            if ((dirtyFlags & 0xa010000L) != 0) {
                LiveData<String> viewModelPhoto11Tip = null;
                if (viewModel != null) {
                    viewModelPhoto11Tip = viewModel.getPhoto11Tip();
                }
                updateLiveDataRegistration(16, viewModelPhoto11Tip);
                boolean photo11TipNull = (viewModelPhoto11Tip != null ? viewModelPhoto11Tip.getValue() : null) == null;
                if ((dirtyFlags & 0xa010000L) != 0) {
                    dirtyFlags |= photo11TipNull ? 2147483648L : 1073741824L;
                }
                photo11TipVisibility = photo11TipNull ? View.GONE : View.VISIBLE;
            } else {
                photo11TipVisibility = 0;
            }
            if ((dirtyFlags & 0xa020000L) != 0) {
                LiveData<Boolean> viewModelQualificationVisible = null;
                if (viewModel != null) {
                    viewModelQualificationVisible = viewModel.getQualificationVisible();
                }
                updateLiveDataRegistration(17, viewModelQualificationVisible);
                boolean qualificationVisible = ViewDataBinding.safeUnbox(viewModelQualificationVisible != null ? viewModelQualificationVisible.getValue() : null);
                if ((dirtyFlags & 0xa020000L) != 0) {
                    dirtyFlags |= qualificationVisible ? 2251799813685248L : 1125899906842624L;
                }
                // Unlike the message sections, this maps a Boolean rather than a null check: true
                // gives VISIBLE, and false or null gives GONE.
                qualificationVisibility = qualificationVisible ? View.VISIBLE : View.GONE;
            } else {
                qualificationVisibility = 0;
            }
            if ((dirtyFlags & 0xa040000L) != 0) {
                LiveData<String> viewModelPhoto8Url = null;
                if (viewModel != null) {
                    viewModelPhoto8Url = viewModel.getPhoto8Url();
                }
                updateLiveDataRegistration(18, viewModelPhoto8Url);
                photo8UrlValue = viewModelPhoto8Url != null ? viewModelPhoto8Url.getValue() : null;
            } else {
                photo8UrlValue = null;
            }
            if ((dirtyFlags & 0xa080000L) != 0) {
                LiveData<Boolean> viewModelRoadCertVisible = null;
                if (viewModel != null) {
                    viewModelRoadCertVisible = viewModel.getRoadCertVisible();
                }
                updateLiveDataRegistration(19, viewModelRoadCertVisible);
                boolean roadCertVisible = ViewDataBinding.safeUnbox(viewModelRoadCertVisible != null ? viewModelRoadCertVisible.getValue() : null);
                if ((dirtyFlags & 0xa080000L) != 0) {
                    dirtyFlags |= roadCertVisible ? 2199023255552L : 1099511627776L;
                }
                // One value drives both mFormLayout and mButtonRow.
                roadCertVisibility = roadCertVisible ? View.VISIBLE : View.GONE;
            } else {
                roadCertVisibility = 0;
            }
            if ((dirtyFlags & 0xa100000L) != 0) {
                LiveData<String> viewModelPhoto1Url = null;
                if (viewModel != null) {
                    viewModelPhoto1Url = viewModel.getPhoto1Url();
                }
                updateLiveDataRegistration(20, viewModelPhoto1Url);
                photo1UrlValue = viewModelPhoto1Url != null ? viewModelPhoto1Url.getValue() : null;
            } else {
                photo1UrlValue = null;
            }
            if ((dirtyFlags & 0xa200000L) != 0) {
                LiveData<String> viewModelQualificationMessage = null;
                if (viewModel != null) {
                    viewModelQualificationMessage = viewModel.getQualificationMessage();
                }
                updateLiveDataRegistration(21, viewModelQualificationMessage);
                qualificationMessageValue = viewModelQualificationMessage != null ? viewModelQualificationMessage.getValue() : null;
                boolean qualificationMessageNull = qualificationMessageValue == null;
                if ((dirtyFlags & 0xa200000L) != 0) {
                    dirtyFlags |= qualificationMessageNull ? 137438953472L : 68719476736L;
                }
                qualificationMessageVisibility = qualificationMessageNull ? View.GONE : View.VISIBLE;
            } else {
                qualificationMessageValue = null;
                qualificationMessageVisibility = 0;
            }
            if ((dirtyFlags & 0xa400000L) != 0) {
                LiveData<String> viewModelIdCardNote = null;
                if (viewModel != null) {
                    viewModelIdCardNote = viewModel.getIdCardNote();
                }
                updateLiveDataRegistration(22, viewModelIdCardNote);
                idCardNoteValue = viewModelIdCardNote != null ? viewModelIdCardNote.getValue() : null;
                boolean idCardNoteNull = idCardNoteValue == null;
                if ((dirtyFlags & 0xa400000L) != 0) {
                    dirtyFlags |= idCardNoteNull ? 9007199254740992L : 4503599627370496L;
                }
                // This visibility is applied to mPhotoLabel, while the note's text goes to
                // idCardNote.
                idCardNoteVisibility = idCardNoteNull ? View.GONE : View.VISIBLE;
            } else {
                idCardNoteValue = null;
                idCardNoteVisibility = 0;
            }
            if ((dirtyFlags & 0xa800000L) != 0) {
                LiveData<String> viewModelPhoto7Url = null;
                if (viewModel != null) {
                    viewModelPhoto7Url = viewModel.getPhoto7Url();
                }
                updateLiveDataRegistration(23, viewModelPhoto7Url);
                photo7UrlValue = viewModelPhoto7Url != null ? viewModelPhoto7Url.getValue() : null;
            } else {
                photo7UrlValue = null;
            }
            if ((dirtyFlags & 0xb000000L) != 0) {
                LiveData<ColorViewModel.ColorType> viewModelColorType = null;
                if (viewModel != null) {
                    viewModelColorType = viewModel.getColorType();
                }
                updateLiveDataRegistration(24, viewModelColorType);
                colorTypeValue = viewModelColorType != null ? viewModelColorType.getValue() : null;
                boolean colorTypeNull = colorTypeValue == null;
                if ((dirtyFlags & 0xb000000L) != 0) {
                    if (colorTypeNull) {
                        dirtyFlags = dirtyFlags | 0x200000000000L | 140737488355328L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100000000000L | 70368744177664L;
                    }
                }
                // The two visibilities are always opposite. A null color type shows mTipLabel and
                // hides colorText, and any non-null type reverses that.
                colorEmptyVisibility = colorTypeNull ? View.VISIBLE : View.GONE;
                colorTextVisibility = colorTypeNull ? View.GONE : View.VISIBLE;
            } else {
                colorTypeValue = null;
                colorEmptyVisibility = 0;
                colorTextVisibility = 0;
            }
        } else {
            // Reached only on a pass with bit 26 alone. No apply block below matches such flags,
            // so these defaults are never used either.
            idCardMessageValue = null;
            driverLicenceMessageValue = null;
            drivingLicenceMessageValue = null;
            idCardNoteValue = null;
            photo7UrlValue = null;
            photo5UrlValue = null;
            roadBisMessageValue = null;
            idCardNoteVisibility = 0;
            idCardMessageVisibility = 0;
            driverLicenceMessageVisibility = 0;
            photo8UrlValue = null;
            drivingLicenceMessageVisibility = 0;
            roadBisMessageVisibility = 0;
            photo11UrlValue = null;
            photo1UrlValue = null;
            photo4UrlValue = null;
            roadTransportMessageValue = null;
            colorTypeValue = null;
            qualificationMessageValue = null;
            photo11TipVisibility = 0;
            photo6TipVisibility = 0;
            qualificationVisibility = 0;
            qualificationMessageVisibility = 0;
            colorEmptyVisibility = 0;
            colorTextVisibility = 0;
            roadCertVisibility = 0;
            roadTransportMessageVisibility = 0;
            plateNumberEnabled = false;
            idCardTipVisibility = 0;
            submitEnabled = false;
            idCardPhotosEnabled = false;
            plateNumberValue = null;
            photo6UrlValue = null;
            photo2UrlValue = null;
        }
        // Apply phase. Each block repeats its section's mask, so a view changes only when its
        // inputs were recomputed in this pass.
        if ((dirtyFlags & 0xa000020L) != 0) {
            TextViewBindingAdapter.setText(this.roadBisMessage, roadBisMessageValue);
            this.roadBisMessage.setVisibility(roadBisMessageVisibility);
            // mNoteLabel shares roadBisMessage's visibility and is hidden together with it when
            // the message is null.
            this.mNoteLabel.setVisibility(roadBisMessageVisibility);
        }
        if ((dirtyFlags & 0xa002000L) != 0) {
            TextViewBindingAdapter.setText(this.driverLicenceMessage, driverLicenceMessageValue);
            this.driverLicenceMessage.setVisibility(driverLicenceMessageVisibility);
            // mPhotoHintLabel is shown or hidden together with the driver licence message.
            this.mPhotoHintLabel.setVisibility(driverLicenceMessageVisibility);
        }
        if ((dirtyFlags & 0xa001000L) != 0) {
            TextViewBindingAdapter.setText(this.drivingLicenceMessage, drivingLicenceMessageValue);
            this.drivingLicenceMessage.setVisibility(drivingLicenceMessageVisibility);
        }
        if ((dirtyFlags & 0xa000002L) != 0) {
            TextViewBindingAdapter.setText(this.idCardMessage, idCardMessageValue);
            this.idCardMessage.setVisibility(idCardMessageVisibility);
        }
        if ((dirtyFlags & 0xa400000L) != 0) {
            TextViewBindingAdapter.setText(this.idCardNote, idCardNoteValue);
            // Only mPhotoLabel's visibility follows the note here. idCardNote keeps whatever
            // visibility it already has.
            this.mPhotoLabel.setVisibility(idCardNoteVisibility);
        }
        if ((dirtyFlags & 0xa800000L) != 0) {
            ImageBindingsKt.loadImage(this.photo7Image, photo7UrlValue);
        }
        // Bit 27 is set only by forceRebind, so listeners and the text watcher are attached once,
        // not on every value change.
        if ((dirtyFlags & 0x8000000L) != 0) {
            this.photo7Image.setOnClickListener(mPhoto7Listener);
            this.photo8Image.setOnClickListener(mPhoto8Listener);
            this.photo5Image.setOnClickListener(mPhoto5Listener);
            this.mNameLabel.setOnClickListener(mIdListener);
            this.mIdLabel.setOnClickListener(mDrivingLicenceListener);
            this.mTitleLabel.setOnClickListener(mQualificationListener);
            this.mSubmitLabel.setOnClickListener(mRoadTransportListener);
            this.mCancelLabel.setOnClickListener(mRoadBisListener);
            // Only the last argument, the inverse binding listener, is supplied; the before, on
            // and after text callbacks are null. Each edit then calls mDataChangeListener, which
            // pushes the text into the plate number LiveData.
            TextViewBindingAdapter.setTextWatcher(this.mInputField, null, null, null, mDataChangeListener);
            this.mHelpLabel.setOnClickListener(mDriverLicenceListener);
            this.submitButton.setOnClickListener(mSubmitListener);
            this.photo4Image.setOnClickListener(mPhoto4Listener);
            this.photo6Image.setOnClickListener(mPhoto6Listener);
            this.photo1Image.setOnClickListener(mPhoto1Listener);
            this.photo2Image.setOnClickListener(mPhoto2Listener);
            this.photo11Image.setOnClickListener(mPhoto11Listener);
        }
        if ((dirtyFlags & 0xa040000L) != 0) {
            ImageBindingsKt.loadImage(this.photo8Image, photo8UrlValue);
        }
        if ((dirtyFlags & 0xa000800L) != 0) {
            ImageBindingsKt.loadImage(this.photo5Image, photo5UrlValue);
        }
        if ((dirtyFlags & 0xa000200L) != 0) {
            // The photo 6 tip shows or hides mCountLabel but is not written to any view as text.
            this.mCountLabel.setVisibility(photo6TipVisibility);
        }
        if ((dirtyFlags & 0xa010000L) != 0) {
            this.mCardLabel.setVisibility(photo11TipVisibility);
        }
        if ((dirtyFlags & 0xa020000L) != 0) {
            this.mContentLayout.setVisibility(qualificationVisibility);
        }
        if ((dirtyFlags & 0xa200000L) != 0) {
            this.mLimitLabel.setVisibility(qualificationMessageVisibility);
            TextViewBindingAdapter.setText(this.qualificationMessage, qualificationMessageValue);
            this.qualificationMessage.setVisibility(qualificationMessageVisibility);
        }
        if ((dirtyFlags & 0xb000000L) != 0) {
            this.mTipLabel.setVisibility(colorEmptyVisibility);
            // BaseOcrVm.bindColorType receives the possibly null color type. colorText is hidden
            // in the null case by the next line.
            BaseOcrVm.bindColorType(this.colorText, colorTypeValue);
            this.colorText.setVisibility(colorTextVisibility);
        }
        if ((dirtyFlags & 0xa080000L) != 0) {
            this.mFormLayout.setVisibility(roadCertVisibility);
            this.mButtonRow.setVisibility(roadCertVisibility);
        }
        if ((dirtyFlags & 0xa004000L) != 0) {
            this.mStatusLabel.setVisibility(roadTransportMessageVisibility);
            TextViewBindingAdapter.setText(this.roadTransportMessage, roadTransportMessageValue);
            this.roadTransportMessage.setVisibility(roadTransportMessageVisibility);
        }
        if ((dirtyFlags & 0xa008000L) != 0) {
            // Disabling the field blocks user edits, but the binding can still write the view
            // model's value into it just below.
            this.mInputField.setEnabled(plateNumberEnabled);
        }
        if ((dirtyFlags & 0xa000004L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged.
            // This keeps the echo from the user's own typing from resetting the field.
            TextViewBindingAdapter.setText(this.mInputField, plateNumberValue);
        }
        if ((dirtyFlags & 0xa000008L) != 0) {
            this.mErrorLabel.setVisibility(idCardTipVisibility);
        }
        if ((dirtyFlags & 0xa000080L) != 0) {
            // Enabling the button matters because its listener calls onNextStep. A disabled button
            // does not deliver clicks.
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0xa000040L) != 0) {
            ImageBindingsKt.loadImage(this.photo4Image, photo4UrlValue);
        }
        if ((dirtyFlags & 0xa000010L) != 0) {
            ImageBindingsKt.loadImage(this.photo6Image, photo6UrlValue);
        }
        if ((dirtyFlags & 0xa100000L) != 0) {
            ImageBindingsKt.loadImage(this.photo1Image, photo1UrlValue);
        }
        if ((dirtyFlags & 0xa000001L) != 0) {
            // One locked flag controls both ID card photo views. While it is true, neither photo
            // passes clicks to onPhotoClicked.
            this.photo1Image.setEnabled(idCardPhotosEnabled);
            this.photo2Image.setEnabled(idCardPhotosEnabled);
        }
        if ((dirtyFlags & 0xa000100L) != 0) {
            ImageBindingsKt.loadImage(this.photo2Image, photo2UrlValue);
        }
        if ((dirtyFlags & 0xa000400L) != 0) {
            // Photo 11 loads from getPhoto11Url. Its tap reaches onItemClick as index 8.
            ImageBindingsKt.loadImage(this.photo11Image, photo11UrlValue);
        }
    }
}
