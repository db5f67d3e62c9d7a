/*
 * Binds the check-result dialog layout to a CheckResultDialog and forwards the two button clicks
 * to it. The constructor maps twelve view slots and clears the tags on the root and the two
 * buttons. It creates two numbered click stubs and calls invalidateAll, so the first
 * executeBindings pass (flag 0x2) attaches the stubs to the buttons. setDialog stores the dialog
 * and marks flag 0x1, but executeBindings acts only on 0x2, so a new dialog changes no view.
 * Instead, each click reads mDialog at the moment it fires. mDirtyFlags is read and written only
 * while synchronized on this.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cmt.bratavik.com.lite.R;

public class DialogCheckResultBindingImpl extends DialogCheckResultBinding implements cmt.bratavik.com.lite.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array; slots 0 to 2 (the root and both
        // buttons) are left out here and are the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subTitle, 5);
        sViewsWithIds.put(R.id.llErrorInfo, 6);
        sViewsWithIds.put(R.id.tvErrorInfo, 7);
        sViewsWithIds.put(R.id.fl_dashed_line, 8);
        sViewsWithIds.put(R.id.view_dashed_line, 9);
        sViewsWithIds.put(R.id.tv_outdate_tip, 10);
        sViewsWithIds.put(R.id.rv_outdate, 11);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;

    public DialogCheckResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 12 slots, indices 0 to 11, so every index put in sViewsWithIds
        // must stay below 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogCheckResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameter order, not slot order; for example, slot
        // 8, the FrameLayout, goes first and the root GrayConstrainLayout is slot 0. The 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (cmt.bratavik.com.lite.ui.view.gray.GrayConstrainLayout) bindings[0]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[1]
            , (android.view.View) bindings[9]
            );
        this.gcRoot.setTag(null);
        this.goUploadBtn.setTag(null);
        this.uploadLaterBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 2);
        mCallback31 = new cmt.bratavik.com.lite.generated.callback.OnClickListener(this, 1);
        // Runs after both stubs exist, because the pass it queues attaches them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only flag 1 (0x2) is set; a pending dialog flag 0x1
                // is dropped, and executeBindings ignores that flag anyway.
                mDirtyFlags = 0x2L;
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
        // Only binding id 4 is accepted; any other id returns false, which tells the caller the
        // variable doesn't belong to this layout.
        boolean variableSet = true;
        // 4 is the binding id of the "dialog" variable
        if (4 == variableId) {
            setDialog((cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Sets flag 0 (dialog); notifyPropertyChanged uses the same id 4 that setVariable
            // checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a flag set during this pass is kept for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog dialog = mDialog;
        // Listeners are set only when 0x2 is present. After setDialog alone, dirtyFlags is 0x1,
        // and 0x1 & 0x2 is 0, so nothing is touched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.goUploadBtn.setOnClickListener(mCallback32);
            this.uploadLaterBtn.setOnClickListener(mCallback31);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Any sourceId other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // If no dialog has been set, a click is ignored instead of throwing.
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.onGoUploadClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog dialog = mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {


                    dialog.onLaterClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
