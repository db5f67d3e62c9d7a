package cmt.bratavik.com.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for dialog_select_trailer_car_list; the layout has no variables or expressions to evaluate.
 */
public class DialogSelectTrailerCarListBindingImpl extends DialogSelectTrailerCarListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, found by its tag; the views with ids take slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.iv_close, 1);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.ll_have_content, 2);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.ll_no_content, 3);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.rv_list, 4);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.sl_list, 5);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.title_tv, 6);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tv_confirm, 7);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tv_create, 8);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tv_create_v2, 9);
    sViewsWithIds.put(cmt.bratavik.com.lite.R.id.tv_desc, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogSelectTrailerCarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogSelectTrailerCarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
