/*
 * Exposes the views of the dialog_check_result layout, among them a RecyclerView, two Buttons and
 * a GrayConstrainLayout, plus one bindable variable holding a CheckResultDialog. Subclasses supply
 * the located views through the protected constructor and implement setDialog. Static factories
 * inflate the layout or bind an existing view of it and return the typed binding.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog;
import cmt.bratavik.com.lite.ui.view.gray.GrayConstrainLayout;

public abstract class DialogCheckResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDashedLine;

  /**
   * Typed as GrayConstrainLayout, a view class from this project's ui.view.gray package rather
   * than a platform layout.
   */
  @NonNull
  public final GrayConstrainLayout gcRoot;

  @NonNull
  public final Button goUploadBtn;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llErrorInfo;

  /**
   * The binding only exposes this list; nothing here sets an adapter or a layout manager.
   */
  @NonNull
  public final RecyclerView rvOutdate;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvOutdateTip;

  @NonNull
  public final Button uploadLaterBtn;

  @NonNull
  public final View viewDashedLine;

  /**
   * Written through the abstract setDialog; getDialog returns null until a value is stored.
   */
  @Bindable
  protected CheckResultDialog mDialog;

  /**
   * Each view is stored once in a final field, and the parameter order must match how the subclass
   * passes its located views.
   */
  protected DialogCheckResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDashedLine, GrayConstrainLayout gcRoot, Button goUploadBtn, ImageView ivHead,
      LinearLayout llErrorInfo, RecyclerView rvOutdate, TextView subTitle, TextView title,
      TextView tvErrorInfo, TextView tvOutdateTip, Button uploadLaterBtn, View viewDashedLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDashedLine = flDashedLine;
    this.gcRoot = gcRoot;
    this.goUploadBtn = goUploadBtn;
    this.ivHead = ivHead;
    this.llErrorInfo = llErrorInfo;
    this.rvOutdate = rvOutdate;
    this.subTitle = subTitle;
    this.title = title;
    this.tvErrorInfo = tvErrorInfo;
    this.tvOutdateTip = tvOutdateTip;
    this.uploadLaterBtn = uploadLaterBtn;
    this.viewDashedLine = viewDashedLine;
  }

  public abstract void setDialog(@Nullable CheckResultDialog dialog);

  @Nullable
  public CheckResultDialog getDialog() {
    return mDialog;
  }

  /**
   * root supplies layout params, and attachToRoot decides whether the inflated view is also added
   * to it.
   */
  @NonNull
  public static DialogCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCheckResultBinding>inflateInternal(inflater, R.layout.dialog_check_result, root, attachToRoot, component);
  }

  /**
   * No parent, so the view is not attached and gets no layout params from a container.
   */
  @NonNull
  public static DialogCheckResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCheckResultBinding>inflateInternal(inflater, R.layout.dialog_check_result, null, false, component);
  }

  /**
   * For a view already inflated from dialog_check_result; the deprecated overload casts the result
   * to this type.
   */
  public static DialogCheckResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCheckResultBinding)bind(component, view, R.layout.dialog_check_result);
  }
}
