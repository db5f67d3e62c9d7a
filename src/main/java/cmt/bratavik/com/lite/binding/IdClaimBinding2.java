/*
 * Holds three text views of an id-claim layout and the ClaimViewModel bound to it, plus static
 * factories that inflate the layout. The concrete subclass fills one of these views from the view
 * model's label and keeps it current as the label changes.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.ui.idclaim.ClaimViewModel;

public abstract class IdClaimBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  /**
   * May be null; the subclass then shows null text.
   */
  @Bindable
  protected ClaimViewModel viewModel;

  protected IdClaimBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  public abstract void setViewModel(@Nullable ClaimViewModel viewModel);

  @NonNull
  public static IdClaimBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdClaimBinding2 inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller attaches the root.
    return ViewDataBinding.<IdClaimBinding2>inflateInternal(inflater, 2131492912, null, false, component);
  }
}
