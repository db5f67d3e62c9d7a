/*
 * Exposes the title, two text inputs and the icon of a form input layout as public final fields,
 * with static factories that inflate the layout into a binding. It binds no variable, so callers
 * fill and read these views directly.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FormInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView iconView;

  /**
   * Each view is stored in its same-named field, so the subclass must pass them in this order.
   */
  protected FormInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, EditText nameInput, EditText codeInput, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.codeInput = codeInput;
    this.iconView = iconView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FormInputBinding inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller attaches the root.
    return ViewDataBinding.<FormInputBinding>inflateInternal(inflater, 2131492953, null, false, component);
  }
}
