package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding of activity_face_recon, the face check test screen: name and ID number fields and the
 * verify button.
 */
public abstract class ActivityFaceReconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etIdNumber;

  @NonNull
  public final Button btnVerify;

  protected ActivityFaceReconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, EditText etName, EditText etIdNumber, Button btnVerify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.etName = etName;
    this.etIdNumber = etIdNumber;
    this.btnVerify = btnVerify;
  }

  @NonNull
  public static ActivityFaceReconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceReconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceReconBinding>inflateInternal(inflater, R.layout.activity_face_recon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceReconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceReconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFaceReconBinding>inflateInternal(inflater, R.layout.activity_face_recon, null, false, component);
  }

  @NonNull
  public static ActivityFaceReconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFaceReconBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFaceReconBinding)bind(component, view, R.layout.activity_face_recon);
  }
}
