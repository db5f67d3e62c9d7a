/*
 * Concrete binding for activity_account_config. A static table maps each view id to a slot, and
 * mapBindings fills a 13-slot array from the inflated tree. The constructor hands slots 1 to 12 to
 * the parent's fields and keeps slot 0 as the root LinearLayout. A dirty-flag long tracks pending
 * work; because this binding holds no variables, executeBindings only clears the flag.
 */
package cmt.bratavik.com.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import cmt.bratavik.com.lite.R;

import com.google.android.material.tabs.TabLayout;

public class ActivityAccountConfigBindingImpl extends ActivityAccountConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.etPhone, 2);
        sViewsWithIds.put(R.id.etPwd, 3);
        sViewsWithIds.put(R.id.etRemark, 4);
        sViewsWithIds.put(R.id.rgServerEnv, 5);
        sViewsWithIds.put(R.id.cbTest, 6);
        sViewsWithIds.put(R.id.cbDemo, 7);
        sViewsWithIds.put(R.id.cbGray, 8);
        sViewsWithIds.put(R.id.cbProd, 9);
        sViewsWithIds.put(R.id.btnAddAccount, 10);
        sViewsWithIds.put(R.id.tabs, 11);
        sViewsWithIds.put(R.id.vpPager, 12);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAccountConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root at 0 plus the twelve identified views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAccountConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[10]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[9]
            , (CheckBox) bindings[6]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (TabLayout) bindings[11]
            , (ViewPager) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's own tag is cleared, then setRootTag ties the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; any nonzero value makes hasPendingBindings report
                // true until executeBindings clears it.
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
            // Returns true for any id without storing anything, since this binding has no variable
            // fields.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = -1L;
}
