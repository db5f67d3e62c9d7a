package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding for R.layout.frag_personal_data_tips_dialog. It exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragPersonalDataTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvGo;
  @NonNull
  public final TextView tvReject;
  @NonNull
  public final TextView tvTitle;
  protected FragPersonalDataTipsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvGo,
      TextView tvReject,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragPersonalDataTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPersonalDataTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragPersonalDataTipsDialogBinding>inflateInternal(inflater, R.layout.frag_personal_data_tips_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragPersonalDataTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPersonalDataTipsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragPersonalDataTipsDialogBinding>inflateInternal(inflater, R.layout.frag_personal_data_tips_dialog, null, false, component);
  }

  public static FragPersonalDataTipsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragPersonalDataTipsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragPersonalDataTipsDialogBinding)bind(component, view, R.layout.frag_personal_data_tips_dialog);
  }
}
