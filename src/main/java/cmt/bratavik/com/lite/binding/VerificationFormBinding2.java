/*
 * Holds references to the views of a verification form layout and the CarInfoVm bound to it, plus
 * static factories that inflate the layout. The form is made of repeated rows, each built from a
 * FormLabel, an input or text view, icons and separator views. Every view is a public final field
 * set once in the constructor. The bound view model can only be changed through the subclass's
 * setViewModel.
 */
package cmt.bratavik.com.lite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.chinaway.com.lite.module.verification.basicinfo.CarInfoVm;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public abstract class VerificationFormBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * One of fourteen FormLabel fields: nameLabel plus label1 to label13.
   */
  @NonNull
  public final FormLabel nameLabel;

  @NonNull
  public final TextView subtitleView;

  /**
   * Held only as a plain View, so code using it can rely on View methods alone, such as
   * visibility.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * The only FrameLayout here; it can host child views added at run time.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView hintView1;

  @NonNull
  public final TextView hintView2;

  /**
   * First of eight EditText fields, inputField1 to inputField8, whose text callers read when
   * collecting the form.
   */
  @NonNull
  public final EditText inputField1;

  @NonNull
  public final FormLabel label1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final FormLabel label2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final FormLabel label3;

  @NonNull
  public final EditText inputField2;

  @NonNull
  public final FormLabel label4;

  @NonNull
  public final EditText inputField3;

  @NonNull
  public final FormLabel label5;

  /**
   * First of thirteen separator fields held as plain Views, which, like the two dividers, offer
   * only View methods to callers.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator5;

  @NonNull
  public final View separator6;

  @NonNull
  public final View separator7;

  @NonNull
  public final View separator8;

  @NonNull
  public final View separator9;

  @NonNull
  public final View separator10;

  @NonNull
  public final View separator11;

  @NonNull
  public final View separator12;

  @NonNull
  public final View separator13;

  /**
   * First of six ImageView fields: iconView and iconView2 to iconView6.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * textView1 to textView16 are sixteen TextView fields, alongside titleView, subtitleView and two
   * hint views.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final FormLabel label6;

  @NonNull
  public final EditText inputField4;

  @NonNull
  public final FormLabel label7;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final FormLabel label8;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final FormLabel label9;

  @NonNull
  public final EditText inputField5;

  @NonNull
  public final FormLabel label10;

  @NonNull
  public final ImageView iconView2;

  @NonNull
  public final EditText inputField6;

  @NonNull
  public final FormLabel label11;

  @NonNull
  public final ImageView iconView3;

  @NonNull
  public final EditText inputField7;

  @NonNull
  public final FormLabel label12;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final EditText inputField8;

  @NonNull
  public final FormLabel label13;

  @NonNull
  public final ImageView iconView4;

  @NonNull
  public final ImageView iconView5;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView iconView6;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * The bound view model, which stays null until setViewModel is called.
   */
  @Bindable
  protected CarInfoVm verificationViewModel;

  /**
   * Takes 64 views positionally, many of them of the same type. A caller that shifts one argument
   * still compiles but fills the fields with the wrong views, so the order must stay in step with
   * the field list.
   */
  protected VerificationFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, FormLabel nameLabel, TextView subtitleView, View divider1, View divider2,
      FrameLayout container, TextView hintView1, TextView hintView2, EditText inputField1,
      FormLabel label1, TextView textView1, TextView textView2, FormLabel label2, TextView textView3,
      FormLabel label3, EditText inputField2, FormLabel label4, EditText inputField3,
      FormLabel label5, View separator1, View separator2, View separator3, View separator4,
      View separator5, View separator6, View separator7, View separator8, View separator9,
      View separator10, View separator11, View separator12, View separator13, ImageView iconView,
      TextView textView4, FormLabel label6, EditText inputField4, FormLabel label7,
      TextView textView5, FormLabel label8, TextView textView6, FormLabel label9,
      EditText inputField5, FormLabel label10, ImageView iconView2, EditText inputField6,
      FormLabel label11, ImageView iconView3, EditText inputField7, FormLabel label12,
      TextView textView7, EditText inputField8, FormLabel label13, ImageView iconView4,
      ImageView iconView5, TextView textView8, TextView textView9, ImageView iconView6,
      TextView textView10, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14, TextView textView15, TextView textView16) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.nameLabel = nameLabel;
    this.subtitleView = subtitleView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.container = container;
    this.hintView1 = hintView1;
    this.hintView2 = hintView2;
    this.inputField1 = inputField1;
    this.label1 = label1;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.label2 = label2;
    this.textView3 = textView3;
    this.label3 = label3;
    this.inputField2 = inputField2;
    this.label4 = label4;
    this.inputField3 = inputField3;
    this.label5 = label5;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.separator5 = separator5;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.separator8 = separator8;
    this.separator9 = separator9;
    this.separator10 = separator10;
    this.separator11 = separator11;
    this.separator12 = separator12;
    this.separator13 = separator13;
    this.iconView = iconView;
    this.textView4 = textView4;
    this.label6 = label6;
    this.inputField4 = inputField4;
    this.label7 = label7;
    this.textView5 = textView5;
    this.label8 = label8;
    this.textView6 = textView6;
    this.label9 = label9;
    this.inputField5 = inputField5;
    this.label10 = label10;
    this.iconView2 = iconView2;
    this.inputField6 = inputField6;
    this.label11 = label11;
    this.iconView3 = iconView3;
    this.inputField7 = inputField7;
    this.label12 = label12;
    this.textView7 = textView7;
    this.inputField8 = inputField8;
    this.label13 = label13;
    this.iconView4 = iconView4;
    this.iconView5 = iconView5;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.iconView6 = iconView6;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  /**
   * The parameter is named like the field; the concrete subclass stores it there and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable CarInfoVm verificationViewModel);

  @NonNull
  public static VerificationFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflateWith(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VerificationFormBinding2 inflateWith(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the root view
    // itself.
    return ViewDataBinding.<VerificationFormBinding2>inflateInternal(inflater, 2131492914, null, false, component);
  }
}
