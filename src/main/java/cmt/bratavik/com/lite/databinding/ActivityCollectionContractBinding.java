/*
 * Declares the view field and factory methods for the collection contract layout, which exposes
 * one WebView and no bindable variables. The overloads without a component pass DataBindingUtil's
 * default component to the overloads that take one. Those inflate or bind
 * R.layout.activity_collection_contract and cast the result to this type.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Abstract; the layout's concrete binding supplies the view through the constructor.
 */
public abstract class ActivityCollectionContractBinding extends ViewDataBinding {
    @NonNull
    public final WebView contractWv;

    /**
     * _localFieldCount is the number of observable fields the concrete binding tracks.
     */
    protected ActivityCollectionContractBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView contractWv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contractWv = contractWv;
    }

    @NonNull
    public static ActivityCollectionContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCollectionContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated root to root; false only uses root for layout
        // parameters.
        return (ActivityCollectionContractBinding)ViewDataBinding.<ActivityCollectionContractBinding>inflateInternal(inflater, R.layout.activity_collection_contract, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCollectionContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCollectionContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // itself.
        return (ActivityCollectionContractBinding)ViewDataBinding.<ActivityCollectionContractBinding>inflateInternal(inflater, R.layout.activity_collection_contract, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityCollectionContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCollectionContractBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of an inflated activity_collection_contract layout.
        return (ActivityCollectionContractBinding)bind(bindingComponent, view, R.layout.activity_collection_contract);
    }
}
