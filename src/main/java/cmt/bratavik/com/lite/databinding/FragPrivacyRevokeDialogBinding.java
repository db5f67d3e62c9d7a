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
 * Binding for R.layout.frag_privacy_revoke_dialog: title, text, the privacy policy link and the
 * confirm / reject buttons.
 */
public abstract class FragPrivacyRevokeDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTitle;

  protected FragPrivacyRevokeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvGo, TextView tvLink, TextView tvReject, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvGo = tvGo;
    this.tvLink = tvLink;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragPrivacyRevokeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPrivacyRevokeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragPrivacyRevokeDialogBinding>inflateInternal(inflater, R.layout.frag_privacy_revoke_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragPrivacyRevokeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragPrivacyRevokeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragPrivacyRevokeDialogBinding>inflateInternal(inflater, R.layout.frag_privacy_revoke_dialog, null, false, component);
  }

  public static FragPrivacyRevokeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragPrivacyRevokeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragPrivacyRevokeDialogBinding)bind(component, view, R.layout.frag_privacy_revoke_dialog);
  }
}
