/*
 * Declares the views and the bindable CollectingProtocolVm for the collection protocol layout,
 * which holds a WebView, a row and a button. Callers inflate or bind
 * R.layout.activity_collection_protocal through the static factories, whose short overloads supply
 * DataBindingUtil's default component. The view model is then passed in through setVm and read
 * back with getVm.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.collectionAgent.vm.CollectingProtocolVm;

/**
 * Abstract; the concrete binding fills the three view fields and implements setVm.
 */
public abstract class ActivityCollectionProtocalBinding extends ViewDataBinding {
    @NonNull
    public final Button addCollectingAgentBtn;
    @NonNull
    public final LinearLayout addRow;
    @NonNull
    public final WebView contentWv;
    @Bindable
    protected CollectingProtocolVm mVm;

    /**
     * Views are positional and must arrive in the declared order: button, row, WebView.
     */
    protected ActivityCollectionProtocalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addCollectingAgentBtn, LinearLayout addRow, WebView contentWv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCollectingAgentBtn = addCollectingAgentBtn;
        this.addRow = addRow;
        this.contentWv = contentWv;
    }
    /**
     * Implemented by the concrete binding, which decides whether setting it triggers a rebind.
     */
    public abstract void setVm(@Nullable CollectingProtocolVm vm);
    @Nullable
    public CollectingProtocolVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityCollectionProtocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCollectionProtocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated root to root; false only uses root for layout
        // parameters.
        return (ActivityCollectionProtocalBinding)ViewDataBinding.<ActivityCollectionProtocalBinding>inflateInternal(inflater, R.layout.activity_collection_protocal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCollectionProtocalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCollectionProtocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent, so the returned root is detached and the caller must add it.
        return (ActivityCollectionProtocalBinding)ViewDataBinding.<ActivityCollectionProtocalBinding>inflateInternal(inflater, R.layout.activity_collection_protocal, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityCollectionProtocalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCollectionProtocalBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of an inflated activity_collection_protocal layout.
        return (ActivityCollectionProtocalBinding)bind(bindingComponent, view, R.layout.activity_collection_protocal);
    }
}
