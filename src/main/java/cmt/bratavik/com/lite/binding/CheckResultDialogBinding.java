/*
 * Holds references to the views of a check-result dialog layout and to the CheckResultDialog bound
 * to it, and offers static factories that inflate that layout into a concrete binding. Callers
 * inflate first, then pass the dialog through setDialog so the concrete subclass can send button
 * clicks to it. The view fields are set once in the constructor and never reassigned.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog;
import cmt.bratavik.com.lite.ui.view.gray.GrayConstrainLayout;

public abstract class CheckResultDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GrayConstrainLayout containerLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button confirmButton;

  /**
   * The bound dialog, which may be null until setDialog is called; the subclass reads it only when
   * a button is clicked.
   */
  @Bindable
  protected CheckResultDialog dialog;

  /**
   * Each view argument is stored in its same-named final field, so the caller must pass them in
   * exactly this order; _localFieldCount tells the base class how many observable fields the
   * subclass tracks.
   */
  protected CheckResultDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, GrayConstrainLayout containerLayout, Button cancelButton,
      TextView titleView, TextView messageView, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.cancelButton = cancelButton;
    this.titleView = titleView;
    this.messageView = messageView;
    this.confirmButton = confirmButton;
  }

  public abstract void setDialog(@Nullable CheckResultDialog dialog);

  @NonNull
  public static CheckResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the process-wide default binding component.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckResultDialogBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a window or container itself.
    return ViewDataBinding.<CheckResultDialogBinding>inflateInternal(inflater, 2131493086, null, false, component);
  }
}
