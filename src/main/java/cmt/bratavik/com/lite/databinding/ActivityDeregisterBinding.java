/*
 * Declares the deregister layout's views, an image, two text views and a button, plus a bindable
 * DeregisterVm. The static factories inflate or bind R.layout.activity_deregister, with the short
 * overloads passing DataBindingUtil's default component to the overloads that take an explicit
 * one. The view model is set through the abstract setVm and read back with getVm.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.deregister.vm.DeregisterVm;

/**
 * Abstract; the layout's concrete binding supplies the views and implements setVm.
 */
public abstract class ActivityDeregisterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView alertImg;
    @NonNull
    public final TextView content1;
    @NonNull
    public final TextView content2;
    @NonNull
    public final Button deregisterBtn;
    /**
     * getVm returns this as last stored, null until a value is set.
     */
    @Bindable
    protected DeregisterVm mVm;

    /**
     * Views are positional: image, first text, second text, then button.
     */
    protected ActivityDeregisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView alertImg, TextView content1, TextView content2, Button deregisterBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertImg = alertImg;
        this.content1 = content1;
        this.content2 = content2;
        this.deregisterBtn = deregisterBtn;
    }
    public abstract void setVm(@Nullable DeregisterVm vm);
    @Nullable
    public DeregisterVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityDeregisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeregisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated root to root; false only uses root for layout
        // parameters.
        return (ActivityDeregisterBinding)ViewDataBinding.<ActivityDeregisterBinding>inflateInternal(inflater, R.layout.activity_deregister, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDeregisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeregisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned root is detached.
        return (ActivityDeregisterBinding)ViewDataBinding.<ActivityDeregisterBinding>inflateInternal(inflater, R.layout.activity_deregister, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityDeregisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeregisterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of an inflated activity_deregister layout.
        return (ActivityDeregisterBinding)bind(bindingComponent, view, R.layout.activity_deregister);
    }
}
