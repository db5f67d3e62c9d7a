/*
 * Holds references to six views of a keyboard input layout: text views, a check box and a keyboard
 * InputView. It binds no variable and declares no factory, so a concrete subclass has to build it
 * and pass the views in.
 */
package cmt.bratavik.com.lite.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.parkingwang.keyboard.view.InputView;

public abstract class KeyboardInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final InputView keyboardInput;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView actionView;

  /**
   * Each view goes into its same-named final field; the caller's argument order decides which view
   * ends up in which field.
   */
  protected KeyboardInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, CheckBox checkBox, TextView subtitleView, InputView keyboardInput,
      TextView labelView, TextView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.checkBox = checkBox;
    this.subtitleView = subtitleView;
    this.keyboardInput = keyboardInput;
    this.labelView = labelView;
    this.actionView = actionView;
  }
}
