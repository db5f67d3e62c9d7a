package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleVm;

/**
 * Binding for R.layout.dialog_show_sample. Its one variable, vm, supplies the title and hint and
 * takes the confirm tap.
 */
public abstract class DialogShowSampleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSample;
  @NonNull
  public final TextView tvConfirm;
  @NonNull
  public final TextView tvHint;
  @NonNull
  public final TextView tvTitle;
  @Bindable
  protected ShowSampleVm mVm;

  protected DialogShowSampleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSample,
      TextView tvConfirm,
      TextView tvHint,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSample = ivSample;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable ShowSampleVm vm);

  @Nullable
  public ShowSampleVm getVm() {
    return mVm;
  }

  @NonNull
  public static DialogShowSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShowSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShowSampleBinding>inflateInternal(inflater, R.layout.dialog_show_sample, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShowSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShowSampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogShowSampleBinding>inflateInternal(inflater, R.layout.dialog_show_sample, null, false, component);
  }

  public static DialogShowSampleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShowSampleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogShowSampleBinding)bind(component, view, R.layout.dialog_show_sample);
  }
}
