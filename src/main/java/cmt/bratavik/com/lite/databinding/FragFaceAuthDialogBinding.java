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
 * Binding for R.layout.frag_face_auth_dialog, the bottom sheet that asks the driver to start face
 * recognition: title, text, and the go / reject buttons.
 */
public abstract class FragFaceAuthDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTitle;

  protected FragFaceAuthDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvGo, TextView tvReject, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragFaceAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragFaceAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragFaceAuthDialogBinding>inflateInternal(inflater, R.layout.frag_face_auth_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragFaceAuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragFaceAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragFaceAuthDialogBinding>inflateInternal(inflater, R.layout.frag_face_auth_dialog, null, false, component);
  }

  public static FragFaceAuthDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragFaceAuthDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragFaceAuthDialogBinding)bind(component, view, R.layout.frag_face_auth_dialog);
  }
}
