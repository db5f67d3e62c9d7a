package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.base.common.StatusViewModel;

/**
 * Binding of R.layout.base_activity_root2, the frame that BaseActivity2 puts every page into: the
 * description row and one bindable StatusViewModel, entity, also read and written as vm.
 * FramePanelBinding is its implementation.
 */
public abstract class ActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView txtDescription;

    @Bindable
    protected StatusViewModel entity;

    protected ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              TextView txtDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtDescription = txtDescription;
    }

    public abstract void setEntity(@Nullable StatusViewModel entity);

    @Nullable
    public StatusViewModel getVm() {
        return entity;
    }

    public void setVm(@Nullable StatusViewModel vm) {
        setEntity(vm);
    }

    /**
     * Inflates the frame and binds it with FramePanelBinding directly. When attachToRoot is true
     * the frame is added to root, which then must be non-null.
     */
    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        View view = inflater.inflate(R.layout.base_activity_root2, root, attachToRoot);
        if (attachToRoot) {
            view = root.getChildAt(root.getChildCount() - 1);
        }
        return new FramePanelBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @NonNull
    public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
