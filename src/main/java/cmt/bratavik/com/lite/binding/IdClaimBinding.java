/*
 * Binds the f_idclaim layout to three text views and a DriverClaimViewModel. A subclass implements
 * setViewModel and does the binding work. Both inflate overloads end in inflateInternal, which
 * inflates the layout and casts the result to this type.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimViewModel;

@SuppressWarnings("deprecation")
public abstract class IdClaimBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Holds the view model last passed to setViewModel, possibly null. The subclass reads it each
   * time bindings execute.
   */
  protected DriverClaimViewModel viewModel;

  protected IdClaimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public abstract void setViewModel(DriverClaimViewModel viewModel);

  @NonNull
  public static IdClaimBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, so whatever
    // DataBindingUtil.setDefaultComponent installed applies here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return (IdClaimBinding) inflateInternal(inflater, R.layout.f_idclaim, null, false, bindingComponent);
  }
}
