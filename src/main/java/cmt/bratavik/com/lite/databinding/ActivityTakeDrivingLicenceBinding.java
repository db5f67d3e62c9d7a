/*
 * Gives typed access to the ten views of the activity_take_driving_licence layout, among them a
 * CameraX PreviewView, and to one layout variable of type TakeDrivingLicenceVm. The static inflate
 * overloads build the layout and bind attaches to one already built. Both return a subclass
 * instance whose constructor has filled every view field. The view model is handed over with setVm
 * and read back with getVm.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.takeDrivingLicence.vm.TakeDrivingLicenceVm;

public abstract class ActivityTakeDrivingLicenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView cameraCancel;

  @NonNull
  public final ConstraintLayout cameraContainer;

  @NonNull
  public final ImageView cameraFlash;

  @NonNull
  public final ImageView cameraTaken;

  @NonNull
  public final RelativeLayout helpContent;

  @NonNull
  public final TextView helpPrompt;

  @NonNull
  public final TextView iKnowAction;

  @NonNull
  public final ImageView licenseSample;

  @NonNull
  public final LinearLayout takenButtonRow;

  /**
   * A CameraX PreviewView, the surface a Preview use case can render into; nothing in this class
   * connects a camera to it.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Backing field for getVm; it starts null and only a subclass's setVm assigns it.
   */
  @Bindable
  protected TakeDrivingLicenceVm mVm;

  /**
   * Assigns each view to the field of the same name. The caller must keep this parameter order,
   * since the three ImageView and three TextView parameters would accept each other's arguments
   * without a compile error.
   */
  protected ActivityTakeDrivingLicenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cameraCancel, ConstraintLayout cameraContainer,
      ImageView cameraFlash, ImageView cameraTaken, RelativeLayout helpContent,
      TextView helpPrompt, TextView iKnowAction, ImageView licenseSample,
      LinearLayout takenButtonRow, PreviewView viewFinder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraCancel = cameraCancel;
    this.cameraContainer = cameraContainer;
    this.cameraFlash = cameraFlash;
    this.cameraTaken = cameraTaken;
    this.helpContent = helpContent;
    this.helpPrompt = helpPrompt;
    this.iKnowAction = iKnowAction;
    this.licenseSample = licenseSample;
    this.takenButtonRow = takenButtonRow;
    this.viewFinder = viewFinder;
  }

  /**
   * Abstract so that the subclass supplies how the value is stored.
   */
  public abstract void setVm(@Nullable TakeDrivingLicenceVm vm);

  @Nullable
  public TakeDrivingLicenceVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTakeDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_take_driving_licence into root when attachToRoot is true;
    // otherwise it only uses root's layout parameters.
    return ViewDataBinding.<ActivityTakeDrivingLicenceBinding>inflateInternal(inflater, R.layout.activity_take_driving_licence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTakeDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTakeDrivingLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTakeDrivingLicenceBinding>inflateInternal(inflater, R.layout.activity_take_driving_licence, null, false, component);
  }

  public static ActivityTakeDrivingLicenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTakeDrivingLicenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from this layout; the layout id tells the base class which
    // binding to build.
    return (ActivityTakeDrivingLicenceBinding)bind(component, view, R.layout.activity_take_driving_licence);
  }
}
